/*
 * Shows the main-page apps from MitGridAds in a three-column grid built in code and opens an app's
 * store page when it is tapped. The grid stays empty until MitGridAds calls onMitGridLoading,
 * which it does because this activity is the Context it is given.
 */
package midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import midea.woop.myphoto.applock.MitUtils.PlayStoreGo;
import midea.woop.myphoto.applock.R;

public class TrendingAppActivity extends AppCompatActivity implements MitGridAds.OnMitAdsLoad {
    GridView gridView;
    MitGridAds mitAdsLibs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridView = new GridView(this);
        gridView.setNumColumns(3);
        setContentView(gridView);
        mitAdsLibs = new MitGridAds(this);
    }

    @Override
    public void onMitGridLoading() {
        // The adapter wraps the same list that the click handler reads, so grid positions and list
        // indexes always match.
        gridView.setAdapter(new AdsGridAdapter(this, R.layout.ads_griditem, mitAdsLibs.arrMainPageAdData));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping position 2 opens the store page for the package of the
                // third entry in main_page, with no referrer added.
                PlayStoreGo.onClickToGoPlayStore(TrendingAppActivity.this, mitAdsLibs.arrMainPageAdData.get(position).getPackage_name());
            }
        });
    }
}
