/*
 * Keeps paging state across scroll events. loading stays true while a page is awaited and clears
 * once the item count grows past previousTotal; a shrinking count resets to page 1. Subclasses
 * implement onLoadMore and may override the two hooks, which run on every scroll event.
 */
package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last visible row comes within visibleThreshold rows of the end,
 * and reports each vertical scroll step and the item count.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public int visibleThreshold = 5;
    public int loadedPage = 1;
    public int previousTotal = 0;
    public boolean loading = true;
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (totalItemCount < previousTotal) {
            loadedPage = 1;
            previousTotal = totalItemCount;
            // After a reset, an empty list waits for its first page, while a non-empty one may ask
            // for more right away.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Only downward scrolls load more: with 20 items, threshold 5 and row 15 last visible, 15
        // + 5 >= 20 asks for page loadedPage + 1.
        if (!loading && dy > 0 && lastVisibleItem + visibleThreshold >= totalItemCount) {
            loadedPage++;
            loading = true;
            onLoadMore(loadedPage);
        }
        onScrolled(dy);
        onScrollChanged(totalItemCount);
    }

    public abstract void onLoadMore(int page);

    public void onScrolled(int distance) {
    }

    public void onScrollChanged(int totalItemCount) {
    }
}
