package com.zaltatro.fanxing.allinone.watch.follow.entity;

/**
 * A follow's recommendation and statistic parameters, under the names that the dynamics list uses;
 * FollowBiHelper builds them.
 */
public class FollowEntityHelper {

    public static String getRoomRecomJson() {
        return FollowBiHelper.getRoomRecomJson();
    }

    public static String buildBiP3(FollowParamP3Extend extend) {
        return FollowBiHelper.buildFollowBiJson(extend);
    }
}
