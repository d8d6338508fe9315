/*
 * Runs the home screen end to end under Robolectric, as a launcher rather than a set of checks. It
 * starts the stub backend, sets a fake location, builds MainActivity and polls the main looper
 * until the hotline, both station lists, the banner and the first price are filled in. It then
 * prints every shown text of the fragment container and writes a PNG of the window. The qualifier
 * gives the screen a tall 400 by 1400 dp size for the picture.
 */
package com.evmevo.tbk.oilmanager;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.basemain.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start, not a test: plays the host (stub backend, a location in Guangzhou), launches
 * MainActivity, waits for the home screen's requests, prints what it shows and writes a picture.
 * mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The backend has to be up before the activity sends its first requests.
        Host.server();
        Host.giveLocation(23.13, 113.26, "中国广东省广州市天河区体育西路");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each part checks that one request's answer has reached its view; the first price must no
        // longer read "--".
        Host.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_btn_customer_service_hotline)).getText().toString().contains("：")
                && ((ListView) activity.findViewById(R.id.lv_oil_rec)).getAdapter() != null
                && ((ListView) activity.findViewById(R.id.lv_oil_rec_zonghe)).getAdapter() != null
                && ((ViewPager) activity.findViewById(R.id.vp_banner)).getAdapter() != null
                && !"--".equals(((TextView) activity.findViewById(R.id.tv_oil_price_1)).getText().toString()));
        // A fixed pause lets background work that is still running finish. The waitFor(() -> true)
        // after it idles the main looper once, so the resulting callbacks run before the texts are
        // read.
        Thread.sleep(1500);
        Host.waitFor(() -> true);
        for (String text : Host.texts(activity.findViewById(R.id.fl_container))) {
            System.out.println(text);
        }
        // screenshot() creates the target folder if it does not exist.
        File picture = new File("target/launch-home.png");
        Host.screenshot(activity, picture);
        System.out.println("screenshot: " + picture.getAbsolutePath());
    }
}
