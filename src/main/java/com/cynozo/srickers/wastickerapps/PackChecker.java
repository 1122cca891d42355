package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp (and WhatsApp Business) whether a pack of this app is already added, through
 * WhatsApp's sticker_whitelist_check provider.
 */
public final class PackChecker {
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    /**
     * True only when at least one WhatsApp app is installed and every installed one answers 1 for
     * the identifier. An app that does not answer counts as "not added".
     */
    public static boolean isPackAdded(Context context, String identifier) {
        try {
            boolean anyInstalled = false;
            for (String packageName : WHATSAPP_PACKAGES) {
                if (!isInstalled(context.getPackageManager(), packageName)) {
                    continue;
                }
                anyInstalled = true;
                if (!isAddedIn(context, packageName, identifier)) {
                    return false;
                }
            }
            return anyInstalled;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isAddedIn(Context context, String packageName, String identifier) {
        Uri uri = new Uri.Builder().scheme("content").authority(packageName + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", "com.cynozo.diwali.wastickerapps.stickercontentprovider")
                .appendQueryParameter("identifier", identifier).build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } finally {
            cursor.close();
        }
    }

    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
