/*
 * Pages through a recommended list of short videos for choosing a star, and reports which one the
 * user picked; both requests use GET. Each instance keeps a page number and an in-flight flag, so
 * calls to loadRecommendList on the same instance never overlap. Results are handed back as
 * OpusInfo items.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.core.common.config.CommonConstants
import com.zaltatro.fanxing.core.common.user.UserSession
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper
import com.zaltatro.fanxing.entity.OpusInfo
import com.zaltatro.fanxing.videocard.entity.RecommendListEntity
import java.util.LinkedList

class ChooseStarProtocol constructor() {
    /**
     * The next page to request; it starts at 1 and is only ever incremented.
     */
    private var page = 1
    /**
     * True while a list request is in flight; it is reset on success, failure and network error
     * alike.
     */
    var isLoading = false

    fun loadRecommendList(activity: Activity?, window: Boolean, refresh: Boolean, callBack: (LinkedList<OpusInfo>) -> Unit) {
        if (isLoading) return
        isLoading = true

        // A refresh advances the page before requesting, so two refreshes on a fresh instance ask
        // for pages 2 and 3, while a non-refresh call repeats the current page.
        if (refresh) {
            page++
        }
        Logger.error("ChooseStar", "page: $page")

        val handle = HttpClientFactory.newBuilder().useGet()
                .url("https://fx1.service.zaltatro.com/fxservice/offline_content/chooseStar/recommendListV2")
                .configKey(ApiPaths.CHOOSE_STAR_RECOMMEND_LIST_V2)

        val param = HashMap<String, Any>()
        param.put("appid", CommonConstants.clientVersion.toString())
        if (UserSession.hasLoginInfo()) {
            param.put("kugouId", UserSession.getKugouId().toString())
            param.put("token", UserSession.getKugouToken())
        }
        param.put("page", page)
        param.put("pageSize", "10")
        param.put("deviceid", AccountJumpHelper.getFxDeviceId())
        param.put("window", window)

        handle.params(param)
                .withActivity(activity?.javaClass)
                .execute(object : NetworkCallbacks.RequestCallback<RecommendListEntity>() {
                    override fun onSuccess(data: RecommendListEntity?) {
                        // A null or empty list leaves callBack uncalled. Items whose
                        // coverToOpusInfo returns null are dropped, so the delivered list may be
                        // shorter than the page.
                        if (data != null && !data.list.isNullOrEmpty()) {
                            val opusInfoList = LinkedList<OpusInfo>()
                            for(item in data.list ?: listOf()){
                                val opusInfo = item.coverToOpusInfo()
                                if (opusInfo != null){
                                    opusInfoList.add(opusInfo)
                                }
                            }
                            callBack.invoke(opusInfoList)
                        }
                        isLoading = false
                    }

                    override fun onFail(errorCode: Int?, errorMessage: String?) {
                        isLoading = false
                    }

                    override fun onNetworkError() {
                        isLoading = false
                    }
                })

    }

    fun reportChooseStar(info: OpusInfo?) {
        // Nothing is sent without a star. The request is started with no callback, so its outcome
        // is not observed.
        if (info == null || info.starInfo == null) return
        val param = HashMap<String, Any>()
        param.put("appid", CommonConstants.clientVersion.toString())
        if (UserSession.hasLoginInfo()) {
            param.put("kugouId", UserSession.getKugouId().toString())
            param.put("token", UserSession.getKugouToken())
        }
        param.put("starKugouId", info.starInfo.kugouId.toString())
        param.put("shortVideoId", info.id)
        param.put("deviceid", AccountJumpHelper.getFxDeviceId())

        HttpClientFactory.newBuilder().useGet()
                .url("https://fx1.service.zaltatro.com/fxservice/offline_content/chooseStar/report")
                .configKey(ApiPaths.CHOOSE_STAR_REPORT)
                .params(param)
                .start()
    }
}
