package com.cynozo.srickers.wastickerapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Settings of the rate prompt and the prompt itself. The session count and the day of the last
 * prompt are kept in the "stolen_preferences" file of ActivityHolder.activity.
 */
public final class RateDialogConfig {

    private static final String PREFS_NAME = "stolen_preferences";

    /** Sessions counted before this launch. */
    public static int sessionCount;

    public String title;
    public int titleColor;
    public int positiveButtonColor;
    public int negativeButtonColor;
    /** Show on every check, ignoring days and sessions. */
    public boolean alwaysShow;
    public boolean neverShow;
    /** A rating of at least this many stars opens the store page. */
    public int starCount = 4;
    public int minDays = 3;
    public int minSessions = 3;

    public static void setSessionCount(int count) {
        SharedPreferences.Editor editor = ActivityHolder.activity.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putInt("PREFERENCE_RATE_SESSION", count);
        editor.apply();
    }

    public static void setRateDay(long day) {
        SharedPreferences.Editor editor = ActivityHolder.activity.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putLong("PREFERENCE_RATE_DAY", day);
        editor.apply();
    }

    /** Today as year * 10000 + month * 100 + day, with Calendar's 0-based month. */
    public static long todayKey() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000L + calendar.get(Calendar.MONTH) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static class RateDialogBuilder {
        public RateDialogConfig config = new RateDialogConfig();
    }

    /**
     * Builds and shows the star dialog. "Rate" with starCount or more stars opens the store page,
     * fewer stars thank the user; "Exit" closes the screen that showed it; "Later" only closes the
     * dialog.
     */
    public class RateDialog {

        public RateDialog(final Context context) {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setPadding(pad, pad, pad, 0);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(20);
            titleView.setGravity(Gravity.CENTER);
            layout.addView(titleView);

            TextView messageView = new TextView(context);
            messageView.setText("How would you rate this app?");
            messageView.setGravity(Gravity.CENTER);
            layout.addView(messageView);

            final RatingBar ratingBar = new RatingBar(context);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1f);
            layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (ratingBar.getRating() >= starCount) {
                                NetworkUtils.rateApp(context);
                            } else {
                                Toast.makeText(context, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    })
                    .setNeutralButton("Later", null)
                    .create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveButtonColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeButtonColor);
        }
    }
}
