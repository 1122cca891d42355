package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.cynozo.diwali.R;

import java.util.ArrayList;

public final class ImagePagerAdapter extends if_ {
    private ArrayList<ImageItem> items;
    private Context context;

    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<ImageItem> items){
        this.items=items;
        this.context=context;

    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final boolean a(View view, Object o) {
        return view==(LinearLayout)o;
    }


    @Override
    public final Object a(ViewGroup container, int position) {
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.pager_limage_display,container,false);


        jd shimmerDrawable = new jd(context);
        shimmerDrawable.a(15f);
        shimmerDrawable.b(105f);
        shimmerDrawable.start();



        view.findViewById(R.id.linearlayout);

        PhotoView photoView=(PhotoView) view.findViewById(R.id.photoview);
        lw requestBuilder= lp.b(context);
        ImageItem imageItem=items.get(position);


        requestBuilder.a((String) null).a(new si().a(shimmerDrawable).b(no.d)).a(photoView);
        container.addView(view);

        return view;
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout)object);
    }

}
