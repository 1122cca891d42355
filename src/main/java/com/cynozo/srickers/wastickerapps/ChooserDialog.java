/*
 * Wraps a support AlertDialog. The title and button texts are collected by the setters and applied
 * only when show() builds the dialog, so setters called after show() do not change the visible
 * dialog. Camera is the positive button and gallery the optional negative one.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A small dialog with a title and two buttons, camera and gallery, each handing the choice to its
 * listener.
 */
public final class ChooserDialog {

    /**
     * Told which button was pressed; it gets the dialog so it can dismiss it.
     */
    public interface OnChoiceListener {
        void onChoice(ChooserDialog dialog);
    }

    public OnChoiceListener galleryListener;
    public OnChoiceListener cameraListener;

    private final Activity activity;
    private String titleText;
    private String galleryButtonText;
    private String cameraButtonText;
    private boolean showGalleryButton;
    private AlertDialog dialog;

    /**
     * The second argument is the dialog type; this app has only the one kind.
     */
    public ChooserDialog(Activity activity, int type) {
        // The type argument is ignored.
        this.activity = activity;
    }

    public ChooserDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public ChooserDialog setGalleryButtonText(String galleryButtonText) {
        this.galleryButtonText = galleryButtonText;
        return this;
    }

    public ChooserDialog setCameraButtonText(String cameraButtonText) {
        this.cameraButtonText = cameraButtonText;
        return this;
    }

    public ChooserDialog showGalleryButton(boolean show) {
        this.showGalleryButton = show;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleText)
                .setPositiveButton(cameraButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no camera listener the tap still closes the dialog, since
                        // AlertDialog buttons dismiss it by default.
                        if (cameraListener != null) {
                            cameraListener.onChoice(ChooserDialog.this);
                        }
                    }
                });
        // showGalleryButton defaults to false, so the gallery button is added only after
        // showGalleryButton(true).
        if (showGalleryButton) {
            builder.setNegativeButton(galleryButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (galleryListener != null) {
                        galleryListener.onChoice(ChooserDialog.this);
                    }
                }
            });
        }
        // The shown dialog is kept so dismiss() can close it; each show() builds a new one and
        // replaces this reference.
        dialog = builder.show();
    }

    public void dismiss() {
        // Before show() there is no dialog, so dismiss() does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
