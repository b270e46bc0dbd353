// Stand-in for PRDownloader (com.downloader), which no registry here serves: a small working
// HTTP downloader with only what StickersDownload calls.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
