/*
 * Drives the home tab of MainActivity against the stub backend. Each test resets the store and
 * preferences, sets a location and address, launches the activity and polls until the hotline,
 * both station lists, the banner and two price fields are filled in. The checks cover the data
 * shown and its colours, the province title taken from the geocoded address, grid and row clicks
 * that start other screens or a dial intent, and closing the screen so that late answers and the
 * banner loop stop. The helpers read a view's text, its text colour and the resource id a trend
 * icon was created from.
 */
package com.evmevo.tbk.oilmanager.basemain;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.home.OilProductDetailActivity;
import com.evmevo.tbk.oilmanager.home.ProfitCalculatorActivity;
import com.evmevo.tbk.oilmanager.home.SearchOilPriceActivity;
import com.evmevo.tbk.oilmanager.home.SelectMarketQuotationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Kept so a test can later take the same activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The launched activity that text() and color() read; a test may replace it with a new
     * instance.
     */
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        // Without the reset, store changes and the logged-in user of one test would carry into the
        // next, because the preferences holder is static.
        Host.reset();
    }

    private void launch(String address) throws Exception {
        Host.giveLocation(23.13, 113.26, address);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        // The crude index and the fourth oil price must contain a decimal point, so values are
        // only read after the numeric answers are shown.
        Host.waitFor(() -> text(R.id.tv_btn_customer_service_hotline).contains("：")
                && ((ListView) a.findViewById(R.id.lv_oil_rec)).getAdapter() != null
                && ((ListView) a.findViewById(R.id.lv_oil_rec_zonghe)).getAdapter() != null
                && ((ViewPager) a.findViewById(R.id.vp_banner)).getAdapter() != null
                && text(R.id.tv_crude_index_price_1).contains(".") && text(R.id.tv_oil_price_4).contains("."));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static int icon(android.view.View row) {
        // Robolectric records which resource a drawable was loaded from, so a trend icon can be
        // compared with mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_the_ups_and_downs)).getDrawable()).getCreatedFromResId();
    }

    /** Banners, crude index with its colours, local prices, both station lists, hotline, grid. */
    @Test
    public void dashboardShowsServerData() throws Exception {
        // Removing the seed banner at index 2 before launch means the count of 2 below comes from
        // the server's list.
        Host.server().store().shufflingfigures.remove(2);
        launch("中国广东省广州市天河区体育西路");
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_banner);
        assertEquals(2, pager.getAdapter().getCount());
        // The dot indicator's count is private, so it is read by reflection and must equal the
        // pager's 2.
        Object dots = a.findViewById(R.id.banner_index_view);
        java.lang.reflect.Field count = dots.getClass().getDeclaredField("indexCount");
        count.setAccessible(true);
        assertEquals(2, count.get(dots));
        ImageView banner = (ImageView) pager.getChildAt(0);
        // Banner images arrive asynchronously, so the test polls until the first one is a bitmap
        // 200 px wide.
        Host.waitFor(() -> banner.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 200);

        assertEquals("2024-05-20 08:30", text(R.id.tv_crude_index_time));
        // Each change text joins the change and the percent with three spaces, for example "0.46
        // 0.56%".
        assertEquals(Arrays.asList("82.35", "78.12", "612.5", "0.46   0.56%", "-0.31   -0.4%", "0.0   0.0%"),
                Arrays.asList(text(R.id.tv_crude_index_price_1), text(R.id.tv_crude_index_price_2), text(R.id.tv_crude_index_price_3),
                        text(R.id.tv_crude_index_chg_1), text(R.id.tv_crude_index_chg_2), text(R.id.tv_crude_index_chg_3)));
        int red = a.getResources().getColor(R.color.crude_index_red), green = a.getResources().getColor(R.color.crude_index_green);
        // Price and change share a colour. Index 1 rose by 0.46 and is red, index 2 fell by 0.31
        // and is green, and index 3's zero change is also green.
        assertEquals(Arrays.asList(red, red, green, green, green, green), Arrays.asList(color(R.id.tv_crude_index_price_1),
                color(R.id.tv_crude_index_chg_1), color(R.id.tv_crude_index_price_2), color(R.id.tv_crude_index_chg_2),
                color(R.id.tv_crude_index_price_3), color(R.id.tv_crude_index_chg_3)));

        // The expected title takes the part of the address before 省 without the leading 中国:
        // "中国广东省…" gives "广东".
        assertEquals("广东·今日零售价", text(R.id.tv_province_for_oil_price));
        assertEquals(Arrays.asList("7.62", "7.95", "8.46", "9.16"), Arrays.asList(text(R.id.tv_oil_price_1),
                text(R.id.tv_oil_price_2), text(R.id.tv_oil_price_3), text(R.id.tv_oil_price_4)));

        ListView rec = (ListView) a.findViewById(R.id.lv_oil_rec), gen = (ListView) a.findViewById(R.id.lv_oil_rec_zonghe);
        assertEquals(2, rec.getAdapter().getCount());
        assertEquals(2, gen.getAdapter().getCount());
        // A recommended row shows product, address, density label and value, price with unit, and
        // trend, in layout order.
        assertEquals(Arrays.asList("0#柴油", "广州市黄埔区港前路8号", "密度：", "840.0", "6500元/吨", "上涨"), Host.texts(rec.getAdapter().getView(0, null, rec)));
        assertEquals("燃料油", Host.texts(gen.getAdapter().getView(1, null, gen)).get(0));
        // trend icons of RecommendOilListAdapter: 上涨, 下跌, 持平
        assertEquals(R.mipmap.src_pages_home_images_up_icon, icon(rec.getAdapter().getView(0, null, rec)));
        // Row 1 of the recommended list is expected to fall and row 0 of the general list to stay
        // flat.
        assertEquals(R.mipmap.src_pages_home_images_down_icon, icon(rec.getAdapter().getView(1, null, rec)));
        assertEquals(R.mipmap.src_pages_home_images_flat_icon, icon(gen.getAdapter().getView(0, null, gen)));

        assertEquals("客服热线：400-800-1234", text(R.id.tv_btn_customer_service_hotline));
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.rv_function_list);
        // Only the first four names of the array appear in the grid.
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.functionListName)).subList(0, 4), Host.texts(grid));
        // Three grid entries start screens; the fourth dials and is covered in
        // everyEntryDialsServerPhone.
        Class<?>[] opens = {SelectMarketQuotationActivity.class, ProfitCalculatorActivity.class, SearchOilPriceActivity.class};
        for (int i = 0; i < opens.length; i++) {
            // getNextStartedActivity consumes the recorded intent, so each pass of the loop reads
            // only the start caused by its own click.
            grid.getChildAt(i).performClick();
            assertEquals(opens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The 市 branch of the province parsing: a municipality's prices; an address with neither 省 nor 市 names none. */
    @Test
    public void municipalityPrices() throws Exception {
        // The address has no 省, so the expected name is the part before 市.
        launch("中国北京市朝阳区建国路");
        assertEquals("北京·今日零售价", text(R.id.tv_province_for_oil_price));
        assertEquals(Arrays.asList("7.58", "7.91", "8.43", "8.98"), Arrays.asList(text(R.id.tv_oil_price_1),
                text(R.id.tv_oil_price_2), text(R.id.tv_oil_price_3), text(R.id.tv_oil_price_4)));

        Host.giveLocation(22.28, 114.16, "中国香港特别行政区中西区");
        // A second activity is built with a shorter wait, because only the title matters here and
        // no prices need to load.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> text(R.id.tv_btn_customer_service_hotline).contains("："));
        assertEquals("今日零售价", text(R.id.tv_province_for_oil_price));
    }

    /** Closing the screen: answers that arrive afterwards touch no view, and the banner loop ends. */
    @Test
    public void closingEndsLateAnswersAndBannerLoop() throws Exception {
        Host.giveLocation(23.13, 113.26, "中国广东省广州市天河区体育西路");
        // This screen is destroyed before its answers arrive; any late answer that touched its
        // views would fail during the two seconds of idling below.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        // The condition depends only on time, so this idles the main looper for about two seconds.
        Host.waitFor(() -> System.currentTimeMillis() > end);

        launch("中国广东省广州市天河区体育西路");
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentByTag("fragment0");
        // A pending message with what 1 is taken as the banner loop still running; after destroy
        // none may remain.
        assertTrue(home.handler.hasMessages(1));
        controller.pause().stop().destroy();
        assertFalse(home.handler.hasMessages(1));
    }

    /** A recommended row and a general row open the detail screen with oil_id and tag. */
    @Test
    public void stationRowsOpenDetail() throws Exception {
        launch("中国广东省广州市天河区体育西路");
        ListView rec = (ListView) a.findViewById(R.id.lv_oil_rec), gen = (ListView) a.findViewById(R.id.lv_oil_rec_zonghe);
        rec.getAdapter().getView(1, null, rec).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(OilProductDetailActivity.class.getName(), i.getComponent().getClassName());
        // Row 1 of the recommended list carries oil_id 2 and tag 1; row 0 of the general list
        // carries oil_id 1 and tag 3.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(i.getIntExtra("oil_id", 0), i.getIntExtra("tag", 0)));
        gen.getAdapter().getView(0, null, gen).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(OilProductDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList(1, 3), Arrays.asList(i.getIntExtra("oil_id", 0), i.getIntExtra("tag", 0)));
    }

    /** Hotline, grid entry 4, my tab and (customer) orders tab all dial the server's phone. */
    @Test
    public void everyEntryDialsServerPhone() throws Exception {
        // The phone is changed in the store before launch, so the dial number has to come from the
        // server.
        Host.server().store().phone = "400-555-0199";
        // Logged in before launch so the tabs start with this user.
        Host.login("13800000004");
        launch("中国广东省广州市天河区体育西路");
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.rv_function_list);
        for (android.view.View entry : new android.view.View[]{a.findViewById(R.id.tv_btn_customer_service_hotline),
                grid.getChildAt(3), a.findViewById(R.id.rl_contact_the_customer_service), a.findViewById(R.id.goToOrder)}) {
            entry.performClick();
            // Idles the looper so the dialog is shown before its button is pressed.
            Host.waitFor(() -> true);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.waitFor(() -> true);
            // Each pass consumes one dial intent, so an entry that dialed nothing fails here.
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:400-555-0199", dial.getDataString());
        }
    }
}
