/*
 * Holds only the two record-type constants, and the private constructor keeps it from being
 * created.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

/**
 * 动态红包的领取记录页：从"已领取 N 个"打开时看领取人数，从红包本身打开时看红包详情
 */
public class RedPacketHelper {

    public static final int RECORD_TYPE_COUNT = 1;
    public static final int RECORD_TYPE_DETAIL = 2;

    private RedPacketHelper() {
    }
}
