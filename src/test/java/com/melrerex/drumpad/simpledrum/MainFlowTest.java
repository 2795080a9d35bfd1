/*
 * Drives the app's start and main menu as the app joins them: splash, the language screens, the
 * menu tiles, its popup items, the back press and the rate dialog's outcomes.
 */
package com.melrerex.drumpad.simpledrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melrerex.drumpad.simpledrum.activity.AboutActivity;
import com.melrerex.drumpad.simpledrum.activity.DrumsActivity;
import com.melrerex.drumpad.simpledrum.activity.IntroActivity;
import com.melrerex.drumpad.simpledrum.activity.LaunchPadsActivity;
import com.melrerex.drumpad.simpledrum.activity.MainActivity;
import com.melrerex.drumpad.simpledrum.activity.SplashActivity;
import com.melrerex.drumpad.simpledrum.activity.recording.RecordingActivity;
import com.melrerex.drumpad.simpledrum.language_main.LanguageMainActivity;
import com.melrerex.drumpad.simpledrum.language_start.LanguageStartActivity;
import com.melrerex.drumpad.simpledrum.language_start.SystemUtil;
import com.melrerex.drumpad.simpledrum.utils.Constant;
import com.melrerex.drumpad.simpledrum.utils.ConstantsAds;
import com.melrerex.drumpad.simpledrum.utils.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    @Before
    public void grantPermissions() {
        // Grants storage and audio up front so MainActivity does not stop at a permission request
        // or dialog in the tests that expect the normal flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
    }

    private static Intent next(Activity activity) {
        // Runs posted and delayed main-thread work for up to five simulated seconds first, so a
        // screen that starts the next one after a delay has done so before the intent is read.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // Returns null when nothing was started, and consumes the intent when something was.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String nextClass(Activity activity) {
        // Throws NullPointerException if no activity was started, which makes a missing navigation
        // fail the test.
        return next(activity).getComponent().getClassName();
    }

    @Test
    public void splashOpensTheLanguagePickerOnFirstRunAndTheIntroAfter() {
        // The first splash starts the language picker; the second, in the same test, starts the
        // intro, so the splash's choice depends on state kept between runs.
        assertEquals(LanguageStartActivity.class.getName(), nextClass(Robolectric.setupActivity(SplashActivity.class)));
        assertEquals(IntroActivity.class.getName(), nextClass(Robolectric.setupActivity(SplashActivity.class)));
        // Each splash run adds one to the stored open count, so two runs leave it at 2.
        assertEquals(2, SharePreUtils.getCountOpenApp(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void menuTilesOpenTheirScreensThroughTheInterstitialCallback() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The tiles' path through the interstitial callback needs the app to see a network; this
        // guards that assumption.
        assertTrue(Constant.haveNetworkConnection(main));
        int[] tiles = {R.id.rl_drums, R.id.rl_launchpads, R.id.rl_record};
        Class<?>[] screens = {DrumsActivity.class, LaunchPadsActivity.class, RecordingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // All three ads are renewed before each click, so any tile finds its ad set whichever
            // one an earlier click used up.
            ConstantsAds.mInterstitialVirtual = new InterstitialAd();
            ConstantsAds.mInterstitialLaunchpads = new InterstitialAd();
            ConstantsAds.mInterstitialRecording = new InterstitialAd();
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextClass(main));
        }
        // After the record tile's click its interstitial field is null, so opening that screen
        // clears the ad it used.
        assertNull(ConstantsAds.mInterstitialRecording);
    }

    @Test
    public void theDialogOfADeniedPermissionAsksForAllThreeAndStorageAloneDeniedShowsNoDialog() {
        String[] three = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO};
        // Starts MainActivity with all three permissions refused, so the denied-permission path is
        // the one taken.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(three);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int denied = android.content.pm.PackageManager.PERMISSION_DENIED;
        main.onRequestPermissionsResult(200, three, new int[]{denied, denied, denied});
        // Tapping the dialog's go button asks again; the check below expects all three permissions
        // in that new request, not only the denied ones.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go).performClick();
        assertEquals(java.util.Arrays.asList(three),
                java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // From Android 13 the storage permissions are always refused, so only the audio one counts.
        ShadowDialog.reset();
        // Storage refused but audio granted must show no dialog, so the audio result alone
        // decides.
        main.onRequestPermissionsResult(200, three, new int[]{denied, denied, android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backShowsTheRateDialogOnEvenOpensUnlessRatedAndTheExitDialogOtherwise() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With the open count as setup leaves it, back shows the rate dialog; each
        // increaseCountOpenApp call flips the count's parity.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnRate) != null);
        // One more open makes the count odd, so the next back press shows the exit dialog instead.
        SharePreUtils.increaseCountOpenApp(main);
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit) != null);
        SharePreUtils.increaseCountOpenApp(main);
        // The count is even again here, but a rated app skips the rate dialog and still shows the
        // exit one.
        SharePreUtils.forceRated(main);
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit) != null);
    }

    @Test
    public void pickingALanguageAtFirstRunStoresItAndTheIntroRunsInIt() {
        LanguageStartActivity start = Robolectric.setupActivity(LanguageStartActivity.class);
        RecyclerView list = start.findViewById(R.id.rv_lang_start);
        // Position 1 of the start list is the language stored as "es" below.
        list.getChildAt(1).performClick();
        start.findViewById(R.id.tv_ok).performClick();
        // The choice is stored only after the OK tap, and read back through SystemUtil.
        assertEquals("es", SystemUtil.getPreLanguage(start));
        Intent intro = next(start);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // The intro is built from the intent the picker started, and its configuration must
        // already carry the stored language.
        assertEquals("es", introActivity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theMenuLanguageScreenSearchesAndStoresThePickedLanguage() {
        LanguageMainActivity screen = Robolectric.setupActivity(LanguageMainActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_language_main);
        EditText search = screen.findViewById(R.id.et_search_lang);
        // A query that matches nothing empties the adapter; idling lets the text watcher's posted
        // filtering finish.
        search.setText("zz");
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
        // The padded query still matches five languages, so the surrounding spaces do not block
        // the match.
        search.setText(" an ");
        ShadowLooper.idleMainLooper();
        assertEquals(5, list.getAdapter().getItemCount());
        // After filtering, the RecyclerView has no laid-out children until it is measured and laid
        // out, and getChildAt(2) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 2 of the filtered five is the language stored as "es".
        list.getChildAt(2).performClick();
        assertEquals("es", SystemUtil.getPreLanguage(screen));
        Intent main = next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("es", mainActivity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static PopupWindow openMenu(MainActivity main) {
        main.findViewById(R.id.iv_menu).performClick();
        // The menu is a PopupWindow, so the application shadow is used to reach the last one
        // shown.
        return shadowOf(main.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void popupItemsOpenTheirScreensAndLinksAndClose() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int[] items = {R.id.ll_language, R.id.ll_About, R.id.ll_privacy_policy, R.id.ll_more_app, R.id.ll_share};
        // Paired by index with items: two screens by class name, two links by URI data and the
        // share chooser by its action.
        String[] opened = {LanguageMainActivity.class.getName(), AboutActivity.class.getName(),
                Constant.policy, Constant.moreApp, Intent.ACTION_CHOOSER};
        for (int i = 0; i < items.length; i++) {
            PopupWindow popup = openMenu(main);
            popup.getContentView().findViewById(items[i]).performClick();
            // Each item dismisses the popup before acting, so a fresh popup is opened on every
            // pass.
            assertFalse(popup.isShowing());
            Intent intent = next(main);
            // Explicit intents are named by their component, links by their data URI and the
            // chooser by its action.
            String what = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getData() != null ? intent.getData().toString() : intent.getAction();
            assertEquals(opened[i], what);
        }
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndMailsAFilledOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        openMenu(main).getContentView().findViewById(R.id.ll_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with the feedback field empty leaves the dialog open and sends nothing.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_feedback)).setText("More kits");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        // The typed text reaches the sent intent's EXTRA_TEXT after a "Feedback: " label.
        assertTrue(next(main).getStringExtra(Intent.EXTRA_TEXT).contains("Feedback: More kits"));
    }

    private static Dialog rateFromMenu(MainActivity main, float rating) {
        openMenu(main).getContentView().findViewById(R.id.ll_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rtb)).setRating(rating);
        return dialog;
    }

    @Test
    public void rateDialogReachesEachOfItsThreeOutcomes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = rateFromMenu(main, 2);
        // A rating of 2 shows the two-star image.
        assertEquals(R.drawable.ic_star_2, shadowOf(((android.widget.ImageView) dialog.findViewById(R.id.imgRate)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.btnRate).performClick();
        assertFalse(dialog.isShowing());
        // A low rating opens mail through a chooser: the mail intent sits in EXTRA_INTENT and the
        // rating ends its body as a float, 2 becoming "2.0".
        assertEquals("mailto:feedback@drums.example?subject=FeedbackDrums &body=Rate :2.0",
                next(main).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData().toString());

        dialog = rateFromMenu(main, 5);
        // Not now only closes the dialog, so no activity is started even with a rating of 5.
        dialog.findViewById(R.id.btnNotnow).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next(main));

        // From the back press, a high rating marks the app rated and the review success closes it.
        main.onBackPressed();
        // No rating is set on this dialog, so the tap uses the rating the dialog opens with.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRate).performClick();
        assertTrue(SharePreUtils.isRated(main));
        assertTrue(main.isFinishing());
    }
}
