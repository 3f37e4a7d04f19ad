// Stand-in for androidx.cardview.widget.CardView: a FrameLayout on a rounded, raised background.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    final GradientDrawable background = new GradientDrawable();

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // XML attributes such as cardCornerRadius and cardBackgroundColor are ignored here, while
        // AndroidX reads them from attrs.
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(2 * density);
        setBackground(background);
        setElevation(2 * density);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), background.getCornerRadius());
            }
        });
        setClipToOutline(true);
    }
}
