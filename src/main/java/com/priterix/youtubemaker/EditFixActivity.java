package com.priterix.youtubemaker;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.kbeanie.multipicker.api.AudioPicker;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.priterix.youtubemaker.adapter.ColorAdapter;
import com.priterix.youtubemaker.adapter.FontAdapter;
import com.priterix.youtubemaker.adapter.OverlayAdapter;
import com.priterix.youtubemaker.application.LogoApplication;
import com.priterix.youtubemaker.custom.CustomFrame;
import com.priterix.youtubemaker.custom.FrameLayout2;
import com.priterix.youtubemaker.model.DataItem;
import com.priterix.youtubemaker.model.InputVideo;
import java.util.ArrayList;

import org.wysaid.callback.UpdateCallback;
import org.wysaid.view.VideoPlayerGLSurfaceView2;

/**
 * Editor screen that previews the video through a GL player view and lays timed image overlays
 * (ImageArray2) and timed sounds (ImageArray3) over it, each active from getAwal() seconds for
 * getDuration() seconds.
 */
public class EditFixActivity extends AppCompatActivity implements  AudioPickerCallback
{
    VideoPlayerGLSurfaceView2 mPlayerView;
    private ImageView ivScreen, ivImage2, tvExport, tvTimeline;
    private static Bitmap bitmapUtama = null, bitmapFilter = null;
    private String output2, newString;
    String location;
    int Xo;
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
    public float Aspect = 0.0f;
    private double _jarakAwal, _ukuranAwalX, _ukuranAwalY, _jarakAwalX, _jarakAwalY;
    LinearLayout llMainMenu, llOverlayTool, llTextTool, llTextMenu, llTextToolButton, llMainTextTool, llMusicToolButton, llRecordToolButton, llSoundToolButton,
            llFont, llColor,llAnimation, llFadeInText, llFadeOutText, llSoundTool;
    private LinearLayout llContainer;
    LayoutInflater layoutInflater;
    LinearLayout llFilterTool;
    private int filterSelected = 0;
    private OverlayAdapter overlayAdapter;
    private RecyclerView overlayRecyclerView;
    private ArrayList<DataItem> overlayList = new ArrayList<>();
    private int overlaySelected = 0;
    View view;
    CustomFrame cfDraw = null;
    private int lastWaktuPindah = 0;
    private ArrayList<InputVideo> inputVideos = new ArrayList<>();
    FrameLayout flSelector = null, flTimeline, flTimeline2;
    LinearLayout llSelector = null;
    ImageView tvSelectorX = null, tvSelectorS = null, tvSelectorR = null;
    TextView tvColorButton, tvFontButton, tvAnimationButton;
    ImageView tvColordone, tvFontdone, tvAnimationdone, tvRangedone;
    ImageView tvColorclose, tvFontclose, tvAnimationclose, tvRangeclose;
    TextView tvWatermark;
    ObjectAnimator anim, anim2;
    private AudioPicker audioPicker;
    private boolean mBackPressed;
    int width;

    boolean draging = false;
    boolean draging2 = false;
    boolean leftDrag = false;
    boolean rightDrag = false;
    ArrayList<TextView> TextArray = new ArrayList<>();
    ArrayList<ImageView> ImageArray = new ArrayList<>();
    ArrayList<Bitmap> ImageArrayBit = new ArrayList<>();
    ArrayList<FrameLayout2> ImageArray2 = new ArrayList<>();
    ArrayList<FrameLayout2> ImageArray3 = new ArrayList<>();
    int indexselectImg = -1;
    private int indexselect = -1;
    private FontAdapter fontAdapter;
    private ArrayList<DataItem> fontList = new ArrayList<>();
    private ArrayList<DataItem> colorList = new ArrayList<>();
    ArrayList<DataItem> soundList = new ArrayList<>();
    private double _ukuranFontAwal = 0;
    int Xahir = 0, Yahir = 0, XahirVid = 0, YahirVid = 0, XahirKecil = 0, YahirKecil = 0, XahirMed = 0, YahirMed = 0;
    int XahirMedMin = 0, YahirMedMin = 0, rotation = 0;
    boolean finishVideo = true, forcestop = false;
    boolean editTextMode = false;
    private long last = 0, waktuTotal = 0;
    private int selectedFilter = 0;
    private boolean baruSeek = true;

    ProgressDialog progressExport;
    MediaMetadataRetriever mediaMetadataRetriever;
    float waktuItem = 1000f, duration, lastWaktuSecond = 0f;
    int jumlahdurasi = 0, durasisekarang = 0;
    boolean loadingpreview = true;
    Handler mHandler = new Handler();
    Handler mHandlerEffect;
    int handlerCount = 0;
    boolean timelineMove = false;
    int lastTimeline = 0, jumlahframe = 0, lastTime = 0;
    float lastwaktu = 0f;
    int jumlahExternal = 0;
    boolean  barumulai = true;
    boolean sudahextract = true;
    float lastEditProperty_X = 0f, lastEditProperty_Y = 0f, lastEditProperty_Rot = 0f, lastEditProperty_Size = 0f;
    ColorStateList lastEditProperty_Color = null;
    Typeface lastEditProperty_Font = null;
    float lastEditProperty2_X = 0f;
    int lastEditProperty2_Width = 0;
    float lastEditProperty2_LastX = 0f, lastEditProperty2_Duration = 0f, lastEditProperty2_Awal = 0f;
    boolean addSoundBol = false;
    int durationEf = 0;
    String resultString = "";

