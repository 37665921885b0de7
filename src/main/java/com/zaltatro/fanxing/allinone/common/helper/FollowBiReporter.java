/*
 * Another name for FollowBiHelper's static methods; it cannot be instantiated.
 */
package com.zaltatro.fanxing.allinone.common.helper;

/**
 * 关注埋点，同 {@link FollowBiHelper}
 */
public class FollowBiReporter extends FollowBiHelper {

    private FollowBiReporter() {
    }
}
