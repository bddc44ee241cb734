package com.amap.sctx.utils;

import static org.junit.Assert.assertEquals;

import com.amap.sctx.core.SctxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseCheckerTest {

    private static int codeOf(String response) {
        try {
            ApiResponseChecker.checkResponse(RuntimeEnvironment.getApplication(), response, "api", false);
            return 0;
        } catch (SctxException e) {
            return e.getErrorCode();
        }
    }

    /** 0, 10000 and status "1" pass; other codes throw with the code; text that is not JSON throws. */
    @Test
    public void successCodesPassAndOthersThrow() {
        assertEquals(0, codeOf("{\"errcode\":0}"));
        assertEquals(0, codeOf("{\"errcode\":10000}"));
        assertEquals(0, codeOf("{\"status\":\"1\",\"infocode\":10001}"));
        assertEquals(20100, codeOf("{\"errcode\":20100,\"errmsg\":\"TRACK_NOT_FOUND\"}"));
        assertEquals(10001, codeOf("{\"status\":\"0\",\"infocode\":10001,\"info\":\"INVALID_USER_KEY\"}"));
        assertEquals(-1, codeOf("<html>"));
    }
}
