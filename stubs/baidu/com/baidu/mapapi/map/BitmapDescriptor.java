// Stand-in for the map SDK (the real one is not available here): written from the project's callers only.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * A marker icon: holds the bitmap it was made from.
 */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
