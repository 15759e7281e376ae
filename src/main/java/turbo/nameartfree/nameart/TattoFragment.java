package turbo.nameartfree.nameart;

/**
 * Grid of stickers from the Tatto asset folder returned to the caller on tap.
 */
public class TattoFragment extends AssetStickerFragment {
    public TattoFragment() {
        // Asset folder name; it must match the folder name exactly.
        super("Tatto");
    }
}
