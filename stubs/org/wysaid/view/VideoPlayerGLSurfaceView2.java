// Stand-in for org.wysaid's GL video view (a native renderer, not rebuilt): plays with a MediaPlayer, draws nothing.
package org.wysaid.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.wysaid.callback.UpdateCallback;

import java.io.IOException;

/**
 * Drives a MediaPlayer for the given Uri and, from preparation until release or pause, posts a
 * main-thread tick about every 33 ms that calls the update callback only while playing; completion
 * and errors go to the completion callback.
 */
public class VideoPlayerGLSurfaceView2 extends SurfaceView implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface PlayPreparedCallback {
        void playPrepared(MediaPlayer player);
    }

    public interface PlayCompletionCallback {
        void playComplete(MediaPlayer player);

        boolean playFailed(MediaPlayer player, int what, int extra);
    }

    private static final long FRAME_MS = 33;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private PlayPreparedCallback preparedCallback;
    private PlayCompletionCallback completionCallback;
    private UpdateCallback updateCallback;
    private String videoFilter;
    private String imageFilter;
    private float alpha;

    // Calls the update callback once a frame while the player plays; stops when the player is released.
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            if (updateCallback != null && player.isPlaying()) updateCallback.callbackCall();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public VideoPlayerGLSurfaceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUri(Uri uri, PlayPreparedCallback prepared, PlayCompletionCallback completion) {
        release();
        preparedCallback = prepared;
        completionCallback = completion;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (IOException e) {
            // A data-source failure reaches the completion callback synchronously, before
            // setVideoUri returns, unlike later player errors.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (preparedCallback != null) preparedCallback.playPrepared(mp);
        startFrames();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionCallback != null) completionCallback.playComplete(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return completionCallback != null && completionCallback.playFailed(mp, what, extra);
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void release() {
        handler.removeCallbacks(frame);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onPause() {
        handler.removeCallbacks(frame);
    }

    public void onResume() {
        startFrames();
    }

    private void startFrames() {
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MS);
    }

    public void setUpdatecall(UpdateCallback callback) {
        updateCallback = callback;
    }

    public void setVideoFilter(String filter) {
        videoFilter = filter;
    }

    public void setAlphaEffect(float alpha) {
        this.alpha = alpha;
    }

    public void setImageFilter(String filter) {
        imageFilter = filter;
    }
}
