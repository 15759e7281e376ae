package turbo.nameartfree.nameart;

/**
 * Grid of stickers from the Strock asset folder returned to the caller on tap.
 */
public class StrockFragment extends AssetStickerFragment {
    public StrockFragment() {
        // Asset folder name; it must match the folder name exactly.
        super("Strock");
    }
}
