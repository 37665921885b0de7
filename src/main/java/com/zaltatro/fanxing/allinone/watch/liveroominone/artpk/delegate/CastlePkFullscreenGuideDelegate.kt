/*
 * Shows a landscape guide dialog in the live room when a CastlePkStreamInfoHandle event carries
 * the full-screen-tip business id with the portrait action, and tears it down again. The event
 * handler stores isMaster and title, and showGuideDialog builds the dialog once from the inflated
 * view. onShowing then styles the button and title and starts a looping 15-frame image animation
 * and a 3-second countdown. When the countdown runs out or the action button is pressed,
 * fullscreen is exited and the dialog is dismissed. Hiding, release and a switch to portrait stop
 * the timers or close the dialog.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.drawable.DrawableCache
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.BlpkFullscreenTracker
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.BusinessIdEnum
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoHandle
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.GameStatusAction
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * PK-横屏引导 弹窗
 */
class CastlePkFullscreenGuideDelegate(activity: Activity, liveRoom: MediaContext) : LiveRoomDelegate(activity, liveRoom) {

    /**
     * Content view assigned in showGuideDialog; while it is null, every inflateView call inflates
     * a fresh view and rebinds the view fields below to it.
     */
    private var dialogView: View? = null

    //弹窗根布局
    private var rootLayout: ConstraintLayout? = null

    //关闭按钮
    private var closeButton: ImageView? = null

    //结束动画图片
    private var animImageView: ImageView? = null

    //退出横屏按钮
    private var actionButton: TextView? = null

    //标题文字
    private var titleView: TextView? = null

    //倒计时文字
    private var countdownView: TextView? = null

    private var countdownSubscription: Subscription? = null
    /**
     * Null until an event supplies isMaster; while it is null, bindViewState leaves the action
     * button background as inflated.
     */
    private var isMaster: Boolean? = null
    /**
     * Latest title from the event; a null or empty value falls back to the fa_cpk_game_over
     * string.
     */
    private var title: String? = null
    /**
     * Created once in prepareEndAnimator and reused on every showing.
     */
    private var endAnimator: ValueAnimator? = null

    /**
     * Releasing only stops the animation and the countdown.
     */
    override fun releaseResources() {
        stopTimers()
    }

    override fun createContentView(): View? {
        return inflateView()
    }

    override fun onShowing() {
        super.onShowing()
        bindViewState()
    }

    override fun onHiding() {
        // Timers are stopped before the base hiding logic runs; exitFullScreen afterwards does
        // nothing unless the room is still fullscreen.
        stopTimers()
        super.onHiding()
        exitFullScreen()
    }

    override fun onOrientationChanged(isLand: Boolean) {
        super.onOrientationChanged(isLand)
        Logger.log("test_cpk", "dialog onOrientationChanged isLand: $isLand")
        //如果切成了竖屏；弹窗正在展示；需要关闭
        if (isLand == false && isDialogShowing()) {
            dismissSelf()
        }
    }

