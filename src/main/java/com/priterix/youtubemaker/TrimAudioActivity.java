/*
 * Lets the user choose a start and end second inside an audio file passed in the intent, preview
 * that span, and cut it out with FFmpeg. The range seekbar holds whole seconds, and its maximum is
 * the "dur" extra converted from milliseconds. Play seeks a fresh MediaPlayer to the lower bound
 * and posts a Runnable on the handler to stop it after the span's length. Done builds an FFmpeg
 * command from the same bounds and shows a non-cancelable dialog. On success it returns the output
 * path and the span in milliseconds as the activity result. The player and the pending stop
 * Runnable are shared fields, cleared by the stop button, by the Runnable itself and by onDestroy.
 */
package com.priterix.youtubemaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.priterix.youtubemaker.application.LogoApplication;

import java.io.File;

public class TrimAudioActivity extends AppCompatActivity {
    ImageView ivPlay,ivStop,ivDone;
    TextView tvMin,tvMax,tvFile;
    CrystalRangeSeekbar rangeSeekbar;
    /**
     * Replaced on every play and released in onDestroy; the stop paths only stop it.
     */
    MediaPlayer mp;
    Handler hd;
    /**
     * Pending auto-stop for the current preview, or null when none is queued; kept so it can be
     * removed before it fires.
     */
    Runnable ru;
    ProgressDialog progressExport;
    /**
     * Empty by default so the split below still works when no extras arrive.
     */
    String mUri= "";
    /**
     * Length of the input in whole seconds once onCreate has run, not milliseconds.
     */
    int duration=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read on every creation: the intent outlives a recreation.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {

        } else {
            mUri = extras.getString("uri");
            duration = extras.getInt("dur");
            // Integer division drops the remainder: 185000 or 185999 ms both become 185 s.
            duration=duration/1000;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trim_audio);
        progressExport=new ProgressDialog(this);
        rangeSeekbar= findViewById(R.id.rangeSeekbar1);
        tvMin= findViewById(R.id.textMin1);
        tvMax= findViewById(R.id.textMax1);
        ivPlay= findViewById(R.id.iv_play);
        ivStop= findViewById(R.id.iv_stop);
        ivDone=findViewById(R.id.iv_done);
        tvFile=findViewById(R.id.tv_file);

        // Shows the text after the last slash: "a/b/song.mp3" gives "song.mp3", and a path with no
        // slash is shown whole.
        String[] ss=mUri.split("/");
        if (ss.length>0){
            tvFile.setText(ss[ss.length-1]);
        }

        hd=new Handler();
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivPlay.setVisibility(View.VISIBLE);
                ivStop.setVisibility(View.GONE);

