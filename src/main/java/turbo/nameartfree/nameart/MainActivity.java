/*
 * Home screen. It checks the typed name and starts DisplayActivity with it in the name extra. The
 * other two buttons open CreationActivity and PrivacyPolicyActivity through one listener class
 * that is parameterised by the activity class to start.
 */
package turbo.nameartfree.nameart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

/**
 * Home screen: a name field that opens the editor, My Creations and the privacy policy.
 */
public class MainActivity extends Activity {

    EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nameText = (EditText) findViewById(R.id.name);
        findViewById(R.id.create).setOnClickListener(new CreateClickListener());
        findViewById(R.id.creations).setOnClickListener(new OpenClickListener(CreationActivity.class));
        findViewById(R.id.privacy).setOnClickListener(new OpenClickListener(PrivacyPolicyActivity.class));
    }

    class CreateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String name = nameText.getText().toString();
            // Cruze_AddText shows one screen per letter a-z, so a name needs at least one.
            if (name.toLowerCase(Locale.US).replaceAll("[^a-z]", "").isEmpty()) {
                // Refused here. For example, "42 !" leaves nothing after lower-casing and
                // stripping non a-z, while "Jo 2" leaves jo and goes on. This is the same filter
                // DisplayActivity applies, so the editor always gets at least one letter.
                Toast.makeText(MainActivity.this, "Please enter a name", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MainActivity.this, DisplayActivity.class);
            // The raw text is passed as typed; DisplayActivity does its own lower-casing and
            // filtering into textLetters.
            intent.putExtra("name", name);
            startActivity(intent);
        }
    }

    class OpenClickListener implements View.OnClickListener {
        /**
         * The activity class started on every click of the button this listener is attached to.
         */
        Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
