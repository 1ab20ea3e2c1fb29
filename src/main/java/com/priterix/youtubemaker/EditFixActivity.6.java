package com.priterix.youtubemaker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.appyvet.rangebar.RangeBar;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.priterix.youtubemaker.custom.CustomFrame;
import com.priterix.youtubemaker.custom.FrameLayout2;
import com.priterix.youtubemaker.custom.ImageView2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Timeline editor. ImageArray.get(0) is the x origin for every item's lastX and awal, so the copy
 * methods and drag handlers need at least one entry there, or get(0) throws. ImageArray2 holds
 * text items and ImageArray3 holds sound items, all added to flTimeline.
 */
public class EditFixActivity extends AppCompatActivity implements AudioPickerCallback{

    LayoutInflater layoutInflater;
    ArrayList<ImageView> ImageArray = new ArrayList<>();
    ArrayList<FrameLayout2> ImageArray2 = new ArrayList<>();
    ArrayList<FrameLayout2> ImageArray3 = new ArrayList<>();
    FrameLayout flTimeline;
    CustomFrame cfDraw = null;
    View view;
    /**
     * Grab state captured on ACTION_DOWN and reused by the following ACTION_MOVE events. It is
     * shared by all listeners, so only one drag can be in progress at a time.
     */
    private int _xDelta,_yDelta,_wDelta,_xDelta2;
    boolean draging2 = false;
    boolean rightDrag = false;
    /**
     * -1 means no item has been selected yet. After a selection it is never reset to -1.
     */
    int indexselectImg = -1;
    int width;
    private RangeBar rbRange;
    /**
     * waktuItem / 1000 is the duration one 70 dp block represents. At 1000, one block is 1.0.
     */
    float waktuItem = 1000f;

