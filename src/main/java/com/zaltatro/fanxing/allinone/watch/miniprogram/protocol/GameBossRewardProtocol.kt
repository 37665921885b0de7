/*
 * Sends a GET request to the reward service's isinservice path for the current room and hands the
 * parsed entity to a lambda supplied by the caller. fetchGameBoss builds the request from device,
 * platform, version, user and room parameters. GameBossCallback receives the network result. Only
 * a successful, non-null response reaches the lambda; failures and network errors return without
 * notifying the caller.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol

import android.app.Activity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPGameBossEntity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

class GameBossRewardProtocol {

    fun fetchGameBoss(activity: Activity?, callback: ((MPGameBossEntity) -> Unit)?) {
        val agent = HttpClientFactory.createCommonRequest().setConfigKey(ApiPaths.MP_REWARD_IS_IN_SERVICE)
                .setUrl("https://service.liveapp.example/fxservice/rewardservice/miniprogram/reward/isinservice")
                .get()
                .addParams("device", FanxingAppFacade.getFxDeviceId())
                .addParams("platform", FanxingAppFacade.getPlatform())
                .addParams("version", FanxingAppFacade.getVersionCode())
                .addParams("kugouId", LiveRoomConfig.getKugouId())
                .addParams("roomId", LiveRoomConfig.getRoomId())
                .addParams("bizType", 2)
        // The activity class is attached only when an activity is given; with a null activity, the
        // request is sent without it.
        if (activity != null) {
            agent.setActivityClass(activity.javaClass)
        }
        agent.request(GameBossCallback(callback))
    }

    class GameBossCallback(private val callback: ((MPGameBossEntity) -> Unit)?) : NetworkCallbacks.NetworkCallback<MPGameBossEntity>() {

        override fun onSuccess(response: BaseResponse?) {
            handleBoss(response as MPGameBossEntity?)
        }

        override fun onFail(errorCode: Int?, errorMessage: String?) {
        }

        override fun onNetworkError() {
        }

        fun handleBoss(entity: MPGameBossEntity?) {
            // takeIf guards the non-null assertion, so a null entity or a null callback means
            // nothing is invoked.
            callback?.takeIf { entity != null }?.invoke(entity!!)
        }
    }
}
