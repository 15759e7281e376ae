/*
 * Lets the user position the sticker from SharedImageData.stickerBitmap inside a square frame and
 * cut it to a shape mask from the assets folder "Shape". onCreate sizes the frame to a screenWidth
 * square, lists the mask files and previews the first one. Choosing a list item calls loadShape,
 * which records assetPath and shows an overlay in resultView. Dragging, pinching and rotating the
 * sticker edits an image matrix in onTouch. Next renders the frame, keeps only the area under the
 * chosen mask, stores the result back in SharedImageData.stickerBitmap and finishes with
 * RESULT_OK.
 */
package turbo.nameartfree.nameart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class ShapeActivity extends Activity implements View.OnTouchListener {
	public static int selectedShape;
	HorizontalListView listView;
	ImageButton backButton, nextButton;
	ImageView imageView, resultView;
	TextView titleText;
	AssetListAdapter adapter;
	/**
	 * Set by loadShape; Next reopens this same mask so the cut matches the preview.
	 */
	String assetPath;

	String[] shapeFiles;
	int screenWidth, screenHeight;
	FrameLayout frame;

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			onBackPressed();
		}
	}

	class NextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Crop current sticker and finish
			try {
				// Crop rectangle
				Bitmap cropped = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(cropped);
				// The frame was sized to a screenWidth square in onCreate, so this capture matches
				// cropped.
				Bitmap cropRef = captureView(frame);
				canvas.drawBitmap(cropRef, 0, 0, null);

				// Crop using the mask
				Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
				// DST_IN keeps the captured pixels only where the mask has alpha.
				mPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				Bitmap maskRef;
				// try-with-resources closes the asset stream even if decoding fails.
				try (InputStream stream = getAssets().open(assetPath)) {
					maskRef = BitmapFactory.decodeStream(stream);
				}
				// Scaled to the same square so the mask lines up pixel for pixel with the capture.
				maskRef = Bitmap.createScaledBitmap(maskRef, screenWidth, screenWidth, false);
				canvas.drawBitmap(maskRef, 0, 0, mPaint2);

				// Set back the result
				SharedImageData.stickerBitmap = cropped;

			} catch (IOException e) {
				// When the mask cannot be opened, the sticker is left unchanged and the activity
				// still returns RESULT_OK.
				e.printStackTrace();
			}

			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	class ShapeItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressLint("NewApi")
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// This local shadows the field; loadShape copies it into the field.
			String assetPath = "Shape/" + shapeFiles[i];
			try {
				loadShape(assetPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Non-null only after a second finger goes down; it gates rotation in pinch mode.
	 */
	float[] pointerCoords = null;

	float rotation = 0f;
	float startAngle = 0f;
	float angle = 0f;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private float savedScale = 0f;
	private float savedRotation = 0f;

	private String tag = getClass().getSimpleName();

	/**
	 * 0 means idle, 1 means one-finger drag, and 2 means two-finger pinch and rotate.
	 */
	private int mode = 0;

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spread when the pinch started; later spreads are divided by it to get the zoom ratio.
	 */
	float scale = 1f;

	/**
	 * Needs two pointers; returns degrees in -180..180. For example, fingers at (0,0) and
	 * (100,100) give -135.
	 */
	private float angleBetween(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	private void midpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);

		point.set(x / 2, y / 2);
	}

	/**
	 * Fingers at (0,0) and (30,40) give 50.
	 */
	private float distanceBetween(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return (float) Math.sqrt(x * x + y * y);
	}

	private String[] listShapes(String dir) throws IOException {
		return this.getAssets().list(dir);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Needs a laid-out view, because a width or height of zero makes createBitmap throw.
	 */
	public Bitmap captureView(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}

	boolean active = true;

	void loadShape(String assetPath) throws IOException {
		// Load corresponding shape image.
		this.assetPath = assetPath;

		// A white screenWidth square is the base of the preview overlay.
		Bitmap cropRef = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
		Canvas cref = new Canvas(cropRef);
		cref.drawColor(Color.WHITE);

		// Crop using the mask
		Bitmap cropped = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cropped);
		canvas.drawBitmap(cropRef, 0, 0, null);

		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_OUT clears the white wherever the mask is opaque, so the sticker shows through a
		// window in the mask's shape.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		Bitmap maskRef;
		try (InputStream stream = getAssets().open(assetPath)) {
			maskRef = BitmapFactory.decodeStream(stream);
		}
		maskRef = Bitmap.createScaledBitmap(maskRef, screenWidth, screenWidth, false);
		canvas.drawBitmap(maskRef, 0, 0, mPaint);

		resultView.setImageBitmap(cropped);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shape);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// Load shape list files
		try {
			shapeFiles = listShapes("Shape");
		} catch (IOException e) {
			e.printStackTrace();
		}

		imageView = findViewById(R.id.img);
		resultView = findViewById(R.id.img1);
		backButton = findViewById(R.id.back);
		nextButton = findViewById(R.id.next);
		titleText = findViewById(R.id.text);
		frame = findViewById(R.id.frame);

		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		frame.setLayoutParams(params);

		listView = (HorizontalListView) findViewById(R.id.horizontalListView);

		imageView.setImageBitmap(SharedImageData.stickerBitmap);
		backButton.setOnClickListener(new BackClickListener());
		nextButton.setOnClickListener(new NextClickListener());


		try {
			// An initial mask is loaded so assetPath is set even if the user never picks a shape.
			loadShape("Shape/shape_1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		adapter = new AssetListAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(shapeFiles)), "Shape");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShapeItemClickListener());

		imageView.setOnTouchListener(this);


	}


	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		ImageView im = (ImageView) view;
		// Masking strips the pointer index, so POINTER_DOWN and POINTER_UP match for any finger.
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Each move starts again from this snapshot, so the offset is the total from
				// startPoint and does not build up per event.
				savedMatrix.set(matrix);
				startPoint.set(motionEvent.getX(), motionEvent.getY());
				mode = 1;
				pointerCoords = null;
				break;
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends both drag and pinch until a new ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				mode = 0;
				pointerCoords = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == 1) {
					// Single touch drag
					matrix.set(savedMatrix);
					matrix.postTranslate(motionEvent.getX() - startPoint.x,
							motionEvent.getY() - startPoint.y);
				} else if (mode == 2 && motionEvent.getPointerCount() == 2) {
					float value = distanceBetween(motionEvent);
					matrix.set(savedMatrix);
					// Example: a start spread of 100 and a current spread of 150 scale by 1.5
					// about the midpoint captured at pinch start.
					if (value > 10f) {
						float scaledDiff = value / scale;
						matrix.postScale(scaledDiff, scaledDiff, midPoint.x,
								midPoint.y);
					}

					if (pointerCoords != null) {
						angle = angleBetween(motionEvent);
						float angleDiff = angle - startAngle;
						// Rotation pivots on the view's centre, not on the fingers' midpoint.
						matrix.postRotate(angleDiff, im.getMeasuredWidth() / 2,
								im.getMeasuredHeight() / 2);
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Spreads of 10 px or less do not enter pinch mode, avoiding a near-zero divisor
				// in the scale ratio.
				scale = distanceBetween(motionEvent);
				if (scale > 10f) {
					savedMatrix.set(matrix);
					midpoint(midPoint, motionEvent);
					mode = 2;
				}

				// Stored even when the spread was too small, but rotation only runs in mode 2.
				pointerCoords = new float[4];
				pointerCoords[0] = motionEvent.getX(0);
				pointerCoords[1] = motionEvent.getX(1);
				pointerCoords[2] = motionEvent.getY(0);
				pointerCoords[3] = motionEvent.getY(1);

				startAngle = angleBetween(motionEvent);
				break;
		}

		im.setImageMatrix(matrix);
		// Returning true keeps the stream of events for this view.
		return true;
	}
}
