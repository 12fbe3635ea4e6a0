/*
 * Drives the home activity under Robolectric and checks what each control does. This covers the GL
 * scene behind the controls, the switch to the second screen and back, the rate-or-exit dialog,
 * the rate prompt that appears only on the second launch, the wallpaper intents and their
 * fallbacks, the settings, share, privacy and rate intents, and how banner loads change
 * visibility. Helpers find buttons by the text of a string resource, answer the latest alert
 * dialog and read the next intent the activity started. Ad results follow the static fill flags on
 * the banner classes, and noFill resets those flags after each test.
 */
package com.telsavik.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.appnext.banners.BannerView;
import com.example.particle.BuildConfig;
import com.example.particle.R;
import com.startapp.android.publish.ads.banner.Mrec;
import com.telsavik.fairy.tale.live.wallpaper.HomeActivity;
import com.telsavik.fairy.tale.live.wallpaper.SettingActivityWallpaper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Store listing address built from the application id. The share text ends with it, and rate
     * falls back to it when no app handles the market link.
     */
    private static final String WEB_LISTING = "http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /**
     * The fill flags are static and would outlive a test, so they are reset to give the next test
     * the no-ad default.
     */
    @After
    public void noFill() {
        BannerView.fill = false;
        Mrec.fill = false;
    }

    private void open() {
        // setup runs the activity through create, start and resume. Idling the main looper then
        // runs callbacks posted during those steps, such as ad load results.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int word) {
        ArrayList<View> found = new ArrayList<>();
        // The first view whose text contains the resource string is clicked. If nothing matches,
        // get(0) throws IndexOutOfBoundsException.
        home.getWindow().getDecorView().findViewsWithText(found, home.getString(word), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private void answer(int button) {
        // Clicks a button of the most recently created alert dialog, then idles so the work that
        // click posts runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Each call takes one intent off the started-activity queue and returns null once the
        // queue is empty.
        return shadowOf(home).getNextStartedActivity();
    }

    private void handle(Intent intent) {
        // Registers a made-up activity for the intent, so the package manager finds a handler for
        // it even with activity checking on.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "handler";
        handler.activityInfo.name = "Handler";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    @Test
    public void homeScreenShowsSceneBehindControlsAndKeepsScreenOn() {
        open();
        ViewGroup scene = home.findViewById(R.id.flwallpaperbg);
        assertTrue(scene.getChildAt(0) instanceof GLSurfaceView);
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void continueShowsSecondScreenAndBackReturns() {
        open();
        click(R.string.continue_button);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llalpha).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.button_setwallpaper).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rlbannerId).getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.llalpha).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_setwallpaper).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlbannerId).getVisibility());
        // Back on the second screen must only return to the first, without opening the exit
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOnFirstScreenOffersRateAndExit() {
        open();
        home.onBackPressed();
        // Positive opens the market page and keeps the activity open, while negative finishes it.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID), started().getData());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateDialogOnSecondLaunchOnly() {
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second launch shares preferences with the first, so the rate dialog shows this time
        // and its flag is saved as false.
        open();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("rateDialog", true));
    }

    @Test
    public void setWallpaperPreviewsThisAppsServiceElseFallsBack() throws Exception {
        open();
        click(R.string.continue_button);
        click(R.string.set_wallpaper);
        Intent preview = started();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        ComponentName service = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // getServiceInfo throws if the package manager does not know the component, so this checks
        // that the preview names a declared service.
        assertNotNull(home.getPackageManager().getServiceInfo(service, 0));

        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException instead of being recorded. Each later click therefore shows
        // which fallback is taken.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.string.set_wallpaper);
        // With no handler for any wallpaper intent, nothing starts and a toast reports the missing
        // picker.
        assertNull(started());
        assertEquals(home.getString(R.string.nowallpaerpicker), ShadowToast.getTextOfLatestToast());
        handle(new Intent("com.bn.nook.CHANGE_WALLPAPER"));
        click(R.string.set_wallpaper);
        assertEquals("com.bn.nook.CHANGE_WALLPAPER", started().getAction());
        handle(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        click(R.string.set_wallpaper);
        // Once the chooser also resolves, it is taken instead of the action registered just before
        // it.
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started().getAction());
    }

    @Test
    public void settingsShareRateAndPrivacyStartTheirScreens() {
        open();
        click(R.string.continue_button);
        click(R.string.settings);
        assertEquals(SettingActivityWallpaper.class.getName(), started().getComponent().getClassName());

        click(R.string.share);
        // The share button starts a chooser whose EXTRA_INTENT carries the actual send intent.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_wallpapertext) + " " + WEB_LISTING, share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.string.privacy);
        assertEquals("https://developer.example/2018/10/application-privacy-policy.html", started().getDataString());

        click(R.string.rate);
        assertEquals(Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID), started().getData());
        // Checking is turned on here so the market link no longer resolves, and rate falls back to
        // the web listing once that is registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_LISTING)));
        click(R.string.rate);
        assertEquals(Uri.parse(WEB_LISTING), started().getData());
    }

    @Test
    public void bannersFollowTheirLatestLoadAndMrecHidesPadding() {
        open();
        // Before any fill, both banners stay hidden and the padding view shows.
        assertEquals(View.GONE, home.findViewById(R.id.ad_banner).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ad_bannerbottom).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.viewPadding).getVisibility());
        BannerView.fill = true;
        // The banners load again on resume, now filled, and the idle delivers the posted results.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_banner).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_bannerbottom).getVisibility());
        // The first activity is destroyed before a new one opens. The Mrec posts its load when it
        // is constructed, so its flag must be set before open.
        controller.pause().stop().destroy();

        Mrec.fill = true;
        open();
        assertEquals(View.GONE, home.findViewById(R.id.viewPadding).getVisibility());
    }
}
