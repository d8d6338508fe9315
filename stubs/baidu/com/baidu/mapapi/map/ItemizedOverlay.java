// Stand-in for the map SDK (the real one is not available here): written from the project's callers only.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of markers over a map. Nothing is drawn: the markers are kept in a list that a host can read
 * through getAllItem().
 */
public class ItemizedOverlay {
    private final List<MarkerOptions> items = new ArrayList<MarkerOptions>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public void addItem(MarkerOptions item) {
        items.add(item);
    }

    public void removeAll() {
        items.clear();
    }

    public List<MarkerOptions> getAllItem() {
        return items;
    }
}
