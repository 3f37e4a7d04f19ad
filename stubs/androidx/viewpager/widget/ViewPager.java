// Stand-in for androidx.viewpager.widget.ViewPager: shows one page at a time, the pages around it kept ready and the others destroyed; a horizontal fling turns the page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    PagerAdapter adapter;
    int currentItem;
    int offscreenPageLimit = 1;
    final ArrayList<Object> pages = new ArrayList<>();
    final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    final int touchSlop;
    float downX;
    float downY;
    boolean swiping;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            populate();
        }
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
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** Makes the pages within the offscreen limit of the current one, destroys the others and shows the current one. */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        while (pages.size() < count) {
            pages.add(null);
        }
        int from = Math.max(0, currentItem - offscreenPageLimit);
        int to = Math.min(count - 1, currentItem + offscreenPageLimit);
        for (int i = 0; i < count; i++) {
            if (i < from || i > to) {
                if (pages.get(i) != null) {
                    adapter.destroyItem(this, i, pages.get(i));
                    pages.set(i, null);
                }
            } else if (pages.get(i) == null) {
                pages.set(i, adapter.instantiateItem(this, i));
            }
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
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
