/*
 * Shows mini-program containers as floating views over the live room's video player and keeps them
 * sized and placed relative to that player. One shared float container holds every mini-program
 * view, and it can be moved from hostContainer into floatParent, with a placeholder keeping its
 * old slot, and later moved back by a delayed task. addFloatWindow creates one
 * MPPlayerContainerView per appId inside that container and records it in floatMap by weak
 * reference. IPC messages, video size events and lifecycle callbacks then read floatMap to lay
 * out, show, hide, activate or destroy those views. onViewCreated must run first, because every
 * layout step returns early while the container fields are null.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContext
import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContextListener
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPPopupLayoutInfo
import com.zaltatro.fanxing.allinone.base.famp.ui.ContainerView
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.ContainerOptions
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget.MPPlayerContainerView
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.VideoSizeEvent
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * Listens on the shared IPC client from construction, so handleMessage can receive messages for
 * any app. clearAllFloatWindows is the point where it unregisters.
 */
class MPFloatWindowManager(activity: Activity?, mediaContext: MediaContext?) :
    LiveRoomMediaBase(activity, mediaContext),
    FampContextListener,
    LiveRoomLifecycleListener {
    /**
     * Bound to the main looper. It runs refreshTask and work posted from other threads, and
     * clearAllFloatWindows drops all of its pending callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Parent of every mini-program view. It is set in onViewCreated, and its own parent switches
     * between hostContainer and floatParent.
     */
    private var floatContainer: ViewGroup? = null
    private var hostContainer: ViewGroup? = null
    /**
     * Created lazily by attachFloatContainer. While it is inside hostContainer, the float
     * container counts as moved, and its index is the slot the container returns to.
     */
    private var placeholderView: View? = null
    private var floatParent: ViewGroup? = null

    /**
     * Maps appId to a weak reference, so an entry can remain after its view is collected and get()
     * then returns null. The map's size alone decides whether updatePosition shows the float
     * container.
     */
    private val floatMap: MutableMap<String?, WeakReference<MPPlayerContainerView?>?> = Collections.synchronizedMap(HashMap<String?, WeakReference<MPPlayerContainerView?>?>())

    init {
        // Registration happens before any view exists, but handleMessage only acts on appIds
        // already stored in floatMap.
        FampServiceLauncher.getContainer().getIpcClient().addListener(this)
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        val stub =
            (if (view != null) view.findViewById<View?>(ResourceIds.IdRes.mp_float_container) else null)
        // A ViewStub loses its parent once inflated, so a later call skips the inflate and looks
        // up mp_float_container in rootView instead.
        if (stub is ViewStub && (stub.getParent() != null)) {
            floatContainer = stub.inflate() as ViewGroup?
        } else {
            val rootView = rootView
            floatContainer = (if (rootView != null) rootView.findViewById<View?>(ResourceIds.IdRes.mp_float_container) else null) as ViewGroup?
        }

        floatParent = if (view != null) view.findViewById<ViewGroup?>(ResourceIds.IdRes.float_parent_layout) else null

        // The host container id depends on AdapterProvider.isAppTypeOne().
        hostContainer = if (view != null) view.findViewById<ViewGroup?>(if (AdapterProvider.isAppTypeOne()) ResourceIds.IdRes.host_container_app_type_one else ResourceIds.IdRes.host_container) else null
    }

    /**
     * Passing true moves the container at once. Passing false cancels any queued restore and
     * queues a new one, so the restore runs once, 150 ms after the last false call.
     */
    fun setFloatVisibleDeferred(visible: Boolean) {
        if (visible) {
            attachFloatContainer()
        } else {
            mainHandler.removeCallbacks(refreshTask)
            mainHandler.postDelayed(refreshTask, 150)
        }
    }

    /**
     * Takes the float container out of hostContainer and puts it at index 0 of floatParent,
     * beneath floatParent's other children. The placeholder takes the same index, so
     * hostContainer's other children keep their order. Nothing happens if any of the three views
     * is missing, if the swap is already done, or if the container's parent is not hostContainer.
     */
    private fun attachFloatContainer() {
        if ((hostContainer == null) || (floatContainer == null)||(floatParent==null)) return

        // The same placeholder is reused across swaps. Its id is what lets the findViewById check
        // detect a swap that is already done.
        if (placeholderView == null) {
            placeholderView = View(this.hostContext)
            placeholderView!!.setId(ResourceIds.IdRes.mp_float_placeholder)
        }
        // 已经替换过就不重复
        if (hostContainer!!.findViewById<View?>(placeholderView!!.getId()) != null) return

        if (floatContainer!!.getParent() == hostContainer) {
            // The layout params are copied before the view is removed and are converted to
            // RelativeLayout.LayoutParams for the new parent.
            val lp = copyLayoutParams(floatContainer!!.getLayoutParams())
            val idx = hostContainer!!.indexOfChild(floatContainer)
            hostContainer!!.removeView(floatContainer)

            // ① 原位置放占位View
            hostContainer!!.addView(placeholderView, idx)

            // ② 把浮窗容器挂到 floatParent 的最底层
            floatParent!!.addView(floatContainer, 0, lp)
        }
    }

    /**
     * Reverses attachFloatContainer and is reached only through refreshTask. The placeholder's
     * index is read before the placeholder is removed. For example, if it sat at index 2, removing
     * it shifts later children down by one, and addView at 2 puts the container exactly back in
     * its old slot.
     */
    private fun restoreContainerLayout() {
        if (hostContainer == null || floatContainer == null||floatParent==null|| placeholderView == null) return

        // 1. 找到占位View的位置
        val idx = hostContainer!!.indexOfChild(placeholderView)
        if (idx < 0) return  // 已经归位

        // 2. 复制当前的布局参数
        val lp = copyLayoutParams(floatContainer!!.getLayoutParams())

        // 3. 从 floatParent 卸下浮窗容器
        floatParent!!.removeView(floatContainer)

        // 4. 占位View扔掉
        hostContainer!!.removeView(placeholderView)

        // 5. 浮窗容器放回占位View原来的位置
        hostContainer!!.addView(floatContainer, idx, lp)
    }

    /**
     * Makes the float container full width, sets its height to the player's measured height, and
     * sets its top margin to the player's screen y minus rootView's screen y. For example, a
     * player at y=300 with root at y=100 and a size of 1080x608 gives topMargin 200 and height
     * 608. onLayout is posted to the view so that it runs after the requested layout pass.
     */
    private fun updatePosition(onLayout: ((floatView: View) -> Unit)?) {
            val location = this.playerScreenLocation
            val containerLocation = this.containerScreenLocation

            if (location.size != 2 || containerLocation.size != 2) return
            val relativeX = location[0] - containerLocation[0]
            val relativeY = location[1] - containerLocation[1]
            val playerWidth = this.playerWidth
            val playerHeight = this.playerHeight
            Logger.e(
                "QHC-test",
                "{relativeX: " + relativeX + ", relativeY: " + relativeY + "}, {playerWidth: " + playerWidth + ", playerHeight: " + playerHeight + "}"
            )
            // 播放器尺寸无效或播放器位于容器上方时隐藏浮窗容器
            if (playerHeight <= 0 || playerWidth <= 0 || relativeY < 0) {
                val floatView = floatContainer
                if (floatView != null) {
                    floatView.visibility = View.GONE
                }
                return
            }

            // 更新布局参数
            val floatView = floatContainer
            if (floatView == null) return
            // The margins only apply when the current params are MarginLayoutParams, which
            // includes the RelativeLayout copy made after a swap.
            val params = floatView.getLayoutParams() as ViewGroup.MarginLayoutParams?
            if (params != null) {
                params.height = playerHeight // 高度设置为 playerHeight
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // 设置 topMargin 为计算出的 top 值
                params.setMargins(0, relativeY, 0, 0)
                floatView.requestLayout()
            }
            // The map size also counts entries whose weak views have already been collected.
            floatView.visibility = if (this.floatMap.size > 0) View.VISIBLE else View.GONE
            if (onLayout != null) floatView.post(Runnable { onLayout.invoke(floatView) })
    }

    /**
     * Follows the media holder chain and gives null when any link is null, which makes the width
     * and height 0 and hides the float container.
     */
    private val playerView: View?
            /**
             * 获取播放器View
             */
            get() {
                    val mediaContext = this.mediaContext
                    val playerLayer = mediaContext?.getMediaHolder()?.getMediaView()?.getVideoView()
                    return playerLayer
            }

    /**
     * Uses the measured size, so the value is 0 until the player has been through a measure pass.
     */
    private val playerWidth: Int
            get() {
        val playerView = this.playerView
        return if (playerView != null) playerView.getMeasuredWidth() else 0
    }

    private val playerHeight: Int
        get() {
            val playerView = this.playerView
            return if (playerView != null) playerView.getMeasuredHeight() else 0
        }

    /**
     * 获取播放器在屏幕上的位置
     *
     * @return [x, y] 屏幕坐标，如果控件未获取则返回 [0, 0]
     */
    private val playerScreenLocation: IntArray
        get() {
            // Stays at [0, 0] when there is no player view.
            val location = intArrayOf(0, 0)
            val playerView = this.playerView
            if (playerView != null) {
                playerView.getLocationOnScreen(location)
            }
            return location
        }

    private val containerScreenLocation: IntArray
        get() {
            // rootView's screen position is the origin for the player offsets computed in
            // updatePosition.
            val location = intArrayOf(0, 0)
            val containerView = this.rootView
            if (containerView != null) {
                containerView.getLocationOnScreen(location)
            }
            return location
        }

    /**
     * Clears any earlier children of target before attaching the container. The web view is
     * switched to a software layer and has both scrollbars turned off.
     */
    private fun bindContentView(target: MPPlayerContainerView?, container: ContainerView) {
        target!!.removeAllViews()
        container.attachTo(target)

        val webView = container.getWebView()
        if (webView != null) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            webView.setHorizontalScrollBarEnabled(false)
            webView.setVerticalScrollBarEnabled(false)
        }
    }

    /**
     * Opens the container on every call. If a live view already exists for appId, it only shows
     * the container. The IPC listener is added only when the float container exists.
     */
    fun addFloatWindow(appId: String) {
            Logger.log("QHC-float-mp", "添加浮窗小程序")
            val option = ContainerOptions()
            option.fullScreen = true
            option.layerType = View.LAYER_TYPE_NONE
            option.gravity = Gravity.NO_GRAVITY
            option.keepAlive = false
            val container =
                FampServiceLauncher.getContainer().openContainerViewWithOptions(
                    context,
                    appId,
                    AppConstants.getContainerType(),
                    option
                )
            val fampApp = FampServiceLauncher.getContainer().getApp(appId)
            if (fampApp != null && floatContainer != null) {
                val ipcClient = fampApp.getIpcClient()
                if (ipcClient != null) {
                    ipcClient.addListener(this)
                }
            }
            if (floatContainer != null) {
                // If the weak reference has been cleared, execution falls through and a new view
                // replaces the old one under the same key.
                if (this.floatMap.containsKey(appId)) {
                    val wr = this.floatMap.get(appId)
                    val view = wr!!.get()
                    if (view != null) {
                        container.show()
                        return
                    }
                }
                val context = floatContainer!!.getContext()

                // 创建一个 MPPlayerContainerView 用于嵌入小程序
                val target = MPPlayerContainerView(context)
                // This overload takes (child, width, height), so the view starts at 0x0 beneath
                // earlier float views until layoutFloatView gives it a size.
                floatContainer!!.addView(target, 0, 0)

                this.bindContentView(target, container)

                this.floatMap.put(appId, WeakReference<MPPlayerContainerView?>(target))
            }
            container.show()
    }

    /**
     * The event's width and height are only logged. Each call repositions the container, then lays
     * out every float view from the popup layout info last stored on its app's context. Apps with
     * no context get null info, and layoutFloatView skips them.
     */
    fun onEventMainThread(playerSizeEvent: VideoSizeEvent) {
            Logger.e(
                "QHC-test",
                "height: " + playerSizeEvent.height + ", width: " + playerSizeEvent.width
            )

            runOnMainThread(Runnable {
                updatePosition({ floatView: View ->
                    for (appId in this.floatMap.keys) {
                        val container = FampServiceLauncher.getContainer().getApp(appId)
                        val coreContext: FampContext? = if (container != null) container.getContext() else null
                        val info = coreContext?.getPopupLayoutInfo()

                        val wr = this.floatMap.get(appId)
                        val playerContainer = wr?.get()
                        this.layoutFloatView(floatView, info, playerContainer)
                    }
                })
            })
    }

    /**
     * When the host is not finishing and LiveRoomConfig enables floats, every float view is
     * hidden. Entries stay in floatMap, and no context's active state changes.
     */
    fun onEventMainThread(liveRoomEvent: LiveRoomEvent) {
        if (this.isHostFinishing) {
            return
        }

        if (LiveRoomConfig.isFloatEnabled()) {
            for (appId in this.floatMap.keys) {
                val wr = this.floatMap.get(appId)
                if (wr != null) {
                    val view = wr.get()
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onLeaveRoom() {
        this.clearAllFloatWindows()
    }

    override fun onPause() {
        super.onPause()

        // Recomputes each app's active state after the pause or resume.
        this.updatePlayerVisibility()
    }

    override fun onResume() {
        super.onResume()

        this.updatePlayerVisibility()
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy.
        this.clearAllFloatWindows()

        super.onDestroy()
    }

    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
    }

    /**
     * An app's context is active only while this component is not hidden and its view exists and
     * is VISIBLE. A collected view counts as inactive.
     */
    private fun updatePlayerVisibility() {
            for (appId in this.floatMap.keys) {
                val container = FampServiceLauncher.getContainer().getApp(appId)
                if (container != null) {
                    val coreContext = container.getContext()
                    if (coreContext != null) {
                        val wr = this.floatMap.get(appId)
                        coreContext.setActive(!this.hidden && wr?.get()?.getVisibility() == View.VISIBLE)
                    }
                }
            }
    }

    /**
     * The map is cleared only after the loop, because destroyFloatWindow finds each view through
     * floatMap. Removing all handler callbacks also drops a queued refreshTask, so a pending
     * restore never runs.
     */
    private fun clearAllFloatWindows() {
            for (appId in this.floatMap.keys) {
                this.destroyFloatWindow(appId)
            }

            FampServiceLauncher.getContainer().getIpcClient().removeListener(this)

            mainHandler.removeCallbacksAndMessages(null)

            this.floatMap.clear()

            if (floatContainer != null) {
                floatContainer!!.setVisibility(View.GONE)
            }
    }

    private fun removeFloatWindow(appId: String?) {
        // Destroy runs before the removal, because destroyFloatWindow looks the view up in
        // floatMap.
        this.destroyFloatWindow(appId)

        this.floatMap.remove(appId)
    }

    /**
     * Unregisters from the app's IPC client, releases its container view and detaches its view
     * from the float container. The floatMap entry is left for the caller to remove.
     */
    private fun destroyFloatWindow(appId: String?) {
        val container = FampServiceLauncher.getContainer().getApp(appId)
        if (container != null) {
            val ipcClient = container.getIpcClient()
            if (ipcClient != null) {
                ipcClient.removeListener(this)
            }
        }
        val contentView = FampServiceLauncher.getContainer().getContainerView(appId)
        if (contentView != null) {
            contentView.release()
        }
        val wr = this.floatMap.get(appId)
        if (wr != null) {
            val view = wr.get()
            if (view != null && floatContainer != null) {
                floatContainer!!.removeView(view)
            }
        }
    }

    override fun onPageChanged(index: Int) {
    }

    /**
     * 关闭浮窗
     *
     * @param appId 小程序ID
     * @return true表示已没有浮窗，false表示还有其他浮窗
     */
    fun closeFloatWindow(appId: String): Boolean {
            // Removal runs on the caller's thread, and the result reflects floatMap right after
            // this entry is dropped.
            this.removeFloatWindow(appId)

            // 检查是否还有其他浮窗
            return this.floatMap.isEmpty()
    }

    /**
     * Reads the appId from "ipc_app_id" and ignores the message while the host is finishing, when
     * appId is null, or when the app is not in floatMap. Code 1 removes the window on the main
     * thread. Code 64 stores the MPPopupLayoutInfo from "ipc_param" on the app's context, where
     * later video size events reuse it, sets active from its visible flag, then applies the layout
     * on the main thread. Any other code is ignored.
     */
    override fun handleMessage(msg: Message?) {
        if (!this.isHostFinishing && msg != null) {
            val appId = msg.getData().getString("ipc_app_id")

            if (appId == null) {
                return
            }

            if (!this.floatMap.containsKey(appId)) {
                return
            }

            when (msg.what) {
                // 关闭浮窗
                1 -> this.runOnMainThread(Runnable {
                    Logger.log("QHC-float-mp", "关闭浮窗小程序")

                    removeFloatWindow(appId)
                })

                // 同步浮窗布局信息
                64 -> {
                    val info = msg.getData().getParcelable<MPPopupLayoutInfo?>(
                        "ipc_param"
                    )

                    if (info != null) {
                        Logger.log("QHC-float-mp", "浮窗小程序回调可见：" + info.visible)

                        val container = FampServiceLauncher.getContainer().getApp(appId)
                        if (container != null) {
                            val coreContext = container.getContext()
                            if (coreContext != null) {
                                coreContext.setPopupLayoutInfo(info)
                                coreContext.setActive(info.visible)
                            }
                        }

                        this.runOnMainThread(Runnable {
                            // The view is looked up again on the main thread, so a window removed
                            // in the meantime yields null.
                            val playerContainer = this.floatMap.get(appId)?.get()
                            this.applyPopupLayout(info, playerContainer)
                        })
                    }
                }
            }
        }
    }


    /**
     * When visible, the container is repositioned first and this app's view is placed after
     * layout. When not visible, only this app's view is hidden and the container stays as it is.
     */
    private fun applyPopupLayout(info: MPPopupLayoutInfo, playerContainer: MPPlayerContainerView?) {
        if (info.visible) {
            updatePosition({ floatView: View ->
                this.layoutFloatView(floatView, info, playerContainer)

            })
        } else {
            this.hideFloatView(playerContainer)
        }
    }

    /**
     * 布局浮窗View
     */
    private fun layoutFloatView(
        parent: View,
        info: MPPopupLayoutInfo?,
        playerContainer: MPPlayerContainerView?
    ) {
        // The info values are fractions of the parent's current size and are truncated toward
        // zero. For example, a 1080x608 parent with posX 0.5, posY 0.1, width 0.4 and height 0.5
        // gives margins of 540 and 60 and a size of 432x304.
        if (info == null) return
        val screenWidth: Int = parent.getWidth()
        val screenHeight: Int = parent.getHeight()

        // 计算实际像素值
        val posX = (info.posX * screenWidth).toInt()
        val posY = (info.posY * screenHeight).toInt()
        val width = (info.width * screenWidth).toInt()
        val height = (info.height * screenHeight).toInt()

        if (playerContainer == null) return
        // If the params are not MarginLayoutParams, the size and position stay unchanged, but the
        // view is still made visible.
        val params = playerContainer.getLayoutParams() as ViewGroup.MarginLayoutParams?
        if (params != null) {
            params.width = width
            params.height = height
            params.setMargins(posX, posY, 0, 0)
        }
        playerContainer.setVisibility(View.VISIBLE)

        playerContainer.requestLayout()
    }

    /**
     * 隐藏浮窗
     */
    private fun hideFloatView(playerContainer: MPPlayerContainerView?) {
        if (playerContainer != null) {
            playerContainer.setVisibility(View.GONE)
        }
    }

    /**
     * On the main thread the runnable runs before this returns. Otherwise it is posted through
     * mainHandler and is dropped by clearAllFloatWindows if still pending.
     */
    private fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * Each branch calls the RelativeLayout.LayoutParams constructor overload that matches the
     * smart-cast type. A RelativeLayout source keeps its rules and margins, a margin source keeps
     * its margins, and any other source keeps only width and height.
     */
    private fun copyLayoutParams(src: ViewGroup.LayoutParams): RelativeLayout.LayoutParams = when (src) {
        is RelativeLayout.LayoutParams -> RelativeLayout.LayoutParams(src)
        is ViewGroup.MarginLayoutParams -> RelativeLayout.LayoutParams(src)
        else -> RelativeLayout.LayoutParams(src)
    }

    /**
     * One fixed Runnable instance, so removeCallbacks in setFloatVisibleDeferred can cancel a
     * queued restore.
     */
    private val refreshTask: Runnable = Runnable {
        this.restoreContainerLayout()
    }
}
