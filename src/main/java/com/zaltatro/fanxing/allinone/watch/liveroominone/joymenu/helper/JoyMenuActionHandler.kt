/*
 * Routes a tap on an entertainment-menu entry by an integer type: type 1 runs an in-room action
 * picked by a string key, type 0 opens an H5 URL, type 2 launches a mini program, and any other
 * type shows a toast. handleAction applies the optional login gate before any of these.
 * handleLocalAction turns keys into MediaContext messages, bus events or stat reports.
 * handleWebDialog chooses between a common web dialog posted on the event bus, an in-room URL
 * router and the app browser. The handler keeps no state of its own; room actions go to the
 * MediaContext passed in.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper

import android.content.Context
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.watch.browser.event.BooleanEvent
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomUrlRouter
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.RoomDanceStatusEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardRoomActions
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyStatEvents
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher

/**
 * 娱乐菜单入口点击处理，按类型分发
 */
object JoyMenuActionHandler {

    /**
     * @param type 1-房间内view/fragment，2-小程序，0-跳转H5
     */
    @JvmStatic
    fun handleAction(context: Context, type: Int, key: String, liveRoom: MediaContext, needLogin: Boolean, extra: Any?) {
        // The gate runs before the type is checked, so a logged-out user with needLogin true sees
        // only the login dialog, even for a type that would otherwise show the unsupported-version
        // toast.
        if (needLogin && !UserSession.isLoggedIn()) {
            DialogUtil.showLoginDialog(context)
            return
        }
        if (type == 1) {
            handleLocalAction(context, key, liveRoom, extra)
        } else if (type == 0) {
            handleWebDialog(context, key)
        } else if (type == 2) {
            // The APM fail status is set to 1 before the launch call, and the key is passed to the
            // launcher as is.
            MiniProgramApmReporter.setFailStatus(1)
            MiniProgramLauncher.launch(key, 1)
        } else {
            FxToast.showMessage(context, "当前版本不支持该类型", 1)
        }
    }

    /**
     * Matching is by exact string, so a null key, "7" or any key not listed does nothing. Keys 5,
     * 6, 8 and 9 check login again themselves because handleAction only checks it when needLogin
     * is true.
     */
    private fun handleLocalAction(context: Context, key: String?, liveRoom: MediaContext, extra: Any?) {
        if (key == "1") {
            liveRoom.handleMessage(MessageFactory.obtainMessage(9211))
        } else if (key == "2") {
            liveRoom.handleMessage(MessageFactory.obtainMessage(9212))
        } else if (key == "3") {
            // 连麦
            EventBus2.getDefault().post(ConnectMicEvent())
            StatisticsReporter.onEvent(context, "fx_call_vs_viewer_icon_click", "3")
        } else if (key == "4") {
            // The safe cast puts null into the message when extra is not a RoomDanceStatusEntity,
            // instead of throwing.
            liveRoom.handleMessage(MessageFactory.obtainMessageWithObj(9214, extra as? RoomDanceStatusEntity))
        } else if (key == "5") {
            if (UserSession.isLoggedIn()) {
                KucyStatEvents.onEvent(KucyStatEvents.evaluateEntryClick)
                liveRoom.handleMessage(MessageFactory.obtainMessage(400006))
            } else {
                DialogUtil.showLoginDialog(context)
            }
        } else if (key == "6") {
            // 虚拟形象测试入口
            LiveRoomEventLogger.logLiveRoomEvent(context, "fx_virtualroom_testentry_click", "", "")
            // The event above is logged before this check, so taps from logged-out users are
            // counted too.
            if (UserSession.isLoggedIn()) {
                liveRoom.handleMessage(MessageFactory.obtainMessage(400014))
            } else {
                DialogUtil.showLoginDialog(context)
            }
        } else if (key == "8") {
            if (UserSession.isLoggedIn()) {
                liveRoom.handleMessage(MessageFactory.obtainMessage(12025))
            } else {
                DialogUtil.showLoginDialog(context)
            }

        } else if (key == "9") {
            // 酷卡
            if (UserSession.isLoggedIn()) {
                KuCardRoomActions.Sender.notifyCardState(liveRoom)
            } else {
                DialogUtil.showLoginDialog(context)
            }
            // This stat is reported whether or not the user was logged in.
            StatisticsReporter.onEvent(context, "fx_liveroom_fun_menu_kuplus_click")
        }
    }

    /**
     * @param url h5地址
     */
    private fun handleWebDialog(context: Context, url: String?) {
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(url)) {
            // The system-version check comes first, so an unsupported URL shows only the toast and
            // opens neither a dialog nor the browser.
            if (!WebDialogParams.isSupportSysVersionUrl(url)) {
                FxToast.show(context, "手机系统版本过低，请更换设备进行游戏", 0)
                return
            }
            if (WebDialogParams.isCommonWebDialogUrl(url)) {
                val params = WebDialogParams.parseParamsByUrl(url, false)
                // The parsed params are forced to display 1 before they are attached to the event.
                params.display = 1
                // BooleanEvent(true) is posted before the GetCommonWebUrlEvent, so subscribers
                // receive the two in that order.
                EventBus2.getDefault().post(BooleanEvent(true))
                val event = GetCommonWebUrlEvent(url, params)
                event.setBusinessSource(3)
                EventBus2.getDefault().post(event)
            } else {
                // A URL that is not a common web dialog URL goes to LiveRoomUrlRouter when the
                // router accepts it, and to the app browser otherwise.
                if (!LiveRoomUrlRouter.canHandle(url)) {
                    FanxingAppFacade.showBrowser(context, url)
                } else {
                    LiveRoomUrlRouter.open(context, url)
                }
            }
        }
    }

}
