/*
 * Shows a live-room dialog for one digital collection that belongs to the current star, and lets
 * the viewer receive it. loadCollection checks the star and collection ids, opens the dialog and
 * requests the detail. applyDetail then fills the title and media (image, looping audio or looping
 * video), and shows either the owned state or the stock count. bindBuyButton wires the action
 * button: when the star is not followed it follows first and then orders, otherwise it orders at
 * once. A placed order switches to the owned state and reloads the detail, while a failed one
 * offers the market link. The id, content type, play flag, request handles, cover player and one
 * shared AnimatorSet are shared state; resetState clears them on hide and on host destroy, and
 * stopAnimations swaps the set before each entrance or exit animation.
 */
package com.zaltatro.fanxing.allinone.watch.nft

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSongPlayController
import com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.VideoCoverListener
import com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.VideoCoverPlayer
import com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.VideoCoverSource
import com.zaltatro.fanxing.allinone.watch.nft.page.NftStatistics
import com.zaltatro.fanxing.allinone.watch.nft.view.ShrinkDialog
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils
import java.lang.ref.WeakReference

/**
 * Delegate owned by a live-room host; the hide, resume and destroy callbacks below drive cleanup,
 * and isHostInvalid guards every network reply before it touches views.
 */
class NewYearCollectionPanel(activity: Activity, liveRoom: MediaContext) : LiveRoomDelegate(activity, liveRoom) {

    /**
     * Each handle holds at most one request of its kind in flight. The matching cancel helper
     * cancels it and sets it to null, and resetState cancels all three.
     */
    private var infoRequest: NetRequestHandle<*>? = null
    private var detailRequest: NetRequestHandle<*>? = null
    private var orderRequest: NetRequestHandle<*>? = null
    /**
     * Created on the first video content and then reused: later videos call reset() on it, and
     * releaseVideoCover releases it without clearing the field.
     */
    private var coverPlayer: VideoCoverPlayer? = null
    /**
     * Built once by createAudioAnimator and then only cancelled and restarted.
     */
    private var audioAnimator: ValueAnimator? = null
    /**
     * Cached by inflateView, so the layout is inflated once and the view fields and close listener
     * are bound once.
     */
    private var rootView: View? = null
    private var dialogContent: View? = null
    private var titleView: TextView? = null
    private var actionLayout: ConstraintLayout? = null
    private var actionText: TextView? = null
    private var countText: TextView? = null
    private var closeButton: ImageView? = null
    private var videoContainer: RoundRelativeLayout? = null
    private var videoView: VideoView? = null
    private var coverImage: RoundedImageView? = null
    private var lockMask: View? = null
    private var musicToggle: ImageView? = null
    private var musicTimeText: TextView? = null
    private var musicIcon: ImageView? = null
    private var linkText: TextView? = null

    /**
     * -1 means no collection; a positive value means one is loaded. Only requestDetail sets a real
     * id, and stateListener reads it after animateClose.
     */
    var collectionId: Long = -1L
        private set
    /**
     * The content type of the last applied detail, or -1. getPlayingState and applyPlayState use
     * it to choose between the audio controller (3) and the cover player (4).
     */
    private var contentType: Int = -1
    /**
     * The star's id from getCurrentUserId, kept at -1 whenever that id is not positive.
     */
    private var userId: Long = -1L
    /**
     * Tracks whether audio content (type 3) is playing. For video the player's own isPlaying is
     * read instead, and resetState restores this flag to true.
     */
    private var musicPlaying = true

    /**
     * animateClose calls show on this with collectionId once the dismiss animation ends.
     */
    var stateListener: NewYearGiftDialog? = null

    /**
     * A var because stopAnimations replaces it with a fresh set.
     */
    private var animatorSet = AnimatorSet()

