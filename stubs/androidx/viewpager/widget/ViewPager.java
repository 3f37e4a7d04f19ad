// Stand-in for androidx.viewpager.widget.ViewPager: shows one page at a time, the pages around it kept ready; a horizontal fling turns the page.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    PagerAdapter adapter;
    int currentItem;
    int offscreenPageLimit = 1;
    final ArrayList<Object> pages = new ArrayList<>();
    final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    OnPageChangeListener legacyListener;
    final int touchSlop;
    float downX;
    float downY;
    boolean swiping;
    final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i) != null) {
                    this.adapter.destroyItem(this, i, pages.get(i));
                }
            }
            this.adapter.finishUpdate(this);
            pages.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : allListeners()) {
                listener.onPageSelected(item);
            }
        }
        for (OnPageChangeListener listener : allListeners()) {
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        listeners.clear();
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        legacyListener = listener;
    }

    List<OnPageChangeListener> allListeners() {
        ArrayList<OnPageChangeListener> all = new ArrayList<>();
        if (legacyListener != null) {
            all.add(legacyListener);
        }
        all.addAll(listeners);
        return all;
    }

    void dataSetChanged() {
        adapter.startUpdate(this);
        for (int i = 0; i < pages.size(); i++) {
            Object page = pages.get(i);
            if (page != null && adapter.getItemPosition(page) == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, i, page);
                pages.set(i, null);
            }
        }
        adapter.finishUpdate(this);
        while (pages.size() > adapter.getCount()) {
            pages.remove(pages.size() - 1);
        }
        if (currentItem >= adapter.getCount()) {
            currentItem = Math.max(0, adapter.getCount() - 1);
        }
        populate();
    }

    /** Makes the pages within the offscreen limit of the current one and shows the current one. */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        while (pages.size() < count) {
            pages.add(null);
        }
        adapter.startUpdate(this);
        int from = Math.max(0, currentItem - offscreenPageLimit);
        int to = Math.min(count - 1, currentItem + offscreenPageLimit);
        for (int i = from; i <= to; i++) {
            if (pages.get(i) == null) {
                pages.set(i, adapter.instantiateItem(this, i));
            }
        }
        if (currentItem < count && pages.get(currentItem) != null) {
            adapter.setPrimaryItem(this, currentItem, pages.get(currentItem));
        }
        adapter.finishUpdate(this);
        showCurrent();
    }

    int pageOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            Object page = pages.get(i);
            if (page != null && adapter.isViewFromObject(child, page)) {
                return i;
            }
        }
        return -1;
    }

    void showCurrent() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(pageOf(child) == currentItem ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (adapter != null) {
            int page = pageOf(child);
            child.setVisibility(page == -1 || page == currentItem ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && Math.abs(event.getX() - downX) > touchSlop) {
                    swiping = true;
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    float dx = event.getX() - downX;
                    dispatchScrollState(SCROLL_STATE_SETTLING);
                    if (Math.abs(dx) > getWidth() / 3f) {
                        setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
                    }
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                swiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }

    void dispatchScrollState(int state) {
        for (OnPageChangeListener listener : allListeners()) {
            listener.onPageScrollStateChanged(state);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
