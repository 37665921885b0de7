/*
 * Shows up to five room avatars as an overlapping stack, each offset further right, dimmer and
 * smaller than the one before, and cycles them as a carousel. setRooms and onAttachedToWindow
 * build the stack, with one extra hidden avatar waiting at the far end. startCarousel posts a
 * slide task every 3000 ms. The task animates each avatar one slot toward the front while the
 * front one fades out. When the animation ends, advanceAvatars renumbers the slots in avatarViews,
 * moves the faded avatar to the hidden slot, loads the next room into it and reposts the task
 * while autoPlay is set.
 */
package com.zaltatro.fanxing.modul.mainframe.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom
import kotlin.math.min

class VerticalStarAvatarAnimView : FrameLayout {

    /**
     * Avatar side is 30 dp in pixels, for example 60 px at density 2.
     */
    private val avatarSizeLazy: Int by lazy {
        (30 * resources.displayMetrics.density).toInt()
    }
    /**
     * Horizontal step between neighbouring slots is half the avatar side, for example 30 px for a
     * 60 px avatar.
     */
    private val tranceDistanceLazy: Float by lazy {
        getAvatarSize() * 0.5f
    }
    /**
     * Border is 1 dp in pixels. Measuring counts it on both sides of the height.
     */
    private val avatarBorderWidthLazy: Int by lazy {
        (1 * resources.displayMetrics.density).toInt()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /** 间距倍率（默认 1.0f） */
    private var spacingScale: Float = 1.0f

    /** key=0 表示最顶层头像，key 递增代表依次向下的头像，key=visibleCount 表示隐藏在底部的头像（准备进入可见区） */
    private var avatarViews = SparseArray<ImageView>()

    /**
     * Number of visible slots, min(rooms.size, 5). The hidden avatar uses key visibleCount, so
     * there are visibleCount + 1 views.
     */
    private var visibleCount = 0
    /**
     * Index in rooms of the room most recently loaded into the hidden avatar. It wraps to 0 after
     * the last room.
     */
    private var currentIndex = 0
    /**
     * Set while a slide animation runs so a second post of slideRunnable cannot start an
     * overlapping animation.
     */
    private var isAnimating = false
    /**
     * Only when true does advanceAvatars schedule the next slide. Without it, a single posted
     * slide runs once and stops.
     */
    private var autoPlay = false

    private var animatorSet: AnimatorSet? = null
    private var rooms: List<HomeRoom>? = null

    /**
     * The single Runnable instance, reused so that removeCallbacks can find and drop any pending
     * post.
     */
    private val slideRunnable = AvatarSlideTask(this)

    /**
     * Replacing the list stops the carousel and clears autoPlay, so callers must call
     * startCarousel again. An empty or null list leaves the view with no children.
     */
    fun setRooms(list: List<HomeRoom>?) {
        rooms = list
        cancelAnimations()
        removeAllViews()
        if (!list.isNullOrEmpty()) {
            buildAvatars()
        }
    }

    fun getAvatarViews(): SparseArray<ImageView> = avatarViews

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width grows by half an avatar per extra visible room. For example, a 60 px avatar with 3 rooms
        // gives 60 * (1 + 0.5 + 0.41) = 114 px. Height adds the border on both sides: 60 + 2 * 2 =
        // 64 px.
        val width = when {
            // With no rooms the width is 0 and with one room it is exactly one avatar. The count
            // is capped at 5 to match visibleCount, so 8 rooms at 60 px give 60 * 2.91 = 174 px.
            rooms.isNullOrEmpty() -> 0
            rooms!!.size == 1 -> getAvatarSize()
            else -> (getAvatarSize() * (1 + (min(rooms!!.size, 5)-2)*0.5f + 0.41f)).toInt()
        }
        val height = getAvatarSize() + 2 * getAvatarBorderWidth()
        setMeasuredDimension(width, height)
    }

