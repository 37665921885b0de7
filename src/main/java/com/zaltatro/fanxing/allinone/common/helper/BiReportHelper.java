package com.zaltatro.fanxing.allinone.common.helper;

/**
 * The name under which the profile pages reach {@link FollowBiHelper}'s follow reports.
 */
public class BiReportHelper extends FollowBiHelper {
}
