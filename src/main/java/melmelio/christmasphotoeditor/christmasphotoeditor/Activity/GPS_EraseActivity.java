package melmelio.christmasphotoeditor.christmasphotoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.christmasphotoeditor.christmasphotoeditor.Glob;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.ImageUtils;

/**
 * Eraser: a finger dragged over the photo (Glob.bitmap) makes the pixels under the brush
 * transparent; done puts the erased photo into Glob.bitmap and returns RESULT_OK.
 */
public class GPS_EraseActivity extends AppCompatActivity {

    private Bitmap erased;
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // The tools unlock when the gallery opens; with the pick cancelled there is no photo yet.
        if (Glob.bitmap == null) {
            finish();
            return;
        }
        // Erasing works on a mutable copy, so Glob.bitmap changes only when done is pressed.
        // Leaving with back keeps the photo and sets no result.
        erased = Glob.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        final ImageView image = findViewById(R.id.erase_image);
        image.setImageBitmap(erased);

        final Canvas canvas = new Canvas(erased);
        final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes the pixels under the stroke fully transparent whatever the paint's colour.
        brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Round caps end each short segment in a disc, so segments drawn one after another join
        // without gaps.
        brush.setStrokeCap(Paint.Cap.ROUND);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float[] point = ImageUtils.bitmapPoint(image, event);
                // The brush is 24dp wide on the screen, whatever the photo's scale.
                brush.setStrokeWidth(ImageUtils.dpToPx(GPS_EraseActivity.this, 24) / image.getImageMatrix().mapRadius(1));
                // A new stroke starts from the touch point itself, not from where the previous
                // stroke ended.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastX = point[0];
                    lastY = point[1];
                }
                canvas.drawLine(lastX, lastY, point[0], point[1], brush);
                lastX = point[0];
                lastY = point[1];
                image.invalidate();
                return true;
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glob.bitmap = erased;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
