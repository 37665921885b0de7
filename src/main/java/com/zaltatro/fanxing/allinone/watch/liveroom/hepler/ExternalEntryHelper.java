/*
 * Handles entries from outside the app: entering a room or opening another page. Room entries
 * parse the room id, build a FALiveRoomRouter in buildRouter with the stream type, live mode,
 * referer and source, add their own settings, then call enter. A room id that is not positive
 * stops the entry with no result. Other pages go to the main page through openMainPage, with an
 * extra_action in the bundle naming the task, or to the MV player through the live delegate.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.Collections;
import java.util.Map;

/**
 * 站外入口（推送、deeplink）进房和开页面：进房走 {@link FALiveRoomRouter}，其余页面交给主界面
 * （extra_datas 里的 extra_action 说明要做什么）。
 */
public class ExternalEntryHelper {

    private ExternalEntryHelper() {
    }

    /** 打开主界面；datas 为 null 时只回到主界面 */
    public static void openMainPage(Context context, Bundle datas) {
        if (context == null) {
            return;
        }
        Intent intent;
        // Juxing builds start a fixed permission-check activity by class name. Other builds use
        // the package's launch intent, which is null when the package has no launcher entry.
        if (AppEnv.isJuxing()) {
            intent = new Intent();
            intent.setClassName(context, "com.zaltatro.fanxing.splash.ui.CheckPermissionActivity");
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent == null) {
            return;
        }
        // CLEAR_TOP brings an existing main page to the front instead of stacking another. A
        // context that is not an Activity also needs NEW_TASK, because Android requires a task for
        // an activity started from outside one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Without datas the intent keeps its launch action and only brings up the main page. With
        // datas, the home-page action and the extra_datas bundle tell it what to open.
        if (datas != null) {
            intent.putExtra("extra_datas", datas);
            intent.setAction("com.zaltatro.fanxing.ACTION_HOME_PAGE");
        }
        context.startActivity(intent);
    }

    public static void enterRoomFromNotification(Context context, String roomId, int streamType, int liveMode,
                                                 String notificationId, String pushType, int referer, Source source) {
        // Notification entries have no poster or nickname, so the list entity gets null for both.
        FALiveRoomRouter router = buildRouter(roomId, streamType, liveMode, null, null, referer, source);
        if (router == null) {
            return;
        }
        // The notification id and push type are set on the router before it enters.
        router.setNotificationIdAndType(notificationId, pushType).enter(context);
    }

    public static void enterRoomFromDeepLink(Context context, String roomId, int streamType, int liveMode,
                                             String posterUrl, String nickName, int referer, Source source,
                                             boolean noShowPk, String soundEffect, Map<String, Object> params) {
        FALiveRoomRouter router = buildRouter(roomId, streamType, liveMode, posterUrl, nickName, referer, source);
        if (router == null) {
            return;
        }
        applyLinkParams(router, noShowPk, soundEffect, params);
        router.enter(context);
    }

    /**
     * 从别的应用引流进房：带上引流来源（fromKugouId、sourceFrom）；fxId 大于 0 且有 playUuid 时进回放。
     */
    public static void enterRoomWithDiversion(Context context, String roomId, int streamType, int liveMode,
                                              String posterUrl, String nickName, int referer, Source source,
                                              long fxId, String songName, String playUuid, String songHash,
                                              long fromKugouId, String sourceFrom, int recommendId,
                                              boolean noShowPk, String soundEffect, boolean isPlayBack,
                                              Map<String, Object> params) {
        FALiveRoomRouter router = buildRouter(roomId, streamType, liveMode, posterUrl, nickName, referer, source);
        if (router == null) {
            return;
        }
        // Every diversion entry carries its diversion source and official recommend id. Playback
        // data is added only when fxId > 0 and playUuid is non-empty; for example, fxId 0 never
        // reaches setIsPlayBack, even when isPlayBack is true.
        router.setKugouGuide(fromKugouId, sourceFrom).setOfficialRecommendId(recommendId);
        if (fxId > 0 && !TextUtils.isEmpty(playUuid)) {
            router.setIsPlayBack(fxId, songName, playUuid, songHash, 0, isPlayBack);
        }
        applyLinkParams(router, noShowPk, soundEffect, params);
        router.enter(context);
    }

    public static void openMv(Context context, String mvId) {
        // The text id is parsed to a long and passed to the MV detail page as it comes out.
        AccountJumpHelper.openMvDetail(context, NumberFormatUtils.parseLong(mvId));
    }

    /** MV 放映页，从这一首开始 */
    public static void openMvLive(Context context, String mvId) {
        long id = NumberFormatUtils.parseLong(mvId);
        // A null context, or an id that parses to zero or less, opens nothing. Otherwise the
        // player gets a list that holds only this id.
        if (context == null || id <= 0) {
            return;
        }
        LiveDelegateHolder.getDelegate().showMvPlayActivity(context, Collections.singletonList(id), 0, 0);
    }

    /** 拍短视频：主界面打开短视频拍摄，带上歌曲和话题 */
    public static void openShortVideo(Context context, String songName, String songHash, String songId,
                                      String topicName, String topicId, String jsonParam) {
        // extra_action "action_open_sv_rec" tells the main page to open the short-video recorder.
        // The topic id goes under key_sv_topic_id, not topicId.
        Bundle datas = new Bundle();
        datas.putString("extra_action", "action_open_sv_rec");
        datas.putString("songName", songName);
        datas.putString("songHash", songHash);
        datas.putString("songId", songId);
        datas.putString("topicName", topicName);
        datas.putString("key_sv_topic_id", topicId);
        datas.putString("params", jsonParam);
        openMainPage(context, datas);
    }

    private static FALiveRoomRouter buildRouter(String roomId, int streamType, int liveMode, String posterUrl,
                                                String nickName, int referer, Source source) {
        // A room id of "0" or "-5" gives id <= 0 and a null router, and every caller then returns
        // without entering. The list entity gets the parsed id with 0 as its first argument, while
        // setRoomId keeps the original text.
        long id = NumberFormatUtils.parseLong(roomId);
        if (id <= 0) {
            return null;
        }
        FALiveRoomRouter router = FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(LiveRoomEntityFactory.create(0L, id, posterUrl, nickName))
                .setRoomId(roomId)
                .setRefer(referer)
                .setParam("KEY_ROOM_STREAM_TYPE", streamType)
                .setParam("KEY_ROOM_LIVE_MODE", liveMode);
        // A null source sets nothing on the router.
        if (source != null) {
            router.setFAKeySource(source);
        }
        return router;
    }

    private static void applyLinkParams(FALiveRoomRouter router, boolean noShowPk, String soundEffect,
                                        Map<String, Object> params) {
        // key_no_show_pk is always set, whether true or false. The sound effect is set only when
        // non-empty. params are copied last, so an entry with the key key_no_show_pk replaces the
        // value set here.
        router.setParam("key_no_show_pk", noShowPk);
        if (!TextUtils.isEmpty(soundEffect)) {
            router.setSoundEffect(soundEffect);
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                router.setParam(entry.getKey(), entry.getValue());
            }
        }
    }
}
