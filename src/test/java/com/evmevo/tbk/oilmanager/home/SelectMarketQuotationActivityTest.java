/*
 * Opens the market quotation picker on its own and checks its three rows: the texts of row 1 in
 * order, and one trend icon per row (up, down, then flat).
 */
package com.evmevo.tbk.oilmanager.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectMarketQuotationActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /** The quotations listed with their trend icons (上涨 up, 下跌 down, 持平 flat). */
    @Test
    public void listsQuotationsWithTrendIcons() throws Exception {
        SelectMarketQuotationActivity a = Robolectric.buildActivity(SelectMarketQuotationActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_quotations);
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is the -10#柴油 quotation with 830.0 and 6700, the same one the profit calculator
        // takes over when row 1 is picked.
        assertEquals(Arrays.asList("-10#柴油", "广州市增城区", "密度：", "830.0", "6700", "下跌"),
                Host.texts(list.getAdapter().getView(1, null, list)));
        int[] icons = {R.mipmap.src_pages_home_images_up_icon, R.mipmap.src_pages_home_images_down_icon,
                R.mipmap.src_pages_home_images_flat_icon};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // getCreatedFromResId gives the resource id the drawable was created from, so each
            // icon is compared by id rather than by pixels.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_the_ups_and_downs)).getDrawable()).getCreatedFromResId());
        }
    }
}
