package com.cynozo.diwali;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.cynozo.srickers.wastickerapps.DownloadCompleteListener;

import java.io.File;

/**
 * Runs when a share download finishes. It rebuilds the file from the activity's current fields and
 * shares it through the FileProvider.
 */
final class GifList$10$1 implements DownloadCompleteListener {
    private GifList$10 owner;

    GifList$10$1(GifList$10 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadComplete() {
        this.owner.activity.imageFile = new File(this.owner.activity.imageFolder, this.owner.activity.fileName);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        Uri imageUri = FileProvider.getUriForFile(owner.activity.context, "com.cynozo.diwali.provider", this.owner.activity.imageFile);
        shareIntent.setType("image/gif");
        shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the content
        // URI.
        shareIntent.addFlags(1);
        this.owner.activity.startActivity(Intent.createChooser(shareIntent, "Share Image File"));
    }
}
