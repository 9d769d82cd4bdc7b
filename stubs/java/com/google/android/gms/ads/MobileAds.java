// Stand-in for Google Mobile Ads: hands out the app's one rewarded video and takes the request configuration.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    /**
     * Ignores the configuration, which the library applies to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
