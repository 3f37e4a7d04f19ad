// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (short name g_2): added rows fade in.
package d1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class g_2 extends RecyclerView.ItemAnimator {
    final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> running = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0f);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        for (final RecyclerView.ViewHolder holder : pendingAdditions) {
            final View view = holder.itemView;
            running.add(holder);
            view.animate().alpha(1f).setDuration(getAddDuration()).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setAlpha(1f);
                    running.remove(holder);
                }
            }).start();
        }
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        holder.itemView.setAlpha(1f);
        pendingAdditions.remove(holder);
        running.remove(holder);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !running.isEmpty();
    }
}
