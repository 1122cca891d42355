package com.cynozo.diwali;

import android.widget.Toast;

import com.cynozo.srickers.wastickerapps.DownloadCompleteListener;

import java.io.File;

/**
 * Completion listener for the download button. The one-element arrays let the click handler's
 * locals receive the file and its path from this callback.
 */
final class GifList$11 implements DownloadCompleteListener {
    private File[] fileHolder;
    private String[] pathHolder;
    private GifList activity;

    GifList$11(GifList gifList, File[] fileArr, String[] strArr) {
        activity = gifList;
        fileHolder = fileArr;
        pathHolder = strArr;
    }

    @Override
    public final void onDownloadComplete() {
        //file downloaded ==> create file
        fileHolder[0] = new File(activity.imageFolder, activity.fileName);
        pathHolder[0] = fileHolder[0].getAbsolutePath();
        // Duration 1 is LENGTH_LONG.
        Toast.makeText(activity.getApplicationContext(), "Gif SAVED at " + fileHolder[0].getAbsolutePath(), 1).show();
    }
}
