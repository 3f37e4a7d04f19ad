// Stands in for Google Mobile Ads' RewardItem: the reward a watched video grants.
package com.google.android.gms.ads.reward;

/**
 * No type or amount, unlike the SDK's RewardItem.
 */
public interface RewardItem {
}
