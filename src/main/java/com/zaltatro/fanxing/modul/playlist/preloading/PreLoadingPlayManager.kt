/*
 * Preloads one video at a time on a shared player: startPreload stops any running playback,
 * records the request and opens its data source, and onPrepared stops playback again and hands the
 * prepared event to the listener registered for the request's source. The single instance is built
 * on the application context and subscribes itself to its own prepared, info, completion and error
 * events at construction. Listeners are held one per source, and currentParams ties a running
 * preload to its listener until the prepared event has been dispatched.
 */
package com.zaltatro.fanxing.modul.playlist.preloading

import android.content.Context
import android.util.SparseArray
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter as MvPlayer
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnInfoListener
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager

class PreLoadingPlayManager private constructor(context: Context) : MvPlayManager(context),
    OnCompletionListener,
    OnErrorListener,
    OnInfoListener,
    OnPreparedListener {

    /**
     * 列表
     */
    private var listeners: SparseArray<OnPreparedListener>? = null

    /**
     * 当前参数
     */
    private var currentParams: PreLoadingParams? = null

    private object InstanceHolder {
        val instance = PreLoadingPlayManager(AppFacade.getApplication())
    }

    companion object {
        val instance: PreLoadingPlayManager = InstanceHolder.instance
        private val TAG = PreLoadingPlayManager::class.java.simpleName
    }

    init {
        registerListeners()
    }

    private fun registerListeners() {
        setOnPreparedListener(this)
        setOnInfoListener(this)
        setOnCompletionListener(this)
        setOnErrorListener(this)
    }

    private fun setCurrentParams(currParams: PreLoadingParams?) {
        currentParams = currParams
    }

    fun startPreload(preLoadingParams: PreLoadingParams?) {
        // Nothing happens, not even logging, when the params or their playerParam are null.
        val playerParam = preLoadingParams?.playerParam ?: return
        log("preLoadingVideo preLoadingParams=$preLoadingParams")
        // Any preload still running is stopped before its params are replaced.
        if (!isStop()) stopPlay()
        setCurrentParams(preLoadingParams)
        playDataSource(playerParam)
    }

    fun addListener(@IPreLoadingSource source: Int, listener: OnPreparedListener?) {
        // -1 表示无效来源
        if (listener == null || source == -1) return
        if (listeners == null) listeners = SparseArray()
        // One listener per source: adding a second for the same source replaces the first.
        listeners?.put(source, listener)
    }

    fun removeListener(@IPreLoadingSource source: Int, listener: OnPreparedListener?) {
        if (listener == null || source == -1) return
        // Deletes whatever listener is stored for source; the passed listener is only checked for
        // null, not compared.
        listeners?.delete(source)
    }

    private fun dispatchPrepared(mp: MvPlayer?, what: Int, extra: Int) {
        val listener = listeners?.get(currentParams?.source ?: return)
        listener?.onPrepared(mp, what, extra)
    }

    override fun onPrepared(mp: MvPlayer?, what: Int, extra: Int) {
        log("onPrepared playDurationMs = $playDurationMs")
        stopPlay()
        // Params are cleared only after dispatch, because dispatchPrepared finds the listener
        // through currentParams.source; with no pending params nothing is notified.
        dispatchPrepared(mp, what, extra)
        setCurrentParams(null)
    }

    override fun onInfo(mp: MvPlayer?, what: Int, extra: Int, data: Any?) {
        log("onInfo what = $what, extra = $extra, data = $data")
    }

    override fun onCompletion(mp: MvPlayer?) {
        log("onCompletion")
    }

    override fun onError(mp: MvPlayer?, what: Int, extra: Int) {
        log("onError what = $what, extra = $extra")
    }

    private fun log(msg: String) {
        if (Logger.DEBUG) Logger.log(TAG, msg)
    }

}
