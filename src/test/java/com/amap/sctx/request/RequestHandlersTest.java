package com.amap.sctx.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.core.SctxConfig;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.request.track.query.TrackQueryHandler;
import com.amap.sctx.request.track.query.TrackQueryParams;
import com.amap.sctx.request.track.query.TrackQueryResult;
import com.amap.sctx.request.track.upload.TrackUploadHandler;
import com.amap.sctx.request.track.upload.TrackUploadParams;
import com.amap.sctx.request.trafficrestriction.TrafficRestrictionHandler;
import com.amap.sctx.request.trafficrestriction.TrafficRestrictionParams;
import com.amap.sctx.request.trafficrestriction.TrafficRestrictionResult;
import com.amap.webservice.WebService;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The handlers against the web-service stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlersTest {
    private static final String AREAS = "{\"items\":[{\"areas\":[{\"roadlines\":[\"116.1,39.9;116.2,40.0\"]}]}]}";
    private final Context context = RuntimeEnvironment.getApplication();
    private WebService service;

    @Before
    public void setUp() throws Exception {
        service = new WebService(new JSONObject().put("110000", new JSONObject(AREAS)), new JSONObject());
        SctxConfig.serverUrl = service.start(0);
        SctxConfig.apiKey = "test-key";
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private TrackQueryResult query(String id) throws Throwable {
        return new TrackQueryHandler(context, new TrackQueryParams(id, 1, "0", "0", 0, true, 2, null)).request();
    }

    @Test
    public void uploadThenQueryReturnsTheUploadedTrack() throws Throwable {
        TrackUploadParams.UploadInfo info = new TrackUploadParams.UploadInfo();
        info.id = "order-1";
        info.orderStatus = 2;
        info.points = Arrays.asList(new LatLng(39.9, 116.1), new LatLng(40.0, 116.2));
        assertEquals(0, new TrackUploadHandler(context, new TrackUploadParams(info)).request().errorCode);

        TrackQueryResult result = query("order-1");
        assertEquals("order-1", result.trackInfo.id);
        assertEquals(2, result.trackInfo.orderStatus);
        assertEquals(new LatLng(39.9, 116.1), result.trackInfo.position);
        assertEquals(info.points, result.trackInfo.points);
    }

    @Test
    public void queryForAnUnknownIdThrowsTheServiceError() {
        assertEquals(20100, assertThrows(SctxException.class, () -> query("nobody")).getErrorCode());
    }

    @Test
    public void restrictionRequestGivesTheCitysData() throws Throwable {
        TrafficRestrictionParams params = new TrafficRestrictionParams();
        params.cityCode = "110000";
        TrafficRestrictionResult result = new TrafficRestrictionHandler(context, params).request();
        assertEquals(10000, result.errorCode);
        assertEquals(new JSONObject(AREAS).toString(), result.restrictionData.toString());
    }
}
