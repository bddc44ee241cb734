/*
 * Keeps one GatherEngine running per config version and forwards position-collection commands to
 * the host as JSON carrying a poscol_cmd number. start2 replaces the engine when the ver value
 * changes or none is running, then replays the remembered command. handleEvent reacts only to
 * event 5, sending and remembering a command chosen by event type. All state is static and shared
 * by every caller.
 */
package com.amap.location.sdk.gather;

import com.amap.location.support.icecream.IcecreamHostUtils;
import com.amap.location.support.log.ALLog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SessionTag;
import unnamed.GatherEngine;

public class GatherWrapper {

    private static GatherEngine gatherEngine;

    private static boolean started;

    private static String version = "";

    /**
     * Last command sent for event types 1 and 2, or -1 for none.
     */
    private static int pendingCmd = -1;

    public static void start2(JSONObject param) {
        if (param == null) {
            return;
        }
        try {
            String newVersion = param.optString("ver", "");
            ALLog.i("GatherWrapper", param.toString());
            // Example: with ver "a" running, another "a" does nothing, while "b" stops the old
            // engine and starts a new one.
            if (!version.equals(newVersion) || !started) {
                stop();
                ALLog.i("GatherWrapper", "gather sdk start");
                gatherEngine = new GatherEngine();
                gatherEngine.start(param);
                GatherWrapper.version = newVersion;
                started = true;
                // replay a command that arrived before the engine was started
                if (pendingCmd != -1) {
                    sendPosColCmd(pendingCmd);
                    pendingCmd = -1;
                }
            }
        } catch (Exception e) {
            ALLog.e("GatherWrapper", e);
        }
    }

    public static void stop() {
        if (gatherEngine != null) {
            gatherEngine.stop();
            started = false;
            pendingCmd = -1;
        }
    }

    public static void handleEvent(int event, int type, long v1, long v2, String sessionTag) {
        if (event != 5) {
            return;
        }
        if (type == 1) {
            SessionTag.value = sessionTag == null ? "" : sessionTag;
            sendPosColCmd(0);
            pendingCmd = 0;
        } else if (type == 2) {
            sendPosColCmd(2);
            pendingCmd = 2;
        } else if (type == 3) {
            // Types 3 and 4 resend 2 or 0 only while the remembered command is 0, and they leave
            // it unchanged.
            if (pendingCmd == 0) {
                sendPosColCmd(2);
            }
        } else if (type == 4) {
            if (pendingCmd == 0) {
                sendPosColCmd(0);
            }
        }
    }

    private static void sendPosColCmd(int cmd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("poscol_cmd", cmd);
        } catch (JSONException e) {
            ALLog.e("GatherWrapper", e);
        }
        IcecreamHostUtils.sendParam(jsonObject.toString());
    }
}
