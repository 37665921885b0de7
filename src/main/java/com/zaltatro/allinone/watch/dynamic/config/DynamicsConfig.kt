/*
 * Caches the dynamics display mode, feature flags and tab titles from AppConstants in process-wide
 * fields. They load lazily on the first accessor call through ensureLoaded. setDisplayMode
 * overrides the mode and reloads only the flags and titles.
 */
package com.zaltatro.allinone.watch.dynamic.config

import com.zaltatro.fanxing.allinone.common.constant.AppConstants

object DynamicsConfig {

    /**
     * Once true, AppConstants is not read again, so later changes there are not seen until
     * setDisplayMode refreshes the flags.
     */
    private var loaded = false
    private var displayMode = -1
    private var cardEnabled = true
    private var videoEnabled = true
    private var tabTitle: String? = ""
    private var dynamicTabTitle: String? = ""

    private fun ensureLoaded() {
        if (loaded) return
        displayMode = AppConstants.getDynamicsDisplayMode()
        loadFlags()
        loaded = true
    }

    private fun loadFlags() {
        cardEnabled = AppConstants.isDynamicsCardEnabled()
        videoEnabled = AppConstants.isDynamicsVideoEnabled()
        tabTitle = AppConstants.getDynamicsTabTitle()
        dynamicTabTitle = AppConstants.getDynamicsListTitle()
    }

    @JvmStatic
    fun isCardEnabled(): Boolean {
        ensureLoaded()
        return cardEnabled
    }

    @JvmStatic
    fun isVideoEnabled(): Boolean {
        ensureLoaded()
        return videoEnabled
    }

    /** Items open in the full-screen (immersive) player: the video flag. */
    @JvmStatic
    fun isImmersiveEnabled(): Boolean = isVideoEnabled()

    /** The dynamic's detail page opens from the list: the card flag. */
    @JvmStatic
    fun isDetailPageEnabled(): Boolean = isCardEnabled()

    @JvmStatic
    fun isSecondaryMode(): Boolean {
        ensureLoaded()
        return displayMode == 2
    }

    @JvmStatic
    fun isTertiaryMode(): Boolean {
        ensureLoaded()
        return displayMode == 3
    }

    /**
     * Skips ensureLoaded, so before any other accessor or setDisplayMode it returns the initial
     * -1.
     */
    @JvmStatic
    fun getDisplayMode(): Int = displayMode

    /**
     * Marks the config loaded so a later ensureLoaded cannot replace the given mode with the one
     * from AppConstants.
     */
    @JvmStatic
    fun setDisplayMode(mode: Int) {
        displayMode = mode
        loadFlags()
        loaded = true
    }

    @JvmStatic
    fun getTabTitle(): String? {
        ensureLoaded()
        // A null or empty stored title falls back to a fixed default string.
        return if (tabTitle.isNullOrEmpty()) "热门" else tabTitle
    }

    @JvmStatic
    fun getDynamicTabTitle(): String? {
        ensureLoaded()
        return if (dynamicTabTitle.isNullOrEmpty()) "热门动态" else dynamicTabTitle
    }
}
