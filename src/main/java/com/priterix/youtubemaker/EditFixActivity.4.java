package com.priterix.youtubemaker;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.priterix.youtubemaker.adapter.ColorAdapter;
import com.priterix.youtubemaker.adapter.FontAdapter;
import com.priterix.youtubemaker.adapter.OverlayAdapter;
import com.priterix.youtubemaker.custom.CustomFrame;
import com.priterix.youtubemaker.custom.FrameLayout2;
import com.priterix.youtubemaker.model.DataItem;
import java.io.IOException;
import java.util.ArrayList;

public class EditFixActivity extends AppCompatActivity implements AudioPickerCallback {

    private int _xDelta;
    private int _yDelta;
    int width;
    ArrayList<TextView> TextArray = new ArrayList<>();
    ArrayList<ImageView> ImageArray = new ArrayList<>();
    ArrayList<Bitmap> ImageArrayBit = new ArrayList<>();
    ArrayList<FrameLayout2> ImageArray2 = new ArrayList<>();

    View view;
    FrameLayout flTimeline;
    private FontAdapter fontAdapter;
    private ColorAdapter colorAdapter;
    LinearLayout llMainMenu, llTextMenu, llFont;
    LayoutInflater layoutInflater;
    private RangeBar rbRange;
    private ImageView tvTimeline;
    private ArrayList<DataItem> overlayList = new ArrayList<>();
    private int overlaySelected = 0;

    CustomFrame cfDraw = null;
    FrameLayout flSelector = null;
    LinearLayout llSelector = null;

    private OverlayAdapter overlayAdapter;
    private ArrayList<DataItem> fontList = new ArrayList<>();
    private ArrayList<DataItem> colorList = new ArrayList<>();
    boolean editTextMode = false;
    boolean loadingpreview = true;
    int lastTimeline = 0;

    float lastEditProperty_X = 0;
    float lastEditProperty_Y = 0;
    float lastEditProperty_Rot = 0;
    float lastEditProperty_Size = 0;
    ColorStateList lastEditProperty_Color = null;
    Typeface lastEditProperty_Font = null;

    float lastEditProperty2_X = 0;
    int lastEditProperty2_Width = 0;
    float lastEditProperty2_LastX = 0;
    float lastEditProperty2_Duration = 0;
    float lastEditProperty2_Awal = 0;

    /**
     * The output is sized to hold the rotated image, so at 90 or 270 degrees width and height
     * swap. Filtering smooths other angles.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.preRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true);
        return rotatedBitmap;
    }


    public void changePreview(int k, boolean isRefresh) {

            // Only react when the thumbnail at k sits under the centre line of the timeline
            if (ImageArray.get(k).getX() <= (float) (width / 2) && ImageArray.get(k).getX() + dpToPx(this, 70) >= (float) (width / 2) && (k != lastTimeline || isRefresh)) {

                // Recording k means the same thumbnail staying under the centre line does nothing
                // again unless isRefresh is set.
                lastTimeline = k;

                if( loadingpreview )
                {

                    // Moving the selector to 5000 pushes it out of view. Together with indexselect
                    // = -1, this clears the current selection.
                    flSelector.setX(5000);
                    indexselect = -1;

                    tvTimeline.setVisibility(View.INVISIBLE);

                    int selectedOverlay = overlaySelected;

                }
            }

    }

    private void addImage(int ko, Bitmap bitmap) {
        view = layoutInflater.inflate(R.layout.image_layout, cfDraw, false);


        final ImageView testext1 = (ImageView) view.findViewById(R.id.image);

        Log.d("pesan", "kol=" + ko);

        // Thumbnails sit 70dp apart, starting at the timeline centre. Thumbnail k starts at
        // width/2 + k*70dp. ko must equal ImageArray's current size, because entry ko-1 has to
        // exist.
        if (ko == 0) {
            testext1.setX(width / 2);
        } else {
            testext1.setX(ImageArray.get(ko - 1).getX() + dpToPx(EditFixActivity.this, 70));
        }

        testext1.setY(40);

        // ImageArrayBit and ImageArray are appended together, so one index finds both the bitmap
        // and its view.
        ImageArrayBit.add(bitmap);

        ImageArray.add(testext1);
        flTimeline.addView(testext1);
        testext1.setImageBitmap(bitmap);
        Log.d("pesan", "ran=" + Math.random());
    }

    /**
     * Returns the direction from end to start in degrees, mapped into [0, 360). Example: start
     * (0,0) and end (1,1) give atan2(-1,-1) = -135, returned as 225.
     */
    public float getAngle(double startX, double startY, double endX, double endY) {
        float angle = (float) Math.toDegrees(Math.atan2(startY - endY, startX - endX));
        return (float) (angle < 0 ? angle + 360 : angle);
    }


