/*
 * Checks MainActivity's bottom tabs under Robolectric. A tab click marks that tab selected and
 * shows its fragment while the others are hidden; fragments are looked up by the tags fragment0 to
 * fragment2. The second test recreates the activity as a configuration change would and expects
 * exactly three fragments, so restoring must not add a second set.
 */
package com.evmevo.tbk.oilmanager.basemain;

import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        // Fresh store and preferences, so no logged-in user from another test affects the tabs.
        Host.reset();
    }

    /** The three tabs switch the shown fragment and the highlighted tab. */
    @Test
    public void tabsSwitchFragments() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.ll_tab_home).isSelected());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("fragment0").isHidden());

        activity.findViewById(R.id.ll_tab_order).performClick();
        // Idles the main looper so the fragment transaction from the click has run before hidden
        // states are read.
        Host.waitFor(() -> true);
        assertTrue(activity.findViewById(R.id.ll_tab_order).isSelected());
        assertFalse(activity.findViewById(R.id.ll_tab_home).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment0").isHidden());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("fragment1").isHidden());

        activity.findViewById(R.id.ll_tab_my).performClick();
        Host.waitFor(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment1").isHidden());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("fragment2").isHidden());
    }

    /** A recreated activity (a rotation) holds three tab fragments again, and its tabs switch them. */
    @Test
    public void recreatedActivityKeepsThreeTabs() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreation brings back the saved fragments; if the new instance added another set, the
        // count of three would fail.
        controller.recreate();
        MainActivity activity = controller.get();
        Host.waitFor(() -> true);
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        activity.findViewById(R.id.ll_tab_my).performClick();
        Host.waitFor(() -> true);
        // The restored instance has to hide and show the fragments it got back, not only ones it
        // created itself.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment0").isHidden());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("fragment2").isHidden());
    }
}
