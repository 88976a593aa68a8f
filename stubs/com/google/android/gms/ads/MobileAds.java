// Stand-in for the ad service's MobileAds (the ad library is not served here): no network, nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here; the library's initialize sets up the ad service.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
