package ui.listeners;

import android.view.View;

import com.lansafen.lyricalvideo.Activity.PreviewActivity;

/**
 * Pauses or resumes the holder's player, then refreshes the activity's update task.
 */
public class PreviewNavigateListener implements View.OnClickListener {
    public final PreviewActivity.PlayerHolder holder;


    public PreviewNavigateListener(PreviewActivity.PlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.player.togglePause();
        holder.activity.updateTask.refresh();
    }

}
