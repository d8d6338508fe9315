/*
 * Checks the oil price search screen: the four prices of the first province, choosing another
 * province through SelectProvinceActivity, and a province with no data. setUp waits until the
 * first price contains a decimal point, which tells a loaded price such as 7.62 apart from the 0
 * shown when there is no data.
 */
package com.evmevo.tbk.oilmanager.home;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchOilPriceActivityTest {
    private SearchOilPriceActivity a;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        a = Robolectric.buildActivity(SearchOilPriceActivity.class).setup().get();
        Host.waitFor(() -> prices().get(0).contains("."));
    }

    private List<String> prices() {
        return Arrays.asList(text(R.id.tv_oil_price_1), text(R.id.tv_oil_price_2), text(R.id.tv_oil_price_3), text(R.id.tv_oil_price_4));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** First province, the province picker's result, and the picked province's prices. */
    @Test
    public void pickProvinceShowsItsPrices() throws Exception {
        assertEquals("广东", text(R.id.tv_province));
        assertEquals(Arrays.asList("7.62", "7.95", "8.46", "9.16"), prices());

        // The province row starts the picker for a result, and the picker is built from that same
        // intent, so it sees whatever extras the search screen sent.
        a.findViewById(R.id.ll_province).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectProvinceActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectProvinceActivity picker = Robolectric.buildActivity(SelectProvinceActivity.class, request.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_provinces);
        Host.waitFor(() -> list.getAdapter() != null);
        // Five provinces are listed, and row 1 is 北京市.
        assertEquals(5, list.getAdapter().getCount());
        // performItemClick goes through the list's item click listener, with position 1 and id 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(101010, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("北京市", result.getStringExtra("select_province_bean"));
        // The picker sets code 101010 and the province name under select_province_bean, then
        // finishes itself.
        assertTrue(picker.isFinishing());

        // The result is delivered by hand; Beijing's prices replace Guangdong's, and the label
        // drops the trailing 市.
        shadowOf(a).receiveResult(request.intent, 101010, result);
        Host.waitFor(() -> prices().equals(Arrays.asList("7.58", "7.91", "8.43", "8.98")));
        assertEquals("北京", text(R.id.tv_province));
    }

    /** A province without prices toasts and leaves every price at 0. */
    @Test
    public void provinceWithoutPrices() throws Exception {
        a.findViewById(R.id.ll_province).performClick();
        // A result for 江苏省 is built directly instead of going through the picker.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 101010,
                new Intent().putExtra("select_province_bean", "江苏省"));
        Host.waitFor(() -> "该地区无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("江苏", text(R.id.tv_province));
        // After the toast all four prices read 0, so no earlier province's value is left behind.
        assertEquals(Arrays.asList("0", "0", "0", "0"), prices());
    }
}
