/*
 * Shows a game race banner just below the live room's video area and keeps its content and
 * position current. On view creation it subscribes to socket messages for the current room and
 * builds the banner once, placing it inside the banner container. fetchRaceRank shows and fills
 * the banner when the server entity allows it, while rank socket messages push updates onto the UI
 * thread. Positioning uses the video view's window position and height, and waits for a room-swipe
 * to be cancelled when the scroll helper is active. Pausing unsubscribes the room and hides and
 * resets the banner; hidden state, room switching and background state toggle visibility.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.banner

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceProtocolManager
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.banner2.RaceBannerView
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRoomRaceRankMsg
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.VideoSizeEvent
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper as FALiveRoomScrollHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder
import com.zaltatro.fanxing.enterproxy.Source
import com.zaltatro.fanxing.router.FALiveRoomRouter

class GameRaceBannerDelegate(activity: Activity, contextHolder: BaseContextHolder, mediaContext: MediaContext) :
    LiveRoomMediaBase(activity, mediaContext), SocketMessageListener {
    private var videoView: View? = null
    private var bannerContainer: ViewGroup? = null
    private var bannerView: RaceBannerView? = null
    /**
     * Room ID currently subscribed to the socket; 0 means none, so onPause only unsubscribes when
     * it is positive.
     */
    private var subscribedRoomId: Long = 0
    override fun onRoomIdChanged(roomId: Long) {
        super.onRoomIdChanged(roomId)
        // Recorded before subscribing so onPause unsubscribes exactly the ID used here.
        subscribedRoomId = roomId
        SocketManager.subscribe(roomId, this)
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        onRoomIdChanged(LiveRoomConfig.getRoomId().toLong())
        initBanner()
    }

    /**
     * Set only when initBanner runs to the end, so an early return or exception lets a later call
     * try again.
     */
    private var isInited = false
    fun initBanner() {
        if (isInited) {
            return
        }
        try {
            // The video view is the anchor for the banner's top margin; without it initialisation
            // stops and isInited stays false.
            videoView = getMediaContext()?.mediaHolder?.mediaView?.videoView
            if (videoView == null) {
                return
            }
            bannerContainer = rootView?.findViewById(R.id.game_race_banner_container)
            bannerView = RaceBannerView(getContext()).apply {
                listener = (object : RaceBannerView.OnMemberClickListener {
                    override fun onMemberClick(member: GameRaceProtocolManager.Member) {
                        if (member == null) {
                            return
                        }
                        // Members flagged isEnterRoom jump to their room; all others open the user
                        // info card for their kugouId.
                        if (member.isEnterRoom()) {
                            enterMemberRoom(member)
                        } else {
                            FanxingAppFacade.showUserInfoByKugouId(
                                this@apply.context,
                                member.kugouId,
                                2,
                                false
                            )
                        }
                    }
                })
                // Registers the banner with the host's sliding-ignored views, only when the host
                // is a BaseUIActivity.
                if (hostActivity is BaseUIActivity) {
                    (hostActivity as BaseUIActivity).addSlidingIgnoredView(this)
                }
                bannerContainer?.run {
                    // Clearing first leaves this banner as the container's only child.
                    removeAllViews()
                    addView(
                        this@apply,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }

            // The banner starts hidden and empty; it is shown by a successful fetchRaceRank,
            // onHiddenChanged(false) or the end of a room switch.
            hideAndResetBanner()
            updateBannerPosition()
        } catch (e: Exception) {
            // Any failure leaves isInited false.
            return
        }
        isInited = true
    }


    private fun enterMemberRoom(member: GameRaceProtocolManager.Member?) {
        if (isDetachedFromActivity() || member == null || !member.isEnterRoom()) {
            return
        }
        val roomId = member.roomId
        val nickName = member.nickName
        val currentRoomId = LiveRoomConfig.getRoomId().toLong()
        val currentKugouId = LiveRoomConfig.getStarKugouId()
        val currentRoomType = LiveRoomConfig.getLiveRoomType()
        val currentNickName = LiveRoomConfig.getStarNickName()
        // Tapping a member whose room is the current one only shows a toast with the nickname.
        if (roomId == currentRoomId) {
            FxToast.show(context, "$nickName")
            return
        }
        // The current room's ID, star kugouId, type and nickname are read before finishing and
        // passed to the router as the last-room fields.
        activity.finish()
        FALiveRoomRouter.obtain()
            .setFAKeySource(Source.FX_APP_ROOM_GAME_RACE_MEMBER)
            .setLiveRoomListEntity(RoomListEntityBuilder.build(0L, roomId, "", nickName))
            .setLastRoomId(currentRoomId)
            .setLastRoomKugouId(currentKugouId)
            .setLastRoomType(currentRoomType)
            .setLastRoomNickName(currentNickName)
            .enter(activity)
    }

    fun fetchRaceRank() {
        GameRaceProtocolManager.requestRoomRace(object : NetworkCallback<GameRaceProtocolManager.RoomRaceEntity>() {
            override fun onSuccess(data: GameRaceProtocolManager.RoomRaceEntity?) {
                handleRaceEntity(data)
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
            }

            fun handleRaceEntity(entity: GameRaceProtocolManager.RoomRaceEntity?) {
                if (isDetachedFromActivity()) {
                    return
                }
                // A null or non-showable entity goes to onFail, which does nothing, so the banner
                // keeps whatever visibility it had.
                if (entity == null || !entity.isCanShowBanner()) {
                    onFail(-1, "")
                    return
                }
                // Position is set before the banner becomes visible and gets its data.
                updateBannerPosition()
                setBannerVisible(true)
                bannerView?.bindRoomRace(entity)
            }

            override fun onNetworkError() {
            }
        })
    }

    /**
     * 设置banner位置
     */
    fun updateBannerPosition() {
        // While the helper is active, layout is deferred: the listener waits for
        // onCancelSwitchRoom with isScrolling false, removes itself and lays out once.
        val helper = FALiveRoomScrollHelper.getInstance()
        if (helper.isActive()) {
            FALiveRoomScrollHelper.getInstance().addScrollListener(object : FALiveRoomScrollHelper.ScrollListener() {
                override fun onCancelSwitchRoom(isScrolling: Boolean) {
                    super.onCancelSwitchRoom(isScrolling)
                    if (isScrolling) {
                        return
                    }
                    FALiveRoomScrollHelper.getInstance().removeScrollListener(this)
                    layoutBanner()
                }
            })
        } else {
            layoutBanner()
        }
    }

    /**
     * 把banner的位置放在视频区域下面
     */
    fun layoutBanner() {
        try {
            if (isBannerBlocked()) {
                return
            }
            if (videoView == null) {
                return
            }
            // Window Y of the video view's top edge and its height; both stay 0 if the view is
            // gone.
            var videoLocation = 0
            var videoHeight = 0
            videoView?.run {
                val location = IntArray(2)
                this.getLocationInWindow(location)
                videoLocation = location[1]
                videoHeight = this.height
            }

            //视频位置无效或视频高度等于屏幕高度时用默认视频位置和高度
            if ((videoLocation <= 0 && videoHeight <= 0) || videoHeight == DisplayUtils.getScreenHeight(
                    hostActivity
                )
            ) {
                videoLocation = (activity.resources.getDimension(R.dimen.video_top_offset).toInt()
                        + DisplayUtils.dip2px(activity, 10f)
                        + DisplayUtils.getStatusBarHeight(activity))
                videoHeight = DensityUtils.dp2px(203).toInt()
            }
            // Banner top margin equals video top plus video height; for example top 300px and
            // height 600px put the banner at 900px.
            bannerView?.run {
                // When the banner's layout params are not margin params, its position is left
                // unchanged.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, videoLocation + videoHeight, 0, 0)
                    requestLayout()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A video size change repositions the banner unless the room is detached or in the background.
     */
    fun onEventMainThread(event: VideoSizeEvent?) {
        if (isBannerBlocked()) {
            return
        }
        updateBannerPosition()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the room hides the banner; showing it makes the banner visible and recalculates
        // its position.
        setBannerVisible(!hidden)
        if (!hidden) {
            updateBannerPosition()
        }
    }

    override fun onPause() {
        super.onPause()
        if (subscribedRoomId > 0) {
            SocketManager.unsubscribe(subscribedRoomId, this)
        }
        subscribedRoomId = 0
        // Resetting clears the banner content as well as hiding it, so a later display needs new
        // data.
        hideAndResetBanner()
    }

    override fun onRelease() {
    }

    /**
     * Visibility is applied to the container, not to the banner view.
     */
    fun hideAndResetBanner() {
        setBannerVisible(false)
        bannerView?.reset()
    }

    /**
     * 重新获取擂主榜单
     */
    fun reloadRaceRank() {
        fetchRaceRank()
    }

    /**
     * 擂主重置
     */
    fun onRaceReset() {
        hideAndResetBanner()
    }


    /**
     * 切换房间
     */
    fun onRoomSwitched(started: Boolean, index: Int) {
        if (isBannerBlocked()) {
            return
        }
        setBannerVisible(!started)
    }

    /**
     * 是否显示Banner
     *
     * @param visible
     */
    fun setBannerVisible(visible: Boolean) {
        bannerContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Blocked while detached from the activity or while the live room is in the background.
     */
    fun isBannerBlocked(): Boolean {
        return isDetachedFromActivity() || LiveRoomConfig.isBackground()
    }

    override fun onSocketMessage(socketMessage: SocketMessage?) {
        // Messages are dropped when game race is disabled in LiveRoomConfig.
        if (isDetachedFromActivity() || socketMessage == null || !LiveRoomConfig.isGameRaceEnabled()) {
            return
        }
        // 游戏擂台榜单消息
        if (socketMessage.cmd == 302709) {
            handleRankMessage(socketMessage)
        }
    }

    private fun handleRankMessage(socketMessage: SocketMessage) {
        if (isDetachedFromActivity()) {
            return
        }
        var entity: GameRoomRaceRankMsg? = null
        val payload = socketMessage.payload
        // A payload that is already a GameRoomRaceRankMsg is used directly; otherwise non-empty
        // content is parsed as JSON; with neither, nothing is updated.
        if (payload is GameRoomRaceRankMsg) {
            entity = payload
        } else if (!TextUtils.isEmpty(socketMessage.content)) {
            entity = JsonHelper.fromJson(
                socketMessage.content,
                GameRoomRaceRankMsg::class.java
            )
        }
        entity?.let {
            // runOnUiThread makes the banner update run on the main thread whatever thread
            // delivered the message.
            activity.runOnUiThread { bannerView?.onRankUpdate(it) }
        }
    }
}
