/*
 * The chosen style lives in GPS_Constant's static tcolor, tsize and tface, so it carries over
 * between openings of this screen. preview applies that style to the EditText, and render draws
 * the finished text with it. Colour swatches come from R.array.text_colors, the seek bar sets the
 * size and the font button steps through FONTS. Done renders non-blank text into the static
 * finalBitmapText, which the caller reads after RESULT_OK.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.GPS_Constant;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;

/**
 * Text screen: the user types a text and chooses its colour, size and font (GPS_Constant's tcolor,
 * tsize and tface); done renders it into finalBitmapText and returns RESULT_OK.
 */
public class Act_TextEffect extends AppCompatActivity {

    /**
     * The field is static so the caller can read it after this activity has finished. It holds the
     * last render until the next one replaces it.
     */
    public static Bitmap finalBitmapText;
    /**
     * The font button cycles in this order, comparing the stored typeface by reference.
     */
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_effect);
        input = findViewById(R.id.text_input);

        LinearLayout colors = findViewById(R.id.colors);
        // There is one swatch per colour in the array. Width 0 with weight 1 gives each swatch an
        // equal share of the row.
        for (final int color : getResources().getIntArray(R.array.text_colors)) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GPS_Constant.tcolor = color;
                    preview();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // These margins are raw pixels, not dp.
            params.setMargins(4, 4, 4, 4);
            colors.addView(swatch, params);
        }

        SeekBar size = findViewById(R.id.text_size);
        // The stored size is truncated to a whole number. It is set before the listener is
        // attached, so it does not trigger onProgressChanged.
        size.setProgress((int) GPS_Constant.tsize);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The floor of 8 keeps the size from reaching 0 sp. For example, progress 3 gives
                // 8.
                GPS_Constant.tsize = Math.max(8, progress);
                preview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When tface matches none of FONTS, next stays 1, which is SERIF. Otherwise it is
                // the font after the match, wrapping around: DEFAULT_BOLD at index 3 goes to (3 +
                // 1) % 4 = 0, which is DEFAULT.
                int next = 1;
                for (int i = 0; i < FONTS.length; i++) {
                    if (FONTS[i] == GPS_Constant.tface) {
                        next = (i + 1) % FONTS.length;
                    }
                }
                GPS_Constant.tface = FONTS[next];
                preview();
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // Text that holds only spaces counts as empty. Accepted text keeps its spaces when
                // rendered.
                if (text.trim().isEmpty()) {
                    Toast.makeText(Act_TextEffect.this, R.string.no_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmapText = render(text);
                setResult(RESULT_OK);
                finish();
            }
        });
        // The stored style is applied once at start, before any control is touched.
        preview();
    }

    /** Shows the chosen colour, size and font on the text being typed. */
    private void preview() {
        input.setTextColor(GPS_Constant.tcolor);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, GPS_Constant.tsize);
        input.setTypeface(GPS_Constant.tface);
    }

    private Bitmap render(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(GPS_Constant.tcolor);
        // The EditText's size is already converted from sp to pixels, so the bitmap matches the
        // scale of the preview.
        paint.setTextSize(input.getTextSize());
        paint.setTypeface(GPS_Constant.tface);
        Rect bounds = new Rect();
        // getTextBounds gives the ink box relative to the baseline origin. Its top is negative for
        // glyphs that rise above the baseline.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Adding 2 leaves a 1px margin on each side, so an ink width of 120 gives a bitmap 122
        // wide.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 2, bounds.height() + 2, Bitmap.Config.ARGB_8888);
        // Drawing at (1 - left, 1 - top) moves the ink box's top left corner to (1,1). With a top
        // of -30, the baseline lands at y 31.
        new Canvas(bitmap).drawText(text, 1 - bounds.left, 1 - bounds.top, paint);
        return bitmap;
    }
}
