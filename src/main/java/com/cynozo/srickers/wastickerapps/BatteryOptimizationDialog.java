/*
 * Shows a title-less dialog sized to the full screen width and 55% of its height, telling the user
 * how to turn off battery optimisation for the app, with a launcher-icon marker inside the text.
 * Its "no" button opens the system battery-optimisation settings on API 23 and up, and either
 * button closes the dialog.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cynozo.diwali.R;

public final class BatteryOptimizationDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to read resources and display metrics and to start the settings activity, so it must be
     * able to start activities.
     */
    private Context context;
    private Button yes, no;

    public BatteryOptimizationDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        TextViewWithImages txt;
        DisplayMetrics displayMetrics;
        displayMetrics = context.getResources().getDisplayMetrics();

        int width1 = displayMetrics.widthPixels;
        int height1 = displayMetrics.heightPixels;
        // Integer math: a 1920-pixel-tall screen gives 1920*55/100 = 1056 pixels.
        int height2 = (height1 * 55) / 100,
                width2 = width1;
        getWindow().setLayout(width2, height2);
        yes = findViewById(R.id.btn_yes);
        no = findViewById(R.id.btn_no);
        txt = findViewById(R.id.txt_dia3);
        // The "[img src=ic_launcher/]" marker is left in the string for TextViewWithImages to
        // render, and the app name is read from resources.
        txt.setText("* Goto Setings -> Battery \n -> Battery Optimisation \n" +
                "-> Find our app ( [img src=ic_launcher/] " + context.getResources().getString(R.string.app_name) + ") \n" +
                "-> TURN OFF Battery Optimisation (Select Don't Optimise) and try again now sticker will never disapper");


        yes.setOnClickListener(BatteryOptimizationDialog.this);
        no.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
         switch (view.getId())
         {
             case R.id.btn_yes:
                 dismiss();
                 break;
             case R.id.btn_no:
                 // ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS exists only from API 23 (M), so on
                 // older devices this button just closes the dialog.
                 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                 {
                     Intent it=new Intent();
                     it.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                     context.startActivity(it);
                 }
         }
        // Reached for every click, so the dialog closes whichever button was pressed, including
        // after the settings screen is launched.
        dismiss();


    }
}
