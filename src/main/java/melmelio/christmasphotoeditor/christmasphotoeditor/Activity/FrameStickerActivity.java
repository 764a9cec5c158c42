/*
 * Lets the user pick a decorative frame for a photo and hands back the framed result. onCreate
 * calls init to collect the views, shows the shared bitmap Glob.image1 in an image view, and
 * passes that view's touch events to MultiTouchListener. A thumbnail tap in onClick swaps the
 * frame image and the MaskableFrameLayout mask as a matched pair. An ok tap renders the framelay
 * container with getBitmapFromView, stores it in the static framebit and finishes with RESULT_OK;
 * no Intent data is set, so the caller can reach the image only through framebit.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;

import melmelio.christmasphotoeditor.christmasphotoeditor.Glob;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.MyTouch.MultiTouchListener;

/**
 * One click listener serves all 35 thumbnails and the ok button, so every tap lands in onClick and
 * is told apart by view id.
 */
public class FrameStickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * frame1 shows the currently selected frame drawable, and ok starts the render-and-return
     * step.
     */
    ImageView frame1, ok;
    /**
     * Container that is rendered into framebit on ok; whatever it displays at that moment is what
     * the caller receives.
     */
    FrameLayout framelay;
    MaskableFrameLayout frm_mask_animated;
    /**
     * Static so the rendered image outlives this activity and can be read after finish. It keeps
     * the last render referenced until something overwrites it.
     */
    public static Bitmap framebit;
    /**
     * There is one field per thumbnail, named after its layout id (frameThumb7 is R.id.m7), not
     * after the drawable number it selects.
     */
    private ImageView frameThumb2;
    private ImageView frameThumb4;
    private ImageView frameThumb5;
    private ImageView frameThumb6;
    private ImageView frameThumb7;
    private ImageView frameThumb9;
    private ImageView frameThumb10;
    private ImageView frameThumb11;
    private ImageView frameThumb12;
    private ImageView frameThumb1;
    private ImageView frameThumb14;
    private ImageView frameThumb15;
    private ImageView frameThumb0;
    private ImageView frameThumb16;
    private ImageView frameThumb17;
    private ImageView frameThumb18;
    private ImageView frameThumb19;
    private ImageView frameThumb20;
    private ImageView frameThumb22;
    private ImageView frameThumb24;
    private ImageView frameThumb25;
    private ImageView frameThumb26;
    private ImageView frameThumb27;
    private ImageView frameThumb28;
    private ImageView frameThumb29;
    private ImageView frameThumb30;
    private ImageView frameThumb31;
    private ImageView frameThumb32;
    private ImageView frameThumb33;
    private ImageView frameThumb34;
    private ImageView frameThumb35;
    private ImageView frameThumb36;
    private ImageView frameThumb37;
    private ImageView frameThumb38;
    private ImageView frameThumb39;
    ImageView mImageView;

    /**
     * init runs first, so the default frame and mask are in place before the photo is set. Touch
     * handling is attached to the photo view alone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framesticker);
        init();

        mImageView = findViewById(R.id.imageview_id);
        // Glob.image1 is used as it stands; if it is null, setImageBitmap clears the view and no
        // photo shows.
        mImageView.setImageBitmap(Glob.image1);

        mImageView.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Looks up every view this activity uses and wires up click handling. findViewById returns
     * null for an id that is absent from the inflated layout, and the setMask or
     * setOnClickListener call that follows would then throw NullPointerException.
     */
    private void init() {
        frm_mask_animated = findViewById(R.id.frm_mask_animated);
        frame1 = findViewById(R.id.frame1);
        ok = findViewById(R.id.ok);
        framelay = findViewById(R.id.framelay);

        // Starts with frame_1 and mask_1, the same pair the m0 case sets, so the opening screen
        // matches a tap on the first thumbnail.
        frame1.setImageResource(R.drawable.frame_1);
        frm_mask_animated.setMask(R.drawable.mask_1);

        frameThumb0 = findViewById(R.id.m0);
        frameThumb1 = findViewById(R.id.m1);
        frameThumb2 = findViewById(R.id.m2);
        frameThumb4 = findViewById(R.id.m4);
        frameThumb5 = findViewById(R.id.m5);
        frameThumb6 = findViewById(R.id.m6);
        frameThumb7 = findViewById(R.id.m7);
        frameThumb9 = findViewById(R.id.m9);
        frameThumb10 = findViewById(R.id.m10);
        frameThumb11 = findViewById(R.id.m11);
        frameThumb12 = findViewById(R.id.m12);
        frameThumb14 = findViewById(R.id.m14);
        frameThumb15 = findViewById(R.id.m15);
        frameThumb16 = findViewById(R.id.m16);
        frameThumb17 = findViewById(R.id.m17);
        frameThumb18 = findViewById(R.id.m18);
        frameThumb19 = findViewById(R.id.m19);
        frameThumb20 = findViewById(R.id.m20);
        frameThumb22 = findViewById(R.id.m22);
        frameThumb24 = findViewById(R.id.m24);
        frameThumb25 = findViewById(R.id.m25);
        frameThumb26 = findViewById(R.id.m26);
        frameThumb27 = findViewById(R.id.m27);
        frameThumb28 = findViewById(R.id.m28);
        frameThumb29 = findViewById(R.id.m29);
        frameThumb30 = findViewById(R.id.m30);
        frameThumb31 = findViewById(R.id.m31);
        frameThumb32 = findViewById(R.id.m32);
        frameThumb33 = findViewById(R.id.m33);
        frameThumb34 = findViewById(R.id.m34);
        frameThumb35 = findViewById(R.id.m35);
        frameThumb36 = findViewById(R.id.m36);
        frameThumb37 = findViewById(R.id.m37);
        frameThumb38 = findViewById(R.id.m38);
        frameThumb39 = findViewById(R.id.m39);

        // A thumbnail that is looked up above but not registered here would never reach onClick.
        frameThumb0.setOnClickListener(this);
        frameThumb1.setOnClickListener(this);
        frameThumb2.setOnClickListener(this);
        frameThumb4.setOnClickListener(this);
        frameThumb5.setOnClickListener(this);
        frameThumb6.setOnClickListener(this);
        frameThumb7.setOnClickListener(this);
        frameThumb9.setOnClickListener(this);
        frameThumb10.setOnClickListener(this);
        frameThumb11.setOnClickListener(this);
        frameThumb12.setOnClickListener(this);
        frameThumb14.setOnClickListener(this);
        frameThumb15.setOnClickListener(this);
        frameThumb16.setOnClickListener(this);
        frameThumb17.setOnClickListener(this);
        frameThumb18.setOnClickListener(this);
        frameThumb19.setOnClickListener(this);
        frameThumb20.setOnClickListener(this);
        frameThumb22.setOnClickListener(this);
        frameThumb24.setOnClickListener(this);
        frameThumb25.setOnClickListener(this);
        frameThumb26.setOnClickListener(this);
        frameThumb27.setOnClickListener(this);
        frameThumb28.setOnClickListener(this);
        frameThumb29.setOnClickListener(this);
        frameThumb30.setOnClickListener(this);
        frameThumb31.setOnClickListener(this);
        frameThumb32.setOnClickListener(this);
        frameThumb33.setOnClickListener(this);
        frameThumb34.setOnClickListener(this);
        frameThumb35.setOnClickListener(this);
        frameThumb36.setOnClickListener(this);
        frameThumb37.setOnClickListener(this);
        frameThumb38.setOnClickListener(this);
        frameThumb39.setOnClickListener(this);

        ok.setOnClickListener(this);

    }

    /**
     * Each thumbnail case sets frame_N and mask_N with the same N, which keeps the overlay and its
     * mask aligned; changing only one of them would pair a frame with the wrong mask. N is fixed
     * per case and cannot be computed from the id: m0 selects 1, m7 selects 10, m9 selects 12 and
     * m39 selects 40. A view id with no case is ignored.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.m0:
                frame1.setImageResource(R.drawable.frame_1);
                frm_mask_animated.setMask(R.drawable.mask_1);
                break;
            case R.id.m1:
                frame1.setImageResource(R.drawable.frame_2);
                frm_mask_animated.setMask(R.drawable.mask_2);
                break;
            case R.id.m2:
                frame1.setImageResource(R.drawable.frame_3);
                frm_mask_animated.setMask(R.drawable.mask_3);
                break;
            // From here on the drawable number stops being the id plus one: m2 selected 3, but m4
            // selects 4.
            case R.id.m4:
                frame1.setImageResource(R.drawable.frame_4);
                frm_mask_animated.setMask(R.drawable.mask_4);
                break;
            case R.id.m5:
                frame1.setImageResource(R.drawable.frame_5);
                frm_mask_animated.setMask(R.drawable.mask_5);
                break;
            case R.id.m6:
                frame1.setImageResource(R.drawable.frame_6);
                frm_mask_animated.setMask(R.drawable.mask_6);
                break;
            case R.id.m7:
                frame1.setImageResource(R.drawable.frame_10);
                frm_mask_animated.setMask(R.drawable.mask_10);
                break;
            case R.id.m9:
                frame1.setImageResource(R.drawable.frame_12);
                frm_mask_animated.setMask(R.drawable.mask_12);
                break;
            case R.id.m10:
                frame1.setImageResource(R.drawable.frame_14);
                frm_mask_animated.setMask(R.drawable.mask_14);
                break;
            case R.id.m11:
                frame1.setImageResource(R.drawable.frame_15);
                frm_mask_animated.setMask(R.drawable.mask_15);
                break;
            case R.id.m12:
                frame1.setImageResource(R.drawable.frame_16);
                frm_mask_animated.setMask(R.drawable.mask_16);
                break;
            case R.id.m14:
                frame1.setImageResource(R.drawable.frame_17);
                frm_mask_animated.setMask(R.drawable.mask_17);
                break;
            case R.id.m15:
                frame1.setImageResource(R.drawable.frame_18);
                frm_mask_animated.setMask(R.drawable.mask_18);
                break;
            case R.id.m16:
                frame1.setImageResource(R.drawable.frame_19);
                frm_mask_animated.setMask(R.drawable.mask_19);
                break;
            case R.id.m17:
                frame1.setImageResource(R.drawable.frame_20);
                frm_mask_animated.setMask(R.drawable.mask_20);
                break;
            case R.id.m18:
                frame1.setImageResource(R.drawable.frame_21);
                frm_mask_animated.setMask(R.drawable.mask_21);
                break;
            case R.id.m19:
                frame1.setImageResource(R.drawable.frame_22);
                frm_mask_animated.setMask(R.drawable.mask_22);
                break;
            case R.id.m20:
                frame1.setImageResource(R.drawable.frame_23);
                frm_mask_animated.setMask(R.drawable.mask_23);
                break;
            case R.id.m22:
                frame1.setImageResource(R.drawable.frame_24);
                frm_mask_animated.setMask(R.drawable.mask_24);
                break;
            case R.id.m24:
                frame1.setImageResource(R.drawable.frame_25);
                frm_mask_animated.setMask(R.drawable.mask_25);
                break;
            case R.id.m25:
                frame1.setImageResource(R.drawable.frame_26);
                frm_mask_animated.setMask(R.drawable.mask_26);
                break;
            case R.id.m26:
                frame1.setImageResource(R.drawable.frame_27);
                frm_mask_animated.setMask(R.drawable.mask_27);
                break;
            case R.id.m27:
                frame1.setImageResource(R.drawable.frame_28);
                frm_mask_animated.setMask(R.drawable.mask_28);
                break;
            case R.id.m28:
                frame1.setImageResource(R.drawable.frame_29);
                frm_mask_animated.setMask(R.drawable.mask_29);
                break;
            case R.id.m29:
                frame1.setImageResource(R.drawable.frame_30);
                frm_mask_animated.setMask(R.drawable.mask_30);
                break;
            case R.id.m30:
                frame1.setImageResource(R.drawable.frame_31);
                frm_mask_animated.setMask(R.drawable.mask_31);
                break;
            case R.id.m31:
                frame1.setImageResource(R.drawable.frame_32);
                frm_mask_animated.setMask(R.drawable.mask_32);
                break;
            case R.id.m32:
                frame1.setImageResource(R.drawable.frame_33);
                frm_mask_animated.setMask(R.drawable.mask_33);
                break;
            case R.id.m33:
                frame1.setImageResource(R.drawable.frame_34);
                frm_mask_animated.setMask(R.drawable.mask_34);
                break;
            case R.id.m34:
                frame1.setImageResource(R.drawable.frame_35);
                frm_mask_animated.setMask(R.drawable.mask_35);
                break;
            case R.id.m35:
                frame1.setImageResource(R.drawable.frame_36);
                frm_mask_animated.setMask(R.drawable.mask_36);
                break;
            case R.id.m36:
                frame1.setImageResource(R.drawable.frame_37);
                frm_mask_animated.setMask(R.drawable.mask_37);
                break;
            case R.id.m37:
                frame1.setImageResource(R.drawable.frame_38);
                frm_mask_animated.setMask(R.drawable.mask_38);
                break;
            case R.id.m38:
                frame1.setImageResource(R.drawable.frame_39);
                frm_mask_animated.setMask(R.drawable.mask_39);
                break;
            case R.id.m39:
                frame1.setImageResource(R.drawable.frame_40);
                frm_mask_animated.setMask(R.drawable.mask_40);
                break;

            // framebit is assigned before setResult and finish, so it is already in place when the
            // caller handles RESULT_OK.
            case R.id.ok:
                // Renders framelay at its current on-screen size; it throws if framelay has not
                // been laid out yet.
                framebit = getBitmapFromView(framelay);
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap at the size it has on screen, so the result
     * matches what the user sees.
     */
    public static Bitmap getBitmapFromView(View view) {
        // Measured exactly at its laid-out size; a view not yet laid out has size zero, and
        // createBitmap then throws IllegalArgumentException.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        // ARGB_8888 uses four bytes per pixel and keeps an alpha channel. A 1080 by 1080 view
        // needs 1080 × 1080 × 4 = 4,665,600 bytes, about 4.7 MB.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // The canvas draws into returnedBitmap, not onto the screen.
        Canvas canvas = new Canvas(returnedBitmap);
        // Lays the view out at 0,0 with its measured size so drawing starts at the bitmap's
        // top-left corner. This also sets the view's left and top within its parent to 0 until the
        // next layout pass.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Draws the view with its background and children in their current state.
        view.draw(canvas);
        return returnedBitmap;
    }
}
