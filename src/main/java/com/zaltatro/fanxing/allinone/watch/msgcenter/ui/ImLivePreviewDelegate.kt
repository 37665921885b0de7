/*
 * Shows a small draggable floating window that plays a chat peer's live stream on the chat page,
 * and opens the full live room when tapped. startPreview inflates the window from a ViewStub and
 * asks the server whether preview is allowed. If it is, a stream address is fetched and, 2 seconds
 * later, the window is sized and the URL is handed to a shared player from VideoPlayerManager.
 * Player callbacks become messages on a main-looper handler, which shows the window on prepare,
 * hides the spinner on first frame, and retries on error or completion. An auto-hide timer or the
 * close button leads to an animated exit, and release() stops playback and detaches everything;
 * onViewCreated must run before startPreview so the stub and player exist.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener
import com.zaltatro.fanxing.allinone.base.fastream.entity.StreamEntity
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.player.PlayerController
import com.zaltatro.fanxing.allinone.common.player.PlayerParam
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils
import com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.AudioFocusHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ImLivePreviewConfig
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VideoPlayerManager
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.StreamAddressProtocol
import com.zaltatro.fanxing.allinone.watch.msgcenter.widget.DragViewLayout
import com.zaltatro.fanxing.allinone.watch.msgcenter.widget.ImLivePreview
import com.zaltatro.fanxing.enterproxy.LiveRoomType
import com.zaltatro.fanxing.enterproxy.Source
import com.zaltatro.fanxing.media.ILiveRoomListEntity
import com.zaltatro.fanxing.router.FALiveRoomRouter
import com.zaltatro.fanxing.util.AnimatorCallbacks
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * Chat-page delegate that also handles clicks on the close button and the preview container;
 * onShow, onHide and onDestroy are its lifecycle hooks.
 */
class ImLivePreviewDelegate(activity: Activity?, chatTab: ChatTab) : ChatPageDelegate(activity, chatTab), View.OnClickListener {
    /**
     * Created on first use. Every delayed task and player message goes through this handler, so
     * release can cancel them all in one place.
     */
    private val uiHandler: UIHandler by lazy { UIHandler(this) }
    private val audioFocusListener: AudioFocusListener by lazy { AudioFocusListener(this) }
    /**
     * Posted 1000 ms after a source is set. If the first frame arrives sooner,
     * updateLoading(false) removes it, so the spinner only appears for slow starts.
     */
    private val showLoadingTask = Runnable {
        if (isDestroyed()) {
            return@Runnable
        }
        updateLoading(true)
    }
    private var viewStub: ViewStub? = null
    private var dragLayout: DragViewLayout? = null
    private var previewContainer: RoundRelativeLayout? = null
    private var previewImage: ImageView? = null
    private var livePreview: ImLivePreview? = null
    private var loadingAnimation: AnimationDrawable? = null
    private var loadingView: FACommonLoadingView? = null
    /**
     * Only ever set to true here. Once released, onShow and onPlayError no longer restart
     * playback.
     */
    private var released = false
    private var player: PlayerController? = null
    private var exitAnimator: Animator? = null

    /**
     * Last drag state reported by DragViewLayout. autoHideTask only plays the exit animation while
     * this is 0.
     */
    private var renderMode = 0

    /**
     * Guards the ViewStub, which can be inflated only once; onDestroy clears it.
     */
    private var viewInflated = false

    /**
     * Consecutive retry count, capped at 3 by onPlayError; a successful prepare and onDestroy
     * reset it to 0.
     */
    private var playErrorCount = 0

