/*
 * Handles the gallery choice of the create-sticker chooser. It opens a system chooser over apps
 * that can pick an image from shared media storage, then starts it with request code 5;
 * onActivityResult sends the picked Uri on to uCrop.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Intent;
import android.provider.MediaStore;

final class GalleryChoiceListener implements ChooserDialog.OnChoiceListener {
    private StickerCreateFragment fragment;

    GalleryChoiceListener(StickerCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChoice(ChooserDialog dialog) {
        Intent gallIntent = null, chooserIntent = null;
        gallIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallIntent.setType("image/*");

        chooserIntent = Intent.createChooser(gallIntent, "Select File");
        this.fragment.startActivityForResult(chooserIntent, 5);
        dialog.dismiss();
    }
}
