/*
 * Exercises the manual frame editor, opened fresh before each test, under Robolectric with native
 * graphics. A picked photo goes through the frame screen and comes back as a resizable sticker on
 * main_frame, which the tests save to a JPEG, drag and delete. Other tests check that an
 * unreadable pick or backing out adds nothing, that tools stay locked without a photo, and that a
 * chosen sticker switches between edit and selection on touch.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.FrameStickerActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.ShareActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.MyTouch.ResizableStickerView;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.StickerView;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.HorizontalListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manual frame editor, opened from the frame sets' first grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    private EditorActivity editor;
    private FrameLayout mainFrame;

    @Before
    public void open() {
        // The flag is static, so it is reset before each test and an earlier test's value does not
        // carry over.
        EditorActivity.flagimage = false;
        editor = Flow.fromGrid(R.id.backgrounds, EditorActivity.class);
        mainFrame = editor.findViewById(R.id.main_frame);
    }

    /**
     * Picks a 300 px blue photo, accepts it on the frame screen and hands that screen's result
     * back, which leaves the framed photo as main_frame's last child.
     */
    private void pickPhoto() throws Exception {
        editor.findViewById(R.id.image).performClick();
        Flow.pick(editor, Flow.photo(Color.BLUE, 300, 300));
        FrameStickerActivity framing = Flow.opened(FrameStickerActivity.class);
        framing.findViewById(R.id.ok).performClick();
        Flow.returned(editor, framing);
    }

    @Test
    public void photoInAFrameBecomesAStickerAndIsSaved() throws Exception {
        pickPhoto();
        ResizableStickerView sticker = (ResizableStickerView) mainFrame.getChildAt(mainFrame.getChildCount() - 1);
        int size = sticker.getLayoutParams().width;
        // The point 35% across the sticker is expected at main_frame's horizontal centre, within 1
        // px; e.g. a 1000 px frame and a 400 px sticker give x = 500 - 140 = 360.
        assertEquals(mainFrame.getWidth() / 2, sticker.getX() + size * 0.35f, 1);

        editor.findViewById(R.id.save).performClick();
        File saved = new File(Glob.shareuri);
        // The path is the failure message; the file must exist inside a folder named
        // Glob.Edit_Folder_name.
        assertTrue(saved.getPath(), saved.getParentFile().getName().equals(Glob.Edit_Folder_name) && saved.exists());
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        Bitmap shown = Flow.draw(mainFrame);
        // The JPEG must have the same pixel size as main_frame as drawn.
        assertEquals(shown.getWidth(), jpeg.getWidth());
        assertEquals(shown.getHeight(), jpeg.getHeight());
        // The middle of the sticker shows the blue photo through the frame's window.
        int middle = jpeg.getPixel((int) sticker.getX() + size / 2, (int) sticker.getY() + size / 2);
        // Blue above 200 and red below 50; the pixel's hex value is the failure message.
        assertTrue(Integer.toHexString(middle), Color.blue(middle) > 200 && Color.red(middle) < 50);
        Flow.opened(ShareActivity.class);
    }

    @Test
    public void photoStickerIsDraggedAndDeleted() throws Exception {
        pickPhoto();
        ResizableStickerView sticker = (ResizableStickerView) mainFrame.getChildAt(mainFrame.getChildCount() - 1);
        // middle is half the sticker's width, used on both axes, so the drag starts from its
        // centre.
        float x = sticker.getX(), y = sticker.getY(), middle = sticker.getWidth() / 2f;
        Flow.stroke(mainFrame, x + middle, y + middle, x + middle + 30, y + middle + 20);
        assertEquals(x + 30, sticker.getX(), 0.5f);
        assertEquals(y + 20, sticker.getY(), 0.5f);
        // The touch showed its controls; the delete control sits on its top left corner.
        Flow.touch(mainFrame, MotionEvent.ACTION_DOWN, x + 35, y + 25);
        Flow.touch(mainFrame, MotionEvent.ACTION_UP, x + 35, y + 25);
        // indexOfChild gives -1 once the sticker is removed; the touch at (x + 35, y + 25) is 5 px
        // inside the top left corner of the sticker after its move to (x + 30, y + 20).
        assertEquals(-1, mainFrame.indexOfChild(sticker));
    }

    @Test
    public void anUnreadableOrBackedOutPickAddsNothing() throws Exception {
        // Clears activities started earlier so the null check below sees only what this pick
        // starts.
        shadowOf(editor.getApplication()).clearNextStartedActivities();
        editor.findViewById(R.id.image).performClick();
        // A file URI in the cache folder that was never written, so the photo cannot be read.
        Flow.pick(editor, Uri.fromFile(new File(editor.getCacheDir(), "gone.png")));
        assertNull("no frame screen for a photo that could not be read", shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());

        // Child count before the second pick, to show that backing out leaves it unchanged.
        int children = mainFrame.getChildCount();
        editor.findViewById(R.id.image).performClick();
        Flow.pick(editor, Flow.photo(Color.BLUE, 300, 300));
        FrameStickerActivity framing = Flow.opened(FrameStickerActivity.class);
        framing.onBackPressed();
        Flow.returned(editor, framing);
        assertEquals("backing out of the frame adds no sticker", children, mainFrame.getChildCount());
    }

    @Test
    public void toolsWaitForAPhoto() {
        // With no photo picked, the frame tool is expected to show a hint and leave the frame list
        // hidden.
        editor.findViewById(R.id.frame).performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.framelist).getVisibility());
    }

    @Test
    public void stickerIsAddedAndDeleted() throws Exception {
        pickPhoto();
        editor.findViewById(R.id.sticker).performClick();
        HorizontalListView stickers = editor.findViewById(R.id.stickerlist);
        stickers.performItemClick(stickers.getChildAt(0), 0, 0);
        Flow.idle();
        View sticker = mainFrame.getChildAt(mainFrame.getChildCount() - 1);
        assertTrue(sticker instanceof StickerView);
        // sticker1 is 64 px square and starts in the middle; its delete control sits on its top left corner.
        float left = (mainFrame.getWidth() - 64) / 2f, top = (mainFrame.getHeight() - 64) / 2f;

        // A tap beside the sticker reaches main_frame, which takes the sticker out of edit...
        Flow.touch(mainFrame, MotionEvent.ACTION_DOWN, 5, 5);
        Flow.touch(mainFrame, MotionEvent.ACTION_UP, 5, 5);
        // Example: a 480 px wide main_frame gives left = (480 - 64) / 2 = 208, so this touch lands
        // at x 209.
        Flow.touch(mainFrame, MotionEvent.ACTION_DOWN, left + 1, top + 1);
        Flow.touch(mainFrame, MotionEvent.ACTION_UP, left + 1, top + 1);
        assertTrue("out of edit, a touch on the corner selects the sticker", sticker.getParent() == mainFrame);
        // ...and a touch on the sticker puts it back in edit, where the corner deletes it.
        Flow.touch(mainFrame, MotionEvent.ACTION_DOWN, left + 1, top + 1);
        // The sticker no longer being main_frame's child shows it was deleted on the down touch
        // alone.
        assertFalse(sticker.getParent() == mainFrame);
    }
}
