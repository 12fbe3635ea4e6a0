/*
 * Checks the wallpaper service declared for this package and how the renderer handles colour. The
 * first test resolves the service through the package manager, reads its settings activity from
 * the wallpaper meta-data and creates an engine, which brings up the libGDX listener. The second
 * replaces GL with a proxy that answers every call, so create, resize and render run without a
 * GPU. It then reads the emitter tint after each change to particlecolor.
 */
package com.telsavik.lwp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.example.particle.BuildConfig;
import com.telsavik.fairy.tale.live.wallpaper.HomeActivity;
import com.telsavik.fairy.tale.live.wallpaper.SettingActivityWallpaper;
import com.telsavik.fairy.tale.live.wallpaper.WaterWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void serviceNamesSettingsAndRunsTheRenderer() throws Exception {
        WaterWallpaperService service = Robolectric.setupService(WaterWallpaperService.class);
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(BuildConfig.APPLICATION_ID);
        // GET_META_DATA is needed because WallpaperInfo reads the settings activity from the
        // service's meta-data.
        List<ResolveInfo> found = service.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertEquals(WaterWallpaperService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(SettingActivityWallpaper.class.getName(), new WallpaperInfo(service, found.get(0)).getSettingsActivity());

        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // The listener is checked only after the engine has been created and given its surface.
        assertTrue(service.getLiveWallpaper().getApplicationListener() instanceof LibGdxParticleRendrer);
    }

    @Test
    public void particlesTakeTheColourChosenInSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both Gdx.gl and Gdx.gl20 point at the proxy, because libGDX code reads either field.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, arguments) -> {
                    // Every GL object is created, and every shader and program status reads as 1 (compiled).
                    if (arguments != null && arguments[arguments.length - 1] instanceof IntBuffer) {
                        ((IntBuffer) arguments[arguments.length - 1]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    // Any int return is 1, so every generated id, location and status is nonzero.
                    // Strings are empty, booleans are false and other objects are null.
                    return type == int.class ? 1 : type == String.class ? "" : type == boolean.class ? false : null;
                });
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // The colour is saved before create, so the first applyColor already picks index 4.
        prefs.edit().putString("particlecolor", "4").commit();
        LibGdxParticleRendrer renderer = (LibGdxParticleRendrer) home.getApplicationListener();
        renderer.create();
        renderer.resize(320, 480);
        renderer.render();
        assertArrayEquals(WallpaperConstants.color4, tint(renderer), 0f);
        prefs.edit().putString("particlecolor", "12").commit();
        // resume reads the preference again, so the tint changes without recreating the effect.
        renderer.resume();
        assertArrayEquals(WallpaperConstants.color12, tint(renderer), 0f);
        // Clearing removes particlecolor, so the default "0" selects defaultColorP.
        prefs.edit().clear().commit();
        renderer.resume();
        assertArrayEquals(WallpaperConstants.defaultColorP, tint(renderer), 0f);
        renderer.dispose();
    }

    private static float[] tint(LibGdxParticleRendrer renderer) {
        // effect is private, so it is read by reflection. The first emitter is enough because
        // applyColor gives every emitter the same colours.
        ParticleEffect effect = ReflectionHelpers.getField(renderer, "effect");
        return effect.getEmitters().first().getTint().getColors();
    }
}
