/*
 * As soon as it is constructed, requests the app_list path of the app service through the shared
 * Volley queue and appends the main_page and exit_app entries to two public lists. The lists stay
 * empty until Volley's response callback parses the reply. After that, the Context is told if it
 * implements OnMitAdsLoad, so callers should read the lists from that callback. A failed request
 * is only logged, so the callback never comes.
 */
package midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import midea.woop.myphoto.applock.LockApplication;
import midea.woop.myphoto.applock.MitUtils.LoadMakSekure;

public class MitGridAds {
    public interface OnMitAdsLoad {
        void onMitGridLoading();
    }

    public final ArrayList<AdsData> arrMainPageAdData = new ArrayList<>();
    public final ArrayList<AdsData> arrExitAppAdData = new ArrayList<>();

    public MitGridAds(final Context context) {
        // The base is expected to end in a slash, so the path is joined without one.
        String endpoint = new LoadMakSekure(context).MitAdsService() + "app_list";
        LockApplication.getInstance().addToRequestQueue(new StringRequest(endpoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    fill(jsonObject.getJSONArray("main_page"), arrMainPageAdData);
                    // Entries are appended in response order. If exit_app is missing, main_page is
                    // already filled, but the JSONException skips the callback.
                    fill(jsonObject.getJSONArray("exit_app"), arrExitAppAdData);
                    if (context instanceof OnMitAdsLoad) {
                        ((OnMitAdsLoad) context).onMitGridLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error Grid Ads", "==>" + error.getMessage());
            }
        }));
    }

    private static void fill(JSONArray apps, ArrayList<AdsData> list) throws JSONException {
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            list.add(new AdsData(app.getString("app_name"), app.getString("package_name")));
        }
    }
}
