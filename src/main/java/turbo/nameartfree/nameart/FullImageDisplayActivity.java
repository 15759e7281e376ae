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

/**
 * Shows SharedImageData.originalBitmap and lets the user save it to an app-named folder or share
 * it through a temp PNG.
 */
public class FullImageDisplayActivity extends Activity {
	
	ImageView imageView;
	
	ImageButton backButton, saveButton, shareButton;
	
	ProgressDialog progressDialog;
	
	File savedFile;
	
	Uri shareUri, savedUri;
	
	Bitmap bitmap;	
	
	String appName;	
	
	AdManager activityHelper;
	
	boolean useThreadPool = false;
	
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
        // Share always overwrites the same temp file, so each share replaces the previous image.
        savedFile = new File(Environment.getExternalStorageDirectory(), SharedImageData.tempImageName);

        if(savedFile.exists()){
        	savedFile.delete();
        }
        
        FileOutputStream fos;
        try{
        	
        	SharedImageData.originalBitmap = captureBitmap();
        	
        	Bitmap resizedBitmap = SharedImageData.originalBitmap;
        	
        	savedUri = Uri.parse("file://" + savedFile.getPath());
        	
        	fos = new FileOutputStream(savedFile);
        	// PNG is lossless, so the quality argument 70 has no effect.
        	resizedBitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
        	fos.flush();
        	fos.close();
	       
        	return true;
        	
        }catch(Exception e){
			 e.printStackTrace();
			 return false;
		}
        
        
	}

	private void saveImageToGallery() 
	{
		String extStorageDirectory 
		= Environment.getExternalStorageDirectory().getAbsolutePath() 
		+ "/" + getResources ().getString(R.string.app_name);
		
		File dir = new File(extStorageDirectory);
		
		savedUri = Uri.parse("file://" + dir.getPath());
        
		
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		
		// Names draw from only 10000 values, and an existing file with the same name is deleted,
		// so a later save can replace an earlier one.
		int randomNum = new Random().nextInt(10000);
		
		String fileName = "Image-" + randomNum + ".png";
		File file = new File(dir, fileName);
		
	    if(file.exists())
	    {
	    	file.delete();
	    }
		
	    try
	    {
	    	// The previous capture is recycled before a new one is built, so bitmap is never read
	    	// after this point except as the new capture.
	    	if(bitmap != null)
	    	{
	    		bitmap.recycle();
	    		bitmap = null;
	    	}
	    	
	    	imageView.setDrawingCacheEnabled(true);
	    	imageView.refreshDrawableState();   
	    	imageView.buildDrawingCache();
	    	
	    	bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.RGB_565);
	    	
	    	bitmap = Bitmap.createBitmap(imageView.getDrawingCache());   
	    	
	    	FileOutputStream fos;
	    	
			fos = new FileOutputStream(file);
	    	bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	    	fos.flush();
	    	fos.close();
	    	
	    	imageView.setDrawingCacheEnabled(false);
	    	
	    	insertIntoMediaStore(file);
	    	
	    }
	    catch (Exception e)
	    {
			e.printStackTrace();
		} 
	}
	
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
		
		activityHelper = new AdManager();
    	activityHelper.loadAd(this);
		
		appName = getResources ().getString(R.string.app_name);
		imageView = (ImageView) findViewById(R.id.img);		
		backButton = (ImageButton) findViewById(R.id.back);
		saveButton = (ImageButton) findViewById(R.id.save);
		shareButton = (ImageButton) findViewById(R.id.share);
		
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
				new AsyncTask<Void, Void, Void>()
				{
					@SuppressLint("InflateParams")
					@Override
					protected void onPreExecute()
					{
						progressDialog = new ProgressDialog(FullImageDisplayActivity.this,
								ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
						progressDialog.setMessage("Please Wait...");
						progressDialog.show();
						super.onPreExecute();
					}
					@Override
					protected Void doInBackground(Void... params) 
					{
						saveImageToGallery();
						return null;
					}
					
					@Override
					protected void onPostExecute(Void result)
					{
						onSaveFinished(result);
					}
					
					protected void onSaveFinished(Void result)
					{
						Toast.makeText(getApplicationContext(),
								"Image Successfully Saved In " + appName + "...!", 
								Toast.LENGTH_SHORT).show();
						
						progressDialog.dismiss();
						
						Intent intent = new Intent(FullImageDisplayActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						
						finish();
						
						activityHelper.showAd();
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
				
				// useThreadPool is false unless changed elsewhere, so shares run on the serial
				// AsyncTask executor.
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

			saveBitmapToFile();
		   

			return null; 
		}

		@Override
		protected void onPostExecute(Bitmap resultBitmap){

			
			shareImage(resultBitmap);

		}
		
		protected void shareImage(Bitmap resultBitmap){
			
			Intent intent = new Intent( Intent.ACTION_SEND);
			
			// savedUri is the one set by the most recent save or share, so sharing uses the path
			// written in doInBackground.
			shareUri = Uri.fromFile(new File(savedUri.getPath()));

			intent.setType("image/png");

			intent.putExtra(Intent.EXTRA_STREAM,shareUri);
			
			startActivity(Intent.createChooser(intent, "Share Image"));
		}
		
	}

}