    /**
     * Index 0 is an empty entry ahead of the asset overlays, so asset overlays start at index 1.
     */
    private void addOverlay()
    {
        overlayList.add(new DataItem("", "" , ""));

        // If listing fails, list stays a one-element array and the length check below skips the
        // loop.
        String[] list = new String[1];
        try
        {
            list = this.getAssets().list("img");
        } catch (IOException ignored) {}

        // Files load only when there is more than one; a folder holding a single image adds
        // nothing.
        if( list.length > 1 )
            for (int i = 0; i < list.length; i++)
            {
                String iiS = "file:///android_asset/img/" + list[i];
                // Each image pairs with a same-named .ts file under video, so img/a.png goes with
                // video/a.ts. Every ".png" in the name is replaced.
                String iiVS = "file:///android_asset/video/" + list[i].replace(".png", ".ts");

                overlayList.add(new DataItem(iiVS, iiS , ""));
            }

        overlayAdapter.notifyDataSetChanged();

    }

    /**
     * Replaces colorList with a new list: ten greys, then groups of four shades per hue. The
     * colour string is the first DataItem field, and list order is palette order.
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
     * Appends to fontList without clearing, so a second call duplicates entries. The same
     * more-than-one-file rule as overlays applies.
     */
    private void addFont()
    {
        String[] list = new String[1];
        try
        {
            list = this.getAssets().list("font");
        } catch (IOException ignored) {}

        if( list.length > 1 )
            for (int i = 0; i < list.length; i++)
            {

                String iiS = list[i];
                // The display name is the file name without ".otf", with '-' and '_' turned into
                // spaces: "Open_Sans-Bold.otf" becomes "Open Sans Bold". Other extensions are kept
                // in the name.
                String iiVS = list[i].replace(".otf", "");
                iiVS = iiVS.replace("-"," ");
                iiVS = iiVS.replace("_"," ");

                fontList.add(new DataItem(iiVS, iiS , ""));

            }

        fontAdapter.notifyDataSetChanged();

    }

    /**
     * -1 means no text is selected. Otherwise it is an index into both TextArray and ImageArray2.
     */
    private int indexselect = -1;

