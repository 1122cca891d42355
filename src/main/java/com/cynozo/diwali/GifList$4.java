package com.cynozo.diwali;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial listener with empty callbacks. onBackPressed checks isAdLoaded itself instead of
 * reacting to load events here.
 */
final class GifList$4 implements InterstitialAdListener {
    private GifList activity;

    GifList$4(GifList gifList) {
        activity = gifList;
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