    private void copyTextFx(FrameLayout2 it) {
        view = layoutInflater.inflate(R.layout.image_layout2, cfDraw, false);

        final FrameLayout2 container = (FrameLayout2) view.findViewById(R.id.container);
        final ImageView2 image = (ImageView2) view.findViewById(R.id.image);

                        // The checkerboard bitmap is discarded. Only the null test decides whether
                        // the icon is set.
                        if (createCheckerBoard(10, 300) != null) {
                            image.setImageResource(R.drawable.nn_004);
                        }

                        ViewGroup.LayoutParams ukuran = container.getLayoutParams();
                        Log.d("pesan", "lebar="+waktuItem );

                        // One 70 dp block on the timeline stands for waktuItem / 1000 of duration.
                        // Example: duration 2.5 with waktuItem 1000 at density 2 gives 140 * 2.5 /
                        // 1 = 350 px.
                        ukuran.width=(int)((dpToPx(this,70)*it.getDuration())/(waktuItem/1000));
                        container.setLayoutParams(ukuran);
                        // The item is placed after the first timeline image by awal converted to
                        // pixels. The offset is truncated to int before it is added, so x can be
                        // up to 1 px short.
                        float cx2 = ImageArray.get(0).getX()+(int) ((dpToPx(this,70)*it.getAwal())/(waktuItem/1000));
                        container.setX(cx2);
                        // Text items sit in the upper row (40 + 5 dp). Sound items use 40 + 35 dp.
                        container.setY(40+(float) dpToPx(this, 10) / 2);
                        // lastX is stored relative to the first timeline image, not to the
                        // timeline itself. It keeps the same origin that awal uses.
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
                                // The raw screen x is made local to flTimeline by subtracting the
                                // summed left offsets of its ancestors.
                                final int X = (int) event.getRawX()  - getRelativeLeft(flTimeline);
                                final int Y = (int) event.getRawY()  - getRelativeTop(flTimeline);

                                // Masking drops the pointer-index bits, so only the action type is
                                // compared.
                                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_DOWN:

                                        Log.d("pesan","left--");
                                        if (ImageArray2.size()>0){
                                            int selected =indexselectImg;
                                            for (int j = 0; j < ImageArray2.size(); j++) {
                                                View data = ImageArray2.get(j);
                                                data = data.findViewById(R.id.iv_left);
                                                if (view == data ) {
                                                    Log.d("pesan","sama="+j);
                                                    // If no item's left handle matches, indexselectImg
                                                    // keeps whatever value the previous touch left in
                                                    // it.
                                                    indexselectImg = j;
                                                }
                                            }

                                            Log.d("pesan","selected="+indexselectImg);
                                            if (indexselectImg!=-1){
                                                // rightDrag is shared by both handles and by every
                                                // item. Only the matching ACTION_UP clears it.
                                                rightDrag=true;
                                                _xDelta = X;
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
                                                Log.d("pesan","delta="+delta);
                                                // Converts the new width back to time: pixels / 70
                                                // dp * waktuItem / 1000. At density 2 (70 dp = 140
                                                // px) with waktuItem 1000, a width of 280 px gives a
                                                // duration of 2.0.
                                                float lebar= (((float)delta/(float) dpToPx(EditFixActivity.this, 70))*waktuItem)/1000f;
                                                Log.d("pesan", "lebar="+lebar);
                                                ViewGroup.LayoutParams mlparams = ImageArray2.get(indexselectImg).getLayoutParams();
                                                mlparams.width=delta;
                                                ImageArray2.get(indexselectImg).setLayoutParams(mlparams);

                                                ImageArray2.get(indexselectImg).setDuration(lebar);
                                                // Subtracting the grab offset keeps the handle under
                                                // the finger. Since the width grows by as much as x
                                                // falls, the right edge stays where it was.
                                                ImageArray2.get(indexselectImg).setX(X-_xDelta2);
                                                ImageArray2.get(indexselectImg).setLastX(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX());
                                                // awal is the item's x relative to the first
                                                // timeline image, in time units. It is kept in step
                                                // with the new x so a saved item reopens in the same
                                                // place.
                                                float awal=(float)((float)(waktuItem/1000)*(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX()))/ (float) dpToPx(EditFixActivity.this, 70);
                                                ImageArray2.get(indexselectImg).setAwal(awal);

                                            }
                                        break;


                                }
                                // Returning true consumes ACTION_DOWN. Without that, this view
                                // would not receive the following MOVE and UP events.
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
                       int selected = indexselectImg;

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
                        Log.d("pesan", "delta=" + delta);
                        float lebar = (((float) delta / (float) dpToPx(EditFixActivity.this, 70)) * waktuItem) / 1000f;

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
                            int selected =indexselectImg;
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
                            // Only x follows the finger. The item stays in its row, and _yDelta is
                            // not applied.
                            view.setX(X - _xDelta);

                            ImageArray2.get(indexselectImg).setLastX(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX());
                            float awal=(float)((float)(waktuItem/1000)*(ImageArray2.get(indexselectImg).getX()-ImageArray.get(0).getX()))/ (float) dpToPx(EditFixActivity.this, 70);
                            ImageArray2.get(indexselectImg).setAwal(awal);

                        }
                        break;

                }
                return true;
            }
        });

        //----------------------------------------
    }

    private void copySoundFx(final FrameLayout2 it) {
        view = layoutInflater.inflate(R.layout.image_layout3, cfDraw, false);

        final FrameLayout2 container = (FrameLayout2) view.findViewById(R.id.container);
        final ImageView2 image = (ImageView2) view.findViewById(R.id.image);



        if (createCheckerBoard(10, 300) != null) {

            // The flag picks which of the two music icons is shown, and it is copied to the new
            // container below.
            if (it.isGambarSound()){
                image.setImageResource(R.drawable.ic_music_note_black_24dp);
            }else{
                image.setImageResource(R.drawable.ic_library_music_black_24dp);
            }

        }

        ViewGroup.LayoutParams ukuran = container.getLayoutParams();
        Log.d("pesan", "lebar="+waktuItem );

        ukuran.width=(int)((dpToPx(this,70)*it.getDuration())/(waktuItem/1000));
        container.setLayoutParams(ukuran);
        container.setGambarSound(it.isGambarSound());
        container.setPath(it.getPath());
        float cx2 = ImageArray.get(0).getX()+(int) ((dpToPx(this,70)*it.getAwal())/(waktuItem/1000));
        container.setX(cx2);
        container.setY(40+(float) dpToPx(this, 70) / 2);
        container.setLastX(cx2-ImageArray.get(0).getX());
        container.setDuration(it.getDuration());
        container.setAwal(it.getAwal());

        Log.d("pesan", "range="+(rbRange.getRightIndex()-rbRange.getLeftIndex()));
        ImageArray3.add(container);
        flTimeline.addView(container);

        //---tombol delete------------

        ImageView ivRight = (ImageView) view.findViewById(R.id.iv_right);
        // Delete button. It finds the sound item whose iv_right is the tapped view and removes it
        // from both the layout and ImageArray3. If nothing matches, nothing changes.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedItem = -1;
                for (int j = 0; j < ImageArray3.size(); j++) {
                    View data = ImageArray3.get(j);
                    data = data.findViewById(R.id.iv_right);
                    if (view == data ) {
                        selectedItem=j;
                    }
                }
                if (selectedItem!=-1) {
                    // The view is removed before the list entry, while selectedItem still indexes
                    // the same element.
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
                            int selected =indexselectImg;
                            for (int j = 0; j < ImageArray3.size(); j++) {
                                FrameLayout2 data = ImageArray3.get(j);

                                if (view == data ) {
                                    Log.d("pesan","sama="+j);
                                    // The same indexselectImg field is shared with the text items.
                                    // Here it holds a position in ImageArray3, so it must only
                                    // index that list in this listener.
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
                                    view.setX(X - _xDelta);

                                    ImageArray3.get(indexselectImg).setLastX(ImageArray3.get(indexselectImg).getX() - ImageArray.get(0).getX());
                                    float awal = (float) ((float) (waktuItem / 1000) * (ImageArray3.get(indexselectImg).getX() - ImageArray.get(0).getX())) / (float) dpToPx(EditFixActivity.this, 70);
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
     * Picker errors are ignored.
     */
    @Override
    public void onError(String message) {

    }

    /**
     * The dp value is multiplied by the screen density. At density 2, 70 dp is 140 px.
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
     * Sums getLeft() up the parent chain until the parent is the root view. The view must be
     * attached, and every ancestor must be a View, because of the cast.
     */
    private int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }
    /**
     * Draws a size x size grid on a viewSize square. 300 / 10 gives 30 px cells. recPaint fills
     * cells where i and j are both even or both odd, over a borderPaint background.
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
                if( i % 2 == 0 && j % 2 == 0 )
                    canvas.drawRect( i*rectSize, j*rectSize, i*rectSize + rectSize, j*rectSize + rectSize, recPaint );
                if( i % 2 == 1 && j % 2 == 1 )
                    canvas.drawRect( i*rectSize, j*rectSize, i*rectSize + rectSize, j*rectSize + rectSize, recPaint );
                j++;
            }
            // j must be reset for each column, or only the first column would be drawn.
            j = 0;
            i++;
        }



        return checkerBoard;

    }
    public static Bitmap loadBitmapFromView(View v) {
        // Width and height must be non-zero, or createBitmap throws IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap( v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out again at its current bounds so draw() uses them.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }
    private File createFileFromInputBitmap(Bitmap bitmap, String string) {
        // write the bitmap as PNG into the temp folder on external storage
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp");
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new   File( root.getAbsolutePath()+"/"+string);
            OutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect. An existing file with the
            // same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            return file;
        } catch (IOException ioe) {
        }
        // null means the write failed with an IOException.
        return null;
    }

    /**
     * Note the order: height comes before width. The larger scale factor makes the source cover
     * the whole target, and the overflow is cropped evenly on both sides.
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

    private File createFileFromInputStream(String filename, String filenameTujuan) {

        AssetManager assetManager = this.getAssets();



        try  {

            InputStream inputStream;
            inputStream = assetManager.open(filename);


            File root = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp");
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new   File( root.getAbsolutePath()+"/"+filenameTujuan);
            OutputStream out = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the copy.
            while ((read = inputStream.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            inputStream.close();

            return file;
        } catch (IOException e) {

            // Any IOException, including a missing asset, yields null instead of a file.
            return null;
        }

    }

    private File createFileFromRaw(String filenameTujuan, int raw_id) {

        InputStream inputStream;
        Resources res = getResources();
        try  {

            inputStream = res.openRawResource(raw_id);

            File root = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp");
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new   File( root.getAbsolutePath()+"/"+filenameTujuan);
            OutputStream out = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            inputStream.close();

            return file;
        } catch (IOException e) {

            // A missing raw id throws Resources.NotFoundException, which this catch does not
            // handle.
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
