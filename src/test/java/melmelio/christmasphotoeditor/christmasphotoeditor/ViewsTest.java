/*
 * Uses the editors' horizontal overlay list and effect thumbnails with real touch events and
 * drawing. Each test first sets an editor's static flagimage, then opens the editor through the
 * frame sets' grid with Flow.fromGrid. Results are checked from the pixels of drawn views and
 * drawables.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.HorizontalListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The editors' list and effects, used as a finger uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    @Test
    public void tapAfterDragReachesTheItemUnderTheFingerOfTheNewAdapter() {
        // Set before the editor is built. Nothing here resets it, so it stays true for later code
        // that reads it.
        EditorActivity.flagimage = true;
        EditorActivity editor = Flow.fromGrid(R.id.backgrounds, EditorActivity.class);
        // Each press of the tool sets a new adapter; the third one shows the list again.
        for (int press = 0; press < 3; press++) {
            editor.findViewById(R.id.overlay).performClick();
        }
        Flow.idle();
        HorizontalListView overlays = editor.findViewById(R.id.overlaylist);
        float y = overlays.getHeight() / 2f;
        // A 150 px drag to the left, from x 200 to x 50 through x 125, which scrolls later items
        // under the finger.
        Flow.stroke(overlays, 200, y, 125, y, 50, y);
        int position = -1;
        // Keeps the index of the last child whose span covers x 30, or -1 if none. That index then
        // selects the expected drawable.
        for (int i = 0; i < overlays.getChildCount(); i++) {
            View item = overlays.getChildAt(i);
            position = item.getLeft() <= 30 && item.getRight() > 30 ? i : position;
        }
        assertTrue("the drag scrolled the list", position > 0);
        // A down and an up at the same point with no move between them form a tap at x 30.
        Flow.touch(overlays, MotionEvent.ACTION_DOWN, 30, y);
        Flow.touch(overlays, MotionEvent.ACTION_UP, 30, y);

        ImageView overlay = editor.findViewById(R.id.overlay1);
        // Indexed by position, so position must be below 6.
        int[] overlayIds = {R.drawable.trans, R.drawable.o_1, R.drawable.o_2, R.drawable.o_3, R.drawable.o_4, R.drawable.o_5};
        assertTrue(((BitmapDrawable) overlay.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(editor.getResources(), overlayIds[position])));
    }

    @Test
    public void everyEffectLooksDifferentAndOriginalTakesItOff() {
        Background_EditorActivity.flagimage = true;
        Background_EditorActivity editor = Flow.fromGrid(R.id.frames, Background_EditorActivity.class);
        editor.findViewById(R.id.effect).performClick();
        Flow.idle();
        int[] thumbs = {R.id.original, R.id.ef_1, R.id.ef_2, R.id.ef_4, R.id.ef_5, R.id.ef_6, R.id.ef_7,
                R.id.ef_9, R.id.ef_10, R.id.ef_11, R.id.ef_12, R.id.ef_13, R.id.ef_14, R.id.ef_15};
        Set<Integer> looks = new HashSet<>();
        for (int thumb : thumbs) {
            // Reads pixel (28, 28) of each drawn thumbnail. The set reaches the thumbnail count
            // only if all 14 colours differ.
            looks.add(Flow.draw(editor.findViewById(thumb)).getPixel(28, 28));
        }
        assertEquals(thumbs.length, looks.size());

        ImageView photo = editor.findViewById(R.id.displayimage);
        editor.findViewById(R.id.ef_4).performClick();
        editor.findViewById(R.id.original).performClick();
        // Applying an effect and then original must leave no color filter at all, not just a
        // neutral one.
        assertEquals(null, photo.getColorFilter());
    }
}