    /**
     * Reports the close event only while a positive collection id is loaded, then plays
     * animateOut, whose end listener dismisses the dialog.
     */
    private class CloseClickListener(private val view: View, private val panel: NewYearCollectionPanel) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentId = panel.collectionId
            if (currentId > 0L) {
                StatisticsReporter.onEvent(
                    view.context,
                    "fx_virtual_goods_User_window_close_click",
                    currentId.toString(),
                    NftStatistics.buildStatParams()
                )
            }
            panel.animateOut()
        }
    }

    override fun createContentView(): View {
        return inflateView()
    }

    /**
     * Returns the cached root when present, so a second call never re-inflates or rebinds.
     */
    private fun inflateView(): View {
        var view = rootView
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.fa_nft_ny_collection_dialog, null)
            rootView = view
            dialogContent = view.findViewById(R.id.fa_nft_ny_content)
            titleView = view.findViewById<TextView?>(R.id.fa_nft_ny_title)
            actionLayout = view.findViewById<ConstraintLayout?>(R.id.fa_nft_ny_action_layout)
            actionText = view.findViewById<TextView?>(R.id.fa_nft_ny_action_text)
            countText = view.findViewById<TextView?>(R.id.fa_nft_ny_count_text)
            closeButton = view.findViewById<ImageView?>(R.id.fa_nft_ny_close)
            videoContainer = view.findViewById(R.id.fa_nft_ny_video_container)
            videoView = view.findViewById(R.id.fa_nft_ny_video_view)
            coverImage = view.findViewById(R.id.fa_nft_ny_cover)
            lockMask = view.findViewById(R.id.fa_nft_ny_lock_mask)
            musicToggle = view.findViewById(R.id.fa_nft_ny_music_toggle)
            musicTimeText = view.findViewById(R.id.fa_nft_ny_music_time)
            musicIcon = view.findViewById(R.id.fa_nft_ny_music_icon)
            linkText = view.findViewById(R.id.fa_nft_ny_link)
            // Attached only on the first inflation, so repeated calls never stack listeners.
            closeButton?.setOnClickListener(CloseClickListener(view, this@NewYearCollectionPanel))
        }
        return view
    }

    /**
     * Touches outside always cancel the dialog. The outside flag only decides whether the window
     * background becomes transparent, and focus only decides whether the dim stays.
     */
    override fun buildDialog(view: View, width: Int, height: Int, gravity: Int, focus: Boolean, outside: Boolean, animStyle: Int): Dialog {
        val dialog = ShrinkDialog(activity, animStyle)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        val window = dialog.window
        if (window != null) {
            val attrs = window.attributes
            if (!focus) {
                // Clears only the FLAG_DIM_BEHIND bit and keeps every other flag in place.
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            }
            attrs.gravity = gravity
            attrs.width = width
            attrs.height = height
            window.attributes = attrs
            if (outside) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return dialog
    }

    /**
     * The entrance animation starts before the show event is reported. The event is sent only if a
     * positive collection id is already set at this point.
     */
    override fun onShowing() {
        super.onShowing()
        animateIn()
        if (collectionId > 0L) {
            StatisticsReporter.onEvent(
                context,
                "fx_virtual_goods_User_window_show",
                collectionId.toString(),
                NftStatistics.buildStatParams()
            )
        }
    }

    /**
     * resetState runs first, so requests are cancelled and audio and video are released before the
     * base class hides. The room is then unsilenced in case the toggle had muted it.
     */
    override fun onHiding() {
        resetState()
        stopAnimations()
        super.onHiding()
        postRoomSilent(false)
    }

    /**
     * getPlayingState is false only for audio with musicPlaying off or for video whose player is
     * not playing. In those cases playback is turned back on and the room unsilenced; with no
     * media (null) nothing happens.
     */
    override fun onResume() {
        super.onResume()
        if (getPlayingState() == false) {
            applyPlayState(playing = true)
            postRoomSilent(false)
        }
    }

    /**
     * Same cleanup as onHiding, but the room-silence event is not posted.
     */
    override fun onHostDestroy() {
        resetState()
        stopAnimations()
        super.onHostDestroy()
    }

    /**
     * userId is left as it is; only the collection, the content type, the play flag, the requests
     * and the media are reset.
     */
    private fun resetState() {
        collectionId = -1L
        contentType = -1
        musicPlaying = true
        cancelInfoRequest()
        cancelDetailRequest()
        cancelOrderRequest()
        releaseMusic()
        releaseVideoCover()
    }

    /**
     * The argument is only checked for null. The dialog is built once at full screen size,
     * centred, and reused on every later call.
     */
    private fun showDialog(collectionId: Long?) {
        if (collectionId == null) return
        if (dialog == null) {
            if (rootView == null) {
                rootView = inflateView()
            }
            val screenWidth = DisplayUtils.getScreenWidth(context)
            val screenHeight = DisplayUtils.getScreenHeight(context)
            rootView?.let {
                dialog = createDialog(
                    screenWidth,
                    screenHeight,
                    Gravity.CENTER,
                    true,
                    true,
                    R.style.fa_nft_ny_dialog
                )
                (dialog as? ShrinkDialog)?.shrink(dialogContent, 0, 0)
            }
        }
        dialog?.show()
    }

    /**
     * Official-channel rooms take the star id from OfficialChannelManager, other rooms from
     * LiveRoomConfig; loadCollection and applyDetail both compare against this value.
     */
    private fun getCurrentUserId(): Long {
        return if (LiveRoomConfig.isOfficialChannel()) {
            OfficialChannelManager.getStarKugouId()
        } else {
            LiveRoomConfig.getStarKugouId()
        }
    }

    /**
     * The id and type are cleared first, so a rejected call (null, zero or negative id, or no
     * star) leaves no stale collection. For example, loadCollection(0) returns with collectionId
     * at -1 and no dialog.
     */
    fun loadCollection(collectionId: Long?) {
        this.collectionId = -1L
        contentType = -1
        if (collectionId == null || collectionId <= 0L) return
        userId = getCurrentUserId()
        if (userId <= 0L) {
            userId = -1L
            return
        }
        showDialog(collectionId)
        requestDetail(userId, collectionId)
    }

    private fun cancelInfoRequest() {
        infoRequest?.cancel()
        infoRequest = null
    }

    /**
     * Stores the collection id before the request goes out and cancels any earlier detail request,
     * so only the latest reply reaches applyDetail.
     */
    private fun requestDetail(userId: Long?, collectionId: Long?) {
        if (userId == null || collectionId == null) return
        this@NewYearCollectionPanel.collectionId = collectionId
        cancelDetailRequest()
        detailRequest = NewYearCollectionManager.fetchProductDetail(
            userId,
            collectionId,
            object : NetworkCallbacks.NetworkCallback<NewYearCollectionManager.DetailRespEntity>() {
                override fun onSuccess(resp: BaseResponse?) {
                    onDetailLoaded(resp as NewYearCollectionManager.DetailRespEntity?)
                }

                // Failed and network-error replies change nothing, so the panel keeps whatever it
                // already shows.
                override fun onFail(errorCode: Int?, errorMessage: String?) {}

                override fun onNetworkError() {}

                // bindBuyButton runs even when applyDetail returned early for a null or
                // foreign-star response. It uses the userId and collectionId captured by this
                // request, not the current fields.
                fun onDetailLoaded(response: NewYearCollectionManager.DetailRespEntity?) {
                    if (isHostInvalid()) return
                    applyDetail(response)
                    bindBuyButton(
                        userId = userId,
                        starName = response?.starNickName,
                        collectionId = collectionId,
                        priceFans = response?.fansPrice,
                        pricePasser = response?.passersPrice,
                        hasPossess = response?.hasPossess
                    )
                }
            }
        )
    }

    private fun cancelDetailRequest() {
        detailRequest?.cancel()
        detailRequest = null
    }

    private fun cancelOrderRequest() {
        orderRequest?.cancel()
        orderRequest = null
    }

    /**
     * The normal background is always restored. When the collection is already owned no order
     * listener is set, so the close listener from showOwnedState, set earlier in applyDetail,
     * stays in place.
     */
    private fun bindBuyButton(
        userId: Long?,
        starName: String?,
        collectionId: Long?,
        priceFans: Long?,
        pricePasser: Long?,
        hasPossess: Boolean?
    ) {
        val drawableNormal = DrawableCache.get(activity).getDrawable("fa_nft_ny_btn_receive_normal")
        drawableNormal?.let {
            actionLayout?.background = it
        }
        if (hasPossess == true) return
        actionLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Drops rapid repeat taps before any login check or order.
                if (!ClickThrottle.isClickAllowed()) return
                // The login redirect applies only in the main process; elsewhere the order flow
                // goes on without this check.
                if (ProcessUtils.isMainProcess() && !UserSession.isLoggedIn()) {
                    FanxingAppFacade.startLogin(context)
                    return
                }
                if (userId == null || collectionId == null) return
                // Not followed: report type 2, follow the star, and order only if the follow
                // succeeds. Followed: report type 1 and order at once.
                val isOpen = isCollectionOpen()
                if (!isOpen) {
                    reportGetClick(collectionId, clickable = false)
                    startFollow(object : FollowHelper.FollowCallback {
                        override fun onFail(errorCode: Int, errorMsg: String?) {}

                        override fun onSuccess() {
                            val currentUserId = UserSession.getKugouId()
                            // the star is followed now, so the fans price applies
                            val price = selectPrice(true, priceFans, pricePasser)
                            placeOrder(
                                userId = userId,
                                starName = starName,
                                currentUserId = currentUserId,
                                collectionId = collectionId,
                                priceFen = price
                            )
                        }
                    })
                } else {
                    reportGetClick(collectionId, clickable = true)
                    val currentUserId = UserSession.getKugouId()
                    // The fans price is used here as well, since this branch runs only when the
                    // star is already followed.
                    val price = selectPrice(true, priceFans, pricePasser)
                    placeOrder(
                        userId = userId,
                        starName = starName,
                        currentUserId = currentUserId,
                        collectionId = collectionId,
                        priceFen = price
                    )
                }
            }
        })
    }

    /**
     * clickable true sends "1" and false sends "2" alongside the collection id.
     */
    private fun reportGetClick(collectionId: Long, clickable: Boolean) {
        val typeValue = if (clickable) 1 else 2
        StatisticsReporter.onEvent(
            context,
            "fx_virtual_goods_User_window_get_click",
            collectionId.toString(),
            typeValue.toString(),
            NftStatistics.buildStatParams()
        )
    }

    /**
     * Does nothing unless all four ids and the price are non-null. Any earlier order request is
     * cancelled, so only one order is in flight. The same price is passed in both price positions.
     */
    private fun placeOrder(
        userId: Long?,
        starName: String?,
        currentUserId: Long?,
        collectionId: Long?,
        priceFen: Long?
    ) {
        if (userId == null || currentUserId == null || collectionId == null || priceFen == null) return
        cancelOrderRequest()
        orderRequest = NewYearCollectionManager.createOrder(
            userId,
            currentUserId,
            collectionId,
            priceFen,
            priceFen,
            object : NetworkCallbacks.NetworkCallback<NewYearCollectionManager.OrderRespEntity>() {
                override fun onSuccess(resp: BaseResponse?) {
                    onOrderPlaced(resp as NewYearCollectionManager.OrderRespEntity?)
                }

                // Any non-blank server message is shown as a toast. Error code 20016 also turns
                // the button into the unavailable state and removes its click listener.
                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    if (isHostInvalid()) return
                    if (!errorMessage.isNullOrBlank()) {
                        FxToast.show(activity, errorMessage, 0, 0)
                    }
                    if (errorCode != null && errorCode > 0 && errorCode == 20016) {
                        showUnpossessState()
                        actionLayout?.setOnClickListener(null)
                    }
                    // The failure path always offers the market link and hides the stock count.
                    // Except after 20016, the action text is recomputed because a follow may have
                    // just succeeded.
                    bindMarketLink(userId, starName)
                    countText?.visibility = View.GONE
                    layoutActionButton()
                    if (errorCode != 20016) updateActionText(isCollectionOpen())
                }

                override fun onNetworkError() {}

                // A null body does nothing. Otherwise the panel shows the success toast and the
                // owned state, then re-requests the detail. That request uses the userId field,
                // not the id captured with the order.
                fun onOrderPlaced(resp: NewYearCollectionManager.OrderRespEntity?) {
                    if (isHostInvalid()) return
                    if (resp != null) {
                        FxToast.show(activity, getResString(R.string.fa_nft_ny_receive_success), 0, R.drawable.fa_nft_ny_toast_success)
                        showOwnedState()
                        requestDetail(this@NewYearCollectionPanel.userId, collectionId)
                    }
                }
            }
        )
    }

    /**
     * Once owned, tapping the action button plays animateClose, which dismisses the dialog and
     * hands the id to stateListener. The link then opens the user's own collection and the stock
     * count is hidden.
     */
    private fun showOwnedState() {
        actionText?.text = getResString(R.string.fa_nft_ny_owned)
        actionLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickThrottle.isClickAllowed()) return
                animateClose()
            }
        })
        linkText?.text = getResString(R.string.fa_nft_ny_my_collection)
        linkText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MyDigitalCollectionActivity.start(context)
            }
        })
        linkText?.visibility = View.VISIBLE
        countText?.visibility = View.GONE
        layoutActionButton()
    }

    /**
     * In ConstraintSet, 3 is TOP, 4 is BOTTOM and 0 is PARENT_ID, so the action text is pinned to
     * the top and bottom of its container and centred vertically. The method skips the change
     * unless the text already uses constraint layout params.
     */
    private fun layoutActionButton() {
        val textView = actionText ?: return
        if (textView.layoutParams !is ConstraintLayout.LayoutParams) return
        val container = actionLayout ?: return
        val set = ConstraintSet()
        set.clone(container)
        set.connect(textView.id, 3, 0, 3, 0)
        set.connect(textView.id, 4, 0, 4, 0)
        set.applyTo(container)
    }

    /**
     * Returns an empty string when no context is available, so callers always get a non-null text.
     */
    private fun getResString(resId: Int): String {
        return context?.resources?.getString(resId).orEmpty()
    }

    /**
     * True when the current star is followed. This is read from OfficialChannelManager in
     * official-channel rooms and from LiveRoomConfig otherwise.
     */
    private fun isCollectionOpen(): Boolean {
        return if (LiveRoomConfig.isOfficialChannel()) {
            OfficialChannelManager.isCurStarFollowed()
        } else {
            LiveRoomConfig.isStarFollowed()
        }
    }

    /**
     * Returns the star's user id, which is what the follow call needs; the detail and order
     * requests use the other id from getCurrentUserId.
     */
    private fun getFollowTargetId(): Long {
        return if (LiveRoomConfig.isOfficialChannel()) {
            OfficialChannelManager.getStarUserId()
        } else {
            LiveRoomConfig.getStarUserId()
        }
    }

    /**
     * With no positive target id this returns without calling the callback, so the order after the
     * follow never runs.
     */
    private fun startFollow(callback: FollowHelper.FollowCallback) {
        val followId = getFollowTargetId()
        if (followId <= 0L) return
        val followEntity = FxFollowBiP3Entity(followId)
        val followExtend = FollowParamP3Extend()
        val param = FollowParam()
        param.roomRecomJson = FollowBiHelper.getBiKey()
        param.biP3 = FollowBiHelper.buildFollowBiJson(followExtend)
        param.isAutoFollow = false
        param.fxFollowBiP3Entity = followEntity
        FollowHelper.followWithSourceAndCallback(
            activity,
            followId,
            true,
            2.toString(),
            param,
            callback
        )
    }

    private fun updateActionText(isOpen: Boolean) {
        if (isOpen) {
            actionText?.text = getResString(R.string.fa_nft_ny_receive)
        } else {
            actionText?.text = getResString(R.string.fa_nft_ny_follow_and_receive)
        }
    }

    /**
     * The action text is refreshed even when the counts are missing. The count line is shown only
     * when both counts are non-null and non-negative, and it is formatted with the stock count
     * first, for example (37, 100).
     */
    private fun updateStockText(publishCount: Int?, stockCount: Int?) {
        updateActionText(isCollectionOpen())
        if (publishCount == null || stockCount == null) return
        if (stockCount < 0 || publishCount < 0) return
        val template = getResString(R.string.fa_nft_ny_stock)
        val text = String.format(template, stockCount, publishCount)
        countText?.text = text
        countText?.visibility = View.VISIBLE
    }

    /**
     * Only the text and the disabled background change here; the onFail caller removes the click
     * listener itself.
     */
    private fun showUnpossessState() {
        val text = getResString(R.string.fa_nft_ny_unavailable)
        actionText?.text = text
        val drawableDisable = DrawableCache.get(activity)
            .getDrawable("fa_nft_ny_btn_receive_unnormal")
        drawableDisable?.let {
            actionLayout?.background = it
        }
    }

    /**
     * The market page opens only if the captured userId is non-null; rapid taps are throttled.
     */
    private fun bindMarketLink(userId: Long?, starName: String?) {
        linkText?.text = getResString(R.string.fa_nft_ny_market)
        linkText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickThrottle.isClickAllowed()) return
                if (userId == null) return
                DigitalCollectionMatketActivity.start(context)
            }
        })
        linkText?.visibility = View.VISIBLE
    }

    private fun applyDetail(entity: NewYearCollectionManager.DetailRespEntity?) {
        entity ?: return
        // A response whose star differs from the current star is dropped, so a late reply
        // cannot fill the panel with another star's collection.
        if (entity.starKugouId != getCurrentUserId()) return
        // A blank or null nickname becomes "", so the greeting is still formatted, just with an
        // empty name.
        val starName = entity.starNickName?.takeUnless { it.isBlank() } ?: ""
        titleView?.let {
            val format = resources.getString(R.string.fa_nft_ny_user_greet)
            val title = String.format(format, starName)
            it.text = title
        }
        val resolvedContentType = entity.contentType ?: -1
        contentType = resolvedContentType
        // 2: image, 3: audio, 4: video, anything else shows the star's logo
        when (resolvedContentType) {
            2 -> showImageContent(entity)
            3 -> showMusicContent(entity)
            4 -> showVideoContent(entity)
            else -> loadCoverImage(entity, useStarLogo = true)
        }
        // A missing hasPossess counts as not owned, which shows the stock line.
        val hasPossess = entity.hasPossess ?: false
        if (hasPossess) {
            showOwnedState()
        } else {
            updateStockText(entity.publishCount, entity.stockCount)
        }
    }

    /**
     * A blank URL leaves the current image in place. The lock mask shows only for type 2 content
     * that is not owned, and the video and audio widgets are hidden.
     */
    private fun showImageContent(entity: NewYearCollectionManager.DetailRespEntity?) {
        entity ?: return
        val url = entity.contentUrl.takeUnless { it.isNullOrBlank() } ?: ""
        if (url.isNotBlank()) {
            coverImage?.let {
                ImageLoader.with(it.context)
                    .load(url)
                    .placeholder(R.drawable.fa_nft_ny_cover_placeholder)
                    .size(-1, -1)
                    .into(it)
            }
        }
        val hasPossess = entity.hasPossess ?: false
        val type = entity.contentType
        if (type == 2 && !hasPossess) {
            lockMask?.visibility = View.VISIBLE
        } else {
            lockMask?.visibility = View.GONE
        }
        videoContainer?.visibility = View.GONE
        coverImage?.visibility = View.VISIBLE
        musicTimeText?.visibility = View.GONE
        musicToggle?.visibility = View.GONE
        musicIcon?.visibility = View.GONE
    }

    /**
     * The cover comes from iconUrl, not the star logo. With a blank URL only the cover is shown:
     * no toggle is bound and nothing plays.
     */
    private fun showMusicContent(entity: NewYearCollectionManager.DetailRespEntity?) {
        entity ?: return
        val url = entity.contentUrl.orEmpty()
        val hash = entity.hash.orEmpty()
        loadCoverImage(entity, useStarLogo = false)
        if (url.isNotBlank()) {
            bindMusicToggle(entity.hasPossess)
            FxSongPlayController.getInstance().play(url, hash, 0, 0L, true, true)
        }
    }

    /**
     * Each tap flips musicPlaying, the controller's play state, the icon and the room silence
     * together, so these four stay in step. releaseMusic later clears the play listener registered
     * here.
     */
    private fun bindMusicToggle(hasPossess: Boolean?) {
        musicToggle?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickThrottle.isClickAllowed()) return
                if (musicPlaying) {
                    musicPlaying = false
                    FxSongPlayController.getInstance().setPlaying(false)
                    musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_off)
                    postRoomSilent(true)
                } else {
                    musicPlaying = true
                    FxSongPlayController.getInstance().setPlaying(true)
                    musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_on)
                    postRoomSilent(false)
                }
            }
        })
        FxSongPlayController.getInstance().setPlayListener(WeakPlayCallback(this@NewYearCollectionPanel, hasPossess))
    }

    /**
     * Resets the toggle to the sound-on icon. The duration is shown in whole seconds only when the
     * collection is not owned and the duration is positive; for example 15400 ms gives 15 through
     * integer division.
     */
    fun updateMusicState(hasPossess: Boolean?) {
        musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_on)
        musicToggle?.visibility = View.VISIBLE
        var showTime = false
        if (hasPossess != true) {
            val duration = FxSongPlayController.getInstance().duration
            val template = if (duration > 0) context?.resources?.getString(R.string.fa_nft_ny_audio_duration) else null
            if (template != null) {
                val showText = String.format(template, duration / 1000)
                musicTimeText?.text = showText
                musicTimeText?.visibility = View.VISIBLE
                showTime = true
            }
        }
        if (!showTime) {
            musicTimeText?.visibility = View.GONE
        }
        musicIcon?.visibility = View.VISIBLE
        startAudioAnimation()
    }

    /**
     * cancel() before start() makes every call restart from the first frame.
     */
    private fun startAudioAnimation() {
        musicIcon?.let {
            it.visibility = View.VISIBLE
            createAudioAnimator()
            audioAnimator?.cancel()
            audioAnimator?.start()
        }
    }

    /**
     * Created once. It counts 1 to 12 over 1200 ms, about 100 ms per frame, and repeats until
     * cancelled. Each value picks a drawable by name; for example 7 gives "fa_nft_audio_anim07". A
     * missing drawable skips that frame, and any exception is swallowed.
     */
    private fun createAudioAnimator() {
        if (audioAnimator != null) return
        val drawableCache = DrawableCache.get(context)
        audioAnimator = ValueAnimator.ofInt(1, 12).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    try {
                        val value = animation?.animatedValue as? Int ?: return
                        if (value < 1 || value > 12) return
                        if (musicIcon == null) return
                        val drawableName = String.format("fa_nft_audio_anim%02d", value)
                        val drawable = drawableCache.getDrawable(drawableName) ?: return
                        musicIcon?.setImageDrawable(drawable)
                    } catch (e: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Does nothing when the icon view was never bound.
     */
    private fun hideAudioAnimation() {
        musicIcon?.let {
            it.visibility = View.GONE
            audioAnimator?.cancel()
        }
    }

    /**
     * Stops playback and clears the play listener, so no callback reaches this panel after a hide
     * or destroy.
     */
    private fun releaseMusic() {
        FxSongPlayController.getInstance().stop()
        FxSongPlayController.getInstance().setPlayListener(null)
        hideAudioAnimation()
    }

    /**
     * Releases the player but keeps the instance; the next showVideoContent resets it and reuses
     * it.
     */
    private fun releaseVideoCover() {
        val player = coverPlayer ?: return
        player.release()
    }

    /**
     * Returns null for content other than audio or video, which makes onResume skip it.
     */
    private fun getPlayingState(): Boolean? {
        return when (contentType) {
            3 -> musicPlaying
            4 -> coverPlayer?.isPlaying()
            else -> null
        }
    }

    /**
     * end() is called before the listeners are removed, so an exit animation stopped here still
     * reaches its end listener and dismisses the dialog.
     */
    private fun stopAnimations() {
        val set = animatorSet
        if (set.isRunning || set.isPaused || set.isStarted) {
            set.end()
        }
        // animateOut and animateClose each add a listener to this set. A fresh set then replaces
        // it, so neither its animators nor its listeners carry over, and a later entrance
        // animation does not dismiss the dialog when it ends.
        set.removeAllListeners()
        set.cancel()
        animatorSet = AnimatorSet()
    }

    /**
     * A blank URL falls back to the star logo image. Otherwise the cover image is hidden and the
     * player is created or reset, then attached, prepared and set to loop and play, with a fresh
     * callback for this entity.
     */
    private fun showVideoContent(entity: NewYearCollectionManager.DetailRespEntity?) {
        entity ?: return
        val url = entity.contentUrl.orEmpty()
        if (url.isBlank()) {
            loadCoverImage(entity, useStarLogo = true)
            return
        }
        coverImage?.visibility = View.GONE
        videoContainer?.visibility = View.VISIBLE
        val view = videoView ?: return
        val player = coverPlayer
        if (player == null) {
            coverPlayer = VideoCoverPlayer(context)
        } else {
            player.reset()
        }
        coverPlayer?.let {
            it.attach(view)
            it.prepare()
            it.setLooping(true)
            it.setPlaying(true)
            it.setCallback(VideoCoverCallback(view, url, this@NewYearCollectionPanel, entity))
            val params = VideoCoverSource.buildSource(url)
            it.play(params)
        }
    }

    /**
     * useStarLogo chooses starLogo instead of iconUrl; a blank URL leaves the image as it is. In
     * both cases the image view is shown and the video and audio widgets are hidden.
     */
    private fun loadCoverImage(entity: NewYearCollectionManager.DetailRespEntity?, useStarLogo: Boolean) {
        entity ?: return
        val url = if (useStarLogo) entity.starLogo else entity.iconUrl
        val validUrl = url.orEmpty()
        if (validUrl.isNotBlank()) {
            coverImage?.let {
                ImageLoader.with(it.context)
                    .load(validUrl)
                    .placeholder(R.drawable.fa_nft_ny_cover_placeholder)
                    .size(-1, -1)
                    .into(it)
            }
        }
        videoContainer?.visibility = View.GONE
        coverImage?.visibility = View.VISIBLE
        musicTimeText?.visibility = View.GONE
        musicToggle?.visibility = View.GONE
        musicIcon?.visibility = View.GONE
    }

    /**
     * Only event type 257 is handled. It refreshes the star id and re-requests the detail, but
     * only when a positive collection id is still loaded.
     */
    override fun onEventMainThread(event: UserStateEvent?) {
        if (event == null || isHostInvalid()) return
        if (event.eventType == 257) {
            userId = getCurrentUserId()
            if (userId <= 0L) {
                userId = -1L
                return
            }
            if (collectionId <= 0L) return
            requestDetail(userId, collectionId)
        }
    }

    /**
     * Only audio (3) and video (4) are affected, and any exception is swallowed. musicPlaying is
     * not changed here.
     */
    private fun applyPlayState(playing: Boolean) {
        try {
            when (contentType) {
                3 -> {
                    FxSongPlayController.getInstance().setPlaying(playing)
                    if (playing) {
                        musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_on)
                    } else {
                        musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_off)
                    }
                }
                4 -> {
                    coverPlayer?.setPlaying(playing)
                    if (playing) {
                        musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_on)
                    } else {
                        musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_off)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Posts a RoomSilentEvent whose first argument is 1 when silent and 0 otherwise; the other
     * arguments are the same in both cases.
     */
    private class RoomSilentRunnable(private val silent: Boolean) : Runnable {
        override fun run() {
            if (silent) {
                EventBus2.getDefault().post(RoomSilentEvent(1, true, 8))
            } else {
                EventBus2.getDefault().post(RoomSilentEvent(0, true, 8))
            }
        }
    }

    /**
     * The event is posted from the background executor, not from the calling thread.
     */
    private fun postRoomSilent(silent: Boolean) {
        BackgroundExecutor.getInstance().execute(RoomSilentRunnable(silent))
    }

    /**
     * Grows the content from 10% size near the top-right corner to full size at its resting spot
     * in 300 ms. For example, on a 1080 px screen at 3 px per dp: targetX is (1080 − 879) / 2 =
     * 100, startX is 1080 − 30 = 1050, and targetY is 399.
     */
    private fun animateIn() {
        val dialog = this.dialog as? ShrinkDialog ?: return
        stopAnimations()
        val content = dialogContent ?: return

        val screenWidth = DisplayUtils.getScreenWidth(dialog.context)
        val targetX = (screenWidth - DisplayUtils.dip2px(dialog.context, 293.0f)) / 2
        val targetY = DisplayUtils.dip2px(dialog.context, 133.0f)
        val startX = screenWidth - DisplayUtils.dip2px(dialog.context, 10.0f)
        val startY = DisplayUtils.dip2px(dialog.context, 10.0f)

        val anim1 = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, startX.toFloat(), targetX.toFloat())
            .setDuration(300)
        val anim2 = ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, startY.toFloat(), targetY.toFloat())
            .setDuration(300)
        val anim3 = ObjectAnimator.ofFloat(content, View.SCALE_X, 0.1f, 1.0f)
            .setDuration(300)
        val anim4 = ObjectAnimator.ofFloat(content, View.SCALE_Y, 0.1f, 1.0f)
            .setDuration(300)
        val anim5 = ObjectAnimator.ofFloat(content, View.ALPHA, 0.1f, 1.0f)
            .setDuration(300)

        animatorSet.play(anim1).with(anim2).with(anim3).with(anim4).with(anim5)
        animatorSet.start()
    }

    /**
     * Plays the entrance in reverse down to zero scale and alpha. The end listener holds the panel
     * only weakly while it dismisses the dialog.
     */
    private fun animateOut() {
        val dialog = this.dialog as? ShrinkDialog ?: return
        stopAnimations()
        val content = dialogContent ?: return

        val screenWidth = DisplayUtils.getScreenWidth(dialog.context)
        val targetX = (screenWidth - DisplayUtils.dip2px(dialog.context, 293.0f)) / 2
        val targetY = DisplayUtils.dip2px(dialog.context, 133.0f)
        val endX = screenWidth - DisplayUtils.dip2px(dialog.context, 10.0f)
        val endY = DisplayUtils.dip2px(dialog.context, 10.0f)

        val anim1 = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, targetX.toFloat(), endX.toFloat())
            .setDuration(300)
        val anim2 = ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, targetY.toFloat(), endY.toFloat())
            .setDuration(300)
        val anim3 = ObjectAnimator.ofFloat(content, View.SCALE_X, 1.0f, 0.0f)
            .setDuration(300)
        val anim4 = ObjectAnimator.ofFloat(content, View.SCALE_Y, 1.0f, 0.0f)
            .setDuration(300)
        val anim5 = ObjectAnimator.ofFloat(content, View.ALPHA, 1.0f, 0.0f)
            .setDuration(300)

        animatorSet.addListener(object : Animator.AnimatorListener {
            private val panelRef = WeakReference<NewYearCollectionPanel>(this@NewYearCollectionPanel)

            override fun onAnimationEnd(animation: Animator?) {
                panelRef.get()?.dismissDialog()
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })

        animatorSet.play(anim1).with(anim2).with(anim3).with(anim4).with(anim5)
        animatorSet.start()
    }

    /**
     * Drops the content from 133 dp down to 200 dp below the screen bottom while it fades out. The
     * end listener dismisses the dialog and then passes the collection id to stateListener.
     */
    private fun animateClose() {
        val dialog = this.dialog as? ShrinkDialog ?: return
        stopAnimations()
        val content = dialogContent ?: return

        val startY = DisplayUtils.dip2px(dialog.context, 133.0f)
        val targetY = DisplayUtils.getScreenHeight(dialog.context) + DisplayUtils.dip2px(dialog.context, 200.0f)

        val anim1 = ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, startY.toFloat(), targetY.toFloat())
            .setDuration(300)

        val anim2 = ObjectAnimator.ofFloat(content, View.ALPHA, 1.0f, 0.0f)
            .setDuration(300)

        val screenWidth = DisplayUtils.getScreenWidth(dialog.context)
        val targetX = (screenWidth - DisplayUtils.dip2px(dialog.context, 293.0f)) / 2
        // Runs from targetX to targetX, which holds the horizontal position at rest during the
        // drop.
        val anim3 = ObjectAnimator.ofFloat(content, View.TRANSLATION_X, targetX.toFloat(), targetX.toFloat())
            .setDuration(300)

        animatorSet.addListener(object : Animator.AnimatorListener {
            private val panelRef = WeakReference<NewYearCollectionPanel>(this@NewYearCollectionPanel)

            override fun onAnimationEnd(animation: Animator?) {
                val panel = panelRef.get() ?: return
                panel.dismissDialog()
                panel.stateListener?.show(panel.collectionId)
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })

        animatorSet.play(anim1).with(anim2).with(anim3)
        animatorSet.start()
    }

    /**
     * Pausing the host leaves audio and video playing; play state is restored only in onResume.
     */
    override fun onPause() {}

    /**
     * Holds the panel strongly. A new instance is created on each showVideoContent call, so its
     * hasStarted flag starts fresh for every video.
     */
    private class VideoCoverCallback(
        private val videoView: VideoView,
        private val contentUrl: String,
        private val panel: NewYearCollectionPanel,
        private val entity: NewYearCollectionManager.DetailRespEntity
    ) : VideoCoverListener {
        private var hasStarted = false

        override fun onPrepared(manager: MvPlayManager?) {
            // Ensures the duration and toggle setup runs once, even if the player reports prepared
            // more than once.
            if (hasStarted) return
            hasStarted = true
            // The duration is -1 when there is no player. It is shown in whole seconds only when
            // the collection is not owned and the duration is positive.
            val duration = panel.coverPlayer?.getDuration() ?: -1L
            val hasPossess = entity.hasPossess
            val template = if (hasPossess != true && duration > 0L) {
                videoView.context?.resources?.getString(R.string.fa_nft_ny_video_duration)
            } else {
                null
            }
            if (template != null) {
                panel.musicTimeText?.let {
                    it.text = String.format(template, duration / 1000)
                }
                panel.musicTimeText?.visibility = View.VISIBLE
            } else {
                panel.musicTimeText?.visibility = View.GONE
            }
            // Replaces any audio toggle listener. It reads the player's own playing state and is
            // not throttled, unlike the audio toggle.
            panel.musicToggle?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val player = panel.coverPlayer ?: return
                    if (player.isPlaying()) {
                        player.setPlaying(false)
                        panel.musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_off)
                        panel.postRoomSilent(true)
                    } else {
                        player.setPlaying(true)
                        panel.musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_on)
                        panel.postRoomSilent(false)
                    }
                }
            })
            panel.musicToggle?.setImageResource(R.drawable.fa_nft_ny_sound_on)
            panel.musicToggle?.visibility = View.VISIBLE
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {}

        override fun onCompletion() {}

        override fun onPlayStart() {}

        override fun onPlayPause() {}

        override fun onPlayResume() {}

        override fun onPlayStop() {}

        override fun onBufferingStart() {}

        override fun onBufferingEnd() {}

        /**
         * Returns false, so errors are not intercepted here.
         */
        override fun interceptError(): Boolean {
            return false
        }
    }

    /**
     * true chooses the fans price and false the passer price.
     */
    private fun selectPrice(isOpen: Boolean, priceFans: Long?, pricePasser: Long?): Long? {
        return if (isOpen) priceFans else pricePasser
    }
}
