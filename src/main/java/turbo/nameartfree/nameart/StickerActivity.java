/*
 * Sticker picker screen: a ViewPager of twelve sticker-category fragments under an icon-only tab
 * strip. onCreate fills StickerPagerAdapter in a fixed order, binds the TabLayout to the pager,
 * then sets each tab's icon from tabIcons by index, so adapter order and icon order must stay
 * matched. Category fragments such as ButterflyStickerFragment hand back a tapped sticker by
 * finishing this activity.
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

public class StickerActivity extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * One icon per page, indexed like the fragments added in onCreate: index 0 is the butterfly
     * page, index 11 the writing page.
     */
    int tabIcons[] = {R.drawable.butterfly, R.drawable.cool, R.drawable.couple, R.drawable.feathers, R.drawable.flower, R.drawable.giddy, R.drawable.heart, R.drawable.sticker1, R.drawable.strock, R.drawable.tatto, R.drawable.text,R.drawable.writting};

    /**
     * Expects exactly twelve tabs: getTabAt returns null for a missing index, so this must run
     * after setupWithViewPager with all twelve pages added.
     */
    public void setupTabIcons() {

        this.tabLayout.getTabAt(0).setIcon(this.tabIcons[0]);
        this.tabLayout.getTabAt(1).setIcon(this.tabIcons[1]);
        this.tabLayout.getTabAt(2).setIcon(this.tabIcons[2]);
        this.tabLayout.getTabAt(3).setIcon(this.tabIcons[3]);
        this.tabLayout.getTabAt(4).setIcon(this.tabIcons[4]);
        this.tabLayout.getTabAt(5).setIcon(this.tabIcons[5]);
        this.tabLayout.getTabAt(6).setIcon(this.tabIcons[6]);
        this.tabLayout.getTabAt(7).setIcon(this.tabIcons[7]);
        this.tabLayout.getTabAt(8).setIcon(this.tabIcons[8]);
        this.tabLayout.getTabAt(9).setIcon(this.tabIcons[9]);
        this.tabLayout.getTabAt(10).setIcon(this.tabIcons[10]);
        this.tabLayout.getTabAt(11).setIcon(this.tabIcons[11]);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_sticker);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        StickerPagerAdapter adapter = new StickerPagerAdapter(getSupportFragmentManager());
        // Titles are empty because the tabs show only icons; the order of these calls fixes the
        // tab order.
        adapter.addFragment(new ButterflyStickerFragment(), "");
        adapter.addFragment(new CoolStickerFragment(), "");
        adapter.addFragment(new CoupleStickerFragment(), "");
        adapter.addFragment(new FeathersFragment(), "");
        adapter.addFragment(new FlowerFragment(), "");
        adapter.addFragment(new GiddyFragment(), "");
        adapter.addFragment(new HeartFragment(), "");
        adapter.addFragment(new Sticker1Fragment(), "");
        adapter.addFragment(new StrockFragment(), "");
        adapter.addFragment(new TattoFragment(), "");
        adapter.addFragment(new TextStickerFragment(), "");
        adapter.addFragment(new WritingStickerFragment(), "");
        this.viewPager.setAdapter(adapter);
        this.viewPager.setPageTransformer(true, new com.a.a.a.b_2());
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager rebuilds the tabs from the adapter, so icons can only be set after
        // it, which is why setupTabIcons follows.
        this.tabLayout.setupWithViewPager(this.viewPager);
        setupTabIcons();
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both so index i of
     * each describes page i.
     */
    class StickerPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
