package com.belvalix.funny.face;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: the manifest's lock-screen launcher activity,
 * then prints what the lock screen shows. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Restricting the intent to this package keeps other apps' launcher entries out of the
        // query.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The lock screen's launcher entry; Backgrounds and Password have launcher entries of their own.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).stream()
                .filter(entry -> entry.activityInfo.name.equals(MainActivity.class.getName())).findFirst().get();
        // The activity gets the launcher intent, so it starts as it would from the launcher; the
        // lookup above throws if MainActivity lost its launcher entry.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Waiting for the clock keeps the printed time from being empty.
        MainActivityTest.waitForClock(activity);
        int background = shadowOf(activity.findViewById(R.id.relativeLayout).getBackground()).getCreatedFromResId();
        System.out.println("Started " + info.activityInfo.name);
        System.out.println("Time: " + activity.txtTime.getText() + activity.txtTimeAm.getText());
        System.out.println("Date: " + activity.txtDate.getText());
        // Prints the resource entry name, back_1 unless a theme was stored.
        System.out.println("Background: " + activity.getResources().getResourceEntryName(background));
    }
}
