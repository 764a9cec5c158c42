package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Frameset_activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes through the app, for the tests. */
final class Flow {

    private Flow() {
    }

    /** A photo file of one colour, as a gallery hands it back. */
    static Uri photo(int color, int width, int height) throws IOException {
        // A PNG keeps every pixel, so the photo read back has exactly this colour; it is written
        // to the app's cache directory so the app can open the file URI.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The activity that the last start opened, which must be of the given class, started and shown. */
    static <T extends Activity> T opened(Class<T> screen) {
        // Robolectric takes this intent off the queue, so each start can be checked only once, and
        // a later call sees the next start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The intent is passed so the activity gets its extras. setup() runs create, start and
        // resume, and makes the activity visible.
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    /** The frame sets' grid behind the given button, its first item tapped. */
    static <T extends Activity> T fromGrid(int button, Class<T> editor) {
        Frameset_activty sets = Robolectric.buildActivity(Frameset_activty.class).setup().get();
        // The grid is empty until the posted work runs, and getChildAt(0) gives null until then.
        sets.findViewById(button).performClick();
        idle();
        GridView grid = sets.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return opened(editor);
    }

    /** Answers the gallery pick that the activity just asked for with the given photo. */
    static void pick(Activity activity, Uri photo) {
        // This takes the request off the queue, so the pick must be the next request for a result.
        // A second call for the same pick finds nothing there.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // The reply goes to onActivityResult with the request code of this request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }

    /** Hands what the called activity set as its result back to the caller that started it. */
    static void returned(Activity caller, Activity called) {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(called.getClass().getName(), request.getComponent().getClassName());
        // Whatever the called activity passed to setResult comes back here, code and data
        // together.
        shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        idle();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are the same, so each event stands alone at the current uptime,
        // with no meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool, so it must not be touched after this.
        event.recycle();
        idle();
    }

    /** A finger drawn through the given points, x and y in turn. */
    static void stroke(View view, float... points) {
        // The points need at least one x, y pair, and an odd count throws. For example, (150,150,
        // 130,150) gives DOWN at 150,150, MOVE to 130,150 and UP at 130,150.
        touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }

    static Bitmap draw(View view) {
        // A view with no layout has width or height 0, and then createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void idle() {
        // This runs every task now waiting on the main looper, so posted layouts and clicks have
        // taken effect before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
