/*
 * Runs the app's home screen: it sets up the ad SDKs, wires the buttons, asks a remote service
 * whether a newer version exists, and shows ad grids on the page and in an exit dialog. onCreate
 * builds the helper objects first, because the ad-service base URL from LoadMakSekure is needed
 * before the update check can be sent. The update check runs asynchronously through the
 * application's Volley queue, and its response decides whether the shared update dialog appears.
 * The "is_remind_me_later" and "date_first_launch" preferences link that dialog's buttons to later
 * checks. The exit dialog appears both from the exit button and from the back key.
 */
package midea.woop.myphoto.applock.activities.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;

import midea.woop.myphoto.applock.LockApplication;
import midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils.ConnectionDetector;
import midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils.MitGridAds;
import midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import midea.woop.myphoto.applock.MitUtils.LoadMakSekure;
import midea.woop.myphoto.applock.MitUtils.PlayStoreGo;
import midea.woop.myphoto.applock.MitUtils.UnderlineTextView;
import midea.woop.myphoto.applock.R;
import midea.woop.myphoto.applock.utils.Constant;
import midea.woop.myphoto.applock.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPageActivity extends RuntimePermissionsActivity implements View.OnClickListener, MitGridAds.OnMitAdsLoad {
    /**
     * Seven-day wait applied only after "Remind Me Later"; as milliseconds, 7*24*60*60*1000 =
     * 604,800,000, which still fits in an int before being added to the stored long time.
     */
    private static final int DAYS_UNTIL_PROMPT = 7;
    GridView adsGridView;
    RelativeLayout layoutAdstext;
    ImageView btnStart, btnMoreApp;
    LinearLayout layoutExitApp, layoutRateUs, layoutShare, layoutPolicy;
    Activity mContext;
    private LoadMakSekure loadMakSekure;
    private String APP_URL = "";
    /**
     * Request code for the overlay-permission settings screen, matched again in onActivityResult.
     */
    public static final int REQUEST_CODE = 500;
    /**
     * Static, so one update dialog is shared by every instance of this activity; onDestroy
     * dismisses it and clears it so it does not outlive its window.
     */
    private static AlertDialog alertDialog;
    MitGridAds mitAdsLibs;
    ConnectionDetector cd;
    UnderlineTextView privacyPolicy;
    ImageView layout_trending_app;
    Boolean isRemindMeLater;
    boolean isUpdateAvailableApp;


    /**
     * Builds and shows the update dialog for the given activity and stores it in the static field.
     * Dismissing it with back or by tapping outside leaves both preferences untouched, so the next
     * successful check decides again in the same way.
     */
    public static void showUpdateDialog(final Activity mContext) {
        alertDialog = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle)
                .setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the flag means later checks skip the seven-day wait and show
                        // the dialog on every launch while the server still reports an update.
                        SpUtil.getInstance().putBoolean("is_remind_me_later", false);
                        PlayStoreGo.onClickToGoPlayStore(mContext, mContext.getPackageName());
                        dialog.dismiss();
                    }

                })

                .setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every "Remind Me Later" press stores the time and the flag.
                        SpUtil.getInstance().putLong("date_first_launch", System.currentTimeMillis());
                        SpUtil.getInstance().putBoolean("is_remind_me_later", true);
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.setCancelable(true);
        alertDialog.show();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is set up before the layout is inflated, and the Mobile Ads SDK right
        // after.
        StartAppSDK.init(this, getString(R.string.STARTUP_ID), true);
        setContentView(R.layout.activity_main_page);
        MobileAds.initialize(MainPageActivity.this, getString(R.string.APP_ID));
        mContext = this;
        // findID must run before any view field is used; it also registers this activity as the
        // click listener for the seven buttons.
        findID();
        cd = new ConnectionDetector(mContext);
        mitAdsLibs = new MitGridAds(mContext);
        loadMakSekure = new LoadMakSekure(mContext);
        // The base URL for the ad service must be read before getUpdateAvailable builds its
        // endpoint from it; an empty or wrong base gives a bad request URL, and the request's
        // error is only logged.
        APP_URL = loadMakSekure.MitAdsService();

        getUpdateAvailable();
        privacyPolicy = findViewById(R.id.privacy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayStoreGo.onClickPrivacy(mContext);
            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only request code 200 starts SplashActivity; grants for any other code do nothing here,
        // and denials are ignored.
        if (requestCode == 200) {
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    private void findID() {

        layoutAdstext = findViewById(R.id.layout_adstext);
        adsGridView = findViewById(R.id.ads_gridview);
        btnStart = findViewById(R.id.btn_start);
        btnMoreApp = findViewById(R.id.btn_moreapps);
        layoutExitApp = findViewById(R.id.layout_exit_app);
        layout_trending_app = findViewById(R.id.layout_trending_app);
        layoutPolicy = findViewById(R.id.layout_policy);
        layoutShare = findViewById(R.id.layout_share);
        layoutRateUs = findViewById(R.id.layout_rateus);
        btnStart.setOnClickListener(this);
        btnMoreApp.setOnClickListener(this);
        layoutExitApp.setOnClickListener(this);
        layout_trending_app.setOnClickListener(this);
        layoutPolicy.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutRateUs.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One handler for every button registered in findID, chosen by view id.
        switch (v.getId()) {
            case R.id.btn_start:
                // Start runs the gallery check and then the overlay-permission request, in that
                // order; both can start other screens.
                startGalleryCheck();
                checkDrawOverlayPermission();
                break;
            case R.id.layout_exit_app:
                showOnBackAdsDialog();
                break;
            case R.id.layout_trending_app:
                Intent intent = new Intent(getApplicationContext(), TrendingAppActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_moreapps:
                // More Apps and Rate Us do nothing at all when there is no connection, whereas
                // Policy shows a toast.
                if (ConnectivityReceiver.isConnected()) {
                    PlayStoreGo.onClickMoreApps(mContext);
                }
                break;
            case R.id.layout_rateus:
                if (ConnectivityReceiver.isConnected()) {
                    PlayStoreGo.onClickRateUs(mContext);
                }
                break;
            case R.id.layout_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, Constant.strShareText);
                // If no activity can handle the share chooser, the exception is only printed and
                // the screen stays as it is.
                try {
                    startActivity(Intent.createChooser(sendIntent, "Share App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_policy:
                if (ConnectivityReceiver.isConnected()) {
                    String url = getString(R.string.privacy_url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;


        }

    }

    /**
     * Opens the system overlay-permission screen for this package only on Android 6.0 (API 23) and
     * above, and only when the permission is not yet granted; lower versions never ask.
     */
    public void checkDrawOverlayPermission() {
        /** check if we already  have permission to draw over other apps */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
           /** if not construct intent to request permission */
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
       /** request permission via start activity for result */
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it opens the same exit dialog as the exit button.
        showOnBackAdsDialog();
    }

    /**
     * Builds the exit-confirmation dialog from its own layout. It cannot be cancelled by back or
     * outside taps, so the only ways out are No, which just closes it, and Yes, which closes it
     * and finishes the activity.
     */
    public void showOnBackAdsDialog() {
        final Dialog adsDialog = new Dialog(mContext);
        adsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   // hides the title
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View ad = inflater.inflate(R.layout.layout_onbackdialog, null);
        final ImageView btnNo = ad.findViewById(R.id.btn_no_backadsdialog);
        final ImageView btnYes = ad.findViewById(R.id.btn_yes_backadsdialog);
        LinearLayout layoutBdAdsText = ad.findViewById(R.id.layout_bdadstext);

        GridView gridView = ad.findViewById(R.id.ads_gridview);
        UnderlineTextView privacyPolicy = ad.findViewById(R.id.privacy);

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayStoreGo.onClickPrivacy(mContext);
            }
        });
        adsDialog.setContentView(ad);
        adsDialog.setCancelable(false);
        adsDialog.setCanceledOnTouchOutside(false);
        adsDialog.show();
        // Copies the attributes of the shown dialog window and replaces only width and height, so
        // the dialog spans the screen width while its other window settings stay as they were.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = adsDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // The exit grid and its header are filled only when online and the exit ad list is
        // non-empty; otherwise they keep the visibility set in the layout.
        if (ConnectivityReceiver.isConnected()) {
            if (mitAdsLibs.arrExitAppAdData.size() != 0) {
                gridView.setVisibility(View.VISIBLE);
                layoutBdAdsText.setVisibility(View.VISIBLE);
                gridView.setAdapter(new AdsGridAdapter(mContext, R.layout.ads_griditem, mitAdsLibs.arrExitAppAdData));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position indexes the same list the adapter was built from,
                        // so the package name matches the tapped tile.
                        String package_name = mitAdsLibs.arrExitAppAdData.get(position).getPackage_name();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name + "&&referrer=midea.woop.myphoto.applock")));
                    }
                });
            }
        }
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsDialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsDialog.dismiss();
                mContext.finish();
            }
        });
    }

    /**
     * Callback from the OnMitAdsLoad interface; it fills the main-page grid only when
     * arrMainPageAdData has items, otherwise the grid and its header keep their layout visibility.
     */
    @Override
    public void onMitGridLoading() {
        if (mitAdsLibs.arrMainPageAdData.size() != 0) {
            adsGridView.setVisibility(View.VISIBLE);
            layoutAdstext.setVisibility(View.VISIBLE);
            AdsGridAdapter adapter = new AdsGridAdapter(mContext, R.layout.ads_griditem, mitAdsLibs.arrMainPageAdData);
            adsGridView.setAdapter(adapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String package_name = mitAdsLibs.arrMainPageAdData.get(position).getPackage_name();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name + "&&referrer=midea.woop.myphoto.applock")));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) alertDialog.dismiss();
        alertDialog = null;
    }

    /**
     * Sends a form-encoded POST with the package name and version code to the check_version_code
     * endpoint, queued on the application's shared Volley queue. The result arrives later in
     * onResponse.
     */
    public void getUpdateAvailable() {

        try {
            String endpoint = APP_URL + "check_version_code";
            final StringRequest sr = new StringRequest(Request.Method.POST, endpoint, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("TAG", "onResponse: " + response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without a boolean "flag" throws JSONException, which is only
                        // printed, so no dialog is shown.
                        isUpdateAvailableApp = jsonObject.getBoolean("flag");
                        isRemindMeLater = SpUtil.getInstance().getBoolean("is_remind_me_later");
                        long remindMeLaterTime = SpUtil.getInstance().getLong("date_first_launch", 0);
                        Log.e("TAG", "onCreate: " + isUpdateAvailableApp);
                        // The dialog is skipped when the activity has finished or been destroyed
                        // before the reply arrives, because a dialog cannot be shown on a dead
                        // window.
                        if (isUpdateAvailableApp && !mContext.isFinishing() && !mContext.isDestroyed()) {
                            if (isRemindMeLater) {
                                // Example: a remind time stored at 1,000,000 ms allows the dialog
                                // again once the current time reaches 1,000,000 + 604,800,000 =
                                // 605,800,000 ms. If no time was stored, the default is 0, so the
                                // wait has long passed.
                                if (System.currentTimeMillis() >= remindMeLaterTime + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                                    showUpdateDialog(mContext);
                                }

                            } else {
                                showUpdateDialog(mContext);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors are only logged, and the user sees nothing.
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }

            }) {
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("package_name", mContext.getPackageName());
                    // The version code sent is the literal 5, not a value read from the package.
                    params.put("version_code", String.valueOf(5));
                    return params;
                }
            };
            // Any exception while building or queuing the request is caught and printed, so a
            // failed check never stops onCreate.
            LockApplication.getInstance().addToRequestQueue(sr);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
