package turbo.nameartfree.nameart;

/**
 * Grid of ready-made fancy lettering images from the Fancy asset folder returned to the caller on
 * tap.
 */
public class FancyFontFragment extends AssetStickerFragment {
    public FancyFontFragment() {
        // Asset folder name; it must match the folder name exactly.
        super("Fancy");
    }
}
