// Stand-in for Google Mobile Ads' InterstitialAd (the ad SDK is not rebuilt). There is no ad
// network: each loadAd reports a failed load (no fill) to the listener set by the time the report
// runs, posted on the main looper; isLoaded() is always false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** The unit id names no ad here: ignored. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The SDK throws IllegalStateException when no unit id was set; this stub loads without
        // one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
