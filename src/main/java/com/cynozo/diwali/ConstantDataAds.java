package com.cynozo.diwali;

/**
 * Ad unit ids. Placeholders: the ad networks' test ids, no real units.
 */
public final class ConstantDataAds {

    public static String facebookInterstitialId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbBannerId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeBannerId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String statusAdPlacement = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String admobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String admobBannerId = "ca-app-pub-3940256099942544/6300978111";
}
