package com.cynozo.srickers.wastickerapps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's share, rate, more-apps and privacy links.
 */
public final class NetworkUtils {

    /** Status rows before the one native ad row that AdapterBuilder puts in the status list. */
    public static int statusAdInterval = 4;

    private static final String PRIVACY_POLICY_URL = "https://privacy-policy.example/";

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        start(context, Intent.createChooser(intent, "Share via"));
    }

    /** The app's store page: the store app, or its web page when no store app is installed. */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** The store's search for this publisher, taken from the package name (com.<publisher>.*). */
    public static void openMoreApps(Context context) {
        String[] parts = context.getPackageName().split("\\.");
        String publisher = parts.length > 1 ? parts[1] : parts[0];
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + publisher)));
        }
    }

    public static void openPrivacyPolicy(Context context) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
        } catch (ActivityNotFoundException e) {
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