    /**
     * Opens the label editor for the selected text, or for a new text when nothing is selected.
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

        // Delay the focus and keyboard request until the dialog window is up. A soft-input request
        // on a view that is not yet focused can be ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);

        // Prefill the field with the selected text and put the cursor at its end.
        if (indexselect != -1) {
            editText.setText(TextArray.get(indexselect).getText().toString());
            editText.setSelection(editText.getText().length());
        }


        dbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

                // Restore fullscreen a second after closing, once the dialog and keyboard have
                // gone.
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
                if (indexselect != -1) {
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


                    // Read every property before the removals below. Removing by int index from
                    // both TextArray and ImageArray2 relies on one text having the same index in
                    // each list.
                    cfDraw.removeView(TextArray.get(indexselect));
                    TextArray.remove(indexselect);

                    flTimeline.removeView(ImageArray2.get(indexselect));
                    ImageArray2.remove(indexselect);

                    tvTimeline.setVisibility(View.INVISIBLE);

                    // Park the selector far off-screen rather than hiding it. The -10dp mirrors
                    // the offset used when it is placed around a text.
                    flSelector.setX(5000-dpToPx(EditFixActivity.this, 10));
                    flSelector.setY(5000-dpToPx(EditFixActivity.this, 10));

                    indexselect = -1;
                }

                editTextMode = true;
                // If an existing text was being edited and the field is now empty, it has already
                // been removed above and is not added back, so clearing the field deletes that
                // text.
                if (editText.getText().toString().length() > 0) {

                    // Because newtext is true, addText applies the stored lastEditProperty values,
                    // whichever edit last set them.
                    addText(editText.getText().toString(), editText.getWidth(), editText.getHeight(), true);
                    resetView();

                    llFont.setVisibility(View.VISIBLE);
                    llMainMenu.setVisibility(View.GONE);
                    llTextMenu.setVisibility(View.VISIBLE);

                    addTextFx(true);

                    fontAdapter.notifyDataSetChanged();
                    colorAdapter.notifyDataSetChanged();

                }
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
     * The width and height parameters hide the screen-width field. Here they are the editor
     * field's size and are used only to centre the new text.
     */
    private void addText(String str, int width, int height, boolean newtext) {
        view = layoutInflater.inflate(R.layout.text_layout, cfDraw, false);


        final TextView testext1 = (TextView) view.findViewById(R.id.text);



        Log.d("pesan", "xxo=" + width + ",yyo=" + height);

        testext1.setText(str);

        // Centring example: a 1080px canvas and a 300px-wide field give x = 540 - 150 = 390. When
        // newtext is true this is overwritten below.
        testext1.setX((cfDraw.getWidth() / 2) - (width / 2));

        testext1.setY((cfDraw.getHeight() / 2) - (height / 2));




        testext1.setTextColor(Color.parseColor("#f5f5f5"));
        cfDraw.addView(testext1);


        // indexselect is taken before TextArray.add at the end of this method, so it equals the
        // index the new view will get.
        indexselect = TextArray.size();
        tvTimeline.setVisibility(View.VISIBLE);

        // The stored position, rotation, pixel size, colour and font replace the defaults set
        // above. Colour and font are applied only when one was saved.
        if (newtext) {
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
        // Before layout, getWidth and getHeight return 0. The 200 ms delay lets the text be
        // measured so the selector is not sized to nothing.
        h.postDelayed(new Runnable() {
            public void run() {



                flSelector.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = llSelector.getLayoutParams();
                params.width = testext1.getWidth();
                params.height = testext1.getHeight();
                llSelector.setLayoutParams(params);

                ViewGroup.LayoutParams flparams = flSelector.getLayoutParams();
                // The selector frame extends 10dp past the text on every side. That is why its
                // size adds 20dp and its position subtracts 10dp.
                flparams.width = (int) (testext1.getWidth() + dpToPx(EditFixActivity.this, 20));
                flparams.height = (int) (testext1.getHeight() + dpToPx(EditFixActivity.this, 20));
                flSelector.setLayoutParams(flparams);


                flSelector.setX((float) (testext1.getX() - dpToPx(EditFixActivity.this, 10)));
                flSelector.setY((float) (testext1.getY() - dpToPx(EditFixActivity.this, 10)));
                flSelector.setRotation((float) testext1.getRotation());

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
                // Raw screen coordinates minus the canvas offset give a position in cfDraw's
                // space, the same space its children's getX and getY use.
                final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Store where inside the view the finger landed. The view then keeps that
                        // offset while dragged instead of jumping under the finger.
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


                        flSelector.setX((float) (view.getX() - dpToPx(EditFixActivity.this, 10)));
                        flSelector.setY((float) (view.getY() - dpToPx(EditFixActivity.this, 10)));
                        flSelector.setRotation((float) view.getRotation());


                        // Match by identity to find the touched view's index. If the view is not
                        // in TextArray, indexselect keeps its previous value.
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

                        // Dragging needs both a selection and text-edit mode. Otherwise MOVE
                        // events are ignored.
                        if (indexselect != -1 && editTextMode) {
                            view.setX(X - _xDelta);
                            view.setY(Y - _yDelta);
                            flSelector.setX((float) (X - _xDelta - dpToPx(EditFixActivity.this, 10)));
                            flSelector.setY((float) (Y - _yDelta - dpToPx(EditFixActivity.this, 10)));
                        }
                        break;
                }
                mainview = view;

                // Every event reaches the detector, including ignored moves, so double taps are
                // recognised in any mode.
                gestureDetector.onTouchEvent(event);

                // Returning true claims the gesture, so MOVE and UP events keep arriving for this
                // view.
                return true;
            }
        });


    }

}
