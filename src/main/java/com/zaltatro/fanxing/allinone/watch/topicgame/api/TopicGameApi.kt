/*
 * Sends the topic game's two requests through the shared HTTP client: a GET that fetches the
 * user's status for one star's topic as a TopicGameEntity, and a POST that submits an option for a
 * topic, answered through a String callback. Each method fills a fresh HashMap of parameters, tags
 * the request with the calling activity's class when one is given, and runs execute with the
 * caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.api

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.TopicGameEntity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import java.util.HashMap

class TopicGameApi {
    fun queryUserStatus(
        activity: Activity?,
        starKugouId: Long,
        callback: NetworkCallbacks.RequestCallback<TopicGameEntity>
    ) {
        val builder = HttpClientFactory.getInstance().get().setUrl(GAME_USER_STATUS)
            .setApiPath(ApiPaths.TOPIC_GAME_USER_STATUS)
        val params = HashMap<String, Any>()
        params["starKugouId"] = starKugouId
        params["appid"] = AppConstants2.APP_ID.toString()
        params["platform"] = AppConstants2.PLATFORM
        params["version"] = FanxingAppFacade.getVersionCode()
        // pid and token are added only for a logged-in session; otherwise the status request
        // carries neither.
        if (UserSession.isLoggedIn()) {
            params["pid"] = UserSession.getPid().toString()
            params["token"] = UserSession.getToken()
        }
        val request = builder.setParams(params)
        activity?.let {
            // The tag is the activity's Class object, not the instance; with a null activity the
            // request is sent untagged.
            request.setTag(it::class.java)
        }
        request.execute(callback)
    }

    fun vote(activity: Activity?, topicId: String, option: Int, starKugouId: Long, callback: NetworkCallbacks.RequestCallback<String>){
        val builder = HttpClientFactory.getInstance().post().setUrl(VOTE_Topic).setApiPath(ApiPaths.TOPIC_GAME_VOTE)
        val params = HashMap<String, Any>()
        // The vote sends only these three fields, with no app, version or session values.
        params["topicId"] = topicId
        params["option"] = option
        params["starKugouId"] = starKugouId
        val request = builder.setParams(params)
        activity?.let {
            request.setTag(it::class.java)
        }
        request.execute(callback)
    }

    companion object {
        private const val GAME_USER_STATUS = "https://api.service.example/fxservice/fx_activity_service/topic/Initiator/user/status"
        private const val VOTE_Topic = "https://api.service.example/fxservice/fx_activity_service/topic/Initiator/vote"
    }
}
