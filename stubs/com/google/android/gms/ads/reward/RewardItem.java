package com.google.android.gms.ads.reward;

/** Stand-in for the ad SDK's reward. */
public interface RewardItem {
    int getAmount();

    String getType();
}
