/*
 * Receives callbacks from a com.facebook.ads interstitial and, only when the user dismisses it,
 * opens the tapped pack's details through StickerCreateFragment.openPackDetails; errors, loading,
 * clicks, impressions and display are ignored.
 */
package com.cynozo.srickers.wastickerapps;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class AdDismissListener implements InterstitialAdListener {
    private StickerCreateFragment fragment;

    AdDismissListener(StickerCreateFragment fragment) {
        this.fragment = fragment;
    }

    public final void onInterstitialDismissed(Ad ad) {
        this.fragment.openPackDetails();
    }

    public final void onError(Ad ad, AdError adError) {
    }

    public final void onAdLoaded(Ad ad) {
    }

    public final void onAdClicked(Ad ad) {
    }

    public final void onLoggingImpression(Ad ad) {
    }

    public final void onInterstitialDisplayed(Ad ad) {
    }
}
