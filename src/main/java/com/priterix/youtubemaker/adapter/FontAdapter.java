/*
 * Binds font entries to rows, drawing each title in its own typeface from assets. A lock layout
 * covers rows past index 10 while iapvar.font_v1 is false. The adapter keeps the caller's list
 * reference, so the count and rows follow that list.
 */
package com.priterix.youtubemaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priterix.youtubemaker.R;
import com.priterix.youtubemaker.iap.iapvar;
import com.priterix.youtubemaker.model.DataItem;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {

    private List<DataItem> itemList;
    private Context context;




    public FontAdapter(Context context, List<DataItem> itemList) {
        this.context=context;
        this.itemList = itemList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, year, genre;
        public LinearLayout lock;

        public MyViewHolder(View view) {
            super(view);
            // The lock here is a LinearLayout, so the row layout's iv_lock must be one for this
            // cast to succeed.
            lock = (LinearLayout) view.findViewById(R.id.iv_lock);
            title = (TextView) view.findViewById(R.id.title);
        }
    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataItem item = itemList.get(position);
        // The item's file is a name under assets/font/. createFromAsset throws if the asset
        // is absent, and a new Typeface is loaded on every bind.
        Typeface face = Typeface.createFromAsset(context.getAssets(),"font/" + item.getFile());
        holder.title.setTypeface(face);
        holder.title.setText(item.getTitle());
        // Rows 11 and up are locked without font_v1: row 10 shows unlocked, row 11 locked.
        if (position>10&&!iapvar.font_v1){
            holder.lock.setVisibility(View.VISIBLE);
        }else {
            // The hide branch is needed because a recycled holder may still show the lock from a
            // locked row.
            holder.lock.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
