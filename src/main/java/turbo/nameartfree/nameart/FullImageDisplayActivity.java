/*
 * Shows the picture held in SharedImageData.originalBitmap and offers saving and sharing it. Save
 * runs an AsyncTask that captures the image view on the UI thread, writes it in the background as
 * a PNG into a folder named after the app on external storage, registers it with MediaStore, then
 * returns to MainActivity and shows an ad. Share captures the view into
 * SharedImageData.originalBitmap, writes it to a fixed temp file in the background, and opens a
 * share chooser for that file.
 */
package turbo.nameartfree.nameart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class FullImageDisplayActivity extends Activity {
	
	ImageView imageView;
	
	ImageButton backButton, saveButton, shareButton;
	
	ProgressDialog progressDialog;
	
	File savedFile;
	
	Uri shareUri, savedUri;
	
	Bitmap bitmap;	
	
	String appName;	
	
	AdManager adManager;
	
	boolean useThreadPool = false;
	
	/**
	 * Adds the written file to the image MediaStore by path so galleries list it; any failure is
	 * swallowed and the save still reports success.
	 */
	private void insertIntoMediaStore(File file){
        try{
            ContentValues values = new ContentValues();  
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");       
            ContentResolver cr = getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);       
        }catch(Exception e){}
    }
	
	private Boolean saveBitmapToFile(){  
        // The same temp file every time, overwritten on each share.
        savedFile = new File(Environment.getExternalStorageDirectory(), SharedImageData.tempImageName);

        if(savedFile.exists()){
        	savedFile.delete();
        }
        
        FileOutputStream fos;
        try{
        	
        	// The share button captured originalBitmap from the view on the UI thread.
        	savedUri = Uri.parse("file://" + savedFile.getPath());
        	
        	fos = new FileOutputStream(savedFile);
        	try {
        		// PNG is lossless, so the quality argument 70 is ignored.
        		SharedImageData.originalBitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
        		fos.flush();
        	} finally {
        		fos.close();
        	}
	       
        	return true;
        	
        }catch(Exception e){
			 // Any write error returns false, which doInBackground turns into a null result.
			 e.printStackTrace();
			 return false;
		}
        
        
	}

	private Boolean saveImageToGallery() 
	{
		// Target folder: the external storage root plus the app name string.
		String extStorageDirectory 
		= Environment.getExternalStorageDirectory().getAbsolutePath() 
		+ "/" + getResources ().getString(R.string.app_name);
		
		File dir = new File(extStorageDirectory);
		
		// savedUri points at the folder here, not the file; a later share sets it again before
		// using it.
		savedUri = Uri.parse("file://" + dir.getPath());
        
		
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		
		// Names draw from only 10000 values, so a name already taken by an earlier save is drawn
		// again.
		int randomNum = new Random().nextInt(10000);
		
		String fileName = "Image-" + randomNum + ".png";
		File file = new File(dir, fileName);
		
	    while(file.exists())
	    {
	    	file = new File(dir, "Image-" + new Random().nextInt(10000) + ".png");
	    }
		
	    try
	    {
	    	// bitmap was captured from the view on the UI thread before this task started.
	    	FileOutputStream fos;
	    	
			fos = new FileOutputStream(file);
	    	try {
	    		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	    		fos.flush();
	    	} finally {
	    		fos.close();
	    	}
	    	
	    	// Registered only after the file is flushed and closed.
	    	insertIntoMediaStore(file);
	    	
	    	return true;
	    }
	    catch (Exception e)
	    {
			e.printStackTrace();
			return false;
		} 
	}
	
	/**
	 * Snapshot of the image view as currently drawn; the drawing cache bitmap is copied because
	 * turning the cache off afterwards releases it.
	 */
	public Bitmap captureBitmap(){
    	imageView.setDrawingCacheEnabled(true); 
    	imageView.refreshDrawableState();   
        imageView.buildDrawingCache();    
        Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.RGB_565);
        Bitmap orig = Bitmap.createBitmap(imageView.getDrawingCache());         
        imageView.setDrawingCacheEnabled(false);
        return orig;
    }
	
	@Override
	public void onBackPressed()
	{
		finish();							
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image_display);		
		
		adManager = new AdManager();
    	adManager.loadAd(this);
		
		appName = getResources ().getString(R.string.app_name);
		imageView = (ImageView) findViewById(R.id.img);		
		backButton = (ImageButton) findViewById(R.id.back);
		saveButton = (ImageButton) findViewById(R.id.save);
		shareButton = (ImageButton) findViewById(R.id.share);
		
		// The view starts with the shared bitmap; captures later read back what the view draws.
		imageView.setImageBitmap(SharedImageData.originalBitmap);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				onBackPressed();				
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				new AsyncTask<Void, Void, Boolean>()
				{
					@SuppressLint("InflateParams")
					@Override
					protected void onPreExecute()
					{
						// The previous capture is recycled before a new one is built on the UI thread.
						if(bitmap != null)
						{
							bitmap.recycle();
							bitmap = null;
						}
						bitmap = captureBitmap();
						progressDialog = new ProgressDialog(FullImageDisplayActivity.this,
								ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
						progressDialog.setMessage("Please Wait...");
						progressDialog.show();
						super.onPreExecute();
					}
					@Override
					protected Boolean doInBackground(Void... params) 
					{
						return saveImageToGallery();
					}
					
					@Override
					protected void onPostExecute(Boolean result)
					{
						onSaveFinished(result);
					}
					
					protected void onSaveFinished(Boolean result)
					{
						// On failure the dialog is closed and the user stays on this screen.
						if (!result) {
							progressDialog.dismiss();
							Toast.makeText(getApplicationContext(), "Image could not be saved",
									Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(getApplicationContext(),
								"Image Successfully Saved In " + appName + "...!", 
								Toast.LENGTH_SHORT).show();
						
						progressDialog.dismiss();
						
						Intent intent = new Intent(FullImageDisplayActivity.this, MainActivity.class);
						// CLEAR_TOP with NEW_TASK brings back an existing MainActivity and closes
						// the activities above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						
						finish();
						
						// The ad is shown after this activity is finished and MainActivity
						// started.
						adManager.showAd();
					}
				}.execute();
			}
		});
		
		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) 
			{	
				SharedImageData.originalBitmap = captureBitmap();
				
				// useThreadPool is false, so the default serial executor runs the task.
				if(useThreadPool){
					
					 new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}	
				else{
					 
					 new ShareTask().execute();
				}	
			}
		});
        
    }
	
	private class ShareTask 
	extends AsyncTask<Void, Void, Bitmap> {
		
		@Override
		protected void onPreExecute() {
		
			try{
				
				captureBitmap();
			}
			catch(Exception e){
				
			}
			
			
		}
		

		@Override
		protected Bitmap doInBackground(Void... params) {

			// A failed write leaves no file to share, so the result is null.
			return saveBitmapToFile() ? SharedImageData.originalBitmap : null; 
		}

		@Override
		protected void onPostExecute(Bitmap resultBitmap){

			
			if (resultBitmap != null) {
				shareImage(resultBitmap);
			} else {
				Toast.makeText(getApplicationContext(), "Image could not be saved",
						Toast.LENGTH_SHORT).show();
			}

		}
		
		protected void shareImage(Bitmap resultBitmap){
			
			Intent intent = new Intent( Intent.ACTION_SEND);
			
			// Rebuilds a file URI from the path stored by saveBitmapToFile.
			shareUri = Uri.fromFile(new File(savedUri.getPath()));

			intent.setType("image/png");

			intent.putExtra(Intent.EXTRA_STREAM,shareUri);
			
			startActivity(Intent.createChooser(intent, "Share Image"));
		}
		
	}

}
