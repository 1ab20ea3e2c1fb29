/*
 * Binds effect entries to rows showing a title, an icon loaded from assets with Glide, a highlight
 * for the selected row and two lock overlays. The public selected index is only read at bind time,
 * so the caller must set it and request a rebind to move the highlight. Overlay lock2 marks rows
 * past index 7 while iapvar.overlay_v1 is false. Otherwise lock3 marks rows whose inputN.gif is
 * absent from YoutubeMaker/temp, with row 0 exempt.
 */
package com.priterix.youtubemaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priterix.youtubemaker.R;
import com.priterix.youtubemaker.iap.iapvar;
import com.priterix.youtubemaker.model.DataItem;

import java.io.File;
import java.util.List;

public class EfectAdapter extends RecyclerView.Adapter<EfectAdapter.MyViewHolder> {

    private List<DataItem> itemList;
    private Context context;
    public int selected=0;




    public EfectAdapter(Context context,List<DataItem> itemList) {
        this.context=context;
        this.itemList = itemList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView  title, year, genre;
        public ImageView lock,lock2,lock3;
        public LinearLayout flUtama;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            lock = (ImageView) view.findViewById(R.id.iv_lock);
            flUtama=view.findViewById(R.id.fl_utama);
            lock2 = (ImageView) view.findViewById(R.id.iv_lock2);
            lock3 = (ImageView) view.findViewById(R.id.iv_lock3);
        }
    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.effect_list, parent, false);

        return new MyViewHolder(itemView);
    }
    /**
     * Draws a checkerboard of dim1 by dim1 squares in a square bitmap whose side is dim2 truncated
     * to int. The board is filled dark gray, and light squares go where x and y are both even or
     * both odd. With dim1 = 4 and dim2 = 100 the squares are 25 px and 8 of the 16 are light.
     */
    private Bitmap createCheckerBoard(float dim1, float dim2) {

        int width = (int)dim2;
        int height = width;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint1 = new Paint();
        paint1.setColor(Color.parseColor("#f5f5f5"));
        Paint paint2 = new Paint();
        paint2.setColor(Color.parseColor("#bdbdbd"));
        canvas.drawRect(0F, 0F, dim2, dim2, paint2);
        float squaresize = dim2 / dim1;
        for (int x = 0; x < dim1; x++) {
            for (int y = 0; y < dim1; y++) {
                if (x%2 == 0 && y%2 == 0) {
                    canvas.drawRect(x*squaresize,y*squaresize,x*squaresize+squaresize,y*squaresize+squaresize, paint1);
                }
                if (x%2 == 1 && y%2 == 1) {
                    canvas.drawRect(x*squaresize,y*squaresize,x*squaresize+squaresize,y*squaresize+squaresize, paint1);
                }
            }
        }
        return bitmap;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataItem item = itemList.get(position);
        holder.title.setText(item.getTitle());
        // Both branches set a color because holders are recycled and would otherwise keep another
        // row's highlight.
        if (selected==position){
            holder.flUtama.setBackgroundColor(Color.parseColor("#33000000"));
        }else {
            holder.flUtama.setBackgroundColor(Color.parseColor("#303030"));
        }

        // Icon names are paths inside the app's assets folder.
        Glide.with(context).load(Uri.parse("file:///android_asset/"+item.getIcon())).into(holder.lock);
        // The file name follows the position: row 3 checks input3.gif.
        String input = "input" + position + ".gif";
        File mOldFile = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp/" + input);

        // Rows 8 and up get lock2 without the overlay_v1 flag, and lock3 is hidden so only one
        // overlay shows.
        if (position>7&&!iapvar.overlay_v1){
            holder.lock2.setVisibility(View.VISIBLE);
            holder.lock3.setVisibility(View.INVISIBLE);
        }else {
            // Row 0 never shows lock3, even when input0.gif is missing.
            if (!mOldFile.exists()&&position!=0){
                 holder.lock3.setVisibility(View.VISIBLE);
            }else {
                holder.lock3.setVisibility(View.INVISIBLE);
            }
            holder.lock2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
