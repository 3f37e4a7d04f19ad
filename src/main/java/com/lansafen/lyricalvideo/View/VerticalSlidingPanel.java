/*
 * Lays out two children. The first fills the height above a panelHeight strip, and the second
 * starts in that strip and rises as slideOffset grows from 0 to 1. slideOffset is the single piece
 * of sliding state. setSlideOffset clamps it, moves the panel at once and notifies the listener,
 * and onLayout places the panel from it on later passes. When enabled, a vertical drag that starts
 * on the drag view is intercepted, followed in onTouchEvent and snapped to the nearer end on
 * release; a tap on the drag view toggles.
 */
package com.lansafen.lyricalvideo.View;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds the main content (first child) and a panel (second child) that slides up over it. While
 * collapsed only the top panelHeight pixels of the panel show; dragging or tapping its drag view
 * moves it between collapsed and expanded.
 */
public class VerticalSlidingPanel extends ViewGroup {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }

    /**
     * Height of the strip the collapsed panel shows, 130 dp in pixels by default.
     */
    public int panelHeight;
    /**
     * 0 is collapsed and 1 is expanded; setSlideOffset keeps the value in that range.
     */
    public float slideOffset = 0.0f;
    public View dragView;
    public boolean enableDragViewTouchEvents;
    public PanelSlideListener panelSlideListener;
    public final int touchSlop;
    public float downY;
    /**
     * Offset when the gesture began; the drag is applied relative to it, so the panel does not
     * jump to the finger.
     */
    public float downOffset;
    public boolean dragging;
    /**
     * Whether the gesture began inside the drag view; only such gestures can become drags.
     */
    public boolean downOnDragView;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlidingPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts with the screen density, for example 390 px at density 3.
        panelHeight = (int) (130 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public void setEnableDragViewTouchEvents(boolean enable) {
        this.enableDragViewTouchEvents = enable;
    }

    public void setDragView(View view) {
        this.dragView = view;
        if (view != null) {
            // A tap flips between the ends. isExpanded needs an offset of exactly 1, so a partly
            // open panel expands.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExpanded()) {
                        collapsePanel();
                    } else {
                        expandPanel();
                    }
                }
            });
        }
    }

    public View getPanel() {
        // The panel is the second child; with fewer children the panel-moving steps are skipped.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public boolean isExpanded() {
        return slideOffset >= 1.0f;
    }

    public void expandPanel() {
        setSlideOffset(1.0f);
    }

    public void collapsePanel() {
        setSlideOffset(0.0f);
    }

    private int slideRange() {
        View panel = getPanel();
        // How far the panel's top can rise above its collapsed spot, never negative: a 1000 px
        // panel with a 390 px strip gives 610.
        return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - panelHeight);
    }

    public void setSlideOffset(float offset) {
        float old = slideOffset;
        // Clamping stops a drag past either end at that end.
        slideOffset = Math.max(0.0f, Math.min(1.0f, offset));
        requestLayout();
        View panel = getPanel();
        if (panel != null) {
            // Moves the panel to its new top right away instead of waiting for the layout pass;
            // the shift is 0 if it is already there.
            panel.offsetTopAndBottom(panelTop() - panel.getTop());
            // Listeners hear only real changes, so repeated calls at an end raise no callbacks;
            // collapsed and expanded fire only on landing exactly on 0 or 1.
            if (panelSlideListener != null && old != slideOffset) {
                panelSlideListener.onPanelSlide(panel, slideOffset);
                if (slideOffset == 0.0f) {
                    panelSlideListener.onPanelCollapsed(panel);
                } else if (slideOffset == 1.0f) {
                    panelSlideListener.onPanelExpanded(panel);
                }
            }
        }
    }

    private int panelTop() {
        // Example: height 2000, strip 390, range 610 and offset 0.5 give 2000 - 390 - 305 = 1305.
        // The int cast truncates the slid distance.
        return getMeasuredHeight() - panelHeight - (int) (slideOffset * slideRange());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content stops where the collapsed strip starts; the panel defaults to the full
            // height.
            int childHeight = i == 0 ? height - panelHeight : height;
            LayoutParams lp = child.getLayoutParams();
            // A fixed positive layout height is kept, capped at this view's height. The negative
            // match and wrap values fall through to the default.
            if (i > 0 && lp != null && lp.height > 0) {
                childHeight = Math.min(lp.height, height);
            }
            // The floor at 0 keeps the spec valid when this view is shorter than the strip.
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child starts at the left edge with its measured width; only the panel's top
            // depends on the offset.
            int top = i == 0 ? 0 : panelTop();
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private boolean overDragView(MotionEvent event) {
        if (dragView == null) {
            return false;
        }
        Rect rect = new Rect();
        dragView.getGlobalVisibleRect(rect);
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Event coordinates are local to this view, so this view's on-screen position is added
        // before testing against the drag view's visible rect.
        return rect.contains((int) event.getX() + location[0], (int) event.getY() + location[1]);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With drag events disabled nothing is intercepted; taps on the drag view still toggle
        // through its click listener.
        if (!enableDragViewTouchEvents) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = event.getY();
                downOffset = slideOffset;
                downOnDragView = overDragView(event);
                // Down is never intercepted, so children still receive the start of a tap.
                return false;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after vertical travel beyond the touch slop, and only for
                // gestures that began on the drag view.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop && downOnDragView) {
                    dragging = true;
                }
                // Returning true takes over the rest of the gesture: the child gets a cancel, and
                // later moves go to onTouchEvent.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            // Touches outside a drag are declined, so this view consumes nothing else.
            return false;
        }
        int range = slideRange();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A range of 0 means there is no panel or no room to slide, so the panel stays
                // put.
                if (range > 0) {
                    // Moving the finger up raises the offset: with a 610 px range, 305 px up from
                    // a collapsed start gives 0.5.
                    setSlideOffset(downOffset + (downY - event.getY()) / range);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release snaps to the nearer end; exactly 0.5 collapses.
                setSlideOffset(slideOffset > 0.5f ? 1.0f : 0.0f);
                return true;
            default:
                return true;
        }
    }
}
