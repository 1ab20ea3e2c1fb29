// Stand-in for com.kbeanie.multipicker.api.AudioPicker (multipicker library): picks one audio
// file from the device (request 9777) and reads its duration.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenAudio;

import java.util.Collections;

public class AudioPicker extends Picker {
    private AudioPickerCallback callback;

    public AudioPicker(Activity activity) {
        super(activity);
    }

    public void setAudioPickerCallback(AudioPickerCallback callback) {
        this.callback = callback;
    }

    public void pickAudio() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, 9777);
    }

    /**
     * The file and its duration are read on the calling thread and the callback runs before this
     * returns, unlike the library's pickers, which process the result on a background thread.
     */
    public void submit(Intent data) {
        String path = pathOf(data.getData());
        String ms = null;
        if (path != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
            } catch (Exception e) {
                path = null;
            }
        }
        if (path == null) {
            callback.onError("Cannot read the chosen audio: " + data.getData());
            return;
        }
        long duration = ms == null ? 0 : Long.parseLong(ms);
        callback.onAudiosChosen(Collections.singletonList(new ChosenAudio(path, duration)));
    }
}
