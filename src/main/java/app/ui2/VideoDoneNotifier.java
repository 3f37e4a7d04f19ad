/*
 * Runnable posted to the main thread when a render finishes; it sets the service's progress view
 * to 100 and gives it the output path, and does nothing when no view is attached.
 */
package app.ui2;

import com.lansafen.lyricalvideo.View.CreateVideoService;
import interfaces.VideoProgressView;

public class VideoDoneNotifier implements Runnable {

    public final CreateVideoService service;
    public final String path;

    public VideoDoneNotifier(CreateVideoService service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public void run() {
        VideoProgressView videoProgressView = service.progress.getProgressView();
        if (videoProgressView != null) {
            videoProgressView.setProgress(100.0f);
            videoProgressView.setPath(path);
        }
    }
}
