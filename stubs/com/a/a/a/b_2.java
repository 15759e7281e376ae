// Stand-in for a page-transformer library class (obfuscated name b_2): fades and slides a page by its offset from the centre.
package com.a.a.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public class b_2 implements ViewPager.PageTransformer {
    public void transformPage(View page, float position) {
        page.setAlpha(1 - Math.abs(position));
        page.setTranslationX(-position * page.getWidth());
    }
}
