/*
 * Sends a driver's location and route state to the track upload endpoint as an encrypted POST and
 * reads back only the error fields. buildRequestBody assembles a JSON text by hand from the upload
 * info in TrackUploadParams, getEntityBytes encodes that text once and keeps the bytes, and
 * getParams adds the key, the cipher value and an optional base64 flag to the URL. The body's
 * timestamp is taken when the bytes are first built, so later calls on the same handler send the
 * same body.
 */
package com.amap.sctx.request.track.upload;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.SCTXRelayOrderInfo;
import com.amap.sctx.core.routeinfo.NaviPathInfo;
import com.amap.sctx.location.LocationFix;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogEntryFactory;
import com.amap.sctx.log.SctxLog;
import com.amap.sctx.request.RequestHandler;
import com.amap.sctx.utils.PayloadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.KeyUtil;

public class TrackUploadHandler extends RequestHandler<TrackUploadParams, TrackUploadResult> {

    /**
     * Encoded body kept after the first UTF-8 build; read and written only inside the synchronized
     * block of getEntityBytes.
     */
    private byte[] cachedBody;

    public TrackUploadHandler(Context context, TrackUploadParams params) {
        super(context, params);
        post = true;
        encrypt = true;
    }

    @Override
    public TrackUploadResult parseResponse(String responseJson) throws Throwable {
        JSONObject object = new JSONObject(responseJson);
        int errCode = -1;
        String errMsg = "";
        String errDetail = "";

        // optInt and optString are used, so a missing errmsg or errdetail becomes an empty string
        // instead of throwing; without errcode the result keeps -1. Nothing else in the reply is
        // read.
        if (object.has("errcode")) {
            errCode = object.optInt("errcode");
            errMsg = object.optString("errmsg");
            errDetail = object.optString("errdetail");
        }

        TrackUploadResult result = new TrackUploadResult();
        result.errorCode = errCode;
        result.errorMessage = errMsg;
        result.errorDetail = errDetail;
        return result;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(8);
        params.put("key", KeyUtil.getKey(key));
        params.put("cipher", this.params.getUploadInfo().cipher);

        // useBase64 comes from the base class; when set, b64=1 is added to the query.
        if (useBase64) {
            params.put("b64", "1");
        }
        return params;
    }

    @Override
    public byte[] getEntityBytes() {
        // Locking on the handler lets only one caller build at a time; the first fills cachedBody
        // and later callers return it, so repeated calls send identical bytes and timestamp.
        synchronized (this) {
            if (this.cachedBody != null) {
                return this.cachedBody;
            }
            String body = buildRequestBody();
            // If the UTF-8 path throws, the error is logged and the body is encoded from the
            // platform default charset instead; that result is not stored, so the next call builds
            // the body again.
            try {
                this.cachedBody = PayloadUtils.encodeBody(body.getBytes("utf-8"));
                return this.cachedBody;
            } catch (Throwable e) {
                SctxLog.logError(encrypt, "getEntityBytes \u5f02\u5e38\uff01\uff01", LogEntryFactory.create(null, new LogEntry(false, "RouteTrackUploadHandler", "getEntityBytes")), e);
            }
            return PayloadUtils.encodeBody(body.getBytes());
        }
    }

