package com.amap.sctx.driver.overlay.correlation;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a bizType to each custom overlay and keeps, per overlay source, the bizTypes drawn
 * from it.
 */
public class CustomOverlayBizTypeUtils {
    private static final AtomicInteger sLastBizType = new AtomicInteger();
    private static final ConcurrentHashMap<Integer, CopyOnWriteArrayList<Integer>> sBizTypeMap = new ConcurrentHashMap<>();

    public static int getBizType(int from) {
        int bizType = sLastBizType.incrementAndGet();
        sBizTypeMap.computeIfAbsent(from, key -> new CopyOnWriteArrayList<>()).add(bizType);
        return bizType;
    }

    public static CopyOnWriteArrayList<Integer> getBizTypeList(int from) {
        return sBizTypeMap.get(from);
    }

    public static void removeBizType(int bizType, int from) {
        List<Integer> bizTypeList = sBizTypeMap.get(from);
        if (bizTypeList != null) {
            bizTypeList.remove(Integer.valueOf(bizType));
        }
    }

    public static void clearBizTypeList(int from) {
        sBizTypeMap.remove(from);
    }

    public static void clearAllBizTypeList() {
        sBizTypeMap.clear();
    }
}
