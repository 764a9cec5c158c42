/*
 * Picks the launcher activity by querying the package manager rather than naming a class. A change
 * of launcher in the manifest is then followed without editing the test. The only assertion is
 * that the start button exists; the PNG is a picture of the screen.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;

/**
 * Starts the app under Robolectric as a launcher would: the manifest's MAIN/LAUNCHER activity,
 * laid out at a phone's size, saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match. An empty list throws IndexOutOfBoundsException, which fails the
        // test when no activity of this package declares the launcher filter.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // Passing the MAIN intent gives the activity the same intent that a launcher would give
        // it.
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();
        assertNotNull(activity.findViewById(R.id.start));

        View decor = activity.getWindow().getDecorView();
        // The decor view's size comes from the class's qualifiers; at xhdpi there are two pixels
        // per dp.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // Resolved against the working directory. If target does not exist, FileOutputStream
        // throws FileNotFoundException.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen: " + png);
    }
}
