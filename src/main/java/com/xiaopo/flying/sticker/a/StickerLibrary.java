package com.xiaopo.flying.sticker.a;

import android.content.Context;

import com.xiaopo.flying.sticker.brush.BrushCatalog;

/**
 * Start-up hook of the sticker library.
 */
public class StickerLibrary {

    /**
     * Initialises the library with the application context: loads the brush catalog.
     */
    public static void init(Context context) {
        // The given context goes straight to the brush catalog loader. Call this before anything
        // lists brushes.
        BrushCatalog.loadBrushes(context);
    }
}
