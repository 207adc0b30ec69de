// Stand-in for the AdMob SDK's reward; no reward is ever granted here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
