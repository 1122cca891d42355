package com.cynozo.diwali;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for the last fallback banner. It reveals the layout once an ad loads, and a failure
 * leaves the layout unchanged.
 */
final class GifList$2 extends AdListener {
    private GifList activity;
    private RelativeLayout layout;

    GifList$2(GifList gifList, RelativeLayout relativeLayout) {
        activity = gifList;
        layout = relativeLayout;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onAdLoaded() {
        // 0 is View.VISIBLE.
        layout.setVisibility(0);
        super.onAdLoaded();
    }
}
