/*
 * Tests FrameStickerActivity with Robolectric's native graphics, so bitmaps hold real pixels that
 * can be compared one by one. Before each test a solid blue 300 x 300 bitmap goes into the static
 * Glob.image1, the activity is built and set up, and the main looper is drained. The tests then
 * tap a frame button, move the photo view with synthesized touch events, draw the masked layout
 * into a bitmap and press ok. They read the result from the static FrameStickerActivity.framebit
 * and the activity's result code.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.FrameStickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Putting the photo into one of the frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameStickerActivityTest {

    /**
     * Rebuilt for each test by the method below, so no test sees another's frame or photo
     * position.
     */
    private FrameStickerActivity framing;
    /**
     * Receives the touch events; its translation, scale and rotation are read back to check the
     * gestures.
     */
    private View photo;

    @Before
    public void open() {
        // Set before the activity is built. A single colour lets later checks compare a pixel with
        // Color.BLUE exactly.
        Glob.image1 = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Glob.image1.eraseColor(Color.BLUE);
        framing = Robolectric.buildActivity(FrameStickerActivity.class).setup().get();
        // Runs the work queued during setup, so the views found below have their final state.
        Flow.idle();
        photo = framing.findViewById(R.id.imageview_id);
    }

    @Test
    public void okRendersThePhotoMaskedByTheChosenFrame() {
        // The next two lines check that this tap puts frame_10 into the frame1 view, compared
        // pixel by pixel with sameAs.
        framing.findViewById(R.id.m7).performClick();
        Bitmap frame = BitmapFactory.decodeResource(framing.getResources(), R.drawable.frame_10);
        assertTrue(((BitmapDrawable) ((ImageView) framing.findViewById(R.id.frame1)).getDrawable()).getBitmap().sameAs(frame));
        // The 240 x 320 photo area: the square photo, moved 20 px left, covers x -20..220 and y 40..280.
        Flow.stroke(photo, 150, 150, 130, 150);
        // The stroke goes from x 150 to x 130 at y 150, a 20 px drag to the left, so the
        // translation is -20; the 0.5 tolerance allows for float rounding.
        assertEquals(-20, photo.getTranslationX(), 0.5f);

        Bitmap masked = Flow.draw(framing.findViewById(R.id.frm_mask_animated));
        // x 20 lies inside the photo's span of -20..220, so a transparent pixel here comes from
        // the mask and not from a gap in the photo.
        assertEquals("outside the mask's window the photo is cut away", 0, Color.alpha(masked.getPixel(20, 160)));
        assertEquals(Color.BLUE, masked.getPixel(120, 160));

        framing.findViewById(R.id.ok).performClick();
        Bitmap framed = FrameStickerActivity.framebit;
        // The result takes the 240 x 320 size of the photo area, not the 300 x 300 size of the
        // photo.
        assertEquals(240, framed.getWidth());
        assertEquals(320, framed.getHeight());
        // Where the mask cuts the photo away, the frame shows through: result pixel (20, 160)
        // equals frame_10's pixel (10, 80).
        assertEquals(frame.getPixel(10, 80), framed.getPixel(20, 160));
        assertEquals(Color.BLUE, framed.getPixel(120, 160));
        // y 36 lies above the photo's span of 40..280. Inside the window nothing is drawn there,
        // so the pixel stays fully transparent.
        assertEquals("the window shows nothing beyond the photo", 0, Color.alpha(framed.getPixel(120, 36)));
        assertEquals(Activity.RESULT_OK, shadowOf(framing).getResultCode());
    }

    /**
     * At 200dp wide, which the first assert confirms as 200 px, the screen is narrower than the
     * 240 px frame area. The result must then take framelay's laid-out size rather than a fixed
     * one.
     */
    @Test
    @Config(qualifiers = "w200dp-h480dp")
    public void okRendersWhatTheScreenShows() {
        View framelay = framing.findViewById(R.id.framelay);
        int width = framelay.getWidth(), height = framelay.getHeight();
        assertEquals("the screen is narrower than the frame", 200, width);
        framing.findViewById(R.id.ok).performClick();
        assertEquals(width, FrameStickerActivity.framebit.getWidth());
        assertEquals(height, FrameStickerActivity.framebit.getHeight());
    }

    @Test
    public void twoFingersScaleAndTurnThePhoto() {
        pinch(MotionEvent.ACTION_DOWN, 1, 100, 150, 0, 0);
        // The pointer index 1, shifted into the action's index bits, marks the second finger as
        // the one that went down.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 150, 140, 150);
        // Twice as far apart, and turned a quarter.
        pinch(MotionEvent.ACTION_MOVE, 2, 120, 110, 120, 190);
        // The fingers start 40 px apart on a horizontal line, (100,150) to (140,150). They end 80
        // px apart on a vertical line, (120,110) to (120,190). That gives a scale of 80 / 40 = 2
        // and a turn from 0 to 90 degrees.
        assertEquals(2, photo.getScaleX(), 0.01f);
        assertEquals(90, photo.getRotation(), 0.5f);
    }

    /**
     * Builds a multi-pointer event by hand, since Flow.touch only makes single-pointer events.
     * Pointer ids equal their indices, and the coordinates are read from x0..y1 in pairs.
     */
    private void pinch(int action, int fingers, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        float[] xy = {x0, y0, x1, y1};
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates come meta state 0, button state 0, x and y precision 1, device 0,
        // edge flags 0, source 0 and flags 0. The event goes straight to the photo view, without
        // draining the looper.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
