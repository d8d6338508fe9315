// Stand-in for the map SDK (the real one is not available here): written from the project's callers only.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws no map. It shows a fixed region, longitude WEST..EAST from left to right and latitude
 * NORTH..SOUTH from top to bottom, and turns a tap into the LatLng under it by a linear mapping of
 * the pixel within its bounds, handed to its BaiduMap's OnMapClickListener. performClick() taps
 * the centre.
 */
public class MapView extends FrameLayout {
    public static final double WEST = 73.0;
    public static final double EAST = 135.0;
    public static final double NORTH = 54.0;
    public static final double SOUTH = 18.0;

    private final BaiduMap baiduMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    /**
     * Empty in this stub. The SDK's MapView uses onResume, onPause and onDestroy to manage the
     * map's lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        tap(getWidth() / 2f, getHeight() / 2f);
        return true;
    }

    private void tap(float x, float y) {
        double fx = getWidth() > 0 ? Math.min(1, Math.max(0, x / getWidth())) : 0.5;
        double fy = getHeight() > 0 ? Math.min(1, Math.max(0, y / getHeight())) : 0.5;
        baiduMap.click(new LatLng(NORTH - fy * (NORTH - SOUTH), WEST + fx * (EAST - WEST)));
    }
}
