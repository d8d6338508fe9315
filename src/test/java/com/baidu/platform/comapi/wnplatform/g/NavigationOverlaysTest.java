/*
 * Loads two overlays under Robolectric with the same four points and different kind arrays, then
 * checks the markers they hold; native graphics mode gives the icons real pixels. positions()
 * turns markers into "lat,lng" strings and checks that each icon is non-empty, and icon() reads
 * one item's bitmap so icons can be compared with sameAs. The map view is handed over before
 * either overlay loads, and the mode is set before each load of the second overlay.
 */
package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.platform.comapi.walknavi.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationOverlaysTest {
    /**
     * Parallel arrays: index i pairs XS[i] as longitude with YS[i] as latitude.
     */
    private static final int[] XS = {113, 114, 116, 121}, YS = {23, 22, 39, 31};

    private static List<String> positions(List<MarkerOptions> markers) {
        List<String> list = new ArrayList<>();
        for (MarkerOptions m : markers) {
            // A zero-width bitmap would mean no icon was drawn; every marker is checked before its
            // position is recorded.
            assertTrue(m.getIcon().getBitmap().getWidth() > 0);
            // Latitude comes first, so the point built from x=113 and y=23 reads "23.0,113.0".
            list.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        return list;
    }

    private static Bitmap icon(b overlay, int i) {
        return overlay.getAllItem().get(i).getIcon().getBitmap();
    }

    /** Route-guide icons for known kinds only; waypoints numbered in mode 2, else 途. */
    @Test
    public void markersPerPoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        c.a().a(new MapView(activity));
        // The test expects markers for kinds 0, 1 and 4 and none for 99, so only the first three
        // positions are listed.
        a.b().a(activity, XS, YS, new int[]{0, 1, 4, 99});
        assertEquals(Arrays.asList("23.0,113.0", "22.0,114.0", "39.0,116.0"), positions(a.b().getAllItem()));

        com.baidu.platform.comapi.wnplatform.a.a().a(2);
        b.b().a(activity, XS, YS, new int[]{1, 2, 3, 4});
        assertEquals(Arrays.asList("23.0,113.0", "22.0,114.0", "39.0,116.0", "31.0,121.0"), positions(b.b().getAllItem()));
        assertFalse(icon(b.b(), 0).sameAs(icon(b.b(), 1)));
        // Kept to show that the mode-0 icon below is a different picture.
        Bitmap numbered = icon(b.b(), 0);

        com.baidu.platform.comapi.wnplatform.a.a().a(0);
        b.b().a(activity, XS, YS, new int[]{1, 2, 3, 4});
        // A second load of the same overlay must leave four items, not eight.
        assertEquals(4, b.b().getAllItem().size());
        // Outside mode 2 all waypoints share one icon, and that icon differs from the numbered one
        // kept above.
        assertTrue(icon(b.b(), 0).sameAs(icon(b.b(), 1)));
        assertFalse(icon(b.b(), 0).sameAs(numbered));
    }
}
