// Stand-in for Google Mobile Ads' AdRequest (the ad SDK is not rebuilt). It carries nothing; the
// error code is the one the stand-in ads report to onAdFailedToLoad.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
