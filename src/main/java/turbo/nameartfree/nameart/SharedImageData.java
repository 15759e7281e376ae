package turbo.nameartfree.nameart;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Static state shared between screens; values live only as long as the process.
 */
public class SharedImageData {
    public static Bitmap originalBitmap;
    public static Bitmap stickerBitmap;
    public static Uri imageUri;

    /**
     * -16777216 is 0xFF000000, opaque black as a packed ARGB int.
     */
    public static int selectedPosition = -16777216;
    public static String tempImageName = "tmp.png";//temp image file name

    public static String maskPrefix = "masktype1_";
    public static String defaultTypeName ="type1_a";
}