    /**
     * Requires rooms to be non-null and non-empty. Each slot key i starts at alpha 1 - 0.2i, scale
     * 0.82 (1.0 for key 0), x = i * step and z = 6 - i.
     */
    private fun buildAvatars() {
        val roomList = rooms!!
        visibleCount = min(roomList.size, 5)
        avatarViews.clear()

        // 顶层头像 (key=0)
        ImageView(context).also { iv ->
            iv.layoutParams = LayoutParams(getAvatarSize(), getAvatarSize()).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            iv.alpha = 1.0f
            iv.scaleX = 1.0f
            iv.scaleY = 1.0f
            iv.translationX = 0f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv.translationZ = 6f
            }
            loadAvatar(0, iv)
            avatarViews.put(0, iv)
        }

        // 可见的头像依次叠加
        for (i in 1 until visibleCount) {
            ImageView(context).also { iv ->
                iv.layoutParams = LayoutParams(getAvatarSize(), getAvatarSize()).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                // For keys 1 to 4 this gives alpha 0.8, 0.6, 0.4 and 0.2.
                iv.alpha = 1.0f - i * 0.2f
                iv.scaleX = 0.82f
                iv.scaleY = 0.82f
                // 依次向右错开排列
                iv.translationX = i * getTranceDistance() * spacingScale
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    iv.translationZ = 6f - i
                }
                loadAvatar(i, iv)
                avatarViews.put(i, iv)
            }
        }

        // 底部隐藏头像 (key=visibleCount)，准备进入可见区
        ImageView(context).also { iv ->
            iv.layoutParams = LayoutParams(getAvatarSize(), getAvatarSize()).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            iv.alpha = 0f
            iv.scaleX = 0.82f
            iv.scaleY = 0.82f
            // 放在最后一个可见头像右侧（更远处），等待滑入
            iv.translationX = visibleCount * getTranceDistance() * spacingScale
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv.translationZ = 6f - visibleCount
            }
            // With 3 rooms the visible slots show rooms 0, 1 and 2, and the hidden avatar repeats
            // room 0. With 7 rooms it gets room 5.
            currentIndex = if (roomList.size > visibleCount) visibleCount else 0
            loadAvatar(currentIndex, iv)
            avatarViews.put(visibleCount, iv)
        }

        // 按 key 降序添加，使 key=0（最上层头像）最后被添加，自然渲染在最上方，无需 bringChildToFront
        removeAllViews()
        for (i in visibleCount downTo 0) {
            addView(avatarViews.get(i))
        }
    }

    /**
     * Reads rooms!![index], so index must lie within the current list. The view's tag records the
     * room index it now shows.
     */
    private fun loadAvatar(index: Int, imageView: ImageView) {
        ImageLoader.with(context)
            .setUrl(rooms!![index].userLogo)
            .skipMemoryCache()
            .setOverrideSize(getAvatarBorderWidth(), resources.getColor(R.color.fa_white))
            .setPlaceholderId(R.drawable.fa_icon_user_image_default)
            .into(imageView)
        imageView.tag = index
    }

    /**
     * Runs after a completed slide. Views now sit where the old next key would put them, so
     * shifting every key down by one makes the keys match the positions again.
     */
    private fun advanceAvatars() {
        val sv = avatarViews
        val topView = sv.get(0)

        // SparseArray 升序遍历 key：1→0, 2→1, ..., visibleCount→visibleCount-1
        // 即：每个头像的 key 减 1（对应显示层级上移一位），顶层头像（key=0）被淘汰
        for (i in 1 until sv.size()) {
            sv.put(i - 1, sv.get(i))
        }
        // 原顶层头像移到底部（key=visibleCount），重置到底部隐藏位置（最远处），等待新动画滑入
        sv.put(sv.size() - 1, topView)
        // This view has faded to alpha 0, so the jump to the far slot is invisible.
        topView.translationX = visibleCount * getTranceDistance() * spacingScale
        // Example with 3 rooms: currentIndex 2 wraps to 0, otherwise it steps by one.
        currentIndex = if (currentIndex + 1 == rooms!!.size) 0 else currentIndex + 1
        loadAvatar(currentIndex, topView)

        // API < 21 无 z 轴，需按新 key 降序重新添加以更新层叠顺序
        // API >= 21 依赖 translationZ 决定层叠顺序
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            removeAllViews()
            for (i in visibleCount downTo 0) {
                addView(sv.get(i))
            }
        }

        // Removing first keeps at most one pending slide.
        removeCallbacks(slideRunnable)
        if (autoPlay) {
            postDelayed(slideRunnable, 3000)
        }
    }

    /**
     * 开始轮播
     */
    fun startCarousel() {
        // Without rooms there is nothing to slide, so autoPlay stays unchanged.
        if (rooms.isNullOrEmpty()) return
        autoPlay = true
        removeCallbacks(slideRunnable)
        postDelayed(slideRunnable, 3000)
    }

    /**
     * 停止轮播
     */
    fun stopCarousel() {
        autoPlay = false
        removeCallbacks(slideRunnable)
    }

    /** 执行一次切换动画：每个头像上移一层，顶层头像淡出并沉到底部 */
    private class AvatarSlideTask(private val view: VerticalStarAvatarAnimView) : Runnable {

        /**
         * Each key i animates to the resting values of key i - 1. Key 0 instead fades to 0 in
         * place and drops to the lowest z, 6 - visibleCount.
         */
        override fun run() {
            if (view.isAnimating) return
            view.isAnimating = true
            val distance = view.getTranceDistance() * view.spacingScale
            val views = view.getAvatarViews()
            val animators = ArrayList<Animator>()
            for (i in 0..view.visibleCount) {
                val iv = views.get(i) ?: continue
                // With 5 visible slots, the hidden key 5 goes to alpha 0.2 at x = 4 * step, and
                // key 1 goes to full alpha and scale at x = 0.
                val targetAlpha = if (i == 0) 0f else 1.0f - 0.2f * (i - 1)
                val targetScale = if (i == 1) 1.0f else 0.82f
                val targetX = if (i == 0) 0f else (i - 1) * distance
                val holders = mutableListOf(
                    PropertyValuesHolder.ofFloat(View.ALPHA, targetAlpha),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, targetScale),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, targetScale),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, targetX)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val targetLevel = if (i == 0) view.visibleCount else i - 1
                    holders.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Z, 6f - targetLevel))
                }
                animators.add(ObjectAnimator.ofPropertyValuesHolder(iv, *holders.toTypedArray()))
            }
            val set = AnimatorSet()
            set.playTogether(animators)
            set.addListener(view.AnimationEndListener(this, animators))
            view.animatorSet = set
            set.start()
        }
    }

    /**
     * Advances the slots only when the set finished on its own. AnimatorSet.cancel also calls
     * onAnimationEnd after onAnimationCancel, and the flag stops that call from shifting keys for
     * a slide that did not complete.
     */
    private inner class AnimationEndListener(private val task: AvatarSlideTask, private val animators: List<Animator>) : AnimatorListenerAdapter() {

        private var cancelled = false

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (!cancelled) {
                advanceAvatars()
            }
            isAnimating = false
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            cancelled = true
            isAnimating = false
        }

    }

    /**
     * Clears autoPlay as well, so a cancelled slide cannot trigger another post.
     */
    private fun cancelAnimations() {
        autoPlay = false
        animatorSet?.let {
            it.cancel()
        }
        removeCallbacks(slideRunnable)
    }

    /**
     * Cancels only when an animation has been created. autoPlay is left as it was.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.let {
            it.cancel()
            removeCallbacks(slideRunnable)
        }
    }

    /**
     * Rebuilds the stack from rooms, so views reset to their initial slots and avatars are
     * reloaded.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animatorSet?.let {
            it.cancel()
            removeCallbacks(slideRunnable)
        }
        removeAllViews()
        if (!rooms.isNullOrEmpty()) {
            buildAvatars()
            // Posts one slide without setting autoPlay. Later slides follow only if startCarousel
            // set autoPlay.
            postDelayed(slideRunnable, 3000)
        }
    }

    private fun getAvatarSize(): Int = avatarSizeLazy
    private fun getTranceDistance(): Float = tranceDistanceLazy
    private fun getAvatarBorderWidth(): Int = avatarBorderWidthLazy

}
