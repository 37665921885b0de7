/*
 * Shows a dialog inviting the viewer to switch the castle PK stream to fullscreen, grows it in
 * from its bottom-left corner, then loops a frame animation and counts down before sending a host
 * message and closing. show() stores the stream info, builds the view and dialog once, places the
 * container either at the given anchor rect or centered, and shows the dialog. The dialog's show
 * listener calls onDialogShow, which refreshes the text and starts the grow animation. When that
 * animation ends, ShowAnimatorListener starts the frame loop and the countdown. Dismissal and view
 * reset stop the animations and the countdown through releaseAll, and the view is shared across
 * shows.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.common.drawable.DrawableCache
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.BlpkFullscreenTracker
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.BusinessIdEnum
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate

import java.util.concurrent.TimeUnit

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 城堡PK全屏切换提示弹框Delegate
 */
class CastlePkStartDelegate(activity: Activity, mLiveRoom: MediaContext)
    : LiveRoomDelegate(activity, mLiveRoom) {

    /**
     * Chains the second stage of the show sequence: once the grow animation ends, it starts the
     * frame loop and the countdown, unless the host is no longer valid.
     */
    private class ShowAnimatorListener(
            private val animatorSet: AnimatorSet,
            private val delegate: CastlePkStartDelegate
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}

        /**
         * Runs only on end, not on cancel. cancelShowAnimation removes this listener before
         * cancelling, so a cancelled grow never starts the countdown.
         */
        override fun onAnimationEnd(animation: Animator?) {
            if (delegate.isHostInvalid()) return
            delegate.startFrameAnimation()
            delegate.startCountdown()
        }

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationStart(animation: Animator?) {}
    }

    /**
     * The inflated view is cached, so each later show reuses the same view and the same child
     * references.
     */
    private var contentView: View? = null

    private var container: ConstraintLayout? = null
    private var closeButton: ImageView? = null
    private var frameImage: ImageView? = null
    private var openButton: TextView? = null
    private var titleView: TextView? = null
    private var countdownView: TextView? = null

    /**
     * Set by each show() call and read by refreshContent. A null value leaves only the countdown
     * text refreshed.
     */
    private var streamInfo: CastlePkStreamInfo? = null
    private var showAnimator: AnimatorSet? = null
    private var countdownSubscription: Subscription? = null
    private var frameAnimator: ValueAnimator? = null
    /**
     * Left margin in pixels used when the dialog is anchored to a rect, and -1 when it is
     * centered. playShowAnimation adds a horizontal slide only when this is above 0.
     */
    private var leftOffset: Int = -1

    /**
     * Stops the countdown, the grow animation and the frame loop so that no callback touches the
     * views after a reset.
     */
    override fun onViewReset() {
        releaseAll()
    }

    /**
     * The order matters: the content must be filled before the grow animation reveals it.
     */
    override fun onDialogShow() {
        super.onDialogShow()
        refreshContent()
        playShowAnimation()
        BlpkFullscreenTracker.trackGuideAlertShow()
    }

    /**
     * Releases the timers before the base dismiss handling, so the countdown cannot fire on a
     * dismissed dialog.
     */
    override fun onDialogDismiss() {
        releaseAll()
        super.onDialogDismiss()
    }

    override fun getDialogView(): View? {
        return createContentView()
    }

    /**
     * Inflates and wires the view when none is cached. When the contentView field is already set,
     * it returns that instance.
     */
    override fun createContentView(): View? {
        var view = contentView
        if (view == null) {
            view = LayoutInflater.from(getHostActivity()).inflate(
                ResourceIds.LayoutIds.fa_castle_pk_screen_switch_dialog, null
            )
            view?.let {
                container = it.findViewById(ResourceIds.IdRes.fa_castle_pk_container)
                closeButton = it.findViewById(ResourceIds.IdRes.fa_castle_pk_close)
                frameImage = it.findViewById(ResourceIds.IdRes.fa_castle_pk_frame_image)
                openButton = it.findViewById(ResourceIds.IdRes.fa_castle_pk_open)
                countdownView = it.findViewById(ResourceIds.IdRes.fa_castle_pk_countdown)
                titleView = it.findViewById(ResourceIds.IdRes.fa_castle_pk_title)

                container?.let { con ->
                    val cache = DrawableCache.getInstance(con.context)
                    val bg = cache.getDrawable("fa_castle_pk_bg_screen_switch_dialog")
                    if (bg != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            con.background = bg
                        } else {
                            @Suppress("DEPRECATION")
                            con.setBackgroundDrawable(bg)
                        }
                    }
                }

                // The initial text is formatted with 3, while the countdown later shows 2 and 1,
                // so the user sees 3, 2, 1.
                countdownView?.let { countdown ->
                    val context = countdown.context
                    val resources = context?.resources
                    val countdownStr = resources?.getString(ResourceIds.StringRes.fa_castle_pk_countdown_format)
                    countdownStr?.let { str ->
                        val text = String.format(str, 3)
                        countdown.text = text
                    }
                }

                // Closing records the tip as closed in LiveRoomConfig before dismissing.
                closeButton?.setOnClickListener {
                    LiveRoomConfig.setScreenSwitchTipClosed(true)
                    BlpkFullscreenTracker.trackGuideAlertClick("close")
                    closeDialog()
                }
                // The throttle drops rapid repeat taps, so the tracking event and the host message
                // are sent once per allowed click.
                openButton?.setOnClickListener {
                    if (!ClickThrottle.isClickAllowed()) {
                        return@setOnClickListener
                    }
                    BlpkFullscreenTracker.trackGuideAlertClick("open")
                    requireLogin()
                    closeDialog()
                }
            }
        }
        return view
    }

    /**
     * Resets the countdown text to 3 on every show, because a previous countdown may have left it
     * at 1.
     */
    private fun refreshContent() {
        val countdown = countdownView
        val context = countdown?.context
        val resources = context?.resources
        val countdownStr = resources?.getString(ResourceIds.StringRes.fa_castle_pk_countdown_format)
        countdownStr?.let { str ->
            val text = String.format(str, 3)
            countdown?.text = text
        }
        val streamInfo = streamInfo
        if (streamInfo == null) {
            return
        }
        val data = streamInfo.params
        val businessId = streamInfo.businessId
        // Styling applies only for the fullscreen-tip business id that also has params. For any
        // other id, the title and button keep their last look.
        if (businessId != null && businessId == BusinessIdEnum.SHOW_FULL_SCREEN_TIP.idStr) {
            data?.let {
                val isMaster = it.isMaster
                if (isMaster != null && isMaster == 1) {
                    openButton?.setBackgroundResource(ResourceIds.DrawableRes.fa_castle_pk_open_btn_master_bg)
                } else {
                    openButton?.setBackgroundResource(ResourceIds.DrawableRes.fa_castle_pk_open_btn_bg)
                }
                val context = this@CastlePkStartDelegate.context
                val resources = context.resources
                val defaultTitle = resources?.getString(ResourceIds.StringRes.fa_castle_pk_start_is_coming_soon) ?: ""
                val title = it.title
                // A null or empty title falls back to the default string. For example, a title of
                // "" shows the coming-soon text.
                val contentText = if (title != null && title.isNotEmpty()) {
                    title
                } else {
                    defaultTitle
                }
                // Also stops when the default string is blank, so the title is never set to empty
                // text.
                if (contentText.isNullOrBlank()) {
                    return
                }
                titleView?.let { title ->
                    val drawTitleHeight = DisplayUtils.dip2px(title.context, 25f)
                    // The vertical gradient spans 25dp from y=0. REPEAT tiles it every 25dp, so
                    // each title line starts with the same colour.
                    val mLinearGradient = LinearGradient(
                            0f, 0f, 0f,
                            drawTitleHeight.toFloat(),
                            ColorUtils.getColor(ResourceIds.ColorRes.fa_title_gradient_start),
                            ColorUtils.getColor(ResourceIds.ColorRes.fa_title_gradient_end),
                            Shader.TileMode.REPEAT
                    )
                    // The shader is set on the TextView's own paint, so it applies to every later
                    // draw of this view.
                    title.paint?.shader = mLinearGradient
                    title.text = contentText
                }
            }
        }
    }

    /**
     * A null streamInfo is ignored, and in that case no dialog is shown.
     */
    fun show(streamInfo: CastlePkStreamInfo?, rect: Rect?) {
        if (streamInfo == null) return
        this.streamInfo = streamInfo
        // The dialog and its layout are built only on the first call. Later calls reuse the
        // placement computed then, even if a different rect is passed.
        if (dialog == null) {
            if (contentView == null) {
                contentView = createContentView()
            }
            val screenWidth = DisplayUtils.getScreenWidth(context)
            val screenHeight = DisplayUtils.getScreenHeight(context)
            contentView?.let {
                dialog = buildDialog(it, screenWidth, screenHeight, Gravity.CENTER,
                        true, true,
                        ResourceIds.ResStyleHolder.fa_dialog_window_anim
                )
                // Each show of the dialog refreshes its content and plays its animation (onDialogShow).
                dialog?.setOnShowListener { onDialogShow() }
                val layout = container

                layout?.let { con ->
                    leftOffset = -1
                    //未传入有效的来源位置时居中放置
                    var isCenterContainer = false
                    var offsetX = -1
                    var offsetY = -1
                    // A negative rect.left or rect.bottom leaves its offset at -1. So does a
                    // bottom higher than the dialog height, and any of these falls back to
                    // centering.
                    if (rect != null) {
                        if (rect.left >= 0) {
                            offsetX = rect.left
                        }
                        if (rect.bottom >= 0) {
                            // The dialog's bottom edge is aligned with the rect's bottom. For
                            // example, with bottom 900px and a height of 735px (245dp at density
                            // 3), offsetY is 165.
                            if (rect.bottom - getDialogHeight() >= 0) {
                                offsetY = rect.bottom - getDialogHeight()
                            }
                        }
                    }
                    // Margins are applied only when the container sits in a RelativeLayout.
                    // Otherwise it is centered instead.
                    if (offsetX >= 0 && offsetY >= 0) {
                        leftOffset = offsetX
                        val col = con.layoutParams
                        if (col is RelativeLayout.LayoutParams) {
                            col.setMargins(offsetX, offsetY, 0, 0)
                            con.layoutParams = col
                            isCenterContainer = true
                        }
                    }
                    if (!isCenterContainer) {
                        val params = RelativeLayout.LayoutParams(
                                getDialogWidth(),
                                getDialogHeight()
                        )
                        params.addRule(RelativeLayout.CENTER_IN_PARENT)
                        con.layoutParams = params
                    }
                    //初始伸缩比例为0，从底部开始拉伸
                    con.scaleX = 0f
                    // Starts the container fully collapsed and transparent, so the grow animation
                    // is the first thing visible.
                    con.scaleY = 0f
                    con.alpha = 0f
                }
            }
        }
        // Every call shows the dialog, and its show listener triggers the refresh and the
        // animation.
        dialog?.show()
    }

    private fun playShowAnimation() {
        // Cancels any earlier run and strips its listeners, so only the listener added below
        // reacts to this run's end.
        cancelShowAnimation()
        if (showAnimator == null) {
            showAnimator = AnimatorSet()
        }
        val show: AnimatorSet = showAnimator ?: return
        container?.let {
            // A pivot at the bottom-left corner makes the scale grow up and to the right from that
            // point.
            it.pivotX = 0f
            it.pivotY = getDialogHeight().toFloat()
            val scaleX = ObjectAnimator.ofFloat(it, View.SCALE_X, 0f, 1f)
            scaleX.duration = 300
            val scaleY = ObjectAnimator.ofFloat(it, View.SCALE_Y, 0f, 1f)
            scaleY.duration = 300
            val alpha = ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f)
            alpha.duration = 300
            show.addListener(
                    ShowAnimatorListener(show, this)
            )
            //弹框水平方向存在边距，从底部拉伸时有一个水平的位移
            if (leftOffset > 0) {
                val screenWidth = DisplayUtils.getScreenWidth(context)
                //平移距离：居中时的左边距 - 目标位置左边距
                val translateX = ((screenWidth - getDialogWidth()) / 2) - leftOffset
                val translate = ObjectAnimator.ofFloat(it, View.TRANSLATION_X, 0f, translateX.toFloat())
                translate.duration = 300
                // All parts run together for 300ms, so the scale, fade and slide finish at the
                // same moment.
                show.play(scaleX)
                        .with(scaleY)
                        .with(alpha)
                        .with(translate)
            } else {
                show.play(scaleX)
                        .with(scaleY)
                        .with(alpha)
            }
            show.start()
        }
    }

    private fun cancelShowAnimation() {
        showAnimator?.removeAllListeners()
        showAnimator?.cancel()
    }

    /**
     * Creates the animator only once and reuses it on later shows.
     */
    private fun createFrameAnimator() {
        if (frameAnimator != null) {
            return
        }
        val drawableCache = DrawableCache.getInstance(context)
        // The value cycles through 1..15 every 900ms (15 × 60ms), repeating until cancelled.
        frameAnimator = ValueAnimator.ofInt(1, 15)
        frameAnimator?.let {
            it.duration = 15 * 60L
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.RESTART
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { animator ->
                try {
                    if (animator == null) {
                        return@addUpdateListener
                    }
                    val index = animator.animatedValue as Int
                    if (index < 1 || index > 15) {
                        return@addUpdateListener
                    }
                    // The index is zero-padded to two digits, so 7 loads the drawable named with
                    // 07. A frame missing from the cache leaves the previous image in place.
                    val frameName = String.format("fa_castle_pk_start_anim_%02d", index)
                    val frame = drawableCache.getDrawable(frameName) ?: return@addUpdateListener
                    frameImage?.setImageDrawable(frame)
                } catch (ignore: Exception) {
                }
            }
        }
    }

    private fun startFrameAnimation() {
        if (frameImage == null) {
            return
        }
        createFrameAnimator()
        // Cancelling first restarts the loop from frame 1 instead of letting start() act on a
        // running animator.
        frameAnimator?.cancel()
        frameAnimator?.start()
    }

    private fun stopFrameAnimation() {
        if (frameImage == null) {
            return
        }
        frameAnimator?.removeAllListeners()
        frameAnimator?.cancel()
    }

    /**
     * Used by both dismiss and reset, so every path that hides the view stops all three timers.
     */
    private fun releaseAll() {
        cancelCountdown()
        cancelShowAnimation()
        stopFrameAnimation()
    }

    /**
     * Sends the message only when LiveRoomConfig reports that the room is not already fullscreen.
     */
    private fun requireLogin() {
        if (!LiveRoomConfig.isFullScreen()) {
            sendMessage(obtainMessage(205337))
        }
    }

    /**
     * Unsubscribing is skipped when the subscription is absent or already ended.
     */
    private fun cancelCountdown() {
        if (countdownSubscription != null
                && countdownSubscription?.isUnsubscribed == false) {
            countdownSubscription?.unsubscribe()
        }
    }

    /**
     * Ticks once per second on the main thread. Any countdown still running is cancelled first, so
     * only one exists at a time.
     */
    private fun startCountdown() {
        cancelCountdown()
        countdownSubscription = rx.Observable.interval(
                1L,
                TimeUnit.SECONDS
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(object : rx.Subscriber<Long>() {

            // Trace: tick 1 shows 2, tick 2 shows 1, and tick 3 finds 0, updates no text, drops to
            // -1, and sends the message and closes. That is about 3 seconds after the grow
            // animation ends.
            private var remaining = 2
            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {

            }

            override fun onNext(tick: Long?) {
                // Ticks after the host becomes invalid are ignored and do not decrement the
                // counter.
                if (isHostInvalid()) {
                    return
                }

                if (remaining > 0) {
                    val context = context
                    val resources = context?.resources
                    val countdown = resources?.getString(ResourceIds.StringRes.fa_castle_pk_countdown_format)
                    countdown?.let {
                        val countdownView = countdownView
                        if (countdownView != null) {
                            val text = String.format(it, remaining)
                            countdownView.text = text
                        }
                    }
                }

                remaining -= 1
                if (remaining < 0) {
                    requireLogin()
                    closeDialog()
                }
            }

        })
    }

    /**
     * Used by the close button, the open button and the end of the countdown.
     */
    private fun closeDialog() {
        dismiss()
    }

    /**
     * The height and width are converted from dp at call time, so the placement and slide math use
     * the current density.
     */
    private fun getDialogHeight(): Int {
        //弹框高度245dp
        return DisplayUtils.dip2px(context, 245f)
    }

    private fun getDialogWidth(): Int {
        //弹框宽度275dp
        return DisplayUtils.dip2px(context, 275f)
    }
}
