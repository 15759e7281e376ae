/*
 * Grid adapter that shows each colour string as a filled swatch, recycling rows through a view
 * holder that caches the swatch ImageView.
 */
package turbo.nameartfree.nameart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ShadowColorAdapter extends BaseAdapter {
    private Context context;
    private final String[] colorCodes;

    public ShadowColorAdapter(Context context, String[] colorCodes) {
        this.context = context;
        this.colorCodes = colorCodes;
    }

    public int getCount() {
        return this.colorCodes.length;
    }

    public Object getItem(int position) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on other input; "#FF0000" yields 0xFFFF0000.
        return Integer.valueOf(Color.parseColor(this.colorCodes[position]));
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    public long getItemId(int position) { return 0; }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShadowViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; its holder rides in the view's
        // tag so later calls skip findViewById.
        if (convertView == null) {

            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shadowlst_item, parent, false);
            viewHolder = new ShadowViewHolder();
            viewHolder.swatch = (ImageView) convertView.findViewById(R.id.grid_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShadowViewHolder) convertView.getTag();
        }
        viewHolder.swatch.setBackgroundColor(Color.parseColor(this.colorCodes[position]));

        return convertView;
    }


    public class ShadowViewHolder {
        ImageView swatch;


        public ShadowViewHolder() {
        }
    }
}
