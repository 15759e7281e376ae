/*
 * Screen with two swipeable tabs, Fancy and Text, each backed by a fragment; the tab labels are
 * the titles given to addFragment, which setupWithViewPager reads through getPageTitle.
 */
package turbo.nameartfree.nameart;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class TexttypeActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_texttype);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TexttypePagerAdapter adapter = new TexttypePagerAdapter(getSupportFragmentManager());
        // The order of these calls sets the tab order, Fancy first.
        adapter.addFragment(new FancyFontFragment(), "Fancy");
        adapter.addFragment(new TextFragment(), "Text");
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new com.a.a.a.b_2());
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * addFragment appends a fragment and its title together, so getItem and getPageTitle share
     * indexes and getCount covers both lists.
     */
    class TexttypePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TexttypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance added earlier; FragmentPagerAdapter calls this only when the
            // FragmentManager does not already hold that page's fragment.
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
