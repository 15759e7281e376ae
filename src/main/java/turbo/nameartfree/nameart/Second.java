/*
 * Lets the user erase parts of the bitmap taken from CropActivity.sharedBitmap by drawing strokes
 * with a blurred DST_IN paint. onSizeChanged must run first: it binds canvas to a fresh
 * editedBitmap holding the base image. Touch events build currentPath through startPath,
 * extendPath and finishPath. onDraw replays every stored path onto that off-screen canvas and then
 * draws editedBitmap. While a finger is down it also draws a round magnifier of editedBitmap.
 * baseBitmap and editedBitmap are static, so all instances share them.
 */
package turbo.nameartfree.nameart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Eraser view: strokes are drawn into editedBitmap, a copy of baseBitmap, and undo or redo
 * rebuilds editedBitmap from baseBitmap before replaying the kept paths.
 */
public class Second extends View {
	private float mX, mY;
	/**
	 * Minimum movement in pixels, on either axis, before extendPath adds a segment.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	static Bitmap baseBitmap;
	static Bitmap editedBitmap;
	Paint paint;
	public ArrayList<Path> paths;
	public ArrayList<Path> undonePaths;
	Path currentPath;
	int viewWidth;
	int viewHeight;
	int bitmapWidth;
	int bitmapHeight;
	/**
	 * Off-screen canvas bound to editedBitmap; it is only created in onSizeChanged, undo and redo.
	 */
	Canvas canvas;
	int defaultSize = 0;
	BitmapShader shader;
	Matrix matrix;
	Paint shaderPaint;
	/**
	 * True between ACTION_DOWN and ACTION_UP; onDraw draws the magnifier only while it is set.
	 */
	Boolean touching = false;
	int touchX = 0;
	int touchY = 0;

	public Second(Context context, AttributeSet attrs) {

		super(context, attrs);
		Log.v("Panel", ">>>>>>");

		paths = new ArrayList<Path>();
		undonePaths = new ArrayList<Path>();

		setFocusable(true);
		currentPath = new Path();
		paint = new Paint();
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(android.R.color.transparent);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(30);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// A radius-10 blur softens the stroke edge.
		paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
		paint.setAntiAlias(true);
		// The list always ends with the path in progress, so undo and redo work on the strokes
		// before it.
		paths.add(currentPath);

		defaultSize = 50;
	}



	private void startPath(float x, float y) {
		// currentPath is already the last entry of paths, so it is reset in place rather than
		// added again.
		currentPath.reset();
		currentPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	private void extendPath(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Small jitter is dropped. From (100,100), a move to (102,103) is ignored, while a move to
		// (105,101) adds a curve ending at (102.5,100.5).
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// The previous point is the control point and the midpoint is the end, which gives a
			// smooth curve; finishPath's lineTo adds the last half segment.
			currentPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;

		}
	}

	/**
	 * The finished stroke is drawn once into editedBitmap, then a fresh empty path is appended for
	 * the next stroke.
	 */
	private void finishPath() {
		// Closes the gap from the last midpoint to the last accepted point.
		currentPath.lineTo(mX, mY);
		canvas.drawPath(currentPath, paint);
		currentPath = new Path();
		paths.add(currentPath);
	}

	/**
	 * Replays from the untouched baseBitmap because DST_IN strokes cannot be reversed on
	 * editedBitmap itself.
	 */
	public void undo() {

		// A size of 1 means only the in-progress path remains, so there is nothing to undo.
		if (paths.size() > 1) {
			// With paths [A, B, current], index size-2 removes B, the newest finished stroke.
			undonePaths.add(paths.remove(paths.size() - 2));
			// A new canvas on editedBitmap is made so replay draws over a fresh copy of baseBitmap.
			canvas = new Canvas();
			canvas.setBitmap(editedBitmap);
			// Overwrites the stroked pixels with the base image before the remaining paths are
			// replayed.
			canvas.drawBitmap(baseBitmap, 0, 0, null);

			Iterator<Path> iter = paths.iterator();
			while (iter.hasNext()) {

				canvas.drawPath(iter.next(), paint);
			}

			invalidate();
		}

		else {
			Log.i("undo", "Undo elsecondition");
		}

	}

