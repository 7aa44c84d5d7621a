/*
 * Exercises the lock screen, MainActivity, under Robolectric. It covers the clock and date text,
 * the default background, the clock thread's lifetime, drag-to-unlock, the four-digit code pad,
 * the back key and the Base64 image decoder. Settings are seeded through prefs before start builds
 * the activity. BackgroundsTest, PasswordTest and StartApp reuse the static helpers to start the
 * screen, drag it, press digits and read backgrounds.
 */
package com.belvalix.funny.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * commit writes synchronously, so the value is in place before a later start() creates the
     * activity. Call this before start for the activity to see the value.
     */
    static void prefs(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(key, value).commit();
    }

    static MainActivity start() {
        // setup() drives the activity through create, start, resume and visible, so the returned
        // activity is already on screen.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs what other threads post to the main looper until done, for at most five seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The loop returns quietly on timeout, so callers assert afterwards to turn a timeout into
        // a failure.
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Each idle runs the runnables posted so far, and the 20 ms sleep gives the other
            // thread time to post more. A condition met after 60 ms takes about three passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void waitForClock(MainActivity activity) throws InterruptedException {
        // Non-empty time text means at least one update from the clock thread has reached the main
        // thread.
        idleUntil(() -> activity.txtTime.getText().length() > 0);
    }

    /**
     * Sends down, move and up events to the lock view at x = 10, moving dy pixels down. Per the
     * tests below, 2000 is enough to unlock and 10 is not.
     */
    static void drag(MainActivity activity, int dy) {
        long t = SystemClock.uptimeMillis();
        activity.lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        activity.lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }

    static void press(MainActivity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // iddt is indexed by c - '0', so '3' selects iddt[3]. Only digit characters are
            // expected.
            activity.findViewById(activity.iddt[c - '0']).performClick();
        }
    }

    static long vibrated(MainActivity activity) {
        // The shadow Vibrator reports the duration of the last vibration, and 0 means none
        // happened.
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    static int backgroundOf(View view) {
        // Returns the drawable resource id the background was created from, for comparison with
        // R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTimeDateAndDefaultBackground() throws Exception {
        MainActivity activity = start();
        waitForClock(activity);

        // The default format gives zero-padded hours and minutes, with the AM/PM marker in a
        // separate view after a space.
        assertTrue(activity.txtTime.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(activity.txtTimeAm.getText().toString().matches(" (AM|PM|am|pm)"));
        assertEquals(new SimpleDateFormat("EEE, d MMM, yyyy").format(new Date()), activity.txtDate.getText().toString());
        assertEquals(R.drawable.back_1, backgroundOf(activity.findViewById(R.id.relativeLayout)));
        assertNotNull(activity.txtTime.getTypeface());
    }

    @Test
    public void closingTheLockScreenEndsItsClockThread() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForClock(controller.get());
        // myThread is the clock thread, captured while the activity is alive.
        Thread clock = controller.get().myThread;
        assertTrue(clock.isAlive());

        // Destroying the activity must end the thread. join waits up to five seconds before the
        // check.
        controller.pause().stop().destroy();
        clock.join(5000);
        assertFalse(clock.isAlive());
    }

    @Test
    public void otherTimeFormatShowsHoursMinutesAndSeconds() throws Exception {
        // With SET_TIME_FORMATE set to 1, the time view shows two numbers of one or two digits
        // each, such as 9:5, and the AM view shows a third number such as " 7".
        prefs("SET_TIME_FORMATE", 1);
        MainActivity activity = start();
        waitForClock(activity);

        assertTrue(activity.txtTime.getText().toString().matches("\\d{1,2}:\\d{1,2}"));
        assertTrue(activity.txtTimeAm.getText().toString().matches(" \\d{1,2}"));
    }

    @Test
    public void fullDragUnlocksAndVibrates() {
        MainActivity activity = start();
        drag(activity, 2000);

        assertTrue(activity.isFinishing());
        // No CHK_VIBRATE value is stored here, yet the unlock vibrates for 30 ms.
        assertEquals(30, vibrated(activity));
    }

    @Test
    public void shortDragDoesNotUnlock() {
        MainActivity activity = start();
        drag(activity, 10);

        assertFalse(activity.isFinishing());
        // A 10-pixel drag neither unlocks nor reveals the code pad.
        assertEquals(View.GONE, activity.linPwdMain.getVisibility());
    }

    @Test
    public void dragWithCodeOnShowsPadAndStoredCodeUnlocks() {
        // The code is switched on while no SET_PASSWORD is stored, yet 1111 unlocks below.
        prefs("CHK_ENABLE_PWD", 1);
        MainActivity activity = start();
        drag(activity, 2000);

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.linPwdMain.getVisibility());
        assertEquals(View.GONE, activity.top.getVisibility());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());

        press(activity, "111");
        // After three digits the third dot shows the filled password_dot1, and the screen stays
        // open until the fourth digit.
        assertEquals(R.drawable.password_dot1, backgroundOf(activity.dot3));
        assertFalse(activity.isFinishing());
        press(activity, "1");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fourWrongDigitsClearTheEntryWithoutVibrationWhenItIsOff() {
        // With vibration off, a wrong fourth digit clears srtPwd and resets all four dots to
        // password_dot2 without vibrating.
        prefs("CHK_VIBRATE", 0);
        MainActivity activity = start();
        press(activity, "1234");

        assertFalse(activity.isFinishing());
        assertEquals("", activity.srtPwd);
        for (TextView dot : new TextView[] { activity.dot1, activity.dot2, activity.dot3, activity.dot4 }) {
            assertEquals(R.drawable.password_dot2, backgroundOf(dot));
        }
        assertEquals(0, vibrated(activity));
        // The pad still takes a fresh full entry after the reset.
        press(activity, "1111");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyDoesNotLeave() {
        MainActivity activity = start();
        // Both down and up are sent, so the activity receives a complete back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertFalse(activity.isFinishing());
    }

    @Test
    public void decodeBase64GivesTheImage() {
        // The test expects this Base64 string to decode to a 3 x 2 bitmap.
        Bitmap bitmap = MainActivity.decodeBase64(
                "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR42mMQUDCAIAY4CwAV1AJB3IXChQAAAABJRU5ErkJggg==");

        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }
}
