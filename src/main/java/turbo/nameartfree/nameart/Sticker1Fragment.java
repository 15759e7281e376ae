package turbo.nameartfree.nameart;

/**
 * Grid of stickers from the Sticker1 asset folder returned to the caller on tap.
 */
public class Sticker1Fragment extends AssetStickerFragment {
    public Sticker1Fragment() {
        // Asset folder name; it must match the folder name exactly.
        super("Sticker1");
    }
}
