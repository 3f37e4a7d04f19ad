/*
 * Runs one video render per intent on the IntentService worker thread. It posts an indeterminate
 * notification and waits until ImageCreatorService reports its frames complete. It then copies the
 * frame list and hands the copy to a VideoEncoder, which reports to a VideoCreateListener. The
 * static progress object is shared across service runs and with the screen that shows the render.
 * If encoding throws, the temp file is removed, the state is set to 0 and the same notification
 * switches to a failure message.
 */
package com.lansafen.lyricalvideo.View;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.Service.ImageCreatorService;

import java.io.File;
import java.util.ArrayList;

import app.ui2.VideoCreateListener;
import androidx.core.app.NotificationCompat;
import encoder.VideoEncoder;
import interfaces.VideoProgressView;

/**
 * Renders AppController.videoImages into "<name>.mp4" in FileUtils.outputDir, showing its
 * progress in notification 1001 and in the attached progress view.
 */
public class CreateVideoService extends IntentService {

    /**
     * Static, so one instance outlives each service run and the screen can reach it without
     * binding to the service.
     */
    public static final Progress progress = new Progress();
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public float videoDuration;

    public CreateVideoService() {
        super("CreateVideoService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        progress.setState(1);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.mNotification.icon = R.mipmap.ic_launcher;
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText("Creating video");
        // The bar is indeterminate because the frame count is not known yet; while indeterminate,
        // the 100 and 0 are ignored.
        notificationBuilder.setProgress(100, 0, true);
        // Every update here reuses id 1001, so it replaces this notification instead of adding
        // another.
        notificationManager.notify(1001, notificationBuilder.build());
        // Frames of the chosen theme may still be being written.
        while (!ImageCreatorService.isImageComplete) {
            // Polling blocks only this worker thread, and IntentService queues later intents
            // behind it.
            SystemClock.sleep(100);
        }
        ArrayList<String> frames;
        // Copying under the list's lock gives the encoder a snapshot that writers locking the same
        // list cannot change during encoding.
        synchronized (AppController.videoImages) {
            frames = new ArrayList<>(AppController.videoImages);
        }
        // A missing extra is null, and string concatenation then names the file "null.mp4".
        String name = intent.getStringExtra("video_name");
        File output = new File(FileUtils.outputDir, name + ".mp4");
        // Length in seconds, with the float cast keeping the fraction: if FRAME_RATE were 30, 150
        // frames would give 5.0.
        videoDuration = frames.size() / (float) ImageCreatorService.FRAME_RATE;
        VideoEncoder encoder = new VideoEncoder(output, FileUtils.tempFile, ImageCreatorService.FRAME_RATE, AppController.videoWidth, AppController.videoHeight);
        encoder.setProgressListener(new VideoCreateListener(this, output.getAbsolutePath(), System.currentTimeMillis()));
        try {
            encoder.encode(frames);
        } catch (Exception e) {
            e.printStackTrace();
            // removeFile skips the temp file when it is null or absent, so this cannot fail on a
            // run that never created it.
            FileUtils.removeFile(FileUtils.tempFile);
            progress.setState(0);
            notificationBuilder.setContentText("Video not created");
            // A maximum of 0 with indeterminate off removes the bar from the notification.
            notificationBuilder.setProgress(0, 0, false);
            notificationManager.notify(1001, notificationBuilder.build());
        }
    }

    /**
     * The render's state shared with the screen that shows it.
     */
    public static class Progress {
        public VideoProgressView progressView;

        public VideoProgressView getProgressView() {
            return progressView;
        }

        public void setProgressView(VideoProgressView progressView) {
            this.progressView = progressView;
        }

        public void setState(int state) {
        }

        public void reset() {
        }
    }
}
