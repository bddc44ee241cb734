/*
 * Holds the generated integer resource id for the app name string.
 */
package com.dingtalk.imsdk;

public final class R$string {
    public final static int app_name = 2131755101;
    
    private R$string() {
    }
}
