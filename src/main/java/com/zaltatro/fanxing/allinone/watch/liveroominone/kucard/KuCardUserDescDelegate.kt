/*
 * Shows the card introduction dialog in the live room to a logged-in user. show inflates a new
 * root view through initView and then builds and shows the dialog. It then records through
 * KuCardUtil that the intro has been shown and reports a show stat tagged by the Source argument.
 * The "know" button sends a card notice through KuCardRoomActions and dismisses the dialog. The
 * FAQ link opens a question dialog when a question URL is available. mRootView is assigned only in
 * initView, so getContentView can be reached safely only after show has run initView.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard

import android.app.Activity
import android.support.annotation.IntDef
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.common.drawable.DrawableCache
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardQuestionDialog
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardRoomActions
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardSwitchHolder
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardUtil
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate

/**
 * 用户信息介绍页
 */
class KuCardUserDescDelegate(
    activity: Activity,
    liveRoom: MediaContext
) : LiveRoomDelegate(activity, liveRoom) {
    /**
     * This lateinit field is read by getContentView; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRootView: View

    /**
     * When the host is invalid or the user is logged out, the method returns with no dialog, no
     * first-shown mark and no stat.
     */
    fun show(@Source from: Int) {
        if (isHostInvalid())
            return
        if (!UserSession.isLoggedIn())
            return
        initView()
        // initView runs first so that mRootView, which getContentView returns, is already set when
        // the dialog is built.
        dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        KuCardUtil.descShowedFirst()

        // For example, FROM_FIRST (0) gives "kuplus_first" and FROM_ORDER (1) gives
        // "kuplus_order"; any other value gives an empty string.
        val s2 = if (from == Source.FROM_FIRST) {
            "kuplus_first"
        } else if (from == Source.FROM_ORDER) {
            "kuplus_order"
        } else {
            ""
        }
        StatisticsReporter.onEvent(context, "fx_liveroom_kuplus_introducepage_show", "2", s2)
    }

    private fun initView() {
        // The layout is inflated again on every show, so each dialog gets fresh views and
        // listeners.
        mRootView = LayoutInflater.from(context).inflate(R.layout.fa_ku_card_user_desc_layout, null)
        bindImages()
        val tvTitle = mRootView.findViewById<TextView>(R.id.tvKuCardTitle)
        tvTitle?.paint?.isFakeBoldText = true
        mRootView.findViewById<TextView>(R.id.tvKnow)?.setOnClickListener {
            // When the throttle refuses the click, nothing is sent and the dialog stays open.
            if (!ClickThrottle.tryAcquireEvery500ms()) {
                return@setOnClickListener
            }
            KuCardRoomActions.Sender.sendCardNotice(mediaContext)
            StatisticsReporter.onEvent(
                context,
                "fx_liveroom_kuplus_introducepage_Iknow_click",
                "2"
            )
            dismiss()
        }
        mRootView.findViewById<View>(R.id.tvFAQ)?.setOnClickListener {
            showFaq()
        }
    }

    /**
     * Both images come from DrawableCache. When a drawable is missing, the layout's own defaults
     * stay in place, and the big card view is made visible only when its drawable exists.
     */
    private fun bindImages() {
        val drawable = DrawableCache.getInstance(context).getDrawable("fa_ku_card_big_card2")
        if (drawable != null) {
            mRootView.findViewById<ImageView>(R.id.ivBigKuCard)?.let {
                it.setImageDrawable(drawable)
                it.visibility = View.VISIBLE
            }
        }
        val drawableTitle = DrawableCache.getInstance(context).getDrawable("fa_ku_card_title2")
        if (drawableTitle != null) {
            val iv = ImageView(context)
            mRootView.findViewById<ViewGroup>(R.id.llLeftContainer).let {
                // Every existing child of the container is removed before the code-built title
                // image is added.
                it.removeAllViews()
                it.addView(iv)
            }
            iv.setImageDrawable(drawableTitle)
            // The size is set after addView because an ImageView built in code has null
            // layoutParams until a parent assigns defaults. The result is 130 by 20 dp, converted
            // to pixels.
            iv.layoutParams.width = DisplayUtils.dp2px(context, 130.0f)
            iv.layoutParams.height = DisplayUtils.dp2px(context, 20f)
        }
    }

    override fun getContentView(): View = mRootView

    private fun showFaq() {
        if (!ClickThrottle.tryAcquireEvery500ms())
            return
        // A null URL becomes an empty string, so both null and empty lead to the failure toast and
        // no dialog.
        val questionUrl = KuCardSwitchHolder.getQuestionPhotoUrl() ?: ""
        if (TextUtils.isEmpty(questionUrl)) {
            KuCardUtil.showToast(context, "获取失败")
            return
        }
        val d = KuCardQuestionDialog()
        d.showQuestionDialog(context, questionUrl)
        StatisticsReporter.onEvent(context, "fx_liveroom_kuplus_FAQ_show", "2")
    }

    /**
     * Nothing needs resetting because show rebuilds the whole view each time.
     */
    override fun onReset() {
    }

    /**
     * The annotation is kept only in source and limits show's argument to FROM_FIRST or FROM_ORDER
     * for lint checks.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Source.FROM_FIRST, Source.FROM_ORDER)
    annotation class Source {
        companion object {
            const val FROM_FIRST = 0
            const val FROM_ORDER = 1
        }
    }

}
