// Stand-in for the ad service's InterstitialAd (the ad library is not served here): no network.
// It counts as loaded once loadAd is called and, when shown, closes at once, calling the
// listener's onAdClosed, so the callers' timing rule and ad-closed path run as they would.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean mLoaded;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Loaded at once here; the library loads over the network and may fail.
     */
    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Closes at once without showing anything; the library shows a full-screen ad.
     */
    public void show() {
        if (!mLoaded)
            return;
        mLoaded = false;
        if (mAdListener != null)
            mAdListener.onAdClosed();
    }
}
