/*
 * Implements MainFrameApi by returning the shared MainFrameBubbleManager instance and by posting a
 * TabSwitchEvent2 marked FROM_ME on the default EventBus for its subscribers.
 */
package com.zaltatro.fanxing.liveimpl.api

import com.zaltatro.fanxing.liveapi.mainframe.BubbleManager
import com.zaltatro.fanxing.liveapi.mainframe.MainFrameApi
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent2
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameBubbleManager
import de.greenrobot.event.EventBus

class LiveMainFrameApiImpl : MainFrameApi {

    override fun getMainFrameBubbleManager(): BubbleManager {
        return MainFrameBubbleManager.getInstance()
    }

    override fun postMainPageChangeEventFromMe() {
        EventBus.getDefault().post(TabSwitchEvent2(TabSwitchEvent2.FROM_ME))
    }
}
