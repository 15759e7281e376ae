/*
 * Static fields that carry data between screens: the sticker fragments write stickerBitmap before
 * finishing, and GradientColorAdapter reads selectedPosition to place its marker.
 */
package turbo.nameartfree.nameart;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

public class SharedImageData {
    public static Bitmap originalBitmap;
    public static Bitmap stickerBitmap;
    public static Uri imageUri;

    public static int selectedPosition = Color.BLACK;
    public static String tempImageName = "tmp.png";//temp image file name

    public static String maskPrefix = "masktype1_";
    public static String defaultTypeName ="type1_a";
}
