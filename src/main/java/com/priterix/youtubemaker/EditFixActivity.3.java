package com.priterix.youtubemaker;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kbeanie.multipicker.api.AudioPicker;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenAudio;
import com.priterix.youtubemaker.adapter.FontAdapter;
import com.priterix.youtubemaker.application.LogoApplication;
import com.priterix.youtubemaker.custom.FrameLayout2;
import com.priterix.youtubemaker.iap.iapvar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Video editing screen with a scrolling thumbnail timeline and separate text and sound tracks. It
 * also receives audio chosen through AudioPicker.
 */
public class EditFixActivity  extends AppCompatActivity implements AudioPickerCallback
{
    int width;
    ArrayList<TextView> TextArray = new ArrayList<TextView>();
    ArrayList<ImageView> ImageArray = new ArrayList<ImageView>();
    ArrayList<Bitmap> ImageArrayBit = new ArrayList<Bitmap>();
    /**
     * Xahir/Yahir hold the fitted display size and XahirVid/YahirVid the raw frame size. The Med,
     * MedMin and Kecil pairs hold the frame scaled down to the 720, 360 and 240 caps.
     */
    int Xahir = 0;
    int Yahir = 0;
    int XahirVid = 0;
    int YahirVid = 0;
    int XahirKecil = 0;
    int YahirKecil = 0;
    int XahirMed = 0;
    int YahirMed = 0;
    int XahirMedMin = 0;
    int YahirMedMin = 0;
    int rotation = 0;
    private String newString;
    private ImageView tvPlay;
    private ImageView tvTimeline;
    private TextView tvTime;
    LinearLayout llTextToolButton;
    LinearLayout llSoundToolButton;
    LinearLayout llMusicToolButton;
    LinearLayout llRecordToolButton;
    private ImageView mVideoView;
    float duration;
    TextView tvWatermark;
    private FontAdapter fontAdapter;


    private void pickFilesSingle() {
        audioPicker = getAudioPicker();
        audioPicker.pickAudio();
    }

    private AudioPicker getAudioPicker() {
        audioPicker = new AudioPicker(this);
        audioPicker.setAudioPickerCallback(this);
        audioPicker.setCacheLocation(400);
        return audioPicker;
    }
    private AudioPicker audioPicker;
    @Override
    public void onAudiosChosen(List<ChosenAudio> files) {
        for (ChosenAudio f : files) {
            // Each chosen file is sent to TrimAudioActivity, and its result comes back under
            // request 101.
            Intent revealIntent = new Intent(this, TrimAudioActivity.class);
            revealIntent.putExtra("uri", f.getOriginalPath());
            revealIntent.putExtra("dur", (int)f.getDuration());
            startActivityForResult(revealIntent,101);

        }

    }
    /**
     * Milliseconds of video shown by one 70dp thumbnail.
     */
    float waktuItem=1000;
    float lastWaktuSecond = 0;
    /**
     * Scrolls the timeline so that position, given in microseconds, sits at the screen centre
     * (width/2). Each thumbnail is 70dp wide and stands for waktuItem ms. Example at 3x density
     * (70dp = 210px), width 1080 and position 2,500,000: waktu is 2.5, jarak = 540 - 2.5*210 = 15,
     * and thumbnail i goes to i*210 + 15. At least one thumbnail must exist in ImageArray.
     */
    private void pelengkapPindah(long position)
    {
        float waktu = (float)position/1000000;
        Log.d("pesan","tvtime."+waktu);
        float jarak = ((((width/2-waktu*dpToPx(EditFixActivity.this, (float) 70)*1000/waktuItem)))) ;

        for(int i=0;i<ImageArray.size();i++)
        {
            ImageArray.get(i).setX(i*dpToPx(EditFixActivity.this, (float) 70)+jarak);
        }

        for(int i=0;i<ImageArray2.size();i++)
        {
            // Text and sound strips keep their own base offset in getLastX and move by the same
            // jarak as the thumbnails, so all three tracks stay aligned.
            ImageArray2.get(i).setX(ImageArray2.get(i).getLastX()+jarak);
        }

        for(int i=0;i<ImageArray3.size();i++)
        {
            ImageArray3.get(i).setX(ImageArray3.get(i).getLastX()+jarak);
        }

        // Reads the time back from where thumbnail 0 ended up, so the label always matches the
        // strip. With the example above, (540 - 15) / 210 = 2.5.
        float value = (width/2-ImageArray.get(0).getX())/dpToPx(EditFixActivity.this, (float) 70)*waktuItem/1000;
        lastWaktuSecond =value;
        tvTime.setText(String.format("%.1f", value));
    }

