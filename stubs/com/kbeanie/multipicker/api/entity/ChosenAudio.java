// Stand-in for com.kbeanie.multipicker.api.entity.ChosenAudio (multipicker library): a picked
// audio file's path and its duration in milliseconds.
package com.kbeanie.multipicker.api.entity;

public class ChosenAudio {
    private final String originalPath;
    private final long duration;

    public ChosenAudio(String originalPath, long duration) {
        this.originalPath = originalPath;
        this.duration = duration;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public long getDuration() {
        return duration;
    }
}
