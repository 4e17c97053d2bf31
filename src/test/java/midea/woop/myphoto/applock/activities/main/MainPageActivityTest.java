/*
 * Robolectric tests of MainPageActivity's buttons, dialogs and grids. Some tests start the service
 * with a chosen latest version code and poll the main looper with waitFor. Others need no service
 * and check started intents, toasts and dialogs.
 */
package midea.woop.myphoto.applock.activities.main;

import static midea.woop.myphoto.applock.activities.main.AppServiceProcess.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import midea.woop.myphoto.applock.R;
import midea.woop.myphoto.applock.utils.Constant;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {
    private static final String STORE = "market://details?id=";
    /**
     * JUnit creates a new instance for each test, so every test gets its own set-up activity. That
     * activity is built before any service process starts, so its own app list request finds
     * nothing listening.
     */
    private final MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Idles the looper first so that queued clicks are handled. Returns null when nothing was
     * started, which the offline checks rely on.
     */
    private String nextUrl() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    private void goOffline() {
        // Clears the active network in the shadow ConnectivityManager so connectivity checks read
        // as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void launchShowsTheMainPageAndInitialisesTheAdSdks() {
        for (int id : new int[]{R.id.btn_start, R.id.btn_moreapps, R.id.layout_trending_app, R.id.layout_exit_app, R.id.layout_rateus, R.id.layout_share, R.id.layout_policy, R.id.privacy}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // MobileAds and StartAppSDK log under these tags when initialised, so a log entry shows
        // each was called.
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("StartAppSDK").isEmpty());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseUpdateOpensTheStorePage() throws Exception {
        // The service flags an update when the posted code is below the latest. A dialog here with
        // 6 but none with 5 means the app posts 5.
        try (AppServiceProcess service = new AppServiceProcess(6)) {
            Robolectric.buildActivity(MainPageActivity.class).setup();
            assertTrue(waitFor(() -> getLatestDialog() != null, 10000));
            AlertDialog dialog = (AlertDialog) getLatestDialog();
            assertEquals("Remind Me Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(STORE + "midea.woop.myphoto.applock", nextUrl());
        }
    }

    @Test
    public void noUpdateDialogForTheSameVersionOnAClosedScreenOrWithinSevenDaysOfRemindMeLater() throws Exception {
        // Here 5 < 5 is false, so the flag is false and two seconds pass with no dialog.
        try (AppServiceProcess service = new AppServiceProcess(5)) {
            Robolectric.buildActivity(MainPageActivity.class).setup();
            assertFalse(waitFor(() -> getLatestDialog() != null, 2000));
        }
        try (AppServiceProcess service = new AppServiceProcess(6)) {
            // Destroying the page right after setup means the version answer arrives for a closed
            // screen, and no dialog may show for it.
            Robolectric.buildActivity(MainPageActivity.class).setup().destroy();
            assertFalse(waitFor(() -> getLatestDialog() != null && getLatestDialog().isShowing(), 2000));
            Robolectric.buildActivity(MainPageActivity.class).setup();
            assertTrue(waitFor(() -> getLatestDialog() != null && getLatestDialog().isShowing(), 10000));
            ((AlertDialog) getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // This launch comes right after Remind Me Later, so it falls inside the seven-day
            // quiet period the test name states.
            Robolectric.buildActivity(MainPageActivity.class).setup();
            // getLatestDialog still returns the dismissed dialog, so isShowing being false is what
            // shows no new dialog appeared.
            assertFalse(waitFor(() -> getLatestDialog().isShowing(), 2000));
        }
    }

    @Test
    public void mainPageAndExitGridsShowTheServiceAppsAndOpenTheirStorePages() throws Exception {
        try (AppServiceProcess service = new AppServiceProcess(5)) {
            MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
            // The grid and its label become visible only after the app list arrives.
            assertTrue(waitFor(() -> main.adsGridView.isShown() && main.layoutAdstext.isShown(), 10000));
            main.adsGridView.performItemClick(null, 0, 0);
            // Main-page entries open the store page with a double ampersand, referrer= and this
            // app's package appended.
            assertEquals(STORE + "com.example.photoeditor&&referrer=midea.woop.myphoto.applock", nextUrl());
            // Back shows the exit dialog, whose grid holds the exit_app list; position 1 is its
            // second entry.
            main.onBackPressed();
            GridView exitGrid = getLatestDialog().findViewById(R.id.ads_gridview);
            exitGrid.performItemClick(null, 1, 1);
            assertEquals(STORE + "com.example.flashlight&&referrer=midea.woop.myphoto.applock", nextUrl());
        }
    }

    @Test
    public void withoutTheServiceTheGridAndItsLabelStayHidden() throws Exception {
        // No service runs in this test, so the request fails, and 1.5 seconds of polling confirm
        // the grid never becomes visible.
        assertFalse(waitFor(() -> activity.adsGridView.getVisibility() == View.VISIBLE, 1500));
        assertEquals(View.GONE, activity.layoutAdstext.getVisibility());
    }

    @Test
    public void trendingListsTheServiceAppsAndOpensTheirStorePages() throws Exception {
        try (AppServiceProcess service = new AppServiceProcess(5)) {
            click(R.id.layout_trending_app);
            // The click only records an intent, so the test builds TrendingAppActivity from it.
            // That activity starts after the service, so its request succeeds.
            TrendingAppActivity trending = Robolectric.buildActivity(TrendingAppActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            GridView grid = (GridView) ((ViewGroup) trending.findViewById(android.R.id.content)).getChildAt(0);
            // Three is the size of the main_page list the service returns. The adapter is set only
            // once the load callback has run.
            assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, 10000));
            grid.performItemClick(null, 2, 2);
            assertEquals(STORE + "com.example.filemanager", nextUrl());
        }
    }

    @Test
    public void startAsksForTheGalleryPermissionThenOpensTheSplash() {
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.btn_start);
        // With overlay permission granted, Start's only launch is the storage permission request,
        // which Android issues as an activity started for result with code 200.
        assertEquals(200, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).clearNextStartedActivities();
        // PERMISSION_GRANTED is 0, so two zeros mean granted and the page must start
        // SplashActivity.
        activity.onRequestPermissionsResult(200, new String[2], new int[2]);
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedStartsNothingAndAMissingOverlayPermissionOpensItsScreen() {
        // Without overlay permission, Start opens the system overlay settings screen under the
        // page's own REQUEST_CODE.
        ShadowSettings.setCanDrawOverlays(false);
        click(R.id.btn_start);
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(MainPageActivity.REQUEST_CODE, overlay.requestCode);
        shadowOf(activity).clearNextStartedActivities();
        // A -1 entry is PERMISSION_DENIED, so the whole request counts as denied and nothing may
        // start.
        activity.onRequestPermissionsResult(200, new String[2], new int[]{0, -1});
        assertNull(nextUrl());
    }

    @Test
    public void rateUsAndMoreAppsOpenStorePagesOnlyOnline() {
        click(R.id.layout_rateus);
        assertEquals(STORE + "midea.woop.myphoto.applock", nextUrl());
        click(R.id.btn_moreapps);
        assertEquals(activity.getString(R.string.more_apps_url), nextUrl());
        goOffline();
        click(R.id.layout_rateus);
        click(R.id.btn_moreapps);
        // One null result covers both offline clicks, since neither may start anything.
        assertNull(nextUrl());
    }

    @Test
    public void shareOpensTheShareAppChooser() {
        click(R.id.layout_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Constant.strShareText, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void policyOpensThePrivacyUrlOnlineAndWarnsOffline() {
        click(R.id.layout_policy);
        assertEquals(activity.getString(R.string.privacy_url), nextUrl());
        goOffline();
        click(R.id.layout_policy);
        // Unlike rate-us, policy warns with a toast when offline.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(nextUrl());
    }

    @Test
    public void exitDialogNoClosesItAndYesClosesTheApp() {
        activity.onBackPressed();
        // Not cancelable, so back or an outside touch cannot dismiss it; only its buttons close
        // it.
        assertFalse(shadowOf(getLatestDialog()).isCancelable());
        getLatestDialog().findViewById(R.id.btn_no_backadsdialog).performClick();
        assertFalse(getLatestDialog().isShowing() || activity.isFinishing());
        // The exit layout opens the same dialog as back, and its Yes button finishes the activity.
        click(R.id.layout_exit_app);
        getLatestDialog().findViewById(R.id.btn_yes_backadsdialog).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyLinksOpenThePrivacyPolicy() {
        click(R.id.privacy);
        assertEquals(activity.getString(R.string.privacy_url), nextUrl());
        activity.onBackPressed();
        // The exit dialog has its own privacy link with the same id.
        getLatestDialog().findViewById(R.id.privacy).performClick();
        assertEquals(activity.getString(R.string.privacy_url), nextUrl());
    }
}