    /**
     * True until the user drags the window; cancelAutoHide turns it off and nothing in this class
     * turns it back on.
     */
    private var autoHideEnabled = true

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // The safe cast leaves viewStub null if the view is missing; inflation then yields null
        // view fields, which the null-safe calls below tolerate.
        viewStub = view?.findViewById<View>(R.id.bxq) as? ViewStub
        // The player comes from a shared manager and a reference is acquired on it; onDestroy's
        // releaseRef call is the counterpart.
        player = VideoPlayerManager.getInstance().getPlayer(activity.applicationContext)
        VideoPlayerManager.getInstance().acquire()
    }

    /**
     * Gives the preview the player only if it has none yet, then binds the render view. Returns
     * early when either the preview or the player is null.
     */
    private fun bindPlayerToPreview() {
        val preview = livePreview ?: return
        val playerController = player ?: return
        if (preview.player == null) {
            livePreview?.setPlayer(playerController)
        }
        livePreview?.bindRenderView()
    }

    // 是否允许预览
    private fun isPreviewEnabled(): Boolean = true

    // 是否允许播放
    fun isPlayable(): Boolean = true

    // 开启预览
    fun startPreview() {
        // Gate checked before any inflation or network call.
        if (!isPreviewEnabled()) return
        val chatTab = mChatTab ?: return
        // Skips the request when a stream is already known, so repeated calls do not refetch.
        if (streamEntity != null && chatTab.guestUserInfo != null) return
        // Missing guest info also yields null here, which differs from 1. So the non-null
        // assertions on guestUserInfo below are reached only when it is present.
        if (chatTab.guestUserInfo?.status != 1) {
            onPreviewUrlFailed()
            return
        }
        // Inflation must come first so that attachPlayer finds a livePreview to give the player
        // to.
        inflatePreviewView()
        attachPlayer()
        MsgCenterApi.requestPreviewConfig(activity::class.java, chatTab.guestUserInfo!!.kugouId, chatTab.guestUserInfo!!.roomId.toLong(), PreviewConfigCallback(chatTab,this))
    }

    // 获取拉流地址失败，隐藏预览窗口
    fun onPreviewUrlFailed() {
        Logger.d(TAG,"获取拉流地址失败")
        // Before inflation the container is null, so this only logs.
        updatePreviewVisibility(false)
    }

    fun attachPlayer() {
        livePreview?.setPlayer(this.player)
    }



    /**
     * Continues only when the config says canPreview == 1, then fetches a stream address for the
     * guest's room. Failure and network-error callbacks are empty, so the window simply stays
     * hidden.
     */
    class PreviewConfigCallback(private val chatTab: ChatTab,private val delegate: ImLivePreviewDelegate):NetworkCallback<ImLivePreviewConfig>(){
        override fun onSuccess(config: ImLivePreviewConfig?) {
            // Checked first because the code below reads the delegate's activity.
            if(delegate.isDestroyed())return
            // 是否允许预览
            if(config != null && config.canPreview==1){
                val context: Context = delegate.activity.applicationContext
                // 获取拉流地址
                val protocol = StreamAddressProtocol(context)
                protocol.request(true, chatTab.guestUserInfo!!.roomId, 2, object : StreamAddressProtocol.Callback {
                    override fun onSuccess(entity: StreamEntity?, flag: Boolean) {
                        if(delegate.isDestroyed())return
                        // A null entity keeps any previous streamEntity, but the play task is
                        // still scheduled; that task does nothing while streamEntity is null.
                        if (entity != null) {
                            // 设置当前拉流实体
                            delegate.streamEntity = entity
                        }
                        // 获取成功后，延迟开始预览视频
                        delegate.uiHandler.removeCallbacks(delegate.playStreamTask)
                        // Removing first keeps at most one play task pending, so quick repeated
                        // responses start playback once.
                        delegate.uiHandler.postDelayed(delegate.playStreamTask,2000)
                    }

                    override fun onNetworkError() {
                    }

                    override fun onFail(code: Int, message: String?, extra: String?) {
                    }
                })
            }
        }
        override fun onFail(errorCode: Int?, errorMessage: String?) {
        }
        override fun onNetworkError() {
        }

    }

    /**
     * Reaching the end of a live stream is treated like an error: after RETRY_DELAY_MS (5000 ms)
     * the handler calls onPlayError.
     */
    private val completionListener = object : OnCompletionListener {
        override fun onCompletion(playerI: PlayerAdapter?) {
            Logger.d(TAG,"onCompletion: ")
            // 重试
            uiHandler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS)
        }

    }

    /**
     * Errors are not handled here; they schedule the same delayed retry through the handler.
     */
    private val errorListener = object : OnErrorListener {
        override fun onError(playerI: PlayerAdapter?, code: Int, arg: Int) {
            Logger.d(TAG,"onError: $code" + "extra:$arg")
            // 重试
            uiHandler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS)
        }
    }

    private val preparedListener = object : OnPreparedListener {
        override fun onPrepared(playerI: PlayerAdapter?, what: Int, extra: Int) {
            // Logs whether the callback runs on the main looper. The real work is forwarded to
            // uiHandler, so view changes always happen on the main thread.
            Logger.d(TAG,"onPrepared: " + (Looper.myLooper() == Looper.getMainLooper()))
            uiHandler.obtainMessage(MSG_PREPARED).sendToTarget()
            // A successful prepare cancels any retry still pending from an earlier failure.
            uiHandler.removeMessages(MSG_RETRY)
        }
    }

    /**
     * Runs on the main thread via MSG_PREPARED. It resets the retry budget, starts playback, shows
     * the window and arms the 10-second auto-hide.
     */
    private fun onPlayerPrepared() {
        Logger.d(TAG,"onPlayerPrepared -->")
        playErrorCount = 0
        startPlayback()
        // 更新预览view
        updatePreviewVisibility(true)
        if (autoHideEnabled) {
            uiHandler.removeCallbacks(autoHideTask)
            uiHandler.postDelayed(autoHideTask, 10000)
        }
    }

    /**
     * Looks up the inflated views, wires the click and drag listeners, and offsets the window
     * below whichever action bar is visible.
     */
    private fun inflatePreviewView() {
        if (viewInflated) return
        val inflatedView = viewStub?.inflate()

        previewImage = inflatedView?.findViewById(R.id.bxs)
        dragLayout = inflatedView?.findViewById(R.id.bxo)
        previewContainer = inflatedView?.findViewById(R.id.bxu)
        livePreview = inflatedView?.findViewById(R.id.bxt)
        loadingView = inflatedView?.findViewById(R.id.bxr)
        inflatedView?.findViewById<View>(R.id.bxn)?.setOnClickListener(this)
        previewContainer?.setOnClickListener(this)
        // Rounds the preview corners by 5 dp.
        previewContainer?.setRadius(DensityUtils.dp2px(5).toInt())

        livePreview?.setControllerVisible(false)
        if(DeviceUtils.isLargeScreen()){
            livePreview?.setBackgroundResource(R.color.bz)
        }

        // Null if that view's background is not an AnimationDrawable; every later use of it is
        // null-safe.
        loadingAnimation = inflatedView?.findViewById<View>(R.id.bxp)?.background as? AnimationDrawable


        // 拖动后取消自动收起
        dragLayout?.setOnDragListener(object : DragViewLayout.OnDragListener {
            // Any drag state change is remembered for autoHideTask and permanently disables
            // auto-hide.
            override fun onDragStateChanged(state: Int) {
                renderMode = state
                cancelAutoHide()
            }
        })
        val realActionBar = rootView?.findViewById<View>(R.id.aGs)
        val animeActionBar = rootView?.findViewById<View>(R.id.aGt)
        // Uses the first action bar when it is visible, otherwise falls back to the second.
        val actionBar = (realActionBar?.takeIf { it.visibility == View.VISIBLE }) ?: animeActionBar
        dragLayout?.apply {
            // Posted so the action bar has been measured; before layout its height would read as
            // 0.
            post {
                setTopOffset(actionBar?.height ?: 0)
                val layoutParams = previewContainer?.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.topMargin = (actionBar?.height ?: 0)
            }
        }
        viewInflated = true
    }

    /**
     * Mode 1 keeps a 108 dp height and derives the width from the video's aspect (4:3 if unknown);
     * any other mode keeps a 119 dp width and derives the height (16:9 if unknown). At density 3,
     * a 1280x720 video in mode 1 gives h = 324 and w = 324 * 1280 / 720 = 576 px.
     */
    private fun applyPreviewLayout(mode: Int) {
        // Before the player has decoded a frame these are 0, which selects the fallback ratios
        // below.
        var width = player?.videoWidth ?: 0
        var height = player?.videoHeight ?: 0
        var w = 0
        var h = 0
        previewContainer?.apply {
            if (mode == 1) {
                //横屏
                h = DensityUtils.dp2px(108).toInt()
                w = (if (width > 0 && height > 0) h * (1.0f * width / height) else h * 4.0f / 3).toInt()
            } else {
                //竖屏
                w = DensityUtils.dp2px(119).toInt()
                h = (16.0f * w / 9).toInt()
                if (width > 0 && height > 0) {
                    h = (w * (height * 1.0f / width)).toInt()
                }

            }
            Logger.d("预览窗口宽高", (if (mode == 1) "横屏流" else "竖屏流") + "，宽度：" + w + "，高度：" + h)
            val layoutParams = layoutParams
            // Requests a new layout only when the size actually changes.
            if (layoutParams.width != w || layoutParams.height != h) {
                layoutParams.width = w
                layoutParams.height = h
                requestLayout()
            }
        }
    }

    private var streamEntity: StreamEntity? = null


    /**
     * A released delegate does nothing. Otherwise it takes audio focus, resumes the preview view
     * and replays the stream from a freshly refreshed URL.
     */
    override fun onShow() {
        super.onShow()
        if (released) return
        AudioFocusHelper.getInstance(activity).requestFocus(audioFocusListener)
        livePreview?.onResume()
        playCurrentStreamNow()
    }

    /**
     * Stops playback and hides the window; only the auto-hide timer is cancelled, and the drag
     * state is kept.
     */
    override fun onHide() {
        super.onHide()
        livePreview?.onPause()
        stopPlayback()
        updatePreviewVisibility(false)
        if (autoHideEnabled) {
            uiHandler.removeCallbacks(autoHideTask)
        }
    }

    /**
     * Locks dragging, cancels the pending handler work, gives up audio focus, hides and stops the
     * player, and drops the player reference. After this, player-dependent calls become no-ops.
     */
    override fun release(){
        released = true
        streamEntity = null
        dragLayout?.setDragLocked(true)
        uiHandler.removeMessages(MSG_PREPARED)
        uiHandler.removeMessages(MSG_RETRY)
        uiHandler.removeMessages(MSG_RETRY)
        uiHandler.removeCallbacks(showLoadingTask)
        uiHandler.removeCallbacks(playStreamTask)
        AudioFocusHelper.getInstance(activity).abandonFocus(audioFocusListener)
        updatePreviewVisibility(false)
        stopPlayback()
        detachPlayerListeners()
        player = null
    }

    /**
     * Cancelling a running exit animation fires its cancel listener, which also calls release.
     * Then the shared player reference is returned to the manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        exitAnimator?.cancel()
        release()
        VideoPlayerManager.getInstance().releaseRef()
        VideoPlayerManager.getInstance().stopIfUnused()
        VideoPlayerManager.getInstance().releaseIfUnused()
        playErrorCount = 0
        viewInflated = false
    }

    // 播放
    fun startPlayback() {
        Logger.d(TAG,"startPlay -->")
        // Starts only when the player exists, is not already playing and isPlayable allows it.
        if (player != null && !player!!.isPlaying && isPlayable()) {
            player?.startPlay()
        }
    }

    // 停止播放
    fun stopPlayback() {
        if (player != null && player!!.isPlaying) {
            player?.stopPlay()
            Logger.d(TAG,"stopPlay -->")
        }
    }

    /**
     * Refreshes the stream URL on every call, so a resume uses a current address. An empty URL
     * does nothing; otherwise it binds the player, attaches listeners, sets the source and
     * schedules the spinner for 1 s later.
     */
    private fun playCurrentStreamNow() {
        val entity = streamEntity ?: return
        entity.refreshStreamUrl()
        val playUrl = entity.streamUrl
        if (!TextUtils.isEmpty(playUrl)) {
            bindPlayerToPreview()
            attachPlayerListeners()
            setPlayerSource(playUrl)
            uiHandler.removeCallbacks(showLoadingTask)
            uiHandler.postDelayed(showLoadingTask,1000)
        }
    }

    /**
     * Scheduled 2 s after the stream address arrives. The entity's layoutMode sizes the window
     * before the first frame reveals the real orientation.
     */
    private val playStreamTask = Runnable {
        if (isDestroyed()) return@Runnable
        // 获取到拉流实体，开始预览视频
        streamEntity?.apply {
            applyPreviewLayout(layoutMode)
            playCurrentStreamNow()
        }
    }
    // 更新预览窗口可见性
    private fun updatePreviewVisibility(isVisible: Boolean) {
        // Stopping before starting makes the frame animation restart from its first frame even if
        // it was already running. Each time the window is shown, a show event with the room id is
        // reported.
        if (isVisible) {
            previewContainer?.visibility = View.VISIBLE
            livePreview?.visibility = View.VISIBLE
            previewImage?.visibility = View.GONE
            // 开始loading
            loadingAnimation?.stop()
            loadingAnimation?.start()
            mChatTab!!.guestUserInfo?.apply {
                StatisticsReporter.onEvent(context, "fx_im_chat_page_window_show", "", "", mapOf(Pair("rid", "$roomId")))
            }
        } else {
            previewContainer?.visibility = View.GONE
            loadingAnimation?.stop()
        }
    }

    /**
     * Hiding also removes a pending showLoadingTask, so a spinner scheduled for a slow start
     * cannot appear after the first frame.
     */
    private fun updateLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingView?.visibility = View.VISIBLE
            loadingView?.startLoading()
        } else {
            uiHandler.removeCallbacks(showLoadingTask)
            loadingView?.visibility = View.GONE
            loadingView?.stopLoading()
            if(DeviceUtils.isLargeScreen()){
                livePreview?.setBackgroundResource(R.color.gr)
            }
        }
    }

    private val playDelay = 5000

    /**
     * Allows 3 retries. For example, after three consecutive failures playErrorCount is 3 and a
     * fourth MSG_RETRY does nothing until a prepare resets the count. The URL is refreshed only
     * when it is empty; otherwise the same address is retried.
     */
    private fun onPlayError() {
        if (released) return
        Logger.e(TAG,"-----------------onPlayError: " + playErrorCount)
        streamEntity?.apply {
            if (playErrorCount < 3) {
                playErrorCount++
                var playUrl = streamUrl
                if (TextUtils.isEmpty(playUrl)) {
                    refreshStreamUrl()
                    playUrl = streamUrl
                }
                bindPlayerToPreview()
                attachPlayerListeners()
                setPlayerSource(playUrl)
            }
        }
    }

    /**
     * Wraps the path in a PlayerParam with playType 0 and hands it to the player.
     */
    private fun setPlayerSource(path: String) {
        val playerParam = PlayerParam().apply {
            this.path = path
            this.playType = 0
        }
        player?.playDataSource(playerParam)
        Logger.d(TAG,"setPlayerSource: $path")
    }

    /**
     * The same listener objects are attached before every new source, so all callbacks come back
     * to this delegate's handler.
     */
    private fun attachPlayerListeners() {
        player?.setOnFirstFrameRenderListener(renderedListener)
        player?.setOnPreparedListener(preparedListener)
        player?.setOnErrorListener(errorListener)
        player?.setOnCompletionListener(completionListener)
    }

    private fun detachPlayerListeners() {
        player?.setOnFirstFrameRenderListener(null)
        player?.setOnPreparedListener(null)
        player?.setOnErrorListener(null)
        player?.setOnCompletionListener(null)
    }

    /**
     * Picks the layout from the decoded size. When videoHeight exceeds videoWidth it uses mode 2
     * (fixed width); otherwise it uses mode 1 (fixed height). A 720x1280 stream therefore gets
     * mode 2: 119 dp wide with height w * 1280 / 720.
     */
    private val renderedListener = object : OnFirstFrameRenderListener {
        override fun onFirstFrameRender(errCode: Int) {
            Logger.d(TAG,"onRendered  --> ")
            if (viewInflated && player != null && streamEntity != null) {
                val width = player?.videoHeight ?: 0
                val height = player?.videoWidth ?: 0
                if (width > height) {
                    applyPreviewLayout(2)
                } else {
                    applyPreviewLayout(1)
                }
            }
            // Always sent, even when no resize happens, so the spinner is hidden once a frame is
            // shown.
            uiHandler.sendEmptyMessage(MSG_FIRST_FRAME)
        }

    }

    /**
     * Bound to the main looper. It holds the delegate weakly and drops every message once the
     * delegate is gone or destroyed.
     */
    inner class UIHandler (delegate:ImLivePreviewDelegate) : Handler(Looper.getMainLooper()) {

        private val delegateRef = WeakReference<ImLivePreviewDelegate?>(delegate)
        override fun handleMessage(msg: Message) {
            val delegate = delegateRef.get() ?: return
            if (delegate.isDestroyed()) {
                return
            }
            when (msg.what) {
                MSG_PREPARED -> delegate.onPlayerPrepared()
                MSG_RETRY -> {
                    delegate.onPlayError()
                }
                MSG_FIRST_FRAME -> {
                    delegate.updateLoading(false)
                }
                else -> super.handleMessage(msg)
            }
        }
    }


    /**
     * Resuming replays the stream from a refreshed URL rather than continuing the previous
     * session.
     */
    fun onPlayPauseChanged(isPause: Boolean) {
        if (isPause) {
            stopPlayback()
        } else {
            playCurrentStreamNow()
        }
    }

    /**
     * Losing audio focus pauses playback, and regaining it replays the stream.
     */
    private inner class AudioFocusListener(delegate: ImLivePreviewDelegate) : AudioFocusHelper.FocusListener() {
        private val delegateRef: WeakReference<ImLivePreviewDelegate?>?
        override fun onFocusChanged(hasFocus: Boolean) {
            Log.d(TAG, "onFocusChange: ${!hasFocus}")
            val delegate = delegateRef?.get()
            if (delegate != null) {
                delegate.onPlayPauseChanged(!hasFocus)
            }
        }

        init {
            delegateRef = WeakReference<ImLivePreviewDelegate?>(delegate)
        }
    }

    override fun onClick(v: View?) {
        // Tapping the container opens the peer's live room; the tap is ignored when the 1 s
        // throttle rejects it or there is no chat tab.
        if (v?.id == R.id.bxu) {
            if (!ClickThrottle.tryAcquireEvery1000ms() || mChatTab == null) return

            mChatTab!!.guestUserInfo?.apply {
                StatisticsReporter.onEvent(context, "fx_im_chat_page_window_show", "", "", mapOf(Pair("rid", "$roomId")))
            }
            try {
                mChatTab?.apply {
                    val kugouId: Long = peerKugouId
                    val userId = peerUserId
                    FALiveRoomRouter
                            .obtain()
                            .setFAKeySource(Source.FX_APP_IM_CHAT_PAGE)
                            .setIsNotShowFloatWindowExitRoom(true)
                            .setLiveRoomListEntity(RoomListEntityBuilder.build(kugouId, guestUserInfo!!.roomId.toLong(), "", "") as ILiveRoomListEntity)
                            .setLiveRoomType(LiveRoomType.MOBILE)
                            .setRefer(2414)
                            .enter(activity)
                }
            } catch (e: Exception) {
                Logger.d("MainFrameActivity", Log.getStackTraceString(e))
            } finally {
                // Runs whether routing succeeds or throws, so the preview never keeps playing
                // behind the opened room.
                release()
            }
        } else if (v?.id == R.id.bxn) {
            // The close button does not release directly; release runs when the exit animation
            // ends, is cancelled, or cannot start.
            playExitAnimation()
            mChatTab!!.guestUserInfo?.apply {
                StatisticsReporter.onEvent(context, "fx_im_chat_page_window_show", "", "", mapOf(Pair("rid", "$roomId")))
            }
        }
    }

    /**
     * The first array receives the target view's screen position and the second the preview
     * container's, each only when visible. If either is still all zeros or a view is missing, it
     * releases at once without animating.
     */
    private fun playExitAnimation() {
        // 获取终点坐标
        var targetX = IntArray(2)
        var targetY = IntArray(2)
        rootView?.findViewById<View>(R.id.mt).takeIf { it?.visibility == View.VISIBLE }?.apply {
            getLocationOnScreen(targetX)
        }
        previewContainer?.takeIf { it.visibility == View.VISIBLE }?.apply {
            getLocationOnScreen(targetY)
        }
        if (previewContainer == null || rootView?.findViewById<View>(R.id.mt) == null || !targetX.any { it > 0 } || !targetY.any { it > 0 }) {
            release()
            return
        }

        val targetView = rootView?.findViewById<View>(R.id.mt)
        val startView = previewContainer
        // The vertical offset between the two views' centres, applied as TRANSLATION_Y. For a
        // target at (1000,200) of size 80x80 and a container at (600,300) of size 357x634, this
        // gives 240 - 617 = -377.
        val toX = targetX[1] + targetView!!.height / 2 - (targetY[1] + startView!!.height / 2)
        // The horizontal offset between the centres, applied as TRANSLATION_X; with the same
        // example this gives 1040 - 778 = 262.
        val toY = targetX[0] + targetView.width / 2 - (targetY[0] + startView.width / 2)
        // Shrinks the window to half the target's size; max(..., 1) avoids dividing by a
        // zero-sized window. In the example scaleX = 40 / 357, which is about 0.11.
        val scaleX = (targetView.width * 0.5f / max(startView.width, 1))
        val scaleY = (targetView.height * 0.5f / max(startView.height, 1))
        val holder1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scaleX)
        val holder2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scaleY)
        val holder3 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, toX.toFloat())
        val holder4 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, toY.toFloat())
        val holder5 = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f)
        // Scales, moves and fades to alpha 0 over 500 ms with acceleration.
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(startView, holder1, holder2, holder4, holder3, holder5).apply {
            duration = 500
            interpolator = AccelerateInterpolator()
        }
        val listener = AnimatorCallbacks()
        // Both the end and the cancel path release the preview, so any finished or interrupted
        // animation leaves nothing playing.
        listener.setOnEndListener {
            release()
        }
        listener.setOnCancelListener {
            release()
        }
        exitAnimator?.addListener(listener)
        exitAnimator!!.start()
    }

    /**
     * A no-op once auto-hide is already off. Otherwise it removes the pending task and forgets the
     * stored exit animator.
     */
    private fun cancelAutoHide() {
        if (!autoHideEnabled) return
        uiHandler.removeCallbacks(autoHideTask)
        exitAnimator = null
        autoHideEnabled = false
    }

    /**
     * Armed 10 s after each prepare. It hides the window only while auto-hide is still enabled and
     * the last drag state is 0.
     */
    private val autoHideTask = Runnable {
        if (autoHideEnabled && renderMode == 0) {
            playExitAnimation()
        }
    }

    private var targetKugouId: Long = 0
    private var targetRoomId = 0
    private var targetLiveStatus = 0
    private var targetNickname: String? = null
    private var targetUserLogo: String? = null


    /**
     * Copies the target peer's values from the arguments; missing keys give Bundle's defaults of 0
     * or null.
     */
    fun readTargetArguments(bundle: Bundle) {
        targetKugouId = bundle.getLong("target_kugouid")
        targetRoomId = bundle.getInt("key_target_roomid")
        targetLiveStatus = bundle.getInt("key_target_live_status")
        targetNickname = bundle.getString("target_nickname")
        targetUserLogo = bundle.getString("target_userlogo")

    }

    companion object {
        private const val TAG = "LivePreviewDelegate"
        /**
         * Delay for both the completion retry and the error retry.
         */
        private const val RETRY_DELAY_MS = 5000L

        // 播放器准备完成
        private const val MSG_PREPARED = 0
        // 播放出错重试
        private const val MSG_RETRY = 1
        // 首帧渲染完成
        private const val MSG_FIRST_FRAME = 2
    }

}
