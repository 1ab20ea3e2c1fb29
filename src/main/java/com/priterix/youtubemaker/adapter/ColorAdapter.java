/*
 * Shows a list of DataItem as color swatches. Each row's background shape is recolored from the
 * item's title, which is parsed as a color string. The adapter keeps the caller's list reference,
 * so the count and rows follow that list.
 */
package com.priterix.youtubemaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priterix.youtubemaker.R;
import com.priterix.youtubemaker.model.DataItem;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    private List<DataItem> itemList;
    private Context context;




    public ColorAdapter(Context context,List<DataItem> itemList) {
        this.context=context;
        this.itemList = itemList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView  title, year, genre;
        public LinearLayout image;

        public MyViewHolder(View view) {
            super(view);
            // Only this view is looked up; the other holder fields stay null.
            image = (LinearLayout) view.findViewById(R.id.image_preview);

        }
    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataItem item = itemList.get(position);

        // The row layout's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable bgShape = (GradientDrawable)holder.image.getBackground();
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on any other title.
        bgShape.setColor(Color.parseColor(item.getTitle()));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
