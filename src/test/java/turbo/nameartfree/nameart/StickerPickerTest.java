/*
 * Checks the sticker picker's tab pages. Tab i shows the images of asset folder FOLDERS[i], one
 * grid item per file, and every file must decode. Tapping an item puts that image's bitmap in
 * SharedImageData.stickerBitmap, sets RESULT_OK and finishes. showPage is also used by
 * TextFragmentTest.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {
    /**
     * The order must match the tabs, since tab i is checked against FOLDERS[i]; tab 3 is Feathers,
     * which the tap test uses.
     */
    static final String[] FOLDERS = {"Butterfly", "Cool", "Couple", "Feathers", "Flower", "Giddy",
            "Heart", "Sticker1", "Strock", "Tatto", "Text", "Writting"};

    /** Selects the tab and gives its page's view; the pager also keeps the next page alive. */
    static View showPage(Activity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tests rely on getItem(tab) giving a fragment whose view already exists; otherwise
        // getView is null and later lookups throw.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /**
     * Gives the grid on the selected tab's page.
     */
    static GridView openPage(Activity activity, int tab) {
        return showPage(activity, tab).findViewById(R.id.gridView);
    }

    @Test
    public void tapOnStickerReturnsItsBitmap() throws Exception {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        GridView grid = openPage(activity, 3);
        // The expected image is the second file in Feathers, decoded straight from the assets.
        String name = activity.getAssets().list("Feathers")[1];
        Bitmap expected = BitmapFactory.decodeStream(activity.getAssets().open("Feathers/" + name));
        // Cleared first, so a non-null value can only come from this click.
        SharedImageData.stickerBitmap = null;
        grid.performItemClick(null, 1, 0);
        // sameAs compares size, config and pixels, not identity.
        assertTrue(SharedImageData.stickerBitmap.sameAs(expected));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyPageListsImagesOfItsFolder() throws Exception {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        for (int tab = 0; tab < FOLDERS.length; tab++) {
            String[] names = activity.getAssets().list(FOLDERS[tab]);
            assertTrue(FOLDERS[tab], names.length > 0);
            // The grid count must equal the folder's file count, and the folder must not be empty.
            assertEquals(FOLDERS[tab], names.length, openPage(activity, tab).getAdapter().getCount());
            for (String name : names) {
                assertNotNull(name, BitmapFactory.decodeStream(activity.getAssets().open(FOLDERS[tab] + "/" + name)));
            }
        }
    }
}
