/*
 * Keeps a RecyclerView and a separate empty view mutually exclusive, so exactly one of them is
 * visible. The choice comes from the adapter's item count and is re-made whenever the adapter, the
 * empty view or the observed adapter data changes. The observer moves from the old adapter to the
 * new one, so only the current adapter triggers the check.
 */
package com.lansafen.lyricalvideo.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows its empty view instead of itself while the adapter holds no rows.
 */
public class EmptyRecyclerView extends RecyclerView {

    public View emptyView;

    public final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void checkIfEmpty() {
        // Does nothing until both an empty view and an adapter are set, so visibility stays as
        // laid out until then.
        if (emptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops a replaced adapter from changing this view's visibility
            // later.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }
}
