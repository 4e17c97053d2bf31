/*
 * Reports network connectivity through the static LockApplication rather than a Context, so it
 * depends on that Application's onCreate having run.
 */
package midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import midea.woop.myphoto.applock.LockApplication;

public class ConnectivityReceiver {
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) LockApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // When offline there is no active network, so the null makes the result false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
