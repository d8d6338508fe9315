// Stand-in for the map SDK (the real one is not available here): written from the project's callers only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The map behind a MapView; it only passes taps on to its click listener.
 */
public class BaiduMap {
    private OnMapClickListener onMapClickListener;

    BaiduMap() {
    }

    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    void click(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
