package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.cynozo.srickers.model.Sticker_packs;

import java.util.ArrayList;

/**
 * Holds app-wide static state: the loaded pack list and the fields of the currently selected pack.
 * It also offers two static helpers, one for runtime permission checks and one for network checks.
 * The static fields are shared by every caller and have no synchronization.
 */
public final class StickerAppState {
    public static ArrayList<Sticker_packs> stickerPacks = new ArrayList<Sticker_packs>();
    public static String selectedPackId = "";
    public static String selectedPackPublisher = "";
    public static String selectedPackName = "";

    /**
     * Returns false as soon as one listed permission is not granted. It returns true below API 23,
     * where permissions are granted at install, and also for a null context or an empty permission
     * list.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // From API 23 a network counts only if the system has validated that it reaches the
        // internet; with no active network the method falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        } else {
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Older APIs also accept a connection that is still being set up.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return false;
    }

}
