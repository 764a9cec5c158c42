package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.graphics.Bitmap;

/**
 * Static fields that hand pictures and paths from one screen to the next; they last as long as
 * the process does.
 */
public class Glob {

    /** The frame or background that EditorActivity shows behind the stickers. */
    public static Bitmap btnfinalframebitmap;
    /** The portrait frame that Background_EditorActivity lays over the photo. */
    public static Bitmap frame_background;
    /** The scene that Background_FrameEditor_activity lays under the photo. */
    public static Bitmap background;
    /** The photo that FrameStickerActivity puts into a frame. */
    public static Bitmap image1;
    /** The photo of the two background editors, the eraser and the free crop. */
    public static Bitmap bitmap;
    /** The last saved picture, shown by ShareActivity. */
    public static Bitmap finalBitmap;
    /** The path of the last saved picture. */
    public static String shareuri;
    /** The folder under external storage that the editors save into. */
    public static String Edit_Folder_name = "Christmas Photo Editor";
}
