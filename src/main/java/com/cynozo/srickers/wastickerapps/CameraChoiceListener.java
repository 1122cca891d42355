/*
 * Handles the camera choice of the create-sticker chooser. It asks a camera app to write the photo
 * to the fragment's photoFile through a FileProvider Uri, keeps that Uri in captureUri, and starts
 * the capture with request code 4, which onActivityResult sends on to uCrop.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Intent;
import android.support.v4.content.FileProvider;

final class CameraChoiceListener implements ChooserDialog.OnChoiceListener {
    private StickerCreateFragment fragment;

    CameraChoiceListener(StickerCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChoice(ChooserDialog dialog) {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        this.fragment.captureUri = FileProvider.getUriForFile(this.fragment.context, "com.cynozo.diwali.provider", this.fragment.photoFile);
        cameraIntent.putExtra("output", this.fragment.captureUri);
        this.fragment.startActivityForResult(cameraIntent, 4);
        dialog.dismiss();
    }
}
