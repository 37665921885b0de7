/*
 * Holds the last KuCardUserSwitch in process-wide object state and answers availability checks
 * from LiveRoomConfig and AppEnv.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper

import com.zaltatro.fanxing.allinone.AppEnv
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserSwitch

object KuCardSwitchHolder {
    /**
     * Null until setSwitch runs, so getQuestionPhotoUrl returns null before then. Each call
     * replaces the earlier switch.
     */
    private var userSwitch: KuCardUserSwitch? = null

    fun setSwitch(switch: KuCardUserSwitch) {

        KuCardSwitchHolder.userSwitch = switch
    }

    fun getQuestionPhotoUrl(): String? {
        return userSwitch?.questionPhoto
    }

    /**
     * 开关是否打开
     */
    fun isUserSwitchAllowed(): Boolean {
        // True only when the switch is neither closed nor restricted.
        return !(LiveRoomConfig.isKuCardSwitchClosed()||LiveRoomConfig.isKuCardSwitchRestricted())
    }

    /**
     * 平台是否开启
     */
    fun isPlatformEnabled():Boolean{
        return AppEnv.isFanxing() || AppEnv.isKugou()
    }
}
