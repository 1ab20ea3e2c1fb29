package com.priterix.youtubemaker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.priterix.youtubemaker.custom.CustomFrame;
import com.priterix.youtubemaker.custom.FrameLayout2;
import com.priterix.youtubemaker.custom.ImageView2;
import java.util.ArrayList;

/**
 * Editing screen: text overlays drawn on cfDraw, and effect and sound clips laid out on a
 * horizontal timeline whose position maps to time.
 */
public class EditFixActivity extends AppCompatActivity implements AudioPickerCallback{
    private ImageView tvTimeline;
    FrameLayout flTimeline;
    ArrayList<TextView> TextArray = new ArrayList<>();
    ArrayList<ImageView> ImageArray = new ArrayList<>();
    ArrayList<FrameLayout2>  ImageArray2 = new ArrayList<>();
    ArrayList<FrameLayout2>  ImageArray3 = new ArrayList<>();

    CustomFrame cfDraw = null;
    FrameLayout flSelector = null;
    LinearLayout llSelector = null;
    boolean draging2 = false;
    boolean rightDrag = false;
    int indexselectImg = -1;
    private int indexselect = -1;
    private RangeBar rbRange;
    LayoutInflater layoutInflater;
    View view;
    int width;

    /**
     * Drag state shared by every touch listener in this class; it holds values for only one drag
     * at a time.
     */
    private int _yDelta;
    private int _xDelta;
    private int _xDelta2;
    private int _wDelta;

    /**
     * Milliseconds covered by 70 dp of timeline; every pixel-to-time conversion in this class
     * divides by this scale.
     */
    float waktuItem = 1000F;

    /**
     * Size, position and timing of an effect clip, applied by addTextFx when it is called with
     * baru set.
     */
    float lastEditProperty2_X = 0F;
    int lastEditProperty2_Width = 0;
    float lastEditProperty2_LastX = 0F;
    float lastEditProperty2_Duration = 0F;
    float lastEditProperty2_Awal = 0F;

    /**
     * Adds a copy of the given text with the same text, size, typeface, color, rotation and
     * position, selects it, and makes it draggable and double-tappable.
     */
    private void copyText(TextView tv){
        view = layoutInflater.inflate(R.layout.text_layout, cfDraw, false);

        final TextView testext1 = (TextView)view.findViewById(R.id.text);
        testext1.setText(tv.getText());
        testext1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize());
        testext1.setTypeface(tv.getTypeface());
        testext1.setRotation(tv.getRotation());
        testext1.setX(tv.getX());
        testext1.setY(tv.getY());
        testext1.setTextColor(tv.getTextColors());

        cfDraw.addView(testext1);
        // Set before the add below, so this is the index the new text will have in TextArray.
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
                // The selector frame is 20 dp larger than the text and offset 10 dp up and left,
                // giving a 10 dp margin on every side.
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
                // Raw screen coordinates minus the canvas offset give a position in cfDraw's own
                // coordinates.
                final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Offset between the finger and the view's origin, so the view keeps
                            // its grab point instead of snapping its corner to the finger.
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

