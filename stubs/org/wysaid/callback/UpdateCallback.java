// Stand-in for org.wysaid's per-frame callback of VideoPlayerGLSurfaceView2.
package org.wysaid.callback;

public interface UpdateCallback {
    void callbackCall();
}
