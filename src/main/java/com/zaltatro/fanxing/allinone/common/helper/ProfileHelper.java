package com.zaltatro.fanxing.allinone.common.helper;

/**
 * The user page's name for {@link FollowBiHelper}'s login source record.
 */
public class ProfileHelper {

    public static void recordLoginSource(String source, long roomId) {
        FollowBiHelper.recordLoginSource(source, roomId);
    }
}
