/*
 * Runs the name-art editor around startActivityForResult. onCreate splits the name extra into
 * letters and opens Cruze_AddText as request 1, whose bitmaps are laid out in equal-width columns.
 * The Sticker and Text pickers (2, 3) and the Shape and Crop editors (4, 5) hand bitmaps back only
 * through the static SharedImageData.stickerBitmap, which the result handler reads after
 * RESULT_OK. A new sticker becomes currentSticker, and later Shape or Crop results replace that
 * view's bitmap. Save renders the canvas into SharedImageData.originalBitmap for
 * FullImageDisplayActivity.
 */
package turbo.nameartfree.nameart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Name-art editor: the letters made in Cruze_AddText side by side on a canvas, stickers and text
 * over them, a background colour, and Save to FullImageDisplayActivity.
 */
public class DisplayActivity extends Activity {

    /**
     * The name's letters a-z, lower-cased; each names a mask drawable masktype1_letter.
     */
    public static ArrayList<String> textLetters;

    FrameLayout canvasLayout;
    LinearLayout letterLayout;
    GridView colorGrid;
    GradientColorAdapter colorAdapter;
    int[] colors;
    /**
     * The last sticker or text view added; Shape and Crop act on it. It is null until the first
     * sticker or text result arrives.
     */
    ImageView currentSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        canvasLayout = (FrameLayout) findViewById(R.id.canvas);
        letterLayout = (LinearLayout) findViewById(R.id.letters);
        colorGrid = (GridView) findViewById(R.id.colorGrid);
        colors = getResources().getIntArray(R.array.colors);
        colorAdapter = new GradientColorAdapter(this, colors);
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(new ColorItemClickListener());

        // The request code decides the result handling: 2 and 3 add a new view, while 4 and 5 fall
        // to the default branch and edit currentSticker.
        findViewById(R.id.sticker).setOnClickListener(new PickerClickListener(StickerActivity.class, 2));
        findViewById(R.id.text).setOnClickListener(new PickerClickListener(TexttypeActivity.class, 3));
        findViewById(R.id.shape).setOnClickListener(new EditStickerClickListener(ShapeActivity.class, 4));
        findViewById(R.id.crop).setOnClickListener(new EditStickerClickListener(CropActivity.class, 5));
        findViewById(R.id.color).setOnClickListener(new ColorClickListener());
        findViewById(R.id.save).setOnClickListener(new SaveClickListener());

        textLetters = new ArrayList<String>();
        // Only a to z survive after lower-casing with Locale.US. For example, "Ann 2" gives a, n,
        // n, while digits, spaces and letters outside a to z are dropped.
        for (char c : getIntent().getStringExtra("name").toLowerCase(Locale.US).toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                textLetters.add(String.valueOf(c));
            }
        }
        startActivityForResult(new Intent(this, Cruze_AddText.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // Without its letters the editor has nothing to show.
            if (requestCode == 1) {
                finish();
            }
            return;
        }
        switch (requestCode) {
            case 1:
                for (Bitmap letter : Cruze_AddText.bitmapList) {
                    ImageView letterView = new ImageView(this);
                    letterView.setImageBitmap(letter);
                    // Width 0 with weight 1 splits the row evenly, so every letter gets the same
                    // column width whatever its bitmap size.
                    letterLayout.addView(letterView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                }
                break;
            case 2:
            case 3:
                // Each picker result adds another view centred on the canvas. Earlier stickers
                // stay and keep their own touch listeners.
                currentSticker = new ImageView(this);
                currentSticker.setImageBitmap(SharedImageData.stickerBitmap);
                currentSticker.setOnTouchListener(new MultiTouchListener());
                canvasLayout.addView(currentSticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                break;
            // Codes 4 and 5 replace the bitmap of the view that Shape or Crop was opened for.
            // EditStickerClickListener starts them only when currentSticker is set.
            default:
                currentSticker.setImageBitmap(SharedImageData.stickerBitmap);
        }
    }

    /**
     * Sticker and Text pickers leave their choice in SharedImageData.stickerBitmap.
     */
    class PickerClickListener implements View.OnClickListener {
        Class<?> screen;
        int requestCode;

        PickerClickListener(Class<?> screen, int requestCode) {
            this.screen = screen;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(DisplayActivity.this, screen), requestCode);
        }
    }

    /**
     * Shape and Crop work on the current sticker through SharedImageData.stickerBitmap.
     */
    class EditStickerClickListener extends PickerClickListener {

        EditStickerClickListener(Class<?> screen, int requestCode) {
            super(screen, requestCode);
        }

        @Override
        public void onClick(View v) {
            if (currentSticker == null) {
                Toast.makeText(DisplayActivity.this, "Add a sticker first", Toast.LENGTH_SHORT).show();
                return;
            }
            // setImageBitmap gave the view a BitmapDrawable, which this cast relies on. Its bitmap
            // goes into the shared slot so the editor starts from what is on the canvas.
            SharedImageData.stickerBitmap = ((BitmapDrawable) currentSticker.getDrawable()).getBitmap();
            super.onClick(v);
        }
    }

    class ColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // GONE also frees the palette's space in the layout, unlike INVISIBLE.
            colorGrid.setVisibility(colorGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    class ColorItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // colors[position] matches the adapter, which was built from the same array.
            // notifyDataSetChanged makes the grid rebind its cells after selectedPosition changes.
            SharedImageData.selectedPosition = position;
            canvasLayout.setBackgroundColor(colors[position]);
            colorAdapter.notifyDataSetChanged();
        }
    }

    class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The bitmap takes the canvas layout's current size. draw renders the background
            // colour, the letters and every sticker with its translation, scale and rotation.
            Bitmap image = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(),
                    Bitmap.Config.ARGB_8888);
            canvasLayout.draw(new Canvas(image));
            // Handed to FullImageDisplayActivity through SharedImageData, not through intent
            // extras.
            SharedImageData.originalBitmap = image;
            startActivity(new Intent(DisplayActivity.this, FullImageDisplayActivity.class));
        }
    }
}
