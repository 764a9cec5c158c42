/*
 * A FrameLayout holds the image inset by half a control icon, with one control in each of two
 * opposite corners, so each control is centred on an image corner. setComponentInfo sets the
 * picture, size, position and rotation. A drag on the view moves it, the resize control changes
 * its layout size, and the delete control removes it from its parent. lastX and lastY hold raw
 * screen coordinates that both the drag and the resize read. TouchEventListener, when set, hears
 * down, up and delete.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.MyTouch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import melmelio.christmasphotoeditor.christmasphotoeditor.ComponentInfo;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;

/**
 * Shows a ComponentInfo's bitmap at its position, size and rotation. A drag moves it, the bottom
 * right control resizes it and the top left one removes it; a touch shows its border and controls.
 */
public class ResizableStickerView extends FrameLayout {

    private final ImageView image, delete, resize;
    private final GradientDrawable border = new GradientDrawable();
    private TouchEventListener listener;
    /**
     * These fields hold the last raw screen position, written by both the view's own touch handler
     * and the resize control's.
     */
    private float lastX, lastY;

    public ResizableStickerView(Context context) {
        super(context);
        // The delete icon's intrinsic width sets the border stroke, the image margin and the
        // minimum size. For example, a 48px icon gives a stroke of 4, a margin of 24 and a minimum
        // of 96.
        int icon = context.getDrawable(R.drawable.control_delete).getIntrinsicWidth();
        border.setStroke(Math.max(1, icon / 12), Color.WHITE);
        image = new ImageView(context);
        // FIT_XY stretches the bitmap to the image bounds, so its shape follows the view's width
        // and height rather than the picture's own aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.setMargins(icon / 2, icon / 2, icon / 2, icon / 2);
        addView(image, imageParams);
        delete = control(R.drawable.control_delete, Gravity.TOP | Gravity.LEFT);
        resize = control(R.drawable.control_resize, Gravity.BOTTOM | Gravity.RIGHT);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ResizableStickerView.this);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Raw screen deltas are added to the layout size, with a floor of twice the
                    // icon. A width of 300 dragged 50px to the left becomes 250. The deltas are
                    // taken without regard to the view's rotation.
                    params.width = Math.max(2 * icon, params.width + (int) (event.getRawX() - lastX));
                    params.height = Math.max(2 * icon, params.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // The position is recorded on every action, down included, so the first move
                // measures from the touch point.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        setBorderVisibility(true);
    }

    private ImageView control(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return control;
    }

    public void setComponentInfo(ComponentInfo info) {
        image.setImageBitmap(info.getRES_ID());
        // The layout params are replaced outright with the info's width and height in pixels.
        setLayoutParams(new LayoutParams(info.getWIDTH(), info.getHEIGHT()));
        setX(info.getPOS_X());
        setY(info.getPOS_Y());
        // Rotation turns about the view's pivot, which by default is its centre.
        setRotation(info.getROTATION());
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        image.setBackground(visible ? border : null);
        delete.setVisibility(visible ? VISIBLE : GONE);
        resize.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch always shows the border and controls. Hiding them is left to whoever
                // calls setBorderVisibility(false).
                setBorderVisibility(true);
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the event's local coordinates shift as the view
                // moves under the finger.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    public interface TouchEventListener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void onDelete();

        /**
         * Nothing in this class calls onEdit.
         */
        void onEdit(View v, Uri uri);
    }
}
