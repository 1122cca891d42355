package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored ad click counter and first-run guide flag.
 */
public final class AdPreferences {

    /** Folder on external storage where the app saves images. */
    public static String appFolderName = "Diwali Stickers";

    private static final String PREFS_NAME = "ad_preferences";
    private static final String KEY_AD_CLICK_COUNT = "ad_click_count";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The count starts at 1. */
    public static int getAdClickCount(Context context) {
        return prefs(context).getInt(KEY_AD_CLICK_COUNT, 1);
    }

    public static void setAdClickCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_AD_CLICK_COUNT, count).apply();
    }

    /** 0 until the crop guide has been shown. */
    public static int getGuideShown(Context context) {
        return prefs(context).getInt(KEY_GUIDE_SHOWN, 0);
    }

    public static void setGuideShown(Context context, int shown) {
        prefs(context).edit().putInt(KEY_GUIDE_SHOWN, shown).apply();
    }
}
