/*
 * Receives progress and completion callbacks for one video render and reflects them in the owning
 * service's notification and progress view. onProgress posts the value to the main thread for the
 * view and rewrites the bar of notification 1001. onFinished publishes the file to the media
 * store, replaces that notification with a completion notice that opens the share screen, passes
 * the final state to the view through VideoDoneNotifier, deletes temporary files and stops the
 * service.
 */
package app.ui2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import com.lansafen.lyricalvideo.Activity.ShareVideoActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.CreateVideoService;
import com.lansafen.lyricalvideo.View.FileUtils;
import interfaces.ProgressListener;
import interfaces.VideoProgressView;

import java.io.File;

public class VideoCreateListener implements ProgressListener {
    public final CreateVideoService service;
    public final String path;
    /**
     * A System.currentTimeMillis value, since onFinished subtracts it from the current time.
     */
    public final long startTime;

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onProgress(float progress) {
        // The view update goes through the main looper whichever thread calls onProgress; the
        // notification is built on the calling thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable progressUpdate = new Runnable() {
            @Override
            public void run() {
                VideoProgressView progressView = VideoCreateListener.this.service.progress.getProgressView();
                if (progressView != null) {
                    progressView.setProgress(progress);
                }

            }
        };
        handler.post(progressUpdate);
        NotificationCompat.Builder builder = this.service.notificationBuilder;
        // Progress is scaled into 25..100: for 40, 40 * 75 / 100 = 30, plus 25 gives 55; 0 gives
        // 25 and 100 gives 100.
        builder.mProgressMax = 100;
        // map the progress onto the upper three quarters of the bar
        builder.mProgress = ((int) (progress * 75.0F / 100.0F)) + 25;
        builder.mProgressIndeterminate = false;
        // Reusing id 1001 updates the existing notification in place.
        service.notificationManager.notify(1001, builder.build());
    }

    @Override
    public void onFinished() {
        CreateVideoService service = this.service;
        String path = this.path;
        long startTime = this.startTime;
        NotificationCompat.Builder builder = service.notificationBuilder;
        builder.setContentText("Video created :" + FileUtils.formatElapsed(System.currentTimeMillis() - startTime));
        // A max and value of 0 with indeterminate off removes the bar from the notification.
        builder.setProgress(0, 0, false);
        service.notificationManager.notify(1001, service.notificationBuilder.build());
        ContentValues values;
        try {
            // Any exception while reading the size, building the values or inserting is ignored,
            // and the rest of onFinished still runs.
            long length = (new File(path)).length();
            String artist = service.getResources().getString(R.string.artist_name);
            values = new ContentValues();
            values.put("_data", path);
            values.put("_size", length);
            values.put("mime_type", "video/mp4");
            values.put("artist", artist);
            values.put("duration", service.videoDuration * 1000.0F);
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            service.getContentResolver().insert(uri, values);
        } catch (Exception ignored) {
        }
        try {
            service.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.progress.reset();
        FileUtils.removeFile(FileUtils.tempFile);
        Intent intent = new Intent(service, ShareVideoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The output path travels under the standard EXTRA_TEXT key, beside an isFromProcess flag
        // set to true.
        intent.putExtra("isFromProcess", true);
        intent.putExtra("android.intent.extra.TEXT", path);
        // FLAG_CANCEL_CURRENT: an older pending intent with request code 0 is
        // dropped and the new path extra is used.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Resources resources = service.getResources();
        NotificationCompat.Builder doneBuilder = new NotificationCompat.Builder(service);
        doneBuilder.setContentIntent(pendingIntent);
        doneBuilder.mNotification.icon = R.mipmap.ic_launcher;
        doneBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher));
        long currentTimeMillis = System.currentTimeMillis();
        doneBuilder.mNotification.when = currentTimeMillis;
        doneBuilder.setAutoCancel(true);
        doneBuilder.setContentTitle(service.getResources().getString(com.huxq17.download.R.string.app_name));
        doneBuilder.setContentText("Video Create.");
        Notification notification = doneBuilder.build();
        // turn on every default (sound, vibration, lights)
        notification.defaults |= Notification.DEFAULT_ALL;
        // Same id 1001, so the completion notice replaces the progress notification; auto-cancel
        // dismisses it once tapped.
        service.notificationManager.notify(1001, notification);
        Handler handler = new Handler(Looper.getMainLooper());
        // The view gets its final 100 and the path on the main thread, after the notification is
        // posted.
        Runnable notifier = new VideoDoneNotifier(service, path);
        handler.post(notifier);
        FileUtils.cleanUp();
        FileUtils.tempFile.delete();
        // State 0 is set only after the temp files are cleaned up, and stopSelf comes last.
        service.progress.setState(0);
        service.stopSelf();
    }

    public VideoCreateListener(CreateVideoService service, String path, long startTime) {
        this.service = service;
        this.path = path;
        this.startTime = startTime;
    }
}
