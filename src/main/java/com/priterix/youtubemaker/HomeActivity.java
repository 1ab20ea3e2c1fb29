/*
 * onCreate wires the Import and Record buttons to a permission check, preloads the FFmpeg binary
 * and starts billing setup. The setup listener queries six product IDs, and mGotInventoryListener
 * turns owned products into iapvar flags and loads a banner ad unless the bundle was bought.
 * Picker results come into onActivityResult, which shows a blocking dialog and hands the intent
 * back to the picker. The picker then calls onVideosChosen, which opens the editor directly or
 * runs an FFmpeg mux on a background thread first. The static isActive flag, set in onStart and
 * cleared in onStop, gates picker launches, dialog dismissal and the inventory query.
 */
package com.priterix.youtubemaker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kbeanie.multipicker.api.CameraVideoPicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.VideoPicker;
import com.kbeanie.multipicker.api.callbacks.VideoPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenVideo;
import com.priterix.youtubemaker.iap.iapvar;
import com.priterix.youtubemaker.util.IabHelper;
import com.priterix.youtubemaker.util.IabResult;
import com.priterix.youtubemaker.util.Inventory;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Entry screen. The user imports or records a video and it is opened in EditFixActivity, passed as
 * the "uri" extra. Videos without an audio track first get an audio track muxed in. Purchases are
 * also read into iapvar here.
 */
