/*
 * Feeds a ViewPager with one zoomable PhotoView page per ImageItem, loading each item's url
 * through Glide with full disk caching and a spinning progress drawable as placeholder. The pager
 * calls instantiateItem to build and attach a page and destroyItem to detach it. The page's root
 * view is both added to the container and returned as the key object, which isViewFromObject
 * compares by identity.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.cynozo.diwali.R;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {
    private ArrayList<ImageItem> items;
    private Context context;

    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<ImageItem> items){
        this.items=items;
        this.context=context;

    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // The cast assumes the layout's root is a LinearLayout; any other root type would throw
        // ClassCastException here and in destroyItem.
        return view==(LinearLayout)o;
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Fetched again for each page and used only inside this call.
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.pager_limage_display,container,false);


        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStrokeWidth(15f);
        progressDrawable.setCenterRadius(105f);
        // The drawable animates only after start(), and Glide shows it until the image arrives.
        progressDrawable.start();



        view.findViewById(R.id.linearlayout);

        PhotoView photoView=view.findViewById(R.id.photoview);
        ImageItem imageItem=items.get(position);


        // ALL caches both the downloaded source and the transformed result on disk, so returning
        // to a page need not download again.
        Glide.with(context).load(imageItem.url).apply(new RequestOptions().placeholder(progressDrawable).diskCacheStrategy(DiskCacheStrategy.ALL)).into(photoView);
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout)object);
    }

}
