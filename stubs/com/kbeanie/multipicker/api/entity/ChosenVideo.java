// Stand-in for com.kbeanie.multipicker.api.entity.ChosenVideo (multipicker library): a picked
// video's file path.
package com.kbeanie.multipicker.api.entity;

public class ChosenVideo {
    private final String originalPath;

    public ChosenVideo(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
