package midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils;

import android.content.Context;

public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
