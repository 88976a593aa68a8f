// Stand-in for the ad service's AdListener (the ad library is not served here).
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only onAdClosed exists here; the library's listener has more callbacks.
     */
    public void onAdClosed() {
    }
}
