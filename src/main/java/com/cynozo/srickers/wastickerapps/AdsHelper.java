package com.cynozo.srickers.wastickerapps;

import android.content.Context;

/**
 * Whether the screens try to load ads. Ads need a network, so offline the ad views stay hidden
 * and taps open their screens at once.
 */
public final class AdsHelper {

    public static boolean shouldShowAds(Context context) {
        return StickerAppState.isNetworkAvailable(context);
    }
}
