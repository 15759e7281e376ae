// Stand-in for the support library's FragmentPagerAdapter: getItem(int) page, getCount(), getPageTitle(int).
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.manager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View instantiateItem(ViewGroup container, int position) {
        return manager.show(getItem(position), container);
    }
}
