/*
 * Static front door for following and unfollowing users. Every method forwards to one
 * FollowAdapter taken from AdapterBase's provider, in some cases filling in a fixed argument
 * first. The variants differ in what they pass on: a FollowParam, a String source tag, an int
 * source type, an auto-follow flag, or a FollowCallback for the result. What isFollow means and
 * what each adapter call does is left to the adapter.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.follow.FollowAdapter;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;

public class FollowHelper {
    /**
     * This is read once when the class is first loaded, so all calls share one adapter. The
     * provider must be ready before FollowHelper is first used.
     */
    private static FollowAdapter followService = AdapterBase.getProvider().getFollowAdapter();

    public static void follow(Context context, long kugouId, boolean isFollow) {

        followService.follow(context, kugouId, isFollow);
    }

    public static void followWithParam(Context context, long kugouId, boolean isFollow, FollowParam followParam) {
        // This passes false for the adapter's boolean flag, unlike followWithFlagAndCallback,
        // where the caller chooses it.
        followService.followWithFlagParam(context, kugouId, isFollow, false, followParam);

    }

    public static void followWithFlag(Context context, long kugouId, boolean isFollow, boolean isAutoFollow) {
        followService.followWithFlag(context, kugouId, isFollow, isAutoFollow);
    }

    public static void unfollow(Context context, long kugouId, boolean isFollow) {

        followService.unfollow(context, kugouId, isFollow);
    }

    public static void unfollowWithParam(Context context, long kugouId, boolean isFollow, FollowParam param) {
        // This passes an empty tag, so it behaves like unfollowWithSource with source "".
        followService.unfollowWithTag(context, kugouId, isFollow, "", param);
    }

    public static void followWithSource(Context context, long kugouId, boolean isFollow, String source,
            FollowParam param) {
        // A String source goes to the adapter's followWithTag. The int source type in
        // followWithType goes to a different adapter method.
        followService.followWithTag(context, kugouId, isFollow, source, param);
    }

    public static void followWithCallback(Context context, long kugouId, boolean isFollow, FollowCallback callback) {
        followService.followWithCallback(context, kugouId, isFollow, callback);
    }

    public static void followWithFlagAndCallback(Context context, long kugouId, boolean isFollow,
            boolean isAutoFollow, FollowParam followParam, FollowCallback callback) {
        followService.followWithFlagCallback(context, kugouId, isFollow, isAutoFollow, followParam, callback);
    }

    public static void follow(Context context, long kugouId, boolean isFollow,
            boolean isAutoFollow, FollowParam followParam, FollowCallback callback) {
        // This overload only forwards to followWithFlagAndCallback, so both end in the adapter's
        // followWithFlagCallback.
        followWithFlagAndCallback(context, kugouId, isFollow, isAutoFollow, followParam, callback);
    }

    public static void followWithSourceAndCallback(Context context, long kugouId, boolean isFollow, String source,
            FollowParam followParam, FollowCallback callback) {
        followService.followWithTagCallback(context, kugouId, isFollow, source, followParam, callback);
    }

    public static void unfollowWithSource(Context context, long kugouId, boolean isFollow, String source, FollowParam param) {
        followService.unfollowWithTag(context, kugouId, isFollow, source, param);
    }

    public static void unfollowWithCallback(Context context, long kugouId, boolean isFollow, FollowCallback callback) {
        followService.unfollowWithCallback(context, kugouId, isFollow, callback);
    }

    public static void followWithType(Context context, long kugouId, boolean isFollow, int sourceType) {
        // The adapter's followWithSource takes the int type, not a String source like this class's
        // followWithSource.
        followService.followWithSource(context, kugouId, isFollow, sourceType);
    }
    public static void followWithTypeAndParam(Context context, long kugouId, boolean isFollow , int sourceType,FollowParam param){
        followService.followWithParam(context,kugouId,isFollow,sourceType,param);
    }

    /**
     * The result hook for the callback variants. onFail carries the code and message the adapter
     * reports.
     */
    public interface FollowCallback {
        void onSuccess();

        void onFail(int code, String msg);
    }

    public static void follow(Context context, long kugouId, boolean isFollow, FollowParam followParam) {
        // This is the same as followWithParam, so the adapter's flag is false here too.
        followWithParam(context, kugouId, isFollow, followParam);
    }

    public static void unfollow(Context context, long kugouId, boolean isFollow, FollowParam param) {
        // This is the same as unfollowWithParam and sends an empty tag.
        unfollowWithParam(context, kugouId, isFollow, param);
    }

    /** Unfollows a star from a confirm dialog: the plain unfollow. */
    public static void unfollowStar(Context context, long kugouId, boolean isFollow) {
        unfollow(context, kugouId, isFollow);
    }

    /** The same result under the name the dynamic detail page uses. */
    public interface Callback extends FollowCallback {
    }
}
