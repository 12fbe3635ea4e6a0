/*
 * Opens the settings screen under Robolectric and checks its two list rows and its interstitial
 * ad. The first row opens a colour list whose pick is stored as particlecolor. The second row
 * clears every preference, shows a toast and restarts the screen. The interstitial fill flag
 * decides whether the ad loads, and noFill resets it after each test.
 */
package com.telsavik.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.appnext.ads.interstitial.Interstitial;
import com.example.particle.R;
import com.telsavik.fairy.tale.live.wallpaper.SettingActivityWallpaper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityWallpaperTest {

    private ActivityController<SettingActivityWallpaper> screen;
    private SettingActivityWallpaper settings;

    @After
    public void noFill() {
        Interstitial.fill = false;
    }

    private void open() {
        screen = Robolectric.buildActivity(SettingActivityWallpaper.class).setup();
        settings = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickRow(ListView list, int position) {
        // performItemClick passes a null view and uses the position as the id. The idle then lets
        // posted work finish.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedColourIsStoredAndResetClearsEveryPreference() {
        open();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertNull(ShadowDialog.getLatestDialog());
        // An unrelated key is written first, to show that the reset clears more than the colour.
        prefs.edit().putBoolean("secondTime", true).commit();
        clickRow(settings.getListView(), 0);
        // Row 11 of the colour dialog stores the string "11", the renderer's index into its colour
        // table.
        clickRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 11);
        assertEquals("11", prefs.getString("particlecolor", null));

        clickRow(settings.getListView(), 1);
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(settings.getString(R.string.rest_all), ShadowToast.getTextOfLatestToast());
        // The reset finishes this instance and starts a fresh settings screen.
        assertTrue(settings.isFinishing());
        assertEquals(SettingActivityWallpaper.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialIsShownWhenLoadedAndOnEveryChangeUntilDestroyed() {
        Interstitial.fill = true;
        open();
        // With fill set, the loaded ad is shown as a dialog right after the screen opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        prefs.edit().putString("particlecolor", "3").commit();
        shadowOf(Looper.getMainLooper()).idle();
        // A preference change while the screen is alive shows the ad again, which makes two shown
        // dialogs.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        screen.pause().stop().destroy();
        prefs.edit().putString("particlecolor", "4").commit();
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, a further change shows nothing, so the count stays at two.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
