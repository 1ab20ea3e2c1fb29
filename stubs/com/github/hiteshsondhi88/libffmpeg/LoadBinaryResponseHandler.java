// Stand-in for libffmpeg's empty handler of FFmpeg.loadBinary; callers override what they need.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onStart() {}

    public void onSuccess() {}

    public void onFailure() {}

    public void onFinish() {}
}