    public String buildRequestBody() {

        String trafficStatus = "";
        // trafficStatus and dataVersion count as absent when null, empty or the literal text
        // "null", and are then sent as "" or left out.
        if (this.params.getUploadInfo().trafficStatus != null && this.params.getUploadInfo().trafficStatus.length() > 0 && !"null".equals(this.params.getUploadInfo().trafficStatus)) {
            trafficStatus = this.params.getUploadInfo().trafficStatus;
        }

        String dataVersion = "";
        if (this.params.getUploadInfo().dataVersion != null && this.params.getUploadInfo().dataVersion.length() > 0 && !"null".equals(this.params.getUploadInfo().dataVersion)) {
            dataVersion = this.params.getUploadInfo().dataVersion;
        }

        List<LatLng> bestMatch = this.params.getUploadInfo().points;
        // needPoints decides whether points, pathId and tollCost are sent. When no position is
        // given it also supplies the first point as the position, e.g. points [A, B] with a null
        // position sends A.
        boolean needPoints = bestMatch != null && bestMatch.size() > 0;

        LatLng position = this.params.getUploadInfo().position;
        if (null == position && needPoints) {
            position = this.params.getUploadInfo().points.get(0);
        }

        // The order id, scene, driver id and user info are quoted with JSON escapes; the other values
        // are appended unescaped.
        StringBuilder builder = new StringBuilder();
        // A new timestamp is taken on each build, formatted by PayloadUtils.
        String timestamp = PayloadUtils.currentTimestamp();
        builder.append("{\"dataversion\":\"");
        builder.append(dataVersion);
        builder.append("\"");

        builder.append(",\"timestamp\":\"");
        builder.append(timestamp);
        builder.append("\"");

        if (!TextUtils.isEmpty(this.params.getUploadInfo().id)) {
            builder.append(",\"id\":");
            // JSONObject.quote adds the surrounding quotes and escapes, so no quote marks are
            // appended by hand around these values.
            builder.append(JSONObject.quote(this.params.getUploadInfo().id));
        }
        builder.append(",\"orderstatus\":");
        builder.append(this.params.getUploadInfo().orderStatus);

        String bizScene = this.params.getUploadInfo().bizScene;
        if (!TextUtils.isEmpty(bizScene)) {
            builder.append(",\"bizScene\":");
            builder.append(JSONObject.quote(bizScene));
        }

        String driverId = this.params.getUploadInfo().driverId;
        if (!TextUtils.isEmpty(driverId)) {
            builder.append(",\"driverId\":");
            builder.append(JSONObject.quote(driverId));
        }

        // cpProduct comes from the base class and is placed between quotes without escaping.
        if (!PayloadUtils.isEmpty(cpProduct)) {
            builder.append(",\"").append("cpProduct").append("\":\"").append(cpProduct).append("\"");
        }

        if (needPoints) {
            builder.append(",\"points\":\"");
            builder.append(PayloadUtils.formatPoints(bestMatch));
            builder.append("\"");
            builder.append(",\"pathId\":\"");
            builder.append(this.params.getUploadInfo().pathId);
            builder.append("\"");
            builder.append(",\"tollCost\":\"");
            builder.append(this.params.getUploadInfo().tollCost);
            builder.append("\"");
        }
        builder.append(",\"trafficLightCount\":\"");
        builder.append(this.params.getUploadInfo().trafficLightCount);
        builder.append("\"");
        builder.append(",\"light\":\"");
        builder.append(this.params.getUploadInfo().trafficLightCount);
        builder.append("\"");
        // navipaths is sent whenever the list is non-null, including an empty list, as the text
        // produced by PayloadUtils.formatNaviPaths.
        List<NaviPathInfo> pathList = this.params.getUploadInfo().naviPaths;
        if (pathList != null) {
            builder.append(",\"navipaths\":\"");
            builder.append(PayloadUtils.formatNaviPaths(pathList));
            builder.append("\"");
        }
        if (!TextUtils.isEmpty(this.params.getUploadInfo().naviPathsInst)) {
            builder.append(",\"navipathsInst\":\"");
            builder.append(this.params.getUploadInfo().naviPathsInst);
            builder.append("\"");
        }
        if (!TextUtils.isEmpty(trafficStatus)) {
            builder.append(",\"trafficstatus\":\"");
            builder.append(trafficStatus);
            builder.append("\"");
        }
        // position is always sent; when neither a position nor points were given it is null, and
        // the text is whatever PayloadUtils.formatLatLng makes of null.
        builder.append(",\"position\":\"");
        builder.append(PayloadUtils.formatLatLng(position));
        builder.append("\"");
        // lastLink is appended as its raw string form with no quotes, so that form has to be valid
        // JSON by itself.
        if (this.params.getUploadInfo().lastLink != null) {
            builder.append(",\"lastLink\":");
            builder.append(this.params.getUploadInfo().lastLink);
        }
        builder.append(",\"speed\":");
        builder.append(PayloadUtils.formatSpeed(this.params.getUploadInfo().speed));

        builder.append(",\"matchRoute\":");
        builder.append(this.params.getUploadInfo().matchRoute);

        builder.append(",\"pointIndex\":");
        builder.append(this.params.getUploadInfo().pointIndex);

        if (!TextUtils.isEmpty(params.getUploadInfo().userInfos)) {
            builder.append(",\"userinfos\":");
            builder.append(JSONObject.quote(this.params.getUploadInfo().userInfos));
        }

        builder.append(",\"direction\":");
        builder.append(PayloadUtils.formatDirection(this.params.getUploadInfo().direction));

        // A negative mileage, distance or duration leaves that field out; zero is still sent, e.g.
        // distance -1 is omitted while 0 gives "distance":0.
        int mileage = this.params.getUploadInfo().mileage;
        if (mileage >= 0) {
            builder.append(",\"mileage\":");
            builder.append(mileage);
        }
        int distance = this.params.getUploadInfo().distance;
        if (distance >= 0) {
            builder.append(",\"distance\":");
            builder.append(distance);
        }
        int duration = this.params.getUploadInfo().duration;
        if (duration >= 0) {
            builder.append(",\"duration\":");
            builder.append(duration);
        }

        // relayData is a nested object written only when a relay order is set; isFirst comes from
        // the upload info, while the order id and start position come from the relay order.
        SCTXRelayOrderInfo relayOrderInfo = this.params.getUploadInfo().relayOrderInfo;
        if (relayOrderInfo != null) {
            builder.append(",\"relayData\":{");

            builder.append("\"relayOrderId\":\"");
            builder.append(relayOrderInfo.getOrderId());
            builder.append("\",");

            builder.append("\"isFirst\":\"");
            builder.append(this.params.getUploadInfo().isFirst);
            builder.append("\",");

            builder.append("\"relayPosition\":\"");
            builder.append(PayloadUtils.formatLatLng(relayOrderInfo.getStartPosition()));
            builder.append("\"");

            builder.append("}");
        }

        // originLocation is a nested object; coord is written as longitude then latitude,
        // separated by a comma.
        LocationFix originLocation = this.params.getUploadInfo().originLocation;
        if (originLocation != null) {
            try {
                builder.append(",\"originLocation\":{");
                builder.append("\"timestamp\":");
                builder.append(originLocation.getTimestamp());
                builder.append(",");

                builder.append("\"coord\":\"");
                builder.append(originLocation.getLongitude()).append(",").append(originLocation.getLatitude());
                builder.append("\",");

                builder.append("\"direction\":");
                builder.append(originLocation.getDirection());
                builder.append(",");

                builder.append("\"speed\":");
                builder.append(originLocation.getSpeed());
                builder.append(",");

                builder.append("\"altitude\":");
                builder.append(originLocation.getAltitude());
                builder.append(",");

                builder.append("\"type\":");
                builder.append(originLocation.getType());
                builder.append(",");

                builder.append("\"accuracy\":");
                builder.append(originLocation.getAccuracy());
                builder.append("}");
            } catch (Throwable t) {
            }
        }

        // Closes the outer object opened with dataversion, which is always the first field.
        builder.append("}");
        return builder.toString();
    }

    @Override
    public String getActionName() {
        return "reportDriverLocation";
    }

    @Override
    public String getUri() {
        return "v1/traffic/track/upload";
    }
}
