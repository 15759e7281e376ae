/*
 * Decodes bitmaps with BitmapFactory in two passes. A bounds-only decode reads the size,
 * sampleSize picks a power-of-two reduction, and a second decode reads the pixels at that
 * reduction. correctOrientation reads a file's EXIF orientation tag and rotates the bitmap to
 * match. Limits act as minimum sizes: a source already smaller gets sample size 1.
 */
package turbo.nameartfree.nameart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes picked photos at a sample size that keeps them at least as large as asked, and turns
 * camera photos upright.
 */
public class ImageUtils {

    /**
     * Largest power of two that keeps both sides at least the asked size; 0 skips that side.
     */
    static int sampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        // For a 4000 by 3000 source with limits 1000 and 700, the loop passes at 2 (2000 by 1500)
        // and at 4 (1000 by 750). It fails at 8 because 500 is below 1000, so 4 is returned.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth
                && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static Bitmap decodeSampledFile(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        // This must be reset, or the second call would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap correctOrientation(File file, Bitmap bitmap) {
        int orientation;
        try {
            orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Only the three rotation values are handled. Mirrored orientations and NORMAL return the
        // input bitmap unchanged.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        } else {
            return bitmap;
        }
        // Filtering smooths the rotated pixels. Width and height swap for 90 and 270 degrees.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeSampledUri(Context context, Uri uri, int maxWidth) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A content stream is read once, so the URI is opened a second time for the pixel pass.
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // a stream that holds no picture cannot be read either
        if (options.outWidth <= 0) {
            throw new IOException("no image at " + uri);
        }
        // Height 0 lets only the width limit count. For example, width 3000 with maxWidth 700
        // gives sample 4, which leaves the result 750 wide.
        options.inSampleSize = sampleSize(options, maxWidth, 0);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