    @Override
    protected void onStart() {
        // The fullscreen flag is applied again on every start, so the status bar stays hidden when
        // the activity comes back into view.
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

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
     * Hides both timelines and every tool panel; the main menu and the other panels keep their
     * visibility.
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
        // The player is released here, so onResume has to load the video again from newString.
        sudahextract = false;
        mPlayerView.release();
        mPlayerView.onPause();
        // Each sound overlay's player is stopped so audio does not keep playing while the activity
        // is paused.
        for (int x = 0; x < ImageArray3.size(); x++)
            ImageArray3.get(x).killMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
        baruSeek = true;
        // newString must hold the video URI string; Uri.parse throws on null.
        Uri uri = Uri.parse(newString);

        mPlayerView.setVideoUri(uri, new VideoPlayerGLSurfaceView2.PlayPreparedCallback() {
            @Override
            public void playPrepared(final MediaPlayer player) {
                mPlayerView.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                Log.d("pesank", "kata=" + ((LogoApplication) EditFixActivity.this.getApplication()).getOverlayUri());
                // Playback starts so the view produces frames and the update callback runs;
                // baruSeek makes the first callback pause it again.
                player.start();
                // getOverlayUri() must not be null; the overlay filter is set only when the value
                // is longer than one character.
                if (((LogoApplication) EditFixActivity.this.getApplication()).getOverlayUri().length() > 1) {
                    mPlayerView.setVideoFilter(((LogoApplication) EditFixActivity.this.getApplication()).getOverlayUri());
                }
                mPlayerView.setAlphaEffect(((LogoApplication) EditFixActivity.this.getApplication()).getAlpha());
                mPlayerView.setImageFilter(((LogoApplication) EditFixActivity.this.getApplication()).getImageFilter());
                player.seekTo(0);
                mPlayerView.setUpdatecall(new UpdateCallback() {
                    @Override
                    public void callbackCall() {
                        // the first frame after loading only pauses the player
                        if (baruSeek) {
                            mPlayerView.getPlayer().pause();
                            baruSeek = false;
                        } else {

                            // Overlays and sounds are updated only while playing, so a paused
                            // player keeps the overlay bitmap last drawn.
                            if (mPlayerView.getPlayer().isPlaying()) {
                                Log.d("pesank", "waktu=" + mPlayerView.getPlayer().getCurrentPosition());
                                // jumlahframe is counted in seconds, while the position is in
                                // milliseconds: with jumlahframe 10, only positions up to 10000 ms
                                // are handled.
                                if (mPlayerView.getPlayer().getCurrentPosition() <= jumlahframe * 1000) {
                                    // Milliseconds to seconds, the unit of getAwal() and
                                    // getDuration(): 2500 ms gives 1000 * 2500 / 1000000 = 2.5.
                                    float tampil = 1000 * mPlayerView.getPlayer().getCurrentPosition() / 1000000f;
                                    lastwaktu = tampil;
                                    Log.d("pesank", "waktu1=" + lastwaktu + "," + ImageArray2.size());
                                    if (ImageArray2.size() > 0) {
                                        // A new transparent bitmap of Xahir by Yahir is built on
                                        // every update, so an overlay disappears once its window
                                        // ends. Xahir and Yahir must be above zero, or
                                        // createBitmap throws.
                                        final Bitmap temp2 = Bitmap.createBitmap(Xahir, Yahir, Bitmap.Config.ARGB_8888);
                                        Canvas cs = new Canvas(temp2);
                                        for (int x = 0; x < ImageArray2.size(); x++) {
                                            // The window is half-open: an overlay with awal 2 and
                                            // duration 3 shows from 2.0 up to but not including
                                            // 5.0 seconds. Later entries in the list are drawn
                                            // over earlier ones, at 0,0 and unscaled.
                                            if (tampil >= ImageArray2.get(x).getAwal() && tampil < (ImageArray2.get(x).getAwal() + ImageArray2.get(x).getDuration())) {
                                                Log.d("pesank", "cocok=" + ImageArray2.get(x).getPath());
                                                if (ImageArray2.get(x).getBitmap() != null)
                                                    cs.drawBitmap(ImageArray2.get(x).getBitmap(), 0, 0, null);
                                            }
                                        }
                                        // The finished bitmap is handed to the ImageView on the UI
                                        // thread, whatever thread the callback runs on.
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
                                                // The flag is cleared before playing, so each sound
                                                // starts once in its window even though the callback
                                                // fires repeatedly while inside it.
                                                if (ImageArray3.get(x).isAwalMulai()) {
                                                    ImageArray3.get(x).setAwalMulai(false);
                                                    // A sound that fails to play is only logged, so the
                                                    // remaining sounds are still checked.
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
                                            // The runnable runs later, when the player may already
                                            // be released by onPause, so both are checked again
                                            // here.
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
}
