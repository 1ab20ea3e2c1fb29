/*
 * Records microphone audio with MediaRecorder. The start button creates the temp folder, picks a
 * fresh file name, configures and starts a recorder, and swaps start for stop. The stop button
 * ends the recording and returns the path. The recorder and path fields carry state from the start
 * click to the stop click, so stop relies on start having run first.
 */
package com.priterix.youtubemaker;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into YoutubeMaker/temp/recordN.m4a on external storage. Stop returns the
 * file's path as "result".
 */
public class AudioRecordActivity extends AppCompatActivity {
    TextView tvStart, tvStop;
    MediaRecorder recorder;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_audio_record);
        tvStart = findViewById(R.id.tv_start);
        tvStop = findViewById(R.id.tv_stop);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File root = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp");
                root.mkdirs();
                // The current time in ms gives each take its own file name, so a second take does
                // not overwrite the first.
                path = root.getAbsolutePath() + "/record" + System.currentTimeMillis() + ".m4a";
                recorder = new MediaRecorder();
                // MediaRecorder needs the source, then the output format, then the encoder and
                // file, in this order before prepare; setting the encoder before the format throws
                // IllegalStateException.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(path);
                try {
                    recorder.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    recorder.release();
                    return;
                }
                recorder.start();
                tvStart.setVisibility(View.GONE);
                tvStop.setVisibility(View.VISIBLE);
            }
        });
        tvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stop before release finalizes the MPEG-4 file; the field is then nulled so the
                // released recorder is not reused.
                recorder.stop();
                recorder.release();
                recorder = null;
                Intent intent = new Intent();
                intent.putExtra("result", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
