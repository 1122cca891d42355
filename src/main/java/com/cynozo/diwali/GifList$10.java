package com.cynozo.diwali;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.cynozo.srickers.wastickerapps.DownloadPriority;
import com.cynozo.srickers.wastickerapps.DownloadProgressListener;
import com.cynozo.srickers.wastickerapps.FileDownloadRequest;
import com.cynozo.srickers.wastickerapps.FileDownloader;
import com.cynozo.srickers.wastickerapps.ImageItem;

import java.io.File;

/**
 * Share button handler. If "Image<position>.gif" already exists it is shared at once. Otherwise it
 * is downloaded first and GifList$10$1 shares it on completion.
 */
final class GifList$10 implements View.OnClickListener {
    final GifList activity;

    GifList$10(GifList gifList) {
        activity = gifList;
    }

    @Override
    public final void onClick(View v) {
        activity.fileName = "Image" + activity.currentPosition + ".gif";
        // Reset on each click so that a file found on an earlier click does not trigger sharing
        // here.
        activity.fileReady = false;
        Toast.makeText(activity.getApplicationContext(), "Sharing Gif ..... ", 0).show();
        File file = new File(activity.imageFolder, activity.fileName);
        activity.imageFile = new File(activity.imageFolder, activity.fileName);
        if (file.exists()) {
            activity.fileReady = true;
        } else {
            ImageItem item = activity.imageList.get(activity.currentPosition);
            String imageUrl = item.url.replaceAll(" ", "%20");
            activity.fileName = "Image" + activity.currentPosition + ".gif";
            //if folder is not exist ==> create it
            if (!activity.imageFolder.exists()) {
                activity.imageFolder.mkdirs();
            }
            //download file
            FileDownloadRequest.Builder request = FileDownloader.download(imageUrl, activity.imageFolder.getAbsolutePath(), activity.fileName);
            request.tag = "downloadTest";
            request.priority = DownloadPriority.MEDIUM;
            FileDownloadRequest downloadRequest = request.build();
            downloadRequest.progressListener = new DownloadProgressListener() {
                @Override
                public final void onProgress(long downloadedBytes, long totalBytes) {
                }
            };
            downloadRequest.start(new GifList$10$1(this));
        }
        // Only the existing-file case shares here. In the download case fileReady stays false, and
        // sharing happens in the completion listener. Exceptions are swallowed, including the
        // IllegalArgumentException that getUriForFile throws for a path outside the provider's
        // roots.
        try {
            if (activity.fileReady) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                Uri imageUri = FileProvider.getUriForFile(activity.context, "com.cynozo.diwali.provider", activity.imageFile);
                shareIntent.setType("image/gif");
                shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
                // Flag 1 grants the chosen app read access to the content URI.
                shareIntent.addFlags(1);
                activity.startActivity(Intent.createChooser(shareIntent, "Share Image File"));
            }
        } catch (Exception e) {
        }
    }
}
