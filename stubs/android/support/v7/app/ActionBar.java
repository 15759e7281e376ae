// Stand-in for the support library's ActionBar: hide() hides the window's action bar when there is one.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void hide() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
