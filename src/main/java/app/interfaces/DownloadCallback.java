/*
 * Lets VideoRepository.reportAction tell its caller how the request ended.
 */
package app.interfaces;

/**
 * Result of a server request made on behalf of a download, view or share.
 */
public interface DownloadCallback {

    void onSuccess();

    void onFailure();
}
