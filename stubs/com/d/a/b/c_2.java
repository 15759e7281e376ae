// Stands in for Universal Image Loader's DisplayImageOptions and its Builder.
package com.d.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2 a(int loadingImageRes) {
            builder.showImageOnLoading(loadingImageRes);
            return this;
        }

        /** Takes a colour, shown for an empty Uri. */
        public a_2 b(int color) {
            builder.showImageForEmptyUri(new ColorDrawable(color));
            return this;
        }

        /** Takes a colour, shown when loading fails. */
        public a_2 c(int color) {
            builder.showImageOnFail(new ColorDrawable(color));
            return this;
        }

        public a_2 a(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public a_2 b(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