    private fun inflateView(): View {
        //已有视图时直接返回，否则重新创建（不缓存）
        return dialogView ?: LayoutInflater.from(getHostActivity()).inflate(R.layout.fa_cpk_fullscreen_guide_dialog, null).apply {
            rootLayout = findViewById(R.id.fa_cpk_guide_root)
            closeButton = findViewById(R.id.fa_cpk_guide_close)
            animImageView = findViewById(R.id.fa_cpk_guide_anim)
            actionButton = findViewById(R.id.fa_cpk_guide_exit)
            titleView = findViewById(R.id.fa_cpk_guide_title)
            countdownView = findViewById(R.id.fa_cpk_guide_countdown)

            // layout样式
            rootLayout?.run {
                val drawable = DrawableCache.getInstance(this.context).getDrawable("fa_castle_pk_bg_screen_switch_dialog")
                drawable?.also {
                    // View.setBackground exists from API 16; older systems use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        this.background = it
                    } else {
                        this.setBackgroundDrawable(it)
                    }
                }
            }

            // 文案
            countdownView?.run {
                this.context?.resources?.getString(R.string.fa_cpk_countdown)?.run {
                    // The initial countdown text uses 3, the countdown's starting value in
                    // startCountdown.
                    this@run.also { text = String.format(it, 3) }
                }
            }

            // 事件监听
            // 关闭按钮
            closeButton?.run {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // When ClickThrottle.tryAcquire returns false the click is dropped.
                        if (ClickThrottle.tryAcquire() == false) return
                        dismissSelf()
                    }
                })
            }
            // 退出横屏按钮
            actionButton?.run {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (ClickThrottle.tryAcquire() == false) return
                        // Unlike the close button, this button exits fullscreen itself before
                        // dismissing.
                        exitFullScreen()
                        dismissSelf()
                    }
                })
            }
        }
    }

    private fun bindViewState() {
        // 字样
        countdownView?.run {
            context?.resources?.getString(R.string.fa_cpk_countdown)?.run {
                // Resets the text to 3 on every showing, since an earlier countdown may have left
                // it at 1.
                this@run.also { text = String.format(it, 3) }
            }
        }

        // 按钮颜色
        isMaster?.also { isMaster ->
            actionButton?.run {
                // isMaster true (event value 1) selects the master background; false selects the
                // default one.
                if (isMaster)
                    setBackgroundResource(R.drawable.fa_cpk_guide_exit_bg_master)
                else
                    setBackgroundResource(R.drawable.fa_cpk_guide_exit_bg)
            }
        }

        // 字样
        val defaultTitle = context?.resources?.getString(R.string.fa_cpk_game_over)?: ""
        // A null or empty title uses the fa_cpk_game_over text; if that is also missing, the text
        // is blank and the title view keeps its current text and shader.
        val text = if(title != null && title!!.isNotEmpty()) title!! else defaultTitle
        if (text.isNotBlank()) {
            titleView?.run {
                val color1 = ColorUtils.getColor(R.color.fa_cpk_title_gradient_start)
                val color2 = ColorUtils.getColor(R.color.fa_cpk_title_gradient_end)
                // Vertical gradient from y=0 to 25dp; with REPEAT tiling, text taller than 25dp
                // repeats the gradient.
                val shader = LinearGradient(0f, 0f, 0f, DisplayUtils.dp2px(context, 25f).toFloat(), color1, color2, Shader.TileMode.REPEAT)
                this.paint?.shader = shader
                this.text = text
            }
        }

        // Both timers start on each showing, and stopTimers in onHiding and releaseResources ends
        // them.
        startEndAnimation()
        startCountdown()
    }

    private fun showGuideDialog() {
        // The dialog is created once, sized to the screen width and height at that moment, and
        // reused by later events.
        if (dialog == null) {
            // 视图
            if (dialogView == null) {
                dialogView = inflateView()
            }

            // 窗口大小
            val width = DisplayUtils.getScreenWidth(context)
            val height = DisplayUtils.getScreenHeight(context)

            // 弹窗
            if (dialogView != null) {
                dialog = createDialog(width, height, Gravity.CENTER, true, true, R.style.fa_cpk_guide_dialog)
            }
        }

        dialog?.show()
    }

    //region 事件监听
    fun onEventMainThread(handle: CastlePkStreamInfoHandle?) {
        //开关
        if (LiveRoomConfig.isFullScreenGuideEnabled() == false) return

        //如果正在横屏展示了，不再二次展示了
        if (LiveRoomConfig.isFullScreen() == true) return

        //事件处理
        handle?.streamInfo?.run {
            //- 收到 SHOW_FULL_SCREEN_TIP
            val businessId = this.businessId
            val params = this.params
            // Proceeds only for the SHOW_FULL_SCREEN_TIP business id with non-null params; the
            // early returns above already dropped events when the guide switch is off or the room
            // is fullscreen.
            if (businessId != null && businessId == BusinessIdEnum.SHOW_FULL_SCREEN_TIP.idStr && params != null) {
                val action = params.action
                val isMaster = params.isMaster
                // The title below is stored for any action, null included, and only after
                // showGuideDialog has already been called.
                if (action != null && action == GameStatusAction.PORTRAIT.action) {
                    // Only an isMaster of exactly 1 means master; any other non-null value means
                    // not master, and null keeps the previous value.
                    isMaster?.run { this@CastlePkFullscreenGuideDelegate.isMaster = (isMaster == 1) }
                    showGuideDialog()
                }

                //更新标题文字
                title = params.title
            }
        }
    }
    //endregion

    //region 动画
    private fun prepareEndAnimator() {
        // Builds the animator only once; later calls reuse it.
        if (endAnimator != null)
            return

        //图片Cache
        val drawableCache: DrawableCache = DrawableCache.getInstance(context)

        //动画
        endAnimator = ValueAnimator.ofInt(1, 15).apply {
            // Values 1 to 15 over 900 ms with a linear interpolator, about 60 ms per frame,
            // restarting from 1 until cancelled.
            duration = 900L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    if (animation == null) return
                    try {
                        val progress = animation.animatedValue as Int
                        if (progress !in 1..15) return
                        // Frame names use two digits, e.g. progress 7 gives
                        // fa_castle_pk_end_anim_07; a missing drawable leaves the previous frame
                        // on screen.
                        val name = String.format("fa_castle_pk_end_anim_%02d", progress)
                        val drawable = drawableCache.getDrawable(name)
                        drawable?.let {
                            animImageView?.run {
                                setImageDrawable(drawable)
                            }
                        }
                    } catch (e: Exception) {
                        // 忽略单帧加载失败
                    }
                }
            })
        }
    }

    private fun startEndAnimation() {
        if (animImageView == null) return

        //动画开始
        prepareEndAnimator()
        // Cancelling before starting makes a repeated showing restart from frame 1.
        endAnimator?.cancel()
        endAnimator?.start()
    }

    private fun stopEndAnimation() {
        if (animImageView == null) return

        //动画结束
        endAnimator?.run {
            removeAllListeners()
            cancel()
        }
    }
    //endregion

    //退出横屏
    private fun exitFullScreen() {
        // Does nothing outside fullscreen, so the close paths and onHiding can all call it after
        // fullscreen was already left.
        if (LiveRoomConfig.isFullScreen()) {
            BlpkFullscreenTracker.trackFullscreenClick("exit")
            sendMessage(LiveRoomDelegate.obtainMessage(12000, false))
        }
    }

    private fun cancelCountdown() {
        countdownSubscription?.run {
            // Unsubscribing stops the interval; the field still holds the old subscription object.
            if (!isUnsubscribed) unsubscribe()
        }
    }

    private fun stopTimers() {
        stopEndAnimation()
        cancelCountdown()
    }

    private fun startCountdown() {
        //倒计时起始值
        val window = 3
        // Trace: the text starts at 3. The tick at 1 s shows 2, and the tick at 2 s shows 1. At 3
        // s index drops to -1, so fullscreen is exited and the dialog is dismissed.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Subscriber<Long>() {
                    // Starts one below the window because 3 is already displayed before the first
                    // tick.
                    private var index = window - 1
                    override fun onNext(value: Long) {
                        // While isHostInvalid() returns true, ticks are skipped and index does not
                        // advance.
                        if (isHostInvalid()) return

                        if (index > 0) {
                            getContext()?.resources?.getString(R.string.fa_cpk_countdown)?.let { format ->
                                countdownView?.run {
                                    text = String.format(format, index)
                                }
                            }
                        }

                        index--

                        //关闭弹窗
                        if (index < 0) {
                            exitFullScreen()
                            dismissSelf()
                        }
                    }

                    override fun onCompleted() {}
                    override fun onError(e: Throwable?) {}
                })
    }

    private fun dismissSelf() {
        dismissDialog()
    }

}
