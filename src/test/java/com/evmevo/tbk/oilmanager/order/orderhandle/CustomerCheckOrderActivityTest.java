/*
 * Tests the customer's order view after a Host login, including its photo path. The photo is first
 * uploaded with ChargeHandlerOrderActivityTest.pickAndUpload, so order 1 on the server holds a
 * real truckimg; then both the order view and the full-screen ImageLookerActivity must show it.
 * waitForPhoto tells the uploaded picture from the placeholder by its 200:120 aspect ratio. A
 * second test opens an order id the server does not know and checks that a photo tap starts
 * nothing.
 */
package com.evmevo.tbk.oilmanager.order.orderhandle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.customviews.ImageLookerActivity;
import com.evmevo.tbk.oilmanager.order.uploadimg.UpLoadImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerCheckOrderActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.login("13800000004");
    }

    /** Waits until Universal Image Loader put the uploaded 200x120 picture (not the square placeholder) into the view. */
    private static void waitForPhoto(ImageView view) throws Exception {
        Host.waitFor(() -> {
            Drawable d = view.getDrawable();
            // Any drawable that is not a BitmapDrawable counts as not loaded yet.
            Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
            // Cross-multiplying checks the ratio in integers: 200x120 gives 24000 on both sides,
            // while a square of side s gives 200s against 120s, never equal for s above 0.
            return b != null && 200 * b.getHeight() == 120 * b.getWidth();
        });
    }

    /** The customer sees order 1 with the photo uploaded through the app, and views it full screen. */
    @Test
    public void showsOrderAndUploadedPhoto() throws Exception {
        // Uploading for order 1 with tag 0 sets that order's truckimg on the server before the
        // order view opens.
        ChargeHandlerOrderActivityTest.pickAndUpload(Robolectric.buildActivity(UpLoadImageActivity.class, new Intent().putExtra(
                "up_load_url", "http://127.0.0.1:8080/petroleum/orders/uploadImg.action?id=1&tag=0")).setup().get());
        // Read after the upload, since the looker must be started with this same value.
        String imgurl = Store.find(Host.server().store().orders, "id", 1).getString("truckimg");
        CustomerCheckOrderActivity a = Robolectric.buildActivity(CustomerCheckOrderActivity.class,
                new Intent().putExtra("order_id", 1)).setup().get();
        ImageView photo = a.findViewById(R.id.iv_zhuangche);
        waitForPhoto(photo);
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_customer_check_order_id)).getText().toString());
        assertEquals("-10#柴油", ((TextView) a.findViewById(R.id.tv_customer_check_order_oil_name)).getText().toString());
        assertEquals("张主管", ((TextView) a.findViewById(R.id.tv_customer_check_order_charge_name)).getText().toString());
        // Weights show with one decimal and the "吨" suffix, so 25 shows as "25.0吨".
        assertEquals("25.1吨", ((TextView) a.findViewById(R.id.et_zhuangche)).getText().toString());
        assertEquals("25.0吨", ((TextView) a.findViewById(R.id.et_xieche)).getText().toString());
        Host.waitFor(() -> true);
        // A positive width shows the weight fields were laid out as visible, not just given text.
        assertTrue(a.findViewById(R.id.et_zhuangche).getWidth() > 0);
        assertTrue(a.findViewById(R.id.et_xieche).getWidth() > 0);

        photo.performClick();
        // The looker is started plainly, not for a result, so it is read with
        // getNextStartedActivity.
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageLookerActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(imgurl, look.getStringExtra("imgurl"));
        ImageLookerActivity looker = Robolectric.buildActivity(ImageLookerActivity.class, look).setup().get();
        ImageView full = looker.findViewById(R.id.iv_image);
        waitForPhoto(full);
        // Tapping the full-screen image closes the looker.
        full.performClick();
        Host.waitFor(looker::isFinishing);
    }

    /** A photo tapped while no order is loaded (here the server knows none) opens nothing. */
    @Test
    public void photoTapWithoutOrder() throws Exception {
        // Order 99 does not exist on the stub server, so the screen never has an order loaded.
        CustomerCheckOrderActivity a = Robolectric.buildActivity(CustomerCheckOrderActivity.class,
                new Intent().putExtra("order_id", 99)).setup().get();
        a.findViewById(R.id.iv_zhuangche).performClick();
        // A null result means the tap started no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
