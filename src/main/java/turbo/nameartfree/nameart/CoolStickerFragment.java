/*
 * Presents the images in the Cool assets folder in a grid and returns the one the user taps. The
 * folder's file names feed an AssetGridAdapter. A tap decodes the chosen file into the static
 * SharedImageData.stickerBitmap, then marks the host activity's result RESULT_OK and finishes it,
 * so the caller picks the bitmap up from that field.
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

public class CoolStickerFragment  extends Fragment {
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
            // The names come back without the folder part, which is why the click handler joins
            // "Cool/" to the name before opening it.
            this.stickerFiles = listAssets("Cool");
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.gridView = (GridView) rootView.findViewById(R.id.gridView);
        this.adapter = new AssetGridAdapter(getActivity().getApplicationContext(), new ArrayList(Arrays.asList(this.stickerFiles)), "Cool");
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position maps straight into stickerFiles, the same array the adapter list was
                // built from; the stream is closed automatically after decoding.
                try (InputStream stream = CoolStickerFragment.this.getActivity().getAssets().open("Cool/" + stickerFiles[position])) {
                    // Undecodable data makes decodeStream return null, which then replaces any
                    // earlier sticker.
                    SharedImageData.stickerBitmap = BitmapFactory.decodeStream(stream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The bitmap is passed through SharedImageData.
                CoolStickerFragment.this.getActivity().setResult(Activity.RESULT_OK);
                CoolStickerFragment.this.getActivity().finish();
            }
        });
        return rootView;
    }
}
