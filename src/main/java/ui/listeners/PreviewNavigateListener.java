package ui.listeners;

import android.view.View;

import com.lansafen.lyricalvideo.Activity.PreviewActivity;

/**
 * Calls the holder's adapter, then refreshes the outer activity's update task.
 */
public class PreviewNavigateListener implements View.OnClickListener {
    public final PreviewActivity.ItemHolder listener;


    public PreviewNavigateListener(PreviewActivity.ItemHolder listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.adapter.b();
        PreviewActivity.ItemHolder holder = listener;
        holder.outer.updateTask.refresh();
    }

}
