/*
 * Save button of the naming dialog. It checks the typed name, then stops preview updates, hides
 * the keyboard, closes the dialog and starts saving.
 */
package ui.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import com.lansafen.lyricalvideo.Activity.PreviewActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import java.io.File;

public class PreviewSaveListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;

    public PreviewSaveListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.videoName = String.valueOf(activity.videoNameEdit.getText());
            // An empty name shows a toast and keeps the dialog open, putting focus back on the
            // field.
            if (activity.videoName.equals("")) {
                Toast.makeText(activity, R.string.please_enter_story_name_, Toast.LENGTH_SHORT).show();
                activity.videoNameEdit.setFocusable(true);
                activity.videoNameEdit.setSelected(true);
                return;
            }
            File dir = new File(FileUtils.outputDir.getAbsolutePath());
            // Rejects a name whose .mp4 file already exists in FileUtils.outputDir; for example,
            // the name clip clashes with clip.mp4.
            if (new File(dir, activity.videoName + ".mp4").exists()) {
                Toast.makeText(activity, R.string.video_name_already_exist_, Toast.LENGTH_SHORT).show();
                activity.videoNameEdit.setFocusable(true);
                activity.videoNameEdit.setSelected(true);
                return;
            }
            // Removes pending updateTask posts so the preview loop stops before saving begins.
            activity.handler.removeCallbacks(activity.updateTask);
            ((Dialog) dialog).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialog.dismiss();
            // progress is set to 100 before startSaving is called.
            activity.progress = 100;
            activity.startSaving();
        } catch (Exception e) {
        }
    }
}
