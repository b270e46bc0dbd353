// Stand-in for PRDownloader (com.downloader), which no registry here serves: a small working
// HTTP downloader with only what StickersDownload calls.
package com.downloader;

public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
