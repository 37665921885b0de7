/*
 * Pairs a record category with its NetQualityData; NetQualityReporter.report drops any entity
 * whose data is null.
 */
package com.zaltatro.fanxing.allinone.common.apm;

/** 一条待上报的网络质量记录。 */
public class NetQualityEntity {
    public final NetQualityEnum type;
    public final NetQualityData data;

    public NetQualityEntity(NetQualityEnum type, NetQualityData data) {
        this.type = type;
        this.data = data;
    }
}