                            // Only a view found in TextArray changes the selection; otherwise
                            // indexselect keeps its previous value.
                            for (int i=0;i<TextArray.size();i++){
                                if (view == TextArray.get(i)){
                                    indexselect = i;
                                    tvTimeline.setVisibility(View.VISIBLE);
                                }

                            }

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Moving is allowed only once some text is selected.
                            if (indexselect!=-1) {
                                view.setX(X - _xDelta);
                                view.setY(Y - _yDelta);

                                flSelector.setX(X - _xDelta-dpToPx(EditFixActivity.this, 10));
                                flSelector.setY(Y - _yDelta-dpToPx(EditFixActivity.this, 10));
                            }
                            break;
                    }

                mainview = view;
                // Every event goes to the gesture detector so it can recognise a double tap;
                // returning true keeps MOVE and UP events coming to this view.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void addTextFx(boolean baru){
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
        // A new effect clip starts out two timeline units wide, so 140 dp when waktuItem is 1000.
        vlp.width = (int) (dpToPx(this, 70)*2 / (waktuItem/1000));

        layout2.setLayoutParams(vlp);
        // New clips are placed at the horizontal middle of width, using integer division.
        layout2.setX(width/2);
        layout2.setY(40+dpToPx(this, 10)/2);
        layout2.setLastX(width/2-ImageArray.get(0).getX());
        layout2.setDuration(rbRange.getRightIndex()-rbRange.getLeftIndex());
        // The first entry of ImageArray is the timeline origin, so it must exist before any clip
        // is added or dragged.
        layout2.setAwal(waktuItem/1000*(width/2-ImageArray.get(0).getX())/dpToPx(this, 70));

        // When baru is set, the lastEditProperty2 values replace the default width, position,
        // duration and start computed above.
        if (baru){
            ViewGroup.LayoutParams vlp2 = layout2.getLayoutParams();
            vlp2.width = lastEditProperty2_Width;
            layout2.setLayoutParams(vlp2);
            layout2.setX(lastEditProperty2_X);
            layout2.setLastX(lastEditProperty2_LastX);
            layout2.setDuration(lastEditProperty2_Duration);
            layout2.setAwal(lastEditProperty2_Awal);
        }
        ImageArray2.add(layout2);
        flTimeline.addView(layout2);

        final ImageView iv_left = (ImageView)view.findViewById(R.id.iv_left);
        final ImageView iv_right= (ImageView)view.findViewById(R.id.iv_right);
        iv_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Positions are taken relative to flTimeline, the container the clips are placed
                // in.
                final int X = (int) event.getRawX() - getRelativeLeft(flTimeline);
                final int Y = (int) event.getRawY() - getRelativeTop(flTimeline);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("pesan","left--");
                        if (ImageArray2.size()>0){
                            int selectedTemp = indexselectImg;
                            // When more than one clip matches, the last match wins; with none,
                            // indexselectImg keeps its earlier value.
                            for (int i=0;i<ImageArray2.size();i++){
                                if (view == ImageArray2.get(i).findViewById(R.id.iv_left)){
                                    Log.d("pesan","sama="+i);
                                    indexselectImg = i;
                                }

                            }
                            Log.d("pesan","selected="+indexselectImg);
                            if (indexselectImg != -1) {
                                // rightDrag is shared by both handles, so releasing either one
                                // ends any resize.
                                rightDrag = true;
                                _xDelta = X;
                                // Finger offset from the clip's left edge, kept so the edge
                                // follows the finger without jumping.
                                _xDelta2 = X - (int) ImageArray2.get(indexselectImg).getX();
                                _wDelta = ImageArray2.get(indexselectImg).getWidth();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (rightDrag && indexselectImg!=-1){
                            // The left handle moves the clip's left edge and keeps its right edge
                            // fixed, so width grows by however far the finger moves left; with a
                            // 200 px clip pressed at X=100 and dragged to X=80, C is 220 and the
                            // clip shifts 20 px left.
                            int C = _wDelta+_xDelta - X;

                            Log.d("pesan","delta="+C);
                            // Converts pixel width to seconds on the timeline scale where 70 dp
                            // spans waktuItem ms; with waktuItem at 1000, a 140 dp clip lasts 2
                            // seconds.
                            float lebar = C / dpToPx(EditFixActivity.this, 70) * waktuItem / 1000;

                            Log.d("pesan","lebar="+lebar);
                            ViewGroup.LayoutParams vlp = ImageArray2.get(indexselectImg).getLayoutParams();
                            vlp.width = C;
                            ImageArray2.get(indexselectImg).setLayoutParams(vlp);
                            ImageArray2.get(indexselectImg).setDuration(lebar);
                            ImageArray2.get(indexselectImg).setX(X-_xDelta2);
                            // lastX and awal are recomputed on every move so they always match the
                            // clip's current position.
                            ImageArray2.get(indexselectImg).setLastX(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX());
                            // The start time comes from the clip's offset from the first timeline
                            // image, on the same 70 dp per waktuItem scale; a clip 35 dp right of
                            // it starts at 0.5 s when waktuItem is 1000.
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
                            int selectedTemp = indexselectImg;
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
                            // The right handle keeps the left edge fixed, so the new width is the
                            // press-time width plus the finger's travel; a 200 px clip dragged
                            // from X=100 to X=130 becomes 230 px.
                            int C = X-_xDelta+_wDelta;

                            Log.d("pesan","delta="+C);
                            float lebar = C / dpToPx(EditFixActivity.this, 70) * waktuItem / 1000;

                            Log.d("pesan","lebar="+lebar);
                            ViewGroup.LayoutParams vlp = ImageArray2.get(indexselectImg).getLayoutParams();
                            vlp.width = C;
                            ImageArray2.get(indexselectImg).setLayoutParams(vlp);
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

                            int selectedTemp = indexselectImg;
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

    boolean addSoundBol = false;
    /**
     * Adds a sound clip to the timeline; duration is in milliseconds, and note picks which icon
     * the clip shows.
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
        // Width is proportional to the sound's length in milliseconds; a 3000 ms sound with
        // waktuItem at 1000 is 210 dp wide.
        vlp.width = (int) (dpToPx(this, 70)*((float)duration/1000) / (waktuItem/1000));

        layout2.setLayoutParams(vlp);
        layout2.setGambarSound(note);
        layout2.setPath(path);
        layout2.setX(width/2);
        // Sound clips sit lower on the timeline than effect clips, which use a 10 dp offset
        // instead of 70 dp.
        layout2.setY(40+dpToPx(this, 70)/2);
        layout2.setLastX(width/2-ImageArray.get(0).getX());
        // Duration is stored in seconds, whereas the duration argument is in milliseconds.
        layout2.setDuration((float)duration/1000);
        layout2.setAwal(waktuItem/1000*(width/2-ImageArray.get(0).getX())/dpToPx(this, 70));


        ImageArray3.add(layout2);
        flTimeline.addView(layout2);

        final ImageView iv_left = (ImageView)view.findViewById(R.id.iv_left);
        final ImageView iv_right= (ImageView)view.findViewById(R.id.iv_right);

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting takes the clip's view out of the timeline and drops it from
                // ImageArray3, which moves every later clip down by one index.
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

                            int selectedTemp = indexselectImg;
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
                                view.setX(X - _xDelta);
                                ImageArray3.get(indexselectImg).setLastX(ImageArray3.get(indexselectImg).getX() - ImageArray.get(0).getX());
                                float awal = waktuItem / 1000 * (ImageArray3.get(indexselectImg).getX() - ImageArray.get(0).getX()) / dpToPx(EditFixActivity.this, 70);
                                Log.d("pesanA", "----------------awal=" + awal);
                                ImageArray3.get(indexselectImg).setAwal(awal);

                                // Marks that sound clips have been added or moved.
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
}