    /**
     * Copies into YoutubeMaker/temp on external storage, creating the folder when absent and
     * replacing any file with the same name. Throws when the source cannot be read.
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
            // read returns -1 at the end of the stream, which ends the loop.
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

    FrameLayout flSelector = null;
    LinearLayout llSelector =null;
    private int indexselect = -1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 9777: result of the audio picker
        if (requestCode == 9777 && resultCode == RESULT_OK) {
            audioPicker.submit(data);
        }

        if (requestCode == 10001 && resultCode == RESULT_OK) {

            fontAdapter.notifyDataSetChanged();

            // When iapvar.watermark_v1 is true the watermark is hidden; the font list is refreshed
            // in either case.
            if(iapvar.watermark_v1) {
                tvWatermark.setVisibility(View.INVISIBLE);
            }else{
                tvWatermark.setVisibility(View.VISIBLE);
            }

        }

        if (requestCode == 101 && resultCode == RESULT_OK) {
            String path2 = data.getStringExtra("uri");
            int duration = data.getIntExtra("dur", 0);
            // The trimmed file's path and duration come back in the same "uri" and "dur" extras
            // that were sent.
            addSoundFx(path2,duration,true);


        }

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

        // Same as request 1, except that addSoundFx receives false.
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

        if (requestCode == 3 && resultCode == RESULT_OK) {
            String path2 = data.getStringExtra("result");
            Log.d("pesanp", "path2="+path2);
            MediaPlayer mp2 = MediaPlayer.create(this, Uri.parse(path2));
            // If MediaPlayer cannot open the file, nothing is added and duration stays 0.
            int duration = 0;
            if(mp2==null)
            {

            }else {
                duration = mp2.getDuration();
                // The counter is bumped before copying, so every copy gets a new file name even
                // when the copy fails.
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

        if (requestCode == 4 && resultCode == RESULT_OK &&
                data.getData() != null) {

            Uri myUri = data.getData();

            String path = myUri.getPath();
            if(myUri.toString().contains("content://"))
            {
                path = getPathAudio(myUri);
            }

            MediaPlayer mp = MediaPlayer.create(this, myUri);
            if(mp==null)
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
        String[] proj = { MediaStore.Audio.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        // Returns null when the query yields no cursor.
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            cursor.moveToFirst();
            String filePath = cursor.getString(column_index);
            return filePath;
        } else
        return null;


    }

    /**
     * Returns null when there is no cursor or no rows. The cursor is closed on every path.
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

    public float Aspect = 0;
    ArrayList<FrameLayout2> ImageArray2 = new ArrayList<FrameLayout2>();
    ArrayList<FrameLayout2> ImageArray3 = new ArrayList<FrameLayout2>();

    /**
     * Must run after mVideoView is laid out. Before that its size is 0 and Aspect becomes 0/0,
     * which is NaN.
     */
    private void addPlayer(boolean visible) {

        int height=0,width=0;

        try {
            getContentResolver().openAssetFileDescriptor(Uri.parse(newString), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(this, Uri.parse(newString));
        rotation = 0;
        try {
            // A missing or non-numeric rotation tag leaves rotation at 0.
            rotation  = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        }catch(Exception e){}

        Bitmap bitmapframe =mmr.getFrameAtTime();

        // Without a readable first frame the screen closes.
        if(bitmapframe==null) {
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


        int x1 = mVideoView.getWidth();
        int y1 = mVideoView.getHeight();
        int x3 = width;
        int y3 = height;

        XahirVid =width;
        YahirVid =height;

        Log.d("pesan", "x="+width +", y="+height);
        Log.d("pesan", "x1="+x1 +",y1="+y1);
        // Fit the frame's aspect ratio into the view's size
        if(width > height) {
            if (width < x1)
            {
                y1 = (int)((y3*x1)/x3);

            }
        }

        if(width < height) {
            if (height < y1)
            {
                x1 = (int)((x3*y1)/y3);

            }
        }

        if(width > height) {
            if (width > x1)
            {

                y1 = (int)((y3*x1)/x3);

            }
        }

        if(width < height) {
            if (height > y1)
            {

                x1 = (int)((x3*y1)/y3);

            }
        }

        Log.d("pesan", "x2="+x1 +",y2="+y1);
        Aspect = (float)x1/(float)y1;

        Xahir = x1;
        Yahir = y1;

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(x1, y1);

        // Scaled frame sizes, longest side capped at 720, 360 and 240
         x = width;
         y = height;
        // Each level is scaled from the previous rounded one, keeping the aspect ratio, and frames
        // already smaller pass unchanged. 1920x1080 gives 720x405, then 360x202, then 240x134.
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

        XahirKecil =x;
        YahirKecil =y;

        if(visible){
            Bitmap future = mmr.getFrameAtTime();
            if(future!=null) {
                int xxx = future.getWidth();
                int yyy = future.getHeight();
                Log.d("pesan", "xxx=" + xxx + ",yyy=" + yyy);
            }

            // Puts the watermark's bottom-right corner at the bottom-right corner of the fitted
            // frame, which is centred in the view.
            tvWatermark.setX(mVideoView.getWidth()/2+x1/2-tvWatermark.getWidth()) ;
            tvWatermark.setY(mVideoView.getHeight()/2+y1/2-tvWatermark.getHeight());

            // The animation pair and the watermark text are set up only while iapvar.watermark_v1
            // is false.
            if (!iapvar.watermark_v1) {
                tvWatermark.setVisibility(View.VISIBLE);
                anim =
                        (ObjectAnimator) AnimatorInflater.loadAnimator(EditFixActivity.this, R.animator.rotate_animation);
                anim.setTarget(tvWatermark);
                anim.setDuration(750);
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

                        // anim and anim2 restart each other, so the watermark cycle runs
                        // indefinitely. Each restart of anim waits through its 5 s start delay
                        // again.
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

    }

    ObjectAnimator anim;
    ObjectAnimator anim2;
    int jumlahframe = 0;
    boolean barumulai = true;
    boolean sudahextract = true;
    public void extractImage(final String newString) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();

                int xak = XahirKecil;
                int yak = YahirKecil;
                // For a quarter-turn rotation the requested width and height are swapped, so that
                // after rotateBitmap the thumbnail has the displayed orientation.
                if (rotation == 90 || rotation == -270) {
                    xak = YahirKecil;
                    yak = XahirKecil;
                } else if (rotation ==
                        -90 || rotation == 270) {
                    xak = YahirKecil;
                    yak = XahirKecil;
                }
                // Uses the field newString, not the parameter of the same name, which this thread
                // never reads.
                retriever.setDataSource(EditFixActivity.this.newString);
                Log.d("pesand", "xak=" + xak + ",yak=" + yak+",d="+retriever.getMetadata().getInt("duration"));

                long waktumulai = System.currentTimeMillis();

                // The division is done on ints before ceil, so 4,500 ms gives 4 thumbnails, one
                // per whole second.
                jumlahframe = (int) Math.ceil(retriever.getMetadata().getInt("duration") / 1000);

                // One thumbnail per second of video
                for (int j = 0; j < jumlahframe; j++) {
                    // Frame time is in microseconds: j seconds times 1,000,000.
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

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // The first callback posted builds every thumbnail view, using its own
                            // frame as a placeholder for all of them, then restores saved items.
                            // Later callbacks only replace the placeholder at their index. This
                            // relies on runOnUiThread posts running in order.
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


                                if (((LogoApplication) EditFixActivity.this.getApplication()).getTextArray().size() > 0) {
                                    if (((LogoApplication) EditFixActivity.this.getApplication()).getImageArray2().size() > 0) {
                                        ArrayList<TextView> textArray = ((LogoApplication) EditFixActivity.this.getApplication()).getTextArray();
                                        ArrayList<FrameLayout2> imageArray2 = ((LogoApplication) EditFixActivity.this.getApplication()).getImageArray2();

                                        // textArray and imageArray2 are parallel: entry i of each
                                        // describes the same text item, so imageArray2 must be at
                                        // least as long as textArray.
                                        for (int i = 0; i < textArray.size(); i++) {

                                            copyText(textArray.get(i));
                                            copyTextFx(imageArray2.get(i));

                                        }
                                    }

                                }

                                if (((LogoApplication) EditFixActivity.this.getApplication()).getImageArray3().size() > 0) {
                                    ArrayList<FrameLayout2> imageArray3 = ((LogoApplication) EditFixActivity.this.getApplication()).getImageArray3();
                                    for(int i=0;i<imageArray3.size();i++)
                                    {
                                        copySoundFx(imageArray3.get(i));
                                    }
                                }

                                if(ImageArray2.size()>0)
                                {
                                    indexselect = -1;
                                    // Only text items whose span from getAwal to
                                    // getAwal+getDuration covers time 0 are shown. indexselect
                                    // ends at the last one that does.
                                    for(int i=0;i<ImageArray2.size();i++)
                                    {
                                        // TextArray is indexed with the same i as ImageArray2, so
                                        // the two lists must stay the same length.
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
                                            // The outer selector is 20dp larger than the text and
                                            // shifted back by 10dp, which leaves a 10dp margin on
                                            // each side. It also copies the text's rotation.
                                            params2.width = (int)(TextArray.get(indexselect).getWidth() + dpToPx(EditFixActivity.this, (float) 20));
                                            params2.height = (int)(TextArray.get(indexselect).getHeight() + dpToPx(EditFixActivity.this, (float) 20));
                                            flSelector.setLayoutParams(params2);
                                            flSelector.setX(TextArray.get(indexselect).getX() - dpToPx(EditFixActivity.this, (float) 10));
                                            flSelector.setY(TextArray.get(indexselect).getY() - dpToPx(EditFixActivity.this, (float) 10));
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
                                    // ImageArrayBit must already hold an entry at every index
                                    // ImageArray has, since set does not grow the list.
                                    ImageArrayBit.set(finalI, finalBitmap);
                                    ImageArray.get(finalI).setImageBitmap(finalBitmap);
                                }
                            }

                        }
                    });
                    // Clearing sudahextract stops extraction after the current frame has been
                    // posted.
                    if(!sudahextract)
                    {
                        break;
                    }

                }

                long waktuakhir = System.currentTimeMillis();
                Log.d("pesand", "waktu="+(waktuakhir-waktumulai));


            }

        }).start();



    }

}
