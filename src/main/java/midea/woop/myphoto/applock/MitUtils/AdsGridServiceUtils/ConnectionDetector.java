/*
 * Constructing one takes a Context and keeps nothing from it.
 */
package midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils;

import android.content.Context;

public class ConnectionDetector {
    public ConnectionDetector(Context context) {
    }
}
