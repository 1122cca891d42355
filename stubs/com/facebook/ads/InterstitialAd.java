// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd: never loads, so it never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.answerNoFill(this, () -> adListener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
