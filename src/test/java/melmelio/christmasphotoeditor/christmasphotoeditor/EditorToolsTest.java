/*
 * Runs each shared tool against all three editors: every test loops over indices 0 to 2, opening
 * the editor from GRIDS[i] with class EDITORS[i] and, for the frame list, reading the asset folder
 * FOLDERS[i]. The editor helper opens an editor with its tools unlocked, and last returns the
 * newest view on main_frame, which the sticker and text checks compare. The tests cover frames,
 * overlays and their opacity, the colour bar, stickers and text, saving with sharing, and a save
 * that fails.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_FrameEditor_activity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.ShareActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.Act_TextEffect;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.StickerView;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.HorizontalListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools that all three editors share, each editor opened from its own grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /**
     * The three arrays are read by the same index, so their orders must stay aligned: entry 0 is
     * the manual frame editor, 1 the portrait editor, 2 the scene editor.
     */
    private static final int[] GRIDS = {R.id.backgrounds, R.id.frames, R.id.scenes};
    private static final String[] FOLDERS = {"manualframe", "potraitframe", "pastland"};
    private static final Class<?>[] EDITORS = {EditorActivity.class, Background_EditorActivity.class, Background_FrameEditor_activity.class};

    /** The editor with its tools unlocked: the gallery was opened, and the pick then cancelled. */
    private static Activity editor(int which) {
        // All three static flags are cleared, whichever editor is opened, so none carries over
        // from an earlier run.
        EditorActivity.flagimage = false;
        Background_EditorActivity.flagimage = false;
        Background_FrameEditor_activity.flagimage = false;
        // asSubclass turns the Class<?> entry into an Activity class for the helper and throws
        // ClassCastException for any other class.
        Activity editor = Flow.fromGrid(GRIDS[which], EDITORS[which].asSubclass(Activity.class));
        editor.findViewById(R.id.image).performClick();
        // Takes the gallery request without answering it, leaving the pick cancelled.
        shadowOf(editor).getNextStartedActivityForResult();
        return editor;
    }

    private static View last(Activity editor) {
        FrameLayout mainFrame = editor.findViewById(R.id.main_frame);
        // The most recently added child, which sits last in the FrameLayout.
        return mainFrame.getChildAt(mainFrame.getChildCount() - 1);
    }

    @Test
    public void frameListChangesTheBackground() throws Exception {
        for (int which = 0; which < 3; which++) {
            Activity editor = editor(which);
            editor.findViewById(R.id.frame).performClick();
            HorizontalListView frames = editor.findViewById(R.id.framelist);
            assertEquals(View.VISIBLE, frames.getVisibility());
            frames.performItemClick(frames.getChildAt(2), 2, 0);
            // Item 2 is expected to show the third name AssetManager lists in the editor's folder.
            String chosen = FOLDERS[which] + "/" + editor.getAssets().list(FOLDERS[which])[2];
            Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.background)).getDrawable()).getBitmap();
            assertTrue(chosen, shown.sameAs(BitmapFactory.decodeStream(editor.getAssets().open(chosen))));
        }
    }

    @Test
    public void overlayOpacityFollowsTheSeekBar() {
        for (int which = 0; which < 3; which++) {
            Activity editor = editor(which);
            editor.findViewById(R.id.overlay).performClick();
            HorizontalListView overlays = editor.findViewById(R.id.overlaylist);
            // 16 overlays are expected; item 3 is clicked with id 3 and must show R.drawable.o_3.
            assertEquals(16, overlays.getAdapter().getCount());
            overlays.performItemClick(overlays.getChildAt(3), 3, 3);
            ImageView overlay = editor.findViewById(R.id.overlay1);
            assertTrue(((BitmapDrawable) overlay.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.o_3)));
            ((SeekBar) editor.findViewById(R.id.overlay_seekbar)).setProgress(125);
            // Progress 125 is expected to give half opacity.
            assertEquals(0.5f, overlay.getAlpha(), 0.001f);
        }
    }

    @Test
    public void colourBarTintsTheBackground() {
        for (int which = 0; which < 3; which++) {
            Activity editor = editor(which);
            editor.findViewById(R.id.hub).performClick();
            assertEquals(View.VISIBLE, editor.findViewById(R.id.rgb).getVisibility());
            ((SeekBar) editor.findViewById(R.id.seekber_rgb)).setProgress(40);
            // Only checks that some colour filter is set, not which colour.
            assertNotNull(((ImageView) editor.findViewById(R.id.background)).getColorFilter());
        }
    }

    @Test
    public void stickerAndTextAreAdded() {
        for (int which = 0; which < 3; which++) {
            Activity editor = editor(which);
            editor.findViewById(R.id.sticker).performClick();
            HorizontalListView stickers = editor.findViewById(R.id.stickerlist);
            // 52 stickers are expected in the list.
            assertEquals(52, stickers.getAdapter().getCount());
            stickers.performItemClick(stickers.getChildAt(5), 5, 5);
            View sticker = last(editor);
            assertTrue(sticker instanceof StickerView);

            editor.findViewById(R.id.text).performClick();
            Act_TextEffect text = Flow.opened(Act_TextEffect.class);
            ((EditText) text.findViewById(R.id.text_input)).setText("Joy");
            text.findViewById(R.id.done).performClick();
            Flow.returned(editor, text);
            // The text arrives as a new StickerView, different from the one the sticker tool
            // added.
            assertTrue(last(editor) instanceof StickerView && last(editor) != sticker);
        }
    }

    @Test
    public void saveWritesMainFrameAndOpensSharing() throws Exception {
        for (int which = 0; which < 3; which++) {
            Activity editor = editor(which);
            editor.findViewById(R.id.save).performClick();
            // Glob.shareuri holds the saved file's path after a save.
            File saved = new File(Glob.shareuri);
            Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
            // The JPEG must keep the size of Glob.finalBitmap.
            assertEquals(Glob.finalBitmap.getWidth(), jpeg.getWidth());
            assertEquals(Glob.finalBitmap.getHeight(), jpeg.getHeight());
            List<Intent> sent = shadowOf(editor.getApplication()).getBroadcastIntents();
            // The last broadcast must carry the saved file's URI as its data.
            assertEquals("the media scanner is given the saved file", Uri.fromFile(saved), sent.get(sent.size() - 1).getData());
            Flow.opened(ShareActivity.class);
        }
    }

    @Test
    public void aFailedSaveOpensNoSharing() throws Exception {
        // A file where the folder should be: nothing can be written into it.
        new FileOutputStream(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name)).close();
        for (int which = 0; which < 3; which++) {
            Activity editor = editor(which);
            // Clears activities already started so the null check below sees only this save's
            // result.
            shadowOf(editor.getApplication()).clearNextStartedActivities();
            editor.findViewById(R.id.save).performClick();
            assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
            // No started activity means sharing was not opened.
            assertNull(shadowOf(editor.getApplication()).getNextStartedActivity());
        }
    }
}
