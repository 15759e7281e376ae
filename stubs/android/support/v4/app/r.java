// Stand-in for the support library's FragmentPagerAdapter (obfuscated name r): a(int) page, b() count, c(int) title.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class r {
    private final n manager;

    public r(n fm) {
        this.manager = fm;
    }

    public abstract i a(int position);

    public abstract int b();

    public CharSequence c(int position) {
        return null;
    }

    public View instantiateItem(ViewGroup container, int position) {
        return manager.show(a(position), container);
    }
}
