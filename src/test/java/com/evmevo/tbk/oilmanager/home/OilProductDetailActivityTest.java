/*
 * Opens the oil product detail screen with oil_id and tag extras and checks the fields and
 * pictures it shows from the Host server, plus the toast for an unknown id. Picture loading is
 * awaited through loaded, which inspects one child of the picture row at a time.
 */
package com.evmevo.tbk.oilmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OilProductDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * Both extras are ints, and setup runs the full start-up before the activity is returned.
     */
    private static Activity open(int id, int tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OilProductDetailActivity.class)
                .putExtra("oil_id", id).putExtra("tag", tag);
        return Robolectric.buildActivity(OilProductDetailActivity.class, intent).setup().get();
    }

    /** A recommended station (tag 1) with its fields and pictures from the server. */
    @Test
    public void showsRecommendedStation() throws Exception {
        Activity a = open(1, 1);
        LinearLayout imgs = (LinearLayout) a.findViewById(R.id.ll_oil_imgs);
        // Two pictures are expected, and each must hold a loaded bitmap, not merely exist as a
        // child.
        Host.waitFor(() -> imgs.getChildCount() == 2 && loaded(imgs, 0) && loaded(imgs, 1));
        List<String> texts = Host.texts(a.getWindow().getDecorView());
        for (String s : Arrays.asList("油品详情", "0#柴油", "价格：6500元/吨", "涨跌：上涨", "每升：5.5元", "每吨：6500.0元",
                "炼厂：南港炼化厂", "油库：黄埔油库", "密度：840.0", "闪点：60", "十六烷值：51", "冷滤点：4",
                "馏程：180-360℃", "硫含量：10", "地址：广州市黄埔区港前路8号", "品类：柴油 0#柴油")) {
            // The expected string doubles as the failure message, so a failing run names the
            // missing text.
            assertEquals(s, true, texts.contains(s));
        }
    }

    /** Tag 3 loads the general station of that id with its chunghopimgs; an unknown id toasts. */
    @Test
    public void generalStationAndUnknownId() throws Exception {
        Activity a = open(2, 3);
        LinearLayout imgs = (LinearLayout) a.findViewById(R.id.ll_oil_imgs);
        // Tag 3 with id 2 gives one picture and the category line 品类：油品 燃料油.
        Host.waitFor(() -> imgs.getChildCount() == 1 && loaded(imgs, 0));
        assertEquals("燃料油", ((TextView) a.findViewById(R.id.tv_oil_name)).getText().toString());
        assertEquals("品类：油品 燃料油", ((TextView) a.findViewById(R.id.tv_oil_category)).getText().toString());

        // Id 9 with tag 1 has no product; only the toast matters, so the returned activity is
        // dropped.
        open(9, 1);
        Host.waitFor(() -> "暂无该油品信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean loaded(LinearLayout imgs, int i) {
        // A child counts as loaded only if its drawable is a BitmapDrawable whose bitmap is 200
        // pixels wide; no drawable, or any other kind, gives false.
        Object d = ((ImageView) imgs.getChildAt(i)).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 200;
    }
}
