/*
 * Builds a digital-collection play screen from the DigitalCollectionPlayEntity passed in the
 * intent under "key_play_info" and routes the screen's player messages. onCreate chooses a layout
 * by contentType: 4 pairs a DynamicsVideoControls bar with a DigitalCollectionPlayerDelegate, 3
 * pairs that bar with an NftAudioPlayView, and any other value shows only a
 * DigitalCollectionPlayCoverView. Each created part gets the same MessageHandler and is registered
 * on PlayView as a delegate module. Messages from those parts arrive at handlePlayMessage, which
 * drives the controls, players and loading view before passing every message on to PlayView. Types
 * 3 and 4 mute the live room with RoomSilentEvent(1), and unmuteRoom posts RoomSilentEvent(0).
 */
package com.zaltatro.fanxing.allinone.watch.nft.collection

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.zaltatro.allinone.watch.dynamic.card.DynamicsVideoControls
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionPlayCoverView
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionPlayerDelegate
import com.zaltatro.fanxing.allinone.watch.nft.NftAudioPlayView
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionPlayEntity
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent
import java.lang.ref.WeakReference

/**
 * 数字藏品打开、播放控制等 Presenter 类
 */
class DigitalCollectionPlayPresenter(
    activity: Activity,
    iViewForDcOne: PlayView
) {

    /**
     * Created for contentType 3 and 4 only, and receives the pause, start and progress messages 0
     * to 2.
     */
    private var dynamicPlayer: DynamicsVideoControls? = null

    /**
     * Set only for contentType 4, so it and replayPlayer are never both non-null.
     */
    private var liveRoomPlayer: DigitalCollectionPlayerDelegate? = null

    /**
     * Set only for contentType 3.
     */
    private var replayPlayer: NftAudioPlayView? = null

    //加载view
    private var loadingView: FACommonLoadingView? = null

    //默认封面样式的View
    private var defaultPlayer: DigitalCollectionPlayCoverView? = null

    private val activity: Activity = activity
    private val playView: PlayView = iViewForDcOne

    /**
     * Built at construction so the same callback exists before onCreate hands it to every player
     * part.
     */
    private val messageHandler = MessageHandler(this)

    fun onCreate(bundle: Bundle?) {
        // When the extra is missing, the code returns before setContentView, so no player, top bar
        // or mute event is created.
        val entity = activity.intent?.getParcelableExtra<DigitalCollectionPlayEntity>("key_play_info")
        if (entity == null) {
            FxToast.showMessage(activity, "数据已失效", 1, 1)
            activity.finish()
            return
        }

        val containerLayout = ContainerLayout(activity)
        containerLayout.attachToActivity(activity)
        containerLayout.fitsSystemWindows = true

        // Must run before setupTopBar and the findViewById calls below, which look up views in
        // this layout.
        activity.setContentView(ResourceIds.LayoutIds.activity_digital_collection_play)

        setupTopBar()

        // Only contentType 4 and 3 post the mute event; the cover style leaves room sound
        // untouched.
        if (entity.contentType == 4) {
            //视频播放
            dynamicPlayer = DynamicsVideoControls(activity, messageHandler)
            val dynamicPlayView = activity.findViewById<View>(ResourceIds.IdRes.dynamic_player_container)
            dynamicPlayer?.bindView(dynamicPlayView)
            dynamicPlayer?.prepare()

            liveRoomPlayer = DigitalCollectionPlayerDelegate(activity, messageHandler)
            val liveRoomPlayView = activity.findViewById<View>(ResourceIds.IdRes.content_player_container)
            liveRoomPlayer?.bindView(liveRoomPlayView)

            this.playView.addDelegateModule(dynamicPlayer)
            this.playView.addDelegateModule(liveRoomPlayer)

            // 静音直播间
            EventBus2.getDefault().post(RoomSilentEvent(1))

        } else if (entity.contentType == 3) {
            //音频播放
            dynamicPlayer = DynamicsVideoControls(activity, messageHandler)
            val dynamicPlayView = activity.findViewById<View>(ResourceIds.IdRes.dynamic_player_container)
            dynamicPlayer?.bindView(dynamicPlayView)
            dynamicPlayer?.prepare()

            replayPlayer = NftAudioPlayView(activity, messageHandler)
            val liveRoomPlayView = activity.findViewById<View>(ResourceIds.IdRes.content_player_container)
            replayPlayer?.bindView(liveRoomPlayView)

            this.playView.addDelegateModule(dynamicPlayer)
            this.playView.addDelegateModule(replayPlayer)

            // 静音直播间
            EventBus2.getDefault().post(RoomSilentEvent(1))
        } else {
            //默认样式
            defaultPlayer = DigitalCollectionPlayCoverView(activity, messageHandler)
            val defaultPlayView = activity.findViewById<View>(ResourceIds.IdRes.content_player_container)
            defaultPlayer?.bindView(defaultPlayView)

            this.playView.addDelegateModule(defaultPlayer)

        }
    }

    private fun setupTopBar() {
        //加载UI
        loadingView = activity.findViewById<FACommonLoadingView>(ResourceIds.IdRes.loading_view)
        loadingView?.setLoadingRes(353037321)

        val backView = activity.findViewById<View>(ResourceIds.IdRes.back_view)
        backView?.setOnClickListener {
            activity.finish()
        }

        //设置视频播放的返回时，topMargin值
        var layoutParams = backView?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {

            var statusBarHeight = DisplayUtils.getStatusBarHeight(activity)
            if (statusBarHeight <= 0) {
                statusBarHeight = DisplayUtils.dip2px(activity, 35f)
            }

            layoutParams.topMargin = statusBarHeight
            // Assigning the params back makes the view apply the changed margin.
            backView.layoutParams = layoutParams
        }

    }


    /**
     * 恢复直播间的声音
     */
    fun unmuteRoom() {
        EventBus2.getDefault().post(RoomSilentEvent(0))
    }

    /**
     * Does nothing when the layout has no loading view or it is already hidden.
     */
    private fun hideLoading() {
        if (loadingView != null && loadingView?.visibility == View.VISIBLE) {
            loadingView?.visibility = View.GONE
        }
    }

    /**
     * Does nothing when the layout has no loading view or it is already visible.
     */
    private fun showLoading() {
        if (loadingView != null && loadingView?.visibility != View.VISIBLE) {
            loadingView?.visibility = View.VISIBLE
        }
    }

    /**
     * Codes 0 to 7 each trigger a local action and unknown codes trigger none, but the returned
     * value always comes from PlayView.handleMessage.
     */
    private fun handlePlayMessage(message: Message): Boolean {
        when (message.what) {
            0 -> {
                dynamicPlayer?.onPlayPaused()
            }
            1 -> {
                dynamicPlayer?.onPlayStarted()
            }
            2 -> {
                // arg1 and arg2 are passed to updateProgress unchanged, in that order.
                dynamicPlayer?.updateProgress(message.arg1, message.arg2)
            }
            // Only one of the two players exists for a given content type, so a toggle or seek
            // reaches just that one; the cover style ignores both.
            3 -> {
                // 点击状态切换
                liveRoomPlayer?.togglePlayback()
                replayPlayer?.togglePlay()
            }
            4 -> {
                // 移动进度
                liveRoomPlayer?.seekToFraction(message.obj as Float)
                replayPlayer?.seekToFraction(message.obj as Float)
            }
            5 -> {
                //展示加载框
                showLoading()
            }
            6 -> {
                //隐藏加载框
                hideLoading()
            }
            7 -> {
                //隐藏加载框、弹Toast
                hideLoading()
                // The failure toast names a network problem only when the network is reported
                // unavailable, otherwise a generic load failure.
                if (AppFacade.isNetworkAvailable()) {
                    FxToast.showToast(
                        activity,
                        ResourceIds.StringRes.load_failed_tip
                    )
                } else {
                    FxToast.showToast(
                        activity,
                        ResourceIds.StringRes.network_unavailable_tip
                    )
                }
            }
        }

        // Forwarded even after a local action so PlayView's delegate modules also see every
        // message.
        return playView.handleMessage(message)
    }


    private class MessageHandler(digitalPlayPresenter: DigitalCollectionPlayPresenter): Handler.Callback {
        /**
         * A weak reference lets the presenter be collected while player parts still hold this
         * callback.
         */
        private val presenterHardRef = WeakReference(digitalPlayPresenter)
        override fun handleMessage(msg: Message?): Boolean {
            val presenter = presenterHardRef.get()
            // After the presenter is gone, or for a null message, the message is reported as
            // unhandled.
            if (presenter != null && msg != null) {
                return presenter.handlePlayMessage(msg)
            }
            return false
        }

    }

    companion object

}
