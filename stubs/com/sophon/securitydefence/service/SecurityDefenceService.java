// Stand-in for the sophon security-defence SDK's service: its log goes to the platform log.
package com.sophon.securitydefence.service;

import android.util.Log;

public class SecurityDefenceService {
    private static final SecurityDefenceService INSTANCE = new SecurityDefenceService();

    public static SecurityDefenceService getInstance() {
        return INSTANCE;
    }

    public void log(String tag, int priority, String msg) {
        Log.println(priority, tag, msg);
    }
}
