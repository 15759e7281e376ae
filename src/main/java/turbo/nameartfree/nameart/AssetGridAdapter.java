/*
 * Adds nothing to AssetListAdapter; the sticker grids use it to show one asset folder's images as
 * tiles.
 */
package turbo.nameartfree.nameart;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker grids' name for AssetListAdapter.
 */
public class AssetGridAdapter extends AssetListAdapter {
    public AssetGridAdapter(Context context, ArrayList<String> names, String folder) {
        super(context, names, folder);
    }
}
