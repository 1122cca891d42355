package com.cynozo.srickers.wastickerapps;

/**
 * Told on the main thread when a download has been saved in full. A failed download calls nothing.
 */
public interface DownloadCompleteListener {
    void onDownloadComplete();
}
