/*
 * Shows a full-screen popup announcing that a user became VIP in the party room, driven by room
 * socket messages. After onEnterRoom registers for two command codes, onSocketMessage drops
 * messages from other rooms, parses the body with Gson and hands the content to showContent.
 * showContent builds the dialog once, fills its text and images and shows it. When onShowing runs,
 * a slide-and-fade enter plays, a delayed callback starts the exit three seconds later, and the
 * end of the exit fade dismisses the dialog. The animator fields and the main-thread handler are
 * shared state that cancelAnimations clears on dismiss and on destroy.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomBecomeVipEntity
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameBizStates
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PrtRoomUserLogoView

/**
 * 获取VIP弹窗，收到成为VIP的socket消息后展示
 */
class PartyRoomVipObtainDelegate(activity: Activity, liveRoom: MediaContext) :
    com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate(activity, liveRoom),
    SocketMessageListener2 {

    /**
     * Enter slide-and-fade set, kept so startExitAnimation and cancelAnimations can cancel it
     * while it runs.
     */
    private var animatorSet: AnimatorSet? = null
    private var exitAnimatorSet: AnimatorSet?  = null
    /**
     * Endless rotation of the shine image, created anew on each enter animation.
     */
    private var rotateAnimation: RotateAnimation? = null

    /**
     * Only ever carries the delayed exit callback, so clearing all its messages in
     * cancelAnimations removes nothing else.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Container that slides and fades; its translationY and alpha are the start and end values for
     * both animator sets.
     */
    private val animationView: View by lazy {
        viewForDialog.findViewById(R.id.anim_container)
    }

    /**
     * Slide distance: the container starts this far below its place, rises to zero on enter, and
     * moves the same distance above on exit.
     */
    private val dp30: Int by lazy {
        DisplayUtils.dip2px(context, 30f)
    }

    /**
     * Inflated once without a parent and reused for every popup, so its child views keep images
     * from an earlier popup unless bindContent replaces or clears them.
     */
    private val viewForDialog: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.fa_rooms_partyroom_vip_obtain_layout, null)
    }
    private val imgBackground: ImageView by lazy {
        viewForDialog.findViewById(R.id.img_background)
    }
    private val imgAvatar: PrtRoomUserLogoView by lazy {
        viewForDialog.findViewById(R.id.img_avatar)
    }
    private val imgAvatarLogo: ImageView by lazy {
        // Looked up inside the avatar widget rather than the dialog root.
        imgAvatar.findViewById(R.id.img_avatar_logo)
    }
    private val imgShine: ImageView by lazy {
        viewForDialog.findViewById(R.id.img_shine)
    }
    private val tvTitle: TextView by lazy {
        viewForDialog.findViewById(R.id.tv_title)
    }
    private val tvDecs: TextView by lazy {
        viewForDialog.findViewById(R.id.tv_decs)
    }
    private val imgLevelLogo: ImageView by lazy {
        viewForDialog.findViewById(R.id.img_level_logo)
    }
    private val imgCancel: View by lazy {
        viewForDialog.findViewById(R.id.img_cancel)
    }

    /**
     * Dismisses a visible popup, stops the animations and the pending exit callback, then
     * unregisters this listener from SocketManager.
     */
    override fun onDestroy() {
        if (dialog != null && dialog.isShowing) {
            dismissDialog()
        }
        cancelAnimations()
        SocketManager.unregister(this)
    }

    override fun onCreateView(): View {
        return viewForDialog
    }

    private fun resetAnimationState() {
        // Puts the container in its pre-enter pose, 30dp low and invisible; called before each
        // show and again after the exit slide ends.
        animationView.translationY = dp30.toFloat()
        animationView.alpha = 0f
    }

    private fun getGlowDrawable(): Drawable? {
        return DrawableCache.getInstance(context).getDrawable("fa_partyroom_gotgift_bglight")
    }

    /*
     * 展示内容
     */
    fun showContent(content: PartyRoomBecomeVipEntity.Content) {
        // While the roomEntranceAnnouncement switch is off, the content is dropped and nothing is
        // shown.
        if (!GameBizStates.isEnabled("roomEntranceAnnouncement")) {
            return
        }
        // A popup already on screen is dismissed first, so new content starts a fresh show rather
        // than changing a visible one.
        if (dialog != null && dialog.isShowing) {
            dismissDialog()
        }
        // The dialog, the close listener and the shine image are set up only on the first call;
        // later calls reuse them.
        if (dialog == null) {
            dialog =
                createDialog(
                    -1,
                    -1,
                    Gravity.CENTER,
                    false,
                    true,
                    // 样式
                    R.style.vip_obtain_dialog
                )
            // 点击关闭
            imgCancel.setOnClickListener {
                dismissDialog()
            }

            // 光效
            getGlowDrawable()?.let {
                imgShine.setImageDrawable(it)
            }
        }
        // Must run before show, because the enter animators start from the current translation and
        // alpha.
        resetAnimationState()

        val logoOrnament = content.logoOrnament
        val bkOrnament = content.bkOrnament
        val vipLevelLogo = content.vipLevelLogo
        bindContent(
            firstLine = content.firstLine,
            secondLine = content.secondLine,
            logoOrnament = logoOrnament,
            userLogo = content.userLogo,
            bkOrnament = bkOrnament,
            vipLevelLogo = vipLevelLogo
        )
        dialog.show()
    }

    /**
     * Null text becomes an empty string. Ornament and avatar URLs go through
     * ImageUrlHelper.getImageUrl, while background and level logo are loaded as given. An empty
     * ornament is cleared and an empty level logo hides its view, but an empty avatar or
     * background leaves the image already in that reused view.
     */
    private fun bindContent(
        firstLine: String?,
        secondLine: String?,
        logoOrnament: String?,
        userLogo: String?,
        bkOrnament: String?,
        vipLevelLogo: String?
    ) {
        tvTitle.text = firstLine ?: ""
        tvDecs.text = secondLine ?: ""
        if (!logoOrnament.isNullOrEmpty()) {
            ImageLoader
                .with(context)
                .load(ImageUrlHelper.getImageUrl(logoOrnament, ""))
                .into(imgAvatar.getOrnamentView())
        } else {
            imgAvatar.clearOrnament()
        }

        if (!userLogo.isNullOrEmpty()) {
            ImageLoader
                .with(context)
                .load(ImageUrlHelper.getImageUrl(userLogo, ""))
                .placeholder(R.drawable.avatar_placeholder)
                .into(imgAvatarLogo)
        }

        if (!bkOrnament.isNullOrEmpty()) {
            ImageLoader
                .with(context)
                .load(bkOrnament)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .into(imgBackground)
        }

        if (!vipLevelLogo.isNullOrEmpty()) {
            imgLevelLogo.visibility = View.VISIBLE
            ImageLoader
                .with(context)
                .load(vipLevelLogo)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .into(imgLevelLogo)
        } else {
            imgLevelLogo.visibility = View.GONE
        }
    }

    // 进房后注册socket消息监听
    fun onEnterRoom(roomId: Long) {
        // Both command codes are handled the same way in onSocketMessage.
        SocketManager.register(roomId, this, 304734, 304735)
    }

    override fun onSocketMessage(message: SocketMessage?) {
        message?.let {
            Logger.d("PrVipObtainDialogDelegate", "onMainThreadReceiveMessage:" + it)
            // Messages whose roomId differs from the current LiveRoomConfig room are ignored; a
            // null message skips this check and the body block below.
            if (it.roomId != LiveRoomConfig.getRoomId()) {
                return
            }
        }
        message?.body?.let {
            try {
                val type = object : TypeToken<PartyRoomBecomeVipEntity>() {}.type
                // Parse errors are caught below and only logged, so a malformed body shows
                // nothing.
                val entity = gson.fromJson<PartyRoomBecomeVipEntity>(it, type)
                Logger.d("PrVipObtainDialogDelegate", "partyRoomBecomeVipEntity:$entity")
                // A null entity or content shows nothing; both command codes pass the same content
                // to showContent.
                entity?.content?.let {
                    // 成为VIP的通知
                    when(message.cmd) {
                        304734 -> {
                            showContent(it)
                        }
                        304735 -> {
                            showContent(it)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("PrVipObtainDialogDelegate", e.toString())
            }
        }
    }

    private fun startEnterAnimation() {
        // Single-value animators start from the current values set by resetAnimationState:
        // translationY goes from 30dp to 0 and alpha from 0 to 1, together over 500 ms.
        val animator0 = ObjectAnimator.ofFloat(animationView, "translationY", 0f)
        val animator1 = ObjectAnimator.ofFloat(animationView, "alpha", 1f)
        animatorSet = AnimatorSet().apply {
            duration = 500L
            play(animator0).with(animator1)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The exit is posted 3000 ms after the enter ends, so a popup lasts about 500
                    // + 3000 + 500 = 4000 ms in all.
                    mainHandler.postDelayed(
                        {
                            startExitAnimation()
                        }, 3000
                    )
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        animatorSet?.start()

        // The pivot is the shine image's centre in pixels, read from its size at this moment; it
        // turns once every 10 seconds and repeats until cancelled.
        rotateAnimation = RotateAnimation(
            0f,
            360f,
            (imgShine.width / 2).toFloat(),
            (imgShine.height / 2).toFloat()
        ).apply {
            repeatCount = Int.MAX_VALUE
            duration = 10 * 1000L
        }
        imgShine.startAnimation(rotateAnimation)
    }

    private fun startExitAnimation() {
        // Stops the enter set and the shine rotation before the exit begins.
        animatorSet?.cancel()
        rotateAnimation?.cancel()

        // Fades the whole dialog view out over 500 ms; the end of this fade is what dismisses the
        // dialog.
        val alphaAnim = AlphaAnimation(1f, 0f).apply {
            duration = 500L
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    dismissDialog()
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }
        // The container moves from 0 to 30dp above its place while its alpha drops to zero, in
        // parallel with the dialog fade.
        val animator0 = ObjectAnimator.ofFloat(animationView, "translationY", -dp30.toFloat())
        val animator1 = ObjectAnimator.ofFloat(animationView, "alpha", 0f)
        exitAnimatorSet = AnimatorSet().apply {
            duration = 500L
            play(animator0).with(animator1)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Restores the low, invisible pose so the next show enters from the start.
                    resetAnimationState()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        exitAnimatorSet?.start()

        getDialogView().startAnimation(alphaAnim)
    }

    override fun onShowing() {
        super.onShowing()
        // The enter animation starts from the pose that showContent set through
        // resetAnimationState.
        startEnterAnimation()
    }

    override fun onDialogDismiss() {
        super.onDialogDismiss()
        // Stops the running and pending animation steps whenever the dialog closes, whether
        // through the close button, the exit fade or a new message.
        cancelAnimations()
    }

    private fun cancelAnimations() {
        animatorSet?.cancel()
        exitAnimatorSet?.cancel()
        rotateAnimation?.cancel()
        animationView.clearAnimation()
        getDialogView().clearAnimation()

        // Runs last: cancelling a running AnimatorSet also calls onAnimationEnd, which posts the
        // exit callback again, so clearing the handler afterwards removes it.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
