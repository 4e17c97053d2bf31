// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        // Only logs, unlike the Google Mobile Ads SDK, which initialises itself here.
        Log.i("MobileAds", "initialised for " + applicationCode);
    }
}
