// Stand-in for com.kbeanie.multipicker.api.VideoPicker (multipicker library): picks one video
// from the device through the system chooser.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.multipicker.api.callbacks.VideoPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.util.Collections;

public class VideoPicker extends Picker {
    private VideoPickerCallback callback;

    public VideoPicker(Activity activity) {
        super(activity);
    }

    public void setVideoPickerCallback(VideoPickerCallback callback) {
        this.callback = callback;
    }

    public void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_VIDEO_DEVICE);
    }

    /**
     * The callback runs before this returns, unlike the library, which processes the pick on a
     * background thread.
     */
    public void submit(Intent data) {
        deliver(callback, pathOf(data.getData()), data);
    }

    static void deliver(VideoPickerCallback callback, String path, Intent data) {
        if (path == null) callback.onError("Cannot read the chosen video: " + data.getData());
        else callback.onVideosChosen(Collections.singletonList(new ChosenVideo(path)));
    }
}
