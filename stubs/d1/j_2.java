// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (short name j_2): drag a row with the finger and its callback moves it; swipes are not handled.
package d1;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class j_2 extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_DRAG = 2;

    /** Recover animations still running. */
    public final List<f_2> p = new ArrayList<>();
    /** The callback. */
    public d_2 m;
    /** The recycler view this helper is attached to. */
    public RecyclerView r;
    /** The row being dragged. */
    public RecyclerView.ViewHolder selected;
    public int actionState = ACTION_STATE_IDLE;
    /** Touch point where the gesture began. */
    public float initialTouchX, initialTouchY;
    /** Where the selected row started. */
    public float selectedStartX, selectedStartY;
    /** Finger travel since the gesture began: h along x, i along y. */
    public float h, i;
    /** Swipe escape velocity and its maximum. */
    public float f, g;
    /** Touch slop. */
    public int q;
    public VelocityTracker velocityTracker;
    /** The view drawn last while dragged, and its position. */
    public View x;
    public int y = -1;
    public e_2 A;
    public m0.d_2 z;
    public final RecyclerView.OnItemTouchListener B = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (z != null) {
                z.onTouchEvent(event);
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                initialTouchX = event.getX();
                initialTouchY = event.getY();
                a();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                c(null, ACTION_STATE_IDLE);
            }
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            return selected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (z != null) {
                z.onTouchEvent(event);
            }
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (selected != null) {
                        h = event.getX() - initialTouchX;
                        i = event.getY() - initialTouchY;
                        moveIfNecessary(selected);
                        r.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                    // fall through
                case MotionEvent.ACTION_UP:
                    c(null, ACTION_STATE_IDLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept) {
                c(null, ACTION_STATE_IDLE);
            }
        }
    };

    public j_2(d_2 callback) {
        this.m = callback;
    }

    /** Obtains the velocity tracker. */
    public void a() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
    }

    /** Releases the velocity tracker. */
    public void b() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Selects a row for the given action state, or ends the current drag with (null, 0). */
    public void c(RecyclerView.ViewHolder holder, int newActionState) {
        RecyclerView.ViewHolder next = (RecyclerView.ViewHolder) holder;
        if (next == selected && newActionState == actionState) {
            return;
        }
        actionState = newActionState;
        RecyclerView.ViewHolder previous = selected;
        if (newActionState == ACTION_STATE_DRAG && next != null) {
            x = next.itemView;
            y = next.getAdapterPosition();
        }
        selected = null;
        if (next != null) {
            selectedStartX = next.itemView.getLeft();
            selectedStartY = next.itemView.getTop();
            selected = next;
            if (newActionState == ACTION_STATE_DRAG) {
                next.itemView.performHapticFeedback(0);
            }
        }
        ViewParent parent = r.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(selected != null);
        }
        m.a(selected, actionState);
        if (previous != null && previous != selected) {
            x = null;
            y = -1;
            m.a(r, previous);
        }
        r.invalidate();
    }

    void moveIfNecessary(RecyclerView.ViewHolder holder) {
        if (actionState != ACTION_STATE_DRAG) {
            return;
        }
        View view = holder.itemView;
        int left = (int) (selectedStartX + h);
        int top = (int) (selectedStartY + i);
        if (Math.abs(top - view.getTop()) < view.getHeight() * 0.5f
                && Math.abs(left - view.getLeft()) < view.getWidth() * 0.5f) {
            return;
        }
        float centerX = left + view.getWidth() / 2f;
        float centerY = top + view.getHeight() / 2f;
        RecyclerView.ViewHolder target = null;
        Rect bounds = new Rect();
        for (int index = 0; index < r.getChildCount(); index++) {
            View child = r.getChildAt(index);
            if (child == view) {
                continue;
            }
            bounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (bounds.contains((int) centerX, (int) centerY)) {
                target = r.getChildViewHolder(child);
                break;
            }
        }
        if (target == null || target.getAdapterPosition() < 0 || holder.getAdapterPosition() < 0) {
            return;
        }
        m.a(r, holder, target);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (selected != null) {
            float dx = selectedStartX + h - selected.itemView.getLeft();
            float dy = selectedStartY + i - selected.itemView.getTop();
            m.a(canvas, parent, selected, dx, dy, actionState, true);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder holder = r.getChildViewHolder(view);
        if (holder != null && holder == selected) {
            c(null, ACTION_STATE_IDLE);
        }
    }

    /** ItemTouchHelper.Callback under its short name. */
    public abstract static class d_2 {
        /** getMovementFlags. */
        public abstract int c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /** onMove: true when the row moved to the target's place. */
        public abstract boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        /** hasDragFlag. */
        public boolean d(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return (c(recyclerView, (RecyclerView.ViewHolder) viewHolder) & 0xff0000) != 0;
        }

        /** isLongPressDragEnabled. */
        public boolean e() {
            return true;
        }

        /** isItemViewSwipeEnabled. */
        public boolean f() {
            return true;
        }

        /** onSelectedChanged: lifts the selected row. */
        public void a(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                View view = viewHolder.itemView;
                lifted.put(view, view.getElevation());
                view.setElevation(view.getElevation() + 8f * view.getResources().getDisplayMetrics().density);
            }
        }

        /** clearView: puts the row back in place. */
        public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View view = viewHolder.itemView;
            Float elevation = lifted.remove(view);
            if (elevation != null) {
                view.setElevation(elevation);
            }
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        /** onChildDraw: follows the finger. */
        public void a(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        final java.util.WeakHashMap<View, Float> lifted = new java.util.WeakHashMap<>();
    }

    /** The gesture listener: a long press on a row starts its drag. */
    public class e_2 extends GestureDetector.SimpleOnGestureListener {
        /** Whether a long press still starts a drag. */
        public boolean b = true;

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (!b || r == null) {
                return;
            }
            View child = r.findChildViewUnder(event.getX(), event.getY());
            if (child == null) {
                return;
            }
            RecyclerView.ViewHolder holder = r.getChildViewHolder(child);
            if (holder == null || !m.d(r, holder) || !m.e()) {
                return;
            }
            initialTouchX = event.getX();
            initialTouchY = event.getY();
            h = 0f;
            i = 0f;
            c(holder, ACTION_STATE_DRAG);
        }
    }

    /** A row on its way back after a drag; e is its holder. */
    public static class f_2 {
        public RecyclerView.ViewHolder e;
    }
}
