/*
 * Draws a row of filled dots in which one dark dot moves back and forth, one step every 300 ms. A
 * Handler reposts AnimationRunnable, which moves activeDot, reverses at either end and
 * invalidates, so onDraw centres the row horizontally and paints the active dot. The loop starts
 * when the view is built, restarts on attach and stops on detach.
 */
package turbo.nameartfree.nameart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View{
	
	   private int activeDot = 0;
	   private float dotRadius;
	   private int viewWidth;
	   private int viewHeight;
	   private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	   private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	   private Handler handler = new Handler();
	   /**
	    * Gap in pixels between neighbouring dots.
	    */
	   private int dotSpacing = 7;
	   private int dotsCount = 6;

	   private int direction = 1;

	   public DotsProgressBar(Context context) {
	      super(context);
	      initPaints(context);
	   }

	   public DotsProgressBar(Context context, AttributeSet attrs) {
	      super(context, attrs);
	      initPaints(context);
	   }

	   public DotsProgressBar(Context context, AttributeSet attrs, int defStyle){
	      super(context, attrs, defStyle);
	      initPaints(context);
	   }

	   private void initPaints(Context context) {
	      dotRadius = 8;

	      activePaint.setStyle(Paint.Style.FILL);
	      activePaint.setColor(Color.parseColor("#000000"));

	      inactivePaint.setStyle(Paint.Style.FILL);
	      inactivePaint.setColor(Color.parseColor("#F0E8D0"));

	      restartAnimation();
	   }

	   public void restartAnimation(){
	      // -1 so the next step lands on dot 0 while moving right; if the direction was left, -2
	      // turns it round to dot 1.
	      activeDot = -1;
	      handler.removeCallbacks(animator);
	      handler.post(animator);
	   }

	   @Override protected void onDraw(Canvas canvas) {
	      super.onDraw(canvas);

	      float y = viewHeight / 2;

	      // Example: width 200 with six dots of radius 8 and spacing 7 gives (200 - 96 - 35) / 2 =
	      // 34.5, so the first centre is at 42.5.
	      float centeringOffset = (viewWidth -
	            (dotsCount * (dotRadius * 2)) - ((dotsCount - 1) * dotSpacing)) / 2;

	      // cx is a circle centre, one radius in from the left margin, and advances by a full
	      // diameter and the spacing each step.
	      float cx = centeringOffset + dotRadius;

	      for(int i = 0; i < dotsCount; i++){
	         canvas.drawCircle(cx, y, dotRadius, 
	               (i == activeDot) ? activePaint : inactivePaint);

	         cx += (dotRadius * 2) + dotSpacing;
	      }
	   }

	   @Override
	   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	      viewWidth = MeasureSpec.getSize(widthMeasureSpec);
	      // Height is one dot diameter plus vertical padding; width is the spec size whatever the
	      // measure mode.
	      viewHeight =
	            (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
	      setMeasuredDimension(viewWidth, viewHeight);
	   }

	   @Override
	   protected void onAttachedToWindow() {
	      super.onAttachedToWindow();
	      restartAnimation();
	   }

	   // The loop stops with the view, and starts again if the view is attached once more.
	   @Override
	   protected void onDetachedFromWindow() {
	      handler.removeCallbacks(animator);
	      super.onDetachedFromWindow();
	   }

	   public void setDotsCount(int dotsCount) {
	      // The change shows at the next animation tick, which invalidates the view.
	      this.dotsCount = dotsCount;
	   }

	   private Runnable animator = new AnimationRunnable();
	  
	   class AnimationRunnable implements Runnable{
	      @Override
	      public void run() {
	         // With six dots the active dot runs 0 to 5, back down to 0, then 1 again; with one
	         // dot it stays at 0.
	         activeDot += direction;
	         if (activeDot < 0) {
	            activeDot = 1;
	            direction = 1;
	         } else if (activeDot > dotsCount - 1) {
	            if (dotsCount - 2 >= 0) {
	               activeDot = dotsCount -2;
	               direction = -1;
	            } else {
	               activeDot = 0;
	               direction = 1;
	            }
	         }
	         invalidate();
	         handler.postDelayed(animator, 300);
	      }
	   }
	   
	   
	   
}
