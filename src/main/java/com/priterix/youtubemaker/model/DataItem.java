package com.priterix.youtubemaker.model;

/**
 * A row of the editor's lists: a colour, a font (display name, file name) or an effect.
 */
public class DataItem {
    private String title, file, icon;

    public DataItem(String title, String file, String icon) {
        this.title = title;
        this.file = file;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }

    public String getIcon() {
        return icon;
    }
}
