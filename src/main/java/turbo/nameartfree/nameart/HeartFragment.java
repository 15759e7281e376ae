package turbo.nameartfree.nameart;

/**
 * Grid of stickers from the Heart asset folder returned to the caller on tap.
 */
public class HeartFragment extends AssetStickerFragment {
    public HeartFragment() {
        // Asset folder name; it must match the folder name exactly.
        super("Heart");
    }
}
