package turbo.nameartfree.nameart;

/**
 * Resource arrays the sticker library reads.
 */
public final class AppResources {

    /**
     * Nested so callers write AppResources.Styleable.Brush, the same shape as R.styleable.
     */
    public static final class Styleable {
        /**
         * The Brush attrs, which Brush.readAttributes reads through their R.styleable.Brush_ indices.
         */
        public static final int[] Brush = R.styleable.Brush;
    }
}
