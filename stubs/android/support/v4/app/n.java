// Stand-in for the support library's FragmentManager (obfuscated name n): attaches a fragment to its activity and makes its view.
package android.support.v4.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class n {
    final Activity activity;

    public n(Activity activity) {
        this.activity = activity;
    }

    View show(i fragment, ViewGroup container) {
        fragment.activity = activity;
        fragment.onCreate(null);
        return fragment.onCreateView(LayoutInflater.from(activity), container, null);
    }
}
