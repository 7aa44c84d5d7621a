package com.belvalix.funny.face;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: the manifest's first launcher activity, then
 * prints what the lock screen shows. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        TextView time = activity.findViewById(R.id.txtScTime);
        MainActivityTest.waitForClock((MainActivity) activity);
        int background = shadowOf(activity.findViewById(R.id.relativeLayout).getBackground()).getCreatedFromResId();
        System.out.println("Started " + info.activityInfo.name);
        System.out.println("Time: " + time.getText() + ((TextView) activity.findViewById(R.id.txtScTimeAm)).getText());
        System.out.println("Date: " + ((TextView) activity.findViewById(R.id.txtScDate)).getText());
        System.out.println("Background: " + activity.getResources().getResourceEntryName(background));
    }
}
