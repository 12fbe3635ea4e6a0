/*
 * Shared constants: the ad network IDs used by the home and settings activities, and fixed float
 * triples.
 */
package com.telsavik.lwp;

public class WallpaperConstants {

    /**
     * Passed to StartAppSDK.init in BaseHomeActivity.onCreate.
     */
    public static final String startAppId = "YOUR_STARTAPP_APP_ID";

    /**
     * Used as the placement ID for both Appnext banners on the home screen and for the settings
     * interstitial.
     */
    public static final String appNextId = "YOUR_APPNEXT_PLACEMENT_ID";
    /**
     * Each triple is three integers from 0 to 255 divided by 255f, so every entry lies between 0
     * and 1; for example, 129/255f is about 0.506 and 255/255f is exactly 1.
     */
    public static final float[] defaultColorP = { 243 / 255f, 255 / 255f, 129 / 255f };
    public static final float[] color1={255/255f,145/255f,129/255f};
    public static final float[] color2={224/255f,255/255f,129/255f};
    public static final float[] color3={129/255f,255/255f,213/255f};
    public static final float[] color4={129/255f,154/255f,255/255f};
    public static final float[] color5={253/255f,129/255f,255/255f};
    public static final float[] color6={57/255f,255/255f,68/255f};
    public static final float[] color7={255/255f,210/255f,129/255f};
    public static final float[] color8={139/255f,255/255f,129/255f};
    public static final float[] color9={129/255f,253/255f,255/255f};
    public static final float[] color10={185/255f,129/255f,255/255f};
    public static final float[] color11={255/255f,7/255f,27/255f};
    public static final float[] color12={255/255f,237/255f,47/255f};
}