	public void redo() {

		if (undonePaths.size() > 0) {
			// Inserting at size-1 keeps the in-progress path last; for example, [A, current] with
			// undone [B] becomes [A, B, current].
			paths.add(paths.size() - 1, undonePaths.remove(undonePaths.size() - 1));
			canvas = new Canvas();
			canvas.setBitmap(editedBitmap);
			canvas.drawBitmap(baseBitmap, 0, 0, null);
			Iterator<Path> iter = paths.iterator();
			while (iter.hasNext()) {

				canvas.drawPath(iter.next(), paint);
			}

			invalidate();
		}

		else {
			Log.i("undo", "Redo elsecondition");
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Paths are applied to the off-screen bitmap, not the view canvas
		Iterator<Path> iter = paths.iterator();
		// Every frame re-applies all paths, including the stroke being drawn, so the erase shows
		// while the finger moves.
		while (iter.hasNext()) {
			this.canvas.drawPath(iter.next(), paint);
		}
		Rect rect = new Rect();
		rect.set(0, 0, bitmapWidth, bitmapHeight);
		// The bitmap is drawn at the origin at its own pixel size, not stretched to the view.
		canvas.drawBitmap(editedBitmap, null, rect, new Paint());

		// At a view scale of 1 or below the magnifier sits in a corner; above that, it follows the
		// finger.
		float scale = (getScaleX() + getScaleY()) / 2;
		Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
		Bitmap circle1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle1);
		Bitmap scaledCircle = Bitmap.createScaledBitmap(circleBitmap, 200, 200, false);
		Bitmap scaledCircle1 = Bitmap.createScaledBitmap(circle1Bitmap, 200, 200, false);

		if (touching) {
			if (scale <= 1.0) {
				shader = new BitmapShader(editedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				shaderPaint = new Paint();
				shaderPaint.setShader(shader);
				matrix = new Matrix();

				matrix.reset();
				// A touch in the left half puts the lens in the bottom-right corner, otherwise in
				// the top-left, so the lens stays away from the finger.
				if (touchX > 0 && touchX < viewWidth / 2) {
					matrix.postScale(1.5f, 1.5f, touchX, touchY);
					// Example: view 1000×1600, touch (200,300). Scaling 1.5 about the touch keeps
					// that point fixed, then the shift by (700,1200) moves it to (900,1500), the
					// centre of the lens.
					matrix.postTranslate(-(touchX - (viewWidth - 100)), -(touchY - (viewHeight - 100)));
					shaderPaint.getShader().setLocalMatrix(matrix);
					canvas.drawBitmap(scaledCircle, viewWidth - 200, viewHeight - 200, shaderPaint);
					// A radius-100 circle filled with the shader shows the enlarged area; the two
					// 200px ring bitmaps frame it.
					canvas.drawCircle(viewWidth - 100, viewHeight - 100, 100.0f, shaderPaint);
					canvas.drawBitmap(scaledCircle1, viewWidth - 200, viewHeight - 200, shaderPaint);
				} else {
					matrix.postScale(1.5f, 1.5f, touchX, touchY);
					// Moves the touch point to (100,100), the centre of the top-left lens.
					matrix.postTranslate(-(touchX - 100), -(touchY - 100));
					shaderPaint.getShader().setLocalMatrix(matrix);
					canvas.drawBitmap(scaledCircle, 0, 0, shaderPaint);
					canvas.drawCircle(100, 100, 100.0f, shaderPaint);
					canvas.drawBitmap(scaledCircle1, 0, 0, shaderPaint);
				}
				canvas.save();
			} else {
				shader = new BitmapShader(editedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				shaderPaint = new Paint();
				shaderPaint.setShader(shader);
				matrix = new Matrix();
				matrix.reset();
				// With no translation, the lens is drawn centred on the finger and shows content
				// enlarged 1.5× about it.
				matrix.postScale(1.5f, 1.5f, touchX, touchY);
				shaderPaint.getShader().setLocalMatrix(matrix);
				canvas.drawBitmap(scaledCircle, touchX - 100, touchY - 100, shaderPaint);
				canvas.drawCircle(touchX, touchY, 100.0f, shaderPaint);
				canvas.drawBitmap(scaledCircle1, touchX - 100, touchY - 100, shaderPaint);
			}
		}

		super.onDraw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;

		// Requires CropActivity.sharedBitmap to be set before layout; editedBitmap matches
		// baseBitmap's size, not the view's.
		baseBitmap = CropActivity.sharedBitmap;
		// Each size change restarts from the base image; paths is kept, and onDraw replays it onto
		// the new bitmap.
		editedBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas();
		canvas.setBitmap(editedBitmap);
		canvas.drawBitmap(baseBitmap, 0, 0, null);
		bitmapWidth = baseBitmap.getWidth();
		bitmapHeight = baseBitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		touchX = (int) x;
		touchY = (int) y;
		// Only ACTION_DOWN returns true, which makes the view receive the following MOVE and UP
		// events.
		Boolean res = false;
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPath(touchX, touchY);
				invalidate();
				touching = true;
				res = true;

				break;
			case MotionEvent.ACTION_MOVE:
				extendPath(touchX, touchY);

				invalidate();
				touching = true;
				invalidate();
				res = false;
				break;
			case MotionEvent.ACTION_UP:
				// The stroke is committed to editedBitmap only when the finger lifts.
				finishPath();
				invalidate();
				touching = false;
				invalidate();
				res = false;
				break;
		}
		return res;
	}
}
