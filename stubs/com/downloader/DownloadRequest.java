// Stand-in for PRDownloader (com.downloader), which no registry here serves: a small working
// HTTP downloader with only what StickersDownload calls.
// The download runs on a worker thread over HttpURLConnection (so the JVM's proxy settings
// apply), writes dirPath/fileName and reports back on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** This stand-in never pauses a download. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /** This stand-in never cancels a download. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        final int id = PRDownloader.nextId();
        PRDownloader.STATUS.put(id, Status.QUEUED);
        new Thread(() -> run(id, listener), "PRDownloader-" + id).start();
        return id;
    }

    private void run(int id, OnDownloadListener listener) {
        PRDownloader.STATUS.put(id, Status.RUNNING);
        if (onStartOrResumeListener != null) {
            mainThread.post(onStartOrResumeListener::onStartOrResume);
        }
        File target = new File(dirPath, fileName);
        File partial = new File(dirPath, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            new File(dirPath).mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (onProgressListener != null) {
                        final Progress progress = new Progress(done, total > 0 ? total : done);
                        mainThread.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (!partial.renameTo(target)) {
                throw new java.io.IOException("cannot write " + target);
            }
            PRDownloader.STATUS.put(id, Status.COMPLETED);
            mainThread.post(listener::onDownloadComplete);
        } catch (Exception e) {
            partial.delete();
            PRDownloader.STATUS.put(id, Status.FAILED);
            final Error error = new Error(e.toString());
            mainThread.post(() -> listener.onError(error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
