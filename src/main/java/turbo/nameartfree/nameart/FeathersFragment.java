package turbo.nameartfree.nameart;

/**
 * Grid of stickers from the Feathers asset folder returned to the caller on tap.
 */
public class FeathersFragment extends AssetStickerFragment {
    public FeathersFragment() {
        // Asset folder name; it must match the folder name exactly.
        super("Feathers");
    }
}
