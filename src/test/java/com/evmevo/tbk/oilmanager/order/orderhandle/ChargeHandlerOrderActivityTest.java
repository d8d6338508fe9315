/*
 * Tests ChargeHandlerOrderActivity and the image upload screen it starts, against the stub server
 * after a Host login. pickAndUpload, also used by the customer view test, serves a real PNG under
 * a content URI, answers the gallery pick intent and presses upload; the test then compares the
 * stored file byte for byte with the source. Once the upload screen returns, the order screen must
 * show the new photo. Weights then go through a confirm dialog and a result dialog before order 2
 * reaches state "4". The other tests cover refused input, a pending order shown read-only and a
 * driver stored without a name.
 */
package com.evmevo.tbk.oilmanager.order.orderhandle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.order.uploadimg.UpLoadImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeHandlerOrderActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.login("13800000001");
    }

    /**
     * Waits until the id view shows the requested id as text, which marks that the order has
     * loaded.
     */
    private static ChargeHandlerOrderActivity open(int id) throws Exception {
        ChargeHandlerOrderActivity a = Robolectric.buildActivity(ChargeHandlerOrderActivity.class,
                new Intent().putExtra("order_id", id)).setup().get();
        Host.waitFor(() -> ((TextView) a.findViewById(R.id.tv_charge_handler_order_id)).getText().toString().equals("" + id));
        return a;
    }

    /** Picks a content:// image holding a real PNG in the upload screen and uploads it (also used by the customer view test). */
    static byte[] pickAndUpload(UpLoadImageActivity up) throws Exception {
        // The path is relative to the working directory, so the test must run from the directory
        // that holds stubs/server.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/img/banner_1.png"));
        Uri uri = Uri.parse("content://gallery/picked/banner_1.png");
        // The shadow ContentResolver serves these PNG bytes for the URI, so the upload screen can
        // read the pick as it would a gallery image.
        shadowOf(up.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        up.findViewById(R.id.tv_btn_select_img).performClick();
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // RESULT_OK with the URI as data stands for the user choosing that image.
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        up.findViewById(R.id.tv_btn_up_load).performClick();
        // The upload screen finishes after a successful upload, so finishing marks that the server
        // has the file.
        Host.waitFor(up::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        return png;
    }

    /**
     * Sets the loading and unloading weights, then submits; an empty string leaves that weight
     * blank to test refusal.
     */
    private static void commit(Activity a, String load, String unload) {
        ((TextView) a.findViewById(R.id.et_zhuangche)).setText(load);
        ((TextView) a.findViewById(R.id.et_xieche)).setText(unload);
        a.findViewById(R.id.tv_btn_commit).performClick();
    }

    private static void waitForToast(String text) throws Exception {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The loading photo is uploaded to the server and shown after return; weights complete the order. */
    @Test
    public void uploadsPhotoAndCompletesOrder() throws Exception {
        ChargeHandlerOrderActivity a = open(2);
        // The driver line, name and phone joined by three spaces, fills in separately from the
        // order id, so it needs its own wait.
        Host.waitFor(() -> ((TextView) a.findViewById(R.id.tv_driver_1)).getText().toString().equals("马师傅   13500000041"));
        ImageView photo = a.findViewById(R.id.iv_zhuangche);
        photo.performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UpLoadImageActivity.class.getName(), req.intent.getComponent().getClassName());
        String url = req.intent.getStringExtra("up_load_url");
        // The upload URL is the base_url resource plus the upload action with the order id and tag
        // 0; the next line ties base_url to the local stub server.
        assertEquals(a.getString(R.string.base_url) + "/petroleum/orders/uploadImg.action?id=2&tag=0", url);
        assertTrue(url.startsWith("http://127.0.0.1:8080/"));

        byte[] png = pickAndUpload(Robolectric.buildActivity(UpLoadImageActivity.class, req.intent).setup().get());
        String saved = Store.find(Host.server().store().orders, "id", 2).getString("truckimg");
        // The first character of the stored truckimg path is dropped before the rest is resolved
        // under the server's upload directory.
        assertArrayEquals(png, Files.readAllBytes(new File(Host.server().uploadDir(), saved.substring(1)).toPath()));
        // The current drawable is kept so the wait below needs a different BitmapDrawable, not the
        // placeholder still in place.
        Object placeholder = photo.getDrawable();
        // RESULT_OK with no data is enough for the screen to load the photo again.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null);
        Host.waitFor(() -> photo.getDrawable() != placeholder && photo.getDrawable() instanceof BitmapDrawable);

        commit(a, "20.5", "20.3");
        // The confirm dialog is awaited rather than read at once after commit.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交油品重量信息", shadowOf(confirm).getTitle());
        // The negative button goes on with the submit here, as the result dialog that follows
        // shows.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交成功", shadowOf(done).getTitle());
        JSONObject o = Store.find(Host.server().store().orders, "id", 2);
        assertEquals("4", o.getString("reserve1"));
        assertEquals(20.5, o.getDoubleValue("factoryweight"), 0);
        assertEquals(20.3, o.getDoubleValue("unloadingweight"), 0);
        // The negative button of the result dialog closes the order screen.
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(a::isFinishing);
    }

    /** Upload without a picked image, missing weights are refused; a pending order cannot be finished. */
    @Test
    public void refusesMissingImageOrWeightsAndLocksPendingOrder() throws Exception {
        // The upload screen is built straight from a URL, with no image picked.
        UpLoadImageActivity up = Robolectric.buildActivity(UpLoadImageActivity.class, new Intent().putExtra("up_load_url",
                "http://127.0.0.1:8080/petroleum/orders/uploadImg.action?id=2&tag=0")).setup().get();
        up.findViewById(R.id.tv_btn_up_load).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(up.isFinishing());

        ChargeHandlerOrderActivity a = open(2);
        // Each weight is refused while it is empty; no confirm dialog appears and order 2 stays in
        // state "2".
        commit(a, "", "20.3");
        waitForToast("请输入装车重量");
        commit(a, "20.5", "");
        waitForToast("请输入卸车重量");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("2", Store.find(Host.server().store().orders, "id", 2).getString("reserve1"));

        // Order 3 is pending for this screen, so commit is hidden and the weight and photo inputs
        // are locked.
        ChargeHandlerOrderActivity pending = open(3);
        assertEquals(View.GONE, pending.findViewById(R.id.tv_btn_commit).getVisibility());
        assertFalse(pending.findViewById(R.id.et_zhuangche).isEnabled());
        assertFalse(pending.findViewById(R.id.iv_zhuangche).isClickable());
    }

    /** A driver stored without a name shows a blank name beside the phone. */
    @Test
    public void driverWithoutName() throws Exception {
        // Removing dname from driver 1 leaves the line starting with the three-space separator
        // before the phone.
        Store.find(Host.server().store().drivers, "id", 1).remove("dname");
        ChargeHandlerOrderActivity a = open(2);
        Host.waitFor(() -> ((TextView) a.findViewById(R.id.tv_driver_1)).getText().toString().equals("   13500000041"));
    }
}
