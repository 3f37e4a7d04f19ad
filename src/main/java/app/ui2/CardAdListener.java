/*
 * Ad callback that hides the CardView given at construction when its ad fails to load.
 */
package app.ui2;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class CardAdListener extends AdListener {

    public final CardView cardView;

    public CardAdListener(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        try {
            // GONE, so the failed ad also gives up its layout space.
            cardView.setVisibility(View.GONE);

        } catch (Exception e) {
            // An exception while hiding is printed and swallowed, so the callback still returns
            // normally.
            e.printStackTrace();
        }
    }
}
