package com.mellebex.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.mellebex.driver.ddshare.DDShareActivity;

import com.valdevia.liveness.detect.api.LivenessResult;
import com.valdevia.liveness.detect.api.YYFaceSDKTest;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AnrService;
import unnamed.DDShareDelegateFactory;
import unnamed.LeakMonitorService;
import unnamed.ServiceLocator;
import unnamed.ShareDispatcher;
import unnamed.ShareFrom;
import unnamed.StatisticsService;

/**
 * The app's start under Robolectric (not a test: surefire runs it only when asked by name, see
 * README). It starts the manifest's application, opens every screen and prints what each shows,
 * then shares a page to the DingTalk stand-in, whose answer opens DDShareActivity, and runs a
 * liveness detection through YYFaceSDK, the stand-in camera seeing a live face.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        for (Class<?> service : new Class<?>[] {DDShareDelegateFactory.class, AnrService.class,
                StatisticsService.class, LeakMonitorService.class}) {
            System.out.println("service " + service.getSimpleName() + ": " + ServiceLocator.get(service));
        }
        for (ActivityInfo info : ScreensTest.screens()) {
            if (info.name.contains(".ddshare.") || info.name.endsWith(".LivenessActivity")) {
                continue; // screens that need their caller's input; the liveness one is opened below
            }
            System.out.println("screen " + info.name + " shows " + ScreensTest.show(info.name));
        }
        List<String> shared = new ArrayList<>();
        new ShareDispatcher().dispatch(ShareFrom.FROM_H5, "{\"title\":\"Trip\",\"url\":\"https://example.com/trip\"}",
                result -> {
                    shared.add(result);
                    return Unit.INSTANCE;
                });
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity share = Robolectric.buildActivity(DDShareActivity.class, answer).setup().get();
        System.out.println("screen " + DDShareActivity.class.getName() + " returns " + shared
                + (share.isFinishing() ? " and finishes" : ""));
        List<LivenessResult> results = new ArrayList<>();
        YYFaceSDKTest.detect(YYFaceSDKTest.liveFace(), results);
        System.out.println("liveness detection of a live face: " + YYFaceSDKTest.await(results));
    }
}
