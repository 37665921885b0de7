/*
 * Shows and hides a floating castle PK tip in the live room in response to onEventMainThread
 * events and button clicks. A CastlePkStreamInfoBox event goes through handleStreamInfo, which
 * either calls showTip or posts stopPk. showTip inflates the view once, binds params, posts
 * showPkEntry and starts a 10 second auto-hide. The flags pkStarted, cancelClicked and
 * portraitActive are shared by the event handlers, onClick and the posted tasks, and decide which
 * path runs. Attaching, animating and removing the view is handed to pkListener with id 22.
 * resetState clears every flag and every pending task.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.BlpkFullscreenTracker
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkNotifyEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkParams
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoBox
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoHolder
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoRecord
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoWrapper
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.GameStatusAction
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.module.event.LiveRoomStatusEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate

/**
 * 城堡PK提示控制器
 **/
class CastlePkTipController(
    activity: Activity,
    mc: MediaContext,
    private val pkListener: SuspendWidgetDelegate?,
) : LiveRoomMediaBase(activity, mc), View.OnClickListener {
    /**
     * Lets inflateTip create the view only once until resetState clears it.
     */
    private var viewInflated = false
    /**
     * True from showPkEntry until stopPk or dismissTip; both check it so the enter and exit
     * animations do not run twice.
     */
    private var pkStarted = false
    /**
     * Set by the close button; until reset it makes handleStreamInfo hide the tip instead of
     * showing it.
     */
    private var cancelClicked = false
    /**
     * While true, show events hide the tip. Set by a portrait action or a CastlePkStreamInfoHolder
     * event, and cleared by CastlePkStreamInfoRecord.
     */
    private var portraitActive = false

    private var tipView: View? = null
    private var avatarView: RoundedImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var actionView: TextView? = null
    private var closeView: View?=null

    /**
     * Posted and delayed UI work runs on the main thread; resetState drops everything queued here.
     */
    private val mainHandler= Handler(Looper.getMainLooper())
    private val hideDelayMs = 10_000L
    // 超时后自动隐藏提示
    private val autoHideTask = Runnable {
        // If another path already hid the tip, the timer does nothing.
        if (pkStarted) {
            stopPk()
        }
    }

    /**
     * Posted to the tip view, so it runs after the current layout pass. It sends the anchor rect
     * and stream info as an object message, then fades the tip's container.
     */
    private class ShowTipTask(private val view: View?, private val rect: Rect, private val controller: CastlePkTipController, private val info: CastlePkStreamInfo?) : Runnable {
        override fun run() {
            controller.sendMessage(MessageFactory.obtainObjectMessage(205338, CastlePkNotifyEntity(rect, info)))
            controller.fadeOutView(view)
        }
    }

    /**
     * Inflates without a parent, because pkListener attaches the view later. The action and close
     * buttons both route to onClick.
     */
    private fun inflateTip() {
        if (viewInflated){
            return
        }
        //创建视图
        tipView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.castle_pk_tip, null, false)?.also {
            // Set only when inflation returned a view, so a null result is retried on the next
            // showTip.
            viewInflated=true
            avatarView=it.findViewById(ResourceIds.IdRes.castle_pk_tip_avatar)
            titleView=it.findViewById(ResourceIds.IdRes.castle_pk_tip_title)
            subtitleView=it.findViewById(ResourceIds.IdRes.castle_pk_tip_subtitle)
            actionView= it.findViewById<TextView?>(ResourceIds.IdRes.castle_pk_tip_action)?.also {
                it.setOnClickListener (this)
            }
            closeView= it.findViewById<View?>(ResourceIds.IdRes.castle_pk_tip_close)?.also {
                it.setOnClickListener (this)
            }
        }
    }

    override fun onClick(v: View) {
        // Taps inside the throttle window are dropped, so a fast double tap acts once.
        if (!ClickThrottle.tryAcquireEvery1000ms()){
            return
        }
        when(v.id){
            ResourceIds.IdRes.castle_pk_tip_action->{
                // The action button acts only while the full-screen guide is enabled. It tracks a
                // non-close click and sends message 205337, and it leaves the tip visible.
                if (LiveRoomConfig.isFullScreenGuideEnabled()){
                    BlpkFullscreenTracker.trackGuideClick(false)
                    onCancelClicked()
                }
            }
            ResourceIds.IdRes.castle_pk_tip_close->{
                // Recorded before stopPk so that later show events hide the tip instead of showing
                // it again.
                cancelClicked=true
                BlpkFullscreenTracker.trackGuideClick(true)
                stopPk()
            }
        }
    }

    private fun onCancelClicked(){
        sendMessage(obtainMessage(205337))
    }

    /**
     * Returns early in landscape, and also when the tip has no parent view.
     */
    private fun showTipAtAnchor(info: CastlePkStreamInfo?) {
        val resources = getResources()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            return
        }
        val container =tipView?.parent as? View
        if (container==null){
            return
        }
        // Only left and bottom are set. For example, a tip at screen position (40, 900) with 50dp
        // equal to 150px gives left 40 and bottom 1050; top and right stay 0.
        val rect =Rect()
        tipView?.let {
            val location=IntArray(2)
            it.getLocationOnScreen(location)
            rect.left = location[0]+0
            rect.bottom = location[1] + DisplayUtils.dp2px(it.context, 50f)
        }
        // Sent right away, before ShowTipTask sends its message on the tip view's next post.
        sendMessage(obtainMessage(205339))
        tipView?.post(ShowTipTask(container, rect, this, info))
    }

    private fun fadeOutView(view: View?){
        view?.let {
            // Fades the container's alpha from 1 to 0 over 300 ms.
            val target= ObjectAnimator.ofFloat(view,"alpha",1f,0f).setDuration(300)
            AnimatorSet().apply {
                playTogether(target)
                addListener(FadeOutListener(target,this@CastlePkTipController, it))
            }.start()
        }
    }

    /**
     * When the fade ends, it posts dismissTip so the view is removed outside the animator
     * callback. It then resets alpha to 1 so the container is visible again.
     */
    private class FadeOutListener(private val animator:ObjectAnimator,private val controller: CastlePkTipController,private val view:View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.post {
                controller.dismissTip()
                view.alpha = 1f
            }
        }
    }

    /**
     * info.params cannot be null here, because handleStreamInfo calls this only when params.show
     * is true. The auto-hide timer restarts on every call, so each show event pushes the hide back
     * by 10 seconds.
     */
    private fun showTip(info: CastlePkStreamInfo) {
        inflateTip()
        bindParams(info.params!!)
        mainHandler.post { showPkEntry() }
        scheduleAutoHide()
    }

    /**
     * Posting makes the hide run after any showPkEntry calls that are already queued on the same
     * handler.
     */
    private fun stopPkDeferred() {
        mainHandler.post { stopPk() }
    }

    private fun bindParams(params: CastlePkParams) {
        // Binding is skipped when the view's tag equals these params. stopPk, dismissTip and
        // resetState clear the tag.
        if ((tipView?.tag as? CastlePkParams) == params) {
            return
        }
        titleView?.text = "我正在《${params.gameName}》"
        // A null or empty subtitle falls back to the default line.
        subtitleView?.text = if (params.subTitle.isNullOrEmpty()) "开进来帮我战胜对面！" else params.subTitle

        // Only isMaster == 1 picks the master background; null and every other value use the
        // normal one.
        if (params.isMaster!=null && params.isMaster==1) {
            actionView?.setBackgroundResource(ResourceIds.DrawableRes.castle_pk_action_bg_master)
        } else {
            actionView?.setBackgroundResource(ResourceIds.DrawableRes.castle_pk_action_bg_normal)
        }
        // The avatar comes from LiveRoomConfig's star logo, not from params.
        ImageLoader.with(context).load(LiveRoomConfig.getStarLogo()).placeholder(ResourceIds.DrawableRes.default_avatar).into(avatarView)
    }

    private fun showPkEntry() {
        val targetView = tipView
        // Does nothing when there is no delegate, no view, or the tip is already showing.
        if (pkListener == null || targetView == null || pkStarted) {
            return
        }
        BlpkFullscreenTracker.trackGuideShow()
        pkStarted = true
        pkListener.showViewWithAnimation(22,targetView,ResourceIds.AnimRes.castle_pk_tip_enter)
    }

    /**
     * Animated hide that runs only while the tip is started; it also cancels the pending
     * auto-hide.
     */
    private fun stopPk() {
        val targetView = tipView
        if (pkListener == null || targetView == null || !pkStarted) {
            return
        }
        pkStarted = false
        pkListener.hideViewWithAnimation(22, targetView, ResourceIds.AnimRes.castle_pk_tip_exit)
        targetView.setTag(null)
        mainHandler.removeCallbacks(autoHideTask)
    }

    /**
     * Removes the view without an animation and without checking pkStarted. It also marks the tip
     * closed in LiveRoomConfig, so later show events take the hide branch.
     */
    private fun dismissTip() {
        val targetView = tipView
        if (pkListener == null || targetView == null) {
            return
        }
        pkListener.removeView(22, targetView)
        pkStarted = false
        targetView.setTag(null)
        mainHandler.removeCallbacks(autoHideTask)
        LiveRoomConfig.setScreenSwitchTipClosed(true)
    }

    fun onEventMainThread(event: CastlePkStreamInfoWrapper){
        if (isHostInvalid()){
            return
        }
        // Acts only on a tip that is showing, while the full-screen guide is enabled and the host
        // is not paused.
        if (!pkStarted|| !LiveRoomConfig.isFullScreenGuideEnabled()|| isPaused){
            return
        }
        val action = event.streamInfo?.params?.action
        if (action==GameStatusAction.LAND_SCAPE.action){
            mainHandler.post { showTipAtAnchor(event.streamInfo) }
        }
    }

    fun onEventMainThread(event: CastlePkStreamInfoBox){
        if (isHostInvalid()){
            return
        }
        handleStreamInfo(event.streamInfo)
    }

    fun onEventMainThread(event: LiveRoomStatusEvent){
        if (isHostInvalid()){
            return
        }
        if (LiveRoomConfig.shouldHideCastlePkTip()){
            stopPkDeferred()
        }
    }

    fun onEventMainThread(event: CastlePkStreamInfoRecord){
        if (isHostInvalid()){
            return
        }
        portraitActive=false
    }

    fun onEventMainThread(event: CastlePkStreamInfoHolder){
        if (isHostInvalid()){
            return
        }
        // After the user has closed the tip, portraitActive stays unchanged, but the tip is hidden
        // either way.
        if (!cancelClicked){
            portraitActive=true
        }
        stopPkDeferred()
    }

    private fun handleStreamInfo(info: CastlePkStreamInfo?){
        // A missing info or params gives an empty action and show false, which lands in the else
        // branch.
        val action = info?.params?.action.orEmpty()
        val show = info?.params?.show?:false
        // Branch order matters: a portrait action comes first, then the blocking flags, then show.
        // For example, a non-portrait action with no flags set, the tip not closed and show true
        // calls showTip.
        when{
            action == GameStatusAction.PORTRAIT.action -> {
                portraitActive=true
                stopPkDeferred()
            }
            portraitActive || cancelClicked || LiveRoomConfig.isScreenSwitchTipClosed() ->{
                stopPkDeferred()
            }
            show ->showTip(info!!)
            else -> stopPkDeferred()
        }
    }

    private fun scheduleAutoHide(){
        // Removing the old callback first keeps only one auto-hide timer pending.
        mainHandler.removeCallbacks(autoHideTask)
        mainHandler.postDelayed(autoHideTask, hideDelayMs)
    }

    private fun resetState(){
        viewInflated=false
        pkStarted=false
        cancelClicked=false
        portraitActive=false
        // Drops all posted show and hide tasks as well as the timer. Because viewInflated is
        // cleared, the next showTip inflates a new view.
        mainHandler.removeCallbacksAndMessages(null)
        tipView?.tag = null
    }

    override fun onViewReset() {
        resetState()
    }

    override fun onDestroy() {
        super.onDestroy()
        resetState()
    }
}
