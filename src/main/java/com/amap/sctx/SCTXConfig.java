package com.amap.sctx;

public class SCTXConfig {

    public static String getErrorDetail(int errorCode) {
        switch (errorCode) {
            case 2001:
                return "返回数据为空";
            default:
                return "未知错误";
        }
    }
}
