/*
 * Backs an adapter view with a list of file names from one asset folder. Each item is a name and
 * each id is its position, and every call to getView builds a fresh ImageView decoded from that
 * folder and name.
 */
package turbo.nameartfree.nameart;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows each named image of one asset folder as a square tile.
 */
public class AssetListAdapter extends BaseAdapter {
    Context context;
    /**
     * File names relative to folder. The list reference is kept, not copied, so its size is the
     * adapter's count.
     */
    ArrayList<String> names;
    String folder;

    public AssetListAdapter(Context context, ArrayList<String> names, String folder) {
        this.context = context;
        this.names = names;
        this.folder = folder;
    }

    public int getCount() {
        return names.size();
    }

    public Object getItem(int position) {
        return names.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        // No layout params: the grid and the horizontal list each give their own kind.
        imageView.setAdjustViewBounds(true);
        // With adjustViewBounds on, the tile keeps the image's aspect ratio while staying within
        // 150 by 150 pixels.
        imageView.setMaxWidth(150);
        imageView.setMaxHeight(150);
        // The asset path is folder, a slash, then the name, so folder Heart and name a.png open
        // Heart/a.png. If the asset cannot be opened, the error is printed and the tile is
        // returned without an image.
        try (InputStream stream = context.getAssets().open(folder + "/" + names.get(position))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
