/*
 * Lets the user trace an outline over SharedImageData.stickerBitmap on a SomeView sized to that
 * bitmap. Confirming builds a blurred mask from SomeView.points, keeps only the bitmap pixels
 * under it, stores the cut-out in sharedBitmap and starts AdvanceEdit with request code 10. When
 * AdvanceEdit returns RESULT_OK, this screen also finishes with RESULT_OK. Reset and onResume both
 * call clearPath and hide bottomLayout, so every return to this screen starts a fresh trace.
 */
package turbo.nameartfree.nameart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Screen where the user traces an outline over SharedImageData.stickerBitmap; confirming cuts out
 * the part inside it and sends it to AdvanceEdit.
 */
public class CropActivity extends Activity {

    /**
     * A static handoff: AdvanceEdit reads it in onCreate and overwrites it with the edited image
     * on Done.
     */
    public static Bitmap sharedBitmap;

    SomeView cropView;
    Button resetButton, editButton;
    /**
     * Starts invisible and is hidden again on reset and on every resume.
     */
    static LinearLayout bottomLayout;
    TextView hintText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_OK upward closes this screen right after AdvanceEdit, so both return
        // together.
        if (resultCode == RESULT_OK && requestCode == 10) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        cropView = (SomeView) findViewById(R.id.view);

        editButton = (Button) findViewById(R.id.adedit);
        resetButton = (Button) findViewById(R.id.reset);
        hintText = (TextView) findViewById(R.id.drawcut);
        bottomLayout = (LinearLayout) findViewById(R.id.brel);
        bottomLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        layoutParams.width = SharedImageData.stickerBitmap.getWidth();
        layoutParams.height = SharedImageData.stickerBitmap.getHeight();
        cropView.setLayoutParams(layoutParams);
        Toast.makeText(getApplicationContext(),getResources().getString(R.string.msg), Toast.LENGTH_LONG).show();

        resetButton.setOnClickListener(new ResetClickListener());
        editButton.setOnClickListener(new ConfirmCropListener());
    }

    class ConfirmCropListener implements View.OnClickListener {
        public void onClick(View v) {
            Bitmap original = SharedImageData.stickerBitmap;
            original = Bitmap.createScaledBitmap(original, original.getWidth(), original.getHeight(), false);
            // The output has the source's size and config, so the mask and the source pixels line
            // up one to one.
            Bitmap output = Bitmap.createBitmap(SharedImageData.stickerBitmap.getWidth(), SharedImageData.stickerBitmap.getHeight(), original.getConfig());
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // A blur radius of 5 softens the mask edge, so the cut-out fades out over a few pixels
            // instead of ending in a hard edge.
            paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
            // draw the traced outline as a mask, then keep only the image inside it
            Path path = new Path();
            // The points are in view coordinates; because the view was sized to the bitmap, they
            // map directly onto bitmap pixels.
            for (int i = 0; i < SomeView.points.size(); i++) {
                path.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
            }
            canvas.drawPath(path, paint);
            // SRC_IN keeps each source pixel only where the mask already has alpha, scaled by that
            // alpha. Everything outside the traced shape stays empty.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(original, 0, 0, paint);
            sharedBitmap = output;
            Intent toAdEdit = new Intent(CropActivity.this, AdvanceEdit.class);
            // The request code 10 is the one checked in onActivityResult.
            startActivityForResult(toAdEdit, 10);
        }
    }


    class ResetClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            cropView.clearPath();
            cropView.invalidate();
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when AdvanceEdit returns without RESULT_OK, so the previous outline is
        // discarded and the user traces again.
        cropView.clearPath();
        cropView.invalidate();
        bottomLayout.setVisibility(View.INVISIBLE);
    }

}
