/*
 * Sends an app activation record once two readiness signals are in: the login page appearing and
 * remote config arriving. If the page comes first, a six-second timeout forces the config signal.
 * Once both are set, tryReport sends a record on the first run ever, which is tracked in
 * preferences, or whenever the current deeplink marks a karaoke diversion. reportActivation runs a
 * coroutine that fetches the OAID, encrypts it when present, posts the record and then publishes
 * ReportCompleteEvent.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol

import android.net.Uri
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.constant.FxConfig
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ReportCompleteEvent
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.core.common.http.handler.ParamsEncryptUtil
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.livebase.OaidHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine

/**
 *    desc   : 分流激活上报
 */
object DiversionReportHelper {
    /** The Java callers reach the object through this name. */
    @JvmField
    val instance: DiversionReportHelper = this

    private var afterLoginPage = false
    private var afterConfig = false

    /**
     * Posted from onLoginPageReady, so a config signal that never comes still unblocks the report
     * after 6000 ms.
     */
    private val configTimeoutTask = Runnable { onConfigReady() }
    private var deeplink: String? = null

    fun onLoginPageReady() {
        if (!afterLoginPage) {
            afterLoginPage = true
            if (afterConfig) {
                tryReport()
            } else {
                ThreadHelper.postDelayed(configTimeoutTask, 6000)
            }
        }
    }

    /**
     * Only the first call counts, and it drops the pending timeout so that the timeout does not
     * fire later.
     */
    fun onConfigReady() {
        if (!afterConfig) {
            ThreadHelper.removeCallbacks(configTimeoutTask)
            afterConfig = true
            tryReport()
        }
    }

    /**
     * A deeplink set before both signals is only kept for the later check; once both are in, it is
     * checked at once.
     */
    fun setDeeplink(deeplink: String?) {
        this.deeplink = deeplink
        tryReport()
    }

    /**
     * Removes the timeout without marking config ready, so the report then waits for an explicit
     * onConfigReady.
     */
    fun cancelConfigTimeout() {
        ThreadHelper.removeCallbacks(configTimeoutTask)
    }

    fun tryReport() {
        Logger.debug("DiversionReportHelper", "checkRequest isAfterLoginPage = $afterLoginPage, isAfterConfig = $afterConfig")
        if (afterLoginPage && afterConfig) {
            val isFirst = isFirstReport()
            Logger.debug("DiversionReportHelper", "checkRequest isFirst = $isFirst, deeplink = $deeplink")
            // For example, a first launch reports with isNewInstall 1, and a later launch opened
            // by a link with diversion_from=Karaoke&business_type=1 reports with isNewInstall 2.
            if (isFirst || isDiversionFromKaraoke()) {
                reportActivation(isFirst)
                // The flag is cleared as soon as the request is started, not when it succeeds, so
                // a failed first post is never sent again as a first install.
                setFirstReport(false)
            }
            // Clearing the link after each check keeps a later tryReport from reporting the same
            // karaoke link twice.
            deeplink = ""
        }
    }

    private fun isFirstReport(): Boolean {
        return PreferenceStore.getBoolean("key_diversion_report_is_first", true)
    }

    private fun setFirstReport(isFirst: Boolean) {
        PreferenceStore.putBoolean("key_diversion_report_is_first", isFirst)
    }

    fun reportActivation(isFirst: Boolean) {
        // The link is read here, before tryReport clears deeplink, so the coroutine keeps its own
        // copy.
        val link = deeplink ?: ""
        suspend {
            var oaid = fetchOaid()
            if (!TextUtils.isEmpty(oaid)) {
                oaid = ParamsEncryptUtil.getInstance().encrypt(oaid)
            }
            val params: HashMap<String, Any> = hashMapOf(
                "isNewInstall" to (if (isFirst) 1 else 2),
                "oaid" to oaid,
                "kugouId" to UserSession.getKugouId(),
                "deeplink" to link)
            postActivateRecord(params)
            // Posted after every attempt, because both failure callbacks resume with an empty
            // string rather than an error.
            EventBus2.getDefault().post(ReportCompleteEvent())
        }.startCoroutine(EmptyContinuation())
    }

    // 判断deeplink是否是k歌分流启动app
    private fun isDiversionFromKaraoke(): Boolean {
        // diversion_from is compared case-insensitively, while business_type must be exactly 1.
        val uri = Uri.parse(deeplink ?: "")
        return uri?.getQueryParameter("diversion_from")?.lowercase() == "karaoke" &&
                uri.getQueryParameter("business_type") == "1"
    }

    /**
     * Suspends until the response callback resumes it with the body, or with an empty string on
     * failure or network error.
     */
    suspend fun postActivateRecord(params: HashMap<String, Any>): String =
            suspendCoroutine {
                HttpClientFactory.newLiteBuilder()
                    .url("https://fx.service.zaltatro.com/flow/fx_flow_activity/promotion/appActivateRecord/add")
                    .configKey(ApiPaths.APP_ACTIVATE_RECORD_ADD)
                    .params(params)
                    .usePost()
                    .execute(ActivateRecordCallback(it))
            }

    /**
     * Resolves to an empty string when OAID is disabled, unsupported or fails to load.
     */
    suspend fun fetchOaid(): String = suspendCoroutine {
        if (FxConfig.isOaidEnabled() && DeviceUtils.isOaidSupported()) {
            LiveDelegateHolder.getDelegate().getOaidASync(OaidCallback(it))
        } else {
            it.resume("")
        }
    }

    private class ActivateRecordCallback(private val continuation: Continuation<String>) :
        NetworkCallbacks.RequestCallback<String>() {
        override fun onSuccess(result: String?) = continuation.resume(result ?: "")

        override fun onFail(errorCode: Int?, errorMessage: String?) = continuation.resume("")

        override fun onNetworkError() = continuation.resume("")
    }

    private class OaidCallback(private val continuation: Continuation<String>) : OaidHolder.OaidCallback {
        override fun onSuccess(oaid: String?) = continuation.resume(oaid ?: "")

        override fun onFailure(error: String?, code: Int) = continuation.resume("")
    }

    class EmptyContinuation : Continuation<Unit> {
        override val context = EmptyCoroutineContext

        override fun resumeWith(result: Result<Unit>) {
            Logger.debug("DiversionReportHelper", "Continuation getOaid end")
        }
    }
}
