package com.amap.location.sdk.gather;

import static org.junit.Assert.assertEquals;

import com.amap.location.support.icecream.IcecreamHostUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.SessionTag;

@RunWith(RobolectricTestRunner.class)
public class GatherWrapperTest {

    @Test
    public void replaysAnEarlyCommandAndSendsOnePerEventType() throws Exception {
        GatherWrapper.handleEvent(5, 1, 0, 0, "s1");
        assertEquals("s1", SessionTag.value);
        GatherWrapper.start2(new JSONObject().put("ver", "1"));
        GatherWrapper.handleEvent(5, 3, 0, 0, null);
        GatherWrapper.handleEvent(5, 2, 0, 0, null);
        GatherWrapper.handleEvent(5, 1, 0, 0, null);
        GatherWrapper.handleEvent(5, 3, 0, 0, null);
        GatherWrapper.handleEvent(5, 4, 0, 0, null);
        GatherWrapper.handleEvent(4, 2, 0, 0, null);
        List<String> sent = ShadowLog.getLogsForTag(IcecreamHostUtils.TAG).stream()
                .map(log -> log.msg.replaceAll("\\D", "")).collect(Collectors.toList());
        assertEquals(List.of("0", "0", "2", "0", "2", "0"), sent);
        assertEquals("", SessionTag.value);
    }
}
