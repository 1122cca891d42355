package com.cynozo.srickers.wastickerapps;

/**
 * Ad thresholds shared by the screens.
 */
public final class AdConfig {

    /** An interstitial is shown when the stored click count reaches this value. */
    public static int adClickInterval = 3;
    /** The store's threshold; the store server sends it as "adcounttag". */
    public static int adCountTag = 4;
}
