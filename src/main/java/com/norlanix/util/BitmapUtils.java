package com.norlanix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image loading and scaling.
 */
public final class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Opens an image in the app's assets by its file name.
     */
    public static InputStream openStream(String name, Context context) throws IOException {
        return context.getAssets().open(name);
    }

    /**
     * Shows the image file at path in the view, scaled to width (keeping its proportions) when
     * width > 0. A missing, empty or unreadable path shows the resource defaultRes instead.
     */
    public static void loadImage(Context context, ImageView view, String path, int width,
            int defaultRes) {
        Bitmap bitmap = null;
        if (path != null && path.length() > 0 && new File(path).isFile()) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) {
            view.setImageResource(defaultRes);
            return;
        }
        if (width > 0 && bitmap.getWidth() != width) {
            bitmap = scaleBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth());
        }
        view.setImageBitmap(bitmap);
    }
}
