/*
 * Collects launch options for a live room in one Bundle and then starts the room screen with it.
 * Each setter writes one or more keys into the bundle and returns the same router, so calls chain
 * and later writes to a key replace earlier ones. The constructor fills default keys first.
 * enter() or enterRandom() must come last: enter() resets the per-entry state and either asks the
 * server about the room first or goes straight to enterRoom(). enterRoom() fills gaps from the
 * room list, notifies the stream facade, hands the list over through DataCache, launches through
 * FARouterManager and then calls the presenter.
 */
package com.zaltatro.fanxing.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.fastream.agent.FastreamAgent;
import com.zaltatro.fanxing.allinone.base.fawatchdog.monitor.FaWatchdog;
import com.zaltatro.fanxing.allinone.base.facore.context.FACoreContext;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.cache.DataCache;
import com.zaltatro.fanxing.allinone.common.cache.DataCacheManager;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.PcRoomEnterRequest;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomInfoEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.entity.ShowGiftStoreEntity;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import com.zaltatro.fanxing.event.KickPersonEvent;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.web.ipc.call.IpcCall;
import com.zaltatro.fanxing.web.ipc.util.IpcUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FALiveRoomRouter {
    /**
     * Holds every option; the same instance goes to FARouterManager, to the presenter and, copied,
     * into getIntent().
     */
    private Bundle bundle = new Bundle();
    /**
     * Room list the user is browsing; only its current item is used to pick the room, and
     * clearCache() may swap it for the cached list.
     */
    private ILiveRoomListEntity entity;
    /**
     * Shared by all nested getLiveroomInfo retries of this router; enter() sets it back to 0.
     */
    public int retryCount = 0;
    private IPresenter mPresenter = new FALiveRoomRouterPresenter();
    /**
     * Static, so it holds the millisecond time of the latest enter() on any router instance.
     */
    public static long time;

    /**
     * Default keys are written here, so any setter called afterwards overrides them.
     */
    public FALiveRoomRouter() {
        createDefaultData();
    }

    public static FALiveRoomRouter obtain() {
        return new FALiveRoomRouter();
    }

    //设置一些默认的数据
    private void createDefaultData() {
        // A normal entry starts as a list entry; enterRandom() turns this off.
        bundle.putBoolean("KEY_IS_LIST", true);
        this.isFromKugouVip(false);
        // Category defaults to id 0 with an empty source string.
        this.setCategorySource(0, "");
        this.setLiveRoomType(LiveRoomType.PC); //直播间类型
        this.setRefer(0); //房间refer
    }

    /**
     * 是否禁用动画效果
     */
    public FALiveRoomRouter setForbAnim(boolean isForbidAnim) {
        bundle.putBoolean("KEY_IS_FORBID_ANIM", isForbidAnim);
        return this;
    }


    /**
     * 设置是否可以滚动切换房间
     */
    public FALiveRoomRouter setIsAllowSrcollSwitch(boolean isAllowSrcollSwitch){
        bundle.putBoolean("IsAllowSrcollSwitch",isAllowSrcollSwitch);
        return this;
    }

    /**
     * 设置房间id
     */
    public FALiveRoomRouter setRoomId(String roomId) {
        bundle.putString("KEY_ROOMID", roomId);
        return this;
    }

    /**
     * 设置当前房间的酷狗id
     */
    public FALiveRoomRouter setKugouId(long kugouId) {
        bundle.putLong("KEY_KUGOUID", kugouId);
        return this;
    }

    /**
     * 前一个房间的酷狗id
     */
    public FALiveRoomRouter setLastRoomKugouId(long lastRoomKugouId) {
        bundle.putLong("KEY_LAST_ROOM_KUGOUID", lastRoomKugouId);
        return this;
    }

    /**
     * 前一个房间的roomid
     */
    public FALiveRoomRouter setLastRoomId(long lastRoomId) {
        bundle.putLong("KEY_LAST_ROOM_ROOMID", lastRoomId);
        return this;
    }

    /**
     * 前一个房间的类型
     */
    public FALiveRoomRouter setLastRoomType(LiveRoomType type) {
        bundle.putSerializable("KEY_LAST_ROOM_TYPE", type);
        return this;
    }

    /**
     * 前一个房间是否为派对房
     */
    public FALiveRoomRouter setLastRoomIsPartyRoom(boolean isPartyRoom) {
        bundle.putBoolean("KEY_LAST_ROOM_IS_PARTY_ROOM", isPartyRoom);
        return this;
    }

    /**
     * 前一个房间的昵称
     */
    public FALiveRoomRouter setLastRoomNickName(String nickName) {
        bundle.putString("KEY_LAST_ROOM_NIKENAME", nickName);
        return this;
    }

    /**
     * 设置房间数据源
     */
    public FALiveRoomRouter setLiveRoomListEntity(ILiveRoomListEntity entity) {
        this.entity = entity;
        return this;
    }

    /**
     * 设置是否从系统browser打开的
     */
    public FALiveRoomRouter setIsFromStrangeBrowser(boolean isFromStrangeBrowser) {
        bundle.putBoolean("KEY_IS_FROM_STRANGE_BROWSER", isFromStrangeBrowser);
        return this;
    }

    /**
     * A non-zero value also marks the entry as a seamless switch. Zero only stores the value and
     * leaves an earlier seamless flag as it was, for example true after setIsSeamLessSwitch.
     */
    public FALiveRoomRouter setLiveStreamEntity(int liveStreamEntity) {
        if (liveStreamEntity != 0) {
            bundle.putBoolean("key_is_seamless_switch", true);
        }
        bundle.putInt("key_live_stream_entity", liveStreamEntity);
        return this;
    }

    /**
     * 设置是否是无缝切房
     */
    public FALiveRoomRouter setIsSeamLessSwitch(int playMode) {
        // Always sets the flag to true; no call on this router sets it back to false.
        bundle.putBoolean("key_is_seamless_switch", true);
        setPlayMode(playMode);
        return this;
    }

    public FALiveRoomRouter setPlayMode(int playMode) {
        bundle.putInt("key_play_mode", playMode);
        return this;
    }

    /**
     * 设置sessionId id
     */
    public FALiveRoomRouter setSessionId(String sessionId) {
        bundle.putString("KEY_SESSIONID", sessionId);
        return this;
    }

    /**
     * 设置是否强制请求流
     */
    public FALiveRoomRouter setForceRequestStream(boolean isForceRequestStream) {
        bundle.putBoolean("KEY_IS_FORCE_REQUEST_STREAM", isForceRequestStream);
        return this;
    }

    /**
     * 切房间事件
     *
     * @param slideUpDownSwitch        是否是切房间事件
     * @param isSlideUpDownSwitchToNext 切到下一个房间
     */
    public FALiveRoomRouter isSwitchEvent(boolean slideUpDownSwitch, boolean isSlideUpDownSwitchToNext) {
        bundle.putBoolean("KEY_IS_SWTICH_EVENT", slideUpDownSwitch);
        bundle.putBoolean("KEY_IS_SWITCH_TO_NEXT", isSlideUpDownSwitchToNext);
        return this;
    }

    /**
     * 滑动切换房间
     */
    public FALiveRoomRouter slideUpDownSwitchEvent(boolean slideUpDownSwitch) {
        bundle.putBoolean("KEY_SLIDE_UP_DOWN_SWITCH_EVENT", slideUpDownSwitch);
        return this;
    }


    /**
     * 设置官方推荐id
     */
    public FALiveRoomRouter setOfficialRecommendId(int officialRecommendId) {
        bundle.putInt("KEY_OFFICIAL_RECOMMEND_ID", officialRecommendId);
        return this;
    }

    /**
     * 设置房间跳转之后右上角的显示样式
     */
    public FALiveRoomRouter setRoomRightTopType(int type) {
        bundle.putInt("KEY_ROOM_RIGHT_TOP_TYPE", type);
        return this;
    }

    /**
     * 是否由首页右上角关注入口跳转到直播间
     */
    public FALiveRoomRouter setIsHomeRightTopFollowToRoom(boolean isRightTopFollowRoom) {
        bundle.putBoolean("KEY_IS_HOME_RIGHT_TOP_FOLLOW_TO_ROOM", isRightTopFollowRoom);
        return this;
    }

    /**
     * 设置是否由酷狗vip跳转到FA
     */
    public FALiveRoomRouter isFromKugouVip(boolean isFromKugouVip) {
        bundle.putBoolean("KEY_IS_FROM_KUGOU_VIP", isFromKugouVip);
        return this;
    }

    /**
     * 设置是否是从卡牌游戏跳转过来的
     */
    public FALiveRoomRouter isFromCardGame(boolean isFromCardGame) {
        bundle.putBoolean("KEY_IS_FROM_CARD_GAME", isFromCardGame);
        return this;
    }

    /**
     * 设置是否是从老板团跳转
     */
    public FALiveRoomRouter isFromBossRedPacket(boolean isFromBossTeam) {
        bundle.putBoolean("KEY_IS_FROM_BOSS_TEAM", isFromBossTeam);
        return this;
    }

    /**
     * 进入房间的来源
     */
    public FALiveRoomRouter setKeySource(String source) {
        bundle.putString("KEY_SOURCE'", source);
        return this;
    }

    public FALiveRoomRouter setFAKeySource(Source source) {
        bundle.putSerializable("KEY_SOURCE_KEY", source);
        return this;
    }

    /**
     * 设置进入房间的categoryid数据
     */
    public FALiveRoomRouter setCategorySource(int categoryId, String categorySource) {
        bundle.putInt("KEY_CATEGORY_ID", categoryId);
        bundle.putString("KEY_CATEGORY_SOURCE", categorySource);
        return this;
    }

    /** The room opens with the star's info card shown. */
    public FALiveRoomRouter setOpenStarInfo() {
        bundle.putBoolean("KEY_OPEN_STAR_INFO", true);
        return this;
    }

    /** The star info card scrolls to this dynamic when it opens. */
    public FALiveRoomRouter setLocateDynamicItemId(String dynamicId) {
        bundle.putString("KEY_LOCATE_DYNAMIC_ITEM_ID", dynamicId);
        return this;
    }

    /**
     * 设置直播间refer
     */
    public FALiveRoomRouter setRefer(int refer) {
        bundle.putInt("KEY_FROM_OUT_REFERER", refer);
        return this;
    }

    //空实现，不做处理
    public FALiveRoomRouter setFARefer(int refer) {
        return this;
    }

    //空实现，不做处理
    public FALiveRoomRouter setReferWithoutSource(int refer) {
        return this;
    }

    /**
     * 设置直播间类型
     */
    public FALiveRoomRouter setLiveRoomType(boolean type) {
        // true selects MOBILE and false selects PC.
        return setLiveRoomType(type ? LiveRoomType.MOBILE : LiveRoomType.PC);
    }

    /**
     * 设置直播间类型
     */
    public FALiveRoomRouter setLiveRoomType(LiveRoomType type) {
        bundle.putSerializable("KEY_LIVE_ROOM_TYPE", type);
        return this;
    }

    /**
     * 设置进入直播间之后自动打开的H5页面url
     */
    public FALiveRoomRouter setSalesUrlWithPosition(String url) {
        bundle.putSerializable("KEY_AUTO_OPEN_H5_AFTER_ENTER_URL", url);
        return this;
    }

    /**
     * 设置进入直播间之后自动打开的H5页面是否全屏
     */
    public FALiveRoomRouter setSalesUrlH5Type(boolean type) {
        bundle.putSerializable("KEY_AUTO_OPEN_H5_AFTER_ENTER_FULL", type);
        return this;
    }

    /**
     * 设置显示观看过程消耗
     */
    public FALiveRoomRouter isShowEnterFlowConsume(boolean isShow) {
        bundle.putBoolean("KEY_SHOW_ENTER_FLOW_CONSUME", isShow);
        return this;
    }

    /**
     * 设置海报的url
     */
    public FALiveRoomRouter setPosterUrl(String url) {
        bundle.putString("KEY_POSTER_URL", url);
        return this;
    }

    /**
     * 推送提醒id和type
     */
    public FALiveRoomRouter setNotificationIdAndType(String notificationId, String notificationType) {
        bundle.putString("KEY_FROM_NOTIFICATION_ID", notificationId);
        bundle.putString("KEY_FROM_NOTIFICATION_TYPE", notificationType);
        return this;
    }

    /*
     * 设置热搜直播间的埋点字段
     * */
    public FALiveRoomRouter setExtraStringForStatistic(String extraStatistic) {
        bundle.putString("key_extra_statistic_for_hot_search", extraStatistic);
        return this;
    }

    //直播间房间分类
    public FALiveRoomRouter setRoomKind(String roomKind) {
        bundle.putString("KEY_ROOM_KIND", roomKind);
        return this;
    }

    //随机进入直播间时的首页类型
    public FALiveRoomRouter setActionOpenRandomLiveHomeType(String actionOpenRandomLiveHomeType) {
        bundle.putString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE", actionOpenRandomLiveHomeType);
        return this;
    }

    /**
     * 设置下播推荐进入直播间的来源
     */
    public FALiveRoomRouter setOffiveRecommendEnterForm(int offiveRecommendEnterFrom) {
        bundle.putInt("KEY_OFFLIVE_RECOMMEND_ENTERROOM_FROM", offiveRecommendEnterFrom);
        return this;
    }

    /**
     * 进入直播间的推荐来源
     */
    public FALiveRoomRouter setEnterRoomRecSource(int from) {
        bundle.putInt("KEY_ENTER_ROOM_REC_SOURCE", from);
        return this;
    }

    public FALiveRoomRouter setIsOfficialChannelRoom(boolean isOfficialChannelRoom) {
        bundle.putBoolean("KEY_IS_OFFICIAL_CHANNEL", isOfficialChannelRoom);
        return this;
    }

    public FALiveRoomRouter setCurrentPlayRoomId(long currnetRoomId) {
        bundle.putLong("KEY_CURRNET_PLAY_ROOM_ID", currnetRoomId);
        return this;
    }

    /**
     * 设置精彩录像带播放模式
     */
    public FALiveRoomRouter setOfflineMvMode(ArrayList<String> mvUrlList, int playMode, int currentPositon) {
        // The mode, the URL list and the start index are written together. The index is expected
        // to point into mvUrlList.
        bundle.putInt("KEY_OFFLINE_MV_MODE", playMode);
        bundle.putStringArrayList("KEY_OFFLINE_MV_URL_LIST", mvUrlList);
        bundle.putInt("KEY_OFFLINE_MV_CURRENT_INDEX", currentPositon);

        return this;
    }

    /**
     * 设置直播间内ai视频参数
     */
    public FALiveRoomRouter setAiVideoParam(String aiVideoUrl) {
        bundle.putString("KEY_AI_PARAM", aiVideoUrl);
        return this;
    }

    /**
     * 设置参数
     */
    public FALiveRoomRouter setParam(String key, Object value) {
        // Picks the typed put method from the runtime type of value. String, Boolean, Integer and
        // Long are tested before Serializable because they are all Serializable too. For example,
        // Integer 5 goes to putInt, while a Double falls through to putSerializable. A null value,
        // an empty key or a non-serializable object stores nothing. Exceptions are only printed,
        // and the router is returned either way.
        try {
            if (bundle != null && !TextUtils.isEmpty(key)) {
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) value);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this;
    }

    /**
     * 设置是否进行房间回放
     */
    public FALiveRoomRouter setIsPlayBack(long fxid, String songName, String playUuid, String songHash, int bid, boolean isOfficialBackPlay) {
        // Always enables playback, starting at index 0 with seek 0.
        setIsPlayBack(true, fxid, songName, playUuid, songHash, bid, 0, 0, isOfficialBackPlay);
        return this;
    }

    public FALiveRoomRouter setKugouGuide(long fromKugouId, String sourceFrom) {
        bundle.putString("sourceFrom", sourceFrom);
        bundle.putLong("fromKugouId", fromKugouId);

        return this;
    }

    /**
     * 设置是否进行房间回放
     * 带进度
     */
    public FALiveRoomRouter setIsPlayBack(long fxid, String songName, String playUuid, String songHash, int bid, int playBackIndex, long playBackSeek) {
        // Marks the playback as non-official, because the delegate passes false.
        setIsPlayBack(true, fxid, songName, playUuid, songHash, bid, playBackIndex, playBackSeek);
        return this;
    }

    /**
     * 设置是否进行房间回放
     */
    public FALiveRoomRouter setIsPlayBack(boolean isPlayBack, long fxid, String songName, String playUuid, String songHash, int bid, int playBackIndex, long playBackSeek) {
        return setIsPlayBack(isPlayBack, fxid, songName, playUuid, songHash, bid, playBackIndex, playBackSeek, false);
    }

    /**
     * 设置是否进行房间回放
     */
    public FALiveRoomRouter setIsPlayBack(boolean isPlayBack, long fxid, String songName, String playUuid, String songHash, int bid, int playBackIndex, long playBackSeek, boolean isOfficialBackPlay) {
        // KEY_IS_OFFICIAL_CHANNEL is also written by setIsOfficialChannelRoom, so whichever of the
        // two runs later decides the value.
        bundle.putBoolean("KEY_IS_PLAYBACK", isPlayBack);
        bundle.putLong("KEY_FXID", fxid);
        bundle.putString("KEY_SONG_NAME", songName);
        bundle.putString("KEY_PLAY_UUID", playUuid);
        bundle.putString("KEY_SONG_HASH", songHash);
        bundle.putInt("KEY_PLAY_INDEX", playBackIndex);
        bundle.putLong("KEY_PLAY_SEEK", playBackSeek);
        bundle.putInt("KEY_BID", bid);
        bundle.putBoolean("KEY_IS_OFFICIAL_CHANNEL", isOfficialBackPlay);

        return this;
    }

    /**
     * Copies the playback keys from another intent, using false, 0 or null where an extra is
     * absent. The official flag is not read, so this call always writes KEY_IS_OFFICIAL_CHANNEL as
     * false. A null intent leaves the bundle untouched.
     */
    public FALiveRoomRouter setIsPlayBack(Intent intent) {
        if (intent != null) {
            setIsPlayBack(
                    intent.getBooleanExtra("KEY_IS_PLAYBACK", false),
                    intent.getLongExtra("KEY_FXID", 0),
                    intent.getStringExtra("KEY_SONG_NAME"),
                    intent.getStringExtra("KEY_PLAY_UUID"),
                    intent.getStringExtra("KEY_SONG_HASH"),
                    intent.getIntExtra("KEY_BID", 0),
                    intent.getIntExtra("KEY_PLAY_INDEX", 0),
                    intent.getLongExtra("KEY_PLAY_SEEK", 0));
        }
        return this;
    }

    //设置是否有pk标识
    public FALiveRoomRouter setHasPKIcon(boolean hasPKIcon) {
        bundle.putBoolean("key_has_pk_icon", hasPKIcon);
        return this;
    }

    //设置音效
    public FALiveRoomRouter setSoundEffect(String soundEffect) {
        bundle.putString("key_sound_effect", soundEffect);
        return this;
    }

    //设置老板团红包
    public FALiveRoomRouter setBossTeamPacket(TeamPacketEntity teamPacketEntity) {
        bundle.putParcelable("key_boss_team_packet", teamPacketEntity);
        return this;
    }

    //设置通行证进房
    public FALiveRoomRouter setPassRightEntity(KickPersonEvent kickPersonEvent) {
        bundle.putParcelable("key_pass_right_enter", kickPersonEvent);
        return this;
    }

    //粉丝团操作类型
    public FALiveRoomRouter setFansTeamAction(int fansTeamAction) {
        bundle.putInt("key_fans_team_action", fansTeamAction);
        return this;
    }

    //选择指定id礼物打开
    public FALiveRoomRouter setGiftId(int giftId) {
        bundle.putInt("key_gift_id", giftId);
        return this;
    }

    //选择指定id礼物送给自己
    public FALiveRoomRouter setSelfGiftId(int selfGiftId) {
        bundle.putInt("key_self_gift_id", selfGiftId);
        return this;
    }

    //是否打开时间机器
    public FALiveRoomRouter setIsTimeMach(boolean isTimeMach) {
        bundle.putBoolean("key_is_time_mach", isTimeMach);
        return this;
    }

    //打开时间机器的类型
    public FALiveRoomRouter setIsTimeMachType(int isTimeMach) {
        bundle.putInt("key_is_time_mach_type", isTimeMach);
        return this;
    }

    public FALiveRoomRouter setFromGameFloatingArea(boolean isFromGameFloatingArea) {
        bundle.putBoolean("KEY_IS_FROM_GAME_FLOATING_AREA", isFromGameFloatingArea);
        return this;
    }

    //是否显示IM中心
    public FALiveRoomRouter setIsShowIMCenter(boolean isShowIMCenter) {
        bundle.putBoolean("KEY_IS_SHOW_IM_CENTER", isShowIMCenter);
        return this;
    }

    //是否为派对房
    public FALiveRoomRouter setIsPartyRoom(boolean isPartyRoom) {
        bundle.putBoolean("KEY_IS_PARTY_ROOM", isPartyRoom);
        return this;
    }

    //退出直播间时不显示悬浮窗
    public FALiveRoomRouter setIsNotShowFloatWindowExitRoom(boolean notShow) {
        bundle.putBoolean("KEY_IS_NOT_SHOW_FLOAT_WINDOW_EXIT_ROOM", notShow);
        return this;
    }

    //从标题的时光机进房
    public FALiveRoomRouter setIsTitleTimeMachine(boolean isTitleTimeMachine) {
        bundle.putBoolean("KEY_IS_TITLE_TIME_MACHINE", isTitleTimeMachine);
        return this;
    }

    //进房后弹出新年活动
    public FALiveRoomRouter isNewYearPop(boolean isNewYearPop) {
        bundle.putBoolean("KEY_IS_NEW_YEAR_POP", isNewYearPop);
        return this;
    }

    //进房后弹出新年礼物
    public FALiveRoomRouter isNewYearGiftPop(boolean isNewYearGiftPop) {
        bundle.putBoolean("KEY_IS_NEW_YEAR_GIFT_POP", isNewYearGiftPop);
        return this;
    }

    //新年活动的数字藏品id
    public FALiveRoomRouter setNftNewYearProductId(String productId) {
        bundle.putString("KEY_NFT_NEW_YEAR_PRODUCT_ID", productId);
        return this;
    }

    /**
     * 进房后自动打开送礼面板
     */
    public FALiveRoomRouter setIsShowGiftPanel(ShowGiftStoreEntity shouldShow) {
        bundle.putSerializable("KEY_IS_SHOW_GIFT_PANEL", shouldShow);
        return this;
    }

    /**
     * 设置星座直播间类型
     */
    public FALiveRoomRouter setStarSignType(int type) {
        bundle.putInt("key_info_star_sign_type", type);
        return this;
    }

    /**
     * 随机进入直播间
     */
    public void enterRandom(Context context) {
        // Random entry is marked as not coming from a list. The room type is copied from the
        // current list item only if both a list and a current item exist. The flow then continues
        // as a normal enter().
        bundle.putBoolean("KEY_IS_LIST", false);
        bundle.putBoolean("KEY_IS_RANDOM_LIVE", true);
        if (entity != null) {
            MobileLiveRoomListItemEntity itemEntity = entity.getCurrent();
            if (itemEntity != null) {
                bundle.putString("KEY_IS_RANDOM_LIVE_TYPE", itemEntity.getIndexRoomType());
            }
        }
        enter(context);
    }

    /**
     * 进入直播间
     */
    public void enter(Context context) {
        // Records the entry time in the shared static field before any request is made.
        time = System.currentTimeMillis();
        // Gives each entry a fresh budget of three retries for the room-info request.
        retryCount = 0;
        // Clears these four watchdog monitors so that the new entry starts from a reset state.
        FaWatchdog.getInstance().reset(2001);
        FaWatchdog.getInstance().reset(2002);
        FaWatchdog.getInstance().reset(2008);
        FaWatchdog.getInstance().reset(2009);
        // Without setLiveRoomListEntity the item is null and the room is entered at once.
        MobileLiveRoomListItemEntity itemEntity = entity != null ? entity.getCurrent() : null;
        // The server is asked about the room only when the adapter is enabled and there is a list
        // item whose room id can be sent. Otherwise the room is entered straight away with
        // whatever item is available.
        if (AdapterConfig.isEnabled() && itemEntity != null) {
            getLiveroomInfo(context, itemEntity);
        } else {
            enterRoom(context, itemEntity);
        }
    }

    /**
     * 获取直播间的信息
     */
    public void getLiveroomInfo(Context context, MobileLiveRoomListItemEntity itemEntity) {
        // Requests room info for the item's room id and routes on the answer. Nothing is launched
        // until a callback runs.
        PcRoomEnterRequest enterRoomProtocol = new PcRoomEnterRequest(AppContext.getContext());
        enterRoomProtocol.request((int) itemEntity.getRoomId(), 0, new ResponseCallback<LiveRoomInfoEntity>() {
            @Override
            public void onSuccess(LiveRoomInfoEntity response) {
                // Live types 2 and 5 go through this router's own enterRoom(). A null context
                // falls back to the application context. Any other answer that carries
                // normalRoomInfo is handed to AppContext.enterNormalRoom with only the user id, so
                // this router's bundle is not used. A null response, or one with neither case,
                // enters nothing.
                if (response != null && (response.liveType == 2 || response.liveType == 5)) {
                    if (context == null) {
                        enterRoom(AppContext.getContext(), itemEntity);
                    } else {
                        enterRoom(context, itemEntity);
                    }

                } else if (response != null && response.normalRoomInfo != null) {
                    AppContext.enterNormalRoom(context, response.normalRoomInfo.userId);
                }
            }

            @Override
            public void onFail(Integer integer, String errorMsg) {
                //最多重试3次
                if (retryCount < 3) {
                    retryCount += 1;
                    getLiveroomInfo(context, itemEntity);
                }
            }

            @Override
            public void onNetworkError() {
                //最多重试3次
                if (retryCount < 3) {
                    retryCount += 1;
                    getLiveroomInfo(context, itemEntity);
                }
            }
        });
    }

    /**
     * 进入直播间
     */
    public void enterRoom(Context context, MobileLiveRoomListItemEntity itemEntity) {
        // The list item takes its official-channel flag from the bundle. The room id comes from
        // the item only if the caller did not already call setRoomId, so an explicit id always
        // wins.
        if (itemEntity != null) {
            itemEntity.setOfficialChannelRoom(bundle.getBoolean("KEY_IS_OFFICIAL_CHANNEL", false));

            if (!bundle.containsKey("KEY_ROOMID")) {
                setRoomId(String.valueOf(itemEntity.getRoomId()));
            }
        }

        // The stream facade is told about the entry only when playback is absent or false;
        // playback entries skip it.
        if (!bundle.containsKey("KEY_IS_PLAYBACK") ||
                !bundle.getBoolean("KEY_IS_PLAYBACK")) {
            postToMain4FAStreamFacade(bundle.getString("KEY_ROOMID"), bundle.getBoolean("KEY_IS_SWTICH_EVENT"), 2);

        }

        // This must run before the entity is put into the bundle and DataCache, because it can
        // replace the entity.
        clearCache();
        // When the room runs in another process, the list is parcelled into the bundle and the
        // bundle's class loader is set so the receiver can rebuild ILiveRoomListEntity.
        if (!AppContext.isInSameProcess()) {
            bundle.putParcelable("MOBILE_LIVE_ROOM", this.entity);
            bundle.setClassLoader(ILiveRoomListEntity.class.getClassLoader());
        }

        // The list is cached under the same key on every entry, whatever the process.
        DataCache.put("MOBILE_LIVE_ROOM", this.entity);

        // DisplayUtils.prepare needs an Activity; other contexts skip it.
        if (context instanceof Activity) {
            DisplayUtils.prepare((Activity) context);
        }

        // Launches with the assembled bundle. afterEnter then runs straight away, without waiting
        // for the new screen.
        FARouterManager.getInstance().startActivity(context, 811642947, bundle);//开始跳转
        //事件回调
        afterEnter(context);
    }


    /**
     * From a sub-process the call is sent over IPC to the app's main package, with the same three
     * arguments. Otherwise the static handler is called directly in this process.
     */
    public void postToMain4FAStreamFacade(String roomId, boolean isSwitchEvent, int orientation) {
        if (IpcUtils.isInSubProcess()) {
            IpcCall.create("web", "onFAStreamFacadeEnterRoomFromOrigin").putString("roomId", roomId).putBoolean("isSwitchEvent", isSwitchEvent).putInt("orientation", orientation).send(FACoreContext.getContext().getPackageName());
        } else {
            onFAStreamFacadeEnterRoomFromOrigin(roomId, isSwitchEvent, orientation);
        }
    }

    /**
     * Static, so it can be reached without a router instance, including from the IPC receiving
     * side.
     */
    public static void onFAStreamFacadeEnterRoomFromOrigin(String roomId, boolean isSwitchEvent, int orientation) {
        FastreamAgent.getInstance().getStreamFacade().onEnterRoomFromOrigin(roomId, isSwitchEvent, orientation);
    }

    /**
     * Reads the cached list. If its current room id equals the current room of this router's list,
     * and this router's list has exactly one item, the cached list replaces this.entity. For
     * example, a one-item list for room 100, with a cached 20-item list also at room 100, leaves
     * the router holding the 20-item list. In every other case the entity is kept.
     */
    private void clearCache() {
        ILiveRoomListEntity entity1 = (ILiveRoomListEntity) DataCacheManager.INSTANCE.get("MOBILE_LIVE_ROOM");
        if (entity1 != null) {
            boolean clear = false;
            MobileLiveRoomListItemEntity itemEntity = entity1.getCurrent();
            if (itemEntity != null) {
                long roomId = itemEntity.getRoomId();
                if (entity != null && entity.getCurrent() != null && entity.getCount() == 1 && entity.getCurrent().getRoomId() == roomId) {
                    clear = true;
                }
                if (clear) {
                    entity = entity1;
                }
            }
        }

    }


    /**
     * The presenter is set when the router is created, but the field is not final, so it is
     * checked for null before use.
     */
    private void afterEnter(Context context) {
        if (mPresenter != null) {
            mPresenter.afterEnter(context, bundle, entity);
        }
    }

    /**
     * 获取设置后的Intent
     */
    public Intent getIntent() {
        // Returns a new Intent holding a copy of the current bundle keys; setters called after
        // this do not change it. The list is included only if enterRoom() already parcelled it
        // into the bundle.
        return new Intent().putExtras(bundle);
    }

}
