/*
 * Page for making a text sticker. Two colour grids set the text colour and the shadow colour,
 * which are kept in fields and previewed on the EditText. Done reads the text, rejects blank
 * input, and otherwise renders it with drawText into a tightly sized bitmap. It stores that bitmap
 * in SharedImageData.stickerBitmap and finishes the hosting activity with RESULT_OK. The preview
 * uses a third of the shadow offset the final bitmap uses, so the saved shadow sits farther from
 * the letters than it looks while typing.
 */
package turbo.nameartfree.nameart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

/**
 * Text typed by the user, drawn in the picked colour with the picked shadow colour and returned to
 * the caller as a sticker bitmap.
 */
public class TextFragment extends Fragment {
    /**
     * Text size in pixels for the rendered sticker, independent of the EditText's own text size.
     */
    static final float TEXT_SIZE = 120f;
    static final float SHADOW_RADIUS = 2f;
    /**
     * Shadow shift along both x and y, in pixels. The bitmap is made this much wider and taller to
     * hold it.
     */
    static final float SHADOW_OFFSET = 6f;

    EditText editText;
    GridView textColorGrid;
    GridView shadowColorGrid;
    TextColorAdapter textColorAdapter;
    ShadowColorAdapter shadowColorAdapter;
    /**
     * These defaults apply until a grid cell is tapped: black text with a gray shadow.
     */
    int textColor = Color.BLACK;
    int shadowColor = Color.GRAY;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_text, container, false);
        this.editText = (EditText) rootView.findViewById(R.id.text);
        this.textColorGrid = (GridView) rootView.findViewById(R.id.gridView);
        this.shadowColorGrid = (GridView) rootView.findViewById(R.id.gridView1);
        // The adapters are given string arrays, and the listeners read each cell back through
        // getItem as an Integer colour.
        this.textColorAdapter = new TextColorAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.text_colors));
        this.shadowColorAdapter = new ShadowColorAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.shadow_colors));
        this.textColorGrid.setAdapter(this.textColorAdapter);
        this.shadowColorGrid.setAdapter(this.shadowColorAdapter);
        this.textColorGrid.setOnItemClickListener(new TextColorListener());
        this.shadowColorGrid.setOnItemClickListener(new ShadowColorListener());
        rootView.findViewById(R.id.done).setOnClickListener(new DoneListener());
        return rootView;
    }

    /**
     * Draws the text with its shadow into a bitmap cut to the text's bounds plus the shadow's reach.
     */
    Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(this.textColor);
        paint.setShadowLayer(SHADOW_RADIUS, SHADOW_OFFSET, SHADOW_OFFSET, this.shadowColor);
        Rect bounds = new Rect();
        // Bounds are measured from the baseline origin, so top is negative and left may be
        // nonzero.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // A pad of three shadow radii, here 6 px, leaves room for the blur on every side.
        int pad = (int) Math.ceil(SHADOW_RADIUS * 3);
        // Text bounds of 300 by 90 give a bitmap 300 + 12 + 6 = 318 wide and 90 + 12 + 6 = 108
        // high. The extra 6 holds the shadow's shift right and down.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + pad * 2 + (int) SHADOW_OFFSET, bounds.height() + pad * 2 + (int) SHADOW_OFFSET, Bitmap.Config.ARGB_8888);
        // Drawing at pad minus left and pad minus top puts the text's bounding box exactly pad
        // pixels from the top-left corner. For example, a top of -88 gives a baseline y of 94.
        new Canvas(bitmap).drawText(text, pad - bounds.left, pad - bounds.top, paint);
        return bitmap;
    }

    class TextColorListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            TextFragment.this.textColor = ((Integer) TextFragment.this.textColorAdapter.getItem(position)).intValue();
            TextFragment.this.editText.setTextColor(TextFragment.this.textColor);
        }
    }

    class ShadowColorListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            TextFragment.this.shadowColor = ((Integer) TextFragment.this.shadowColorAdapter.getItem(position)).intValue();
            TextFragment.this.editText.setShadowLayer(SHADOW_RADIUS, SHADOW_OFFSET / 3, SHADOW_OFFSET / 3, TextFragment.this.shadowColor);
        }
    }

    class DoneListener implements View.OnClickListener {
        public void onClick(View v) {
            String text = TextFragment.this.editText.getText().toString();
            // Nothing to draw: keep the page open so the user can type.
            if (text.trim().length() == 0) {
                Toast.makeText(getActivity(), R.string.text_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            SharedImageData.stickerBitmap = drawText(text);
            // The bitmap is passed through SharedImageData.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
