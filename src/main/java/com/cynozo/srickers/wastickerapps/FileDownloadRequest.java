/*
 * Downloads one URL over HttpURLConnection on its own thread, streaming into a temporary file in 8
 * KB chunks and posting progress to the main thread after each chunk. FileDownloader.download
 * makes a Builder; the caller sets tag and priority on it, builds the request, sets
 * progressListener and then calls start. progressListener must be set before start, since every
 * chunk posts to it. download returns true only after the temporary file has replaced the target,
 * and only then does start post the completion callback.
 */
package com.cynozo.srickers.wastickerapps;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP download into dirPath/fileName. start() runs it on a background thread; the listeners
 * are called on the main thread. The bytes go to a ".part" file that is renamed when complete, so
 * a failed download leaves no file under the target name.
 */
public final class FileDownloadRequest {
    public DownloadProgressListener progressListener;
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final DownloadPriority priority;
    /**
     * Bound to the main looper, so Runnables posted from the download thread run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    FileDownloadRequest(Builder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.tag = builder.tag;
        this.priority = builder.priority;
    }

    public void start(final DownloadCompleteListener completeListener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (download()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            completeListener.onDownloadComplete();
                        }
                    });
                }
            }
        }, "download-" + tag);
        // priority must be set on the builder before start, since its threadPriority is read here.
        thread.setPriority(priority.threadPriority);
        thread.start();
    }

    private boolean download() {
        File target = new File(dirPath, fileName);
        File part = new File(dirPath, fileName + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 200–299 fails the download: 404 gives 4 and throws, while 206
            // gives 2 and passes.
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // There is one post per read, so a 1 MB body read in 8192-byte chunks posts at
                    // least 128 progress messages.
                    postProgress(done, total);
                }
            } finally {
                out.close();
                in.close();
            }
            // If an old target exists it is deleted first; if that delete fails, short-circuiting
            // skips the rename and the download fails with the old file left in place.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new java.io.IOException("cannot write " + target);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a bad status or a failed rename, removes the partial file
            // and returns false, so no completion is posted.
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final long done, final long total) {
        // The listener is read once per chunk on the download thread, and the Runnable calls that
        // captured value.
        final DownloadProgressListener listener = progressListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(done, total);
            }
        });
    }

    /**
     * Collects the download's address, target and the tag and priority set by the caller.
     */
    public static final class Builder {
        public Object tag;
        public DownloadPriority priority;
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public FileDownloadRequest build() {
            return new FileDownloadRequest(this);
        }
    }
}
