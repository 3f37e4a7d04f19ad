// Stand-in for androidx.recyclerview.widget.ItemTouchHelper: drag a row with the finger and its callback moves it; swipes are not handled.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    /** Recover animations still running. */
    public final List<RecoverAnimation> mRecoverAnimations = new ArrayList<>();
    /** The callback. */
    public Callback mCallback;
    /** The recycler view this helper is attached to. */
    public RecyclerView mRecyclerView;
    /** The row being dragged. */
    public RecyclerView.ViewHolder mSelected;
    public int mActionState = ACTION_STATE_IDLE;
    /** Touch point where the gesture began. */
    public float mInitialTouchX, mInitialTouchY;
    /** Where the selected row started. */
    public float mSelectedStartX, mSelectedStartY;
    /** Finger travel since the gesture began. */
    public float mDx, mDy;
    /** Swipe escape velocity and its maximum. */
    public float mSwipeEscapeVelocity, mMaxSwipeVelocity;
    /** Touch slop. */
    public int mSlop;
    public VelocityTracker mVelocityTracker;
    /** The view drawn last while dragged, and its position. */
    public View mOverdrawChild;
    public int mOverdrawChildPosition = -1;
    public ItemTouchHelperGestureListener mItemTouchHelperGestureListener;
    public GestureDetectorCompat mGestureDetector;
    public final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mInitialTouchX = event.getX();
                mInitialTouchY = event.getY();
                obtainVelocityTracker();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                select(null, ACTION_STATE_IDLE);
            }
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(event);
            }
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mSelected != null) {
                        mDx = event.getX() - mInitialTouchX;
                        mDy = event.getY() - mInitialTouchY;
                        moveIfNecessary(mSelected);
                        mRecyclerView.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mVelocityTracker != null) {
                        mVelocityTracker.clear();
                    }
                    // fall through
                case MotionEvent.ACTION_UP:
                    select(null, ACTION_STATE_IDLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept) {
                select(null, ACTION_STATE_IDLE);
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        this.mCallback = callback;
    }

    public void obtainVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = VelocityTracker.obtain();
    }

    public void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Selects a row for the given action state, or ends the current drag with (null, 0). */
    public void select(RecyclerView.ViewHolder next, int newActionState) {
        if (next == mSelected && newActionState == mActionState) {
            return;
        }
        mActionState = newActionState;
        RecyclerView.ViewHolder previous = mSelected;
        if (newActionState == ACTION_STATE_DRAG && next != null) {
            mOverdrawChild = next.itemView;
            mOverdrawChildPosition = next.getAdapterPosition();
        }
        mSelected = null;
        if (next != null) {
            mSelectedStartX = next.itemView.getLeft();
            mSelectedStartY = next.itemView.getTop();
            mSelected = next;
            if (newActionState == ACTION_STATE_DRAG) {
                next.itemView.performHapticFeedback(0);
            }
        }
        ViewParent parent = mRecyclerView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(mSelected != null);
        }
        mCallback.onSelectedChanged(mSelected, mActionState);
        if (previous != null && previous != mSelected) {
            mOverdrawChild = null;
            mOverdrawChildPosition = -1;
            mCallback.clearView(mRecyclerView, previous);
        }
        mRecyclerView.invalidate();
    }

    void moveIfNecessary(RecyclerView.ViewHolder holder) {
        if (mActionState != ACTION_STATE_DRAG) {
            return;
        }
        View view = holder.itemView;
        int left = (int) (mSelectedStartX + mDx);
        int top = (int) (mSelectedStartY + mDy);
        if (Math.abs(top - view.getTop()) < view.getHeight() * 0.5f
                && Math.abs(left - view.getLeft()) < view.getWidth() * 0.5f) {
            return;
        }
        float centerX = left + view.getWidth() / 2f;
        float centerY = top + view.getHeight() / 2f;
        RecyclerView.ViewHolder target = null;
        Rect bounds = new Rect();
        for (int index = 0; index < mRecyclerView.getChildCount(); index++) {
            View child = mRecyclerView.getChildAt(index);
            if (child == view) {
                continue;
            }
            bounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (bounds.contains((int) centerX, (int) centerY)) {
                target = mRecyclerView.getChildViewHolder(child);
                break;
            }
        }
        if (target == null || target.getAdapterPosition() < 0 || holder.getAdapterPosition() < 0) {
            return;
        }
        mCallback.onMove(mRecyclerView, holder, target);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mSelected != null) {
            float dx = mSelectedStartX + mDx - mSelected.itemView.getLeft();
            float dy = mSelectedStartY + mDy - mSelected.itemView.getTop();
            mCallback.onChildDraw(canvas, parent, mSelected, dx, dy, mActionState, true);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        if (holder != null && holder == mSelected) {
            select(null, ACTION_STATE_IDLE);
        }
    }

    public abstract static class Callback {
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /** True when the row moved to the target's place. */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public boolean hasDragFlag(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return (getMovementFlags(recyclerView, viewHolder) & 0xff0000) != 0;
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        /** Lifts the selected row. */
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                View view = viewHolder.itemView;
                lifted.put(view, view.getElevation());
                view.setElevation(view.getElevation() + 8f * view.getResources().getDisplayMetrics().density);
            }
        }

        /** Puts the row back in place. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View view = viewHolder.itemView;
            Float elevation = lifted.remove(view);
            if (elevation != null) {
                view.setElevation(elevation);
            }
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        /** Follows the finger. */
        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        final java.util.WeakHashMap<View, Float> lifted = new java.util.WeakHashMap<>();
    }

    /** The gesture listener: a long press on a row starts its drag. */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        /** Whether a long press still starts a drag. */
        public boolean mShouldReactToLongPress = true;

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (!mShouldReactToLongPress || mRecyclerView == null) {
                return;
            }
            View child = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child == null) {
                return;
            }
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
            if (holder == null || !mCallback.hasDragFlag(mRecyclerView, holder) || !mCallback.isLongPressDragEnabled()) {
                return;
            }
            mInitialTouchX = event.getX();
            mInitialTouchY = event.getY();
            mDx = 0f;
            mDy = 0f;
            select(holder, ACTION_STATE_DRAG);
        }
    }

    /** A row on its way back after a drag. */
    public static class RecoverAnimation {
        public RecyclerView.ViewHolder mViewHolder;
    }
}
