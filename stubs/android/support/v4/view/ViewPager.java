// Stand-in for the support library's ViewPager: a plain container that shows one page at a time.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.r;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.a.a.a.b_2;

public class ViewPager extends FrameLayout {
    private r adapter;
    private int currentItem;
    private b_2 transformer;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(r adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public r getAdapter() {
        return adapter;
    }

    public void a(boolean reverseDrawingOrder, b_2 transformer) {
        this.transformer = transformer;
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        removeAllViews();
        View page = adapter.instantiateItem(this, item);
        addView(page);
        if (transformer != null) {
            transformer.a(page, 0f);
        }
    }
}
