package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

public interface HolderListener {

    /**
     * Callback that receives a RecyclerView view holder.
     */
    void onBind(RecyclerView.ViewHolder viewHolder);
}
