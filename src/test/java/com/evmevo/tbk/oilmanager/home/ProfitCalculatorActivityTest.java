/*
 * Checks the profit calculator screen: the values it prefills from the server, the eight outputs
 * it derives from the typed fields, and the quotation and province pickers. setUp builds the
 * screen and waits for the prefill, so every test starts from the same form. outputs returns the
 * results in a fixed order that the assertions index into.
 */
package com.evmevo.tbk.oilmanager.home;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfitCalculatorActivityTest {
    private ProfitCalculatorActivity a;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        a = Robolectric.buildActivity(ProfitCalculatorActivity.class).setup().get();
        // The wait covers both the quotation prefill, seen as the oil name, and the retail sale
        // price 7.62.
        Host.waitFor(() -> text(R.id.tv_select_oil).length() > 0 && text(R.id.et_sale_price).equals("7.62"));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private List<String> outputs() {
        return Arrays.asList(text(R.id.tv_per_tun_oil_liter), text(R.id.tv_price_per_liter), text(R.id.tv_profit_per_liter),
                text(R.id.tv_profit_per_tun), text(R.id.tv_cost), text(R.id.tv_show_buy_tun),
                text(R.id.tv_profit_gross_tun), text(R.id.tv_show_sale_tun));
    }

    /** Prefill, computation, quotation pick and province pick. */
    @Test
    public void computesAndTakesPicks() throws Exception {
        assertEquals(Arrays.asList("0#柴油", "6500.0", "840.0"),
                Arrays.asList(text(R.id.tv_select_oil), text(R.id.et_buy_price_per_tun), text(R.id.et_density)));
        type(R.id.et_buy_price_per_tun, "8000");
        type(R.id.et_freight_price_per_tun, "200");
        type(R.id.et_sale_price, "7.5");
        type(R.id.et_buy_count, "5");
        // The values fit density 840 and these inputs: 1000000 / 840 = 1190.48, (8000 + 200) /
        // 1190.48 = 6.89, 7.5 − 6.89 = 0.61, 7.5 × 1190.48 − 8200 = 728.57, 5 × 8200 = 41000.00
        // and 5 × 728.57 = 3642.86.
        assertEquals(Arrays.asList("1190.48", "6.89", "0.61", "728.57", "41000.00", "采购5.0吨成本", "3642.86", "销售5.0吨利润"), outputs());

        a.findViewById(R.id.tv_btn_select_oil).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        SelectMarketQuotationActivity picker = Robolectric.buildActivity(SelectMarketQuotationActivity.class, request.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_quotations);
        Host.waitFor(() -> list.getAdapter() != null);
        // Tapping row 1 sets result code 121212 on the picker; Robolectric does not pass results
        // between activities, so the result is delivered by hand.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(121212, shadowOf(picker).getResultCode());
        shadowOf(a).receiveResult(request.intent, 121212, shadowOf(picker).getResultIntent());
        assertEquals(Arrays.asList("-10#柴油", "6700", "830.0"),
                Arrays.asList(text(R.id.tv_select_oil), text(R.id.et_buy_price_per_tun), text(R.id.et_density)));
        // With density 830, price 6700 and freight still 200: 1000000 / 830 = 1204.82 and (6700 +
        // 200) / 1204.82 = 5.73.
        assertEquals("1204.82", outputs().get(0));
        assertEquals("5.73", outputs().get(1));

        a.findViewById(R.id.tv_btn_select_province).performClick();
        request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectProvinceActivity.class.getName(), request.intent.getComponent().getClassName());
        // The province comes back as 北京市, is shown as 北京, and the sale price becomes 7.58.
        shadowOf(a).receiveResult(request.intent, 101010, new Intent().putExtra("select_province_bean", "北京市"));
        Host.waitFor(() -> text(R.id.et_sale_price).equals("7.58"));
        assertEquals("北京", text(R.id.tv_province));
    }

    /** The oil type picks the retail price: -10# gasoline90, -20# gasoline93, -35# gasoline97. */
    @Test
    public void retailPriceFollowsOilType() throws Exception {
        // Spinner positions 1 to 3 give these prices, while the 7.62 from setUp belongs to the
        // start state; they match the 广东 prices in SearchOilPriceActivityTest.
        String[] expected = {"7.95", "8.46", "9.16"};
        for (int i = 0; i < 3; i++) {
            ((Spinner) a.findViewById(R.id.sp_oil_type)).setSelection(i + 1);
            String price = expected[i];
            // price is copied into an effectively final local so the lambda can capture it.
            Host.waitFor(() -> text(R.id.et_sale_price).equals(price));
        }
    }

    /** Density 0 resets litres per ton (no Infinity) and keeps the rest; 0 tons zero the purchase cost; 0 freight still costs. */
    @Test
    public void zeroDensityTonsAndFreight() throws Exception {
        type(R.id.et_freight_price_per_tun, "200");
        type(R.id.et_buy_count, "2");
        List<String> before = outputs();
        // Density 0 must not leave litres per ton at Infinity: the first output shows 0.00 while
        // the other seven stay as they were.
        type(R.id.et_density, "0");
        assertEquals("0.00", outputs().get(0));
        assertEquals(before.subList(1, 8), outputs().subList(1, 8));
        type(R.id.et_density, "840");
        // With 0 tons the cost is 0.00 and its label reads 采购0吨成本, not 采购0.0吨成本.
        type(R.id.et_buy_count, "0");
        assertEquals(Arrays.asList("0.00", "采购0吨成本"), outputs().subList(4, 6));
        type(R.id.et_freight_price_per_tun, "0");
        type(R.id.et_buy_count, "5");
        // With freight 0, price 6500 and sale 7.62: 6500 / 1190.48 = 5.46, 7.62 − 5.46 = 2.16,
        // 7.62 × 1190.48 − 6500 = 2571.43, 5 × 6500 = 32500.00 and 5 × 2571.43 = 12857.14.
        assertEquals(Arrays.asList("1190.48", "5.46", "2.16", "2571.43", "32500.00", "采购5.0吨成本", "12857.14", "销售5.0吨利润"), outputs());
    }

    /** Without any market quotation nothing is prefilled, and the retail price still loads. */
    @Test
    public void noQuotationToPrefill() throws Exception {
        // Quotations are cleared before a second screen is built, so that screen has nothing to
        // prefill and the purchase price stays "0".
        Host.server().store().quotations.clear();
        a = Robolectric.buildActivity(ProfitCalculatorActivity.class).setup().get();
        Host.waitFor(() -> text(R.id.et_sale_price).equals("7.62"));
        assertEquals("0", text(R.id.et_buy_price_per_tun));
    }
}
