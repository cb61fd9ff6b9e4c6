// Stand-in for Google Mobile Ads (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. loadAd always fails with no fill; only a test's own setLoaded(true) marks it loaded, and its
 * close() stands for the user closing the shown ad.
 */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public void show() {
        if (loaded && adListener != null) adListener.onAdOpened();
    }

    public void close() {
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
