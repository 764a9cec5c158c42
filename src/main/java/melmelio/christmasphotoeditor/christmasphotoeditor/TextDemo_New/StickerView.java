/*
 * All geometry lives in one Matrix that maps bitmap pixels to view pixels. place sets the matrix
 * once per new bitmap, when the view has a size. A drag post-translates it, and the corner control
 * post-scales and post-rotates it about the bitmap's centre. corners maps the four bitmap corners
 * through the matrix to draw the border, position the controls and hit-test them, and onBitmap
 * uses the inverse so hits follow any rotation. OperationListener hears delete, the touch that
 * puts a sticker into edit, and each touch that starts a drag or resize.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import melmelio.christmasphotoeditor.christmasphotoeditor.R;

/**
 * A view that fills its parent and draws one bitmap, which a finger moves and the corner control
 * scales and turns. In edit it shows a border, the delete control (top left) and the scale and
 * turn control (bottom right). Touches that miss the bitmap and its controls are not taken.
 */
public class StickerView extends View {

    /**
     * While this is null, both onDraw and onTouchEvent return at once.
     */
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * placed is reset by each setBitmap so the next draw or touch centres the new picture. inEdit
     * decides whether the border and controls are drawn and can be hit.
     */
    private boolean placed, inEdit;
    private final Paint border = new Paint();
    private final Drawable deleteIcon, resizeIcon;
    private OperationListener operationListener;
    /**
     * These flags are chosen on down and kept until up or cancel. At most one of them is true.
     */
    private boolean dragging, resizing;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        deleteIcon = context.getDrawable(R.drawable.control_delete);
        resizeIcon = context.getDrawable(R.drawable.control_resize);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The old transform is kept only until place runs, which then overwrites it with a centred
        // scale.
        placed = false;
        requestLayout();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** The corners of the bitmap as drawn: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // The order matters: points 0,1 (top left) and 4,5 (bottom right) place the two controls
        // and give the centre used for resizing.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    /** Puts a new bitmap in the middle, at most half as large as the view, once the view has a size. */
    private void place() {
        // Before layout the width is 0, and placing then would centre against an empty view.
        if (!placed && getWidth() > 0) {
            // The longer bitmap side becomes at most half the view's shorter side, and the bitmap
            // is never enlarged. In a 1080x1920 view, a 1000x500 bitmap gets min(1, 540 / 1000) =
            // 0.54. It is then offset by (1080 - 540) / 2 = 270 across and (1920 - 270) / 2 = 825
            // down.
            float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Each side runs from one corner to the next, and (i + 2) % 8 wraps the last side back
            // to corner 0.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], border);
            }
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, resizeIcon, c[4], c[5]);
        }
    }

    private static void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        int r = icon.getIntrinsicWidth() / 2;
        icon.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
        icon.draw(canvas);
    }

    private static boolean onIcon(Drawable icon, float iconX, float iconY, float x, float y) {
        int r = icon.getIntrinsicWidth() / 2;
        // The hit box is the same square of half the icon's width around its centre that drawIcon
        // uses.
        return Math.abs(x - iconX) <= r && Math.abs(y - iconY) <= r;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Each bound is half-open, so x must lie in [0, width) and y in [0, height) of the bitmap.
        return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // place also runs here, so a touch that comes before the first draw still uses a placed
        // matrix.
        place();
        float x = event.getX(), y = event.getY();
        // The corners are taken from the matrix as it stood before this event changes it.
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is checked first, so it wins over resize and drag where they overlap. The
                // listener is called without a null check, so it has to be set before the sticker
                // can be touched.
                if (inEdit && onIcon(deleteIcon, c[0], c[1], x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                // The controls respond only in edit. Outside edit, a touch on the bitmap can only
                // drag.
                resizing = inEdit && onIcon(resizeIcon, c[4], c[5], x, y);
                dragging = !resizing && onBitmap(x, y);
                if (!resizing && !dragging) {
                    // Returning false on down lets the touch go on to other views.
                    return false;
                }
                // The first touch on a sticker that is not in edit reports onEdit and still drags
                // within the same gesture.
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                operationListener.onTop(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The view itself does not move, so its local coordinates are steady and serve
                    // as drag deltas.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (resizing) {
                    // The midpoint of the top left and bottom right corners is the bitmap's centre
                    // under any scale or rotation.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    // The scale factor is the ratio of the finger's distances from the centre.
                    // Going from 100 to 150 scales by 1.5. A previous distance of 0 skips the
                    // scale to avoid dividing by zero.
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    float after = (float) Math.hypot(x - cx, y - cy);
                    if (before > 0) {
                        matrix.postScale(after / before, after / before, cx, cy);
                    }
                    // The rotation is the change in the finger's angle around the centre. With y
                    // pointing down, moving from straight right (0°) to straight below (90°) turns
                    // the bitmap +90°, which is clockwise on screen.
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = resizing = false;
                break;
        }
        // The position is recorded on every handled event, down included, so the first move
        // measures from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
