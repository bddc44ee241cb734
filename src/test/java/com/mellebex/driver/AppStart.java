package com.mellebex.driver;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (not a test: surefire runs it only when asked by name, see
 * README). It starts the manifest's application, opens every screen and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        for (ActivityInfo info : ScreensTest.screens()) {
            System.out.println("screen " + info.name + " shows " + ScreensTest.show(info.name));
        }
    }
}
