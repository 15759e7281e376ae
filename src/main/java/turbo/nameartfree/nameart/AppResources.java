package turbo.nameartfree.nameart;

/**
 * Resource arrays the sticker library reads.
 */
public final class AppResources {

    public static final class Styleable {
        /**
         * The Brush attrs, in the positions Brush.readAttributes reads (0 minSize ... 59 smoothed).
         */
        public static final int[] Brush = R.styleable.Brush;
    }
}
