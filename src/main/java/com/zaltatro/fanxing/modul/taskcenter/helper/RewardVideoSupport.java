package com.zaltatro.fanxing.modul.taskcenter.helper;

/**
 * Stand-in for the reward-video ad SDK's availability check: the ad SDK is not part of this build
 * (see README), so reward videos are never offered and the task center takes its plain paths.
 */
public class RewardVideoSupport {

    public static boolean isSupported() {
        return false;
    }
}
