package com.mellebex.driver;

import android.content.pm.ActivityInfo;

import com.valdevia.liveness.detect.api.LivenessResult;
import com.valdevia.liveness.detect.api.YYFaceSDKTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (not a test: surefire runs it only when asked by name, see
 * README). It starts the manifest's application, opens every screen and prints what each shows,
 * then runs a liveness detection through YYFaceSDK, the stand-in camera seeing a live face.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        for (ActivityInfo info : ScreensTest.screens()) {
            if (info.name.contains(".ddshare.") || info.name.endsWith(".LivenessActivity")) {
                continue; // screens that need their caller's input; the liveness one is opened below
            }
            System.out.println("screen " + info.name + " shows " + ScreensTest.show(info.name));
        }
        List<LivenessResult> results = new ArrayList<>();
        YYFaceSDKTest.detect(YYFaceSDKTest.liveFace(), results);
        System.out.println("liveness detection of a live face: " + YYFaceSDKTest.await(results));
    }
}
