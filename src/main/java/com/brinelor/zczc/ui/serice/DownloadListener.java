/*
 * Callback a downloader uses to report fractional progress and failure.
 */
package com.brinelor.zczc.ui.serice;

public interface DownloadListener {
    void onDownloadProgress(float progress);

    void onDownloadFailure();
}
