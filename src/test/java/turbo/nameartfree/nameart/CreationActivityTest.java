/*
 * Seeds the app-named folder on external storage with a red and a blue PNG, then opens the
 * creations grid. It waits until both tiles show bitmaps and checks that each tile is square and
 * shows its file's pixels. It then clicks the first tile, deletes that image on the full-image
 * screen, and feeds the result back so the grid drops the tile and its file.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {

    /**
     * True once the grid has a child at i and that ImageView holds a bitmap; tiles fill in
     * asynchronously, so waitFor polls this.
     */
    private static boolean shows(GridView grid, int i) {
        return grid.getChildCount() > i
                && ((ImageView) grid.getChildAt(i)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void tilesShowSavedImagesAndDeletingOneDropsFileAndTile() throws Exception {
        // The same folder the full-image screen saves into, named after the app_name string.
        File dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        dir.mkdirs();
        int[] colours = {Color.RED, Color.BLUE};
        for (int colour : colours) {
            Bitmap image = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
            image.eraseColor(colour);
            // Each file is named by its colour int, for example Color.RED gives "-65536.png", so
            // the two names never clash.
            try (FileOutputStream out = new FileOutputStream(new File(dir, colour + ".png"))) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        GridView grid = creations.findViewById(R.id.gridView1);
        FullImageDisplayActivityTest.waitFor(() -> shows(grid, 0) && shows(grid, 1));
        GalleryAdapter tiles = (GalleryAdapter) grid.getAdapter();
        assertEquals(2, tiles.getCount());
        for (int i = 0; i < 2; i++) {
            ImageView tile = (ImageView) grid.getChildAt(i);
            assertEquals(tile.getWidth(), tile.getHeight());
            // Compares against the file behind each position via getItemPath, so the check holds
            // whatever order the adapter lists the files in.
            int saved = BitmapFactory.decodeFile(tiles.getItemPath(i)).getPixel(0, 0);
            assertEquals(saved, ((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(0, 0));
        }

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(creations).getNextStartedActivityForResult();
        // The tile opens the full-image screen for a result under request code 101, with the file
        // path in the "imageID" extra.
        assertEquals(101, open.requestCode);
        String path = open.intent.getStringExtra("imageID");
        assertEquals(tiles.getItemPath(0), path);
        CreationFullImageActivity full =
                Robolectric.buildActivity(CreationFullImageActivity.class, open.intent).setup().get();
        full.findViewById(R.id.delete).performClick();
        assertFalse(new File(path).exists());
        assertTrue(full.isFinishing());
        // Hands the full screen's result code back to the grid's onActivityResult; afterwards one
        // tile remains and it points at the other file.
        shadowOf(creations).receiveResult(open.intent, shadowOf(full).getResultCode(), null);
        assertEquals(1, tiles.getCount());
        assertNotEquals(path, tiles.getItemPath(0));
    }
}
