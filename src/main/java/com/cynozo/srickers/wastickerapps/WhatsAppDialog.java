/*
 * Shows a title-less, cancelable dialog that spans the full screen width and two thirds of its
 * height. The no button only dismisses the dialog. The ok button launches the app with package id
 * com.whatsapp; if that fails it falls back to the Play Store listing, and then to the web
 * listing. A help button opens BatteryOptimizationDialog and is hidden when the app is already
 * exempt from battery optimization.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.cynozo.diwali.R;

public final class WhatsAppDialog {

    public void showWhatsAppDialog(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        int width=metrics.widthPixels;
        int height=metrics.heightPixels;
        // The multiplication happens before the integer division, so on a 1080×2400 screen the
        // window is 1080 by 1600 pixels.
        dialog.getWindow().setLayout(width,height*2/3);
        FrameLayout frmNo = dialog.findViewById(R.id.frmNo);
        frmNo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

        // Hidden when battery optimization is already ignored for this app
        FrameLayout help = dialog.findViewById(R.id.help);
        if (isBatteryOptimizationIgnored(context))
            help.setVisibility(View.GONE);

        // The listener is set even when the button is hidden, and a gone view receives no taps.
        // This dialog stays open underneath the battery dialog.
        help.setOnClickListener(v -> {
            BatteryOptimizationDialog optimizationDialog =
                    new BatteryOptimizationDialog(context);
            optimizationDialog.show();

        });

        FrameLayout frmOk = dialog.findViewById(R.id.frmOk);
        frmOk.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // getLaunchIntentForPackage returns null when the package has no launch entry.
                    // Starting with that intent then fails, and control moves to the store links.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        context.startActivity(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.whatsapp")));
                    } catch (ActivityNotFoundException ex) {
                        // Reached only when nothing handles the market: URI; the listing is then
                        // opened as a web page instead.
                        context.startActivity(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                    }
                }
                // The dialog is dismissed after whichever launch path ran.
                dialog.dismiss();
            }
        });




        dialog.show();
    }

    private static boolean isBatteryOptimizationIgnored(Context context) {
        // Before Android M (API 23) there is no battery optimization setting, so older versions
        // count as exempt and the help button is hidden.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
