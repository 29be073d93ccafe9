// Stand-in for Google Mobile Ads' AdListener (the ad SDK is not rebuilt). The callbacks the apps
// override, all empty.
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the SDK's AdListener also has others, such as onAdOpened and
 * onAdClosed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
