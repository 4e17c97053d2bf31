/*
 * Opens store pages and configured web pages with a VIEW intent started from the given Activity.
 * Rate-us targets the store page of this app's own package, while more-apps and privacy read their
 * addresses from string resources.
 */
package midea.woop.myphoto.applock.MitUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import midea.woop.myphoto.applock.R;

public class PlayStoreGo {
    public static void onClickToGoPlayStore(Activity activity, String packageName) {
        open(activity, "market://details?id=" + packageName);
    }

    public static void onClickRateUs(Activity activity) {
        onClickToGoPlayStore(activity, activity.getPackageName());
    }

    public static void onClickMoreApps(Activity activity) {
        open(activity, activity.getString(R.string.more_apps_url));
    }

    public static void onClickPrivacy(Activity activity) {
        open(activity, activity.getString(R.string.privacy_url));
    }

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
