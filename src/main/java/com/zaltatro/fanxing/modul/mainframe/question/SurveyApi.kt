/*
 * Wraps three survey HTTP calls: fetching the trigger config, fetching the answer list and
 * submitting one answer. Each builds a request through HttpClientFactory with the session token
 * and app id, and sends the kugouId as both pid and kugouId. Each request is tagged with the
 * calling activity's class. Only submitAnswer calls usePost, and its reply is discarded.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.network.callback.StringRequestCallback
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.core.common.session.UserSession

class SurveyApi {

    fun fetchConfig(activity: Activity?, callback: RequestCallback<AnswerConfigEntity?>?) {
        // A null activity or callback returns without touching the callback, so none of its hooks
        // run, onFinish included.
        if (activity == null || callback == null) {
            return
        }
        val url = "https://survey.example/live_rs_survey/satisfaction_survey/getAnswerConfig"
        HttpClientFactory.create()
            .setConfigKey(ApiPaths.SURVEY_ANSWER_CONFIG)
            .setUrl(url)
            .addParam("token", UserSession.getKugouToken())
            .addParam("appid", AppFacade.getAppId())
            .addParam("pid", UserSession.getKugouId())
            .addParam("kugouId", UserSession.getKugouId())
            .setRequestTag(activity.javaClass)
            .execute(callback)
    }

    fun fetchAnswerList(activity: Activity?, callback: RequestCallback<AnswerContentEntity?>?) {
        if (activity == null || callback == null) {
            return
        }
        val url = "https://survey.example/live_rs_survey/satisfaction_survey/queryAnswerList"
        // Sends the same identity parameters as fetchConfig, and hands the reply to the callback
        // typed as AnswerContentEntity.
        HttpClientFactory.create()
            .setConfigKey(ApiPaths.SURVEY_ANSWER_LIST)
            .setUrl(url)
            .addParam("token", UserSession.getKugouToken())
            .addParam("appid", AppFacade.getAppId())
            .addParam("pid", UserSession.getKugouId())
            .addParam("kugouId", UserSession.getKugouId())
            .setRequestTag(activity.javaClass)
            .execute(callback)
    }

    /**
     * Only the activity is required. A null questionId or answerId is still passed to addParam
     * unchanged.
     */
    fun submitAnswer(activity: Activity?, questionId: String?, answerId: String?) {
        if (activity == null) {
            return
        }
        val url = "https://survey.example/live_rs_survey/satisfaction_survey/submit"
        HttpClientFactory.create()
            .setConfigKey(ApiPaths.SURVEY_SUBMIT)
            .setUrl(url)
            .usePost()
            .addParam("token", UserSession.getKugouToken())
            .addParam("appid", AppFacade.getAppId())
            .addParam("pid", UserSession.getKugouId())
            .addParam("kugouId", UserSession.getKugouId())
            .addParam("questionId", questionId)
            .addParam("answerId", answerId)
            .setRequestTag(activity.javaClass)
            .execute(SubmitCallback())
    }

    /**
     * Every outcome is ignored, so a failed submit is neither retried nor reported.
     */
    private class SubmitCallback : StringRequestCallback() {
        override fun onNetworkError() {}
        override fun onFail(code: Int?, msg: String?) {}
        override fun onSuccess(unused: String?) {}
    }
}
