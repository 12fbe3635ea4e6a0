/*
 * Renders the home activity's decor view into an ARGB bitmap after setup and an idle, then saves
 * it as a PNG. Robolectric's native graphics mode makes the drawing produce real pixels.
 */
package com.telsavik.lwp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telsavik.fairy.tale.live.wallpaper.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the launcher activity through to resumed and writes its window to
 * target/home.png. Run with mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling runs posted work first, such as ad results, so the image shows the settled
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        View window = home.getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout, and a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws. The try block
        // closes the file even if compressing fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
