/*
 * Drives ListAdapterApp inside a bare ListView fed a two-entry JSON array. For each row it checks
 * the title, the package and the button label, and that the button opens the app's Play Store
 * page. It then checks that the first row's icon ends up as the image named by icon_url. app
 * builds one JSON entry, and size tells the loaded bitmap from the placeholder by pixel count.
 */
package com.belvalix.funny.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterAppTest {

    static JSONObject app(String name, String pkg) throws Exception {
        return new JSONObject().put("app_name", name).put("p_name", pkg)
                .put("icon_url", "drawable://" + R.drawable.back_2);
    }

    @Test
    public void rowsShowAppsAndOpenTheirStorePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(new ListAdapterApp(activity, new JSONArray()
                .put(app("Other App", "com.example.other"))
                .put(app("Lock Screen", activity.getPackageName()))));
        // Idling the main looper lets the ListView lay out its rows, so getChildAt returns real
        // row views.
        shadowOf(Looper.getMainLooper()).idle();

        // Expected title, package and button label for each row. The entry carrying this app's own
        // package shows Rate Us, and the other shows Install.
        String[][] rows = { { "Other App", "com.example.other", "Install" },
                { "Lock Screen", activity.getPackageName(), "Rate Us" } };
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.txtAdAppTitle)).getText().toString());
            assertEquals(rows[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.txtAdAppPackage)).getText().toString());
            TextView button = list.getChildAt(i).findViewById(R.id.btnAdAppInstall);
            assertEquals(rows[i][2], button.getText().toString());
            button.performClick();
            // getNextStartedActivity consumes the recorded intent, so each loop pass sees only the
            // intent from its own click.
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + rows[i][1], store.getDataString());
        }

        ImageView icon = list.getChildAt(0).findViewById(R.id.imgAdAppLogo);
        // The icon arrives later from another thread. The wait ends when the 45 x 80 bitmap
        // replaces the 32 x 32 placeholder, and the assert after it turns a timeout into a
        // failure.
        MainActivityTest.idleUntil(() -> size(icon.getDrawable()) == 45 * 80);
        assertEquals(45 * 80, size(icon.getDrawable()));
    }

    /** Pixel count of a loaded bitmap; back_2 is 45 x 80, the placeholder 32 x 32. */
    static int size(Drawable drawable) {
        // The cast expects a BitmapDrawable; any other drawable throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getWidth() * bitmap.getHeight();
    }
}
