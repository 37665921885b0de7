package com.zaltatro.fanxing.allinone.watch.follow.entity;

/**
 * A follow's recommendation and statistic parameters, under the names that the dynamic detail page
 * uses; FollowBiHelper builds them.
 */
public class FollowParamHelper {

    public static String getRoomRecomJson() {
        return FollowBiHelper.getRoomRecomJson();
    }

    public static String getBiP3(FollowParamP3Extend extend) {
        return FollowBiHelper.buildFollowBiJson(extend);
    }
}
