/*
 * Coordinates the game highlight video feature in a live room. It owns a socket handler that
 * reports incoming highlight entities back to it as a GameVideoCallback, and two panels,
 * bannerHandler and listHandler, that display those entities. Every selected or changed entity is
 * recorded in GameVideoSuspendManager and then forwarded to both panels. A selection also starts a
 * main-thread timer that later posts a GameVideoConstants event. Visibility changes move saved
 * banner and list state from one panel to the other and dismiss the panel the state came from.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.GameVideoSuspendManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.constant.GameVideoConstants
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoBanner
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoList
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaModule

class GameHighLightManager(activity: Activity?, baseManager: BaseContextHolder?, g: MediaContext) : BaseMediaModule(activity, baseManager, g), GameVideoCallback {

    /**
     * Passes this manager as the callback, so socket updates arrive in onEntitySelected and
     * onEntityChanged below.
     */
    private val socketHandler = GameVideoSocketHandler(activity, g, this)
    private val bannerHandler = GameRoomVideoPanel(activity, baseManager, g)
    private val listHandler = GameHighlightPanel(activity, baseManager, g)
    /**
     * Main-looper handler used only for the display timer. All its pending callbacks are dropped
     * on each new selection and on view destruction.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        baseManager?.let {
            baseManager.addDelegate(socketHandler)
            baseManager.addDelegate(bannerHandler)
            baseManager.addDelegate(listHandler)
        }
    }

    override fun bindView(v: View?) {
        super.bindView(v)
        bannerHandler.bindViews(v)
        listHandler.bindViews(v)
    }

    fun resetAll() {
        bannerHandler.reset()
        listHandler.reset()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        var bannerState: GameHighLightVideoBanner.ViewState? = null
        var listState: GameHighLightVideoList.ViewState? = null
        // When visible, the state saved by bannerHandler is restored into listHandler and
        // bannerHandler is dismissed. When hidden, the reverse happens, from listHandler to
        // bannerHandler.
        if (isVisible) {
            bannerState = bannerHandler.getBannerState()
            listState = bannerHandler.getListState()
            listHandler.restoreState(bannerState, listState)
            bannerHandler.dismiss()
        } else {
            bannerState = listHandler.getBannerState()
            listState = listHandler.getListState()
            bannerHandler.restoreState(bannerState, listState)
            listHandler.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
    }

    override fun onEntitySelected(entity: GameVideoEntity?) {
        if (entity == null) {
            return
        }
        // Cancels the timer of the previous selection, so only the latest selection posts the
        // event.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The delayed run can outlive the module, so it checks for destruction before
                // posting.
                if (this@GameHighLightManager.isDestroyed()) {
                    return
                }
                EventBus2.getDefault().post(GameVideoConstants())
            }
        }, GameVideoSuspendManager.getDisplayIntervalMillis())

        // Records the entity and start time before the panels run, so a later showFromCache can
        // find the entity.
        GameVideoSuspendManager.setSuspendedEntity(entity)
        GameVideoSuspendManager.setSuspendStartTime(System.currentTimeMillis())

        listHandler.onEntitySelected(entity)
        bannerHandler.onEntitySelected(entity)
    }

    override fun onEntityChanged(entity: GameVideoEntity?) {
        if (entity == null) {
            return
        }
        // A change updates the stored entity but keeps the running timer and start time.
        GameVideoSuspendManager.updateSuspendedEntity(entity)
        listHandler.onEntityChanged(entity)
        bannerHandler.onEntityChanged(entity)
    }

    fun setPanelVisible(isVisible: Boolean, mode: Int) {
        // With the feature flag off, mode changes are ignored. Only bannerHandler receives them.
        if (!AppConstants.isGameHighLightEnabled()) {
            return
        }
        bannerHandler.onVisibilityModeChanged(isVisible, mode)
    }
}
