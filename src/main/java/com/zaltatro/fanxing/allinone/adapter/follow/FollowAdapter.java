/*
 * Declares follow and unfollow actions on a user id, each taking a Context and a boolean flag. The
 * many overloads add an int source, a String tag, a FollowParam, an extra boolean, or a
 * FollowHelper.FollowCallback that is told of the outcome. The unfollow side has fewer variants,
 * with no source or extra flag.
 */
package com.zaltatro.fanxing.allinone.adapter.follow;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;

public interface FollowAdapter {
   void follow(Context context, long userId, boolean flag);

   void followWithSource(Context context, long userId, boolean flag, int source);

   void followWithParam(Context context, long userId, boolean flag, int source, FollowParam param);

   void followWithCallback(Context context, long userId, boolean flag, FollowHelper.FollowCallback callback);

   void followWithTag(Context context, long userId, boolean flag, String tag, FollowParam param);

   void followWithTagCallback(Context context, long userId, boolean flag, String tag, FollowParam param, FollowHelper.FollowCallback callback);

   void followWithFlag(Context context, long userId, boolean flag, boolean extraFlag);

   void followWithFlagParam(Context context, long userId, boolean flag, boolean extraFlag, FollowParam param);

   /**
    * The widest follow variant, carrying every optional argument at once except source and tag.
    */
   void followWithFlagCallback(Context context, long userId, boolean flag, boolean extraFlag, FollowParam param, FollowHelper.FollowCallback callback);

   void unfollow(Context context, long userId, boolean flag);

   void unfollowWithCallback(Context context, long userId, boolean flag, FollowHelper.FollowCallback callback);

   void unfollowWithTag(Context context, long userId, boolean flag, String tag, FollowParam param);
}
