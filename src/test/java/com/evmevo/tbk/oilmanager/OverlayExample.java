package com.evmevo.tbk.oilmanager;

import android.app.Activity;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.platform.comapi.walknavi.c;
import com.baidu.platform.comapi.wnplatform.g.a;
import com.baidu.platform.comapi.wnplatform.g.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example, not a test: plays the navigation SDK that loads the two overlays (on the map stand-in)
 * and prints the markers each one holds. The fourth guide point has no route-guide kind and gets
 * no marker. mvn test -Dtest=OverlayExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        c.a().a(new MapView(activity));
        // Mode 2 is set before any load, so the waypoint icons come out numbered.
        com.baidu.platform.comapi.wnplatform.a.a().a(2);
        int[] xs = {113, 114, 116, 121};
        int[] ys = {23, 22, 39, 31};
        // Kind 99 has no route-guide icon, so this overlay holds three markers.
        a.b().a(activity, xs, ys, new int[]{0, 1, 4, 99});
        print("route-guide icons", a.b());
        // The same four points with kinds 1 to 4 give four markers.
        b.b().a(activity, xs, ys, new int[]{1, 2, 3, 4});
        print("numbered waypoints", b.b());
    }

    /**
     * ItemizedOverlay is taken so that both overlays print the same way.
     */
    private static void print(String name, com.baidu.mapapi.map.ItemizedOverlay overlay) {
        System.out.println(name + ": " + overlay.getAllItem().size() + " markers");
        for (MarkerOptions marker : overlay.getAllItem()) {
            Bitmap icon = marker.getIcon().getBitmap();
            System.out.println("  " + marker.getPosition() + " icon " + icon.getWidth() + "x" + icon.getHeight());
        }
    }
}
