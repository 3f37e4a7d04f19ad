/*
 * Wraps a PopupWindow whose content is a styled TextView. Callers create it, set the text, corner
 * and position on contentView, optionally call setAutoHide, and then call show(). show() centres
 * the bubble on the anchor and, when auto-hide is on, schedules its own dismissal.
 */
package ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short hint in a rounded bubble shown above or below an anchor view, optionally hiding itself
 * after a delay.
 */
public class HintView {

    public enum Position {
        TOP, BOTTOM
    }

    public final ContentView contentView;
    public final View anchor;
    public final PopupWindow popup;
    public boolean autoHide;
    public long hideDelay;

    private HintView(Activity activity, View anchor) {
        this.anchor = anchor;
        this.contentView = new ContentView(activity);
        this.popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Marks the popup as outside-touchable.
        popup.setOutsideTouchable(true);
    }

    public static HintView create(Activity activity, View anchor) {
        return new HintView(activity, anchor);
    }

    public void setAutoHide(boolean autoHide, long delayMs) {
        this.autoHide = autoHide;
        this.hideDelay = delayMs;
    }

    public void show() {
        // The anchor is not attached to a window yet, so nothing is shown and no hide is
        // scheduled.
        if (anchor.getWindowToken() == null) {
            return;
        }
        // Measured without constraints so its natural size is known before placing it.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres horizontally: an anchor 200 px wide with a bubble 120 px wide gives x = 40.
        int x = (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        if (contentView.position == Position.TOP) {
            // showAsDropDown places the popup below the anchor; shifting up by the anchor height
            // plus the bubble height puts it above instead, e.g. 48 + 30 gives -78.
            popup.showAsDropDown(anchor, x, -(anchor.getHeight() + contentView.getMeasuredHeight()));
        } else {
            popup.showAsDropDown(anchor, x, 0);
        }
        if (autoHide) {
            // Posted on the anchor so it runs on its UI thread; hide() checks isShowing, so an
            // earlier dismissal does no harm.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, hideDelay);
        }
    }

    private void hide() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * The bubble: white text on a dark rounded background.
     */
    public static class ContentView extends TextView {

        public final GradientDrawable background = new GradientDrawable();
        public Position position = Position.BOTTOM;

        public ContentView(Activity activity) {
            super(activity);
            // 10 dp sideways and 5 dp vertically, e.g. density 2 gives 20 px and 10 px.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding / 2, padding, padding / 2);
            setTextColor(Color.WHITE);
            background.setColor(Color.argb(0xDD, 0x21, 0x21, 0x21));
            // The same drawable stays in the background field so setCorner can change it after
            // construction.
            setBackground(background);
        }

        public void setCorner(int radius) {
            background.setCornerRadius(radius);
        }

        /**
         * Read by the next show(); a bubble already visible does not move.
         */
        public void setPosition(Position position) {
            this.position = position;
        }
    }
}
