/*
 * Steps through the letters in DisplayActivity.textLetters one at a time, showing each letter's
 * mask image (stickerView) over a background image (canvasView) that the user can drag, pinch and
 * rotate. Each Done press captures the whole edit frame into editHistory and shows the next
 * letter. After the last letter, every capture has its letter mask cut out with DST_OUT and a
 * default overlay added with ADD, and the results are appended to the static bitmapList before the
 * activity finishes with RESULT_OK. The background starts as a drawable and can be replaced from
 * the camera (request 5) or the gallery (request 6). stickerIndex, advanced only by addSticker,
 * ties the display, the captures and the final composition together.
 */
package turbo.nameartfree.nameart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Cruze_AddText extends Activity {
	
	public static Bitmap overlayBitmap, combinedBitmap;
	
	/**
	 * Holds one composite per letter, in letter order; it is static so the caller can read it
	 * after this activity finishes, and onCreate replaces it with an empty list on each launch.
	 */
	public static ArrayList<Bitmap> bitmapList;
	
	/**
	 * Starting background, decoded in onCreate and used until a camera or gallery image replaces
	 * baseBitmap.
	 */
	public static Bitmap defaultBitmap;
	
	String currentItem, currentName;
	
	int screenWidth, maxHeight;
	
	FrameLayout editLayout;
	
	/**
	 * Counts the letters shown so far, which is also the index in textLetters of the next letter
	 * to show.
	 */
	int stickerIndex = 0;
	
	ImageView canvasView, stickerView, doneButton, galleryButton, cameraButton;
			
	Matrix stickerMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	
	private float rotationAngle = 0f;
    
    int mode = 0;
    
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    
    private float[] tempPoints = null;
    
    private float oldDist = 0f;
    
    
    float scale = 1f;
	
	Bitmap baseBitmap, pickedBitmap, scaledSticker, editBitmap, scaledBase;
	
	Uri imageUri;
	
	private File imageFile;
	
	/**
	 * One capture of editLayout per Done press; entry i is the frame for textLetters entry i,
	 * which the final loop relies on.
	 */
	ArrayList<Bitmap> editHistory;
	
    /**
     * Shows the letter at stickerIndex: the current background is rescaled for canvasView, the
     * letter's mask is decoded from a drawable looked up by name, and both views plus their frame
     * are sized to twice the mask so they overlap exactly.
     */
    public void addSticker(){
    	
    	Bitmap emptyMask = Bitmap.createBitmap(1000,1000, Bitmap.Config.ARGB_8888);
    	
    	// Rescaled on every call so a background picked while a letter is on screen also shows for
    	// the following letters; 1000x1000 is forced whatever the source aspect ratio.
    	scaledBase = Bitmap.createScaledBitmap(baseBitmap, 1000, 1000, false);
    	
    	// The drawable name is maskPrefix followed by the letter string, resolved at run time
    	// through getIdentifier.
    	final int maskID = getResources().getIdentifier(getPackageName() + ":drawable/"
    			+ SharedImageData.maskPrefix + DisplayActivity.textLetters.get(stickerIndex), null, null);
    	
		Bitmap decodedMask = BitmapFactory.decodeResource(getResources(), maskID);
		
		Bitmap filledMask = Bitmap.createBitmap(emptyMask);
		
		// Example: a 200x150 mask makes the frame and both views 400x300, the same size
		// DoneClickListener later scales the mask to, so the captured frame and the mask line up
		// at the origin.
		editLayout.setLayoutParams(new LinearLayout.LayoutParams
				(decodedMask.getWidth()*2, decodedMask.getHeight()*2));
		
		FrameLayout.LayoutParams layoutParams = 
				new FrameLayout.LayoutParams(decodedMask.getWidth()*2, decodedMask.getHeight()*2);
		
		canvasView.setLayoutParams(layoutParams);
		
		stickerView.setLayoutParams(layoutParams);
		
		stickerView.setImageBitmap(decodedMask);
		
		canvasView.setImageBitmap(scaledBase);
		
    	// Incremented after the views are set up, so it now equals the number of letters shown and
    	// points at the next one.
    	stickerIndex++;
    }
    
    /**
     * Renders editLayout, with the background as moved by the user and the letter on top, into a
     * bitmap; the capture is handed over through the editBitmap field, not the return value, and
     * DoneClickListener reads that field right after the call.
     */
    public Bitmap captureEditLayer(){
    	
    		editLayout.postInvalidate();
    		editLayout.setDrawingCacheEnabled(true);
    		editLayout.buildDrawingCache();
            // Copied because destroyDrawingCache releases the cache bitmap.
            editBitmap = Bitmap.createBitmap(editLayout.getDrawingCache());  
             editLayout.destroyDrawingCache();
        return null;  
    	
        }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
		
		// A cancelled pick or capture is ignored and the current background stays.
		if (resultCode == RESULT_OK){
			
			switch(requestCode){
			
			case 5:
					
				// Request 5 is the camera: the photo was written to imageFile through
				// EXTRA_OUTPUT, so it is read back from that file, bounded by the screen size, and
				// turned upright.
				pickedBitmap = ImageUtils.decodeSampledFile(imageFile, screenWidth, maxHeight);
				
				pickedBitmap = ImageUtils.correctOrientation(imageFile, pickedBitmap);
				
				// Mutable ARGB_8888 copy of the decoded image, made before scaling.
				pickedBitmap = pickedBitmap.copy(Bitmap.Config.ARGB_8888, true);
				
	    		// Replaces the background at once; addSticker rescales it again for the next
	    		// letter.
	    		baseBitmap = Bitmap.createScaledBitmap(pickedBitmap, 1000, 1000, false);

	    		canvasView.setImageBitmap(baseBitmap);
	    		
    				break;
    				
			case 6:
				
				imageUri = imageIntent.getData();
				
				try {
					// Request 6 is the gallery: the chosen image is read through its content URI,
					// bounded by the screen width only.
					pickedBitmap = ImageUtils.decodeSampledUri(getApplicationContext(), imageUri, screenWidth);
					
					pickedBitmap = pickedBitmap.copy(Bitmap.Config.ARGB_8888, true);
					
		    		baseBitmap = Bitmap.createScaledBitmap(pickedBitmap, 1000, 1000, false);

		    		canvasView.setImageBitmap(baseBitmap);
					
				} catch (IOException e) {
					
					// On a read error the stack trace is logged and the previous background stays.
					e.printStackTrace();
				}

				break;	
			
			}
		}

	}
    
    class DoneClickListener implements View.OnClickListener{

		@SuppressLint("NewApi") @Override
		public void onClick(View v) {
			
			// Before the delayed first letter is shown there is nothing to capture.
			if (stickerIndex == 0) return;
			
			captureEditLayer();
			
			editHistory.add(editBitmap);
			
			// Example with three letters: InitRunnable shows the first (stickerIndex 1); Done
			// captures frame 1 and shows letter 2 (index 2); Done captures frame 2 and shows
			// letter 3 (index 3); the third Done captures frame 3 and, with 3 == 3, composes all
			// three.
			int textNum = DisplayActivity.textLetters.size();
			
			if(stickerIndex == textNum){
				
				// Walks the captures in order, pairing each with the letter of the same index to
				// rebuild its mask.
				for(int i = 0;i<editHistory.size();i++){
					
					String textLetter = DisplayActivity.textLetters.get(i);
					
					Bitmap capturedLayer = editHistory.get(i);
					
					final int maskID = getResources().getIdentifier(getPackageName() + ":drawable/"
			    			+ SharedImageData.maskPrefix + textLetter, null, null);
			    	
					Bitmap decodedMask = BitmapFactory.decodeResource(getResources(), maskID);
					
					// Doubled like the on-screen layout in addSticker, so the mask matches the
					// captured frame pixel for pixel.
					scaledSticker = Bitmap.createScaledBitmap
							(decodedMask, decodedMask.getWidth()*2, decodedMask.getHeight()*2, false);
					
					Bitmap firstLayer = Bitmap.createBitmap(scaledSticker.getWidth(),
							scaledSticker.getHeight(), Bitmap.Config.ARGB_8888);
					
					Canvas canvas = new Canvas(firstLayer);
					
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					
					// cut the letter mask out of the captured layer
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
					
					canvas.drawBitmap(capturedLayer, 0, 0, null);
					
					canvas.drawBitmap(scaledSticker, 0, 0, paint);
					
					paint.setXfermode(null);
					
					overlayBitmap = firstLayer;
					
					// The same default overlay drawable, found by name, is used for every letter.
					final int stickerID = getResources().getIdentifier(getPackageName() + ":drawable/"
			    			+ SharedImageData.defaultTypeName, null, null);
			    	
					Bitmap stickerDst = BitmapFactory.decodeResource(getResources(), stickerID);
					
					scaledSticker = Bitmap.createScaledBitmap
							(stickerDst, stickerDst.getWidth()*2, stickerDst.getHeight()*2, false);
					
					// This layer is sized to the doubled overlay, not to the letter; the cut-out
					// letter is drawn into its top-left corner and clipped by its bounds.
					Bitmap secondLayer = Bitmap.createBitmap(scaledSticker.getWidth(),
							scaledSticker.getHeight(), Bitmap.Config.ARGB_8888);
					
					Canvas canvas2 = new Canvas(secondLayer);
					
					Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
					
					// add the default overlay on top of the cut-out letter
					paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
					
					canvas2.drawBitmap(overlayBitmap, 0, 0, null);
	
					canvas2.drawBitmap(scaledSticker, 0, 0, paint2);
	
					paint2.setXfermode(null);
					
					combinedBitmap = secondLayer;
					
					bitmapList.add(combinedBitmap);
					
				}
				
				// The intent carries no data; the results reach the caller through the static
				// bitmapList.
				Intent returnIntent = new Intent();
				
				setResult(RESULT_OK, returnIntent);
				
                finish();
								
			}
			else{
				
				// Not the last letter yet: the next one is shown on the same background.
				Cruze_AddText.this.addSticker();
			}			
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		setContentView(R.layout.textltr);
		
		super.onCreate(savedInstanceState);
		
		Context context = getApplicationContext();
	    Resources resources = context.getResources();
	    DisplayMetrics displayMetrics = resources.getDisplayMetrics();

	    screenWidth = displayMetrics.widthPixels;
	    // Height bound for decoding camera photos: 100 pixels less than the screen height.
	    maxHeight = displayMetrics.heightPixels - 100;
		
		// Temp file the camera writes to and request 5 reads from: external storage when mounted,
		// otherwise the app's private files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			imageFile = new File(Environment.getExternalStorageDirectory(), 
					SharedImageData.tempImageName);
			
		} else {
			
			imageFile = new File(getFilesDir(), SharedImageData.tempImageName);
		} 
		
		editHistory = new ArrayList<Bitmap>();
		
		bitmapList = new ArrayList<Bitmap>();
		
		canvasView = (ImageView)findViewById(R.id.imageView1);
		
		// Only the background view gets the gesture listener, so drags, pinches and rotations
		// transform the picture while the letter view keeps its place.
		canvasView.setOnTouchListener(new ZoomRotateTouchListener(this));
		
		stickerView = (ImageView) findViewById(R.id.imageView2);
		
		doneButton = (ImageView)findViewById(R.id.button1);
		
		galleryButton = (ImageView)findViewById(R.id.btnG);
		
		cameraButton = (ImageView)findViewById(R.id.btnC);
		
		editLayout = (FrameLayout)findViewById(R.id.fledit);
		
		ImageView backButton = (ImageView)findViewById(R.id.btnBack);
		
		backButton.setOnClickListener(new BackClickListener());
		
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ut1);
		
		baseBitmap = defaultBitmap;
		
		Handler delayHandle = new Handler();
		
		// The first letter appears after a one-second delay; until then stickerIndex is 0 and Done
		// does nothing.
		delayHandle.postDelayed(new InitRunnable(), 1000);
		
		
		
		doneButton.setOnClickListener(new DoneClickListener());
		
		galleryButton.setOnClickListener(new GalleryClickListener());
		
		cameraButton.setOnClickListener(new CameraClickListener());
		
		
	}
	
	class InitRunnable implements Runnable{

		@Override
		public void run() {
			
			// currentItem and currentName both take the first letter, since stickerIndex is still
			// 0 here.
			Cruze_AddText.this.currentItem = DisplayActivity.textLetters.get(stickerIndex);
			
			Cruze_AddText.this.currentName = currentItem;
			
			Cruze_AddText.this.addSticker();
		
		}	
	}
    
    class CameraClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			// The full-size photo goes to imageFile rather than coming back in the result intent.
			imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
			
			startActivityForResult(imageIntent, 5);

		}
		
	}
    
    class GalleryClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			// Request code 6 routes the picked image to the gallery branch of onActivityResult.
			Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			imageIntent.setType("image/*");
			startActivityForResult(imageIntent, 6);

		}
		
	}
    
    class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			Cruze_AddText.this.onBackPressed();

		}
		
	}
    
    /**
     * Turns touches on an ImageView into changes to its image matrix: one finger drags, two
     * fingers pinch-zoom about their midpoint and rotate, and every event is then passed to a
     * GestureDetector for taps, flings and long presses.
     */
    @SuppressLint("NewApi") public class ZoomRotateTouchListener implements View.OnTouchListener {
		
		/**
		 * Accumulated transform, applied to the view after every event.
		 */
		private Matrix matrix = new Matrix();
		/**
		 * savedMatrix and the other gesture fields below shadow the outer fields of the same
		 * names; the gestures use only these.
		 */
		private Matrix savedMatrix = new Matrix();
		
		private static final int NONE = 0;
	    private static final int DRAG = 1;
	    private static final int ZOOM = 2;
	    
	    private int mode = NONE;
	    
	    private PointF startPoint = new PointF();
	    private PointF midPoint = new PointF();
	    
	    private float oldDist = 1f;
	    private float oldRotation = 0f;
	    private float newRotation = 0f;
	    
	    /**
	     * Only tested for null: non-null means a second finger went down and rotation may apply.
	     */
	    private float[] tempPoints = null;
		
		private final GestureDetector gestureDetector;
		
		Context context;
		
		ImageView imageView;
		
		public ZoomRotateTouchListener(Context context) {
			
			this.context = context;
			
			gestureDetector = new GestureDetector(context, new GestureListener(this));
		}
		
		/**
		 * Distance in pixels between the first two pointers.
		 */
		private float spacing(MotionEvent event) {
	        float x = event.getX(0) - event.getX(1);
	        float y = event.getY(0) - event.getY(1);
	        return (float)Math.sqrt(x * x + y * y);
	    }
		
		private void midPoint(PointF point, MotionEvent event) {
	        float x = event.getX(0) + event.getX(1);
	        float y = event.getY(0) + event.getY(1);
	        point.set(x / 2, y / 2);
	    }
		
		/**
		 * Angle of the line from pointer 1 to pointer 0, in degrees; e.g. pointers at (200,100)
		 * and (100,100) give 0, at (100,200) and (100,100) give 90.
		 */
		private float rotation(MotionEvent event) {
	        double deltaX = (event.getX(0) - event.getX(1));
	        double deltaY = (event.getY(0) - event.getY(1));
	        double radians = Math.atan2(deltaY, deltaX);
	        return (float)Math.toDegrees(radians);
	    }
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			imageView = (ImageView) v;
			
			// Masking strips the pointer index so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
			// for any finger.
			switch(event.getAction() & MotionEvent.ACTION_MASK)
	        {
	            case MotionEvent.ACTION_DOWN:
	                
	                // Every drag and pinch is computed from this snapshot plus the change since
	                // the gesture began, so errors don't build up across move events.
	                savedMatrix.set(matrix);
	                startPoint.set(event.getX(), event.getY());
	                mode = DRAG;
	                tempPoints = null;
	                break;
	            
	            case MotionEvent.ACTION_POINTER_DOWN:
	                
	                oldDist = spacing(event);
	                // Fingers closer than 10 pixels don't start a pinch, which keeps newDist /
	                // oldDist from dividing by a near-zero distance; mode stays DRAG then.
	                if (oldDist > 10f)
	                {
	                    savedMatrix.set(matrix);
	                    midPoint(midPoint, event);
	                    mode = ZOOM;
	                }
	                
	                // The rotation start angle is recorded even when the pinch threshold fails.
	                tempPoints = new float[4];
	                tempPoints[0] = event.getX(0);
	                tempPoints[1] = event.getX(1);
	                tempPoints[2] = event.getY(0);
	                tempPoints[3] = event.getY(1);
	                oldRotation = rotation(event);
	                break;
	            
	            case MotionEvent.ACTION_POINTER_UP:
	                // The finger left over drags on from the pinched matrix and its own position.
	                savedMatrix.set(matrix);
	                int rest = event.getActionIndex() == 0 ? 1 : 0;
	                startPoint.set(event.getX(rest), event.getY(rest));
	            // ACTION_POINTER_UP falls through to here, so lifting either finger ends the zoom.
	            case MotionEvent.ACTION_UP:
	                mode = NONE;
	                tempPoints = null;
	                break;
	            
	            case MotionEvent.ACTION_MOVE:
	                
	                if (mode == ZOOM)
	                {
	                	
	                    // Example: fingers 100 pixels apart at the start and 150 now scale the
	                    // saved matrix by 1.5 about the start midpoint.
	                    float newDist = spacing(event);
	                    
	                    if (newDist > 10f)
	                    {
	                        matrix.set(savedMatrix);
	                        float tScale = (newDist / oldDist);
	                        matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
	                    }
	                    
	            // Rotation by the angle change since the second finger went down; the break skips
	            // the drag code so a two-finger move never translates.
	            if (tempPoints != null && event.getPointerCount() == 2){
	                
	                        newRotation = rotation(event);
	                        float r = newRotation - oldRotation;
	                        float[] values = new float[9];
	                        matrix.getValues(values);
	                        float tx = values[2];
	                        float ty = values[5];
	                        float sx = values[0];
	                        // Pivot: the image's current translation plus half the view size
	                        // scaled by the matrix's x scale entry, used for both axes.
	                        matrix.postRotate(r, tx + (imageView.getWidth() / 2) * sx, ty + (imageView.getHeight() / 2) * sx);
	                        break;
	                    }
	                }
	                
	                // every move that is not a two-finger rotation drags the image
	                matrix.set(savedMatrix);
	                matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
	                break;
	        }
			
			// Applied on every event, even ones that changed nothing.
			imageView.setImageMatrix(matrix);
			
			// The detector's result is returned; since onDown returns true, ACTION_DOWN is
			// consumed and the view keeps receiving the rest of the gesture.
			return gestureDetector.onTouchEvent(event);
		}
		
		/**
		 * Forwards detected taps and flings to the hooks on the owning listener, and starts a
		 * system drag on long press.
		 */
		@SuppressLint("NewApi") private final class GestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnGestureListener {
			
			private ZoomRotateTouchListener listener;		

			public GestureListener(ZoomRotateTouchListener listener) {
				
				this.listener = listener;
			}
			
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				
				listener.onDoubleTapped();

				return true;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				
				try {
	                float diffY = e2.getY() - e1.getY();
	                float diffX = e2.getX() - e1.getX();
	                // The larger displacement picks the axis; a swipe needs over 100 pixels of
	                // travel and over 100 pixels per second along it. Example: dx 150, dy 40,
	                // velocityX 500 gives onSwipeRight.
	                if (Math.abs(diffX) > Math.abs(diffY)) {
	                    if (Math.abs(diffX) > 100
	                            && Math.abs(velocityX) > 100) {
	                        if (diffX > 0) {
	                            listener.onSwipeRight();
	                        } else {
	                            listener.onSwipeLeft();
	                        }
	                    }
	                } else {
	                    if (Math.abs(diffY) > 100
	                            && Math.abs(velocityY) > 100) {
	                        if (diffY > 0) {
	                            listener.onSwipeDown();
	                        } else {
	                            listener.onSwipeUp();
	                        }
	                    }
	                }
	            } catch (Exception exception) {
	            	
					exception.printStackTrace();
				}
				// Returns false even after a swipe is reported.
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				
		        // The drag shows a shadow of the last touched view and passes that view as local
		        // state; the clip data is empty.
		        ClipData dragData = ClipData.newPlainText("", "");
		        
		        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(imageView);
		        
		        imageView.startDrag(dragData, myShadow, imageView, 0);
		        
		        imageView.setVisibility(View.VISIBLE);
				
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				
				listener.onSingleTapped();
				
				return true;
			}
			
		}
		
		/**
		 * The hooks are empty here; a subclass can override them.
		 */
		public void onSwipeRight() {
	    }

	    public void onSwipeLeft() {
	    }

	    public void onSwipeUp() {
	    }

	    public void onSwipeDown() {
	    }

	    public void onDoubleTapped() {
	    }

	    public void onSingleTapped() {
	    }
		
	}

}
