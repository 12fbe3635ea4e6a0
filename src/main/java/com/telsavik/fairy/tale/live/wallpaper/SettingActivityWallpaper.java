/*
 * Settings screen for this wallpaper, taking all preference and ad behaviour from
 * BaseSettingActivityWallpaper.
 */
package com.telsavik.fairy.tale.live.wallpaper;

import com.telsavik.lwp.BaseSettingActivityWallpaper;

public class SettingActivityWallpaper extends BaseSettingActivityWallpaper {

}
