/*
 * Shows a game highlight banner made of a logo, optional kill badges and a title, all taken from a
 * GameVideoEntity and brought in by a two-stage animation. The show methods and restoreState first
 * make the view visible and store the entity, then call bindEntity. bindEntity picks images and
 * text by highLightType, then either plays the entrance or jumps straight to the end layout.
 * enterSet runs two parallel sets, and its end starts hideSet; hideSet's end or cancel applies
 * setFinalState, so both paths settle on the same values. saveState and restoreState carry the
 * visibility and entity through a ViewState, which counts only while the banner is visible with an
 * entity.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resources.ResourceIds
import com.zaltatro.fanxing.allinone.base.facore.utils.ScreenUtils
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.GameVideoStats

class GameHighLightVideoBanner constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    private var logoBgView: ImageView? = null
    private var logoView: ImageView? = null
    private var killNumView: ImageView? = null
    private var killView: ImageView? = null
    private var containerLayout: ViewGroup? = null
    private var titleView: TextView? = null

    /**
     * Set, together with VISIBLE visibility, only by the show and restore paths, and cleared by
     * hide(); bindEntity and saveState both depend on it being non-null.
     */
    var videoEntity: GameVideoEntity? = null
        private set
    /**
     * Small horizontal offset the kill badges slide in from: killNum starts at -12.5dp and kill at
     * +12.5dp, and each ends at 0.
     */
    private val logoOffset: Float = ScreenUtils.dpToPx(context, 12.5f)
    /**
     * Distance the logo and both badges shift left in the second stage; the kill badge travels
     * from +12.5dp to 0 and then to -62dp, 74.5dp in total.
     */
    private val killOffset: Float = ScreenUtils.dpToPx(context, 62f)

    private lateinit var showSetPrimary: AnimatorSet
    private lateinit var showSetSecondary: AnimatorSet
    private lateinit var hideSet: AnimatorSet
    private lateinit var enterSet: AnimatorSet

    /**
     * Each lazy animator captures its target view on first access, which happens in init after the
     * findViewById calls; touching one earlier would bind it to a null target.
     */
    private val titleLayoutAlpha_final: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(containerLayout, View.ALPHA, 0f, 1f)
    }

    private val killNumAlphaAnim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(killNumView, View.ALPHA, 0f, 1f)
    }

    private val killNumTranslationX: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(killNumView, View.TRANSLATION_X, -logoOffset, 0f)
    }

    private val killNumTranslationX_final: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(killNumView, View.TRANSLATION_X, 0f, -killOffset)
    }

    private val killAlphaAnim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(killView, View.ALPHA, 0f, 1f)
    }

    private val killTranslationX: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(killView, View.TRANSLATION_X, logoOffset, 0f)
    }

    private val killTranslationX_final: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(killView, View.TRANSLATION_X, 0f, -killOffset)
    }

    private val logoAlphaAnim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(logoView, View.ALPHA, 0f, 1f)
    }

    private val logoScaleX: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(logoView, View.SCALE_X, 0f, 1f)
    }

    private val logoScaleY: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(logoView, View.SCALE_Y, 0f, 1f)
    }

    private val logoTranslationX_final: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(logoView, View.TRANSLATION_X, 0f, -killOffset)
    }

    private val logoBgAlphaAnim: ObjectAnimator by lazy {
        // Three keyframes make the background flash: it fades in and back out while growing to 1.7
        // times its size, so it ends invisible, the same alpha setFinalState uses.
        ObjectAnimator.ofFloat(logoBgView, View.ALPHA, 0f, 1f, 0f)
    }

    private val logoBgScaleX: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(logoBgView, View.SCALE_X, 0f, 1.7f)
    }

    private val logoBgScaleY: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(logoBgView, View.SCALE_Y, 0f, 1.7f)
    }

    init {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.gameHighLightVideoBanner, this)
        logoBgView = findViewById(ResourceIds.IdRes.logoBg)
        logoView = findViewById(ResourceIds.IdRes.logo)
        killNumView = findViewById(ResourceIds.IdRes.killNum)
        killView = findViewById(ResourceIds.IdRes.kill)
        containerLayout = findViewById(ResourceIds.IdRes.titleLayout)
        titleView = findViewById(ResourceIds.IdRes.title)

        showSetPrimary = AnimatorSet().apply {
            // A duration set on an AnimatorSet applies to each child, so all seven animators run
            // for 250ms; the interpolator lets values swing slightly past their start and end.
            duration = 250
            interpolator = AnticipateOvershootInterpolator()
            playTogether(
                killNumAlphaAnim, killNumTranslationX,
                killAlphaAnim, killTranslationX,
                logoAlphaAnim, logoScaleX, logoScaleY
            )
        }

        showSetSecondary = AnimatorSet().apply {
            duration = 500
            interpolator = AnticipateOvershootInterpolator()
            playTogether(logoBgAlphaAnim, logoBgScaleX, logoBgScaleY)
        }

        // Slides the kill badges and logo to their final place and fades the title in
        hideSet = AnimatorSet().apply {
            duration = 500
            interpolator = AnticipateOvershootInterpolator()
            playTogether(
                killNumTranslationX_final,
                killTranslationX_final,
                logoTranslationX_final,
                titleLayoutAlpha_final
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    // Cancelling or finishing this stage snaps every view to the end layout, so an
                    // interrupted slide still leaves the banner in its final arrangement.
                    setFinalState()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    setFinalState()
                }
            })
        }

        // Entrance animation; continues with hideSet when it ends
        enterSet = AnimatorSet().apply {
            // No duration is set here, so the children keep 250ms and 500ms, and enterSet ends
            // when the longer background pulse finishes, about 500ms after start.
            playTogether(showSetPrimary, showSetSecondary)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    setFinalState()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    hideSet.start()
                }
            })
        }

    }

    @SuppressLint("SetTextI18n")
    fun bindEntity(entity: GameVideoEntity?, animate: Boolean) {
        // canShow needs the view to be VISIBLE and videoEntity to be non-null already, so callers
        // must set both first, as the show and restore methods do; after hide() every call returns
        // here.
        if (entity == null || !canShow()) {
            return
        }

        videoEntity = entity
        // An empty or null title gets a fixed default text; otherwise the title is shown after a
        // fixed prefix.
        if (TextUtils.isEmpty(entity.title)) {
            titleView?.text = "精彩视频"
        } else {
            titleView?.text = "刚刚发生：" + entity.title
        }
        // The badges are made visible first because the else branch may have hidden them on an
        // earlier bind.
        killNumView?.visibility = View.VISIBLE
        killView?.visibility = View.VISIBLE
        // Types 3 and 4 have their own logo and kill-count images, and type 5 uses the default
        // logo with its own kill-count image. Any other type shows the default logo with both
        // badges gone.
        when (entity.highLightType) {
            3 -> {
                logoBgView?.setImageResource(ResourceIds.DrawableRes.highLightLogoType3)
                logoView?.setImageResource(ResourceIds.DrawableRes.highLightLogoType3)
                killNumView?.setImageResource(ResourceIds.DrawableRes.highLightKillNumType3)
            }
            4 -> {
                logoBgView?.setImageResource(ResourceIds.DrawableRes.highLightLogoType4)
                logoView?.setImageResource(ResourceIds.DrawableRes.highLightLogoType4)
                killNumView?.setImageResource(ResourceIds.DrawableRes.highLightKillNumType4)
            }
            5 -> {
                logoBgView?.setImageResource(ResourceIds.DrawableRes.highLightLogoDefault)
                logoView?.setImageResource(ResourceIds.DrawableRes.highLightLogoDefault)
                killNumView?.setImageResource(ResourceIds.DrawableRes.highLightKillNumType5)
            }
            else -> {
                logoBgView?.setImageResource(ResourceIds.DrawableRes.highLightLogoDefault)
                logoView?.setImageResource(ResourceIds.DrawableRes.highLightLogoDefault)
                killNumView?.visibility = View.GONE
                killView?.visibility = View.GONE
            }
        }

        if (animate) {
            playEnterAnimation()
        } else {
            setFinalState()
        }
    }

    fun playEnterAnimation() {
        // Views are reset to the animators' start values first, since a previous run or
        // setFinalState leaves them in the end layout.
        resetViews()
        enterSet.start()
    }

    fun resetViews() {
        if (containerLayout != null) {
            containerLayout?.alpha = 0f
        }

        logoBgView?.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
        }

        logoView?.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
            // The logo is moved back to 0 because hideSet and setFinalState leave it at
            // -killOffset.
            translationX = 0f
        }

        if (killNumView != null) {
            killNumView?.alpha = 0f
            killNumView?.translationX = -logoOffset
        }

        if (killView != null) {
            killView?.alpha = 0f
            killView?.translationX = logoOffset
        }
    }

    /**
     * Matches the end values of every animator: the logo is full size, the logo and badges sit
     * 62dp left, the title is shown and the background is hidden.
     */
    fun setFinalState() {
        containerLayout?.alpha = 1f
        logoBgView?.apply {
            alpha = 0f
        }
        logoView?.apply {
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
            translationX = -killOffset
        }
        killNumView?.apply {
            alpha = 1f
            translationX = -killOffset
        }
        killView?.apply {
            alpha = 1f
            translationX = -killOffset
        }
    }

    fun showWithAnimation(entity: GameVideoEntity?) {
        if (entity == null) {
            return
        }
        // Visibility and entity are set before bindEntity because its canShow check would
        // otherwise reject the call.
        visibility = View.VISIBLE
        videoEntity = entity
        bindEntity(entity, true)
        // A show event carrying the highlight type as text is reported on every call that gets
        // past the null check.
        GameVideoStats.onEvent(context, "fx_game_video_entrance_show", entity.highLightType.toString())
    }

    fun showWithoutAnimation(entity: GameVideoEntity?) {
        if (entity == null) {
            return
        }
        visibility = View.VISIBLE
        videoEntity = entity
        // Binds without animation, so the banner appears directly in the end layout.
        bindEntity(entity, false)
        GameVideoStats.onEvent(context, "fx_game_video_entrance_show", entity.highLightType.toString())
    }

    fun saveState(): ViewState? {
        val entity = videoEntity
        // Returns a snapshot only while the banner is visible with an entity; a hidden or empty
        // banner yields null, so restoreState has nothing to apply.
        return if (isVisibleWithEntity(visibility, entity)) {
            ViewState().also {
                it.vsVisibility = visibility
                it.vsGameVideoEntity = entity
            }
        } else {
            null
        }
    }

    fun restoreState(state: ViewState?) {
        if (state == null) {
            return
        }
        val entity = state.vsGameVideoEntity
        // The saved visibility is applied before binding so that bindEntity's canShow check
        // passes; the entity is then bound without animation.
        if (isVisibleWithEntity(state.vsVisibility, entity)) {
            visibility = state.vsVisibility
            videoEntity = entity
            bindEntity(entity, false)
        }
    }

    fun canShow(): Boolean {
        // True only when the banner is VISIBLE and holds an entity, since saveState returns null
        // otherwise.
        return isValidState(saveState())
    }

    fun hide() {
        // Clearing the entity makes later bindEntity calls return early until a show or restore
        // method sets one again.
        visibility = View.INVISIBLE
        videoEntity = null
    }

    /**
     * The defaults describe an invisible, empty banner, which isValidState treats as not showable.
     */
    data class ViewState(
        var vsVisibility: Int = View.INVISIBLE,
        var vsGameVideoEntity: GameVideoEntity? = null
    ) : BaseResponse

    companion object {
        fun isVisibleWithEntity(visibility: Int, entity: GameVideoEntity?): Boolean {
            return visibility == View.VISIBLE && entity != null
        }

        fun isValidState(state: ViewState?): Boolean {
            return state != null && isVisibleWithEntity(state.vsVisibility, state.vsGameVideoEntity)
        }
    }
}
