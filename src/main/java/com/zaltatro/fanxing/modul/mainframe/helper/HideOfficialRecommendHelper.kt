/*
 * Keeps one shared state that decides whether a list's official recommendation block is hidden and
 * whether its data is still requested. The switch hideOfficialRecommendByOp gates everything:
 * while it is off, isRequestOfficialRecommend returns true and shouldHideOfficialRecommend returns
 * false. While it is on, a qualifying refresh after the block has been shown turns
 * requestOfficialRecommendDataEnable off, and the block stays hidden until reset. prepareReload,
 * onOfficialRecommendDataLoaded and onReloadFinished work as a sequence, so data that arrives
 * during a reload marks the block shown only once the reload finishes.
 */
package com.zaltatro.fanxing.modul.mainframe.helper

import com.zaltatro.fanxing.allinone.common.constant.AppConstants

class HideOfficialRecommendHelper private constructor() {
    private val TAG = HideOfficialRecommendHelper::class.java.simpleName
    private var hasOfficialRecommendShow = false
    private var readyToReload = false
    private var requestOfficialRecommendDataEnable = true
    private var requestJustChooseTopStream = false
    private var reloadPending = false
    private var showStateSynced = true
    /**
     * This switch is read once, when the single instance is built, so later changes to it are not
     * seen.
     */
    private var hideOfficialRecommendByOp = AppConstants.isHideOfficialRecommendEnabled()

    fun setHasOfficialRecommendShow(z: Boolean) {
        this.hasOfficialRecommendShow = z
        log("hasOfficialRecommendShow = $z")
    }

    fun isReadyToReload(): Boolean {
        return this.readyToReload
    }

    fun setReadyToReload(readyToReload2: Boolean) {
        // readyToReload can be true only while the request is disabled, so with the switch off it
        // always ends up false.
        this.readyToReload = !isRequestOfficialRecommend() && readyToReload2
        log("readyToReloadOfficialRecommend field = " + this.readyToReload + ", value = " + readyToReload2)
    }

    fun isRequestOfficialRecommend(): Boolean {
        if (!this.hideOfficialRecommendByOp) {
            return true
        }
        return this.requestOfficialRecommendDataEnable
    }

    fun shouldHideOfficialRecommend(isFirstPage: Boolean, isAutomatic: Boolean, isRequestFromTop: Boolean, isPartDataReq: Boolean): Boolean {
        var isFirstPage2 = isFirstPage
        log("hideOfficialRecommend isFirstPage=$isFirstPage2, isAutomatic=$isAutomatic, isRequestFromTop=$isRequestFromTop, isPartDataReq=$isPartDataReq")
        if (!this.hideOfficialRecommendByOp) {
            log("hideOfficialRecommend switch is close")
            return false
        } else if (!isRequestOfficialRecommend()) {
            log("hideOfficialRecommend requestOfficialRecommendDataEnable = false")
            return true
        } else {
            var justChooseTopStream = false
            // On a first page the previous flag is kept and the flag is then set. For example, the
            // first first-page call after reset sees false, and every later one sees true.
            if (isFirstPage2) {
                justChooseTopStream = this.requestJustChooseTopStream
                this.requestJustChooseTopStream = true
            }
            // The flag update above has already happened even when this early return is taken.
            if (!this.hasOfficialRecommendShow) {
                log("hideOfficialRecommend hasOfficialRecommendShow = false, ignore")
                return false
            }
            // Each listed case turns the request off: a repeated first-page refresh, an automatic
            // one, one from the top, or a partial-data request.
            if ((isFirstPage2 && justChooseTopStream) || isAutomatic || isRequestFromTop) {
                this.requestOfficialRecommendDataEnable = false
            } else if (isPartDataReq) {
                this.requestOfficialRecommendDataEnable = false
            }
            // At this point the request was enabled on entry, so true means one of the cases above
            // just turned it off.
            return !isRequestOfficialRecommend()
        }
    }

    fun prepareReload() {
        // setReadyToReload runs before reset, so it sees the request state from before this
        // reload.
        reloadPending = true
        setReadyToReload(true)
        reset()
    }

    fun onOfficialRecommendDataLoaded() {
        if (reloadPending) {
            reloadPending = false
            // Data loaded during a pending reload is held back. onReloadFinished later marks the
            // block shown.
            showStateSynced = false
            return
        }
        setHasOfficialRecommendShow(true)
    }

    fun onReloadFinished() {
        if (!showStateSynced) {
            setHasOfficialRecommendShow(true)
        }
        reloadPending = false
        showStateSynced = true
    }

    /**
     * Only the show and request flags are cleared here. The reload flags and readyToReload
     * survive, while release clears them as well.
     */
    fun reset() {
        setHasOfficialRecommendShow(false)
        requestOfficialRecommendDataEnable = true
        requestJustChooseTopStream = false
    }

    fun release() {
        reset()
        setReadyToReload(false)
        reloadPending = false
        showStateSynced = true
    }

    private fun log(msg: String) {
    }

    /**
     * With a private constructor, this holder is the only place an instance is created.
     */
    private object Holder {
        val holder = HideOfficialRecommendHelper()
    }

    companion object {
        @JvmStatic
        val instance: HideOfficialRecommendHelper = Holder.holder
    }
}
