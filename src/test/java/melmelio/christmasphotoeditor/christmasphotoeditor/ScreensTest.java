/*
 * Runs two screens end to end with native graphics. The first goes from the scenes grid into
 * Background_FrameEditor_activity and opens the text screen. It checks that done with no text only
 * shows a toast, then types text, picks a colour and hands the result back, scanning the static
 * Act_TextEffect.finalBitmapText for that colour. The second writes a four-byte file under
 * external storage, names it in Glob.shareuri, and checks that the share button sends those same
 * bytes through a chooser.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_FrameEditor_activity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.ShareActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.Act_TextEffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The text and share screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Test
    public void typedTextComesBackInTheChosenColour() {
        Background_FrameEditor_activity editor = Flow.fromGrid(R.id.scenes, Background_FrameEditor_activity.class);
        editor.findViewById(R.id.image).performClick();
        // The image button asks for a result. Taking that request off the queue here keeps
        // Flow.returned from reading it later instead of the text screen's request.
        shadowOf(editor).getNextStartedActivityForResult();
        editor.findViewById(R.id.text).performClick();
        Act_TextEffect text = Flow.opened(Act_TextEffect.class);

        text.findViewById(R.id.done).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        // With empty input the text screen stays open.
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.text_input)).setText("Noel");
        ((LinearLayout) text.findViewById(R.id.colors)).getChildAt(2).performClick();
        text.findViewById(R.id.done).performClick();
        Flow.returned(editor, text);

        // A static field, read only after the result has been handed back to the editor.
        Bitmap rendered = Act_TextEffect.finalBitmapText;
        int red = 0;
        for (int x = 0; x < rendered.getWidth(); x++) {
            for (int y = 0; y < rendered.getHeight(); y++) {
                // The match must be exact with the opaque colour of the third swatch (index 2).
                // Blended edge pixels don't match, so the check only needs more than ten hits.
                red += rendered.getPixel(x, y) == 0xFFD32F2F ? 1 : 0;
            }
        }
        assertTrue("no pixel of the chosen colour", red > 10);
    }

    @Test
    public void shareSendsTheSavedFile() throws Exception {
        // The parent folder may not exist on a fresh test filesystem, hence the mkdirs.
        File saved = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name + "/saved.jpeg");
        saved.getParentFile().mkdirs();
        byte[] bytes = {1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(bytes);
        }
        // Set before the share screen is built; the test passes the path only through this static
        // field.
        Glob.shareuri = saved.getPath();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver checks that the Uri leads to the same four bytes,
        // whether it is a file or a content Uri.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            byte[] read = new byte[4];
            assertEquals(4, in.read(read));
            assertArrayEquals(bytes, read);
        }
    }
}
