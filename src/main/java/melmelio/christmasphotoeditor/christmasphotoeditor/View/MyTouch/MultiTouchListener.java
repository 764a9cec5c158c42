package melmelio.christmasphotoeditor.christmasphotoeditor.View.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; two fingers scale and rotate it about its centre.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * NaN means there is no drag anchor. Only lastX carries it; lastY is read only when lastX is
     * set.
     */
    private float lastX = Float.NaN, lastY;
    private float startSpan, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Measured where the view stands in its parent, so its own scale and turn do not feed back.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(e);
                startAngle = angle(e);
                // Only the x scale is read back, since both axes are always set to the same value
                // here.
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1) {
                    // A zero starting span (two fingers on one point) would divide by zero, so the
                    // pair is ignored.
                    if (startSpan > 0) {
                        // For example, fingers that start 100 px apart at scale 1 and are now 150
                        // px apart give scale 1.5.
                        float scale = startScale * span(e) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        // The turn is applied relative to the start. A pair turned from 10° to 40°
                        // adds 30° to the starting rotation.
                        view.setRotation(startRotation + angle(e) - startAngle);
                    }
                } else if (!Float.isNaN(lastX)) {
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                }
                break;
        }
        // The finger that stays after a second one lifts starts a new drag from where it is.
        boolean dragging = e.getPointerCount() == 1 && e.getActionMasked() != MotionEvent.ACTION_UP;
        lastX = dragging ? e.getX() : Float.NaN;
        lastY = e.getY();
        // The copy from obtain must be recycled. The caller's event keeps its own coordinates.
        e.recycle();
        return true;
    }

    private static float span(MotionEvent event) {
        // Only the first two pointers count; a third finger is ignored.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