public class HomeActivity extends AppCompatActivity implements VideoPickerCallback {
    private FirebaseAnalytics mFirebaseAnalytics;
    ImageView ivBg;
    LinearLayout tvImport, tvRecord;
    /**
     * Static, so every instance shares one value; it is true only between onStart and onStop.
     * Callbacks that arrive while the screen is stopped check it before touching the dialog or
     * starting anything.
     */
    static boolean isActive;
    /**
     * Blocking import dialog, shown in onActivityResult and closed by onVideosChosen, onError or
     * the FFmpeg onFinish callback.
     */
    ProgressDialog progressExport;
    private VideoPicker videoPicker;
    private CameraVideoPicker cameraPicker;
    /**
     * Output path the camera picker returns. It is saved and restored with the instance state so a
     * rebuilt CameraVideoPicker can find the recorded file.
     */
    private String pickerPath = "";
    /**
     * Billing helper created in consumeInApp; the setup and inventory listeners return early when
     * it is null.
     */
    IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        FirebaseApp.initializeApp(this);
       
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tvImport = findViewById(R.id.tv_import);
        tvRecord = findViewById(R.id.tv_record);
        ivBg = findViewById(R.id.iv_bg);
        progressExport = new ProgressDialog(this);

        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        // Record and Import both need all three PERMISSIONS. When any of them is missing, the tap
        // only requests them, and the user has to tap again after granting.
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasPermissions(HomeActivity.this, PERMISSIONS)){
                    takeVideo();
                }else{
                    ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS, PERMISSION_ALL);
                }

            }
        });
        tvImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasPermissions(HomeActivity.this, PERMISSIONS)){
                    pickVideoSingle();
                }else{
                    ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS, PERMISSION_ALL);
                }

            }
        });
        // Asks at launch, so that once the user grants the permissions the first tap goes straight
        // to a picker.
        if (!hasPermissions(HomeActivity.this, PERMISSIONS)){
            ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS, PERMISSION_ALL);

        }
        // Loads the FFmpeg binary early for the mux in onVideosChosen. The load callbacks are
        // empty, and the exception for an unsupported device is caught and ignored.
        FFmpeg ffmpeg = FFmpeg.getInstance(HomeActivity.this);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onStart() {}

                @Override
                public void onFailure() {}

                @Override
                public void onSuccess() {}

                @Override
                public void onFinish() {}
            });
        } catch (FFmpegNotSupportedException e) {
            // Ignored when FFmpeg is not supported by the device
        }

        // Billing setup is asynchronous, so its results arrive after onCreate has returned.
        consumeInApp();
    }
    /**
     * Opens the gallery picker only while the screen is started. The chosen video comes back
     * through onActivityResult and then onVideosChosen.
     */
    private void pickVideoSingle() {
        if (isActive) {
            videoPicker = new VideoPicker(this);
            videoPicker.setVideoPickerCallback(this);
            videoPicker.setCacheLocation(400);
            videoPicker.pickVideo();
        }
    }

    /**
     * Works like pickVideoSingle but records with the camera. It keeps the output path the picker
     * returns in pickerPath so onActivityResult can rebuild the picker after recreation.
     */
    private void takeVideo() {
        if (isActive) {
            cameraPicker = new CameraVideoPicker(this);
            cameraPicker.setCacheLocation(400);
            cameraPicker.setVideoPickerCallback(this);
            pickerPath = cameraPicker.pickVideo();
        }
    }
    /**
     * Request code passed with every permission request made in this class.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO};



    /**
     * Returns false at the first permission that is not granted. Example: WRITE granted and CAMERA
     * denied gives false at CAMERA, and RECORD_AUDIO is never checked. Below Android M, or with a
     * null context or array, it returns true without checking, because runtime permissions start
     * at M.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the billing helper with the public key from string resources and starts asynchronous
     * setup. The setup listener logs whether setup worked and goes on to the inventory query
     * either way. If another async billing operation is in progress, the exception is swallowed
     * and no query is made.
     */
    private void consumeInApp() {
        String base64EncodedPublicKey = getString(R.string.base64_encoded);

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("pesan", "In-app Billing setup failed " );
                } else {
                    // Hooray, IAB is fully set up!
                    Log.d("pesan", "In-app Billing is set up OK ");
                }

                Log.d("pesan", "Setup successful. Querying inventory.");
                try {

                    // Six product IDs. In the listener, effect_v1 sets iapvar.overlay_v1, and
                    // allproduct_v1 sets every flag.
                    ArrayList<String> skuList = new ArrayList<String>();

                    skuList.add("com.priterix.youtubemaker.sound_v1");
                    skuList.add("com.priterix.youtubemaker.filter_v1");
                    skuList.add("com.priterix.youtubemaker.watermark_v1");
                    skuList.add("com.priterix.youtubemaker.effect_v1");
                    skuList.add("com.priterix.youtubemaker.font_v1");
                    skuList.add("com.priterix.youtubemaker.allproduct_v1");


                    // Checked again because setup finishes later. The query only starts if the
                    // helper still exists and the screen is still started.
                    if (mHelper==null)return;
                    if (isActive) mHelper.queryInventoryAsync(true, skuList,null,mGotInventoryListener);


                } catch (IabHelper.IabAsyncInProgressException e) {
                }
            }
        });
    }
    /**
     * Called when the inventory query completes. Each owned product sets its own iapvar flag, and
     * the bundle allproduct_v1 sets all five plus its own. Flags are only set to true here, never
     * cleared. A failed query returns before any flag or ad change, so no banner loads in that
     * case.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {


            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {

                return;
            }

            if ( inventory.hasPurchase("com.priterix.youtubemaker.sound_v1") ) {
                Log.d("pesan", "bayar=com.priterix.youtubemaker.sound_v1");
                iapvar.sound_v1 =true;
            }if ( inventory.hasPurchase("com.priterix.youtubemaker.filter_v1") ) {
                Log.d("pesan", "bayar=com.priterix.youtubemaker.filter_v1");
                iapvar.filter_v1 =true;
            }
            if ( inventory.hasPurchase("com.priterix.youtubemaker.watermark_v1") ) {
                Log.d("pesan", "bayar=com.priterix.youtubemaker.watermark_v1");
                iapvar.watermark_v1 =true;
            }
            if ( inventory.hasPurchase("com.priterix.youtubemaker.effect_v1") ) {
                Log.d("pesan", "bayar=com.priterix.youtubemaker.effect_v1");
                iapvar.overlay_v1 =true;
            }
            if ( inventory.hasPurchase("com.priterix.youtubemaker.font_v1") ) {
                Log.d("pesan", "bayar=com.priterix.youtubemaker.font_v1");
                iapvar.font_v1 =true;
            }
            if ( inventory.hasPurchase("com.priterix.youtubemaker.allproduct_v1") ) {
                iapvar.sound_v1 =true;
                iapvar.filter_v1 =true;
                iapvar.watermark_v1 =true;
                iapvar.overlay_v1 =true;
                iapvar.font_v1 =true;
                iapvar.allproduct_v1 = true;
                Log.d("pesan", "bayar=com.priterix.youtubemaker.allproduct_v1");
            }
            // Ad setup touches views, so it is posted to the UI thread. The banner loads whenever
            // the bundle is not owned, even if some single products are.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!iapvar.allproduct_v1){
                        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_unit_id));

                        AdView mAdView;
                        mAdView = (AdView)findViewById(R.id.adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(adRequest);
                    }
                }
            });
            Log.d("pesan", "sudah cek semua pur=" + inventory.getAllPurchases().size());
            Log.d("pesan", "sudah cek semua det=" + inventory.mSkuMap.size());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
    };

    /**
     * Queries the DATA column for contentUri and returns the value from the first row. It returns
     * null for a null cursor or zero rows; getColumnIndexOrThrow throws if the column is absent.
     * The finally block closes the cursor on every return and on exceptions.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            if (cursor==null) return null;
            if (cursor.getCount()>0){
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }

            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Reads the DATA column of the first row. Returns null when the query returns no cursor, no
     * row or no DATA column.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Video.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndex(MediaStore.Video.Media.DATA);
            // The && short-circuits, so moveToFirst runs only when the column exists.
            String path = column_index != -1 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return path;
        } else
            return null;
    }
    /**
     * Saves pickerPath so that if the activity is recreated while the camera is open,
     * onActivityResult can rebuild the camera picker with the same output path.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("picker_path", pickerPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("picker_path")) {
            pickerPath = savedInstanceState.getString("picker_path");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    protected void onStart() {
        super.onStart();
        isActive=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag here keeps later callbacks from dismissing the dialog or starting
        // pickers while the screen is not visible.
        isActive=false;
    }

    /**
     * Copies an asset to YoutubeMaker/temp/out_name on external storage in 1 KB chunks and returns
     * that file. An earlier copy with the same name is overwritten. Any IOException, from opening
     * the asset, creating the output or copying, gives null. Try-with-resources closes both
     * streams in every case.
     */
    private File createFileFromInputStream(String assets_name, String out_name) {
        AssetManager assetManager = getAssets();

        try (InputStream inputStream = assetManager.open(assets_name)) {

            File path=new File(Environment.getExternalStorageDirectory(),  "YoutubeMaker/temp");
            if (!path.exists()) path.mkdirs();
            File outFile = new File(path.getAbsolutePath()+"/"+out_name);

            try (OutputStream outputStream = new FileOutputStream(outFile)) {
                byte buffer[] = new byte[1024];
                int length = 0;

                // read returns -1 at end of stream, and the > 0 test also stops on a zero-length
                // read.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            }

            return outFile;
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * Called by the picker with the chosen videos. A video with an audio track goes straight to
     * EditFixActivity. A video without one gets the silent asset muxed in, and the editor then
     * opens on the muxed file. Nothing happens if the screen was stopped in the meantime.
     */
    @Override
    public void onVideosChosen(List<ChosenVideo> videos) {
        if (isActive){
        for (ChosenVideo val:videos){
            // On this path the dialog is closed here; on the mux path, onFinish closes it.
            if (checkSound(val.getOriginalPath())){
                if (isActive)
                progressExport.dismiss();
                Log.d("pesanp", "onFilesChosen: "+val.getOriginalPath());
                Intent intent = new Intent(this, EditFixActivity.class);
                intent.putExtra("uri", val.getOriginalPath());
                startActivity(intent);
            }else{

                // Video has no audio track: mux in a silent track so it can be edited
                File file =createFileFromInputStream("soundkosong2.mp3", "soundkosong2.mp3");
                // The same temp folder createFileFromInputStream uses. Every silent-video import
                // writes the same vidsementara.mp4, and -y lets FFmpeg replace the previous one.
                final File path=new File(Environment.getExternalStorageDirectory(),  "YoutubeMaker/temp");
                if (!path.exists()) path.mkdirs();
                final File outFile = new File(path.getAbsolutePath()+"/vidsementara.mp4");

                // Only logged. The arguments FFmpeg actually runs are built in command1 below.
                String cmd2 = "-i " + file + " -codec copy -shortest " + outFile.getAbsolutePath();
                Log.d("pesano", "cmd=" + cmd2);

                // Each path is one argument of its own, so a path may hold spaces.
                String[] srcArray={"-i", "" + file, "-codec", "copy", "-shortest", outFile.getAbsolutePath()};
                // The first three slots hold the video input. The other arguments start at index
                // 3.
                int awal=3;

                // Final array: -y -i <video> -i <silent mp3> -codec copy -shortest <outFile>, nine
                // entries (6 + 3). Streams are copied without re-encoding, and -shortest ends the
                // output with the shorter input.
                final String[] command1 = new String[srcArray.length +awal];
                // -y makes FFmpeg overwrite an existing output file without asking.
                command1[0]="-y"; // wajib
                command1[1]="-i"; // wajib
                command1[2]=val.getOriginalPath();
                for (int i=0;i<srcArray.length;i++){
                    command1[i+awal]=srcArray[i];
                }

                // FFmpeg is started from a new thread. If another FFmpeg command is already
                // running, the exception is caught and this video is not processed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FFmpeg ffmpeg = FFmpeg.getInstance(HomeActivity.this);
                        try {
                            ffmpeg.execute(command1, new ExecuteBinaryResponseHandler() {

                                @Override
                                public void onStart() {}

                                @Override
                                public void onProgress(String message) {

                                    Log.d("pesano", "cmd =" + message);
                                }

                                @Override
                                public void onFailure(String message) {
                                    Log.d("pesano", "cmd =" + message);

                                }

                                @Override
                                public void onSuccess(String message) {
                                    Log.d("pesano", "cmd =" + message);
                                    // Only a successful mux opens the editor on outFile. It has
                                    // to be started from the UI thread.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(HomeActivity.this, EditFixActivity.class);
                                            intent.putExtra("uri", outFile.getAbsolutePath());
                                            startActivity(intent);
                                        }
                                    });
                                }

                                @Override
                                public void onFinish() {

                                    Log.d("pesano", "finish =" + System.currentTimeMillis());
                                    // onFinish follows both success and failure, so the dialog
                                    // closes in either case.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (isActive)
                                            progressExport.dismiss();
                                        }
                                    });

                                }
                            });
                        } catch (FFmpegCommandAlreadyRunningException e) {
                        }
                    }
                }).start();
            }
            // Runs the audio check again for the log, so the file is opened a second time.
            Log.d("pesano", "checkSound=" + checkSound(val.getOriginalPath()));}
        }
    }
    /**
     * A picker failure only closes the import dialog, and only while the screen is started.
     */
    @Override
    public void onError(String message) {
        if (isActive) progressExport.dismiss();
    }
    /**
     * Reads the HAS_AUDIO metadata key, and returns true only when the value is exactly "yes". A
     * null path or a missing key gives false. The retriever is released before the value is
     * compared.
     */
    public boolean checkSound(String pt){
        boolean hasAudio=false;
        if (pt!=null){
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(HomeActivity.this, Uri.parse(pt));

            String hasAudioStr = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            try { retriever.release(); } catch (IOException e) {}


            if (hasAudioStr!=null){
                if (hasAudioStr.equals("yes")){
                    hasAudio = true;
                }}
        }
        return hasAudio;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results go back to the picker, which calls onVideosChosen. If the activity was
        // recreated, the picker is rebuilt; the camera picker is rebuilt with the restored
        // pickerPath. The dialog cannot be cancelled and is dismissed in onVideosChosen or
        // onError.
        if (resultCode == RESULT_OK) {
            if (requestCode == Picker.PICK_VIDEO_DEVICE) {
                if (data != null) {
                    if (videoPicker == null) {
                        videoPicker = new VideoPicker(this);
                        videoPicker.setVideoPickerCallback(this);
                    }
                    progressExport.setMessage("Import...");
                    progressExport.setCancelable(false);
                    progressExport.setCanceledOnTouchOutside(false);
                    progressExport.show();
                    videoPicker.submit(data);
                }
            } else if (requestCode == Picker.PICK_VIDEO_CAMERA) {

                if (data != null) {
                    if (cameraPicker == null) {
                        cameraPicker = new CameraVideoPicker(this, pickerPath);
                        cameraPicker.setVideoPickerCallback(this);
                    }
                    progressExport.setMessage("Import......");
                    progressExport.setCancelable(false);
                    progressExport.setCanceledOnTouchOutside(false);
                    progressExport.show();
                    cameraPicker.submit(data);
                }
            }
        }
        // Codes 123 and 100 turn the returned Uri into a file path and open the editor. Content
        // URIs go through getPath, and other URIs use their path part. If getPath gives null, no
        // activity is started.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (data.getData() != null){


                Uri uri = data.getData();
                String selectedVideoPath = uri.getPath();
                String path = uri.getPath();
                if (uri.toString().contains("content://")){
                    selectedVideoPath = getPath(uri);
                }
                if (selectedVideoPath != null) {

                    Intent intent = new Intent(HomeActivity.this, EditFixActivity.class);
                    Log.d("pesanp", "isi1 ="+path);
                    Log.d("pesanp", "isi2 ="+selectedVideoPath);
                    intent.putExtra("uri", selectedVideoPath);
                    startActivity(intent);

                }}

        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getData() != null){


                Uri uri = data.getData();
                String selectedVideoPath = uri.getPath();
                if (uri.toString().contains("content://")){
                    selectedVideoPath = getPath(uri);
                }
                if (selectedVideoPath != null) {

                    Intent intent = new Intent(HomeActivity.this, EditFixActivity.class);
                    intent.putExtra("uri", selectedVideoPath);
                    startActivity(intent);

                }}

        }
        // Code 4 resolves an audio Uri the same way but only logs the path it gets.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data.getData() != null){


                Uri uri = data.getData();
                String selectedVideoPath = uri.getPath();
                Log.d("pesanp", "path="+uri.toString());

                if (uri.toString().contains("content://")){
                    selectedVideoPath = getPathAudio(uri);
                }
                Log.d("pesanp", "path="+selectedVideoPath);
            }else {
                Log.d("pesanp", "null=");
            }

        }
    }
    /**
     * Same lookup as getPath but with the audio DATA column. Returns null when there is no cursor,
     * no column or no row.
     */
    public String getPathAudio(Uri uri) {
        String[] projection = { MediaStore.Audio.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {

            int column_index = cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA);
            String path = column_index != -1 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return path;
        } else
            return null;
    }
}
