// Stand-in for the Audience Network SDK's rewarded video listener.
package com.facebook.ads;

public interface RewardedVideoAdListener {
    void onError(Ad ad, AdError adError);
}
