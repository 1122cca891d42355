package com.cynozo.srickers.wastickerapps;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * ActivityCompat's runtime-permission calls under the names the code uses.
 */
public final class PermissionHelper {

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
