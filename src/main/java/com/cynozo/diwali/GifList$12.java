package com.cynozo.diwali;

import com.cynozo.srickers.wastickerapps.DownloadProgressListener;

/**
 * Progress listener for the download button. Progress reports are ignored.
 */
final class GifList$12 implements DownloadProgressListener {
    private GifList activity;

    GifList$12(GifList gifList) {
        activity = gifList;
    }

    @Override
    public final void onProgress(long downloadedBytes, long totalBytes) {
    }
}
