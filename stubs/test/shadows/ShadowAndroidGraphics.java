// Stand-in for a device's OpenGL ES 2.0 check: Robolectric has no EGL, so libGDX's GL view could not
// be created. Frames are drawn only on a device.
package shadows;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
