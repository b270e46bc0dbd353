// Stand-in for PRDownloader (com.downloader), which no registry here serves: a small working
// HTTP downloader with only what StickersDownload calls.
package com.downloader;

public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
