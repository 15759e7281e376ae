/*
 * Lets the user trace a free-hand outline over SharedImageData.stickerBitmap. While drawing is
 * true, each touch event adds a point to the static points list. The trace closes when a touch
 * lands within 3 px of the start after at least 10 points, or when the finger lifts with more than
 * 12 points. Closing adds the start point again, stops drawing and makes CropActivity.bottomLayout
 * visible. onDraw draws the bitmap, a red dashed path through the points and, while touched, a
 * magnifier of both. points is static, so each new instance replaces the shared list.
 */
package turbo.nameartfree.nameart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SomeView extends View implements View.OnTouchListener {

	public static List<Point> points;
	BitmapShader shader;
	Matrix matrix;
	Paint shaderPaint;

	int gridSize = 2;
	boolean started = false;
	/**
	 * Read when the view is built, so the sticker must be set before this view is created.
	 */
	Bitmap baseBitmap = SharedImageData.stickerBitmap;

	boolean drawing = true;

	Point startPoint = null;
	Point endPoint = null;
	Context context;
	private Paint pathPaint;

	public SomeView(Context c, AttributeSet atr) {
		super(c, atr);
		context = c;
		setFocusable(true);
		setFocusableInTouchMode(true);

		this.pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.pathPaint.setStyle(Paint.Style.STROKE);
		PathEffect effects = new DashPathEffect(new float[]{10, 10}, 0);
		this.pathPaint.setPathEffect(effects);
		this.pathPaint.setStrokeWidth(3);
		this.pathPaint.setColor(Color.RED);

		this.setOnTouchListener(this);


		SomeView.points = new ArrayList<Point>();
		started = false;
	}

	public SomeView(Context context) {
		super(context);
		this.context = context;
		setFocusable(true);
		setFocusableInTouchMode(true);

		this.pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.pathPaint.setStyle(Paint.Style.STROKE);
		PathEffect effects = new DashPathEffect(new float[]{10, 10}, 0);
		this.pathPaint.setPathEffect(effects);
		this.pathPaint.setStrokeWidth(3);
		this.pathPaint.setColor(Color.RED);

		this.setOnTouchListener(this);


		SomeView.points = new ArrayList<Point>();
		started = false;
	}

	/**
	 * True when p1 lies strictly within ±3 px of p2 on both axes. For p2 at (100,100), (102,98)
	 * counts but (102,97) does not.
	 */
	private boolean isNearStart(Point p1, Point p2) {
		int h = 3;
		int x1 = (p2.x - h);
		int x2 = (p2.x + h);
		int y1 = (p2.y - h);
		int y2 = (p2.y + h);

		int xx = p1.x;
		int yy = p1.y;

		boolean isNear = false;
		if ((x1 < xx && xx < x2) && (y1 < yy && yy < y2)) {
			isNear = true;
		}

		// Requiring 10 points stops a trace from closing on its first few touches.
		if (isNear && SomeView.points.size() >= 10) {
			return true;
		} else {
			return false;
		}
	}

	public void clearPath() {
		SomeView.points.clear();
		this.pathPaint.setColor(Color.RED);
		this.pathPaint.setStyle(Paint.Style.STROKE);
		started = false;
		// Re-enables tracing; the next touch becomes the new start point.
		this.drawing = true;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {

		baseBitmap = Bitmap.createScaledBitmap(baseBitmap, baseBitmap.getWidth(), baseBitmap.getHeight(), false);
		canvas.drawBitmap(baseBitmap, 0, 0, null);

		Path path = new Path();
		boolean first = true;
		// Points are read in pairs. For p0..p4 this gives moveTo p0, a curve through p2 to p3,
		// then lineTo p4; p1 is skipped.
		for (int i = 0; i < SomeView.points.size(); i += 2) {
			Point point = SomeView.points.get(i);
			if (first) {
				first = false;
				path.moveTo(point.x, point.y);
			} else if (i < SomeView.points.size() - 1) {
				Point next = SomeView.points.get(i + 1);
				path.quadTo(point.x, point.y, next.x, next.y);
			} else {
				endPoint = SomeView.points.get(i);
				path.lineTo(point.x, point.y);
			}
		}

		canvas.drawPath(path, this.pathPaint);

		// The magnifier samples this copy, so the outline appears enlarged along with the image.
		Bitmap outlinedBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas outlinedCanvas = new Canvas(outlinedBitmap);
		outlinedCanvas.drawBitmap(baseBitmap, 0, 0, null);
		outlinedCanvas.drawPath(path, this.pathPaint);

		Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
		Bitmap circle1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle1);
		Bitmap scaledCircle = Bitmap.createScaledBitmap(circleBitmap, 200, 200, false);
		Bitmap scaledCircle1 = Bitmap.createScaledBitmap(circle1Bitmap, 200, 200, false);

		if (touchActive) {
			shader = new BitmapShader(outlinedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shaderPaint = new Paint();
			shaderPaint.setShader(shader);
			matrix = new Matrix();

			matrix.reset();
			// Lens placement uses the bitmap's width and height, not the view's.
			if (touchX > 0 && touchX < baseBitmap.getWidth() / 2) {
				matrix.postScale(1.5f, 1.5f, touchX, touchY);
				matrix.postTranslate(-(touchX - (baseBitmap.getWidth() - 100)), -(touchY - (baseBitmap.getHeight() - 100)));
				shaderPaint.getShader().setLocalMatrix(matrix);

				canvas.drawBitmap(scaledCircle, baseBitmap.getWidth() - 200, baseBitmap.getHeight() - 200, shaderPaint);
				canvas.drawCircle(baseBitmap.getWidth() - 100, baseBitmap.getHeight() - 100, 100.0f, shaderPaint);
				canvas.drawBitmap(scaledCircle1, baseBitmap.getWidth() - 200, baseBitmap.getHeight() - 200, shaderPaint);
			} else {
				matrix.postScale(1.2f, 1.2f, touchX, touchY);
				// Moves the touch point to (100,100). For example, a touch at (300,400) shifts by
				// (-200,-300).
				matrix.postTranslate(-(touchX - 100), -(touchY - 100));
				shaderPaint.getShader().setLocalMatrix(matrix);

				canvas.drawBitmap(scaledCircle, 0, 0, shaderPaint);
				canvas.drawCircle(100, 100, 100.0f, shaderPaint);
				canvas.drawBitmap(scaledCircle1, 0, 0, shaderPaint);
			}
			canvas.save();
		}
	}

	Boolean touchActive = false;
	int touchX = 0;
	int touchY = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Point point = new Point();
		point.x = (int) event.getX();
		point.y = (int) event.getY();

		touchX = (int) event.getX();
		touchY = (int) event.getY();

		if (drawing) {
			// The start point is added instead of the current one, so the outline ends exactly
			// where it began.
			if (started && isNearStart(startPoint, point)) {
				SomeView.points.add(startPoint);
				drawing = false;
				CropActivity.bottomLayout.setVisibility(View.VISIBLE);
			} else {
				SomeView.points.add(point);
			}
			// The first recorded point becomes the start that later touches are checked against.
			if (!started) {
				startPoint = point;
				started = true;
			}
		}
		invalidate();

		Log.e("Hi  ==>", "Size: " + point.x + " " + point.y);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.d("Action up*******~~~~~~~>>>>", "called");
			endPoint = point;

			// If no touch landed near the start, lifting the finger with more than 12 points
			// closes the loop anyway.
			if (drawing && SomeView.points.size() > 12) {
				if (!isNearStart(startPoint, endPoint)) {
					drawing = false;
					SomeView.points.add(startPoint);
					CropActivity.bottomLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {
				invalidate();
				touchActive = true;
				break;
			}
			case MotionEvent.ACTION_UP: {
				invalidate();
				touchActive = false;
				break;
			}
			default:
				// Other actions return false, although their point was already recorded above.
				return false;
		}
		return true;
	}
}
