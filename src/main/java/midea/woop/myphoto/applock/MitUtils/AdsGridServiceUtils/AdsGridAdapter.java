/*
 * Lists AdsData in the given layout. No text field id is passed, so ArrayAdapter needs that layout
 * to be a single TextView.
 */
package midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class AdsGridAdapter extends ArrayAdapter<AdsData> {
    public AdsGridAdapter(Context context, int layout, List<AdsData> apps) {
        super(context, layout, apps);
    }
}
