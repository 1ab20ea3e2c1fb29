/*
 * Lets the user add text and sound clips on top of one video and then export the result. onCreate
 * reads the video uri and optional start/end extras and wires every toolbar button, dialog and
 * touch handler. About 200 ms later it sizes the preview in addPlayer and builds the thumbnail
 * strip in extractImage on a background thread. While the video plays, VideoPlayerGLSurfaceView2
 * fires a per-frame callback that composites the active text bitmaps into ivImage2, starts any
 * sounds that are due and scrolls the strip through pelengkapPindah. The strip, each bar and each
 * text have touch listeners, and these share the drag offsets and the selection indexes held in
 * fields. LogoApplication carries the edited lists from one run to the next, so the extraction
 * step can rebuild items stored by an earlier export.
 */
package com.priterix.youtubemaker;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.kbeanie.multipicker.api.AudioPicker;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenAudio;
import com.priterix.youtubemaker.adapter.ColorAdapter;
import com.priterix.youtubemaker.adapter.EfectAdapter;
import com.priterix.youtubemaker.adapter.FontAdapter;
import com.priterix.youtubemaker.application.LogoApplication;
import com.priterix.youtubemaker.custom.CustomFrame;
import com.priterix.youtubemaker.custom.FrameLayout2;
import com.priterix.youtubemaker.custom.ImageView2;
import com.priterix.youtubemaker.custom.RecyclerItemClickListener;
import com.priterix.youtubemaker.iap.iapvar;
import com.priterix.youtubemaker.model.DataItem;
import com.priterix.youtubemaker.model.InputVideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.wysaid.callback.UpdateCallback;
import org.wysaid.view.VideoPlayerGLSurfaceView2;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Editor for one video: a scrollable thumbnail timeline with text overlays drawn on cfDraw and
 * sounds, each active from getAwal() seconds for getDuration() seconds. ImageArray.get(0) is the x
 * origin for every item's lastX and awal, so the copy methods and drag handlers need at least one
 * entry there. ImageArray2 holds the text bars and ImageArray3 the sound bars, all added to
 * flTimeline. Export renders each text to a bitmap, hands the lists to LogoApplication and, when
 * sounds exist, mixes them into the video's audio with ffmpeg. It also receives audio chosen
 * through AudioPicker.
 */
