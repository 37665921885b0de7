/*
 * Turns taps in a live room's "more" panel into navigation or host actions. Module, content,
 * button and direct-type clicks all end in navigateTo, which applies a login gate and then
 * branches on gotoType. Type 0 goes to openGameUrl, which may go on to openCustomUrl and
 * appendRoomParams. Type 1 goes to handleLocalAction, which branches on the link string. Anything
 * the host must do itself is sent through the OnJumpListener given at construction. The
 * inPlaybackMode flag blocks several actions and skips the landscape handling. Recommended-anchor
 * clicks are reported to BI and statistics, and the host receives a list-item entity for the room
 * switch.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.network.http.RequestParamsCompat
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.BiRoomHolder
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GameStateEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.PartyReportEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabStatistics
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterActivity
import com.zaltatro.fanxing.enterproxy.LiveRoomType
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity
import com.zaltatro.fanxing.router.FALiveRoomRouter
import com.zaltatro.fanxing.router.FARouterManager

import java.net.URLEncoder
import java.util.HashMap

/**
 * 直播间「更多」面板的跳转逻辑：按 gotoType / key 分发到各业务入口，
 * 需要宿主执行的动作通过 [OnJumpListener] 回调。
 */
class MoreTabJumper(
    private val inPlaybackMode: Boolean,
    private val listener: OnJumpListener
) {
    /**
     * Host-side callbacks. onAction receives a numeric action id, an optional payload and two int
     * arguments. This class sends ids through notifyListener and onAnchorClick, and the host
     * decides what each id means.
     */
    interface OnJumpListener {
        /** 清屏。 */
        fun onCleanScreen()

        /** 请求宿主执行某个 action。 */
        fun onAction(actionId: Int, payload: Any?, intArg1: Int, intArg2: Int)

        /** 充值。 */
        fun onRecharge()
    }

    /** 模板模块点击。 */
    fun onModuleClick(context: Context, module: MoreTabDataEntity.ModuleEntity?): Boolean {
        // A null module is treated as not handled. No statistics event is recorded for it.
        module ?: return false
        MoreTabStatistics.onEventModulePlaceClick(module, "name")
        // Modules always pass needLogin 0 and extParamsType 0, so only the mini-program rule in
        // navigateTo can force a login here, and no extra parameters are ever appended to an h5
        // link.
        return navigateTo(
            context, module.moduleKey, 0,
            module.gotoType, module.gotoLink, 0, ""
        )
    }

    /** 内容项整体点击。 */
    fun onContentClick(context: Context, content: MoreTabDataEntity.ContentEntity?): Boolean {
        content ?: return false
        MoreTabStatistics.onEventContentClick(content)
        // Content items are the only callers that forward mustLogin and the extParams pair, so
        // they alone can trigger placeholder substitution in openGameUrl.
        return navigateTo(
            context, content.key, content.mustLogin,
            content.gotoType, content.gotoLink, content.extParamsType, content.extParams
        )
    }

    /** 内容项下的某个按钮点击。 */
    fun onButtonClick(context: Context, content: MoreTabDataEntity.ContentEntity?, index: Int): Boolean {
        content ?: return false
        MoreTabStatistics.onEventContentClick(content)
        val list = content.buttonGotoList
        // The index must be below the list size. A null or empty list, or too large an index,
        // returns false after the click statistic has already been recorded.
        if (list == null || list.isEmpty() || list.size <= index) return false
        val btn = list[index]
        // Buttons pass a null key, so no key-specific handling applies to them: no dunk
        // restriction, no customerService or starVipClub browser, and no minimum-version key.
        return navigateTo(
            context, null, 0,
            btn.buttonGotoType, btn.buttonGotoLink, 0, null
        )
    }

    /** 直接按「type + link」派发跳转。 */
    fun jumpByType(context: Context, type: Int, link: String?): Boolean {
        return navigateTo(context, null, 0, type, link, 0, null)
    }

    /**
     * 按 [gotoType] 分发跳转。
     *
     * @return 是否已响应；gotoType=99、未登录或不支持的类型返回 false
     */
    fun navigateTo(
        context: Context, key: String?, needLogin: Int, gotoType: Int,
        link: String?, extParamsType: Int, extParams: String?
    ): Boolean {
        // gotoType 99 is rejected before the login check, so it never opens the login page.
        if (gotoType == 99) return false

        // mustLogin=1 或 gotoType=2(小程序)，且 key 不是 matchsquare_activity 时要求登录
        val needLoginFlag = (needLogin == 1 || gotoType == 2) && "matchsquare_activity" != key
        if (!UserSession.isLogin() && needLoginFlag) {
            FanxingAppFacade.startLogin(context)
            return false
        }
        when (gotoType) {
            0 -> { // h5
                // In landscape during live viewing, the host first receives action 456 with
                // payload false. The page opening is then handed to ThreadHelper.post instead of
                // running inline.
                if (!inPlaybackMode && LiveRoomConfig.isLandscape()) {
                    notifyListener(456, false, 0, 0)
                    ThreadHelper.post { openGameUrl(context, key, link, extParamsType, extParams) }
                } else {
                    openGameUrl(context, key, link, extParamsType, extParams)
                }
            }
            // Returns true even when handleLocalAction does nothing or opens the login page
            // itself, because success is judged only by gotoType.
            1 -> handleLocalAction(context, link, extParams, extParamsType) // 安卓
            2 -> { // 小程序
                // Mini programs are refused in landscape during live viewing. The user sees a
                // warning asking them to leave landscape first.
                if (!inPlaybackMode && LiveRoomConfig.isLandscape()) {
                    FxToast.showWarning(context, "请先退出横屏模式", 1)
                } else if (!TextUtils.isEmpty(link)) {
                    MiniProgramApmReporter.setFailStatus(0)
                    MiniProgramLauncher.launch(link, 0)
                } else {
                    FxToast.show(context, "配置链接为空")
                }
            }
            3 -> FanxingAppFacade.showDynamicTopicDetail( // dynamic
                context, link, 8
            )
            4 -> { // 主播查房
                // A link that is null or not an integer gives null, and nothing happens. Example:
                // "12345" opens room 12345 unless it is the current room. "abc", "0" or "-5" do
                // nothing, yet the method still returns true.
                val targetRoomId = runCatching { link?.toInt() }.getOrNull()
                if (targetRoomId != null && targetRoomId > 0 && LiveRoomConfig.isInLiveRoom()) {
                    val currentRoomId = RoomStateHelper.getRoomId()
                    if (targetRoomId == currentRoomId) {
                        FxToast.show(context, "已经在当前直播间")
                    } else {
                        FALiveRoomRouter.obtain().setLiveRoomListEntity(
                            LiveRoomEntityFactory.create(0L, targetRoomId.toLong())
                        ).enter(context)
                    }
                }
            }
            else -> {
                // Any gotoType outside 0 to 4 shows an unsupported-version toast and reports not
                // handled.
                FxToast.show(context, "当前版本尚不支持", 0)
                return false
            }
        }
        return true
    }

    /**
     * Runs the native action named by link. The extParams and extParamsType arguments are used
     * only by the "topic" branch, as the topic id. A link that matches no branch, or a null link
     * for a logged-in user, does nothing.
     */
    private fun handleLocalAction(
        context: Context, link: String?, extParams: String?, extParamsType: Int
    ) {
        // 未登录时仅允许以下 key
        val unLoginActions = listOf(
            "channelRecommend",
            "matchsquare_activity",
            "record",
            "cleanScreen",
            "giftEffect",
            "share",
            "topic",
            "cleanChatSwitch",
            "fx_virtual_goods_User_Collection",
            "MickLinkKEY",
            "roomset"
        )
        // This second login gate applies to every native key, even when navigateTo did not require
        // login. Keys outside the list redirect a logged-out user to login. A null link is never
        // in the list.
        if (!UserSession.isLogin() && !unLoginActions.contains(link)) {
            FanxingAppFacade.startLogin(context)
            return
        }
        when (link) {
            "report" -> {
                if (inPlaybackMode) return
                // When the app-type check and the party-report flag both pass, reporting goes out
                // as an event carrying the current time in seconds, and the report page is
                // skipped.
                if (AdapterProvider.isAppTypeZero() && LiveRoomConfig.isPartyReportEnabled()) {
                    EventBus2.getInstance()
                        .post(PartyReportEvent(1, System.currentTimeMillis() / 1000))
                    return
                }
                FanxingAppFacade.showReportActivity(
                    context, RoomStateHelper.getSelfKugouId(), 1,
                    RoomStarsInfo.getCurrentRoomStarsInfo()
                )
            }
            "IDEA" -> FanxingAppFacade.showAdvise(context)
            "share" -> notifyListener(300, null, 0, 0)
            "record" -> {
                // The checks run in a fixed order: playback, offline MV, time machine, then device
                // record state. The first failing check shows its toast and stops, so only a
                // non-negative record state reaches action 3902.
                if (inPlaybackMode) return
                if (LiveRoomConfig.isOfflineMvPlaying()) {
                    FxToast.show(context, "当前播放离线MV中，不能录制视频")
                    return
                }
                if (LiveRoomConfig.isTimeMachinePlaying()) {
                    FxToast.show(context, "当前处于时光机中，不能录制视频")
                    return
                }
                val recordState = ConfigProvider.getRecordState()
                if (recordState < 0) {
                    // Example: -2 gives the old-Android message and -4 gives the MV-recording
                    // message. Every other negative value, such as -1 or -3, gives the
                    // hardware-encoding message.
                    val tip = when (recordState) {
                        -2 -> "Android系统版本过低，无法正常录制视频"
                        -4 -> "正在录制MV，不能同时录制视频"
                        else -> "你的设备不支持硬编码，无法正常录制视频，请更换设备重试"
                    }
                    FxToast.show(context, tip)
                    return
                }
                notifyListener(3902, null, 0, 0)
            }
            "DragonSlayer" -> EventBus2.getInstance().post(GameStateEvent())
            "cleanScreen" -> listener.onCleanScreen()
            "recharge" -> listener.onRecharge()
            "giftEffect" -> {
                // The toggle must run before the state is read, so both the listener payload and
                // the toast show the new state. Example: enabled true becomes false, so the host
                // gets false and the toast says effects are blocked.
                RoomSettingsHelper.toggleGiftEffect()
                notifyListener(12023, RoomSettingsHelper.isGiftEffectEnabled(), 0, 0)
                FxToast.show(context, if (RoomSettingsHelper.isGiftEffectEnabled()) "礼物效果已开启" else "礼物效果已屏蔽")
            }
            "topic" -> FanxingAppFacade.showDynamicTopicDetail(                                                           // 话题
                context, extParams,
                8
            )

            "taskCenter" -> {
                val bundle = Bundle().apply {
                    putInt(
                        "KEY_ENTER_TASK_CENTER_SOURCE",
                        2
                    )
                }
                val intent = Intent(context, TaskCenterActivity::class.java).apply {
                    putExtras(bundle)
                }
                // The task center opens only from an Activity, with a request code so a result can
                // come back. With any other Context, nothing happens.
                if (context is Activity) context.startActivityForResult(
                    intent,
                    10390
                )
            }
            "fx_virtual_goods_User_Collection" -> { //数字收藏品
                DigitalCollectionMatketActivity.start(context)
            }
            "MickLinkKEY" -> {
                StatisticsReporter.onEvent(context, "fx_call_vs_viewer_lead_to_fxapp_show", "2")
                EventBus2.getInstance().post(ConnectMicEvent())
            }
            "liveRoomMic" -> {//换麦
                if (inPlaybackMode) return
                // Sends action 301 when no mic link is active and 1200 when one is. The payload is
                // false in both cases.
                notifyListener(
                    if (!LiveRoomConfig.isLinkingMic()) 301 else 1200,
                    false, 0, 0
                )
            }
            "car" -> FanxingAppFacade.showH5Mall(context)
            "card" -> FanxingAppFacade.showH5Mall(context)
            "dailyTask" -> {}
            "mine" -> FanxingAppFacade.showHomeActivity(context)
            "matchsquare_activity" -> {
                // The mini-program config is cleared only for app type one, and always before the
                // square page opens.
                if (AdapterProvider.isAppTypeOne()) {
                    MiniProgramConfig.getInstance().clear()
                }
                FanxingAppFacade.showMPSquarePage(context, "0")
            }
            "cleanChatSwitch" -> {
                if (inPlaybackMode) return
                // Calls the two-argument-free form of start when clean chat is on, and the form
                // with "" and "1" when it is off. Action 12027 is sent to the host afterwards in
                // both cases.
                if (LiveRoomConfig.isCleanChatOn()) {
                    CleanChatHelper.start(context)
                } else {
                    CleanChatHelper.start(context, "", "1")
                }
                notifyListener(12027, null, 0, 0)
            }
            "channelRecommend" -> {
                // Opens the official channel first and then records the sidebar-click statistic,
                // so the event is logged even though the channel call comes before it.
                OfficialChannelManager.openChannel(
                    context,
                    0, 1
                )
                StatisticsReporter.onEvent(
                    context, FAStatisticsKey.fx_channel_collect_sidebar_click.key
                )
            }
            "digGame" -> {}
            "roomset" -> notifyListener(664, null, 0, 0)
            "member" -> FanxingAppFacade.showH5Mall(context)
            "BossTeam" -> BossMainActivity.start(context, BossTeamHelper.getTeamInfo(), 5)
            "audiencebuying" -> notifyListener(9004, false, 0, 0)
            "kugouVip" -> {
                StatisticsReporter.onEvent(
                    context,
                    "fx3_liveroom_game_fxplay_kugou_vip_task_click"
                )
                notifyListener(8006, null, 0, 0)
            }
            "arliveLevel" -> {
                // The host is told first and the virtual-room event is logged second. The level
                // and title entries log different event names.
                notifyListener(400002, null, 0, 0)
                LiveRoomEventLogger.logLiveRoomEvent(
                    context,
                    "fx_virtualroom_levelntry_click", "2", ""
                )
            }

            "arliveTitle" -> {
                // Starts a routed page by numeric id through FARouterManager, then logs the
                // title-entry event.
                FARouterManager.getInstance()
                    .startActivity(context, 948086588)
                LiveRoomEventLogger.logLiveRoomEvent(
                    context,
                    "fx_virtualroom_titleentry_click", "2", ""
                )
            }
        }
    }

    /**
     * A thin forwarder. Every action id reaches the host through this one call on the listener.
     */
    private fun notifyListener(actionId: Int, payload: Any?, intArg1: Int, intArg2: Int) {
        listener.onAction(actionId, payload, intArg1, intArg2)
    }

    /** 打开 h5 链接：按需拼接主播参数，校验游戏支持后分发到 web 弹窗或浏览器。 */
    private fun openGameUrl(
        context: Context, key: String?, h5Url: String?,
        extParamsType: Int, extParams: String?
    ) {
        // A null or empty URL ends the call before any restriction check, statistic or toast.
        if (h5Url.isNullOrEmpty()) return
        var finalUrl = h5Url
        // Placeholders are filled only when extParamsType is 1 and extParams is non-empty, and the
        // result is appended to the URL as is. #starKugouId# takes RoomStateHelper.getUserId(),
        // #starUserId# takes getSelfKugouId(), and #starName# takes the UTF-8 URL-encoded
        // nickname. Each placeholder is replaced only at its first occurrence.
        if (extParamsType == 1) {
            extParams?.let {
                if (it.isNotEmpty()) {
                    var params = it
                    try {
                        val newValue = it.replaceFirst(
                            "#starKugouId#",
                            RoomStateHelper.getUserId().toString()
                        )
                        val newValue1 = newValue.replaceFirst(
                            "#starUserId#",
                            RoomStateHelper.getSelfKugouId().toString()
                        )
                        val newValue2 = newValue1.replaceFirst(
                            "#starName#",
                            URLEncoder.encode(RoomStateHelper.getNickName(), "UTF-8")
                        )
                        params = newValue2
                        Logger.debug("dana", "getWebUrl $newValue2")
                    } catch (e: Exception) {
                        Log.e("dana", "getWebUrl: ", e)
                    }
                    // 替换失败时拼接原始参数
                    finalUrl = finalUrl + params
                }
            }
        }

        // The dunk restriction is checked after the URL is built, and it applies only when the key
        // is exactly "dunk".
        if ("dunk" == key && (LiveRoomConfig.isRestrictedRoom() || LiveRoomConfig.isRestrictedMode())) {
            FxToast.show(context, "本房间不支持该游戏", 0)
            return
        }

        if ("fightDragon" == key) {
            StatisticsReporter.onEvent(
                context,
                "fx3_liveroom_game_fxplay_fight_dragon_click"
            )
        }
        // Version gating reads the key, not the URL, so only a key in the gameSupportMinVersion
        // form can stop the call at this point.
        if (checkGameVersion(context, key)) return
        if (!WebDialogParams.isSupportSysVersionUrl(finalUrl)) {
            FxToast.show(context, "手机系统版本过低，请更换设备进行游戏", 0)
            return
        }
        // Common web-dialog URLs are parsed into dialog params with display forced to 1, then
        // posted as an event with the code from mapKeyToCode. All other URLs go to openCustomUrl.
        if (WebDialogParams.isCommonWebDialogUrl(finalUrl)) {
            val p = WebDialogParams.parseParamsByUrl(finalUrl, false)
            p.display = 1
            EventBus2.getInstance().post(
                GetCommonWebUrlEvent(
                    finalUrl, p, mapKeyToCode(key)
                )
            )
        } else {
            openCustomUrl(context, key, finalUrl)
        }
    }

    /** @return true 表示版本不支持已吐司 */
    fun checkGameVersion(context: Context, key: String?): Boolean {
        // The key must be "gameSupportMinVersion:<number>" with exactly one colon. Example:
        // "gameSupportMinVersion:24" on API 23 shows a toast and returns true, and on API 24 it
        // returns false.
        if (!TextUtils.isEmpty(key) && key!!.startsWith("gameSupportMinVersion:")) {
            val arr = key.split(":")
            if (arr.size == 2) {
                try {
                    // A non-numeric version is swallowed and the method returns false, so the game
                    // is allowed.
                    val minVer = java.lang.Long.parseLong(arr[1])
                    if (Build.VERSION.SDK_INT < minVer) {
                        FxToast.show(context, "手机系统版本过低，请更换设备进行游戏", 0)
                        return true
                    }
                } catch (ignore: Exception) {
                }
            }
        }
        return false
    }

    /**
     * The customerService and starVipClub keys open the in-app browser without adding room
     * parameters, and do nothing if the URL is empty. Every other key opens a web page with room
     * parameters appended.
     */
    fun openCustomUrl(context: Context, key: String?, url: String?) {
        if ("customerService" == key) {
            if (!TextUtils.isEmpty(url)) {
                FanxingAppFacade.showBrowser(context, url, "客服中心", true, false, true)
                if (UserSession.isLogin()) {
                    // The Sentry upload happens only for logged-in users, and only after the
                    // customer-service browser has been opened.
                    Sentry.instance().upload()
                }
            }
        } else if ("starVipClub" == key) {
            if (!TextUtils.isEmpty(url)) {
                FanxingAppFacade.showBrowser(context, url, "", true, false, true)
                StatisticsReporter.onEvent(context, "fx_goldlord_room_right_click", "3")
            }
        } else {
            // The last argument is false only for the matchsquare_activity key. A null URL reaches
            // openWebPage as "", because appendRoomParams returns "" for null.
            FanxingAppFacade.openWebPage(context, appendRoomParams(url), "matchsquare_activity" != key)
        }
    }

    /**
     * Gives the code carried by GetCommonWebUrlEvent. Every listed key, an unknown key and null
     * all return the same value.
     */
    fun mapKeyToCode(key: String?): Int {
        if (null != key) {
            when (key) {
                "key1" ->
                    return 923340312
                "date" ->
                    return 923340312
                "MysticTreasure" -> return 923340312
                "digGame" -> return 923340312
                "TowerDefense" -> return 923340312
            }
        }
        return 923340312
    }

    /**
     * Adds the room id, the star user id and the nickname to the URL. Example: "page" gets "?"
     * plus the params, and "page?a=1" gets "&" plus the params. "page?a=1&" gets the params with
     * no extra separator.
     */
    fun appendRoomParams(url: String?): String {
        if (url == null) return ""
        val params = RequestParamsCompat()
        params.put("roomId", RoomStateHelper.getRoomId())
        params.put("starKugouId", RoomStateHelper.getUserId())
        params.put("starNickName", RoomStateHelper.getNickName())
        var paramsStr = params.getParamString()
        val sb = StringBuilder().append(url)
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                paramsStr = "&$paramsStr"
            }
        } else {
            paramsStr = "?$paramsStr"
        }
        return sb.append(paramsStr).toString()
    }

    /** 上报推荐主播点击 BI。 */
    fun reportAnchorBi(
        entity: MoreSlideTabAnchorLoginEntity,
        position: Int
    ) {
        // Negative positions are ignored, so nothing is recorded for them.
        if (position < 0) return
        val info = toCategoryAnchorInfo(entity)
        val extra = BaseRoomBiExtra()
        extra.listPageType = "other"
        extra.featureItem = false
        extra.rightIconEntity = null
        extra.leftTagMaxSize = 1
        if (info != null) {
            extra.roomCast = info.roomCast
            extra.liveCast = info.liveCast
            extra.recomJson = info.recomJson
            extra.signType = info.signType
            // The same source, position, info and extra are also stored in BiRoomHolder.record, so
            // later room-entry reporting can reuse this click context.
            RoomBiHelper.onEnterRoom(
                "right_sidebar",
                info, position, extra
            )
            BiRoomHolder.record = BiRoomHolder.BiRoomRecord().also {
                it.source = "right_sidebar"
                it.position = position
                it.info = info
                it.extra = extra
            }
        }
    }

    private fun toCategoryAnchorInfo(
        entity: MoreSlideTabAnchorLoginEntity?
    ): CategoryAnchorInfo? {
        // Tags are copied only when present and non-empty. All other fields are copied as they
        // are.
        entity ?: return null
        val tags = entity.tags
        val liveCast = entity.liveCast
        val roomCast = entity.roomCast
        val kugouId = entity.kugouId
        val roomId = entity.roomId
        val recomJson = entity.recomJson

        val info = CategoryAnchorInfo()
        if (tags != null && !tags.isEmpty()) {
            info.setTags(tags)
        }

        info.roomId = roomId.toInt()
        info.kugouId = kugouId
        info.liveCast = liveCast
        info.roomCast = roomCast
        info.recomJson = recomJson
        return info
    }

    fun reportRecommendClick(
        context: Context, data: MoreSlideTabAnchorLoginEntity?
    ) {
        if (data != null) {
            // Sends two events. The first uses the application context and carries the first-tag
            // string as p3. The second carries anchor and room ids, plus p1 when source is
            // positive.
            val pTagEvtMap: MutableMap<String, String> = HashMap()
            pTagEvtMap["p3"] = buildTagParam(data)
            StatisticsReporter.onEvent(
                FanxingAppFacade.getApplication(),
                "fx_room_right_sidebar_recommend_click",
                pTagEvtMap
            )
            val paramsTypeEvtMap: MutableMap<String, String> = HashMap()
            if (data.source > 0) {
                paramsTypeEvtMap["p1"] = data.source.toString()
            }

            paramsTypeEvtMap["aid"] = data.kugouId.toString()
            paramsTypeEvtMap["rid"] = data.roomId.toString()
            StatisticsReporter.onEvent(
                context,
                "fx_room_right_sidebar_rec_click",
                paramsTypeEvtMap
            )
        }
    }

    /**
     * Example: a first tag with id 7 and name "a" gives "7#a###". A null entity or no tags gives
     * "####". Only the first tag is ever used.
     */
    private fun buildTagParam(data: MoreSlideTabAnchorLoginEntity?): String {
        val paramsSb = StringBuilder()
        val tags = data?.tags
        if (tags != null && tags.size > 0) {
            val tagEntity = tags[0]
            paramsSb.append(tagEntity.tagId)
                .append("#")
                .append(tagEntity.tagName)
                .append("###")
        } else {
            paramsSb.append("####")
        }
        return paramsSb.toString()
    }

    fun onAnchorClick(
        context: Context, data: MoreSlideTabAnchorLoginEntity?, position: Int
    ): Boolean {
        if (null != data) {
            // The click statistic is recorded before the playback and same-room checks, so it is
            // counted even when the method returns false.
            MoreTabStatistics.onEventCustomizeModuleClick("room_sidebar_00000003")
            if (inPlaybackMode) return false
            if (LiveRoomConfig.getCurrentRoomId().toLong() == data.roomId) {
                FxToast.show(context, "已经在当前直播间")
                return false
            }
            reportAnchorBi(data, position)
            val entity = MobileLiveRoomListItemEntity()
            entity.setKugouId(data.kugouId)
            // Source is copied only when positive. Otherwise the list entity keeps its own
            // default.
            if (data.source > 0) {
                entity.source = data.source
            }
            entity.roomId = data.roomId
            entity.setNickName(data.nickName)
            entity.setPosterUrl(data.imgPath)
            entity.setRoomType(
                if (data.isLivingMobile) LiveRoomType.MOBILE else LiveRoomType.PC
            )
            entity.setRoomRightTopType(data.roomRightTopType)
            // The host receives action 602 with the built entity and intArg1 2. The recommendation
            // statistics are sent only after this hand-off.
            notifyListener(602, entity, 2, 0)
            reportRecommendClick(context, data)
            return true
        }
        return false
    }

    companion object
}
