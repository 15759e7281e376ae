/*
 * Fills a grid with the images in the Text assets folder and returns a tapped one to the caller.
 * The folder listing drives an AssetGridAdapter. A tap decodes the asset into
 * SharedImageData.stickerBitmap, sets RESULT_OK and finishes the hosting activity; the bitmap
 * itself travels only through that static field, not in the result.
 */
package turbo.nameartfree.nameart;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class TextStickerFragment extends Fragment {
    AssetGridAdapter adapter;
    GridView gridView;
    String[] stickerFiles;

    private String[] listAssets(String path) throws IOException {
        return getActivity().getAssets().list(path);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sticker, container, false);
        try {
            // AssetManager.list yields names relative to "Text", so "Text/" is put in front again
            // when a file is opened.
            this.stickerFiles = listAssets("Text");
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.gridView = (GridView) rootView.findViewById(R.id.gridView);
        this.adapter = new AssetGridAdapter(getActivity().getApplicationContext(), new ArrayList(Arrays.asList(this.stickerFiles)), "Text");
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click position indexes stickerFiles, the array the adapter list was copied
                // from; the stream is closed on leaving the try block.
                try (InputStream stream = TextStickerFragment.this.getActivity().getAssets().open("Text/" + TextStickerFragment.this.stickerFiles[position])) {
                    SharedImageData.stickerBitmap = BitmapFactory.decodeStream(stream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // No Intent data is attached; the caller has to read SharedImageData.stickerBitmap
                // after seeing RESULT_OK.
                TextStickerFragment.this.getActivity().setResult(Activity.RESULT_OK);
                TextStickerFragment.this.getActivity().finish();
            }
        });
        return rootView;
    }
}