public class EditFixActivity extends AppCompatActivity implements  AudioPickerCallback
{
    /**
     * GL player for the preview. Both onResume and the play button give it the video uri, and its
     * update callback keeps the overlays, the sounds and the timeline in step with playback.
     */
    VideoPlayerGLSurfaceView2 mPlayerView;
    private ImageView ivScreen, ivImage2, tvExport, tvTimeline;
    private static Bitmap bitmapUtama = null, bitmapFilter = null;
    /**
     * newString holds the video uri string from the "uri" extra. onCreate finishes when it is
     * null. The player, the thumbnail retriever, addPlayer and ffmpeg input 0 all read it.
     */
    private String output2, newString;
    String location;
    int Xo;
    /**
     * Drag offsets shared by the touch listeners. On ACTION_DOWN a handler stores the finger's
     * offset from the dragged view's x, or for bar handles the raw start x, and ACTION_MOVE
     * subtracts it again. _xDelta2 is the grip offset inside a bar, and _wDelta is the bar's width
     * when a handle drag starts.
     */
    private int _xDelta, _yDelta, _xDelta2, _wDelta;
    private ProgressBar progres, progress, progress1;
    private ImageView filterclose, filterdone, overlayclose, overlaydone;
    final private static int INTERVAL = 50;
    private CustomFrame cfUi;
    private static boolean utamaMain;
    private RangeBar rbRange;
    private TextView tvRange, tvTime;
    private LinearLayoutManager mLayoutManager2;
    private Uri mVideoUri;
    private ImageView tvPlay, tvStop;
    private ColorAdapter colorAdapter;
    private RecyclerView fontRecyclerView, colorRecyclerView;
    private ImageView mVideoView;
    private Bitmap cacheBitmap, mainThumb;
    /**
     * Width divided by height of the fitted preview size computed in addPlayer. For example,
     * 1080x607 gives about 1.78.
     */
    public float Aspect = 0.0f;
    /**
     * Gesture baselines. _jarakAwal holds the angle offset during a rotate drag and the starting
     * finger distance during a scale drag. _jarakAwalX and _jarakAwalY record where a scale drag
     * began.
     */
    private double _jarakAwal, _ukuranAwalX, _ukuranAwalY, _jarakAwalX, _jarakAwalY;
    LinearLayout llMainMenu, llOverlayTool, llTextTool, llTextMenu, llTextToolButton, llMainTextTool, llMusicToolButton, llRecordToolButton, llSoundToolButton,
            llFont, llColor,llAnimation, llFadeInText, llFadeOutText, llSoundTool;
    private LinearLayout llContainer;
    LayoutInflater layoutInflater;
    LinearLayout llFilterTool;
    private int filterSelected = 0;
    private EfectAdapter overlayAdapter;
    private RecyclerView overlayRecyclerView;
    private ArrayList<DataItem> overlayList = new ArrayList<>();
    private int overlaySelected = 0;
    View view;
    /**
     * Canvas that holds the text views. Before play and before export it is drawn into a bitmap
     * once per text, with the other texts hidden, and the texts' own touch listeners move them
     * inside it.
     */
    CustomFrame cfDraw = null;
    private int lastWaktuPindah = 0;
    private ArrayList<InputVideo> inputVideos = new ArrayList<>();
    /**
     * flTimeline is the strip that holds the thumbnails, the text bars and the sound bars as
     * absolutely positioned children. A drag on the strip moves every child together, so each
     * child's x only makes sense relative to ImageArray.get(0).
     */
    FrameLayout flSelector = null, flTimeline, flTimeline2;
    LinearLayout llSelector = null;
    /**
     * Handles on the selection frame: X deletes the selected text, S scales it and R rotates it.
     * All three act only while indexselect is not -1.
     */
    ImageView tvSelectorX = null, tvSelectorS = null, tvSelectorR = null;
    TextView tvColorButton, tvFontButton, tvAnimationButton;
    ImageView tvColordone, tvFontdone, tvAnimationdone, tvRangedone;
    ImageView tvColorclose, tvFontclose, tvAnimationclose, tvRangeclose;
    TextView tvWatermark;
    /**
     * Two watermark animators created in addPlayer. The end of each one starts the other, so
     * together they run in a loop.
     */
    ObjectAnimator anim, anim2;
    private AudioPicker audioPicker;
    private boolean mBackPressed;
    int width;
    /**
     * draging is true while the strip itself is being dragged. draging2 is true while a bar's body
     * is being dragged. rightDrag is true while a bar handle is being dragged, and both the left
     * and the right handle set it.
     */
    boolean draging = false;
    boolean draging2 = false;
    boolean leftDrag = false;
    boolean rightDrag = false;
    /**
     * Text views on cfDraw, kept index-aligned with ImageArray2. Index i in each list must
     * describe the same text, because delete, the time dialog, the bitmap capture loop and the
     * timeline visibility check all use one index for both lists.
     */
    ArrayList<TextView> TextArray = new ArrayList<>();
    /**
     * Thumbnail views, one per started second of video, placed 70dp apart. get(0).getX() is the
     * origin that every bar's lastX and start time are measured from.
     */
    ArrayList<ImageView> ImageArray = new ArrayList<>();
    /**
     * Bitmaps kept parallel to ImageArray. addImage appends to it, and extractImage later replaces
     * entries by index with set, so an entry must already exist before its frame arrives.
     */
    ArrayList<Bitmap> ImageArrayBit = new ArrayList<>();
    ArrayList<FrameLayout2> ImageArray2 = new ArrayList<>();
    ArrayList<FrameLayout2> ImageArray3 = new ArrayList<>();
    /**
     * Index of the bar whose handle or body was touched last. Whichever listener set it decides
     * whether it points into ImageArray2 or ImageArray3. It starts at -1, and every later write
     * assigns a list index.
     */
    int indexselectImg = -1;
    /**
     * Index into TextArray and ImageArray2 of the selected text, or -1 when none is selected. The
     * selector frame, delete, the time dialog, and the color and font pickers all act on this
     * index.
     */
    private int indexselect = -1;
    private FontAdapter fontAdapter;
    private ArrayList<DataItem> fontList = new ArrayList<>();
    private ArrayList<DataItem> colorList = new ArrayList<>();
    ArrayList<DataItem> soundList = new ArrayList<>();
    private double _ukuranFontAwal = 0;
    /**
     * Xahir and Yahir are the fitted preview size from addPlayer, and every captured text bitmap
     * is scaled to that size. XahirVid and YahirVid hold the raw frame size. XahirMed, XahirMedMin
     * and XahirKecil (with their Y partners) are the frame scaled so its longest side is at most
     * 720, 360 and 240 pixels.
     */
    int Xahir = 0, Yahir = 0, XahirVid = 0, YahirVid = 0, XahirKecil = 0, YahirKecil = 0, XahirMed = 0, YahirMed = 0;
    /**
     * rotation holds the video's rotation metadata in degrees. It stays 0 when the metadata is
     * missing or is not a number.
     */
    int XahirMedMin = 0, YahirMedMin = 0, rotation = 0;
    boolean finishVideo = true, forcestop = false;
    boolean editTextMode = false;
    private long last = 0, waktuTotal = 0;
    private int selectedFilter = 0;
    /**
     * Set before each load or seek. The next frame callback then only pauses the player and clears
     * the flag, so after a load or a timeline drag the new frame is shown paused.
     */
    private boolean baruSeek = true;
    ProgressDialog progressExport;
    /**
     * Opened on the video in onCreate and released in onDestroy.
     */
    MediaMetadataRetriever mediaMetadataRetriever;
    /**
     * Milliseconds of video shown by one 70dp thumbnail. Every pixel-to-time conversion in this
     * class divides by waktuItem/1000, so with 1000 a 3 s text is 210dp wide.
     */
    float waktuItem = 1000f, duration, lastWaktuSecond = 0f;
    int jumlahdurasi = 0, durasisekarang = 0;
    /**
     * Read by changePreview, where it decides whether the selection is cleared when a new
     * thumbnail reaches the centre line.
     */
    boolean loadingpreview = true;
    Handler mHandler = new Handler();
    Handler mHandlerEffect;
    int handlerCount = 0;
    boolean timelineMove = false;
    /**
     * jumlahframe is the number of thumbnails, set by extractImage. The frame callback updates
     * overlays only while the play position in milliseconds is at most jumlahframe*1000.
     * lastTimeline is the last thumbnail index that changePreview reacted to.
     */
    int lastTimeline = 0, jumlahframe = 0, lastTime = 0;
    /**
     * Last play position in seconds seen by the frame callback.
     */
    float lastwaktu = 0f;
    int jumlahExternal = 0;
    /**
     * barumulai stays true until the first UI task posted by extractImage runs. That task builds
     * the whole strip and restores stored items, and later tasks only replace thumbnail bitmaps.
     */
    boolean  barumulai = true;
    /**
     * onPause clears this flag. The thumbnail loop checks it after posting each frame and stops
     * when it is false.
     */
    boolean sudahextract = true;
    /**
     * Look of a text that is being re-entered through doubleTapText. The values are saved before
     * the old view is removed and applied by addText when edited is true.
     */
    float lastEditProperty_X = 0f, lastEditProperty_Y = 0f, lastEditProperty_Rot = 0f, lastEditProperty_Size = 0f;
    ColorStateList lastEditProperty_Color = null;
    Typeface lastEditProperty_Font = null;
    /**
     * Size, position and timing of an edited text's bar, applied by addTextFx when it is called
     * with edited set.
     */
    float lastEditProperty2_X = 0f;
    int lastEditProperty2_Width = 0;
    float lastEditProperty2_LastX = 0f, lastEditProperty2_Duration = 0f, lastEditProperty2_Awal = 0f;
    boolean addSoundBol = false;
    int durationEf = 0;
    String resultString = "";
    /**
     * Hides the status bar every time the activity becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    /**
     * Called first in onCreate so fullscreen holds from the start. The listener reapplies the flag
     * only when the fullscreen bit has been cleared, which avoids a loop of visibility changes.
     */
    public void UiChangeListener(){
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){
            @Override
            public void onSystemUiVisibilityChange(int visibility){
                // re-hide the status bar whenever it comes back
                if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0){
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        });
    }
    /**
     * Hides both timeline strips and every tool panel. Callers then show the single panel they
     * need, so opening a tool always starts from an empty bottom area.
     */
    public void resetView() {
        flTimeline.setVisibility(View.GONE);
        flTimeline2.setVisibility(View.GONE);

        llFilterTool.setVisibility(View.GONE);
        llMainTextTool.setVisibility(View.GONE);
        llOverlayTool.setVisibility(View.GONE);
        llAnimation.setVisibility(View.GONE);
        llFont.setVisibility(View.GONE);
        llColor.setVisibility(View.GONE);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the thumbnail thread after the frame it is working on. onResume does not start
        // extraction again.
        sudahextract = false;
        // The player is released here, and onResume gives it the uri again, so each pause and
        // resume rebuilds playback from the start.
        mPlayerView.release();
        mPlayerView.onPause();
        // Each sound bar owns a MediaPlayer for its clip. Stopping them here keeps audio from
        // playing on in the background.
        for (int x = 0; x < ImageArray3.size(); x++)
            ImageArray3.get(x).killMediaPlayer();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The retriever was opened in onCreate. An IOException from release is ignored, so closing
        // the activity always completes.
        try { mediaMetadataRetriever.release(); } catch (IOException e) {}
    }
    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
        baruSeek = true;
        // onResume depends on newString having been set in onCreate.
        Uri uri = Uri.parse(newString);

        // Loads the video. On prepare it starts, applies the overlay uri, alpha and image filter
        // stored in LogoApplication, seeks to 0 and installs the per-frame callback that drives
        // overlays, sounds and scrolling.
        mPlayerView.setVideoUri(uri, new VideoPlayerGLSurfaceView2.PlayPreparedCallback() {
            @Override
            public void playPrepared(final MediaPlayer player) {
                mPlayerView.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                Log.d("pesank", "kata=" + ((LogoApplication) EditFixActivity.this.getApplication()).getOverlayUri());
                player.start();
                // An overlay uri of length 0 or 1 counts as no overlay, and the video filter is
                // left unset.
                if (((LogoApplication) EditFixActivity.this.getApplication()).getOverlayUri().length() > 1) {
                    mPlayerView.setVideoFilter(((LogoApplication) EditFixActivity.this.getApplication()).getOverlayUri());
                }
                mPlayerView.setAlphaEffect(((LogoApplication) EditFixActivity.this.getApplication()).getAlpha());
                mPlayerView.setImageFilter(((LogoApplication) EditFixActivity.this.getApplication()).getImageFilter());
                // Starting and then seeking to 0 makes a frame render. Because baruSeek is true,
                // the first callback pauses the player, which leaves the first frame on screen.
                player.seekTo(0);
                mPlayerView.setUpdatecall(new UpdateCallback() {
                    @Override
                    public void callbackCall() {
                        // the first frame after loading only pauses the player
                        if (baruSeek) {
                            mPlayerView.getPlayer().pause();
                            baruSeek = false;
                        } else {

                            if (mPlayerView.getPlayer().isPlaying()) {
                                Log.d("pesank", "waktu=" + mPlayerView.getPlayer().getCurrentPosition());
                                // The position is in milliseconds, and only positions inside the
                                // thumbnail span update the overlays. For example, with 5
                                // thumbnails the limit is 5000 ms.
                                if (mPlayerView.getPlayer().getCurrentPosition() <= jumlahframe * 1000) {
                                    // tampil is the position in seconds: 1000*pos/1000000 equals
                                    // pos/1000, so 2500 ms gives 2.5.
                                    float tampil = 1000 * mPlayerView.getPlayer().getCurrentPosition() / 1000000f;
                                    lastwaktu = tampil;
                                    Log.d("pesank", "waktu1=" + lastwaktu + "," + ImageArray2.size());
                                    if (ImageArray2.size() > 0) {
                                        // A new Xahir by Yahir bitmap is composed on each callback
                                        // from every text whose window [awal, awal+duration)
                                        // contains the time. Texts that overlap in time are drawn
                                        // in list order, so later texts paint over earlier ones.
                                        final Bitmap temp2 = Bitmap.createBitmap(Xahir, Yahir, Bitmap.Config.ARGB_8888);
                                        Canvas cs = new Canvas(temp2);
                                        for (int x = 0; x < ImageArray2.size(); x++) {
                                            if (tampil >= ImageArray2.get(x).getAwal() && tampil < (ImageArray2.get(x).getAwal() + ImageArray2.get(x).getDuration())) {
                                                Log.d("pesank", "cocok=" + ImageArray2.get(x).getPath());
                                                if (ImageArray2.get(x).getBitmap() != null)
                                                    cs.drawBitmap(ImageArray2.get(x).getBitmap(), 0, 0, null);
                                            }
                                        }
                                        // The image view is changed only through runOnUiThread,
                                        // because this callback may arrive on the player's own
                                        // thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivImage2.setImageBitmap(temp2);
                                            }
                                        });

                                    }
                                    if (ImageArray3.size() > 0) {
                                        for (int x = 0; x < ImageArray3.size(); x++) {
                                            if (tampil >= ImageArray3.get(x).getAwal() && tampil < (ImageArray3.get(x).getAwal() + ImageArray3.get(x).getDuration())) {
                                                // isAwalMulai works as a one-shot flag. The play
                                                // button sets it on every sound, and the first frame
                                                // inside a sound's window clears it and starts the
                                                // clip, so each clip starts once per play.
                                                if (ImageArray3.get(x).isAwalMulai()) {
                                                    ImageArray3.get(x).setAwalMulai(false);
                                                    try {
                                                        ImageArray3.get(x).playAudio(ImageArray3.get(x).getPath());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    Log.d("pesanp", "cocok=" + ImageArray3.get(x).getPath());

                                                }
                                            }
                                        }
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Scrolls the strip so the current position sits under
                                            // the centre line. Multiplying by 1000 turns
                                            // milliseconds into the microseconds that
                                            // pelengkapPindah expects.
                                            if (mPlayerView != null && mPlayerView.getPlayer() != null)
                                                pelengkapPindah(mPlayerView.getPlayer().getCurrentPosition() * 1000);
                                        }
                                    });
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });

                player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        Log.d("pesank", "seek complete");
                    }
                });
            }
        }, new VideoPlayerGLSurfaceView2.PlayCompletionCallback() {
            @Override
            public void playComplete(MediaPlayer player) {
            }

            @Override
            public boolean playFailed(MediaPlayer mediaPlayer, int i, int i1) {
                return false;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiChangeListener();
        setContentView(R.layout.activity_edit_fix);

        // start and end stay -1 unless the extras supply them. A missing value, or an end of 0,
        // falls back to the whole media duration below.
        int start = -1, end =-1;
        // Only a fresh start reads the extras. When saved state exists, the activity finishes
        // instead of restoring itself.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                newString = null;
            } else {
                newString = extras.getString("uri");
                start = extras.getInt("start");
                end = extras.getInt("end");
            }
        } else { finish(); }
        // Without a uri there is nothing to edit. The later steps check newString again because
        // finish does not stop onCreate from continuing.
        if(newString==null){finish();}

        InputVideo input = new InputVideo(newString);
        // Any start or end of -1, or an end of 0, means the range comes from the file itself.
        if(start==-1||end==-1||end==0) {
            if (newString != null) {
                // MediaPlayer.create is used here only to read the duration in milliseconds.
                // setvEnd receives seconds through float division, so 12,300 ms gives 12.3. When
                // create returns null, the input keeps no range.
                MediaPlayer mp = MediaPlayer.create(this, Uri.parse(newString));
                if (mp != null) {
                    duration = mp.getDuration();
                    Log.d("pesan", "duration="+duration);
                    input.setvStart(0);
                    input.setvEnd(duration/1000);
                }
                if (mp != null) {
                    mp.release();
                }
            }else{finish();}
        }else{
            Log.d("pesan", "s="+start+",e="+end);
            input.setvStart(start);
            input.setvEnd(end);
        }

        inputVideos.add(input);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // width is the screen width in pixels. Half of it is the timeline's centre line, which all
        // the scroll and start-time formulas use.
        width = size.x;

        // mainThumb is used only by the delayed task below, which places the watermark after
        // layout.
        if (newString != null) mainThumb = ThumbnailUtils.createVideoThumbnail(newString,MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        mPlayerView = (VideoPlayerGLSurfaceView2) findViewById(R.id.videoGLSurfaceView);
        // Puts the GL surface above ordinary surfaces but below the window, so the views stacked
        // over it (cfDraw, ivImage2 and the selector) stay visible.
        mPlayerView.setZOrderOnTop(false);
        mPlayerView.setZOrderMediaOverlay(true);

        cfDraw = (CustomFrame) findViewById(R.id.cf_draw);

        flSelector = (FrameLayout) findViewById(R.id.fl_selector);
        llSelector = (LinearLayout) findViewById(R.id.ll_selector);

        tvSelectorX  = (ImageView) findViewById(R.id.tv_selectorX);
        tvSelectorS = (ImageView) findViewById(R.id.tv_selectorS);
        tvSelectorR= (ImageView) findViewById(R.id.tv_selectorR);

        mVideoView = (ImageView) findViewById(R.id.video_view);

        progress = (ProgressBar) findViewById(R.id.secondBar);
        progress1= (ProgressBar) findViewById(R.id.progres1) ;
        tvPlay =(ImageView) findViewById(R.id.tv_play);
        tvStop=(ImageView) findViewById(R.id.tv_stop);
        tvExport=(ImageView) findViewById(R.id.iv_save);
        progressExport= new ProgressDialog(this);

        ivScreen = (ImageView) findViewById(R.id.iv_screen);


        cfUi = (CustomFrame) findViewById(R.id.cf_ui);

        rbRange = (RangeBar)findViewById(R.id.rangebar);

        tvWatermark = (TextView)findViewById(R.id.tv_watermark);
        tvTimeline = (ImageView)findViewById(R.id.tv_time);
        ivImage2 = (ImageView)findViewById(R.id.iv_image2);
        progres = (ProgressBar)findViewById(R.id.pb_progress);


        llTextToolButton= (LinearLayout) findViewById(R.id.iv_texttool);
        llSoundToolButton= (LinearLayout) findViewById(R.id.iv_musictool);
        llMusicToolButton= (LinearLayout) findViewById(R.id.iv_music2tool);
        llRecordToolButton= (LinearLayout) findViewById(R.id.iv_recordtool);


        tvAnimationButton= (TextView) findViewById(R.id.tv_animationbutton);
        tvFontButton= (TextView) findViewById(R.id.tv_fontbutton);
        tvColorButton= (TextView) findViewById(R.id.tv_colorbutton);

        flTimeline= (FrameLayout) findViewById(R.id.fl_timeline);
        flTimeline2= (FrameLayout) findViewById(R.id.fl_timeline2);

        llFilterTool= (LinearLayout) findViewById(R.id.ll_filter);
        llMainTextTool= (LinearLayout) findViewById(R.id.ll_maintext);
        llOverlayTool= (LinearLayout) findViewById(R.id.ll_overlaytool);
        llAnimation= (LinearLayout) findViewById(R.id.ll_animation);
        llFont= (LinearLayout) findViewById(R.id.ll_fontchange);
        llColor= (LinearLayout) findViewById(R.id.ll_colorchange);

        llMainMenu= (LinearLayout) findViewById(R.id.ll_mainmenu);
        llTextMenu= (LinearLayout) findViewById(R.id.ll_textmenu);

        llFadeInText = (LinearLayout) findViewById(R.id.ll_fadeintext);
        llFadeOutText = (LinearLayout) findViewById(R.id.ll_fadeouttext);

        tvAnimationclose= (ImageView) findViewById(R.id.tv_animationclose);
        tvAnimationdone= (ImageView) findViewById(R.id.tv_animationdone);

        tvRangeclose= (ImageView) findViewById(R.id.tv_rangeclose);
        tvRangedone= (ImageView) findViewById(R.id.tv_rangedone);

        tvColorclose= (ImageView) findViewById(R.id.tv_colorclose);
        tvColordone= (ImageView) findViewById(R.id.tv_colordone);

        tvFontclose= (ImageView) findViewById(R.id.tv_fontclose);
        tvFontdone= (ImageView) findViewById(R.id.tv_fontdone);

        filterclose = (ImageView) findViewById(R.id.tv_filterclose);
        filterdone = (ImageView) findViewById(R.id.tv_filterdone);
        overlayclose = (ImageView) findViewById(R.id.tv_overlayclose);
        overlaydone = (ImageView) findViewById(R.id.tv_overlaydone);

        tvRange = (TextView) findViewById(R.id.textrange);
        tvTime = (TextView) findViewById(R.id.tv_waktu);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);



        // Tapping the watermark opens SalesActivity with INT_I_NEED set to 1. Request 10001 in
        // onActivityResult then shows or hides the watermark according to the purchase flag.
        tvWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditFixActivity.this, SalesActivity.class);
                intent.putExtra("INT_I_NEED",1);
                startActivityForResult(intent, 10001);
            }
        });



        // The range bar starts with pins 0 and 2, so a new text lasts 2 seconds. addTextFx reads
        // the index difference as the duration.
        rbRange.setRangePinsByIndices(0, 2);
        rbRange.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                // Shows the span in seconds, since each pin index stands for one whole second.
                tvRange.setText((rightPinIndex-leftPinIndex)+" S");
            }
        });
           // The watermark needs a measured size, and getWidth/getHeight are 0 before layout. The
           // 2 s delay gives layout time to run. Without a thumbnail it stays where addPlayer put it.
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   if (mainThumb == null) return;
                   float w, h;
                   w = mainThumb.getWidth();
                   h = mainThumb.getHeight();
                   // For a landscape thumbnail, w becomes the screen width and h becomes the
                   // scaled height plus half the gap to a square. For example, 1280x720 on a
                   // 1080px screen gives h = 607.5, a gap half of 236.25, and h = 843.75.
                   if(mainThumb.getWidth()>=mainThumb.getHeight()){
                       w=width;
                       float wa = w;
                       h=(mainThumb.getHeight()*w )/ mainThumb.getWidth();
                       float wt = (wa - h)/ 2;
                       h = h + wt;
                   }
                   // For a portrait thumbnail the same steps run with the axes swapped: h is fixed
                   // to the screen width, and w is the scaled width plus half the gap.
                   if(mainThumb.getWidth()<mainThumb.getHeight()){
                       h=width;
                       float ha = h;
                       w=(mainThumb.getWidth()*h )/ mainThumb.getHeight();
                       float wt = (ha - w)/ 2;
                       w = w + wt;

                   }
                   // The watermark's bottom-right corner moves to (w, h) only while the watermark
                   // purchase flag is off. Its getWidth and getHeight are the measured sizes after
                   // layout.
                   if(!iapvar.watermark_v1){
                       tvWatermark.setVisibility(View.VISIBLE);

                       tvWatermark.setX(w - tvWatermark.getWidth());
                       tvWatermark.setY(h - tvWatermark.getHeight());
                   }
               }
           }, 2000);
        progress1.setVisibility(View.GONE);
        progressExport.setMessage("Importing");


        // Every close and done button for a tool panel resets the panels and shows the timelines
        // again. The filter and overlay close buttons also set their selection back to 0.
        overlayclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);
                overlaySelected = 0;

            }
        });
        overlaydone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);

            }
        });
        filterdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);

            }
        });
        filterclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);
                filterSelected = 0;

            }
        });

        tvAnimationclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();

                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);

            }
        });
        tvAnimationdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);

            }
        });
        // Cancelling the range panel hides the selector, leaves text edit mode and brings back the
        // main menu.
        tvRangeclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);
                flSelector.setVisibility(View.GONE);
                llMainMenu.setVisibility(View.VISIBLE); llTextMenu.setVisibility(View.GONE);
                cfDraw.removeView(TextArray.get(0));
                editTextMode=false;

            }
        });
        tvRangedone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);
                flSelector.setVisibility(View.GONE);


                llMainMenu.setVisibility(View.VISIBLE); llTextMenu.setVisibility(View.GONE);
                addTextFx(false);

                cfDraw.removeView(TextArray.get(0));
                TextArray.clear();


                editTextMode=false;
                Log.d("pesan","finish");

            }
        });

        // The color and font panel buttons all return to the main menu. Changes made in the panels
        // were already applied to the text as each item was tapped, so close and done act the same
        // way.
        tvColorclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);
                llMainMenu.setVisibility(View.VISIBLE); llTextMenu.setVisibility(View.GONE);

            }
        });
        tvColordone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);
                llMainMenu.setVisibility(View.VISIBLE); llTextMenu.setVisibility(View.GONE);

            }
        });



        tvFontclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);
                llMainMenu.setVisibility(View.VISIBLE); llTextMenu.setVisibility(View.GONE);

            }
        });
        tvFontdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();

                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);
                llMainMenu.setVisibility(View.VISIBLE); llTextMenu.setVisibility(View.GONE);

            }
        });

        // The two fade buttons only swap which one of them is highlighted.
        llFadeInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llFadeInText.setBackgroundColor(Color.parseColor("#2f2d52"));
                llFadeOutText.setBackgroundColor(Color.parseColor("#191a2c"));
            }
        });
        llFadeOutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFadeInText.setBackgroundColor(Color.parseColor("#191a2c"));
                llFadeOutText.setBackgroundColor(Color.parseColor("#2f2d52"));
            }
        });

        // Each tab first hides every panel through resetView and then shows its own, so only one
        // tool panel is ever visible.
        tvAnimationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                llAnimation.setVisibility(View.VISIBLE);


            }
        });

        tvFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                llFont.setVisibility(View.VISIBLE);


            }
        });
        tvColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                llColor.setVisibility(View.VISIBLE);


            }
        });

        // addcolor replaces colorList with a new list, so it must run before the adapter below is
        // built from colorList.
        addcolor();





        colorRecyclerView = (RecyclerView)findViewById(R.id.recycler_view_color);
        colorAdapter = new ColorAdapter(this, colorList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(mLayoutManager);
        colorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();
        colorRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditFixActivity.this, colorRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("pesan","pos="+position);
                int a; int r; int g;  int b; int argb=0;

                // Keep the text's current alpha, take the RGB from the picked color
                if(indexselect!=-1){
                    a= Color.alpha(TextArray.get(indexselect).getTextColors().getDefaultColor());
                    int color =Color.parseColor(colorList.get(position).getTitle());
                    r= Color.red(color);  g = Color.green(color);  b = Color.blue(color);
                    // The alpha comes from the text and the RGB from the palette. For example, a
                    // current color of 0x80FFFFFF and a pick of #FFFF5252 give 0x80FF5252.
                    argb = Color.argb(a, r, g, b);
                    TextArray.get(indexselect).setTextColor(argb);
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        fontRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        // fontList is still empty here. addFont fills it after the touch listener is attached and
        // then notifies the adapter itself.
        fontAdapter = new FontAdapter(this, fontList);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        fontRecyclerView.setLayoutManager(mLayoutManager2);
        fontRecyclerView.setItemAnimator(new DefaultItemAnimator());
        fontRecyclerView.setAdapter(fontAdapter);
        fontRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditFixActivity.this, fontRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("pesan","pos="+fontList.get(position).getFile() );

                // Fonts past the first eleven need the font purchase
                if(position>10&&!iapvar.font_v1){
                    Log.d("pesan","pos="+"bayar");
                    Intent intent = new Intent(EditFixActivity.this, SalesActivity.class);
                    intent.putExtra("INT_I_NEED",3);
                    startActivityForResult(intent, 10001);
                }else{
                if(indexselect!=-1){
                    // Font files are loaded from assets under font/, named by the item's file.
                    Typeface typeface= Typeface.createFromAsset(getAssets(),
                            "font/"+ fontList.get(position).getFile());
                    TextArray.get(indexselect).setTypeface(typeface);
                    // Changing the typeface makes the text measure again. The 50 ms delay lets
                    // layout run before the selector frame is resized to the new size, and the
                    // bounds check covers a selection that changed in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(indexselect>=0&&indexselect<TextArray.size()){
                                ViewGroup.LayoutParams layoutParams = llSelector.getLayoutParams();
                                layoutParams.width =TextArray.get(indexselect).getWidth();
                                layoutParams.height =TextArray.get(indexselect).getHeight();
                                llSelector.setLayoutParams(layoutParams);

                                ViewGroup.LayoutParams layoutParams2 = flSelector.getLayoutParams();
                                // The outer frame is 20dp larger than the text and is placed 10dp
                                // up and to the left, which leaves a 10dp margin on every side.
                                // Every place that fits the selector uses the same formula.
                                layoutParams2.width =(int) (layoutParams.width+dpToPx(EditFixActivity.this,20));
                                layoutParams2.height =(int) (layoutParams.height+dpToPx(EditFixActivity.this,20));
                                flSelector.setLayoutParams(layoutParams2);

                                flSelector.setX(TextArray.get(indexselect).getX() - dpToPx(EditFixActivity.this, 10));
                                flSelector.setY(TextArray.get(indexselect).getY() - dpToPx(EditFixActivity.this, 10));
                            }

                        }
                    }, 50);

                }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        addFont();

        // The time button stays hidden until a text is selected.
        tvTimeline.setVisibility(View.INVISIBLE);
        tvTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a dialog that sets the selected text's start and end as minutes plus
                // seconds.
                AlertDialog.Builder builder = new AlertDialog.Builder(EditFixActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.alert_label_time, null);
                builder.setView(dialogLayout);

                final EditText etAwalMenit = (EditText) dialogLayout.findViewById(R.id.et_startmenit);
                final EditText etAwalDetik = (EditText) dialogLayout.findViewById(R.id.et_startsecond);

                final EditText etAhirMenit = (EditText) dialogLayout.findViewById(R.id.et_endmenit);
                final EditText etAhirDetik = (EditText) dialogLayout.findViewById(R.id.et_endsecond);


                TextView btnSave = (TextView) dialogLayout.findViewById(R.id.tv_ok);
                  // Prefills the fields from the selected bar. For example, a start of 75.5 s
                  // shows 01 and 15.50, and an end of 130 s shows 02 and 10.00.
                  if(indexselect!=-1){
                      float iAwal = ImageArray2.get(indexselect).getAwal();
                    Log.d("pesan","start time="+iAwal );
                    int menit = (int) iAwal;
                    menit=menit/60;
                    float detik = iAwal - (menit*60);
                      float timeAhir2 = (iAwal+ImageArray2.get(indexselect).getDuration());
                      int menitAhir = (int) timeAhir2;
                      menitAhir=menitAhir/60;
                      int baruAhir =(menitAhir*60);
                      float detikAhir = timeAhir2 - baruAhir;

                    // Locale.US keeps the digits and the '.' that Float.parseFloat reads back.
                    etAwalMenit.setText(String.format(Locale.US, "%02d",menit));
                    etAwalDetik.setText(String.format(Locale.US, "%.2f",detik));
                    etAhirMenit.setText(String.format(Locale.US, "%02d",menitAhir));
                    etAhirDetik.setText(String.format(Locale.US, "%.2f",detikAhir));

                }
                final AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(indexselect!=-1) {
                            // Each of the four fields counts as 0 when it is empty or cannot be
                            // parsed as a float.
                            float awal = 0;
                            if(etAwalMenit.getText().toString()==""||etAwalMenit.getText().toString()=="00"||etAwalMenit.getText().toString().length()==0){
                                awal = 0;
                            }else{
                                try {
                                    awal= Float.parseFloat(etAwalMenit.getText().toString());
                                } catch (NumberFormatException nfe) {
                                }
                            }

                            float awal2 = 0;
                            if(etAwalDetik.getText().toString()==""||etAwalDetik.getText().toString()=="00"||etAwalDetik.getText().toString().length()==0){
                                awal2 = 0;
                            }else{
                                try {
                                    awal2= Float.parseFloat(etAwalDetik.getText().toString());
                                } catch (NumberFormatException nfe) {
                                }
                            }
                            float ahir = 0;
                            if(etAhirMenit.getText().toString()==""||etAhirMenit.getText().toString()=="00"||etAhirMenit.getText().toString().length()==0){
                                ahir = 0;
                            }else{
                                try {
                                    ahir= Float.parseFloat(etAhirMenit.getText().toString());
                                } catch (NumberFormatException nfe) {
                                }
                            }
                            float ahir2= 0;
                            if(etAhirDetik.getText().toString()==""||etAhirDetik.getText().toString()=="00"||etAhirDetik.getText().toString().length()==0){
                                ahir2 = 0;
                            }else{
                                try {
                                    ahir2= Float.parseFloat(etAhirDetik.getText().toString());
                                } catch (NumberFormatException nfe) {
                                }
                            }
                            // Converts each time to seconds as minutes*60 + seconds, so 1 and 15.5
                            // give 75.5.
                            float awalBaru= awal*60 + awal2;
                            float ahirBaru= ahir*60 + ahir2;
                            Log.d("pesan","ahir awal="+awalBaru);
                            Log.d("pesan","ahir ahir="+ahirBaru);

                            // An end that is not after the start leaves the bar unchanged.
                            // Otherwise the width becomes 70dp per second of duration and x the
                            // start's pixel offset from the first thumbnail. For example, 75.5 to
                            // 80 s at 210px per 70dp gives a width of 945 and an offset of 15855.
                            if(ahirBaru>awalBaru) {
                                ViewGroup.LayoutParams layoutParams = ImageArray2.get(indexselect).getLayoutParams();
                                float atur = dpToPx(EditFixActivity.this, 70);
                                float atur2 = ahirBaru-awalBaru;
                                layoutParams.width = (int) (atur * atur2 / (waktuItem / 1000));
                                ImageArray2.get(indexselect).setLayoutParams(layoutParams);
                                ImageArray2.get(indexselect).setDuration(atur2);
                                ImageArray2.get(indexselect).setAwal(awalBaru);
                                // The offset is truncated to an int before it is used, so lastX
                                // stays a whole pixel count, like the other bar offsets.
                                float w = (int) (dpToPx(EditFixActivity.this, 70) * awalBaru / (waktuItem / 1000));
                                float wt = ImageArray.get(0).getX() + w;
                                ImageArray2.get(indexselect).setX(wt);
                                float wt2 = (int) (ImageArray.get(0).getX() + w);
                                ImageArray2.get(indexselect).setLastX(wt2 - ImageArray.get(0).getX());
                            }
                        }



                        dialog.dismiss();
                    }
                });

                // Display the dialog
                dialog.show();
            }
        });

        // Request 1 comes back with an asset path, a display name and a duration. onActivityResult
        // copies the asset and adds a sound bar.
        llSoundToolButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditFixActivity.this,
                        AddSoundActivity.class);
                startActivityForResult(intent, 1);

            }
        });
        // Opens the audio picker. Chosen files go through onAudiosChosen to the trim screen and
        // come back as request 101.
        llMusicToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFilesSingle();
            }
        });

        // Request 3 comes back with the path of a recorded file.
        llRecordToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditFixActivity.this,
                        AudioRecordActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        llTextToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("pesan","text");
                llMainMenu.setVisibility(View.GONE);

                // Each new text starts with a 2-second range.
                rbRange.setRangePinsByIndices(0, 2);
                AlertDialog.Builder builder = new AlertDialog.Builder(EditFixActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.alert_label_editor, null);
                builder.setView(dialogLayout);

                final EditText etLabel = (EditText) dialogLayout.findViewById(R.id.label_field);
                ImageView btClose = (ImageView) dialogLayout.findViewById(R.id.d_close);
                ImageView btnSave = (ImageView) dialogLayout.findViewById(R.id.d_check);

                final AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                // Display the dialog
                dialog.show();
                // Focus and the keyboard are requested 100 ms after show, once the dialog window
                // exists.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etLabel.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etLabel, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 100);


                btClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        // Go back to fullscreen once the keyboard is gone
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                EditFixActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                                    }
                                });
                            }
                        }, 1000);
                        llFont.setVisibility(View.GONE);
                        llMainMenu.setVisibility(View.VISIBLE); llTextMenu.setVisibility(View.GONE);
                    }
                });
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edit mode is entered even if the label is empty. A text and its menus
                        // are added only for non-empty input; an empty one shows the main menu again.
                        editTextMode=true;
                        if(etLabel.getText().toString().length()>0){
                        // addText centres the new text on the canvas and selects it. addTextFx
                        // then appends its 2-second bar at the centre-line time, which keeps
                        // TextArray and ImageArray2 aligned by index.
                        addText(etLabel.getText().toString(),etLabel.getWidth(),etLabel.getHeight(),false);
                        resetView(); llFont.setVisibility(View.VISIBLE);
                        llMainMenu.setVisibility(View.GONE); llTextMenu.setVisibility(View.VISIBLE);
                        addTextFx(false);
                        fontAdapter.notifyDataSetChanged();
                        colorAdapter.notifyDataSetChanged();
                        } else llMainMenu.setVisibility(View.VISIBLE);

                        dialog.dismiss();

                        // Go back to fullscreen once the keyboard is gone
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                EditFixActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                                    }
                                });
                            }
                        }, 1000);
                    }
                });
            }
        });

        // Stop shows the editable canvas again, clears the composed overlay, pauses the video and
        // stops every sound bar's player.
        tvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPlay.setVisibility(View.VISIBLE);
                tvStop.setVisibility(View.GONE);
                cfDraw.setVisibility(View.VISIBLE);
                ivImage2.setImageBitmap(null);
                if (mPlayerView!= null && mPlayerView.getPlayer() != null)
                    if(mPlayerView.getPlayer().isPlaying()){
                        mPlayerView.getPlayer().pause();
                    }
                for (int i = 0; i < ImageArray3.size(); i++) {
                    ImageArray3.get(i).killMediaPlayer();
                }

            }
        });



        tvPlay.setVisibility(View.INVISIBLE);

        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPlay.setVisibility(View.INVISIBLE);
                tvStop.setVisibility(View.VISIBLE);
                // During playback the live text views are hidden, and ivImage2 shows the
                // pre-rendered bitmaps chosen by time instead.
                cfDraw.setVisibility(View.INVISIBLE);
                if(indexselect!=-1){
                    indexselect=-1;
                    // A selector placed at 5000px is off screen rather than hidden. Every handler
                    // that clears the selection uses this same convention.
                    flSelector.setX(5000 - dpToPx(EditFixActivity.this, 10));
                    flSelector.setY(5000 - dpToPx(EditFixActivity.this, 10));

                }
                indexselect=-1;
                 Log.d("pesan", "clicked");
                // Render each text alone into its own timeline bitmap
                for (int j = 0; j < TextArray.size(); j++) {
                       for (int i = 0; i < TextArray.size(); i++) {
                           TextArray.get(i).setVisibility(View.INVISIBLE);
                       }
                       TextArray.get(j).setVisibility(View.VISIBLE);
                       // cfDraw is drawn with only text j showing, so bitmap j holds just that
                       // text at its canvas position, scaled to the Xahir by Yahir preview size.
                       // When the loop ends, only the last text is visible.
                       Bitmap converted = loadBitmapFromView(cfDraw);
                       converted = scaleCenterCrop(converted,Yahir,Xahir);
                       ImageArray2.get(j).setBitmap(converted);
                }

                // Re-arms every sound so that each one starts once during this run.
                for (int i = 0; i < ImageArray3.size(); i++) {
                    ImageArray3.get(i).setAwalMulai(true);
                }
                Uri videouri1 = Uri.parse(newString);
                    // The video is loaded again from its start and the prepared player starts at
                    // once. On completion the stopped-state controls come back and every sound
                    // player is stopped.
                    mPlayerView.setVideoUri(videouri1, new VideoPlayerGLSurfaceView2.PlayPreparedCallback() {

                        @Override
                        public void playPrepared(MediaPlayer mp) {
                            mPlayerView.post(new Runnable() {
                                @Override
                                public void run() {
                                }

                            });
                            Log.d("pesanb", "siap Play");
                            mp.start();

                        }
                    }, new VideoPlayerGLSurfaceView2.PlayCompletionCallback() {
                        @Override
                        public void playComplete(MediaPlayer mp) {
                            Log.d("pesan", "selesai");
                            tvPlay.setVisibility(View.VISIBLE);
                            tvStop.setVisibility(View.INVISIBLE);
                            cfDraw.setVisibility(View.VISIBLE);
                            ivImage2.setImageBitmap(null);

                            for (int i = 0; i < ImageArray3.size(); i++) {
                                ImageArray3.get(i).killMediaPlayer();
                            }
                        }

                        @Override
                        public boolean playFailed(MediaPlayer mp, int what, int extra) {
                            Log.d("pesanb", "failed play");
                            return false;
                        }
                    });

                Log.d("pesan", "mulai video");
            }
        });

        tvExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishVideo=true;
                Log.d("pesan","Export-------");
                // Texts are rendered to bitmaps the same way as for the preview, so
                // LogoApplication receives images that match the current canvas.
                if (TextArray.size()>0){
                    for (int j = 0; j < TextArray.size(); j++) {
                        for (int i = 0; i < TextArray.size(); i++) {
                                TextArray.get(i).setVisibility(View.INVISIBLE);
                        }
                        TextArray.get(j).setVisibility(View.VISIBLE);
                        Bitmap converted = loadBitmapFromView(cfDraw);

                        converted = scaleCenterCrop(converted,Yahir,Xahir);
                        ImageArray2.get(j).setBitmap(converted);
                    }
                }
                // Either this editor's lists are stored, or the stored ones are cleared when it
                // has none, so nothing from an earlier export is left behind.
                if (TextArray.size()>0&&ImageArray2.size()>0){
                    ((LogoApplication) getApplication()).setTextArray(TextArray);
                    ((LogoApplication) getApplication()).setImageArray2(ImageArray2);
                }else{
                    ((LogoApplication) getApplication()).getTextArray().clear();
                    ((LogoApplication) getApplication()).getImageArray2().clear();
                }
                if (ImageArray3.size()>0){
                    ((LogoApplication) getApplication()).setImageArray3(ImageArray3);
                }else{
                    ((LogoApplication) getApplication()).getImageArray3().clear();
                }

               // With no sounds the activity simply finishes. With sounds it shows a dialog that
               // cannot be cancelled and waits for the ffmpeg mix.
               if (ImageArray3.size()>0){
                   progressExport.setMessage("Mixing Sound...");
                   progressExport.setCancelable(false);
                   progressExport.setCanceledOnTouchOutside(false);
                   progressExport.show();


                   // cover.png is copied from assets to the temp folder and looped as input 1. The
                   // filter trims its video to one second and maps it as the output's video
                   // stream.
                   File  resultFile =  createFileFromInputStream("cover.png","cover.png");

                   File fileOri = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker");
                   // The mix is written to YoutubeMaker/temp/result.mp4 on external storage. Its
                   // path is stored in LogoApplication when ffmpeg succeeds.
                   final String ori = fileOri.getAbsolutePath() + "/temp/result.mp4";

                   // Inputcmd2 only builds a log string. args holds the real inputs, one path per
                   // element.
                   String Inputcmd2 = "-loop 1 -i "+ resultFile;
                   // Each path is one argument of its own, so a path may hold spaces.
                   ArrayList<String> args = new ArrayList<>(Arrays.asList("-loop", "1", "-i", "" + resultFile));
                   // Each sound effect is delayed to its start time and mixed with the video's audio
                   String cmdFilter = " -filter_complex ";
                   for (int i = 0; i < ImageArray3.size(); i++) {
                       Inputcmd2 = Inputcmd2 +" -i "+ImageArray3.get(i).getPath();
                       args.addAll(Arrays.asList("-i", ImageArray3.get(i).getPath()));
                       // Converts the start to milliseconds for adelay, written once for each
                       // channel. For example, 2.5 s gives adelay=2500|2500, and a start of 0
                       // becomes 1 ms.
                       int iAwal = Math.round(ImageArray3.get(i).getAwal()*1000);
                       if(iAwal==0) iAwal=1;
                       // Sound i is input i+2, after the video (input 0) and the cover (input 1).
                       // Its delayed stream is labelled dl(i+2), and the amix list below refers to
                       // that label.
                       cmdFilter = cmdFilter +"["+(i+2)+":a]adelay="+iAwal+"|"+iAwal+"[dl"+(i+2)+"];";
                    }
                   cmdFilter = cmdFilter + "[0:a]";

                   for (int i = 0; i < ImageArray3.size(); i++) {
                       cmdFilter = cmdFilter +"[dl"+(i+2)+"]";
                   }
                   // amix takes the video's audio plus every delayed sound, so inputs is the sound
                   // count plus 1, and duration=first ends the mix with the video's audio. With
                   // two sounds the graph reads [0:a][dl2][dl3]amix=inputs=3:duration=first[a1].
                   cmdFilter = cmdFilter + "amix=inputs="+(ImageArray3.size()+1)+":duration=first[a1];[1:v]trim=duration=1[tmp] -map [tmp] -map [a1]";
                   Log.d("pesanp","Inputcmd=" + Inputcmd2);
                   Log.d("pesanp","Inputcmd=" + cmdFilter);
                   // Only the options and the filter graph, which hold no path, are split on single
                   // spaces; the output path is added whole.
                   args.addAll(Arrays.asList(cmdFilter.trim().split(" ")));
                   args.add(ori);
                   String[] my = args.toArray(new String[0]);
                    // The final argument array is "-y", "-i", the video, then every argument above,
                    // so its length is my.length+3. Input 0 is always the edited video, which the
                    // stream indices in the filter rely on.
                    final String[] cmd = new String[2+my.length+1];
                    cmd[0] = "-y";
                    cmd[1] = "-i";
                    cmd[2] = newString;
                    for (int i = 0; i < my.length; i++) {
                        cmd[i+3] =my[i];
                    }

                   // The command is started from a new thread, and every callback that touches
                   // views posts its work through runOnUiThread.
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           final FFmpeg ffmpeg = FFmpeg.getInstance(EditFixActivity.this);
                           try {
                               ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {

                                   @Override
                                   public void onFailure(String s) {
                                       Log.d("pesano", "cmd =" + s);
                                   }

                                   @Override
                                   public void onSuccess(final String s) {
                                       Log.d("pesano", "cmd =" + s);
                                       runOnUiThread(new Runnable() {

                                           @Override
                                           public void run() {
                                               ((LogoApplication) getApplication()).setSoundPath(ori);
                                               finish();
                                           }
                                       });
                                   }



                                   @Override
                                   public void onProgress(final String s) {
                                       Log.d("pesano", "cmd =" + s);
                                       // Only lines that look like ffmpeg's progress line are
                                       // parsed. The line is split on single spaces, token 14 is
                                       // read as key=value, and its value is shown in the dialog.
                                       // Lines with fewer than 15 tokens are ignored.
                                       if(s.contains("frame=") &&  s.contains("fps=") &&  s.contains("time=")){
                                           String[] myNumbers = s.split(" ");
                                           if(myNumbers.length>14) {
                                               String mo = myNumbers[14];
                                               final String[] myNumbersa1 = mo.split("=");
                                               Log.d("pesanp", "mo=" + mo);
                                               if(myNumbersa1.length>1){
                                                   runOnUiThread(new Runnable() {

                                                       @Override
                                                       public void run() {

                                                           progressExport.setMessage("Mixing "+myNumbersa1[1]);

                                                       }
                                                   });
                                               }

                                           }
                                       }
                                   }

                                   @Override
                                   public void onStart() {
                                   }

                                   // Only a successful mix stores the result path and closes
                                   // the activity (onSuccess); after either outcome the dialog
                                   // closes here, so a failed mix leaves the editor open. The
                                   // steps are posted to the UI thread because ffmpeg callbacks
                                   // drive them.
                                   @Override
                                   public void onFinish() {
                                       Log.d("pesano", "finish =" + System.currentTimeMillis());

                                       runOnUiThread(new Runnable() {

                                           @Override
                                           public void run() {
                                               progressExport.dismiss();
                                           }
                                       });


                                   }
                               });
                           } catch (FFmpegCommandAlreadyRunningException e) {
                           }
                       }
                   }).start();
                }else{
                   // No sounds means there is nothing to mix, so the lists stored above are enough
                   // and the activity closes at once.
                   Log.d("pesanp","gagal sound efects");
                   progressExport.dismiss();
                   finish();
               }
            }
        });

        // Loads the ffmpeg binary once at startup so that export can run commands later. Every
        // load outcome is ignored, and a device the library does not support ends up in the empty
        // catch.
        FFmpeg ffmpegB = FFmpeg.getInstance(this);
        try {
            ffmpegB.loadBinary(new LoadBinaryResponseHandler() {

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
        }

        layoutInflater = getLayoutInflater();
        // The retriever stays open for the life of the activity and is released in onDestroy.
        mediaMetadataRetriever= new MediaMetadataRetriever();

         if (newString != null) {
             mediaMetadataRetriever.setDataSource(this, Uri.parse(newString));
         }else{
             finish();
         }
        Log.d("pesan", "duration="+duration);
        flTimeline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touch coordinates relative to flTimeline: the raw screen position minus the
                // summed left and top offsets of the strip and its ancestors.
                final int X = (int) event.getRawX() - getRelativeLeft(flTimeline);
                final int Y = (int) event.getRawY() - getRelativeTop(flTimeline);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // Only the finger's offset from the first thumbnail is stored. The move
                        // handler places every child relative to that point.
                        if (ImageArray.size()>0) {

                            _xDelta = X - (int) ImageArray.get(0).getX();
                            _yDelta = Y - (int) ImageArray.get(0).getY();

                            draging=true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.d("pesan", "up");
                        draging=false;
                        // Resume playback at the position the timeline was dragged to
                        if( mPlayerView!= null && mPlayerView.getPlayer() != null && !mPlayerView.getPlayer().isPlaying()) {
                            // lastWaktuSecond is the centre-line time set while dragging, so 3.4 s
                            // seeks to 3400 ms. Seeks at or past the end are skipped, and baruSeek
                            // makes the next frame callback pause the player.
                            int iseek = Math.round(lastWaktuSecond * 1000);
                            if (iseek < mPlayerView.getPlayer().getDuration()) {
                                Log.d("pesand", "baru play=" + iseek + ",d=" + mPlayerView.getPlayer().getDuration());
                                mPlayerView.getPlayer().start();
                                mPlayerView.getPlayer().seekTo(iseek);
                                baruSeek = true;
                            }

                         }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(draging&&!timelineMove) {

                            // The move is applied only if the centre line stays within the strip,
                            // meaning the first thumbnail is at or left of centre and the last
                            // one's right edge at or right of it. With width 1080 and ten 210px
                            // thumbnails, the first thumbnail's x may range from -1560 to 540.
                            if (((X - _xDelta) <= (width / 2)) && (((X - _xDelta) + ((ImageArray.size())*dpToPx(EditFixActivity.this, 70)))>= (width / 2))) {

                                for (int i = 0; i < ImageArray.size(); i++) {
                                    float w = (X - _xDelta + i*dpToPx(EditFixActivity.this, 70));
                                    ImageArray.get(i).setX(w);
                                }

                                // Bars keep their lastX offset from the first thumbnail, so they
                                // scroll together with it.
                                for (int i = 0; i < ImageArray2.size(); i++) {
                                    float wt = (X - _xDelta + ImageArray2.get(i).getLastX());
                                    ImageArray2.get(i).setX(wt);
                                }

                                for (int i = 0; i < ImageArray3.size(); i++) {
                                    float wt = (X - _xDelta + ImageArray3.get(i).getLastX());
                                    ImageArray3.get(i).setX(wt);
                                }

                            }
                            // Seconds under the center line of the timeline
                            float waktu =(width/2 -  ImageArray.get(0).getX())/dpToPx(EditFixActivity.this, 70);
                            Log.d("pesanA","waktu="+waktu);
                            lastWaktuSecond=waktu;
                            tvTime.setText(String.format("%.1f",waktu));
                            Log.d("pesanA","lastTimeline="+ lastTimeline);
                            // Every text whose window contains the time is shown and the others
                            // are hidden. The last match becomes the selection, and the selector
                            // is fitted around it, or moved off screen when nothing matches.
                            // TextArray is indexed by ImageArray2's positions here.
                            if (ImageArray2.size()>0){
                                indexselect=-1;
                                for (int i = 0; i < ImageArray2.size(); i++) {
                                    TextArray.get(i).setVisibility(View.INVISIBLE);

                                    Log.d("pesanA", "starttime=" + ImageArray2.get(i).getAwal());
                                    if ((waktu >= ImageArray2.get(i).getAwal())&&(waktu <= (ImageArray2.get(i).getAwal()+ImageArray2.get(i).getDuration()))){
                                        TextArray.get(i).setVisibility(View.VISIBLE);
                                        indexselect=i;
                                    }
                                }
                                if(indexselect!=-1) {
                                    if(indexselect>=0&&indexselect<TextArray.size()) {
                                        ViewGroup.LayoutParams layoutParams = llSelector.getLayoutParams();
                                        layoutParams.width = TextArray.get(indexselect).getWidth();
                                        layoutParams.height = TextArray.get(indexselect).getHeight();
                                        llSelector.setLayoutParams(layoutParams);

                                        ViewGroup.LayoutParams layoutParams2 = flSelector.getLayoutParams();
                                        layoutParams2.width = (int) (TextArray.get(indexselect).getWidth() + dpToPx(EditFixActivity.this, 20));
                                        layoutParams2.height = (int) (TextArray.get(indexselect).getHeight() + dpToPx(EditFixActivity.this, 20));
                                        flSelector.setLayoutParams(layoutParams2);

                                        flSelector.setX(TextArray.get(indexselect).getX() - dpToPx(EditFixActivity.this, 10));
                                        flSelector.setY(TextArray.get(indexselect).getY() - dpToPx(EditFixActivity.this, 10));
                                        flSelector.setRotation(TextArray.get(indexselect).getRotation());
                                        tvTimeline.setVisibility(View.VISIBLE);

                                        tvTimeline.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    flSelector.setX(5000);
                                    flSelector.setY(5000);
                                    tvTimeline.setVisibility(View.INVISIBLE);
                                }

                            }
                        }

                        break;
                }

                return true;
            }
        });
        tvSelectorX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the same index from TextArray, ImageArray2 and both of their parent
                // views, which keeps the two lists aligned.
                if (indexselect!=-1){
                    cfDraw.removeView(TextArray.get(indexselect));
                    TextArray.remove(indexselect);
                    flTimeline.removeView(ImageArray2.get(indexselect));
                    ImageArray2.remove(indexselect);
                    tvTimeline.setVisibility(View.INVISIBLE);

                    if(indexselect!=-1){
                        indexselect=-1;
                        flSelector.setX(5000 - dpToPx(EditFixActivity.this, 10));
                        flSelector.setY(5000 - dpToPx(EditFixActivity.this, 10));

                    }
                    indexselect=-1;

                }

            }
        });
        // A tap on empty canvas clears the selection and hides the time button.
        cfDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("pesan", "Kompas...");
                if(indexselect!=-1){
                    indexselect=-1;
                    flSelector.setX(5000 - dpToPx(EditFixActivity.this, 10));
                    flSelector.setY(5000 - dpToPx(EditFixActivity.this, 10));
                    tvTimeline.setVisibility(View.INVISIBLE);
                }
            }
        });
        tvSelectorR.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (indexselect!=-1){
                    final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    TextView selectedText = TextArray.get(indexselect);
                    // The pivot is the text's centre in cfDraw coordinates, which matches how X
                    // and Y are measured.
                    float titikX = selectedText.getX() + (selectedText.getWidth()/2);
                    float titikY = selectedText.getY() + (selectedText.getHeight()/2);
                    // Rotate the text around its center by the angle of the drag
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d("pesan", "r="+selectedText.getRotation());
                            // On touch-down the gap between the finger's angle and the text's
                            // rotation is stored. For example, rotation 30 with the finger at 100
                            // degrees stores 70, so the text stays at 30 until the finger turns.
                            _jarakAwal = ((double) (-selectedText.getRotation()))+getAngle(X,Y,titikX,titikY);
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The selector frame turns together with the text, so the handles stay
                            // on its corners.
                            float jr = getAngle(X,Y,titikX,titikY);
                            float rotate = jr - (float) _jarakAwal;
                            selectedText.setRotation(rotate);
                            flSelector.setRotation(rotate);
                            break;
                    }
                }

                return true;
            }
        });

        tvSelectorS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (indexselect!=-1){
                    final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    TextView selectedText = TextArray.get(indexselect);
                    // Distance from the text's top-left corner to the finger, in cfDraw
                    // coordinates.
                    float unsur1 = X-selectedText.getX();
                    float unsur2 = Y-selectedText.getY();


                    // Scale the text size by the change in drag distance from the text's corner
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            _jarakAwal = Math.sqrt((unsur1 * unsur1) + (unsur2 * unsur2));
                            _jarakAwalX = X;
                            _jarakAwalY = Y;
                            // The starting size is read in pixels and written back in pixels, so the
                            // size does not change here.
                            _ukuranFontAwal = selectedText.getTextSize();
                            Log.d("pesan","0="+selectedText.getTextSize());
                            selectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) _ukuranFontAwal);
                            Log.d("pesan","1="+selectedText.getTextSize());
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            double baru = Math.sqrt((unsur1 * unsur1) + (unsur2 * unsur2));
                            // The size changes by one fifth of the change in distance. For
                            // example, a 60px text dragged 100px farther out becomes 80px, and
                            // dragging inward shrinks it.
                            double d = _ukuranFontAwal + (baru - _jarakAwal) * 0.2d;
                            Log.d("pesan","1="+d+",2="+_ukuranFontAwal);
                            selectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) d);

                            // Refits the selector frame with the usual 10dp margin, using the size
                            // the text reports at this moment.
                            ViewGroup.LayoutParams layoutParams = llSelector.getLayoutParams();
                            layoutParams.width = selectedText.getWidth();
                            layoutParams.height = selectedText.getHeight();
                            llSelector.setLayoutParams(layoutParams);

                            ViewGroup.LayoutParams layoutParams2 = flSelector.getLayoutParams();
                            layoutParams2.width =(int) (selectedText.getWidth()+dpToPx(EditFixActivity.this,20));
                            layoutParams2.height =(int) (selectedText.getHeight()+dpToPx(EditFixActivity.this,20));
                            flSelector.setLayoutParams(layoutParams2);

                            flSelector.setX(selectedText.getX()-dpToPx(EditFixActivity.this,10));
                            flSelector.setY(selectedText.getY()-dpToPx(EditFixActivity.this,10));

                            break;
                }
                }
                return true;
            }
        });


        mHandlerEffect = new Handler();
        // 200 ms after onCreate the preview size is computed and thumbnail loading starts. The
        // delay lets mVideoView be laid out first, since addPlayer reads its width and height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    if (newString != null){
                        addPlayer(true);
                        extractImage(newString);
                        // A banner ad is requested only when the all-products purchase flag is
                        // off.
                        if (!iapvar.allproduct_v1) {
                            MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_unit_id));
                            AdView mAdView = (AdView) findViewById(R.id.adView);
                            AdRequest adRequest;
                            adRequest = new AdRequest.Builder().build();
                            mAdView.loadAd(adRequest);
                        }
                        Log.d("pesand", "no effects=");
                    }
            }
        }, 200);
    }

    /**
     * A new picker is created for each pick. Request 9777 in onActivityResult is handed to the
     * newest one.
     */
    private void pickFilesSingle() {
        audioPicker = getAudioPicker();
        audioPicker.pickAudio();
    }

    /**
     * The picker reports back to this activity through onAudiosChosen and onError.
     */
    private AudioPicker getAudioPicker() {
        audioPicker = new AudioPicker(this);
        audioPicker.setAudioPickerCallback(this);
        audioPicker.setCacheLocation(400);
        return audioPicker;
    }

    /**
     * Each chosen file opens the trim screen with its original path and its duration cast to int.
     * The trim result comes back as request 101 and adds a sound bar.
     */
    @Override
    public void onAudiosChosen(List<ChosenAudio> files) {
        for (ChosenAudio f : files) {
            Intent revealIntent = new Intent(this, TrimAudioActivity.class);
            revealIntent.putExtra("uri", f.getOriginalPath());
            revealIntent.putExtra("dur", (int)f.getDuration());
            startActivityForResult(revealIntent,101);

        }

    }

    /**
     * Positions the strip for a play position given in microseconds, so that moment sits under the
     * centre line. Thumbnails go back to their 70dp grid from the new origin, and bars keep their
     * lastX offsets. It needs at least one thumbnail.
     */
    private void pelengkapPindah(long position)
    {
        float waktu = (float)position/1000000;
        Log.d("pesan","tvtime."+waktu);
        // jarak is where the first thumbnail must go: the centre minus the time's width in pixels.
        // For example, width 1080, 2.5 s and 210px per 70dp give 540 - 525 = 15.
        float jarak = ((((width/2-waktu*dpToPx(EditFixActivity.this, 70)*1000/waktuItem)))) ;

        for(int i=0;i<ImageArray.size();i++)
        {
            ImageArray.get(i).setX(i*dpToPx(EditFixActivity.this, 70)+jarak);
        }

        for(int i=0;i<ImageArray2.size();i++)
        {
            ImageArray2.get(i).setX(ImageArray2.get(i).getLastX()+jarak);
        }

        for(int i=0;i<ImageArray3.size();i++)
        {
            ImageArray3.get(i).setX(ImageArray3.get(i).getLastX()+jarak);
        }

        // Reads the time back from the first thumbnail's new x, so the label and lastWaktuSecond
        // match the strip. With the numbers above, (540 - 15) / 210 gives 2.5.
        float value = (width/2-ImageArray.get(0).getX())/dpToPx(EditFixActivity.this, 70)*waktuItem/1000;
        lastWaktuSecond =value;
        tvTime.setText(String.format("%.1f", value));
    }

    /**
     * Copies a file into the temp folder on external storage under the given name, creating the
     * folder when needed, and returns the copy. An existing file with that name is overwritten.
     * I/O errors reach the caller after both streams have been closed.
     */
    public static File copyFile(String inputPath,  String nameFile) throws IOException {


        InputStream in = null;
        OutputStream out = null;

        File file = new File(inputPath);
        File folder = new File(Environment.getExternalStorageDirectory(),
                "YoutubeMaker/temp");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file2 = new File(folder.getAbsolutePath()+"/" + nameFile);
        Log.d("pesanp", "file21=" + file.getAbsolutePath());
        try {
            in = new FileInputStream(file);

            out = new FileOutputStream(file2);


            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not positive.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

        }
        finally {
            if(in!=null) {
                in.close();
                in = null;
            }
            if(out!=null) {
                out.close();
                out = null;
            }
        }
        return file2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 9777: result of the audio picker
        if (requestCode == 9777 && resultCode == RESULT_OK) {
            audioPicker.submit(data);
        }

        // 10001 is the purchase screen. The font list is redrawn, and the watermark is shown or
        // hidden according to the purchase flag.
        if (requestCode == 10001 && resultCode == RESULT_OK) {

            fontAdapter.notifyDataSetChanged();

            if(iapvar.watermark_v1) {
                tvWatermark.setVisibility(View.INVISIBLE);
            }else{
                tvWatermark.setVisibility(View.VISIBLE);
            }

        }

        // 101 is trimmed audio from TrimAudioActivity. Its path and duration add a bar with the
        // note icon.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String path2 = data.getStringExtra("uri");
            int duration = data.getIntExtra("dur", 0);
            addSoundFx(path2,duration,true);


        }

        // 1 is a sound chosen from assets. It is copied to the temp folder with spaces in its name
        // replaced by underscores, and it is skipped when the copy returns null.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path2 = data.getStringExtra("result");
            String name2 = data.getStringExtra("result2");
            int duration = data.getIntExtra("dur", 0);
            Log.d("pesanp", "result=" + path2);
            Log.d("pesanp", "result2=" + name2);
            Log.d("pesanp", "duration=" + duration);
            File out = createFileFromInputStream(path2,name2.replace(" ","_"));
            if(out!=null) {
                String path = out.getAbsolutePath();
                addSoundFx(path, duration, true);
            }

            Log.d("pesan", "duration int=" + duration);
        }

        // 2 works like 1, except the bar gets the library icon because note is false.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String path2 = data.getStringExtra("result");
            String name2 = data.getStringExtra("result2");
            int duration = data.getIntExtra("dur", 0);
            Log.d("pesanp", "result=" + path2);
            Log.d("pesanp", "result2=" + name2);
            Log.d("pesanp", "duration=" + duration);
            File out = createFileFromInputStream(path2,name2.replace(" ","_"));
            if(out!=null) {
                String path = out.getAbsolutePath();
                addSoundFx(path, duration, false);
            }

            Log.d("pesan", "duration int=" + duration);

        }

        // 3 is a recording. MediaPlayer reads its duration, and a file it cannot open adds
        // nothing.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            String path2 = data.getStringExtra("result");
            Log.d("pesanp", "path2="+path2);
            MediaPlayer mp2 = MediaPlayer.create(this, Uri.parse(path2));
            int duration = 0;
            if(mp2==null)
            {

            }else {
                duration = mp2.getDuration();
                // The copy's name comes from the app-wide jumlahExternal counter, giving
                // externalfile0.mp3, then externalfile1.mp3, so earlier copies are not
                // overwritten.
                String fileName2 = "externalfile" + ((LogoApplication) this.getApplication()).jumlahExternal + ".mp3";
                ((LogoApplication) this.getApplication()).jumlahExternal++;

                File out = null;
                try {
                    out = copyFile(path2, fileName2);
                    if(out!=null) {
                        String path = out.getAbsolutePath();
                        addSoundFx(path, duration, true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(mp2!=null) {
                mp2.release();
            }

            Log.d("pesanp", "duration=" + duration);
        }

        // 4 is a picked audio uri. A content uri is turned into a file path through MediaStore,
        // and any other uri uses its own path. A missing path or an unreadable file adds nothing.
        if (requestCode == 4 && resultCode == RESULT_OK &&
                data.getData() != null) {

            Uri myUri = data.getData();

            String path = myUri.getPath();
            if(myUri.toString().contains("content://"))
            {
                path = getPathAudio(myUri);
            }

            MediaPlayer mp = MediaPlayer.create(this, myUri);
            // Without a path there is nothing to copy.
            if(mp==null||path==null)
            {

            }else {
                int duration = mp.getDuration();
                String fileName2 = "externalfile" + ((LogoApplication) this.getApplication()).jumlahExternal + ".mp3";
                ((LogoApplication) this.getApplication()).jumlahExternal++;

                File out = null;
                try {
                    out = copyFile(path, fileName2);
                    if(out!=null) {
                        String path2 = out.getAbsolutePath();
                        addSoundFx(path2, duration, true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(mp!=null) {
                mp.release();
            }


        }

    }

    public String getPathAudio(Uri uri) {
        // Only the DATA column is requested, which holds the file path of a MediaStore audio row.
        String[] proj = { MediaStore.Audio.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        // Returns null when the query yields no cursor, no row or no DATA column.
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA);
            String filePath = column_index != -1 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return filePath;
        } else
        return null;


    }

    /**
     * Performs the same lookup with the images DATA column. It returns null when there is no
     * cursor or no rows, and throws when the column is absent. The finally block closes the cursor
     * on every path.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            if(cursor == null)
                return null;
            if(cursor.getCount() <= 0)
                return null;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void addPlayer(boolean visible) {

        int height=0,width=0;

        // The descriptor is opened and closed at once. An IOException is only logged and does not
        // stop the method.
        try (AssetFileDescriptor afd = getContentResolver().openAssetFileDescriptor(Uri.parse(newString), "r")) {
        } catch (IOException e) {
            e.printStackTrace();
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(this, Uri.parse(newString));
        rotation = 0;
        try {
            // Missing or non-numeric rotation metadata leaves rotation at 0.
            rotation  = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        }catch(Exception e){}

        Bitmap bitmapframe =mmr.getFrameAtTime();

        // Every size below comes from this frame, so a video with no decodable frame ends the
        // activity.
        if(bitmapframe==null) {
            try { mmr.release(); } catch (IOException e) {}
            finish();
            return;
        }

        width = bitmapframe.getWidth();
        height = bitmapframe.getHeight();

        Log.d("pesan", "rotatio="+rotation);

        Display d = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);

        int x = p.x;
        int y = p.y;


        // x1 and y1 start as the preview view's size, and the steps below shrink one of them to
        // the frame's aspect.
        int x1 = mVideoView.getWidth();
        int y1 = mVideoView.getHeight();
        int x3 = width;
        int y3 = height;

        // The raw frame size is kept in XahirVid and YahirVid before any scaling.
        XahirVid =width;
        YahirVid =height;

        Log.d("pesan", "x="+width +", y="+height);
        Log.d("pesan", "x1="+x1 +",y1="+y1);
        // Fit the frame's aspect ratio into the view's size
        if(width > height) {
            // For landscape the height follows the width, and for portrait the width follows the
            // height. For example, a 1920x1080 frame in a 1080x1200 view gives 1080x607. A square
            // frame, or one exactly as large as the view along its long side, keeps the view's
            // size.
            if (width < x1)
            {
                y1 = (y3*x1)/x3;

            }
        }

        if(width < height) {
            if (height < y1)
            {
                x1 = (x3*y1)/y3;

            }
        }

        if(width > height) {
            if (width > x1)
            {

                y1 = (y3*x1)/x3;

            }
        }

        if(width < height) {
            if (height > y1)
            {

                x1 = (x3*y1)/y3;

            }
        }

        Log.d("pesan", "x2="+x1 +",y2="+y1);
        Aspect = (float)x1/(float)y1;

        // Xahir and Yahir become the size that every text bitmap is scaled to, and the size of the
        // composed overlay during playback.
        Xahir = x1;
        Yahir = y1;

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(x1, y1);

        // Scaled frame sizes, longest side capped at 720, 360 and 240
         x = width;
         y = height;
        // Each cap keeps the aspect with integer division. For example, 1920x1080 becomes 720x405,
        // then 360x202, then 240x134.
        if(x > y && x > 720)
        {
            y = y*720/x;
            x = 720;
        }
        if(x < y && y > 720)
        {
            x = x*720/y;
            y = 720;
        }
        if(x == y && y > 720)
        {
            y = 720;
            x = 720;
        }

        // The 720-capped size.
        XahirMed =x;
        YahirMed =y;

        if(x > y && x > 360)
        {
            y = y*360/x;
            x = 360;
        }
        if(x < y && y > 360)
        {
            x = x*360/y;
            y = 360;
        }
        if(x == y && y > 360)
        {
            y = 360;
            x = 360;
        }

        // The 360-capped size.
        XahirMedMin =x;
        YahirMedMin =y;

        if(x > y && x > 240)
        {
            y = y*240/x;
            x = 240;
        }
        if(x < y && y > 240)
        {
            x = x*240/y;
            y = 240;
        }
        if(x == y && y > 240)
        {
            y = 240;
            x = 240;
        }

        // The 240-capped size, which extractImage uses for thumbnails.
        XahirKecil =x;
        YahirKecil =y;

        // Only when visible is set is the watermark placed and animated.
        if(visible){
            Bitmap future = mmr.getFrameAtTime();
            if(future!=null) {
                int xxx = future.getWidth();
                int yyy = future.getHeight();
                Log.d("pesan", "xxx=" + xxx + ",yyy=" + yyy);
            }

            // Places the watermark at the bottom-right corner of the fitted video, which is
            // centred inside mVideoView.
            tvWatermark.setX(mVideoView.getWidth()/2+x1/2-tvWatermark.getWidth()) ;
            tvWatermark.setY(mVideoView.getHeight()/2+y1/2-tvWatermark.getHeight());

            if (!iapvar.watermark_v1) {
                tvWatermark.setVisibility(View.VISIBLE);
                anim =
                        (ObjectAnimator) AnimatorInflater.loadAnimator(EditFixActivity.this, R.animator.rotate_animation);
                anim.setTarget(tvWatermark);
                anim.setDuration(750);
                // The first swing starts after 5 s. The end of anim starts anim2 and the end of
                // anim2 starts anim again, so the two keep alternating.
                anim.setStartDelay(5000);
                anim.start();




                anim2 =
                        (ObjectAnimator) AnimatorInflater.loadAnimator(EditFixActivity.this, R.animator.rotate_animation2);
                anim2.setTarget(tvWatermark);
                anim2.setDuration(250);


                Typeface myfont = Typeface.createFromAsset(getAssets(), "font/BebasNeue-Bold.otf");
                tvWatermark.setTypeface(myfont);
                tvWatermark.setText("Made with Youtube Maker");

                anim2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        anim.start();


                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        anim2.start();

                        // Alternate the watermark text on every cycle
                        if(tvWatermark.getText().toString().equals("Made with Youtube Maker"))
                        {
                            tvWatermark.setText("Tap to remove watermark");
                        }else if(tvWatermark.getText().toString().equals("Tap to remove watermark"))
                        {
                            tvWatermark.setText("Made with Youtube Maker");
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }


        }
        // Release errors are ignored, and the method always reaches its end.
        try { mmr.release(); } catch (IOException e) {}

    }

    /**
     * Reads one scaled frame per second on a new thread and posts each one to the UI thread, where
     * the first post builds the strip and restores stored items.
     */
    public void extractImage(final String newString) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();

                // Thumbnails use the 240-capped size, with width and height swapped for videos
                // rotated by 90 or 270 degrees.
                int xak = XahirKecil;
                int yak = YahirKecil;
                if (rotation == 90 || rotation == -270) {
                    xak = YahirKecil;
                    yak = XahirKecil;
                } else if (rotation ==
                        -90 || rotation == 270) {
                    xak = YahirKecil;
                    yak = XahirKecil;
                }
                // The source is the activity's newString field, which onCreate also passes in as
                // the parameter.
                retriever.setDataSource(EditFixActivity.this.newString);
                Log.d("pesand", "xak=" + xak + ",yak=" + yak+",d="+retriever.getMetadata().getInt("duration"));

                long waktumulai = System.currentTimeMillis();

                // One thumbnail per second, the last for a partial second: 4,500 ms gives 5
                // thumbnails.
                jumlahframe = (int) Math.ceil(retriever.getMetadata().getInt("duration") / 1000.0);

                // One thumbnail per second of video
                for (int j = 0; j < jumlahframe; j++) {
                    // getScaledFrameAtTime takes microseconds, so j*1000*1000 is j seconds.
                    Bitmap bitmap = retriever.getScaledFrameAtTime(1000 * j * 1000
                            , 3, xak, yak);
                    if (bitmap != null) {
                        if (rotation != 0 || rotation != 360) {
                            bitmap = rotateBitmap(bitmap, rotation);
                        }
                    }
                    Log.d("pesand", "waktu=" + j);

                    final Bitmap finalBitmap = bitmap;
                    final int finalI = j;

                    // Each frame posts its own UI task. The first task to run builds the strip,
                    // and the later ones replace bitmaps by index.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // The first task adds all jumlahframe thumbnail views at once, each
                            // showing this first frame, so the strip has its full length at once.
                            // Each placeholder is replaced when its own frame arrives.
                            if(barumulai) {
                                barumulai =false;
                                for (int i = 0; i < jumlahframe; i++) {

                                    addImage(i, finalBitmap);
                                }

                                tvPlay.setVisibility(View.VISIBLE);
                                llTextToolButton.setVisibility(View.VISIBLE);
                                llSoundToolButton.setVisibility(View.VISIBLE);
                                llMusicToolButton.setVisibility(View.VISIBLE);
                                llRecordToolButton.setVisibility(View.VISIBLE);


                                // Items stored by an earlier export are rebuilt: each stored text
                                // and its bar by the same index, then each stored sound. This has
                                // to come after the thumbnails, because the copies place their
                                // bars from ImageArray.get(0).
                                if (((LogoApplication) EditFixActivity.this.getApplication()).getTextArray().size() > 0) {
                                    if (((LogoApplication) EditFixActivity.this.getApplication()).getImageArray2().size() > 0) {
                                        ArrayList<TextView> textArray = ((LogoApplication) EditFixActivity.this.getApplication()).getTextArray();
                                        ArrayList<FrameLayout2> imageArray2 = ((LogoApplication) EditFixActivity.this.getApplication()).getImageArray2();

                                        for (int i = 0; i < textArray.size(); i++) {

                                            copyText(textArray.get(i));
                                            copyTextFx(imageArray2.get(i));

                                        }
                                    }

                                }

                                // Stored sounds keep their path, icon type, start and duration.
                                if (((LogoApplication) EditFixActivity.this.getApplication()).getImageArray3().size() > 0) {
                                    ArrayList<FrameLayout2> imageArray3 = ((LogoApplication) EditFixActivity.this.getApplication()).getImageArray3();
                                    for(int i=0;i<imageArray3.size();i++)
                                    {
                                        copySoundFx(imageArray3.get(i));
                                    }
                                }

                                // Then every text covering time 0 is shown, and the last of them
                                // is selected, the same rule the strip drag handler uses.
                                if(ImageArray2.size()>0)
                                {
                                    indexselect = -1;
                                    for(int i=0;i<ImageArray2.size();i++)
                                    {
                                        TextArray.get(i).setVisibility(View.INVISIBLE);
                                        Log.d("pesanA","starttime="+ImageArray2.get(i).getAwal());
                                       if(0>=ImageArray2.get(i).getAwal() && 0<=(ImageArray2.get(i).getAwal()+ImageArray2.get(i).getDuration()))
                                       {
                                           TextArray.get(i).setVisibility(View.VISIBLE);
                                           indexselect = i;
                                       }
                                    }

                                    Log.d("pesanm","indexselect="+indexselect);

                                    if (indexselect != -1)
                                    {



                                        if(indexselect>=0 && indexselect<TextArray.size()) {

                                            ViewGroup.LayoutParams params = llSelector.getLayoutParams();
                                            // Changes the height and width to the specified *pixels*
                                            params.width = TextArray.get(indexselect).getWidth();
                                            params.height = TextArray.get(indexselect).getHeight();
                                            llSelector.setLayoutParams(params);

                                            ViewGroup.LayoutParams params2 = flSelector.getLayoutParams();
                                            params2.width = (int)(TextArray.get(indexselect).getWidth() + dpToPx(EditFixActivity.this, 20));
                                            params2.height = (int)(TextArray.get(indexselect).getHeight() + dpToPx(EditFixActivity.this, 20));
                                            flSelector.setLayoutParams(params2);
                                            flSelector.setX(TextArray.get(indexselect).getX() - dpToPx(EditFixActivity.this, 10));
                                            flSelector.setY(TextArray.get(indexselect).getY() - dpToPx(EditFixActivity.this, 10));
                                            flSelector.setRotation(TextArray.get(indexselect).getRotation());

                                            tvTimeline.setVisibility(View.VISIBLE);
                                        }

                                    }else
                                    {
                                        // Move the selector off screen
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                flSelector.setX(5000);
                                                flSelector.setY(5000);
                                            }
                                        },200);

                                    }


                                }

                            }else{
                                if(finalI<ImageArray.size()) {
                                    ImageArrayBit.set(finalI, finalBitmap);
                                    ImageArray.get(finalI).setImageBitmap(finalBitmap);
                                }
                            }

                        }
                    });
                    // The flag is checked after each post, so onPause stops the loop after at most
                    // one more frame.
                    if(!sudahextract)
                    {
                        break;
                    }

                }
                // The retriever is released on this thread once the loop ends or breaks.
                retriever.release();

                long waktuakhir = System.currentTimeMillis();
                Log.d("pesand", "waktu="+(waktuakhir-waktumulai));


            }

        }).start();



    }

    /**
     * Rotates the image with a matrix. createBitmap sizes the result to the rotated bounds with
     * filtering on, so 90 degrees turns 240x135 into 135x240.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.preRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true);
        return rotatedBitmap;
    }

    /**
     * Acts only when thumbnail k straddles the centre line and either k differs from the last one
     * handled or isRefresh is set. Then, while loadingpreview is true, it clears the selection and
     * moves the selector off screen.
     */
    public void changePreview(int k, boolean isRefresh) {

            // Only react when the thumbnail at k sits under the centre line of the timeline
            if (ImageArray.get(k).getX() <= width / 2 && ImageArray.get(k).getX() + dpToPx(this, 70) >= width / 2 && (k != lastTimeline || isRefresh)) {

                lastTimeline = k;

                if( loadingpreview )
                {

                    flSelector.setX(5000);
                    indexselect = -1;

                    tvTimeline.setVisibility(View.INVISIBLE);


                }
            }

    }

    /**
     * Appends thumbnail ko to ImageArray, ImageArrayBit and flTimeline together, keeping the lists
     * aligned by index. Callers must add in order 0, 1, 2 and so on, because ko - 1 is read.
     */
    private void addImage(int ko, Bitmap bitmap) {
        view = layoutInflater.inflate(R.layout.image_layout, cfDraw, false);


        final ImageView thumbnail = (ImageView) view.findViewById(R.id.image);

        Log.d("pesan", "kol=" + ko);

        // Thumbnail 0 starts on the centre line, so time 0 is under it at first. Each next
        // thumbnail goes 70dp to the right of the previous one.
        if (ko == 0) {
            thumbnail.setX(width / 2);
        } else {
            thumbnail.setX(ImageArray.get(ko - 1).getX() + dpToPx(EditFixActivity.this, 70));
        }

        thumbnail.setY(40);

        ImageArrayBit.add(bitmap);

        ImageArray.add(thumbnail);
        flTimeline.addView(thumbnail);
        thumbnail.setImageBitmap(bitmap);
        Log.d("pesan", "ran=" + Math.random());
    }

    /**
     * Angle in degrees of the vector from (endX, endY) to (startX, startY), mapped into [0, 360).
     * A point straight to the right gives 0, and one straight below gives 90, because screen y
     * grows downward.
     */
    public float getAngle(double startX, double startY, double endX, double endY) {
        float angle = (float) Math.toDegrees(Math.atan2(startY - endY, startX - endX));
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * Builds the overlay list: a blank first entry, then one item per file in assets img/, each
     * paired with the same-named .ts file under assets video/. Nothing past the blank entry is
     * added unless img/ holds more than one file.
     */
    private void addOverlay()
    {
        overlayList.add(new DataItem("", "" , ""));

        String[] list = new String[1];
        try
        {
            list = this.getAssets().list("img");
        } catch (IOException ignored) {}

        if( list.length > 1 )
            for (int i = 0; i < list.length; i++)
            {
                String iiS = "file:///android_asset/img/" + list[i];
                String iiVS = "file:///android_asset/video/" + list[i].replace(".png", ".ts");

                overlayList.add(new DataItem(iiVS, iiS , ""));
            }

        overlayAdapter.notifyDataSetChanged();

    }

    /**
     * A fixed palette of ARGB hex strings stored as item titles. The color picker parses the title
     * at the tapped position with Color.parseColor.
     */
    private void addcolor()
    {
        colorList = new ArrayList<>();
        colorList.add(new DataItem("#FFFAFAFA", "" , ""));
        colorList.add(new DataItem("#FFF5F5F5", "" , ""));
        colorList.add(new DataItem("#FFEEEEEE", "" , ""));
        colorList.add(new DataItem("#FFE0E0E0", "" , ""));
        colorList.add(new DataItem("#FFBDBDBD", "" , ""));
        colorList.add(new DataItem("#FF9E9E9E", "" , ""));
        colorList.add(new DataItem("#FF757575", "" , ""));
        colorList.add(new DataItem("#FF616161", "" , ""));
        colorList.add(new DataItem("#FF424242", "" , ""));
        colorList.add(new DataItem("#FF212121", "" , ""));

        colorList.add(new DataItem("#FFFF8A80", "" , ""));
        colorList.add(new DataItem("#FFFF5252", "" , ""));
        colorList.add(new DataItem("#FFFF1744", "" , ""));
        colorList.add(new DataItem("#FFd50000", "" , ""));

        colorList.add(new DataItem("#FFFF80AB", "" , ""));
        colorList.add(new DataItem("#FFFF4081", "" , ""));
        colorList.add(new DataItem("#FFF50057", "" , ""));
        colorList.add(new DataItem("#FFC51162", "" , ""));

        colorList.add(new DataItem("#FFEA80FC", "" , ""));
        colorList.add(new DataItem("#FFE040FB", "" , ""));
        colorList.add(new DataItem("#FFD500F9", "" , ""));
        colorList.add(new DataItem("#FFAA00FF", "" , ""));

        colorList.add(new DataItem("#FFB388FF", "" , ""));
        colorList.add(new DataItem("#FF7C4DFF", "" , ""));
        colorList.add(new DataItem("#FF651FFF", "" , ""));
        colorList.add(new DataItem("#FF6200EA", "" , ""));

        colorList.add(new DataItem("#FF8C9EFF", "" , ""));
        colorList.add(new DataItem("#FF536DFE", "" , ""));
        colorList.add(new DataItem("#FF3D5AFE", "" , ""));
        colorList.add(new DataItem("#FF304FFE", "" , ""));

        colorList.add(new DataItem("#FF82B1FF", "" , ""));
        colorList.add(new DataItem("#FF448AFF", "" , ""));
        colorList.add(new DataItem("#FF2979FF", "" , ""));
        colorList.add(new DataItem("#FF2962FF", "" , ""));

        colorList.add(new DataItem("#FF80D8FF", "" , ""));
        colorList.add(new DataItem("#FF40C4FF", "" , ""));
        colorList.add(new DataItem("#FF00B0FF", "" , ""));
        colorList.add(new DataItem("#FF0091EA", "" , ""));

        colorList.add(new DataItem("#FF84FFFF", "" , ""));
        colorList.add(new DataItem("#FF18FFFF", "" , ""));
        colorList.add(new DataItem("#FF00E5FF", "" , ""));
        colorList.add(new DataItem("#FF00B8D4", "" , ""));

        colorList.add(new DataItem("#FFA7FFEB", "" , ""));
        colorList.add(new DataItem("#FF64FFDA", "" , ""));
        colorList.add(new DataItem("#FF1DE9B6", "" , ""));
        colorList.add(new DataItem("#FF00BFA5", "" , ""));

        colorList.add(new DataItem("#FFB9F6CA", "" , ""));
        colorList.add(new DataItem("#FF69F0AE", "" , ""));
        colorList.add(new DataItem("#FF00E676", "" , ""));
        colorList.add(new DataItem("#FF00C853", "" , ""));

        colorList.add(new DataItem("#FFCCFF90", "" , ""));
        colorList.add(new DataItem("#FFB2FF59", "" , ""));
        colorList.add(new DataItem("#FF76FF03", "" , ""));
        colorList.add(new DataItem("#FF64DD17", "" , ""));

        colorList.add(new DataItem("#FFF4FF81", "" , ""));
        colorList.add(new DataItem("#FFEEFF41", "" , ""));
        colorList.add(new DataItem("#FFC6FF00", "" , ""));
        colorList.add(new DataItem("#FFAEEA00", "" , ""));

        colorList.add(new DataItem("#FFFFFF8D", "" , ""));
        colorList.add(new DataItem("#FFFFFF00", "" , ""));
        colorList.add(new DataItem("#FFFFEA00", "" , ""));
        colorList.add(new DataItem("#FFFFD600", "" , ""));

        colorList.add(new DataItem("#FFFFE57F", "" , ""));
        colorList.add(new DataItem("#FFFFD740", "" , ""));
        colorList.add(new DataItem("#FFFFC400", "" , ""));
        colorList.add(new DataItem("#FFFFAB00", "" , ""));

        colorList.add(new DataItem("#FFFFD180", "" , ""));
        colorList.add(new DataItem("#FFFFAB40", "" , ""));
        colorList.add(new DataItem("#FFFF9100", "" , ""));
        colorList.add(new DataItem("#FFFF6D00", "" , ""));

        colorList.add(new DataItem("#FFFF9E80", "" , ""));
        colorList.add(new DataItem("#FFFF6E40", "" , ""));
        colorList.add(new DataItem("#FFFF3D00", "" , ""));
        colorList.add(new DataItem("#FFDD2C00", "" , ""));

    }

    /**
     * Adds one item per file in assets font/. The file name is kept for loading, and a display
     * title drops .otf and turns - and _ into spaces, so Some-Font_Bold.otf shows as Some Font
     * Bold.
     */
    private void addFont()
    {
        String[] list = new String[1];
        try
        {
            list = this.getAssets().list("font");
        } catch (IOException ignored) {}

        // Nothing is added when font/ lists one file or none.
        if( list.length > 1 )
            for (int i = 0; i < list.length; i++)
            {

                String iiS = list[i];
                String iiVS = list[i].replace(".otf", "");
                iiVS = iiVS.replace("-"," ");
                iiVS = iiVS.replace("_"," ");

                fontList.add(new DataItem(iiVS, iiS , ""));

            }

        fontAdapter.notifyDataSetChanged();

    }

    /**
     * Reopens the label dialog for the selected text. Confirming replaces that text and its bar
     * with new ones that keep the old position, size, rotation, color, font and timing.
     */
    private void doubleTapText() {
        llMainMenu.setVisibility(View.GONE);

        rbRange.setRangePinsByIndices(0,2);


        AlertDialog.Builder builder = new AlertDialog.Builder(EditFixActivity.this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.alert_label_editor, null);
        builder.setView(dialogLayout);

        final EditText editText = (EditText) dialogLayout.findViewById(R.id.label_field);
        ImageView dbutton1 = (ImageView) dialogLayout.findViewById(R.id.d_close);
        ImageView dbutton2 = (ImageView) dialogLayout.findViewById(R.id.d_check);
        final AlertDialog alertDialog = builder.create();

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        alertDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);

        // Prefills the field with the selected text and puts the cursor at its end.
        if (indexselect != -1) {
            editText.setText(TextArray.get(indexselect).getText().toString());
            editText.setSelection(editText.getText().length());
        }


        dbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                            }
                        });
                    }
                }, 1000L);

                llFont.setVisibility(View.GONE);
                llMainMenu.setVisibility(View.VISIBLE);
                llTextMenu.setVisibility(View.GONE);

            }
        });
        dbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing an existing text: remember its properties, then remove it so it can be re-added
                boolean edit = indexselect != -1;
                if (edit) {
                    // These reads must happen before the removes below, because afterwards
                    // indexselect no longer points at this text.
                    lastEditProperty_X = TextArray.get(indexselect).getX();
                    lastEditProperty_Y = TextArray.get(indexselect).getY();
                    lastEditProperty_Rot = TextArray.get(indexselect).getRotation();
                    lastEditProperty_Size = TextArray.get(indexselect).getTextSize();
                    lastEditProperty_Color = TextArray.get(indexselect).getTextColors();
                    lastEditProperty_Font = TextArray.get(indexselect).getTypeface();

                    lastEditProperty2_X = ImageArray2.get(indexselect).getX();
                    lastEditProperty2_Width = ImageArray2.get(indexselect).getWidth();
                    lastEditProperty2_LastX = ImageArray2.get(indexselect).getLastX();
                    lastEditProperty2_Duration = ImageArray2.get(indexselect).getDuration();
                    lastEditProperty2_Awal = ImageArray2.get(indexselect).getAwal();


                    // Removes the old view and bar at the same index, so both lists stay aligned
                    // before the replacement is appended.
                    cfDraw.removeView(TextArray.get(indexselect));
                    TextArray.remove(indexselect);

                    flTimeline.removeView(ImageArray2.get(indexselect));
                    ImageArray2.remove(indexselect);

                    tvTimeline.setVisibility(View.INVISIBLE);

                    flSelector.setX(5000-dpToPx(EditFixActivity.this, 10));
                    flSelector.setY(5000-dpToPx(EditFixActivity.this, 10));

                    indexselect = -1;
                }

                editTextMode = true;
                // If an existing text was being edited and the field is now empty, it has already
                // been removed above and is not added back, so clearing the field deletes that
                // text. An empty field shows the main menu again.
                if (editText.getText().toString().length() > 0) {

                    // When an existing text was edited, addText and addTextFx apply the properties
                    // stored above; a new text gets the defaults.
                    addText(editText.getText().toString(), editText.getWidth(), editText.getHeight(), edit);
                    resetView();

                    llFont.setVisibility(View.VISIBLE);
                    llMainMenu.setVisibility(View.GONE);
                    llTextMenu.setVisibility(View.VISIBLE);

                    addTextFx(edit);

                    fontAdapter.notifyDataSetChanged();
                    colorAdapter.notifyDataSetChanged();

                } else llMainMenu.setVisibility(View.VISIBLE);
                alertDialog.dismiss();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                            }
                        });
                    }
                }, 1000L);

            }
        });
    }

    /**
     * Creates a TextView on cfDraw, centres it using the given field size, selects it and appends
     * it to TextArray. Its listener drags it in edit mode and opens doubleTapText on a double tap.
     * The caller must then add its bar with addTextFx so TextArray and ImageArray2 stay aligned.
     */
    private void addText(String str, int width, int height, boolean edited) {
        view = layoutInflater.inflate(R.layout.text_layout, cfDraw, false);


        final TextView testext1 = (TextView) view.findViewById(R.id.text);



        Log.d("pesan", "xxo=" + width + ",yyo=" + height);

        testext1.setText(str);

        // Centring example: a 1080px canvas and a 300px-wide field give x = 540 - 150 = 390. When
        // edited is true this is overwritten below.
        testext1.setX((cfDraw.getWidth() / 2) - (width / 2));

        testext1.setY((cfDraw.getHeight() / 2) - (height / 2));




        testext1.setTextColor(Color.parseColor("#f5f5f5"));
        cfDraw.addView(testext1);


        // The new text's index equals the current size, because it is appended below.
        indexselect = TextArray.size();
        tvTimeline.setVisibility(View.VISIBLE);

        // When the text replaces an edited one, the saved position, rotation, pixel size, color
        // and font override the defaults. A null color or font keeps the default.
        if (edited) {
            testext1.setX(lastEditProperty_X);
            testext1.setY(lastEditProperty_Y);

            testext1.setRotation(lastEditProperty_Rot);
            testext1.setTextSize(TypedValue.COMPLEX_UNIT_PX, lastEditProperty_Size);

            if (lastEditProperty_Color != null)
                testext1.setTextColor(lastEditProperty_Color);

            if (lastEditProperty_Font != null)
                testext1.setTypeface(lastEditProperty_Font);

        }



        // Wait for the text to be laid out before fitting the selector around it
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {



                flSelector.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = llSelector.getLayoutParams();
                params.width = testext1.getWidth();
                params.height = testext1.getHeight();
                llSelector.setLayoutParams(params);

                ViewGroup.LayoutParams flparams = flSelector.getLayoutParams();
                flparams.width = (int) (testext1.getWidth() + dpToPx(EditFixActivity.this, 20));
                flparams.height = (int) (testext1.getHeight() + dpToPx(EditFixActivity.this, 20));
                flSelector.setLayoutParams(flparams);


                flSelector.setX(testext1.getX() - dpToPx(EditFixActivity.this, 10));
                flSelector.setY(testext1.getY() - dpToPx(EditFixActivity.this, 10));
                flSelector.setRotation(testext1.getRotation());

            }
        }, 200);



        Log.d("pesan", "goneeeee------");


        TextArray.add(testext1);

        testext1.setOnTouchListener(new View.OnTouchListener() {

            private View mainview = null;

            private boolean doubleTap = false;
            private GestureDetector gestureDetector = new GestureDetector(EditFixActivity.this, new GestureDetector.SimpleOnGestureListener() {


                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    Log.d("pesan", "onDoubleTap===");
                    doubleTapText();
                    return super.onDoubleTap(e);
                }

            });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the finger's offset from the view's corner, so a move keeps it
                        // and the text does not jump under the finger.
                        _xDelta = X - (int) view.getX();
                        _yDelta = Y - (int) view.getY();

                        ViewGroup.LayoutParams params = llSelector.getLayoutParams();
                        params.width = view.getWidth();
                        params.height = view.getHeight();
                        llSelector.setLayoutParams(params);

                        ViewGroup.LayoutParams flparams = flSelector.getLayoutParams();
                        flparams.width = (int) (view.getWidth() + dpToPx(EditFixActivity.this, 20));
                        flparams.height = (int) (view.getHeight() + dpToPx(EditFixActivity.this, 20));
                        flSelector.setLayoutParams(flparams);


                        flSelector.setX(view.getX() - dpToPx(EditFixActivity.this, 10));
                        flSelector.setY(view.getY() - dpToPx(EditFixActivity.this, 10));
                        flSelector.setRotation(view.getRotation());


                        // Touching a text selects it by identity in TextArray and shows the time
                        // button.
                        for (int i = 0; i < TextArray.size(); i++) {
                            if (view == TextArray.get(i)) {
                                indexselect = i;
                                tvTimeline.setVisibility(View.VISIBLE);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Texts can be dragged only in edit mode. editTextMode is set when a text
                        // is confirmed through a label dialog.
                        if (indexselect != -1 && editTextMode) {
                            view.setX(X - _xDelta);
                            view.setY(Y - _yDelta);
                            flSelector.setX(X - _xDelta - dpToPx(EditFixActivity.this, 10));
                            flSelector.setY(Y - _yDelta - dpToPx(EditFixActivity.this, 10));
                        }
                        break;
                }
                mainview = view;

                // Every event also goes to the gesture detector so it can recognise a double tap.
                gestureDetector.onTouchEvent(event);

                return true;
            }
        });


    }

    /**
     * Rebuilds a stored text on this canvas with its text, pixel size, typeface, rotation,
     * position and colors, then selects it and appends it to TextArray. Unlike addText, dragging
     * it needs only a selection, not editTextMode.
     */
    private void copyText(TextView tv){
        view = layoutInflater.inflate(R.layout.text_layout, cfDraw, false);

        final TextView testext1 = (TextView)view.findViewById(R.id.text);
        testext1.setText(tv.getText());
        // The size goes back in pixels because getTextSize returns pixels. Setting it in the
        // default unit would enlarge it on dense screens.
        testext1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize());
        testext1.setTypeface(tv.getTypeface());
        testext1.setRotation(tv.getRotation());
        testext1.setX(tv.getX());
        testext1.setY(tv.getY());
        testext1.setTextColor(tv.getTextColors());

        cfDraw.addView(testext1);
        // The index equals the current size because the text is appended below.
        indexselect = TextArray.size();
        tvTimeline.setVisibility(View.VISIBLE);

        // Wait for layout so the copied text has its measured size
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flSelector.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams vlp = llSelector.getLayoutParams();
                vlp.width = testext1.getWidth();
                vlp.height = testext1.getHeight();
                llSelector.setLayoutParams(vlp);

                ViewGroup.LayoutParams vlpf = flSelector.getLayoutParams();
                vlpf.width = (int) (testext1.getWidth() + dpToPx(EditFixActivity.this, 20));
                vlpf.height = (int) (testext1.getHeight() + dpToPx(EditFixActivity.this, 20));
                flSelector.setLayoutParams(vlpf);

                flSelector.setX(testext1.getX() - dpToPx(EditFixActivity.this, 10));
                flSelector.setY(testext1.getY() - dpToPx(EditFixActivity.this, 10));

                flSelector.setRotation(testext1.getRotation());
            }
        }, 100);
        Log.d("pesan", "goneeeee------");
        TextArray.add(testext1);

        testext1.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(EditFixActivity.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override public boolean onDoubleTap(MotionEvent e) {
                            Log.d("pesan","onDoubleTap");
                            doubleTapText();
                            return super.onDoubleTap(e);
                        }
                    });
            private boolean doubleTap = false;

            private View mainview = null;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            _xDelta = X - (int) view.getX();
                            _yDelta = Y - (int) view.getY();

                            ViewGroup.LayoutParams vlp = llSelector.getLayoutParams();
                            vlp.width = view.getWidth();
                            vlp.height = view.getHeight();
                            llSelector.setLayoutParams(vlp);

                            ViewGroup.LayoutParams vlpf = flSelector.getLayoutParams();
                            vlpf.width = (int) (view.getWidth() + dpToPx(EditFixActivity.this, 20));
                            vlpf.height = (int) (view.getHeight() + dpToPx(EditFixActivity.this, 20));
                            flSelector.setLayoutParams(vlpf);

                            flSelector.setX(view.getX() - dpToPx(EditFixActivity.this, 10));
                            flSelector.setY(view.getY() - dpToPx(EditFixActivity.this, 10));

                            flSelector.setRotation(view.getRotation());

                            for (int i=0;i<TextArray.size();i++){
                                if (view == TextArray.get(i)){
                                    indexselect = i;
                                    tvTimeline.setVisibility(View.VISIBLE);
                                }

                            }

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The text follows the finger, and the selector follows with its 10dp
                            // margin.
                            if (indexselect!=-1) {
                                view.setX(X - _xDelta);
                                view.setY(Y - _yDelta);

                                flSelector.setX(X - _xDelta-dpToPx(EditFixActivity.this, 10));
                                flSelector.setY(Y - _yDelta-dpToPx(EditFixActivity.this, 10));
                            }
                            break;
                    }

                mainview = view;
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Adds the bar for the text just added. By default it is 140dp wide at the centre line, its
     * duration is the range bar's span, and its start is the centre-line time. The left handle
     * resizes and moves the bar, the right handle only resizes it, and a body drag shifts its
     * start.
     */
    private void addTextFx(boolean edited){
        view = layoutInflater.inflate(R.layout.image_layout2, cfDraw, false);
        final FrameLayout2 layout2 = (FrameLayout2)view.findViewById(R.id.container);
        final ImageView2 iv = (ImageView2)view.findViewById(R.id.image);

        Bitmap bitmap = createCheckerBoard(10, 300);
        if (bitmap != null) {
            iv.setImageResource(R.drawable.nn_004);
        }
        ViewGroup.LayoutParams vlp = layout2.getLayoutParams();
        Log.d("pesan","lebar="+waktuItem);
        Log.d("pesan","lebar="+(int) (dpToPx(this, 70)*2 / (waktuItem/1000)));
        // Two seconds of width: 70dp for each second, divided by waktuItem in seconds.
        vlp.width = (int) (dpToPx(this, 70)*2 / (waktuItem/1000));

        layout2.setLayoutParams(vlp);
        layout2.setX(width/2);
        layout2.setY(40+dpToPx(this, 10)/2);
        // lastX is the offset from the first thumbnail, and awal is the same offset in seconds.
        // For example, a first thumbnail at -300 on a 1080 screen at 210px per second gives a
        // lastX of 840 and an awal of 4.0.
        layout2.setLastX(width/2-ImageArray.get(0).getX());
        // The duration comes from the span between the range bar's pins.
        layout2.setDuration(rbRange.getRightIndex()-rbRange.getLeftIndex());
        layout2.setAwal(waktuItem/1000*(width/2-ImageArray.get(0).getX())/dpToPx(this, 70));

        // When edited is set, the lastEditProperty2 values replace the default width, position,
        // duration and start computed above.
        if (edited){
            ViewGroup.LayoutParams vlp2 = layout2.getLayoutParams();
            vlp2.width = lastEditProperty2_Width;
            layout2.setLayoutParams(vlp2);
            layout2.setX(lastEditProperty2_X);
            layout2.setLastX(lastEditProperty2_LastX);
            layout2.setDuration(lastEditProperty2_Duration);
            layout2.setAwal(lastEditProperty2_Awal);
        }
        // Appended right after the matching text, which keeps ImageArray2 aligned with TextArray.
        ImageArray2.add(layout2);
        flTimeline.addView(layout2);

        final ImageView iv_left = (ImageView)view.findViewById(R.id.iv_left);
        final ImageView iv_right= (ImageView)view.findViewById(R.id.iv_right);
        iv_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX() - getRelativeLeft(flTimeline);
                final int Y = (int) event.getRawY() - getRelativeTop(flTimeline);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("pesan","left--");
                        if (ImageArray2.size()>0){
                            for (int i=0;i<ImageArray2.size();i++){
                                if (view == ImageArray2.get(i).findViewById(R.id.iv_left)){
                                    Log.d("pesan","sama="+i);
                                    indexselectImg = i;
                                }

                            }
                            Log.d("pesan","selected="+indexselectImg);
                            if (indexselectImg != -1) {
                                rightDrag = true;
                                // _xDelta is the finger's start x, _xDelta2 the grip offset inside
                                // the bar, and _wDelta the width at the start.
                                _xDelta = X;
                                _xDelta2 = X - (int) ImageArray2.get(indexselectImg).getX();
                                _wDelta = ImageArray2.get(indexselectImg).getWidth();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (rightDrag && indexselectImg!=-1){
                            // Moving the finger left widens the bar by the same amount. For
                            // example, width 420, start x 600 and current x 550 give 470.
                            int C = _wDelta+_xDelta - X;
                            // A handle dragged past the opposite edge leaves the clip as it was.
                            if (C <= 0) break;

                            Log.d("pesan","delta="+C);
                            // Converts the width in pixels to seconds, so 470px at 210px per
                            // thumbnail is about 2.24 s.
                            float lebar = C / dpToPx(EditFixActivity.this, 70) * waktuItem / 1000;

                            Log.d("pesan","lebar="+lebar);
                            ViewGroup.LayoutParams vlp = ImageArray2.get(indexselectImg).getLayoutParams();
                            vlp.width = C;
                            ImageArray2.get(indexselectImg).setLayoutParams(vlp);
                            ImageArray2.get(indexselectImg).setDuration(lebar);
                            // The left edge follows the finger at its grip offset while the width
                            // changes by the opposite amount, so the right edge stays fixed. lastX
                            // and awal are recomputed from the new x.
                            ImageArray2.get(indexselectImg).setX(X-_xDelta2);
                            ImageArray2.get(indexselectImg).setLastX(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX());
                            float awal  = waktuItem/1000*(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX()) / dpToPx(EditFixActivity.this, 70);
                            ImageArray2.get(indexselectImg).setAwal(awal);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d("pesan","up");
                        rightDrag = false;
                        break;
                }

                return true;
            }
        });
        iv_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX() - getRelativeLeft(flTimeline);
                final int Y = (int) event.getRawY() - getRelativeTop(flTimeline);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("pesan","right--");
                        if (ImageArray2.size()>0){
                            _xDelta = X;
                            rightDrag = true;
                            for (int i=0;i<ImageArray2.size();i++){
                                if (view == ImageArray2.get(i).findViewById(R.id.iv_right)){
                                    Log.d("pesan","sama="+i);
                                    indexselectImg = i;
                                }

                            }
                            if (indexselectImg != -1) {
                                _wDelta = ImageArray2.get(indexselectImg).getWidth();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (rightDrag && indexselectImg!=-1){
                            // The width grows with the finger's travel. For example, a width of
                            // 420 and a 60px move right give 480, about 2.29 s at 210px per
                            // second.
                            int C = X-_xDelta+_wDelta;
                            if (C <= 0) break;

                            Log.d("pesan","delta="+C);
                            float lebar = C / dpToPx(EditFixActivity.this, 70) * waktuItem / 1000;

                            Log.d("pesan","lebar="+lebar);
                            ViewGroup.LayoutParams vlp = ImageArray2.get(indexselectImg).getLayoutParams();
                            vlp.width = C;
                            ImageArray2.get(indexselectImg).setLayoutParams(vlp);
                            // Only the width and the duration change, so the start stays put.
                            ImageArray2.get(indexselectImg).setDuration(lebar);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d("pesan","up");
                        rightDrag = false;
                        break;

                }

                return true;
            }
        });
        layout2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX() - getRelativeLeft(flTimeline);
                final int Y = (int) event.getRawY() - getRelativeTop(flTimeline);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("pesan","utama---");
                        if (ImageArray2.size()>0){
                            _xDelta = X - (int) view.getX();
                            _yDelta = Y - (int) view.getY();
                            draging2 = true;

                            for (int i=0;i<ImageArray2.size();i++){
                                if (view == ImageArray2.get(i)){
                                    Log.d("pesan","sama="+i);
                                    indexselectImg = i;
                                }

                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (draging2){
                            // Dragging the body shifts the bar and recomputes its offset and
                            // start, while its width and duration stay the same.
                            view.setX(X - _xDelta);
                            ImageArray2.get(indexselectImg).setLastX(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX());
                            float awal  = waktuItem/1000*(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX()) / dpToPx(EditFixActivity.this, 70);
                            Log.d("pesanA","----------------awal="+awal);
                            ImageArray2.get(indexselectImg).setAwal(awal);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d("pesan","up");
                        draging2 = false;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Adds a sound bar at the centre-line time, as wide as the clip at 70dp per second, and stores
     * the file path that both playback and the export mix read. Its right handle deletes the bar,
     * and its body can be dragged but not to the left of the first thumbnail.
     */
    private void addSoundFx(String path, int duration, boolean note){
        addSoundBol = true;
        view = layoutInflater.inflate(R.layout.image_layout3, cfDraw, false);
        final FrameLayout2 layout2 = (FrameLayout2)view.findViewById(R.id.container);
        final ImageView2 iv = (ImageView2)view.findViewById(R.id.image);

        Bitmap bitmap = createCheckerBoard(10, 300);
        if (bitmap != null) {
            if (note){
                iv.setImageResource(R.drawable.ic_music_note_black_24dp);
            } else {
                iv.setImageResource(R.drawable.ic_library_music_black_24dp);
            }
        }
        ViewGroup.LayoutParams vlp = layout2.getLayoutParams();
        Log.d("pesan","lebar="+waktuItem);
        Log.d("pesanp","lebar="+(int) (dpToPx(this, 70)*((float)duration/1000) / (waktuItem/1000)));
        // For example, a 4,500 ms clip at 210px per second is 945px wide.
        vlp.width = (int) (dpToPx(this, 70)*((float)duration/1000) / (waktuItem/1000));

        layout2.setLayoutParams(vlp);
        layout2.setGambarSound(note);
        layout2.setPath(path);
        layout2.setX(width/2);
        // Sound bars sit 35dp below the 40px line, while text bars sit 5dp below it.
        layout2.setY(40+dpToPx(this, 70)/2);
        // Start offset and start time are measured from the first thumbnail, the same way as for
        // text bars.
        layout2.setLastX(width/2-ImageArray.get(0).getX());
        layout2.setDuration((float)duration/1000);
        layout2.setAwal(waktuItem/1000*(width/2-ImageArray.get(0).getX())/dpToPx(this, 70));


        ImageArray3.add(layout2);
        flTimeline.addView(layout2);

        final ImageView iv_left = (ImageView)view.findViewById(R.id.iv_left);
        final ImageView iv_right= (ImageView)view.findViewById(R.id.iv_right);

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar is found by its delete handle's identity, then removed from the strip
                // and from ImageArray3.
                int indexHapus = -1;
                for (int i=0;i<ImageArray3.size();i++){
                    if (view == ImageArray3.get(i).findViewById(R.id.iv_right)){
                        indexHapus = i;
                    }
                }
                if (indexHapus!=-1) {
                    flTimeline.removeView(ImageArray3.get(indexHapus));
                    ImageArray3.remove(indexHapus);

                }
            }
        });

        layout2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX() - getRelativeLeft(flTimeline);
                final int Y = (int) event.getRawY() - getRelativeTop(flTimeline);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("pesan","utama---");
                        if (ImageArray3.size()>0){
                            _xDelta = X - (int) view.getX();
                            _yDelta = Y - (int) view.getY();
                            draging2 = true;

                            for (int i=0;i<ImageArray3.size();i++){
                                if (view == ImageArray3.get(i)){
                                    Log.d("pesan","sama="+i);
                                    indexselectImg = i;
                                }

                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (draging2 && ImageArray3.size()>0){
                            // Keep the sound clip from moving left of the timeline start
                            if (X - _xDelta > ImageArray.get(0).getX()) {
                                // The bar moves, and its offset and start time are recomputed,
                                // which also changes the export's adelay for this sound.
                                view.setX(X - _xDelta);
                                ImageArray3.get(indexselectImg).setLastX(ImageArray3.get(indexselectImg).getX() - ImageArray.get(0).getX());
                                float awal = waktuItem / 1000 * (ImageArray3.get(indexselectImg).getX() - ImageArray.get(0).getX()) / dpToPx(EditFixActivity.this, 70);
                                Log.d("pesanA", "----------------awal=" + awal);
                                ImageArray3.get(indexselectImg).setAwal(awal);

                                addSoundBol = true;
                            }


                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d("pesan","up");
                        draging2 = false;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds a stored text bar from its duration and start, so it lands at the same time on the
     * new strip. For example, a start of 2.5 s and a length of 3 s at 210px per second give an
     * offset of 525 and a width of 630. The handle and body listeners behave like those in
     * addTextFx.
     */
    private void copyTextFx(FrameLayout2 it) {
        view = layoutInflater.inflate(R.layout.image_layout2, cfDraw, false);

        final FrameLayout2 container = (FrameLayout2) view.findViewById(R.id.container);
        final ImageView2 image = (ImageView2) view.findViewById(R.id.image);

                        if (createCheckerBoard(10, 300) != null) {
                            image.setImageResource(R.drawable.nn_004);
                        }

                        ViewGroup.LayoutParams ukuran = container.getLayoutParams();
                        Log.d("pesan", "lebar="+waktuItem );

                        // The width is 70dp per second of the stored duration.
                        ukuran.width=(int)((dpToPx(this,70)*it.getDuration())/(waktuItem/1000));
                        container.setLayoutParams(ukuran);
                        // x is the first thumbnail's x plus the start in pixels, truncated to int,
                        // and lastX stores that same offset.
                        float cx2 = ImageArray.get(0).getX()+(int) ((dpToPx(this,70)*it.getAwal())/(waktuItem/1000));
                        container.setX(cx2);
                        container.setY(40+dpToPx(this, 10) / 2);
                        container.setLastX(cx2-ImageArray.get(0).getX());
                        container.setDuration(it.getDuration());
                        container.setAwal(it.getAwal());

                        Log.d("pesan", "range="+(rbRange.getRightIndex()-rbRange.getLeftIndex()));
                        ImageArray2.add(container);
                        flTimeline.addView(container);

                        //-----------------left-------------------------

                        final ImageView ivLeft=(ImageView) view.findViewById(R.id.iv_left);
                        final ImageView ivRight=(ImageView) view.findViewById(R.id.iv_right);

                        ivLeft.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                final int X = (int) event.getRawX()  - getRelativeLeft(flTimeline);
                                final int Y = (int) event.getRawY()  - getRelativeTop(flTimeline);

                                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_DOWN:

                                        Log.d("pesan","left--");
                                        if (ImageArray2.size()>0){
                                            for (int j = 0; j < ImageArray2.size(); j++) {
                                                View data = ImageArray2.get(j);
                                                data = data.findViewById(R.id.iv_left);
                                                if (view == data ) {
                                                    Log.d("pesan","sama="+j);
                                                    indexselectImg = j;
                                                }
                                            }

                                            Log.d("pesan","selected="+indexselectImg);
                                            if (indexselectImg!=-1){
                                                rightDrag=true;
                                                _xDelta = X;
                                                // Stores the grip offset inside the bar, which the
                                                // move handler uses to keep the left edge under the
                                                // finger.
                                                _xDelta2=(int) (X-ImageArray2.get(indexselectImg).getX());
                                                _wDelta = ImageArray2.get(indexselectImg).getWidth();
                                            }

                                        }
                                        break;

                                    case MotionEvent.ACTION_UP:
                                        Log.d("pesan","up");
                                        rightDrag =false;
                                        break;


                                    case MotionEvent.ACTION_MOVE:
                                        int delta;
                                            if (rightDrag && indexselectImg!=-1) {
                                                // dragging the left handle resizes and moves the item together
                                                delta=_wDelta+ (_xDelta - X);
                                                // Past the opposite edge the item is left as it was.
                                                if (delta <= 0) break;
                                                Log.d("pesan","delta="+delta);
                                                // Converts the width in pixels to seconds at 70dp
                                                // per waktuItem milliseconds.
                                                float lebar= ((delta/dpToPx(EditFixActivity.this, 70))*waktuItem)/1000f;
                                                Log.d("pesan", "lebar="+lebar);
                                                ViewGroup.LayoutParams mlparams = ImageArray2.get(indexselectImg).getLayoutParams();
                                                mlparams.width=delta;
                                                ImageArray2.get(indexselectImg).setLayoutParams(mlparams);

                                                ImageArray2.get(indexselectImg).setDuration(lebar);
                                                // The left edge follows the finger while the width
                                                // changes by the opposite amount, so the right edge
                                                // stays fixed and the start moves.
                                                ImageArray2.get(indexselectImg).setX(X-_xDelta2);
                                                ImageArray2.get(indexselectImg).setLastX(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX());
                                                float awal=((waktuItem/1000)*(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX()))/ dpToPx(EditFixActivity.this, 70);
                                                ImageArray2.get(indexselectImg).setAwal(awal);

                                            }
                                        break;


                                }
                                return true;
                            }
                         }
                        );



//-----------------------------------------------

        //-----------------right-------------------------
        ivRight.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int X = (int) event.getRawX() - getRelativeLeft(flTimeline);
            final int Y = (int) event.getRawY() - getRelativeTop(flTimeline);

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    Log.d("pesan", "right--");
                    if (ImageArray2.size() > 0) {

                        _xDelta = X;
                        rightDrag=true;
                        for (int j = 0; j < ImageArray2.size(); j++) {
                            View data = ImageArray2.get(j);
                            data = data.findViewById(R.id.iv_right);
                            if (view == data) {
                                Log.d("pesan", "sama=" + j);
                                indexselectImg = j;

                            }
                        }

                        if (indexselectImg!=-1){

                            _wDelta = ImageArray2.get(indexselectImg).getWidth();

                        }
                    }
                            break;

                case MotionEvent.ACTION_UP:
                    Log.d("pesan", "up");
                    rightDrag = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int delta;
                    if (rightDrag && indexselectImg!=-1) {
                        // dragging the right handle only changes the width
                        delta = X - _xDelta + _wDelta;
                        if (delta <= 0) break;
                        Log.d("pesan", "delta=" + delta);
                        // For example, 630px at 210px per second is 3.0 s.
                        float lebar = ((delta / dpToPx(EditFixActivity.this, 70)) * waktuItem) / 1000f;

                        Log.d("pesan", "lebar=" + lebar);
                        ViewGroup.LayoutParams mlparams = ImageArray2.get(indexselectImg).getLayoutParams();
                        mlparams.width = delta;
                        ImageArray2.get(indexselectImg).setLayoutParams(mlparams);

                        ImageArray2.get(indexselectImg).setDuration(lebar);
                   }
                    break;

                        }
                        return true;
                    }
            }
        );

