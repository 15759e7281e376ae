// Stand-in for the support library's ActionBar (obfuscated name a): b() hides the window's action bar when there is one.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void b() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
