/*
 * Converts dp to pixels and maps a touch on an ImageView back to the coordinates of its bitmap.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.View;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The point of an ImageView's bitmap under a touch, through the view's image matrix. */
    public static float[] bitmapPoint(ImageView view, MotionEvent event) {
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        // The image matrix places the drawable inside the padding, so padding comes off first;
        // under a 2x matrix a touch at (100, 60) maps to (50, 30).
        float[] point = {event.getX() - view.getPaddingLeft(), event.getY() - view.getPaddingTop()};
        inverse.mapPoints(point);
        return point;
    }
}
