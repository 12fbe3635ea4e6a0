/*
 * Starts the libGDX live wallpaper with accelerometer, compass and wake lock turned off, drawing
 * particles whose colour comes from the app's default shared preferences.
 */
package com.telsavik.lwp;

import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * Live wallpaper that runs the home screen's particle scene on the default preferences.
 */
public class BaseWaterWallpaperService extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useWakelock = false;
        // The renderer keeps this preferences object and reads the colour from it again on each
        // resume.
        initialize(new LibGdxParticleRendrer(PreferenceManager.getDefaultSharedPreferences(this)), cfg);
    }
}
