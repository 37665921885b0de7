package com.zaltatro.fanxing.allinone.common.apm;

/** 网络质量记录的类别。 */
public enum NetQualityEnum {
    /** 普通请求的统计。 */
    STATISTICS
}
