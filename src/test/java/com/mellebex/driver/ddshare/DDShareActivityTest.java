package com.mellebex.driver.ddshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.ShareDispatcher;
import unnamed.ShareFrom;

@RunWith(RobolectricTestRunner.class)
public class DDShareActivityTest {

    /** A request closes the screen with no result; the answer reaches the share, is reported and closes it. */
    @Test
    public void answerIsHandedOnReportedAndFinishes() {
        List<String> results = new ArrayList<>();
        new ShareDispatcher().dispatch(ShareFrom.FROM_AJX, "{\"url\":\"https://example.com/t\"}", result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaseResp resp = new BaseResp();
        resp.fromBundle(answer.getExtras());

        BaseReq req = new BaseReq();
        req.mTransaction = resp.mTransaction;
        Bundle extras = new Bundle();
        req.toBundle(extras);
        DDShareActivity onReq = Robolectric.buildActivity(DDShareActivity.class,
                new Intent(answer).replaceExtras(extras)).setup().get();
        assertTrue(onReq.isFinishing());
        assertTrue(results.isEmpty());

        DDShareActivity onResp = Robolectric.buildActivity(DDShareActivity.class, answer).setup().get();
        assertTrue(onResp.isFinishing());
        assertEquals(List.of("{\"code\":0,\"message\":\"\"}"), results);
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("ShareReporter");
        assertEquals("share from FROM_AJX: code=0 message=", reports.get(reports.size() - 1).msg);
    }
}
