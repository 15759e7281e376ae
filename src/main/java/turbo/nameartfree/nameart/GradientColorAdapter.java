/*
 * Builds one swatch per int colour, drawing a shape-drawable square and overlaying a selection
 * marker on the item whose position equals SharedImageData.selectedPosition. getView creates a new
 * container, swatch and marker on every call instead of reusing convertView, and the container,
 * swatch, marker and drawable fields only hold the views from the latest call.
 */
package turbo.nameartfree.nameart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class GradientColorAdapter extends BaseAdapter {
    static ArrayList<ImageView> imageViews = new ArrayList();
    Context context;
    int[] colors;

    GradientDrawable swatchDrawable;
    ImageView swatchView;
    RelativeLayout container;
    ImageView selectedMarker;

    public GradientColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    public int getCount() {
        return this.colors.length;
    }

    public Object getItem(int position) {
        // Boxes the raw ARGB int; getView unboxes it again for setColor.
        return Integer.valueOf(this.colors[position]);
    }

    public long getItemId(int position) {
        // Ids equal positions, so they are unique and stable as long as the colors array stays the
        // same.
        return position;
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    public View getView(int position, View convertView, ViewGroup parent) {
       container=new RelativeLayout(this.context);
        container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // This padding and the 70 by 70 size below are raw pixels, not dp.
        container.setPadding(4, 4, 4, 4);

        swatchView = new ImageView(this.context);
        selectedMarker = new ImageView(this.context);
        // Each swatch mutates its own copy, so setColor recolours no other swatch.
        swatchDrawable = (GradientDrawable) this.context.getResources().getDrawable(R.drawable.rectangleshape).mutate();

        // The marker shows only for the matching position; with the default Color.BLACK no item
        // matches.
        if (SharedImageData.selectedPosition == position) {
            selectedMarker.setBackgroundResource(R.drawable.select_arrow);
        } else {
            selectedMarker.setVisibility(View.GONE);
        }

        swatchDrawable.setColor(((Integer) getItem(position)).intValue());

        swatchView.setBackgroundDrawable(this.swatchDrawable);


        // Swatch and marker share this one params object, both centred in the container, so the
        // marker, added second, is drawn over the swatch.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(70,70);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        selectedMarker.setLayoutParams(params);
        swatchView.setLayoutParams(params);


        container.addView(swatchView);
        container.addView(selectedMarker);
        return container;
    }

}