                if (mp!=null){
                    mp.stop();
                }
                if (ru!=null){
                    // Without this the queued Runnable would still fire later and stop the player
                    // again.
                    hd.removeCallbacks(ru);
                    ru=null;
                }
            }
        });
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    petaExec();
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivPlay.setVisibility(View.GONE);
                ivStop.setVisibility(View.VISIBLE);
                // The previous player is released before it is replaced, so only one holds the
                // audio source.
                if (mp!=null){
                    mp.release();
                }
                mp=new MediaPlayer();
                try {
                    mp.setDataSource(mUri);
                    mp.prepare();
                    // Seekbar values are seconds and seekTo takes milliseconds: a lower bound of
                    // 12 seeks to 12000.
                    mp.seekTo(rangeSeekbar.getSelectedMinValue().intValue()*1000);
                    mp.start();
                    ru=new Runnable() {
                        @Override
                        public void run() {
                            ivPlay.setVisibility(View.VISIBLE);
                            ivStop.setVisibility(View.GONE);
                            if (mp!=null){
                                mp.stop();
                            }
                            if (ru!=null){
                                // Clearing the field keeps the stop button and onDestroy from
                                // removing a callback that has already run.
                                ru=null;
                            }
                        }
                    };
                    // Delay is the span length in ms: bounds 12 and 30 give (30-12)*1000 = 18000.
                    hd.postDelayed(ru,(rangeSeekbar.getSelectedMaxValue().intValue()-rangeSeekbar.getSelectedMinValue().intValue())*1000);
                } catch (Exception e) {
                    // Any failure to open or prepare the source restores the play button and drops
                    // the half-built player.
                    e.printStackTrace();
                    ivPlay.setVisibility(View.VISIBLE);
                    ivStop.setVisibility(View.GONE);
                    mp.release();
                    mp=null;
                }
            }
        });
        rangeSeekbar.setMaxValue(duration);
        // Float division, so a duration of 0 yields Infinity rather than throwing.
        rangeSeekbar.setGap(100f/duration);
        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // Formats seconds as mm:ss: 185 becomes "03" and "05", shown as "03:05".
                tvMin.setText(String.format("%02d", minValue.intValue()/60)+":"+String.format("%02d", minValue.intValue()%60));
                tvMax.setText(String.format("%02d", maxValue.intValue()/60)+":"+String.format("%02d", maxValue.intValue()%60));
            }
        });
        Log.d("pesan",mUri+" , "+duration);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the auto-stop so it cannot reach the player after it is released below.
        if (ru!=null){
            hd.removeCallbacks(ru);
        }
        if (mp!=null){
            mp.release();
        }
    }
    /**
     * Cuts the selected span to a new mp3 and, on success, returns it to the caller. The file name
     * takes the application-wide counter before incrementing it, so each trim in the process
     * writes soundcutN.mp3 with a new N under YoutubeMaker/temp on external storage.
     */
    void petaExec() {
        String tf = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker").getAbsolutePath() + "/temp/soundcut"+((LogoApplication)getApplication()).jumlahExternal+".mp3";
        // Creates the temp folder if missing so FFmpeg can write the output.
        new File(tf).getParentFile().mkdirs();
        ((LogoApplication)getApplication()).jumlahExternal++;
        // "-y" overwrites an existing output. "-ss" placed before "-i" seeks the input to the
        // start second, and "-t" limits the length: bounds 12 and 30 give "-ss 12 -t 18".
        final String[] cmdn = new String[]{"-y", "-ss",rangeSeekbar.getSelectedMinValue().intValue()+"", "-t",""+(rangeSeekbar.getSelectedMaxValue().intValue()-rangeSeekbar.getSelectedMinValue().intValue()) , "-i", mUri, tf};
        progressExport.setMessage("Trim Audio...");
        progressExport.setCancelable(false);
        progressExport.setCanceledOnTouchOutside(false);
        progressExport.show();

        // The FFmpeg call starts off the UI thread, so every view change in the callbacks goes
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FFmpeg mf = FFmpeg.getInstance(TrimAudioActivity.this);
                try {
                    mf.execute(cmdn, new FFmpegExecuteResponseHandler() {
                        @Override
                        public void onSuccess(String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressExport.dismiss();
                                    final Intent intent = new Intent();
                                    intent.putExtra("uri", tf);
                                    // The span is sent back in milliseconds, the same unit this
                                    // activity receives in "dur".
                                    intent.putExtra("dur",(rangeSeekbar.getSelectedMaxValue().intValue()-rangeSeekbar.getSelectedMinValue().intValue())*1000);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onProgress(final String message) {
                            Log.d("pesan",message);
                            // Picks the elapsed time out of an FFmpeg status line: "size=256kB
                            // time=00:00:05.12 bitrate=64k" splits on "=" so piece 2 is
                            // "00:00:05.12 bitrate", and its first word "00:00:05.12" goes into
                            // the dialog.
                            if (message.contains("size=") && message.contains("time=") && message.contains("bitrate=")) {
                                String[] ms=message.split("=");

                                if (ms.length>2){
                                    String[] mo=ms[2].split(" ");
                                    Log.d("pesanp","mo="+mo[0]);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressExport.setMessage("Trim "+mo[0]);
                                        }
                                    });

                                }

                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // The screen stays for another try.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressExport.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                } catch (FFmpegCommandAlreadyRunningException e) {
                }
            }
        }).start();
    }
}
