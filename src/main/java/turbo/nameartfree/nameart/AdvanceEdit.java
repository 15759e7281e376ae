/*
 * Lets the user touch up the cut-out bitmap that CropActivity leaves in CropActivity.sharedBitmap,
 * using a drawing view sized to that bitmap. Buttons switch between a zoom touch mode and a
 * brush-size mode, step undo and redo on the view, and resize the brush. The zoom and brush
 * toggles share the brushMode and zoomMode flags, and each one resets the other's state so their
 * controls are not active together. Done copies the view's drawing cache into a new bitmap, stores
 * it in both shared fields and finishes with RESULT_OK, which CropActivity's request 10 answers by
 * finishing as well.
 */
package turbo.nameartfree.nameart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Screen for touching up the cut-out image. Reads the bitmap left in CropActivity.sharedBitmap
 * and, on done, writes the edited result back there and to SharedImageData.stickerBitmap.
 */
public class AdvanceEdit extends Activity {

    Second drawView;
    Button undoButton, redoButton, brushButton, zoomButton,
            doneButton;

    SeekBar brushSizeBar;
    Bitmap bitmap;
    RelativeLayout container;
    TextView label;
    /**
     * Both flags start true. brushMode true means the size bar is hidden, and zoomMode true means
     * the MultiTouchListener is not attached, so the next press of either button turns its mode
     * on.
     */
    Boolean brushMode = true, enabled = true, zoomMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanceedit);
        drawView = (Second) findViewById(R.id.view);
        doneButton = (Button) findViewById(R.id.done);

        zoomButton = (Button) findViewById(R.id.zoom);
        undoButton = (Button) findViewById(R.id.undo);

        redoButton = (Button) findViewById(R.id.redo);
        brushButton = (Button) findViewById(R.id.brushsize);
        label = (TextView) findViewById(R.id.adedit);

        brushSizeBar = (SeekBar) findViewById(R.id.seek);
        brushSizeBar.setMax(80);// max value in the seekbar
        brushSizeBar.setProgress(30);// initial value
        container = (RelativeLayout) findViewById(R.id.rel);

        // CropActivity.ConfirmCropListener sets this just before starting the screen; a null here
        // would throw on getWidth below.
        bitmap = CropActivity.sharedBitmap;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) drawView
                .getLayoutParams();
        // Layout params are in pixels, so the view gets exactly the bitmap's size, for example 600
        // by 400 for a 600 by 400 cut-out.
        layoutParams.width = bitmap.getWidth();
        layoutParams.height = bitmap.getHeight();
        drawView.setLayoutParams(layoutParams);
        zoomButton.setOnClickListener(new ZoomToggleListener());
        undoButton.setOnClickListener(new UndoClickListener());
        redoButton.setOnClickListener(new RedoClickListener());
        brushButton.setOnClickListener(new BrushToggleListener());
        brushSizeBar.setOnSeekBarChangeListener(new BrushSizeListener());
        doneButton.setOnClickListener(new DoneClickListener());

    }

    class ZoomToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            // Turning zoom on hands the view's touches to MultiTouchListener, closes the brush bar
            // and sets brushMode back to true, so the next brush press reopens the bar. Turning
            // zoom off with a null listener returns touches to the view's own handling.
            if (zoomMode) {
                drawView.setOnTouchListener(new MultiTouchListener());
                zoomMode = false;
                zoomButton.setBackgroundResource(R.drawable.zoom1);
                brushSizeBar.setVisibility(View.GONE);
                brushMode = true;
                brushButton.setBackgroundResource(R.drawable.brush);
            } else {
                drawView.setOnTouchListener(null);
                zoomMode = true;
                zoomButton.setBackgroundResource(R.drawable.zoom);
            }
        }
    }

    class UndoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            drawView.undo();
            drawView.invalidate();
        }
    }

    class RedoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            drawView.redo();
            drawView.invalidate();
        }
    }

    class BrushToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


            // Opening the brush bar also detaches the zoom listener and resets the zoom flag and
            // icon. Closing the bar only hides it and leaves the current touch listener as it is.
            if (brushMode) {
                brushMode = false;
                brushSizeBar.setVisibility(View.VISIBLE);
                brushButton.setBackgroundResource(R.drawable.brush1);
                drawView.setOnTouchListener(null);
                zoomMode = true;
                zoomButton.setBackgroundResource(R.drawable.zoom);
            } else {
                brushMode = true;
                brushSizeBar.setVisibility(View.GONE);
                brushButton.setBackgroundResource(R.drawable.brush);

            }
        }
    }

    class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Progress 0 would give a zero-width stroke. setProgress(2) fires this listener again
            // with 2, so this method runs twice in that case. Either way the width ends at 2,
            // while a value of 35 gives width 35.
            if (progress == 0) {
                brushSizeBar.setProgress(2);
                drawView.paint.setStrokeWidth(2);
            } else {
                drawView.paint.setStrokeWidth(progress);
            }
            // drop the stroke history, but not the path in progress, and keep the current drawing
            // as the new base image
            drawView.paths.clear();
            drawView.paths.add(drawView.currentPath);
            drawView.setDrawingCacheEnabled(true);
            // The cache is copied with createBitmap because disabling the drawing cache on the
            // next line destroys the cached bitmap. This snapshot runs on every progress change.
            drawView.baseBitmap = Bitmap.createBitmap(drawView
                    .getDrawingCache());
            drawView.setDrawingCacheEnabled(false);
            drawView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            drawView.setDrawingCacheEnabled(true);
            // The cache is copied for the same reason before it is disabled, so the stored bitmap
            // outlives the view.
            CropActivity.sharedBitmap = Bitmap.createBitmap(drawView.getDrawingCache());
            drawView.setDrawingCacheEnabled(false);
            SharedImageData.stickerBitmap = CropActivity.sharedBitmap;
            // RESULT_OK makes CropActivity finish too, returning past both editing screens.
            setResult(RESULT_OK);
            finish();
        }
    }

}
