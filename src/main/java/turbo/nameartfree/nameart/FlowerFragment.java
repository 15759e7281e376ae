package turbo.nameartfree.nameart;

/**
 * Grid of stickers from the Flower asset folder returned to the caller on tap.
 */
public class FlowerFragment extends AssetStickerFragment {
    public FlowerFragment() {
        // Asset folder name; it must match the folder name exactly.
        super("Flower");
    }
}
