package com.cynozo.diwali;

import com.cynozo.srickers.wastickerapps.AdLoadListener;
import com.cynozo.srickers.wastickerapps.akp;

/**
 * Listener for the fallback interstitial created in onBackPressed. It shows the ad as soon as it
 * loads, and a failed load shows nothing.
 */
final class GifList$5 extends AdLoadListener {
    private GifList activity;
    private akp adManager;

    GifList$5(GifList gifList, akp adLoader) {
        activity = gifList;
        adManager = adLoader;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdLoaded() {
        adManager.adController.show();
    }
}
