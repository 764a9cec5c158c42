/*
 * Drives the portrait editor and the scene editor under Robolectric with native graphics, so real
 * pixels can be read back from drawn views and bitmaps. Each test opens an editor from a grid,
 * supplies a photo through the gallery result, and checks what the screen shows: the picked photo
 * and a black-and-white effect, back navigation, a free-form crop over a chosen scene, the
 * eraser's result, and flipping and fading. The static image flags on both editor classes are
 * reset before each test, so a value left by one test does not reach the next.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_FrameEditor_activity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Freecropactivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Frameset_activty;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.GPS_EraseActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.HorizontalListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The portrait frame editor and the scene editor, opened from their frame sets' grids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundEditorsTest {

    @Before
    public void reset() {
        Background_EditorActivity.flagimage = false;
        Background_EditorActivity.galleryimage = true;
        Background_FrameEditor_activity.flagimage = false;
        Background_FrameEditor_activity.galleryimage = true;
    }

    /**
     * Reads the bitmap behind an ImageView; it throws ClassCastException if the drawable is not a
     * BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void portraitEditorShowsThePickedPhotoAndItsEffects() throws Exception {
        Background_EditorActivity first = Flow.fromGrid(R.id.frames, Background_EditorActivity.class);
        first.findViewById(R.id.image).performClick();
        Flow.pick(first, Flow.photo(Color.rgb(200, 40, 40), 300, 300));

        Background_EditorActivity editor = Flow.opened(Background_EditorActivity.class);
        ImageView photo = editor.findViewById(R.id.displayimage);
        // The picked photo is expected to be the very bitmap held in Glob.bitmap.
        assertSame(Glob.bitmap, shown(photo));
        assertSame(Glob.frame_background, shown((ImageView) editor.findViewById(R.id.background)));
        // The centre pixel is sampled before and after the effect so the two can be compared.
        int before = Flow.draw(photo).getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effectlist).getVisibility());
        editor.findViewById(R.id.ef_1).performClick();
        int after = Flow.draw(photo).getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        assertNotEquals(before, after);
        // The photo was strongly red (200, 40, 40), so red and blue within 2 of each other show
        // the effect turned it grey.
        assertEquals("black and white", Color.red(after), Color.blue(after), 2);
    }

    @Test
    public void portraitEditorBackOpensTheFrameSets() {
        Background_EditorActivity editor = Flow.fromGrid(R.id.frames, Background_EditorActivity.class);
        editor.onBackPressed();
        Flow.opened(Frameset_activty.class);
    }

    @Test
    public void sceneEditorCutsOutThePhotoOverTheChosenScene() throws Exception {
        Background_FrameEditor_activity first = Flow.fromGrid(R.id.scenes, Background_FrameEditor_activity.class);
        first.findViewById(R.id.image).performClick();
        first.findViewById(R.id.frame).performClick();
        HorizontalListView scenes = first.findViewById(R.id.framelist);
        // Choosing list item 1 is expected to give the second scene, pastland/land_2.png, which is
        // checked at the end.
        scenes.performItemClick(scenes.getChildAt(1), 1, 0);
        Flow.pick(first, Flow.photo(Color.GREEN, 200, 200));

        Freecropactivity crop = Flow.opened(Freecropactivity.class);
        View photo = crop.findViewById(R.id.crop_image);
        float w = photo.getWidth(), h = photo.getHeight();
        crop.findViewById(R.id.crop).performClick();
        // The first crop tap, with no outline drawn yet, only shows the hint.
        assertEquals("Trace an outline around the part to keep", ShadowToast.getTextOfLatestToast());
        // A diamond: the middle of the photo stays, the corners of its bounds are cleared.
        Flow.stroke(photo, w / 2, h * .3f, w * .7f, h / 2, w / 2, h * .7f, w * .3f, h / 2);
        crop.findViewById(R.id.crop).performClick();
        assertTrue(crop.isFinishing());

        Background_FrameEditor_activity editor = Flow.opened(Background_FrameEditor_activity.class);
        Bitmap cut = shown((ImageView) editor.findViewById(R.id.displayimage));
        assertSame(Glob.bitmap, cut);
        // The cut is expected to shrink to the outline's bounds, smaller than the 200 px photo on
        // both sides.
        assertTrue(cut.getWidth() < 200 && cut.getHeight() < 200);
        assertEquals(Color.GREEN, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // Pixel (1, 1) lies in a corner of the bounds, outside the diamond, so it must be fully
        // transparent.
        assertEquals(0, Color.alpha(cut.getPixel(1, 1)));
        Bitmap scene = BitmapFactory.decodeStream(editor.getAssets().open("pastland/land_2.png"));
        assertTrue(shown((ImageView) editor.findViewById(R.id.background)).sameAs(scene));
    }

    @Test
    public void sceneEditorShowsTheErasedPhoto() throws Exception {
        // No photo yet, so the eraser opened below has nothing to erase.
        Glob.bitmap = null;
        Background_FrameEditor_activity editor = Flow.fromGrid(R.id.scenes, Background_FrameEditor_activity.class);
        // The tools unlock when the gallery opens, even if the pick is then cancelled...
        editor.findViewById(R.id.image).performClick();
        // Takes the gallery request off the queue without answering it, leaving the pick
        // cancelled.
        Shadows.shadowOf(editor).getNextStartedActivityForResult();
        editor.findViewById(R.id.eraser).performClick();
        // ...and with no photo yet, the eraser closes at once.
        assertTrue(Flow.opened(GPS_EraseActivity.class).isFinishing());
        // Clears the eraser's request so the next one started can be told apart.
        Shadows.shadowOf(editor).getNextStartedActivityForResult();

        Glob.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Glob.bitmap.eraseColor(Color.YELLOW);
        editor.findViewById(R.id.eraser).performClick();
        GPS_EraseActivity eraser = Flow.opened(GPS_EraseActivity.class);
        View photo = eraser.findViewById(R.id.erase_image);
        // A stroke across the middle row, from the left edge to the right edge.
        Flow.stroke(photo, 0, photo.getHeight() / 2f, photo.getWidth(), photo.getHeight() / 2f);
        eraser.findViewById(R.id.done).performClick();
        Flow.returned(editor, eraser);
        Bitmap erased = shown((ImageView) editor.findViewById(R.id.displayimage));
        assertSame(Glob.bitmap, erased);
        // (50, 50) lies on the stroke and is cleared; (50, 5) is far above it and keeps its
        // yellow.
        assertEquals(0, Color.alpha(erased.getPixel(50, 50)));
        assertEquals(Color.YELLOW, erased.getPixel(50, 5));
    }

    @Test
    public void sceneEditorFlipsAndFadesThePhoto() {
        Background_FrameEditor_activity editor = Flow.fromGrid(R.id.scenes, Background_FrameEditor_activity.class);
        editor.findViewById(R.id.image).performClick();
        View photo = editor.findViewById(R.id.displayimage);
        editor.findViewById(R.id.flip).performClick();
        // A 180 degree turn about the vertical axis shows the photo mirrored.
        assertEquals(180, photo.getRotationY(), 0);
        editor.findViewById(R.id.opacity).performClick();
        SeekBar fade = editor.findViewById(R.id.seek_brightness);
        assertEquals(View.VISIBLE, fade.getVisibility());
        fade.setProgress(51);
        // The expected alpha equals 51 / 255 = 0.2.
        assertEquals(0.2f, photo.getAlpha(), 0.001f);
    }
}
