/*
 * Checks under Robolectric that tapping a tile on the Backgrounds screen closes the screen and
 * stores that tile's drawable id under CHK_THEME in the default shared preferences. It also checks
 * that a lock screen started afterwards paints its root layout with that drawable.
 */
package com.belvalix.funny.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {

    @Test
    public void chosenTileBecomesTheLockScreenBackground() {
        Backgrounds backgrounds = Robolectric.buildActivity(Backgrounds.class).setup().get();
        backgrounds.findViewById(R.id.backs3).performClick();

        assertTrue(backgrounds.isFinishing());
        assertEquals(R.drawable.back_3, PreferenceManager.getDefaultSharedPreferences(backgrounds).getInt("CHK_THEME", 0));
        // The lock screen is built only after the click, so it starts with the choice already
        // stored.
        MainActivity lock = MainActivityTest.start();
        assertEquals(R.drawable.back_3, MainActivityTest.backgroundOf(lock.findViewById(R.id.relativeLayout)));
    }
}
