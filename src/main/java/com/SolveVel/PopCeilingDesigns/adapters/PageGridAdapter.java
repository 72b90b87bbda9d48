/*
 * Fills grid cells with a page title and an image loaded from the app's assets, showing a progress
 * bar while each image loads. The constructor sets up the loader and display options. getView then
 * inflates or reuses a cell, caches its views in a ViewHolder, sets the title and starts a load
 * whose callback toggles that cell's progress bar.
 */
package com.SolveVel.PopCeilingDesigns.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SolveVel.PopCeilingDesigns.R;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f.c;

import java.util.ArrayList;

public class PageGridAdapter extends BaseAdapter {

    private Context context;
    boolean enabled;
    ArrayList<String> pageTitles;
    ArrayList<String> pageImages;
    private int layoutId;
    d_2 imageLoader;
    c_2 displayOptions;

    /**
     * Loader setup runs on every construction: the configuration built from the context is passed
     * in before the result of d_2.a() is kept for getView.
     */
    public PageGridAdapter(Context context, int layoutResourceId, ArrayList<String> pageTitles, ArrayList<String> pageImages) {
        this.layoutId = layoutResourceId;
        this.context = context;
        this.enabled = enabled;
        this.pageTitles = pageTitles;
        this.pageImages = pageImages;
        final e_2 config = new e_2.a(context).a();
        d_2.a().a(config);
        imageLoader = d_2.a();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 400x300 bitmap takes
        // 240,000 bytes rather than 480,000.
        displayOptions = new c_2.a()
                .a(R.drawable.splash)
                .b(R.drawable.ic_empty)
                .c(R.drawable.ic_error)
                .a(true).b(true).c(true)
                .a(Bitmap.Config.RGB_565)
                .a();
    }

    @Override
    public int getCount() {
        // The count follows pageTitles, so pageImages must be at least as long or getView fails on
        // a later index.
        return pageTitles.size();
    }

    @Override
    public Object getItem(int i) {
        return pageImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final View row;
        final ViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, viewGroup, false);
            holder = new ViewHolder();
            holder.title = row.findViewById(R.id.text);
            holder.image = row.findViewById(R.id.image);
            holder.progress = row.findViewById(R.id.loading);
            // Keeping the holder as the tag lets a reused row skip the findViewById lookups.
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }
        holder.title.setText(pageTitles.get(i));
        imageLoader.a("assets://pages/" + pageImages.get(i), holder.image, displayOptions, new c() {
            @Override
            public void a(String imageUri, View view) {
                holder.progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
                // Every failure reason falls to default, so any failure just hides the progress
                // bar.
                switch (failReason.a()){
                    default:
                        holder.progress.setVisibility(View.GONE);
                        return;
                }
            }

            @Override
            public void a(String imageUri, View view, final Bitmap loadedImage) {
                holder.progress.setVisibility(View.GONE);
            }

            @Override
            public void b(String imageUri, View view) {

            }
        });


        return row;
    }

    static class ViewHolder {

        TextView title;
        ImageView image;
        ProgressBar progress;
    }

}
