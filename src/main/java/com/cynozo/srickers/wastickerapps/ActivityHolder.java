package com.cynozo.srickers.wastickerapps;

import android.content.Context;

/**
 * The screen that set up the rate dialog. RateDialogConfig reads and writes its preferences
 * through it.
 */
public final class ActivityHolder {

    public static Context activity;
}
