/*
 * Home screen for this wallpaper; its settings button opens SettingActivityWallpaper, and
 * everything else comes from BaseHomeActivity.
 */
package com.telsavik.fairy.tale.live.wallpaper;

import android.content.Intent;

import com.telsavik.lwp.BaseHomeActivity;

public class HomeActivity extends BaseHomeActivity {

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(HomeActivity.this, SettingActivityWallpaper.class);
    }
}
