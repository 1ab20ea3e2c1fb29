// Stand-in for com.kbeanie.multipicker.api.callbacks.AudioPickerCallback (multipicker library).
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenAudio;

import java.util.List;

public interface AudioPickerCallback {
    void onAudiosChosen(List<ChosenAudio> files);

    void onError(String message);
}
