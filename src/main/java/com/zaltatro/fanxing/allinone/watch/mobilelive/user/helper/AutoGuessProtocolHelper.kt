/*
 * Talks to the server about a star's auto-guess option. One request reads the option and another
 * flips it, and both report through ResultCallback. Each successful response is written to shared
 * preferences under stateKey. That cached value is then used twice: the query falls back to it on
 * any failure, and the switch negates it to get the value it sends. Before any query the cache
 * defaults to false, so a first switch requests true.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper

import android.content.Context
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.network.http.RequestConfigKeys
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.AutoGuessStateEntity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

class AutoGuessProtocolHelper private constructor() {
    /**
     * Key shared by getSavedState and saveState; changing it loses the cached state.
     */
    private val stateKey = "key_auto_guess_state"

    /**
     * The first argument tells the request: 1 for the query, 2 for the switch.
     */
    interface ResultCallback {
        fun onSwitched(type: Int, autoGuess: Boolean)
        fun onFailed(type: Int, errorCode: Int, errorMessage: String)
    }

    companion object {
        /**
         * Synchronized lazy init, so concurrent first accesses still create one instance.
         */
        val INSTANCE: AutoGuessProtocolHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AutoGuessProtocolHelper() }
    }

    // Last auto-guess state, cached in shared preferences
    private fun getSavedState(): Boolean =
        SpHelper.get(AppFacade.getContext(), stateKey, false) as Boolean

    /**
     * Called only with a non-null response, so the cache holds the server's last answer rather
     * than the requested value.
     */
    private fun saveState(autoGuess: Boolean) {
        SpHelper.put(AppFacade.getContext(), stateKey, autoGuess)
    }

    fun queryAutoGuessState(callback: ResultCallback?) {
        HttpClientFactory.getInstance().newRequest().setUrl("https://api.service.example/fxservice/miniprogram/app/guess/app/queryStarGuessOption")
            .setConfigKey(RequestConfigKeys.QUERY_AUTO_GUESS_OPTION)
            .execute(object : NetworkCallbacks.RequestCallback<AutoGuessStateEntity>() {
                fun handleSuccess(entity: AutoGuessStateEntity?) {
                    // A null body counts as a failure, which for the query means reporting the
                    // cached state.
                    if (entity == null) {
                        handleFailure(-1, "")
                        return
                    }
                    val autoGuess = entity.autoGuess
                    saveState(autoGuess)
                    callback?.onSwitched(1, autoGuess)
                }

                // On failure the cached state is reported instead
                fun handleFailure(errorCode: Int, errorMessage: String) {
                    callback?.onSwitched(1, getSavedState())
                }

                override fun onNetworkError() {
                    handleFailure(-1, "")
                }

                override fun onSuccess(response: AutoGuessStateEntity?) {
                    handleSuccess(response)
                }

                override fun onFail(errorCode: Int, errorMessage: String) {
                    handleFailure(errorCode, errorMessage)
                }
            })
    }

    fun switchAutoGuessState(context: Context, callback: ResultCallback?) {
        // The value sent is the opposite of the cached state, not of what the screen shows; e.g.
        // cached false sends autoGuess=true.
        val lastState = getSavedState()
        val currentState = !lastState
        HttpClientFactory.getInstance().newRequest().addParam("autoGuess", currentState)
            .setUrl("https://api.service.example/fxservice/miniprogram/app/guess/app/setStarGuessOption")
            .setConfigKey(RequestConfigKeys.SET_AUTO_GUESS_OPTION)
            .execute(object : NetworkCallbacks.RequestCallback<AutoGuessStateEntity>() {
                fun handleSuccess(entity: AutoGuessStateEntity?) {
                    if (entity == null) {
                        handleFailure(-1, "")
                        return
                    }
                    // The server's returned flag, not currentState, is saved and reported, so the
                    // cache follows the server even if it kept the old value.
                    val autoGuess = entity.autoGuess
                    saveState(autoGuess)
                    callback?.onSwitched(2, autoGuess)
                    // Statistics value: true maps to "1", false to "2".
                    val dataStatus = if (!autoGuess) "2" else "1"
                    StatisticsReporter.onEvent(context, "fx_game_yuyan_newauto_sucess", "", "", dataStatus)
                }

                fun handleFailure(errorCode: Int, errorMessage: String) {
                    // Unlike the query, the switch reports failures through onFailed and leaves
                    // the cache unchanged.
                    callback?.onFailed(2, errorCode, errorMessage)
                    // A toast needs a non-empty message and a non-zero code. The null-body path
                    // passes an empty message, so it stays silent. A network error passes the
                    // localized error string with code -1, so it shows a toast.
                    if (!TextUtils.isEmpty(errorMessage) && errorCode != 0) {
                        FxToast.show(context, errorMessage, 0, 1)
                    }
                }

                override fun onNetworkError() {
                    handleFailure(-1, context.getString(R.string.common_loading_net_error))
                }

                override fun onSuccess(response: AutoGuessStateEntity?) {
                    handleSuccess(response)
                }

                override fun onFail(errorCode: Int, errorMessage: String) {
                    handleFailure(errorCode, errorMessage)
                }
            })
    }
}
