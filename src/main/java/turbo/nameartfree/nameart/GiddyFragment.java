package turbo.nameartfree.nameart;

/**
 * Grid of stickers from the Giddy asset folder returned to the caller on tap.
 */
public class GiddyFragment extends AssetStickerFragment {
    public GiddyFragment() {
        // Asset folder name; it must match the folder name exactly.
        super("Giddy");
    }
}
