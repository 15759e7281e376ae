// Stand-in for the support library's AppCompatActivity (obfuscated name c): f() its action bar, e() its fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.n;

public class c extends Activity {
    public a f() {
        return new a(getActionBar());
    }

    public n e() {
        return new n(this);
    }
}
