/*
 * Adapter for a colour picker grid: each hex or named colour string becomes an ImageView
 * background, with inflated rows recycled and their ImageView cached in a holder.
 */
package turbo.nameartfree.nameart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class TextColorAdapter extends BaseAdapter {
    private Context context;
    private final String[] colorCodes;

    public TextColorAdapter(Context context, String[] colorCodes) {
        this.context = context;
        this.colorCodes = colorCodes;
    }

    public int getCount() {
        return this.colorCodes.length;
    }

    public Object getItem(int position) {
        // Parses the string anew on each call; a malformed entry makes Color.parseColor throw
        // IllegalArgumentException, for example "#00FF00" gives 0xFF00FF00.
        return Integer.valueOf(Color.parseColor(this.colorCodes[position]));
    }

    public long getItemId(int position) {
        // The same id, 0, is returned for every position, so the id carries no information.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder viewHolder;
        // Inflation happens only without a recycled row; the holder stored via setTag lets reused
        // rows find their swatch without another lookup.
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.libtext_btxt_lst_item, parent, false);
            viewHolder = new ColorViewHolder();
            viewHolder.swatch = (ImageView) convertView.findViewById(R.id.grid_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ColorViewHolder) convertView.getTag();
        }
        viewHolder.swatch.setBackgroundColor(Color.parseColor(this.colorCodes[position]));
        return convertView;
    }

    public class ColorViewHolder {
        ImageView swatch;

        public ColorViewHolder() {
        }
    }
}
