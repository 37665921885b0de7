package com.zaltatro.fanxing.core.modul.user.helper;

/**
 * The older me tab's name for {@link com.zaltatro.fanxing.allinone.common.statistics.StatisticsParams}.
 */
public class StatisticsParams extends com.zaltatro.fanxing.allinone.common.statistics.StatisticsParams {
}
