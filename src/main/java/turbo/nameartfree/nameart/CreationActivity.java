/*
 * Shows a grid of every entry in the app-named folder on external storage, and opens a tapped one
 * in CreationFullImageActivity. onCreate sets up the global ImageLoader and the display options,
 * then runs LoadImagesTask. Its doInBackground fills imagePaths off the main thread, and its
 * onPostExecute builds a GalleryAdapter from that list and wires the tile clicks. A click stores
 * the tile index in selectedPosition and starts the viewer with request code 101. A RESULT_OK
 * return from the viewer then removes that index from the adapter.
 */
package turbo.nameartfree.nameart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

public class CreationActivity extends Activity {
    GalleryAdapter gridAdapter;
    GridView gridView;
    DisplayImageOptions displayOptions;
    ArrayList<String> imagePaths;
    /**
     * Set by loadImagePaths as a side effect, in the same order as the returned path list.
     */
    File[] imageFiles;
    ImageButton backButton;
    int selectedPosition = -1;

    /**
     * The newest queued load requests run first (LIFO), only one decoded size per image is kept in
     * memory, and disk-cache file names are MD5 hashes of the image URIs. Calling init again on an
     * already initialised ImageLoader keeps the first configuration.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(3)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Creates the folder if it is missing, then returns the absolute path of every entry in
     * listFiles order, which is unspecified, with no filter by file type. Any exception, including
     * the NullPointerException from listFiles returning null on an I/O error, yields an empty
     * list.
     */
    public ArrayList<String> loadImagePaths() {
        ArrayList<String> imagePathsData = new ArrayList<String>();
        try {

            File f = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
            if (!f.exists()) {
                f.mkdirs();
            }

            if (f.isDirectory()) {
                imageFiles = f.listFiles();
                for (int i = 0; i < this.imageFiles.length; i++) {
                    imagePathsData.add(this.imageFiles[i].getAbsolutePath());
                }
            }
        } catch (Exception e) {
            // Clearing drops any paths gathered before the failure, so callers get all or nothing.
            imagePathsData.clear();
        }
        return imagePathsData;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when a tile is opened.
        // selectedPosition stays -1 until a tile has been clicked.
        if (requestCode == 101 && resultCode == RESULT_OK && this.selectedPosition != -1 && this.gridAdapter != null) {
            // The index is the one recorded at click time; the folder is not listed again here.
            this.gridAdapter.removeItem(this.selectedPosition);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The index is reset so a result arriving before any tile click cannot remove an item.
        this.selectedPosition = -1;
        initImageLoader(getApplicationContext());
        // Resource id 0 means nothing is shown while loading, green marks an empty URI and black a
        // failed load. RGB_565 decodes at 2 bytes per pixel instead of 4 and drops alpha, halving
        // the memory of each thumbnail.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(new ColorDrawable(Color.GREEN)).showImageOnFail(new ColorDrawable(Color.BLACK)).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        setContentView(R.layout.activity_save_images_show);
        new AdManager().loadBannerAd((AdView) findViewById(R.id.adView));
        this.backButton = (ImageButton) findViewById(R.id.btn_back_image);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CreationActivity.this.onBackPressed();
            }
        });
        this.gridView = (GridView) findViewById(R.id.gridView1);
        // executeOnExecutor only exists from Honeycomb on, where plain execute runs tasks one at a
        // time; the thread pool keeps this load from queueing behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new LoadImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new LoadImagesTask().execute(new Void[0]);
        }
    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Shown in onPreExecute and dismissed in showGrid on the main thread.
         */
        ProgressDialog progressDialog;

        /**
         * Runs on the worker thread and only fills imagePaths. The returned false is passed to
         * super.onPostExecute and otherwise unused.
         */
        protected Boolean loadPathsInBackground(Void... params) {
            CreationActivity.this.imagePaths = CreationActivity.this.loadImagePaths();
            return false;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(CreationActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            this.progressDialog.setMessage("Please Wait...");
            this.progressDialog.show();
        }

        @SuppressLint({"NewApi"})
        protected void showGrid(Boolean result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            try {
                if (CreationActivity.this.imagePaths != null && CreationActivity.this.imagePaths.size() >= 0) {
                    CreationActivity.this.gridAdapter = new GalleryAdapter(CreationActivity.this, CreationActivity.this.imagePaths);
                    CreationActivity.this.gridView.setAdapter(CreationActivity.this.gridAdapter);
                    CreationActivity.this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The index must be stored before launching so onActivityResult knows
                            // which tile to remove.
                            CreationActivity.this.selectedPosition = i;
                            Intent ia = new Intent(CreationActivity.this.getApplicationContext(), CreationFullImageActivity.class);
                            // The extra named imageID carries the adapter's path string for the
                            // tile, not a numeric id.
                            ia.putExtra("imageID", CreationActivity.this.gridAdapter.getItemPath(i));
                            CreationActivity.this.startActivityForResult(ia, 101);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }

        @Override
        @SuppressLint({"NewApi"})
        protected void onPostExecute(Boolean result) {
            showGrid(result);
        }

        /**
         * AsyncTask calls this on a background thread; the work is delegated to
         * loadPathsInBackground.
         */
        protected Boolean doInBackground(Void... paramVarArgs) {


            return loadPathsInBackground(paramVarArgs);
        }
    }

}
