package com.evmevo.tbk.oilmanager.basemain;

import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /** Job 1: the three tabs switch the shown fragment and the highlighted tab. */
    @Test
    public void tabsSwitchFragments() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.ll_tab_home).isSelected());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("fragment0").isHidden());

        activity.findViewById(R.id.ll_tab_order).performClick();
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
}
