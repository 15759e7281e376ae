/*
 * Initializes the sticker library with the application context once, when the app process starts.
 */
package turbo.nameartfree.nameart;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        com.xiaopo.flying.sticker.a.StickerLibrary.init(getApplicationContext());
    }
}
