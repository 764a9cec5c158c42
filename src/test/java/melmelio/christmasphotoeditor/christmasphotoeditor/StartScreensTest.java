/*
 * Checks the way between the start screen, the frame sets and the exit screen, using the
 * activities' started-intent queues instead of real navigation. The private grid helper checks
 * three things for each grid button. The grid shows exactly the files of one assets folder. A tap
 * copies the chosen image into a static Glob field. The tap starts the matching editor, which is
 * never built. The counts and names of the app lists come from the data the test environment
 * supplies.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_FrameEditor_activity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Frameset_activty;
import melmelio.christmasphotoeditor.christmasphotoeditor.Splash_Exit.ExitActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Splash_Exit.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen, the frame sets and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void startScreenListsTheAppsAndOpensTheirStorePage() {
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView apps = start.findViewById(R.id.more_apps);
        // Drained after the lookup and before reading the adapter.
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        Flow.idle();
        assertEquals(3, apps.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = apps.findViewHolderForAdapterPosition(1);
        assertEquals("Gift List", ((TextView) row.itemView.findViewById(R.id.txtname)).getText().toString());
        row.itemView.performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the id parameter of the store link is checked, so its scheme and host can change
        // without breaking the test.
        assertEquals("org.example.giftlist", store.getData().getQueryParameter("id"));

        start.findViewById(R.id.start).performClick();
        // opened asserts that the frame sets were started, then builds them.
        Flow.opened(Frameset_activty.class);
    }

    @Test
    public void eachGridOpensItsOwnEditorWithTheTappedImage() throws Exception {
        // Each call pairs a button, its assets folder, its editor and a Callable. The Callable
        // reads the static field only after the tap has filled it.
        grid(R.id.backgrounds, "manualframe", EditorActivity.class, () -> Glob.btnfinalframebitmap);
        grid(R.id.frames, "potraitframe", Background_EditorActivity.class, () -> Glob.frame_background);
        grid(R.id.scenes, "pastland", Background_FrameEditor_activity.class, () -> Glob.background);
    }

    private void grid(int button, String folder, Class<? extends Activity> editor, Callable<Bitmap> chosen) throws Exception {
        Frameset_activty sets = Robolectric.buildActivity(Frameset_activty.class).setup().get();
        sets.findViewById(button).performClick();
        Flow.idle();
        GridView grid = sets.findViewById(R.id.gridview);
        String[] files = sets.getAssets().list(folder);
        // The grid has one item for each file in the folder.
        assertEquals(files.length, grid.getAdapter().getCount());
        // Taps the third item. The folder must hold at least three files, and child 2 matches
        // position 2 only while the grid is scrolled to the top.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        // Decodes the same asset file again; sameAs compares size, config and pixels.
        assertTrue(folder, chosen.call().sameAs(BitmapFactory.decodeStream(sets.getAssets().open(folder + "/" + files[2]))));
        assertEquals(editor.getName(), shadowOf(sets).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheFrameSetsOpensTheExitScreen() {
        Frameset_activty sets = Robolectric.buildActivity(Frameset_activty.class).setup().get();
        // Back here must start the exit screen; the assert below shows the frame sets stay open.
        sets.onBackPressed();
        ExitActivity exit = Flow.opened(ExitActivity.class);
        assertEquals(3, ((RecyclerView) exit.findViewById(R.id.more_apps)).getAdapter().getItemCount());
        exit.findViewById(R.id.back).performClick();
        assertTrue(exit.isFinishing());
        // Back on the exit screen closes only that screen.
        assertFalse(sets.isFinishing());

        // A fresh exit screen, since the first one is finishing.
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
    }
}
