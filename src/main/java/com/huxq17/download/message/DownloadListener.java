/*
 * Pump posts every call through a main-thread Handler, and onSuccess always follows an
 * onProgress(100).
 */
package com.huxq17.download.message;

/**
 * Receives the state of one download on the main thread.
 */
public interface DownloadListener {

    /**
     * @param progress percent done, 0 to 100
     */
    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
