// Stand-in for the map SDK (the real one is not available here): written from the project's callers only.
package com.baidu.mapapi.model.inner;

/**
 * A point in degrees; the project only builds it.
 */
public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
