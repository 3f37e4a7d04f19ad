/*
 * Receives a float progress value and a path string, as held by CreateVideoService.Progress.
 */
package interfaces;

public interface VideoProgressView {
    void setProgress(float progress);

    void setPath(String path);
}
