/*
 * Adapter for the My Creations grid over a list of image file paths that it shares with the
 * caller. removeItem drops an entry and refreshes the grid, and getItemPath lets the caller find a
 * tile's file. Tiles are recycled, and each bind asks the shared ImageLoader instance to load the
 * path as a file URI with CreationActivity's displayOptions.
 */
package turbo.nameartfree.nameart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One square tile per saved image, loaded through the image loader with the activity's options.
 */
public class GalleryAdapter extends BaseAdapter {
    CreationActivity activity;
    ArrayList<String> paths;

    public GalleryAdapter(CreationActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    public String getItemPath(int position) {
        return paths.get(position);
    }

    public void removeItem(int position) {
        // This edits the very list the caller passed in, so the caller's list shrinks too.
        // Positions after the removed one shift down by one.
        paths.remove(position);
        notifyDataSetChanged();
    }

    public int getCount() {
        return paths.size();
    }

    public Object getItem(int position) {
        return paths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView tile = (ImageView) convertView;
        if (tile == null) {
            tile = new ImageView(activity);
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Setting the height to the grid's column width makes the tiles square. This happens
            // only for new views, because recycled views keep their params.
            tile.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ((GridView) parent).getColumnWidth()));
        }
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), tile, activity.displayOptions);
        return tile;
    }
}
