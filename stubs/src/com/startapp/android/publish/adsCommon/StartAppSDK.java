// Stand-in for the StartApp SDK, an ad service that no registry here serves: it shows no ads.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
        // Only logs and ignores activity and returnAds, whereas the StartApp SDK sets itself up
        // here.
        Log.i("StartAppSDK", "initialised for " + appId);
    }
}
