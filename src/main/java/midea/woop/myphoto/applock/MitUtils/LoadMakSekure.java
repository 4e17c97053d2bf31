/*
 * Wraps a Context to read the app service base from string resources. Nothing is cached, so each
 * call reads the resource again.
 */
package midea.woop.myphoto.applock.MitUtils;

import android.content.Context;

import midea.woop.myphoto.applock.R;

public class LoadMakSekure {
    private final Context context;

    public LoadMakSekure(Context context) {
        this.context = context;
    }

    /** The app service's base URL, ending in "/", from the app_service_url setting. */
    public String MitAdsService() {
        return context.getString(R.string.app_service_url);
    }
}
