// Stand-in for the support library's FragmentManager: attaches a fragment to its activity and makes its view.
package android.support.v4.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    View show(Fragment fragment, ViewGroup container) {
        fragment.activity = activity;
        fragment.onCreate(null);
        return fragment.onCreateView(LayoutInflater.from(activity), container, null);
    }
}
