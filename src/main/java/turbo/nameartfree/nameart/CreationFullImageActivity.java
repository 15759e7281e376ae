/*
 * Shows the image file whose path arrives in the imageID extra, decoded at full size. Back only
 * finishes, which leaves the default canceled result. Delete removes the file and sets RESULT_OK
 * before finishing, so only a delete returns OK to the caller.
 */
package turbo.nameartfree.nameart;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * One saved image from My Creations; Delete removes its file and answers RESULT_OK so the grid
 * drops the tile.
 */
public class CreationFullImageActivity extends Activity {

    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_full_image);
        // Despite its name, the extra holds a file path. The same path is used both for decoding
        // and for deletion.
        imagePath = getIntent().getStringExtra("imageID");
        ((ImageView) findViewById(R.id.img)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.back).setOnClickListener(new BackClickListener());
        findViewById(R.id.delete).setOnClickListener(new DeleteClickListener());
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            new File(imagePath).delete();
            // Set before finish so the caller's onActivityResult sees OK.
            setResult(RESULT_OK);
            finish();
        }
    }
}
