// Stand-in for the AdMob SDK's ad request; ads are not served here.
package com.google.android.gms.ads;

public class AdRequest {
    /** Code every load reports: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
