/*
 * Colour effects are applied to an ImageView as a ColorMatrixColorFilter. Each matrix is either
 * written out as a 4x5 array or built by the scale and offset helpers. apply wraps the matrix in a
 * filter and sets it on the view, which replaces any earlier filter, so effects never stack.
 * applyEffectNone clears the filter. The filter changes only how the view draws, while the bitmap
 * itself stays untouched.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for an ImageView, each a ColorMatrix filter; applyEffectNone takes it off.
 */
public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Black and white. */
    public static void applyEffect1(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to a grey of its own luminance.
        matrix.setSaturation(0);
        apply(imageView, matrix);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        // Each output channel is a weighted sum of the input red, green and blue. For white
        // (255,255,255), red comes to (0.393 + 0.769 + 0.189) * 255 ≈ 344, which is clamped to
        // 255.
        apply(imageView, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Negative. */
    public static void applyEffect4(ImageView imageView) {
        // Each channel becomes 255 minus itself, so red 200 gives -200 + 255 = 55. Alpha passes
        // through unchanged.
        apply(imageView, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** Vivid: doubled saturation. */
    public static void applyEffect5(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // A saturation above 1 pushes each colour further from its grey.
        matrix.setSaturation(2);
        apply(imageView, matrix);
    }

    /** Cold: blue up, red down. */
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, scale(0.8f, 1f, 1.3f));
    }

    /** Warm: red up, blue down. */
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, scale(1.3f, 1.05f, 0.75f));
    }

    /** Bright. */
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, offset(60));
    }

    /** Dark. */
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, offset(-60));
    }

    /** High contrast. */
    public static void applyEffect17(ImageView imageView) {
        // The channel is multiplied by 1.6 and then 77 is taken off, which keeps mid-grey almost
        // in place: 128 gives 127.8, while 50 drops to 3 and 200 rises to 243.
        apply(imageView, new ColorMatrix(new float[]{
                1.6f, 0, 0, 0, -77,
                0, 1.6f, 0, 0, -77,
                0, 0, 1.6f, 0, -77,
                0, 0, 0, 1, 0}));
    }

    /** Red, green and blue turned around. */
    public static void applyEffect18(ImageView imageView) {
        // The new red is the old blue, the new green is the old red and the new blue is the old
        // green.
        apply(imageView, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Green tint. */
    public static void applyEffect20(ImageView imageView) {
        apply(imageView, scale(0.7f, 1.3f, 0.7f));
    }

    /** Faded: half saturation, lifted blacks. */
    public static void applyEffect21(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.5f);
        // postConcat applies the offset after the desaturation, so the lift of 40 is added to the
        // already greyer colours.
        matrix.postConcat(offset(40));
        apply(imageView, matrix);
    }

    /** Pink tint. */
    public static void applyEffect22(ImageView imageView) {
        apply(imageView, scale(1.3f, 0.8f, 1.15f));
    }

    /**
     * Each channel is multiplied by its factor and alpha is kept at 1. Results are clamped, so red
     * 200 times 1.3 gives 260, which becomes 255.
     */
    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    /**
     * The amount is added to red, green and blue alike and the result is clamped to 0–255. For
     * example, 220 + 60 becomes 255, and 40 - 60 becomes 0.
     */
    private static ColorMatrix offset(float amount) {
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, amount,
                0, 1, 0, 0, amount,
                0, 0, 1, 0, amount,
                0, 0, 0, 1, 0});
    }

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
