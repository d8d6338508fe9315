package com.evmevo.tbk.oilmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmevo.tbk.oilmanager.utils.LocationUtil;
import com.evmevo.tbk.oilmanager.utils.SpUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the app's host under Robolectric: the backend replacement, the device's location, waiting
 * for the app's background requests, and pictures of what a screen shows.
 */
public class Host {
    /** Starts the stub backend in this process unless 127.0.0.1:8080 already serves one. */
    public static StubServer server() {
        return StubServer.startIfFree();
    }

    /** Each test starts from the seed data, logged out, with a fresh preferences holder. */
    public static StubServer reset() throws Exception {
        StubServer server = server();
        server.store().reset();
        // The static holder survives between tests in one run. Nulling it makes the next
        // getInstance build a fresh one. Renaming the field breaks this with NoSuchFieldException.
        Field holder = SpUtil.class.getDeclaredField("preferenceUtils");
        holder.setAccessible(true);
        holder.set(null, null);
        return server;
    }

    /** Stores the seed user with this phone as the logged-in user, as LoginActivity leaves it. */
    public static JSONObject login(String phone) {
        // Only these four keys are picked, so the stored user holds no password.
        JSONObject user = Store.pick(Store.find(server().store().users, "phone", phone), "uid", "username", "phone", "role");
        SpUtil.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user.toJSONString());
        return user;
    }

    /** Gives the device a GPS fix and the address the geocoder answers for it. */
    public static void giveLocation(double lat, double lng, String addressLine) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These grants are given first, so the app's location permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix gets a current time. Time 0 would make it look decades old.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, addressLine);
        // The address must be set on the very Geocoder held by LocationUtil's instance. A Geocoder
        // created elsewhere would answer nothing.
        Field field = LocationUtil.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        shadowOf((Geocoder) field.get(LocationUtil.getLocationInstance(app))).setFromLocation(Collections.singletonList(address));
    }

    /** Runs the main looper until the condition holds (the app's requests run on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The wait gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // This runs the tasks posted to the paused main looper. Background requests deliver
            // their results there, so without it no callback ever runs.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // The sleep gives the real request threads time to progress between checks.
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews below a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The walk is depth-first in child order, so the texts come out in layout order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
