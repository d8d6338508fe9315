// Stand-in for the map SDK (the real one is not available here): written from the project's callers only.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    /**
     * Null for a null bitmap, so callers that test the descriptor drop the marker.
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDescriptor(bitmap);
    }
}
