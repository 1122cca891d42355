package com.cynozo.diwali;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.cynozo.srickers.wastickerapps.DownloadCompleteListener;

import java.io.File;

/**
 * Runs when a set-as download finishes. It offers the file to apps that handle ATTACH_DATA, such
 * as a wallpaper picker.
 */
final class GifList$8$1 implements DownloadCompleteListener {
    private GifList$8 owner;

    GifList$8$1(GifList$8 r2) {
        this.owner = r2;
    }

    @Override
    public final void onDownloadComplete() {
        this.owner.activity.imageFile = new File(this.owner.activity.imageFolder, this.owner.activity.fileName);
        // create an return new uri from a file
        Uri wallPaperUri = FileProvider.getUriForFile(owner.activity.context, "com.cynozo.diwali.provider", this.owner.activity.imageFile);
        // create an intent
        Intent wallIntent = new Intent("android.intent.action.ATTACH_DATA");
        // add intent category
        wallIntent.addCategory("android.intent.category.DEFAULT");

        // get mime type with absolute file path from returned file
        String mimeType = null;
        // For ".../Image3.gif" the extension is "gif", which maps to "image/gif". If no type is
        // found, mimeType stays null and the intent carries only the URI.
        String extension = MimeTypeMap.getFileExtensionFromUrl(this.owner.activity.imageFile.getAbsolutePath());
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        // set image data and mime type
        wallIntent.setDataAndType(wallPaperUri, mimeType);
        // set intenet flag
        wallIntent.addFlags(1);

        //start activity and set wallpaper
        this.owner.activity.startActivity(Intent.createChooser(wallIntent, "Set as:"));
    }
}
