package com.cynozo.diwali;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.cynozo.srickers.wastickerapps.DownloadPriority;
import com.cynozo.srickers.wastickerapps.DownloadProgressListener;
import com.cynozo.srickers.wastickerapps.FileDownloadRequest;
import com.cynozo.srickers.wastickerapps.FileDownloader;
import com.cynozo.srickers.wastickerapps.ImageItem;

import java.io.File;

/**
 * Set-as button handler, following the same flow as sharing. An existing "Image<position>.gif" is
 * sent at once with ATTACH_DATA. Otherwise the file is downloaded and GifList$8$1 sends it on
 * completion.
 */
final class GifList$8 implements View.OnClickListener {
    final GifList activity;

    GifList$8(GifList gifList) {
        activity = gifList;
    }

    @Override
    public final void onClick(View v) {
        // Same name that the download and share handlers use, so a GIF saved by either is reused
        // here without a new download.
        activity.fileName = "Image" + activity.currentPosition + ".gif";
        // Reset on each click so that a file found on an earlier click does not trigger the intent
        // here.
        activity.fileReady = false;
        Toast.makeText(activity.getApplicationContext(), "Setting As Wallpaper .... ", 0).show();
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
            downloadRequest.start(new GifList$8$1(this));
        }
        // Only the existing-file case starts the intent here. Exceptions from building or starting
        // it are swallowed, so a failure shows nothing beyond the earlier toast.
        try {
            if (activity.fileReady) {
                Uri wallPaperUri = FileProvider.getUriForFile(activity.context, "com.cynozo.diwali.provider", activity.imageFile);
                Intent wallIntent = new Intent("android.intent.action.ATTACH_DATA");
                wallIntent.addCategory("android.intent.category.DEFAULT");
                String mimeType = null;
                // If the extension maps to no type, mimeType stays null and the intent carries
                // only the URI.
                String extension = MimeTypeMap.getFileExtensionFromUrl(activity.imageFile.getAbsolutePath());
                if (extension != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                wallIntent.setDataAndType(wallPaperUri, mimeType);
                wallIntent.addFlags(1);
                activity.startActivity(Intent.createChooser(wallIntent, "Set as:"));
            }
        } catch (Exception e) {
        }
    }
}
