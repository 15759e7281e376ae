package turbo.nameartfree.nameart;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.r;
import android.support.v4.view.ViewPager;
import android.support.v7.app.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab picker, Fancy fonts and Text, with titles shown as tab labels.
 */
public class TexttypeActivity extends c {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f().b();
        setContentView(R.layout.activity_texttype);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TexttypePagerAdapter adapter = new TexttypePagerAdapter(e());
        adapter.addFragment(new FancyFontFragment(), "Fancy");
        adapter.addFragment(new TextFragment(), "Text");
        viewPager.setAdapter(adapter);
        viewPager.a(true, new com.a.a.a.b_2());
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Parallel fragment and title lists, kept the same length by addFragment.
     */
    class TexttypePagerAdapter extends r {
        private final List<i> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TexttypePagerAdapter(n fm) {
            super(fm);
        }

        @Override
        public i a(int position) {
            return this.fragments.get(position);
        }

        public void addFragment(i fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int b() {
            return this.fragments.size();
        }

        @Override
        public CharSequence c(int position) {
            return this.titles.get(position);
        }
    }
}
