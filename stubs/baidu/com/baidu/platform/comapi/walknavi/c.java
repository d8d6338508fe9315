// Stand-in for the map SDK's navigation internals (the real one is not available here): written from
// the project's callers (com/baidu/platform/comapi/wnplatform/g/a.java and b.java) only.
package com.baidu.platform.comapi.walknavi;

import com.baidu.mapapi.map.MapView;

/**
 * The navigation engine's singleton; t().a() is the MapView the host set with a(MapView).
 */
public class c {
    private static final c instance = new c();
    private final MapHolder map = new MapHolder();

    public static c a() {
        return instance;
    }

    public void a(MapView mapView) {
        map.mapView = mapView;
    }

    public MapHolder t() {
        return map;
    }

    public static class MapHolder {
        private MapView mapView;

        public MapView a() {
            return mapView;
        }
    }
}
