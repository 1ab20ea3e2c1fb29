// Stand-in for com.kbeanie.multipicker.api.CameraVideoPicker (multipicker library): records one
// video with the camera app into a file of the app's external storage.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.kbeanie.multipicker.api.callbacks.VideoPickerCallback;

import java.io.File;

public class CameraVideoPicker extends Picker {
    private VideoPickerCallback callback;
    private String path;

    public CameraVideoPicker(Activity activity) {
        super(activity);
    }

    public CameraVideoPicker(Activity activity, String path) {
        super(activity);
        this.path = path;
    }

    public void setVideoPickerCallback(VideoPickerCallback callback) {
        this.callback = callback;
    }

    /** Starts the capture and returns the path the camera records to. */
    public String pickVideo() {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                "VID_" + System.currentTimeMillis() + ".mp4");
        path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, PICK_VIDEO_CAMERA);
        return path;
    }

    /** The recording is the known output file; a camera that ignored it returns its own Uri. */
    public void submit(Intent data) {
        boolean recorded = path != null && new File(path).length() > 0;
        VideoPicker.deliver(callback, recorded ? path : pathOf(data.getData()), data);
    }
}
