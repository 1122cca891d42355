package com.cynozo.srickers.wastickerapps;

/**
 * Priority of a FileDownloadRequest; it sets the priority of the download thread.
 */
public enum DownloadPriority {
    MEDIUM(Thread.NORM_PRIORITY);

    final int threadPriority;

    DownloadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
