/*
 * A FrameLayout stacks four children: a full-size background view, a fold header, a task flipper
 * below the header and an arrow image. Tapping the header folds the layout down to the header
 * alone, or unfolds it again. Both actions fade the whole layout over 300 ms. On fold, the header
 * moves to the anchored bottom corner and the background is scaled down to the header's size.
 * updateData fills the flipper's adapter, and tapping the flipper posts an event that opens the
 * task web page.
 */
package com.zaltatro.fanxing.modul.mobilelive.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent
import com.zaltatro.fanxing.modul.mainframe.adapter.TaskFlipperAdapter
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.TaskFlipperViewHolder

/**
 * 任务轮播布局，点击折叠按钮可折叠/展开，折叠与展开时播放透明度渐变动画
 */
class TaskFlipperLayout : FrameLayout {
    companion object

    /**
     * Flipped as soon as fold or unfold starts, not when the animation ends; the header click
     * reads it to choose which one to run.
     */
    private var folded = false

    //悬浮球左右锚点（true为左，false为右）
    private var anchorLeft = true
    /**
     * Both animations are kept only so onDetachedFromWindow can cancel the most recent ones.
     */
    private var unfoldAnimation: AlphaAnimation? = null
    private var foldAnimation: AlphaAnimation? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        // Added first so it draws beneath the header, the flipper and the arrow.
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(foldView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(viewsFlipper, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            with(foldView) {
                // The header is measured with UNSPECIFIED specs to get its natural height, so the
                // flipper's top margin puts the flipper directly under the header.
                measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                topMargin = measuredHeight
            }
        })
        // The arrow image is 5 by 10 dp, centred vertically at the end edge with a 6 dp end
        // margin.
        val params = LayoutParams(dp5, dp10)
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // The header's own arrow starts mirrored vertically (scaleY -1) to match the unfolded
        // state; the click handler sets it to 1 on fold and back to -1 on unfold.
        val arrow = foldView.findViewById<ImageView>(R.id.fx_img_arrow).apply {
            scaleY = -1f
        }
        params.marginEnd = dp6
        imgArrow.apply {
            setImageDrawable(context.resources.getDrawable(R.drawable.fx_right_white_arrow_15x27))
        }
        addView(imgArrow, params)
        foldView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (folded) {
                    unfold()
                    arrow.scaleY = -1f
                } else {
                    fold()
                    arrow.scaleY = 1f
                }
            }

        })
        // Set only after every child exists, so from here on setBackground goes to backgroundView.
        viewsReady = true
        // A background applied from XML attributes during the super constructor lands on this view
        // itself; it is moved onto backgroundView so that fold can scale it.
        super.getBackground()?.let {
            super.setBackground(null)
            backgroundView.background = it
        }
    }

    private val dp5: Int by lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt() }
    private val dp10: Int by lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt() }
    private val dp6: Int by lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics).toInt() }
    /**
     * Calls made before initViews finishes, including the one from the super constructor, keep the
     * drawable on this view; initViews then moves it.
     */
    override fun setBackground(background: Drawable?) {
        if (!viewsReady) {
            super.setBackground(background)
            return
        }
        backgroundView.background = background
    }

    private var viewsReady = false

    //开始轮播任务
    fun startFlipping() {
        viewsFlipper.startFlipping()
    }

    /**
     * Created lazily on its first use in initViews; a click anywhere on it opens the task page.
     */
    private val viewsFlipper: ViewsFlipper by lazy {
        ViewsFlipper(context).apply {
            setOrientation(1)
            setFlipInterval(5000L)
            setOnClickListener {
                openRookiesTaskPage()
            }
            setAdapter(mLiveTaskFlipperAdapter)
            Logger.d("setAdapter(mLiveTaskFlipperAdapter)")
        }
    }

    fun updateData(flipperUiBeans: List<TaskFlipperViewHolder.FlipperUiBean>, isNewManTask: Boolean) {
        viewsFlipper
        Logger.d("updateData flipperUiBeans:$flipperUiBeans")
        mLiveTaskFlipperAdapter.setItems(flipperUiBeans)
        // Only read by openRookiesTaskPage, where true selects tabindex=2 and false selects
        // tabindex=1.
        this.isNewManTask = isNewManTask
        Logger.d("updateData isNewManTask:$isNewManTask")

    }

    private var isNewManTask = true

    //打开新手任务页面
    private fun openRookiesTaskPage() {
        // Returns without doing anything when the throttle call answers false.
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return
        }
        var url = FxConfigManager.getInstance().getString(
            ConfigKeys.rookiesTaskUrl
        )
        // Falls back to the built-in page when the config value is empty. For example, a
        // configured "U" with isNewManTask true gives
        // "U?type=half&width=100&height=75&gravity=bottom&overlay=0.3&tabindex=2".
        url =
            (if (TextUtils.isEmpty(url)) "https://host.example/cterm/rookies_task/m/views/index.html" else url) +
                    "?type=half&width=100&height=75&gravity=bottom&overlay=0.3&" + if (isNewManTask) "tabindex=2" else "tabindex=1"
        Logger.d("result:$url")
        // Dialog params are parsed from the final URL, then display is forced to 1 before the
        // event is posted.
        val params = WebDialogParams.parseParamsByUrl(url, false)
        params.display = 1
        EventBus2.getDefault().post(GetCommonWebUrlEvent(url, params))
    }

    private val mLiveTaskFlipperAdapter: TaskFlipperAdapter by lazy {
        TaskFlipperAdapter()
    }

    /**
     * Inflated with no parent; the size it gets comes from the LayoutParams passed to addView in
     * initViews.
     */
    private val foldView: View by lazy {
        View.inflate(context, R.layout.fx_live_flipper_view_fold, null)
    }

    private val imgArrow: ImageView by lazy {
        ImageView(context)
    }

    /**
     * true为左锚点，false为右锚点
     */
    fun setAnchorLeft(anchorLeft: Boolean) {
        this.anchorLeft = anchorLeft
    }

    private val backgroundView:View by lazy {
        View(context)
    }

    //================= 此间部分为展开/收起动画 =========================
    fun fold() {
        val alphaAnim = AlphaAnimation(1f, 0f)
        alphaAnim.duration = 300L
        alphaAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                viewsFlipper.visibility = View.GONE
                imgArrow.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The sizes are read after the fade has ended, when layout is done. Example: a
                // 300x200 layout, an 80x40 header and a right anchor give translation (220, 160).
                val totalHeight = height
                val totalWidth = width
                val foldView = foldView
                val foldHeight = foldView.height
                Logger.d("onAnimationEnd fold foldView height:$foldHeight,foldView.height:${foldView.height}")
                val translationX = if (anchorLeft) {//左锚点
                    0f
                } else {
                    (totalWidth - foldView.width).toFloat()
                }
                val translationY = (totalHeight - foldView.height).toFloat()
                foldView.translationX = translationX
                foldView.translationY = translationY
                Logger.d("onAnimationEnd fold foldView translationX:${foldView.translationX},translationY:${foldView.translationY}")


                with(backgroundView) {
                    // Same example: the background scales to 80/300 ≈ 0.27 by 40/200 = 0.2 around
                    // pivot (300, 200), so it shrinks onto the header's new bottom-right spot.
                    val toX = (foldView.width * 1.0f) / width
                    val toY = (foldView.height * 1f) / height
                    val pivotX = if (anchorLeft) 0f else width.toFloat()
                    scaleX = toX
                    scaleY = toY
                    this.pivotX = pivotX
                    pivotY = height.toFloat()
                    Logger.d("onAnimationEnd fold backgroundView toX:$toX,toY:$toY,pivotX:${this.pivotX},pivotY:${this.pivotY}")
                }
            }

        })
        foldAnimation = alphaAnim
        // The fade runs from 1 to 0 with no fill set, so once it ends the layout shows at full
        // opacity again, now in folded form.
        startAnimation(alphaAnim)
        folded = true
    }

    fun unfold() {
        val alphaAnim = AlphaAnimation(0f, 1f)
        alphaAnim.duration = 300L
        alphaAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Undoes fold's header translation and background scaling at the start of the
                // fade-in, then shows the flipper and the arrow again.
                with(foldView) {
                    translationX = 0f
                    translationY = 0f
                    with(backgroundView) {
                        val pivotX = if (anchorLeft) 0f else width.toFloat()
                        scaleX = 1f
                        scaleY = 1f
                        this.pivotX = pivotX
                        pivotY = height.toFloat()
                    }
                    viewsFlipper.visibility = View.VISIBLE
                    imgArrow.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                Logger.d("onAnimationEnd unfold")
            }

        })
        unfoldAnimation = alphaAnim
        startAnimation(alphaAnim)
        folded = false

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops pending fades so their listeners do not reposition views after detach.
        foldAnimation?.cancel()
        unfoldAnimation?.cancel()
    }
    //================= 以上部分为展开/收起动画 =========================

}
