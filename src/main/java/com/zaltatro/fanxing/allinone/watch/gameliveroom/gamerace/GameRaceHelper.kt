/*
 * Decides whether the game race entry in a live room's bottom bar is shown and opens the race
 * pages. The entry shows only when a config flag read once at load is on, the live room entry
 * rules pass and a bottom bar URL is set. Race and chat message URLs open in a web dialog through
 * event bus posts, while the bottom bar URL opens in the browser. A stored preference records
 * whether the entry's tip still needs showing.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace

import android.text.TextUtils
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.watch.browser.event.BooleanEvent
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent
import com.zaltatro.fanxing.allinone.watch.gameliveroom.GameRoomStub
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import kotlin.jvm.JvmStatic

object GameRaceHelper : GameRoomStub() {

    /**
     * Read once when the object initialises, so later config changes are not seen here; only the
     * value 1 counts as enabled.
     */
    private val raceEnabled: Int = AppConstants.getInt(FAConstantKey.fx_game_race_enable)
    private val bottomBarUrl: String = AppConstants.getString(FAConstantKey.fx_game_race_room_bottom_bar_item_h5)

    @JvmStatic
    fun isRaceEnabled(): Boolean {
        return raceEnabled == 1
    }

    @JvmStatic
    fun openRaceUrl(url: String?) {
        openWebDialog(url)
    }

    @JvmStatic
    fun onChatMsgClicked(msg: GameRaceNotifyChatMsg?) {
        // A null message or content does nothing; otherwise the click is reported even when the
        // URL is empty and no dialog opens.
        msg?.content?.let {
            openWebDialog(it.url)
            val context = FanxingAppFacade.getApplication()
            GameRaceStatistics.onEvent(context, "fx_game_saisi_room_message_click", it)
        }
    }

    @JvmStatic
    fun isEnabled(): Boolean = canShowBottomBarEntry()

    @JvmStatic
    fun shouldShowNewTip(): Boolean = shouldShowBottomBarTips()

    @JvmStatic
    fun markNewTipShown() = dismissBottomBarTips()

    @JvmStatic
    fun open() = openBottomBarUrl()

    @JvmStatic
    fun canShowBottomBarEntry(): Boolean {
        // All four checks must hold, so an empty configured URL hides the entry even with the flag
        // at 1.
        return isRaceEnabled() && LiveRoomConfig.isEntryAllowed() && !LiveRoomConfig.isEntryRestricted() && !TextUtils.isEmpty(
            bottomBarUrl)
    }

    @JvmStatic
    fun openBottomBarUrl() {
        openUrl(bottomBarUrl)
    }

    // The tips stay visible until dismissBottomBarTips() stores false.
    @JvmStatic
    fun shouldShowBottomBarTips(): Boolean {
        // The stored flag defaults to true, so the tip shows until dismissed; with the race off
        // the preference is never read.
        return (isRaceEnabled()) && SpHelper.get(
            FanxingAppFacade.getApplication(), "key_is_show_room_bottom_bar_game_race_btn_tips", true
        ) as Boolean
    }

    @JvmStatic
    fun dismissBottomBarTips() {
        SpHelper.put(FanxingAppFacade.getApplication(),
                     "key_is_show_room_bottom_bar_game_race_btn_tips",
                     false)
    }

    private fun openWebDialog(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // This event is posted before the dialog request, so its listeners see it first; an
            // empty or null URL posts neither event.
            EventBus2.getDefault().post(BooleanEvent(true))
            val params = WebDialogParams.parseParamsByUrl(url, false)
            params.display = 1
            EventBus2.getDefault().post(GetCommonWebUrlEvent(url, params))
        }
    }

    private fun openUrl(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // Unlike openWebDialog, this opens the URL in the app browser directly instead of
            // through the event bus.
            FanxingAppFacade.showBrowser(FanxingAppFacade.getApplication(), url)
        }
    }
}
