package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * ContextCompat under the name the code uses.
 */
public final class ColorUtil {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
