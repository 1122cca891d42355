/*
 * Builds its whole layout in code: a vertical white panel with the title, the message and a row
 * holding cancel and then confirm. The text setters only store values and call updateViews, which
 * writes them to the views once onCreate has built them. That is why the setters work before or
 * after show. Button taps go to the listener fields and fall back to dismiss() when none is set.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small modal with a title, a message, a confirm button and an optional cancel button. The
 * permission prompts answer through listener.onSave, the crop prompt through
 * confirmClickListener / cancelClickListener and onClick. A button without a listener just closes
 * the dialog.
 */
public class AlertDialogBuilder extends Dialog {

    /**
     * Only this type value tints the title orange; any other type gives a black title.
     */
    public static final int WARNING_TYPE = 3;

    /** One callback type for both styles of caller; each overrides the method it uses. */
    public interface SaveDialogListener {
        /**
         * Both methods default to empty, so a listener that overrides only one does nothing when
         * the other is called.
         */
        default void onSave(AlertDialogBuilder dialog) {
        }

        default void onClick(AlertDialogBuilder dialog) {
        }
    }

    /**
     * Used by the confirm button only when confirmClickListener is null.
     */
    public SaveDialogListener listener;
    /**
     * A listener that is set replaces the default dismiss, so it must close the dialog itself if
     * the dialog should close.
     */
    public SaveDialogListener confirmClickListener;
    public SaveDialogListener cancelClickListener;

    private final int type;
    private String titleText;
    private String contentText;
    private String confirmText = "OK";
    private String cancelText = "Cancel";
    /**
     * False by default, so the cancel button stays hidden unless showCancelButton(true) is called.
     */
    private boolean showCancel;

    private TextView titleView, contentView;
    private Button confirmButton, cancelButton;

    public AlertDialogBuilder(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16 dp in pixels. At density 2.0 this is 32, giving 32 px of panel padding, 16 px above
        // the message and 32 px below it.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(type == WARNING_TYPE ? Color.rgb(0xF8, 0xBB, 0x86) : Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad / 2, 0, pad);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(AlertDialogBuilder.this);
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precedence is confirmClickListener, then listener.onSave, then dismiss; only one
                // of them runs per tap.
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(AlertDialogBuilder.this);
                } else if (listener != null) {
                    listener.onSave(AlertDialogBuilder.this);
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(confirmButton);
        root.addView(buttons);

        setContentView(root);
        // Applies any text and flags set before show, since those setters ran while the views were
        // still null.
        updateViews();
    }

    private void updateViews() {
        // The views exist only after onCreate; before that the setters just store their values.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        // A null title or message removes its view from the layout rather than leaving an empty
        // line.
        titleView.setVisibility(titleText != null ? View.VISIBLE : View.GONE);
        contentView.setText(contentText);
        contentView.setVisibility(contentText != null ? View.VISIBLE : View.GONE);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    /**
     * setTitle, setMessage and setButtonText are aliases that go through the same
     * store-and-refresh path.
     */
    public AlertDialogBuilder setTitle(String title) {
        return setTitleText(title);
    }

    public AlertDialogBuilder setTitleText(String title) {
        titleText = title;
        updateViews();
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        return setContentText(message);
    }

    public AlertDialogBuilder setContentText(String content) {
        contentText = content;
        updateViews();
        return this;
    }

    public AlertDialogBuilder setButtonText(String text) {
        return setConfirmText(text);
    }

    public AlertDialogBuilder setConfirmText(String text) {
        confirmText = text;
        updateViews();
        return this;
    }

    public AlertDialogBuilder setCancelText(String text) {
        cancelText = text;
        updateViews();
        return this;
    }

    public AlertDialogBuilder showCancelButton(boolean show) {
        showCancel = show;
        updateViews();
        return this;
    }
}
