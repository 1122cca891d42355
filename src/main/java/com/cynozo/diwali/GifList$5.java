package com.cynozo.diwali;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the fallback interstitial created in onBackPressed. It shows the ad as soon as it
 * loads, and a failed load shows nothing.
 */
final class GifList$5 extends AdListener {
    private GifList activity;
    private InterstitialAd adManager;

    GifList$5(GifList gifList, InterstitialAd adLoader) {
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
        adManager.show();
    }
}
