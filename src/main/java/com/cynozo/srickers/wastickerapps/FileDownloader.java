package com.cynozo.srickers.wastickerapps;

/**
 * Entry point of the file downloads: download(url, dir, name) gives a request builder.
 */
public final class FileDownloader {

    private FileDownloader() {
    }

    /**
     * The file is written to dirPath/fileName once the request is built and started.
     */
    public static FileDownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new FileDownloadRequest.Builder(url, dirPath, fileName);
    }
}
