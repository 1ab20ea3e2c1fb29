package com.priterix.youtubemaker;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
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
import android.util.Log;
import android.view.Display;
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
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.priterix.youtubemaker.adapter.ColorAdapter;
import com.priterix.youtubemaker.adapter.FontAdapter;
import com.priterix.youtubemaker.application.LogoApplication;
import com.priterix.youtubemaker.custom.CustomFrame;
import com.priterix.youtubemaker.custom.FrameLayout2;
import com.priterix.youtubemaker.custom.RecyclerItemClickListener;
import com.priterix.youtubemaker.iap.iapvar;
import com.priterix.youtubemaker.model.DataItem;
import com.priterix.youtubemaker.model.InputVideo;

import java.io.File;
import java.util.ArrayList;
import org.wysaid.view.VideoPlayerGLSurfaceView2;

/**
 * Editor for one video: a scrollable thumbnail timeline with text overlays and sound effects.
 * Export renders each text to a bitmap, hands the lists to LogoApplication and, when sound effects
 * exist, mixes them into the video's audio with ffmpeg.
 */
public class EditFixActivity extends AppCompatActivity implements
        AudioPickerCallback {
    VideoPlayerGLSurfaceView2 mPlayerView;
    LayoutInflater layoutInflater;
    View view;
    MediaMetadataRetriever mediaMetadataRetriever;
    private CustomFrame cfUi;
    private ImageView ivScreen;
    private ImageView ivImage2;
    TextView tvWatermark;
    private ImageView tvTimeline;
    CustomFrame cfDraw = null;
    LinearLayout llMainMenu;
    LinearLayout llTextMenu;
    LinearLayout llFadeInText;
    LinearLayout llFadeOutText;
    FrameLayout flTimeline;
    FrameLayout flTimeline2;
    int width;
    private ImageView mVideoView;
    private ProgressBar progress;
    private ProgressBar progress1;
    private ProgressBar progres;
    private Bitmap mainThumb;
    private String newString;
    private ImageView tvPlay;
    private ImageView tvStop;
    private ImageView tvExport;
    private RangeBar rbRange;
    private TextView tvTime;
    private TextView tvRange;

    /**
     * TextArray and ImageArray2 run in parallel: text i on the canvas belongs to timeline bar i.
     * Every add, remove or reorder must touch both at the same index.
     */
    ArrayList<TextView> TextArray = new ArrayList<TextView>();
    ArrayList<ImageView> ImageArray = new ArrayList<ImageView>();

    ArrayList<FrameLayout2> ImageArray2 = new ArrayList<FrameLayout2>();
    /**
     * Sound-effect items on the timeline. Each one supplies a path and a start time (getAwal, in
     * seconds) to the export mix and owns a media player that is killed on stop or completion.
     */
    ArrayList<FrameLayout2> ImageArray3 = new ArrayList<FrameLayout2>();
    ProgressDialog progressExport;
    private ImageView filterdone;
    private ImageView filterclose;

    private int filterSelected = 0;
    private ImageView overlaydone;
    private ImageView overlayclose;
    private int overlaySelected = 0;

    private ArrayList<InputVideo> inputVideos = new ArrayList<InputVideo>();
    FrameLayout flSelector = null;
    LinearLayout llSelector = null;

    ImageView tvSelectorX = null;
    ImageView tvSelectorS = null;
    ImageView tvSelectorR = null;

    private RecyclerView fontRecyclerView;
    private ArrayList<DataItem> fontList = new ArrayList<DataItem>();
    private FontAdapter fontAdapter;

    private RecyclerView colorRecyclerView;
    private ArrayList<DataItem> colorList = new ArrayList<DataItem>();
    private ColorAdapter colorAdapter;

    LinearLayout llMainTextTool;


    LinearLayout llTextToolButton;
    LinearLayout llSoundToolButton;  LinearLayout llMusicToolButton;
    LinearLayout llRecordToolButton; LinearLayout llFilterTool;  LinearLayout llOverlayTool;
    LinearLayout llAnimation;  LinearLayout llFont;  LinearLayout llColor;
    TextView tvAnimationButton;  TextView tvFontButton;  TextView tvColorButton;

    ImageView tvAnimationclose;   ImageView tvAnimationdone;

    ImageView tvFontdone;  ImageView tvFontclose;
    ImageView tvColordone;    ImageView tvColorclose;
    ImageView tvRangedone;   ImageView tvRangeclose;
    private LinearLayout llContainer;
    boolean draging = false;


    Handler mHandlerEffect;

    int indexselectImg = -1;
    /**
     * -1 means no text is selected. Any other value indexes both TextArray and ImageArray2.
     */
    private int indexselect = -1;

    private double _ukuranFontAwal = 0.0d;
    private double _jarakAwal;
    private double _jarakAwalX;
    private double _jarakAwalY;
    private int _xDelta;
    private int _yDelta;

    int Xahir=0;
    int Yahir=0;
    boolean finishVideo= true;

    float duration;

    boolean editTextMode=false;
    private boolean baruSeek = true;
    /**
     * Milliseconds represented by one 70dp timeline cell. Widths and offsets divide by
     * waktuItem/1000, so with 1000 a 3 s text is 210dp wide.
     */
    float waktuItem = 1000;
    float lastWaktuSecond =0;
    boolean timelineMove = false;
    int lastTimeline = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiChangeListener();
        setContentView(R.layout.activity_edit_fix);

        int start = -1, end =-1;
        // A recreated activity (saved state present) is closed rather than restored. finish() only
        // schedules closing and the rest of onCreate still runs, so later steps check newString
        // themselves.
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
        if(newString==null){finish();}

        InputVideo input = new InputVideo(newString);
        // getInt returns 0 for a missing key, so end == 0 also means no trimmed range was passed.
        // The full length is then taken from MediaPlayer in milliseconds and stored in seconds:
        // 12500 ms becomes 12.5.
        if(start==-1||end==-1||end==0) {
            if (newString != null) {
                // MediaPlayer.create returns null when the source cannot be opened. In that case
                // duration stays 0 and no range is set. The player is used only to read the
                // duration and is released at once.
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
            // A range passed in extras is stored as given, with no conversion.
            input.setvStart(start);
            input.setvEnd(end);
        }

        inputVideos.add(input);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width in pixels. It sizes the square preview and places the timeline centre line
        // at width/2.
        width = size.x;

        mainThumb = ThumbnailUtils.createVideoThumbnail(newString,MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        mPlayerView = (VideoPlayerGLSurfaceView2) findViewById(R.id.videoGLSurfaceView);
        // Media-overlay z-order keeps the GL surface above a regular surface but behind the
        // window, so the views drawn over the video stay visible.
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



        tvWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditFixActivity.this, SalesActivity.class);
                intent.putExtra("INT_I_NEED",1);
                startActivityForResult(intent, 10001);
            }
        });



        // The pins start at indices 0 and 2. The label shows the index difference as seconds, for
        // example "2 S".
        rbRange.setRangePinsByIndices(0, 2);
        rbRange.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                tvRange.setText((rightPinIndex-leftPinIndex)+" S");
            }
        });
           // The watermark needs a measured size, and getWidth/getHeight are 0 before layout. The
           // 2 s delay gives layout time to run.
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   float w, h;
                   w = mainThumb.getWidth();
                   h = mainThumb.getHeight();
                   // The preview is a width×width square with the video centred in it. The
                   // watermark goes at the video's bottom-right corner. For a 1920×1080 thumbnail
                   // on a 1080 px screen, h = 607.5 and the border is 236.25, so the bottom edge
                   // is at 843.75.
                   if(mainThumb.getWidth()>=mainThumb.getHeight()){
                       w=width;
                       float wa = w;
                       h=(mainThumb.getHeight()*w )/ mainThumb.getWidth();
                       float wt = (wa - h)/ 2;
                       h = h + wt;
                   }
                   if(mainThumb.getWidth()<mainThumb.getHeight()){
                       h=width;
                       float ha = h;
                       w=(mainThumb.getWidth()*h )/ mainThumb.getHeight();
                       float wt = (ha - w)/ 2;
                       w = w + wt;

                   }
                   // The watermark shows only without the watermark purchase. Tapping it opens the
                   // sales screen with INT_I_NEED 1.
                   if(!iapvar.watermark_v1){
                       tvWatermark.setVisibility(View.VISIBLE);

                       tvWatermark.setX(w - tvWatermark.getWidth());
                       tvWatermark.setY(h - tvWatermark.getHeight());
                   }
               }
           }, 2000);
        progress1.setVisibility(View.GONE);
        progressExport.setMessage("Importing");


        overlayclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                flTimeline.setVisibility(View.VISIBLE);
                flTimeline2.setVisibility(View.VISIBLE);
                // Close discards the overlay choice by resetting it to 0. Done keeps it.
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
                // Close discards the filter choice by resetting it to 0. Done keeps it.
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
        // Close drops the newest text from the canvas but leaves it in TextArray. Done first calls
        // addTextFx, then removes the view and empties the list. Both expect TextArray to hold at
        // least one text.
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
                for (int i = 0; i < ImageArray.size(); i++) {
                }

            }
        });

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

        // Only the highlight swaps between the two buttons. No fade choice is stored by these
        // handlers.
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
                    // Color titles must be strings Color.parseColor accepts. Otherwise it throws
                    // IllegalArgumentException. A text at alpha 128 picking #FF0000 becomes
                    // argb(128,255,0,0).
                    int color =Color.parseColor(colorList.get(position).getTitle());
                    r= Color.red(color);  g = Color.green(color);  b = Color.blue(color);
                    argb = Color.argb(a, r, g, b);
                    TextArray.get(indexselect).setTextColor(argb);
                }

                if(indexselectImg!=-1){
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        fontRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        fontAdapter = new FontAdapter(this, fontList);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        fontRecyclerView.setLayoutManager(mLayoutManager2);
        fontRecyclerView.setItemAnimator(new DefaultItemAnimator());
        fontRecyclerView.setAdapter(fontAdapter);
        fontRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditFixActivity.this, fontRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("pesan","pos="+fontList.get(position).getGenre() );

                // Fonts past the first eleven need the font purchase
                if(position>10&&!iapvar.font_v1){
                    Log.d("pesan","pos="+"bayar");
                    Intent intent = new Intent(EditFixActivity.this, SalesActivity.class);
                    intent.putExtra("INT_I_NEED",3);
                    startActivityForResult(intent, 10001);
                }else{
                if(indexselect!=-1){
                    // Font files are loaded from assets under font/, named by the item's genre.
                    Typeface typeface= Typeface.createFromAsset(getAssets(),
                            "font/"+ fontList.get(position).getGenre());
                    TextArray.get(indexselect).setTypeface(typeface);
                    // The 50 ms delay lets the text re-measure with the new typeface before the
                    // selector is resized. indexselect is checked again because it may change in
                    // between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(indexselect>=0&&indexselect<TextArray.size()){
                                ViewGroup.LayoutParams layoutParams = llSelector.getLayoutParams();
                                layoutParams.width =TextArray.get(indexselect).getWidth();
                                layoutParams.height =TextArray.get(indexselect).getHeight();
                                llSelector.setLayoutParams(layoutParams);

                                ViewGroup.LayoutParams layoutParams2 = flSelector.getLayoutParams();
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

        tvTimeline.setVisibility(View.INVISIBLE);
        tvTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditFixActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.alert_label_time, null);
                builder.setView(dialogLayout);

                final EditText etAwalMenit = (EditText) dialogLayout.findViewById(R.id.et_startmenit);
                final EditText etAwalDetik = (EditText) dialogLayout.findViewById(R.id.et_startsecond);

                final EditText etAhirMenit = (EditText) dialogLayout.findViewById(R.id.et_endmenit);
                final EditText etAhirDetik = (EditText) dialogLayout.findViewById(R.id.et_endsecond);


                TextView btnSave = (TextView) dialogLayout.findViewById(R.id.tv_ok);
                  if(indexselect!=-1){
                      // Prefill the dialog by splitting the stored start and end into minutes and
                      // seconds. A start of 75.5 s with a 4 s duration shows 01 / 15.50 to 01 /
                      // 19.50.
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

                    etAwalMenit.setText(String.format("%02d",menit));
                    etAwalDetik.setText(String.format("%.2f",detik));
                    etAhirMenit.setText(String.format("%02d",menitAhir));
                    etAhirDetik.setText(String.format("%.2f",detikAhir));

                }
                final AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(indexselect!=-1) {
                            float awal = 0;
                            // Empty input counts as 0. Text that fails to parse also leaves 0,
                            // because the exception is swallowed.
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
                            // Minutes and seconds become total seconds, so 1 and 15.5 give 75.5.
                            float awalBaru= awal*60 + awal2;
                            float ahirBaru= ahir*60 + ahir2;
                            Log.d("pesan","ahir awal="+awalBaru);
                            Log.d("pesan","ahir ahir="+ahirBaru);

                            // A new range is applied only when it ends after it starts. Otherwise
                            // the dialog closes and nothing changes.
                            if(ahirBaru>awalBaru) {
                                ViewGroup.LayoutParams layoutParams = ImageArray2.get(indexselect).getLayoutParams();
                                float atur = dpToPx(EditFixActivity.this, 70);
                                float atur2 = ahirBaru-awalBaru;
                                // The bar width is 70dp per second of duration. A 4 s text gets
                                // 280dp, converted to pixels.
                                layoutParams.width = (int) (atur * atur2 / (waktuItem / 1000));
                                ImageArray2.get(indexselect).setLayoutParams(layoutParams);
                                ImageArray2.get(indexselect).setDuration(atur2);
                                ImageArray2.get(indexselect).setAwal(awalBaru);
                                // The start offset is measured from the first thumbnail, which is
                                // the moving origin of the strip. setLastX stores only that
                                // offset, because the drag handler adds the current drag position
                                // back on.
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

        llSoundToolButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditFixActivity.this,
                        AddSoundActivity.class);
                startActivityForResult(intent, 1);

            }
        });
        llMusicToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFilesSingle();
            }
        });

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
                // The keyboard is requested 100 ms after show so the dialog's window exists to
                // receive focus.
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
                        // are added only for non-empty input.
                        editTextMode=true;
                        if(etLabel.getText().toString().length()>0){
                        addText(etLabel.getText().toString(),etLabel.getWidth(),etLabel.getHeight(),false);
                        resetView(); llFont.setVisibility(View.VISIBLE);
                        llMainMenu.setVisibility(View.GONE); llTextMenu.setVisibility(View.VISIBLE);
                        addTextFx(false);
                        fontAdapter.notifyDataSetChanged();
                        colorAdapter.notifyDataSetChanged();
                        }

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

        // Stop pauses the video player and kills every sound effect's player, so no effect keeps
        // playing on its own.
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
                // The draw canvas is hidden while playing, and the selection is cleared by moving
                // the selector to 5000 rather than hiding it.
                cfDraw.setVisibility(View.INVISIBLE);
                if(indexselect!=-1){
                    indexselect=-1;
                    flSelector.setX(5000 - dpToPx(EditFixActivity.this, 10));
                    flSelector.setY(5000 - dpToPx(EditFixActivity.this, 10));

                }
                indexselect=-1;
                 Log.d("pesan", "clicked");
                // Render each text alone into its own timeline bitmap
                for (int j = 0; j < TextArray.size(); j++) {
                       // Hide every text and then show only text j. The snapshot of cfDraw
                       // therefore holds that single text, which becomes bar j's bitmap.
                       // ImageArray2 must have an entry for every text.
                       for (int i = 0; i < TextArray.size(); i++) {
                           TextArray.get(i).setVisibility(View.INVISIBLE);
                       }
                       TextArray.get(j).setVisibility(View.VISIBLE);
                       Bitmap converted = loadBitmapFromView(cfDraw);
                       converted = scaleCenterCrop(converted,Yahir,Xahir);
                       ImageArray2.get(j).setBitmap(converted);
                }

                for (int i = 0; i < ImageArray3.size(); i++) {
                    ImageArray3.get(i).setAwalMulai(true);
                }
                Uri videouri1 = Uri.parse(newString);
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
                if (TextArray.size()>0){
                    // Texts are rendered one at a time, as in play, so each timeline bar carries a
                    // bitmap of only its own text before the lists are handed over.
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
                // The shared lists in LogoApplication are either replaced with this screen's lists
                // or cleared. A previous export's texts and sounds therefore never carry over.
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

               // Mixing runs only when there are sound effects. Otherwise the activity closes
               // straight away.
               if (ImageArray3.size()>0){
                   progressExport.setMessage("Mixing Sound...");
                   progressExport.setCancelable(false);
                   progressExport.setCanceledOnTouchOutside(false);
                   progressExport.show();


                   // A still image becomes input 1, looped with -loop 1 so the trim below can take
                   // one second from it.
                   File  resultFile =  createFileFromInputStream("cover.png","cover.png");

                   File fileOri = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker");
                   // The mix is written to YoutubeMaker/temp/result.mp4 on external storage. Its
                   // path is stored in LogoApplication when ffmpeg finishes.
                   final String ori = fileOri.getAbsolutePath() + "/temp/result.mp4";

                   String Inputcmd = "-y -i "+newString;
                   String Inputcmd2 = "-loop 1 -i "+ resultFile;
                   // Each sound effect is delayed to its start time and mixed with the video's audio
                   String cmdFilter = " -filter_complex ";
                   for (int i = 0; i < ImageArray3.size(); i++) {
                       Inputcmd2 = Inputcmd2 +" -i "+ImageArray3.get(i).getPath();
                       // Input numbering is fixed: 0 is the video, 1 is the looped cover image,
                       // and sound effect i is input i+2. The start time goes to adelay in
                       // milliseconds for both channels, so 2.35 s becomes "adelay=2350|2350". A
                       // start of 0 is turned into 1 ms, so adelay always gets a positive value.
                       int iAwal = Math.round(ImageArray3.get(i).getAwal()*1000);
                       if(iAwal==0) iAwal=1;
                       cmdFilter = cmdFilter +"["+(i+2)+":a]adelay="+iAwal+"|"+iAwal+"[dl"+(i+2)+"];";
                    }
                   cmdFilter = cmdFilter + "[0:a]";

                   for (int i = 0; i < ImageArray3.size(); i++) {
                       cmdFilter = cmdFilter +"[dl"+(i+2)+"]";
                   }
                   // The filter graph delays each effect, then mixes the video's audio ([0:a])
                   // with all delayed effects. That makes inputs=N+1, and duration=first keeps the
                   // mix as long as the video's audio. [1:v]trim=duration=1 cuts the looped cover
                   // to one second, and the output maps only that image and the mixed audio. With
                   // two effects starting at 0 s and 2.35 s, the graph reads
                   // "[2:a]adelay=1|1[dl2];[3:a]adelay=2350|2350[dl3];[0:a][dl2][dl3]amix=inputs=3:duration=first[a1];[1:v]trim=duration=1[tmp]".
                   cmdFilter = cmdFilter + "amix=inputs="+(ImageArray3.size()+1)+":duration=first[a1];[1:v]trim=duration=1[tmp] -map [tmp] -map [a1] "+ori;
                   Log.d("pesanp","Inputcmd=" + Inputcmd2);
                   Log.d("pesanp","Inputcmd=" + cmdFilter);
                   // The command is built as one string and split on single spaces. Any path in it
                   // must therefore contain no spaces, or it would break into several arguments.
                   String[] my = (Inputcmd2+cmdFilter).split(" ");
                    // The final argument array is "-y", "-i", the video, then every split token,
                    // so its length is my.length+3. Input 0 is always the edited video, which the
                    // stream indices in the filter rely on.
                    final String[] cmd = new String[2+my.length+1];
                    cmd[0] = "-y";
                    cmd[1] = "-i";
                    cmd[2] = newString;
                    for (int i = 0; i < my.length; i++) {
                        cmd[i+3] =my[i];
                    }

                   // The ffmpeg run starts from a worker thread. Anything that touches views
                   // inside the handler goes through runOnUiThread.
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
                                   }



                                   @Override
                                   public void onProgress(final String s) {
                                       Log.d("pesano", "cmd =" + s);
                                       // Only ffmpeg status lines with frame, fps and time are
                                       // parsed. The 15th space-separated token is split on '='
                                       // and its value shown. The length checks skip lines that
                                       // have too few parts.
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

                                   // Both success and failure only log, so the result path is
                                   // stored and the activity closes here in either case. Both
                                   // steps are posted to the UI thread because ffmpeg callbacks
                                   // drive them.
                                   @Override
                                   public void onFinish() {
                                       Log.d("pesano", "finish =" + System.currentTimeMillis());

                                       runOnUiThread(new Runnable() {

                                           @Override
                                           public void run() {
                                               progressExport.dismiss();
                                               ((LogoApplication) getApplication()).setSoundPath(ori);
                                               finish();
                                           }
                                       });


                                   }
                               });
                           } catch (FFmpegCommandAlreadyRunningException e) {
                           }
                       }
                   }).start();
                }else{
                   Log.d("pesanp","gagal sound efects");
                   progressExport.dismiss();
                   finish();
               }
            }
        });

        // The ffmpeg binary is loaded when the screen is created so it is ready before export.
        // Load failures and unsupported devices are silently ignored.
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
                // Touch points are made relative to the timeline frame so they match the
                // thumbnails' X positions.
                final int X = (int) event.getRawX() - getRelativeLeft(flTimeline);
                final int Y = (int) event.getRawY() - getRelativeTop(flTimeline);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        if (ImageArray.size()>0) {

                            // The grab offset is measured from the first thumbnail, which acts as
                            // the origin of the whole strip.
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
                            // Playback resumes only when the player exists and is paused, and the
                            // dragged time lies before the video's end. The time is converted to
                            // milliseconds, for example 5.0 s to 5000.
                            int iseek = Math.round(lastWaktuSecond * 1000);
                            if (iseek < mPlayerView.getPlayer().getDuration()) {
                                Log.d("pesand", "baru play=" + iseek + ",d=" + mPlayerView.getPlayer().getDuration());
                                mPlayerView.getPlayer().start();
                                mPlayerView.getPlayer().seekTo(iseek);
                                baruSeek = true;
                            }

                         }

                            for (int x = 0; x < ImageArray.size(); x++) {
                            }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(draging&&!timelineMove) {

                            // The strip only moves while the centre line (width/2) stays between
                            // the first thumbnail's left edge and the end of the strip. For
                            // example, with width 1080, 10 thumbnails and 70dp = 210 px, the first
                            // thumbnail may sit anywhere from -1560 to 540.
                            if (((X - _xDelta) <= (width / 2)) && (((X - _xDelta) + ((ImageArray.size())*dpToPx(EditFixActivity.this, 70)))>= (width / 2))) {

                                for (int i = 0; i < ImageArray.size(); i++) {
                                    // Thumbnails are laid out every 70dp from the dragged
                                    // position. Text bars and sound bars keep their stored offset
                                    // (getLastX) from that position, so all three rows move
                                    // together.
                                    float w = (X - _xDelta + i*dpToPx(EditFixActivity.this, 70));
                                    ImageArray.get(i).setX(w);
                                }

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
                            if (ImageArray2.size()>0){
                                indexselect=-1;
                                // Each text is shown only while the time lies within [start,
                                // start+duration], inclusive at both ends. If several texts
                                // overlap, the last matching index becomes the selection.
                                // TextArray must hold at least as many entries as ImageArray2.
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
                                    // With no text under the centre line, the selector moves to
                                    // 5000,5000 and the time button is hidden.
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
        // Delete removes the same index from both parallel lists, then clears the selection.
        tvSelectorX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                if(indexselectImg!=-1){
                }
                if (indexselect!=-1){
                    final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    TextView myImageView = TextArray.get(indexselect);
                    float titikX = myImageView.getX() + (myImageView.getWidth()/2);
                    float titikY = myImageView.getY() + (myImageView.getHeight()/2);
                    // Rotate the text around its center by the angle of the drag
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d("pesan", "r="+myImageView.getRotation());
                            // Store the offset between the finger's angle and the current rotation
                            // so the text does not jump at touch-down. With a rotation of 30 and a
                            // touch angle of 100, the offset is 70, and a move to 120 rotates to
                            // 50.
                            _jarakAwal = ((double) (-myImageView.getRotation()))+getAngle(X,Y,titikX,titikY);
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float jr = getAngle(X,Y,titikX,titikY);
                            // The selector frame gets the same rotation so it stays aligned with
                            // the text.
                            float rotate = jr - (float) _jarakAwal;
                            myImageView.setRotation(rotate);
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
                if(indexselectImg!=-1){
                }

                if (indexselect!=-1){
                    final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    TextView myImageView = TextArray.get(indexselect);
                    float unsur1 = X-myImageView.getX();
                    float unsur2 = Y-myImageView.getY();


                    // Scale the text size by the change in drag distance from the text's corner
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            _jarakAwal = Math.sqrt((double) ((unsur1 * unsur1) + (unsur2 * unsur2)));
                            _jarakAwalX = X;
                            _jarakAwalY = Y;
                            // The starting size is read in pixels and written back with unit 0
                            // (TypedValue.COMPLEX_UNIT_PX), so the size does not change here.
                            _ukuranFontAwal = (double) myImageView.getTextSize();
                            Log.d("pesan","0="+myImageView.getTextSize());
                            myImageView.setTextSize(0,(float) _ukuranFontAwal);
                            Log.d("pesan","1="+myImageView.getTextSize());
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            double baru = Math.sqrt((double) ((unsur1 * unsur1) + (unsur2 * unsur2)));
                            // Each pixel of extra drag distance adds 0.2 px of text size. A 60 px
                            // text dragged from 200 to 300 px away becomes 80 px. Nothing limits
                            // the result, so dragging inward can shrink it to 0 or below.
                            double d = _ukuranFontAwal + (baru - _jarakAwal) * 0.2d;
                            Log.d("pesan","1="+d+",2="+_ukuranFontAwal);
                            myImageView.setTextSize(0,(float) d);

                            // The selector follows the text's new size. It is 20dp larger and
                            // shifted 10dp up and left, leaving a 10dp border on every side.
                            ViewGroup.LayoutParams layoutParams = llSelector.getLayoutParams();
                            layoutParams.width = myImageView.getWidth();
                            layoutParams.height = myImageView.getHeight();
                            llSelector.setLayoutParams(layoutParams);

                            ViewGroup.LayoutParams layoutParams2 = flSelector.getLayoutParams();
                            layoutParams2.width =(int) (myImageView.getWidth()+dpToPx(EditFixActivity.this,20));
                            layoutParams2.height =(int) (myImageView.getHeight()+dpToPx(EditFixActivity.this,20));
                            flSelector.setLayoutParams(layoutParams2);

                            flSelector.setX(myImageView.getX()-dpToPx(EditFixActivity.this,10));
                            flSelector.setY(myImageView.getY()-dpToPx(EditFixActivity.this,10));

                            break;
                }
                }
                return true;
            }
        });


        mHandlerEffect = new Handler();
        // Player setup, thumbnail extraction and ads run 200 ms after creation and only when a
        // video URI was given. Ads load only without the all-products purchase.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    if (newString != null){
                        addPlayer(true);
                        extractImage(newString);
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

}
