/*
 * Checks the home screen. Create refuses a name without letters and toasts instead; otherwise it
 * opens DisplayActivity with the typed text unchanged in the "name" extra. The creations and
 * privacy buttons open their own screens.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void createNeedsALetterAndTheOtherButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText name = home.findViewById(R.id.name);
        // "12 !" has digits, a space and punctuation but no letter, so create starts nothing.
        name.setText("12 !");
        home.findViewById(R.id.create).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());

        name.setText("Ann 2");
        home.findViewById(R.id.create).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), editor.getComponent().getClassName());
        // The extra keeps the digit and the space; only the editor reduces the name to its
        // letters, as DisplayActivityTest shows.
        assertEquals("Ann 2", editor.getStringExtra("name"));

        home.findViewById(R.id.creations).performClick();
        assertEquals(CreationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
