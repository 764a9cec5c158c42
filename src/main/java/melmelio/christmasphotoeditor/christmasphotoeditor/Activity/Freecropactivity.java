/*
 * The touch listener builds outline and draws it in red onto traced. traced is a fresh copy of
 * Glob.bitmap made on each down, so the photo itself is never marked. The crop button takes the
 * outline's bounds and clips them to the photo. It then fills the outline as a mask in a bitmap of
 * that size and paints the photo over the mask with SRC_IN, so only pixels inside the outline
 * survive. The result replaces Glob.bitmap, and the next editor starts.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.christmasphotoeditor.christmasphotoeditor.Glob;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.ImageUtils;

/**
 * Free crop: the user traces a closed outline over the photo (Glob.bitmap); crop keeps what lies
 * inside, trimmed to the outline's bounds, and opens Background_FrameEditor_activity with it.
 */
public class Freecropactivity extends AppCompatActivity {

    /**
     * The path is in the photo's own pixel coordinates, the same space in which crop intersects it
     * with the photo's size.
     */
    private final Path outline = new Path();
    /**
     * traced is the marked copy that is shown while tracing. It is never used as crop input.
     */
    private Bitmap traced;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freecrop);
        final ImageView image = findViewById(R.id.crop_image);
        image.setImageBitmap(Glob.bitmap);

        final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(Color.RED);
        line.setStyle(Paint.Style.STROKE);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float[] point = ImageUtils.bitmapPoint(image, event);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // A new trace starts over on a clean copy of the photo.
                    outline.reset();
                    outline.moveTo(point[0], point[1]);
                    // Copying on each down wipes the previous trace from the screen along with the
                    // old path.
                    traced = Glob.bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    image.setImageBitmap(traced);
                } else {
                    outline.lineTo(point[0], point[1]);
                }
                // The stroke is 3dp in screen pixels divided by the image matrix's scale, so it
                // looks the same width whatever the zoom. For example, 6px on screen with the
                // photo shown at 0.5x gives a 12px line in the bitmap.
                line.setStrokeWidth(ImageUtils.dpToPx(Freecropactivity.this, 3) / image.getImageMatrix().mapRadius(1));
                // The whole path is redrawn onto traced on every event. Earlier segments simply
                // get painted again over themselves.
                new Canvas(traced).drawPath(outline, line);
                image.invalidate();
                return true;
            }
        });

        findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RectF area = new RectF();
                outline.computeBounds(area, true);
                Rect bounds = new Rect();
                area.roundOut(bounds);
                // intersect clips bounds to the photo and returns false when there is no overlap
                // of positive area. Without a trace, the bounds are 0,0,0,0, the call fails and
                // the toast is shown.
                if (!bounds.intersect(0, 0, Glob.bitmap.getWidth(), Glob.bitmap.getHeight())) {
                    Toast.makeText(Freecropactivity.this, R.string.no_outline, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both sides are at least 1, since a successful intersect leaves a non-empty
                // rectangle.
                Bitmap cut = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cut);
                // The translation shifts photo coordinates so that bounds.left and bounds.top land
                // at 0,0. For example, with a left edge of 100, photo column 100 becomes column 0
                // of cut.
                canvas.translate(-bounds.left, -bounds.top);
                Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
                outline.close();
                // The default paint is opaque black with style FILL, so the pixels inside the
                // outline get full alpha and every other pixel stays transparent.
                canvas.drawPath(outline, fill);
                // SRC_IN keeps the photo only where the mask has alpha, scaled by it. Anti-aliased
                // edge pixels therefore come out partly transparent.
                fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(Glob.bitmap, 0, 0, fill);
                // From here on the cut is the photo that every later screen reading Glob.bitmap
                // gets.
                Glob.bitmap = cut;
                startActivity(new Intent(Freecropactivity.this, Background_FrameEditor_activity.class));
                // The activity finishes so that Back from the editor does not return to this crop
                // screen.
                finish();
            }
        });
    }
}
