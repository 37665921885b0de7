/*
 * One counter is shared by all callers in the process and increments atomically, so two keys made
 * in the same millisecond still differ. A null owner gives "unknown".
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.util.concurrent.atomic.AtomicLong;

/** 生成请求的客户端唯一键（用于下单等需要防重的请求）：页面类名 + 时间 + 进程内序号。 */
public final class RequestKeyUtils {
    private static final AtomicLong SEQ = new AtomicLong();

    private RequestKeyUtils() {
    }

    public static String getKey(Class<?> owner) {
        String name = owner == null ? "unknown" : owner.getSimpleName();
        return name + "_" + System.currentTimeMillis() + "_" + SEQ.incrementAndGet();
    }
}
