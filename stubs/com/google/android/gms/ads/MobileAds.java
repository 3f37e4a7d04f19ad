// Stands in for Google Mobile Ads' MobileAds entry point: initialisation and the rewarded video ad, which never fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new NoFillRewardedVideoAd();
    }

    static final class NoFillRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean destroyed;

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            LoadAdError.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && listener != null) {
                        // Reports no fill for every load; the SDK fetches an ad for the unit and
                        // calls onRewardedVideoAdLoaded when one loads.
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                }
            });
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void show() {
        }

        @Override
        public void destroy(Context context) {
            destroyed = true;
            listener = null;
        }
    }
}
