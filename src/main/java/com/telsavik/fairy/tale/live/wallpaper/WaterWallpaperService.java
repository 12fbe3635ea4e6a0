package com.telsavik.fairy.tale.live.wallpaper;

import com.telsavik.lwp.BaseWaterWallpaperService;

/**
 * The class name must match the component that setWallpaper passes to the live wallpaper preview,
 * the WaterWallpaperService in the home activity's package.
 */
public class WaterWallpaperService extends BaseWaterWallpaperService {

}
