package com.mellebex.driver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Every screen in the manifest opens and shows the layout named after its package and class. */
    @Test
    public void everyScreenShowsItsOwnLayout() throws Exception {
        int screens = 0;
        for (ActivityInfo info : screens()) {
            if (!info.name.matches("com\\.mellebex\\.driver\\.[a-z0-9]+\\.[A-Za-z0-9]+Activity")
                    || info.name.contains(".ddshare.")) {
                continue;
            }
            String shown = show(info.name);
            String[] parts = info.name.split("\\.");
            String expected = "blm_com_mellebex_driver_" + parts[3] + "_activity_"
                    + parts[4].replace("Activity", "").toLowerCase();
            assertEquals(info.name, expected, shown);
            screens++;
        }
        assertEquals(27, screens);
    }

    static ActivityInfo[] screens() throws PackageManager.NameNotFoundException {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.mellebex.driver", PackageManager.GET_ACTIVITIES).activities;
    }

    /** Opens the screen and returns the tag of its layout's root view. */
    @SuppressWarnings("unchecked")
    static String show(String name) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return String.valueOf(content.getChildAt(0).getTag());
    }
}
