package com.cynozo.srickers.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cynozo.srickers.wastickerapps.ScrollListeners;

/**
 * The store's scroll view (layout fragment_live_package): a ScrollView that reports every scroll
 * change to its listener, which StoreFragment uses to load the next page at the bottom.
 */
public class ScrollViewExt extends ScrollView {

    private ScrollListeners.ScrollViewListener scrollViewListener = null;

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListeners.ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this);
        }
    }
}
