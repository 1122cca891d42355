package com.cynozo.srickers.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The button of the status page that shows when there are no statuses (layout status_fragmnet).
 */
public class Button_Custom extends AppCompatButton {

    public Button_Custom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
