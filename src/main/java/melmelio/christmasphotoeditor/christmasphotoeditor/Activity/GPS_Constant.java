/*
 * Holds app-wide state in static fields (bitmaps, image URIs, text style settings and flags) so
 * screens can share values without passing them. Only the mBitmap slot has accessors: insertBitmap
 * forwards to setBitmap, and getBitmap returns the last value stored, or null before any store.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;

public class GPS_Constant {

    public static final String TEMP_FILE_NAME = "temp.jpg";
    public static Bitmap imagebitmap;
    public static Bitmap cropimg;
    public static Bitmap filteredbits;
    public static String ALLSUIT_FACE = "allsuit face";
    public static Bitmap mBitmap2;
    public static Bitmap mbmp1;
    public static String mBmp2;
    public static int filteritem;
    public static Bitmap mBmperaseview;
    public static boolean mBmppress;
    public static Bitmap erase_bmp_view;
    public static Typeface tface;
    /**
     * These defaults hold until other code overwrites them: text size 24.0, black text colour, and
     * both stop flags true.
     */
    public static float tsize = 24.0f;
    public static int tcolor = Color.BLACK;
    public static Uri selectedImageUri;
    public static Uri viewUri;
    public static boolean stop = true;
    public static boolean viewstop = true;
    protected static Bitmap frame;
    public static Bitmap mBitmap;
    public static int pendingRequestCode;
    public static boolean ifFromErase;
    public static int HEIGHT;
    public static boolean mBoolrise = false;
    public static int backgroundcolor;
    public static int position;

    public static Bitmap getBitmap() {
        return mBitmap;
    }

    public static void insertBitmap(Bitmap bmp) {
        GPS_Constant.setBitmap(bmp);
    }

    public static void setBitmap(Bitmap bmp) {
        mBitmap = bmp;
    }
}
