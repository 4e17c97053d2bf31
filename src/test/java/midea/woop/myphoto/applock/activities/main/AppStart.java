/*
 * Builds MainPageActivity while the service runs with latest version code 6 and waits up to ten
 * seconds for the ad grid. It then renders the whole decor view into an ARGB bitmap and encodes it
 * as PNG.
 */
package midea.woop.myphoto.applock.activities.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: the launcher page against the app service stand-in, its screen saved to target/main-page.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        try (AppServiceProcess service = new AppServiceProcess(6)) {
            MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
            // Waits without asserting, so the picture is saved whether or not the grid appeared.
            AppServiceProcess.waitFor(() -> activity.adsGridView.isShown(), 10000);
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-page.png"));
        }
    }
}
