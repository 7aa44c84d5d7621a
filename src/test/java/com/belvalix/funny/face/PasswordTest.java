/*
 * Tests the Password screen, which stores a lock code and switches whether the lock screen asks
 * for it. A code entered identically twice is saved under SET_PASSWORD and sets CHK_ENABLE_PWD to
 * 1. Invalid entries only raise a toast, reset empties both fields, and the enable row can switch
 * the code off but not on. submit fills both fields and presses Done, and icon reads which
 * drawable the enable toggle shows.
 */
package com.belvalix.funny.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    static Password start() {
        return Robolectric.buildActivity(Password.class).setup().get();
    }

    static void submit(Password screen, String code, String confirmation) {
        // The text is set directly rather than typed, so only the final field contents reach the
        // Done handler.
        screen.edtPass.setText(code);
        screen.edtConPass.setText(confirmation);
        screen.findViewById(R.id.btnPassDone).performClick();
    }

    static int icon(Password screen) {
        // The toggle shows chek when the code is enabled and unchek when it is disabled.
        return shadowOf(screen.btnEna.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void codeTypedTwiceIsStoredAndOpensThePad() {
        Password screen = start();
        submit(screen, "1234", "1234");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals("1234", prefs.getString("SET_PASSWORD", null));
        assertEquals(1, prefs.getInt("CHK_ENABLE_PWD", 0));
        assertEquals(R.drawable.chek, icon(screen));
        assertEquals("Password Set Successfully", ShadowToast.getTextOfLatestToast());

        // A lock screen started afterwards uses the new settings: a full drag shows the pad, and
        // 1234 unlocks.
        MainActivity lock = MainActivityTest.start();
        MainActivityTest.drag(lock, 2000);
        assertEquals(View.VISIBLE, lock.linPwdMain.getVisibility());
        MainActivityTest.press(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void invalidEntriesSayWhyAndStoreNothing() {
        Password screen = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);

        // Three cases in turn: a two-digit code, an empty confirmation and a mismatch. Each
        // changes the latest toast and writes nothing.
        submit(screen, "12", "12");
        assertEquals("Please enter valid password", ShadowToast.getTextOfLatestToast());
        submit(screen, "1234", "");
        assertEquals("Please enter Confirm password", ShadowToast.getTextOfLatestToast());
        submit(screen, "1234", "4321");
        assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());

        // contains is used so that any write fails the test, even a write of 0.
        assertFalse(prefs.contains("SET_PASSWORD"));
        assertFalse(prefs.contains("CHK_ENABLE_PWD"));
        assertEquals(R.drawable.unchek, icon(screen));
    }

    @Test
    public void resetClearsBothFields() {
        Password screen = start();
        screen.edtPass.setText("1234");
        screen.edtConPass.setText("5678");
        screen.findViewById(R.id.btnPassReset).performClick();

        assertEquals("", screen.edtPass.getText().toString());
        assertEquals("", screen.edtConPass.getText().toString());
    }

    @Test
    public void enableRowTurnsTheCodeOffAndCannotTurnItOn() {
        // The flag is seeded before start, so the toggle begins checked.
        MainActivityTest.prefs("CHK_ENABLE_PWD", 1);
        Password screen = start();
        assertEquals(R.drawable.chek, icon(screen));

        screen.findViewById(R.id.relPassEnabled).performClick();
        // The default of 1 makes a missing key fail the test, so 0 must really be stored.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(screen).getInt("CHK_ENABLE_PWD", 1));
        assertEquals(R.drawable.unchek, icon(screen));
        // Switching the code off shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.relPassEnabled).performClick();
        // Switching on needs a stored code. None exists in this test, so the screen refuses with a
        // toast and the flag stays 0.
        assertEquals("Set password to enable.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(screen).getInt("CHK_ENABLE_PWD", 1));
    }
}
