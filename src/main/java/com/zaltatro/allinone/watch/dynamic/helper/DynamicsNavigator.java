/*
 * Builds argument bundles and starts the detail page through FARouterManager with the route
 * constant. openDetail passes the item itself, while openDynamicDetail passes only ids and sets
 * IS_FROM_MSG_LIST to true. navigate enters a live room through FALiveRoomRouter. onMoreListMove
 * and onMoreListRelease switch a BaseUIActivity's sliding off and on, and they have no effect on
 * other activities.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * 打开动态详情页（路由页 885474215），参数名与详情页读取的一致；
 * 以及详情页里"更多"列表被拖动时暂停所在页面的滑动返回。
 */
public class DynamicsNavigator {

    /** 动态详情页的路由 id */
    private static final int PAGE_DYNAMIC_DETAIL = 885474215;

    private DynamicsNavigator() {
    }

    public static void openDetail(Context context, int dynamicType, DynamicsDetailEntity.DynamicsItem item,
                                  DynamicsDetailEntity.StarInfo starInfo, boolean isHost, boolean isIdolFans, boolean hasBuy) {
        // 无首个动作，来源为用户资料
        openDetail(context, dynamicType, item, starInfo, isHost, isIdolFans, hasBuy, 0, 1);
    }

    /**
     * Nothing opens with a null context. The key strings below must match what the detail page
     * reads, including "FORM_SOURCE" as spelled.
     */
    public static void openDetail(Context context, int dynamicType, DynamicsDetailEntity.DynamicsItem item,
                                  DynamicsDetailEntity.StarInfo starInfo, boolean isHost, boolean isIdolFans, boolean hasBuy,
                                  int firstAction, int fromSource) {
        if (context == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("DYNAMIC_TYPE", dynamicType);
        args.putParcelable("DYNAMIC_ITEM", item);
        args.putBoolean("HAS_BUY", hasBuy);
        // A list of many stars' dynamics (a topic's feed) has no star of its own: the item's.
        args.putParcelable("STAR_INFO", starInfo != null ? starInfo : item.starInfo);
        args.putBoolean("IS_HOST", isHost);
        args.putBoolean("IS_IDOL_FANS", isIdolFans);
        // false here separates item-based opens from openDynamicDetail, which sets true.
        args.putBoolean("IS_FROM_MSG_LIST", false);
        args.putInt("FIRST_ACTION", firstAction);
        args.putInt("FORM_SOURCE", fromSource);
        FARouterManager.getInstance().startActivity(context, PAGE_DYNAMIC_DETAIL, args);
    }

    /** 只有动态 id 与主播 id 时（推送、消息），详情页自己拉取动态 */
    public static void openDynamicDetail(Context context, String dynamicId, long starKugouId) {
        if (context == null) {
            return;
        }
        Bundle args = new Bundle();
        // The type is fixed at 11 for opens that have only an id.
        args.putInt("DYNAMIC_TYPE", 11);
        args.putBoolean("IS_FROM_MSG_LIST", true);
        args.putString("DYNAMIC_ID", dynamicId);
        args.putLong("STAR_KUGOU_ID", starKugouId);
        FARouterManager.getInstance().startActivity(context, PAGE_DYNAMIC_DETAIL, args);
    }

    /**
     * Enters the star's live room from a card of the feed: feedType 1 is the follow tab, 2 the hot
     * tab; source is the refer the room is entered with.
     */
    public static void navigate(Context context, int feedType, long roomId, long userId, long kugouId, String nickName, int source) {
        // A non-positive roomId means there is no room to enter, so the call is ignored.
        if (context == null || roomId <= 0) {
            return;
        }
        // Any feedType other than 1 or 2 gives a null key source.
        Source key = feedType == 1 ? Source.FX_APP_DYNAMIC_FOLLOW_TAB : feedType == 2 ? Source.FX_APP_DYNAMIC_HOT_TAB : null;
        FALiveRoomRouter.obtain().setFAKeySource(key)
                .setLiveRoomListEntity(LiveRoomEntityFactory.create(kugouId, roomId, "", nickName))
                .setRefer(source).enter(context);
    }

    /**
     * Turns sliding off until onMoreListRelease runs, so each move needs a matching release or
     * swipe-back stays disabled.
     */
    public static void onMoreListMove(Activity activity) {
        if (activity instanceof BaseUIActivity) {
            ((BaseUIActivity) activity).setSlidingEnabled(false);
        }
    }

    public static void onMoreListRelease(Activity activity) {
        if (activity instanceof BaseUIActivity) {
            ((BaseUIActivity) activity).setSlidingEnabled(true);
        }
    }
}
