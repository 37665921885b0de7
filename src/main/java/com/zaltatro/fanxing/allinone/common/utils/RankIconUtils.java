/*
 * Gives many names for rich, star, VIP and diamond level text and icons, and for starting and
 * stopping animated icons; most calls go to UserLevelUtil. Overloads that take a TextView or
 * nightStyle ignore those arguments. The VIP names split in two: getVipIconRes and
 * getVipLevelIconRes read the VIP table, while getVipIcon, getSvipIcon and getSvipDrawable read
 * the diamond table.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.core.common.levelicon.UserLevelUtil;

/**
 * 财富、明星与 VIP 等级图标的常用名字，交给 UserLevelUtil 实现
 */
public class RankIconUtils {

    protected RankIconUtils() {
    }

    /* ---------------- 名称 ---------------- */

    public static String getRichLevelName(int level) {
        return UserLevelUtil.getRichLevelText(level);
    }

    public static String getStarLevelName(int level) {
        return UserLevelUtil.getStarLevelText(level);
    }

    public static int getMaxStarLevel() {
        // Returns UserLevelUtil's star badge count as the highest star level.
        return UserLevelUtil.getStarBadgeCount();
    }

    /** 下一个财富等级，已是最高级时不变 */
    public static int getNextRichLevel(int level) {
        // Example: with a maximum of 30, level 12 gives 13 and level 30 stays 30. A level already
        // above the maximum is brought down to it.
        return Math.min(level + 1, UserLevelUtil.getMaxRichLevel());
    }

    /* ---------------- 图标 ---------------- */

    public static Drawable getRichLevelIcon(Context context, int level) {
        // Width and height are 0 here, where the sized overload passes size for both.
        return UserLevelUtil.getRichLevelIcon(context, level, 0, 0);
    }

    /** 与文字同高（size 像素）的财富等级图标 */
    public static Drawable getRichLevelIcon(Context context, int level, TextView textView, int size) {
        // textView is not read; size is passed for both width and height, asking for a square
        // icon.
        return UserLevelUtil.getRichLevelIcon(context, level, size, size);
    }

    public static Drawable getRichLevelDrawable(Context context, int level) {
        return getRichLevelIcon(context, level);
    }

    public static Drawable getRichLevelDrawable(Context context, int level, TextView textView, int size) {
        return getRichLevelIcon(context, level, textView, size);
    }

    public static Drawable getRankIcon(Context context, int level) {
        return getRichLevelIcon(context, level);
    }

    public static Drawable getRankIcon(Context context, int level, TextView textView, int size) {
        return getRichLevelIcon(context, level, textView, size);
    }

    public static Drawable getRankDrawable(Context context, int level) {
        return getRichLevelIcon(context, level);
    }

    public static Drawable getStarLevelIcon(Context context, int level) {
        return UserLevelUtil.getStarLevelIcon(context, level);
    }

    public static void setRichLevelIcon(Context context, int level, ImageView target) {
        // Loading into the ImageView is left to UserLevelUtil, with width and height 0, including
        // how a null target is handled.
        UserLevelUtil.loadRichLevelIcon(context, level, target, 0, 0);
    }

    public static void setRichLevelIcon(Context context, int level, ImageView target, boolean nightStyle) {
        // nightStyle is not read, so this matches the three-argument overload.
        setRichLevelIcon(context, level, target);
    }

    public static void setStarLevelIcon(Context context, int level, ImageView target) {
        // Sets the drawable at once; a null target is skipped.
        if (target != null) {
            target.setImageDrawable(getStarLevelIcon(context, level));
        }
    }

    public static void setStarLevelIcon(Context context, int level, ImageView target, boolean nightStyle) {
        // nightStyle is not read, so this matches the three-argument overload.
        setStarLevelIcon(context, level, target);
    }

    public static int getVipIconRes(Context context, int level) {
        // context is not read; the result is the same as getVipLevelIconRes.
        return UserLevelUtil.getVipLevelRes(level);
    }

    public static int getVipLevelIconRes(int level) {
        return UserLevelUtil.getVipLevelRes(level);
    }

    public static int getStarDiamondIconRes(int level) {
        // getStarDiamondIconRes and getStarVipIconRes both read the diamond table. The svip names
        // and getVipIcon go through getStarVipIconRes, so all five give the same resource for a
        // level.
        return UserLevelUtil.getDiamondLevelRes(level);
    }

    public static int getStarVipIconRes(int level) {
        return UserLevelUtil.getDiamondLevelRes(level);
    }

    /** 进房消息里的星钻（svip）图标，按 svip 等级 */
    public static int getSvipIcon(int level) {
        return getStarVipIconRes(level);
    }

    public static int getSvipDrawable(int level) {
        return getStarVipIconRes(level);
    }

    public static int getVipIcon(int level) {
        return getStarVipIconRes(level);
    }

    /* ---------------- 动画 ---------------- */

    public static void resume(View view) {
        // resume, startAnimation, resumeAnimation and resumeAnim all reach
        // UserLevelUtil.resumeAnimatedIcon for the view.
        UserLevelUtil.resumeAnimatedIcon(view);
    }

    public static void pause(View view) {
        // pause, stopAnimation, pauseAnimation and pauseAnim all reach
        // UserLevelUtil.stopAnimatedIcon.
        UserLevelUtil.stopAnimatedIcon(view);
    }

    public static void startAnimation(View view) {
        resume(view);
    }

    public static void stopAnimation(View view) {
        pause(view);
    }

    public static void resumeAnimation(View view) {
        resume(view);
    }

    public static void pauseAnimation(View view) {
        pause(view);
    }

    public static void resumeAnim(View view) {
        resume(view);
    }

    public static void pauseAnim(View view) {
        pause(view);
    }

    /**
     * 取消以 tag 标记的图标加载。这里的等级图标都同步取自资源，没有挂起的加载，所以无事可做
     */
    public static void cancelByTag(String tag) {
    }
}
