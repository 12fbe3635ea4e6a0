/*
 * Shows the preference screen from XML and pairs every preference change with an Appnext
 * interstitial. A change shows an ad if one is already loaded and preloads the next; otherwise it
 * starts a load that is shown on arrival. showOnLoad tells the load callback which of these cases
 * it is in. A reset preference wipes all default preferences and reopens the screen.
 */
package com.telsavik.lwp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.example.particle.R;

public class BaseSettingActivityWallpaper extends PreferenceActivity implements  SharedPreferences.OnSharedPreferenceChangeListener {

    private Interstitial interstitialAd;
    private Preference resetAllPref;
    /** False while the loading ad is only a preload for the next preference change. */
    private boolean showOnLoad = true;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_screen);
        addPreferencesFromResource(R.xml.preferences);
        // Register a callback for the "Reset all" preference button.
        resetAllPref = findPreference("restoreallprefrence");

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The first load starts with showOnLoad true, so an ad shows as soon as one arrives after
        // the screen opens.
        interstitialAd = new Interstitial(this, WallpaperConstants.appNextId);

        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String adId) {

                // Shows the interstitial as soon as a load from onCreate or from a preference
                // change completes; a preload waits for the next change.
                if(showOnLoad && interstitialAd.isAdLoaded()){
                    interstitialAd.showAd();
                }
            }
        });
        interstitialAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                // Load errors are ignored.
            }
        });
        interstitialAd.loadAd();

        resetAllPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseSettingActivityWallpaper.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // clear wipes every key in the default preferences, including the home screen's
                // secondTime and rateDialog, so the next launch counts as the first.
                editor.clear().commit();
                Toast.makeText(BaseSettingActivityWallpaper.this,getResources().getString(R.string.rest_all),Toast.LENGTH_LONG).show();
                // Finishing and then starting the same intent rebuilds the preference views from
                // the cleared store.
                finish();
                startActivity(getIntent());
                return false;
            }
        });
    }


    /**
     * If an ad is ready it is shown, showOnLoad becomes false and the next load is only a preload.
     * If no ad is ready, showOnLoad becomes true and the new load is shown when it completes. Each
     * change starts a new load either way.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        if(interstitialAd!=null) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.showAd();
                showOnLoad = false;
                interstitialAd.loadAd();
            } else {
                showOnLoad = true;
                interstitialAd.loadAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity stops getting change
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
