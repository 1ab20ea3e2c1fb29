/*
 * Shows the asset files under "sound" in a list. A tap measures the chosen file's length with a
 * throwaway MediaPlayer, returns its path, name and length to the caller, and closes. The files
 * array is read once in onCreate and serves both as the adapter's data and as the lookup for the
 * tapped position, so the two stay index-aligned.
 */
package com.priterix.youtubemaker;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;

/**
 * Sound library: lists the files in the assets folder "sound". A tap returns "result" (the asset
 * path), "result2" (the file name, shown in the list) and "dur" (its length in ms).
 */
public class AddSoundActivity extends AppCompatActivity {
    ListView lvSound;
    /**
     * Starts as an empty array so the adapter still gets a valid, zero-row array when listing the
     * folder fails.
     */
    String[] files = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_sound);
        lvSound = findViewById(R.id.lv_sound);
        try {
            files = getAssets().list("sound");
        } catch (IOException e) {
            e.printStackTrace();
        }
        lvSound.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, files));
        lvSound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A list position maps straight into files because the adapter was built on the
                // same array.
                String path = "sound/" + files[position];
                // Stays 0 when opening or preparing the asset fails, so the caller still gets a
                // result, just with no length.
                int dur = 0;
                MediaPlayer mp = new MediaPlayer();
                try {
                    AssetFileDescriptor afd = getAssets().openFd(path);
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mp.prepare();
                    dur = mp.getDuration();
                    afd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Released on both paths; only the duration was needed and nothing is played.
                mp.release();
                Intent intent = new Intent();
                intent.putExtra("result", path);
                intent.putExtra("result2", files[position]);
                intent.putExtra("dur", dur);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