//-----------------------------------------------

        //-----------------center-------------------------
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX()  - getRelativeLeft(flTimeline);
                final int Y = (int) event.getRawY()  - getRelativeTop(flTimeline);

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if (ImageArray2.size()>0){

                            _xDelta = X - (int) view.getX();
                            _yDelta = Y - (int) view.getY();

                            draging2 = true;
                            for (int j = 0; j < ImageArray2.size(); j++) {
                                FrameLayout2 data = ImageArray2.get(j);

                                if (view == data ) {
                                    Log.d("pesan","sama="+j);
                                    indexselectImg = j;
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.d("pesan","up");
                        draging2 = false;
                        break;
                    case MotionEvent.ACTION_MOVE:


                        if (draging2) {
                            // Only the position changes, and the offset and start are recomputed
                            // from the new x.
                            view.setX(X - _xDelta);

                            ImageArray2.get(indexselectImg).setLastX(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX());
                            float awal=((waktuItem/1000)*(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX()))/ dpToPx(EditFixActivity.this, 70);
                            ImageArray2.get(indexselectImg).setAwal(awal);

                        }
                        break;

                }
                return true;
            }
        });

        //----------------------------------------
    }

    /**
     * Rebuilds a stored sound bar with its path, icon type, start and duration, placed from the
     * first thumbnail so it keeps its time. Its right handle deletes it, and its body drags but
     * not to the left of the first thumbnail.
     */
    private void copySoundFx(final FrameLayout2 it) {
        view = layoutInflater.inflate(R.layout.image_layout3, cfDraw, false);

        final FrameLayout2 container = (FrameLayout2) view.findViewById(R.id.container);
        final ImageView2 image = (ImageView2) view.findViewById(R.id.image);



        if (createCheckerBoard(10, 300) != null) {

            if (it.isGambarSound()){
                image.setImageResource(R.drawable.ic_music_note_black_24dp);
            }else{
                image.setImageResource(R.drawable.ic_library_music_black_24dp);
            }

        }

        ViewGroup.LayoutParams ukuran = container.getLayoutParams();
        Log.d("pesan", "lebar="+waktuItem );

        // The width is 70dp per second of the stored duration.
        ukuran.width=(int)((dpToPx(this,70)*it.getDuration())/(waktuItem/1000));
        container.setLayoutParams(ukuran);
        container.setGambarSound(it.isGambarSound());
        container.setPath(it.getPath());
        // Places the bar at the same time it had when stored, measured from the current first
        // thumbnail.
        float cx2 = ImageArray.get(0).getX()+(int) ((dpToPx(this,70)*it.getAwal())/(waktuItem/1000));
        container.setX(cx2);
        container.setY(40+dpToPx(this, 70) / 2);
        container.setLastX(cx2-ImageArray.get(0).getX());
        container.setDuration(it.getDuration());
        container.setAwal(it.getAwal());

        Log.d("pesan", "range="+(rbRange.getRightIndex()-rbRange.getLeftIndex()));
        ImageArray3.add(container);
        flTimeline.addView(container);

        //---tombol delete------------

        ImageView ivRight = (ImageView) view.findViewById(R.id.iv_right);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar is found by its delete handle's identity among the sound bars.
                int selectedItem = -1;
                for (int j = 0; j < ImageArray3.size(); j++) {
                    View data = ImageArray3.get(j);
                    data = data.findViewById(R.id.iv_right);
                    if (view == data ) {
                        selectedItem=j;
                    }
                }
                if (selectedItem!=-1) {
                    flTimeline.removeView(ImageArray3.get(selectedItem));
                    ImageArray3.remove(selectedItem);
                }
            }
        });

        //-----------------------------------------------

        //-----------------center-------------------------
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX()  - getRelativeLeft(flTimeline);
                final int Y = (int) event.getRawY()  - getRelativeTop(flTimeline);

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if (ImageArray3.size()>0){

                            _xDelta = X - (int) view.getX();
                            _yDelta = Y - (int) view.getY();

                            draging2 = true;
                            for (int j = 0; j < ImageArray3.size(); j++) {
                                FrameLayout2 data = ImageArray3.get(j);

                                if (view == data ) {
                                    Log.d("pesan","sama="+j);
                                    indexselectImg = j;
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.d("pesan","up");
                        draging2 = false;
                        break;
                    case MotionEvent.ACTION_MOVE:


                        if (draging2) {
                            if (ImageArray3.size()>0) {
                                // the sound item may not be moved left of the first timeline image
                                if (X - _xDelta > ImageArray.get(0).getX()) {
                                    // The bar moves, and its offset and start are recomputed the
                                    // same way as in addSoundFx.
                                    view.setX(X - _xDelta);

                                    ImageArray3.get(indexselectImg).setLastX(ImageArray3.get(indexselectImg).getX() - ImageArray.get(0).getX());
                                    float awal = ((waktuItem / 1000) * (ImageArray3.get(indexselectImg).getX() - ImageArray.get(0).getX())) / dpToPx(EditFixActivity.this, 70);
                                    ImageArray3.get(indexselectImg).setAwal(awal);
                                }

                            }
                        }
                        break;

                }
                return true;
            }
        });

        //----------------------------------------
    }

    /**
     * Picker errors are ignored, and no sound bar is added.
     */
    @Override
    public void onError(String message) {

    }

    /**
     * Converts dp to pixels with the display density, so 70dp is 210px at density 3. Every
     * timeline width and offset is built from this value.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    private void playVideo2(String namePsd){


    }

    private void playVideo2Effect(String namePsd, String namePsdEffect){


    }

    private void PlayVideoNow(){

    }

    /**
     * Sums getLeft up the parent chain until the parent is the root view, which gives the view's
     * left edge within the root. Touch handlers subtract it from getRawX. Translations set with
     * setX on the ancestors are not included.
     */
    private int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Sums getTop up the parent chain in the same way for the y axis.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Draws a viewSize square split into size by size cells: a border-colored background with
     * light cells where the row and column parity match. With 10 and 300 the cells are 30px.
     */
    private Bitmap createCheckerBoard(float size, float viewSize) {


        // Initialize the bitmap in the ARGB_8888 format
        Bitmap checkerBoard = Bitmap.createBitmap((int)viewSize, (int)viewSize, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas(checkerBoard);

        // Create a paint object and style it as needed
        Paint recPaint = new Paint();
        recPaint.setColor( Color.parseColor("#f5f5f5") );
        Paint borderPaint = new Paint();
        borderPaint.setColor( Color.parseColor("#bdbdbd") );
        canvas.drawRect(0,0,viewSize,viewSize,borderPaint);
        int i = 0, j = 0;

        // Draw our checker board
        float rectSize = viewSize / size;

        while( i < size ) {
            while( j < size ) {
                // Cells are filled only when both indexes are even or both are odd, which gives
                // the checker pattern.
                if( i % 2 == 0 && j % 2 == 0 )
                    canvas.drawRect( i*rectSize, j*rectSize, i*rectSize + rectSize, j*rectSize + rectSize, recPaint );
                if( i % 2 == 1 && j % 2 == 1 )
                    canvas.drawRect( i*rectSize, j*rectSize, i*rectSize + rectSize, j*rectSize + rectSize, recPaint );
                j++;
            }
            j = 0;
            i++;
        }



        return checkerBoard;

    }

    /**
     * Draws the view into a new ARGB bitmap of its current size. The view must already be laid
     * out, because a width or height of 0 makes createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap( v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Calling layout with the view's own bounds leaves it in place before it is drawn.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    private File createFileFromInputBitmap(Bitmap bitmap, String string) {
        // write the bitmap as PNG into the temp folder on external storage
        try {
            // Creates the temp folder first. Any I/O error makes the method return null.
            File root = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp");
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new   File( root.getAbsolutePath()+"/"+string);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }

            return file;
        } catch (IOException ioe) {
        }
        return null;
    }

    /**
     * The parameters come height first, then width, and callers pass (Yahir, Xahir). For example,
     * a 1080x1200 canvas into 1080x607 scales by max(1, 0.506) = 1, then centres it, cropping
     * 296.5px from the top and the bottom.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    /**
     * Copies an asset to the temp folder under a new name, overwriting any file already there, and
     * returns it. Any I/O error, including a missing asset, returns null, and both streams close
     * through try-with-resources.
     */
    private File createFileFromInputStream(String filename, String filenameTujuan) {

        AssetManager assetManager = this.getAssets();



        // The asset path is relative to the assets root, such as cover.png.
        try (InputStream inputStream = assetManager.open(filename)) {


            File root = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp");
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new   File( root.getAbsolutePath()+"/"+filenameTujuan);
            try (OutputStream out = new FileOutputStream(file)) {

                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    out.write(buffer, 0, read);
                }
            }

            return file;
        } catch (IOException e) {

            return null;
        }

    }

    /**
     * Performs the same copy from a raw resource id into the temp folder. It returns null on any
     * I/O error.
     */
    private File createFileFromRaw(String filenameTujuan, int raw_id) {

        Resources res = getResources();
        try (InputStream inputStream = res.openRawResource(raw_id)) {

            File root = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp");
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new   File( root.getAbsolutePath()+"/"+filenameTujuan);
            try (OutputStream out = new FileOutputStream(file)) {

                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    out.write(buffer, 0, read);
                }
            }

            return file;
        } catch (IOException e) {

            return null;
        }

    }

    public void extractImageEffect(String sourceFile, String destFile) {

    }

    private void playMainVidio(final AssetFileDescriptor afd) {

    }

    private void playEffectVidio(final AssetFileDescriptor afd) {

    }
}
