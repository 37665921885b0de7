/*
 * Binds one anchor entry to its card views: the cover image, an optional tag label, the nickname
 * with a singer icon, and a spark count. bind resets the state a recycled holder may carry, then
 * fills each part in turn. Both asynchronous image loads record a URL in a view tag, so a later
 * bind can skip a repeat cover load and a stale tag image can be dropped. The tag label comes
 * either from the entity's first tag (as text or as an image) or from updateTagLabels, which picks
 * a follow label or a grouped text tag. bindSlideBarAdapter sets horizontal padding from the span
 * index, and init builds the card's gradient background once per holder.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.common.dip
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder as MediaApplicationController
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.SpanIndexProvider
import kotlin.LazyThreadSafetyMode

class AnchorLoginViewHolder(itemView: View) : MoreTabViewHolder(itemView) {
    /**
     * Views are looked up lazily without synchronization, so each findViewById runs once, on first
     * use.
     */
    private val layoutContent: View by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<View>(ResourceIds.IdRes.layout_content) }
    private val coverImg: ImageView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<ImageView>(ResourceIds.IdRes.cover_img) }
    private val nickNameTv: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(ResourceIds.IdRes.nick_name_tv) }
    private val arLiveSparkNumTv: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(ResourceIds.IdRes.ar_live_spark_num_tv) }
    private val labelnew: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(ResourceIds.IdRes.label_new) }
    private val labelTv: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(ResourceIds.IdRes.label_tv) }
    private val livingIconImg: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(ResourceIds.IdRes.living_icon_img) }
    private val context: Context = itemView.context

    init {
        val bg = itemView.findViewById<View>(ResourceIds.IdRes.content_background)
        // The LEFT_RIGHT passed to the constructor is replaced by TOP_BOTTOM just below, so the
        // gradient runs from gradient_top at the top to gradient_bottom at the bottom.
        bg.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, null).apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM // 设置渐变方向
            colors = intArrayOf(
                MediaApplicationController.getApplication().resources.getColor(ResourceIds.ColorRes.gradient_top),
                MediaApplicationController.getApplication().resources.getColor(ResourceIds.ColorRes.gradient_bottom)
            )
            val radii = floatArrayOf(0f, 0f, 5f, 5f)
            // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left;
            // with radii [0, 0, 5, 5] the top corners get 0 and the bottom corners get 5 after
            // dip(), so only the bottom edge is rounded.
            cornerRadii = floatArrayOf(
                radii[0].dip(),
                radii[0].dip(),
                radii[1].dip(),
                radii[1].dip(),
                radii[3].dip(),
                radii[3].dip(),
                radii[2].dip(),
                radii[2].dip()
            )
        }
    }

    fun bind(bean: MoreSlideTabAnchorLoginEntity?) {
        // A null entity hides the whole content layout and skips every other update, so the
        // remaining views keep whatever the previous bind left.
        if (null == bean) {
            layoutContent.visibility = View.GONE
            return
        }
        layoutContent.visibility = View.VISIBLE
        // Clearing the label's tag first makes any tag-image callback still pending from a
        // previous item fail its tag check and be ignored.
        labelnew.visibility = View.GONE
        labelnew.tag = null
        val cacheUrl: String? = coverImg.getTag() as? String
        val url = bean.imgPath
        // 封面地址未变化时不重复加载
        if (TextUtils.isEmpty(cacheUrl) || (cacheUrl != url)) {
            // The tag is blanked before loading and set to the URL only in the success callback,
            // so the next bind loads the cover again until a load has succeeded.
            coverImg.setTag("")
            ImageLoader.with(context)
                .load(url)
                .placeholder(ResourceIds.ColorRes.cover_placeholder)
                .callback(object : FaImageCallback<Any?>() {
                    override fun onResult(r: Any?) = onDrawableLoaded(r as Drawable)
                    fun onDrawableLoaded(drawable: Drawable) {
                        coverImg.setTag(url)
                    }
                })
                .into(coverImg)
        }
        // Indexing tags[0] requires a non-empty list whenever canShowNewLabel returns true; the
        // other two label views are hidden because this branch shows only labelnew.
        if (bean.canShowNewLabel()) {
            labelTv.visibility = View.GONE
            livingIconImg.visibility = View.GONE
            val first = bean.tags[0]
            if (first.canShowTag()) {
                labelnew.setBackgroundResource(ResourceIds.DrawableRes.tag_label_bg)
                val layoutParams = labelnew.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                labelnew.layoutParams = layoutParams
                val bgDrawable = labelnew.background
                // The tag color is multiplied over the tag_label_bg drawable, tinting it rather
                // than replacing it; Color.parseColor throws if getSafeColor returns a string it
                // cannot parse.
                bgDrawable.setColorFilter(
                    Color.parseColor(first.getSafeColor(true)),
                    PorterDuff.Mode.MULTIPLY
                )
                labelnew.setText(first.tagName)
                labelnew.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(first.tagUrl)) {
                val tagUrl = first.tagUrl
                labelnew.tag = tagUrl
                ImageLoader.with(context)
                    .load(first.tagUrl)
                    .callback(object : ImageLoadCallback<Any?>() {
                        override fun onResult(t: Any?) = onBitmapLoaded(t as Bitmap)
                        fun onBitmapLoaded(bitmap: Bitmap) {
                            // A holder rebound to another item by now has a different or null tag,
                            // so the late bitmap is discarded instead of overwriting the new
                            // item's label.
                            if (labelnew.tag != tagUrl) return
                            // The width is a third of the bitmap's pixel width, taken as dp; for
                            // example, a 150-pixel-wide bitmap gives 50, which dip2px turns into
                            // pixels.
                            labelnew.layoutParams.width = DisplayUtils.dip2px(
                                FanxingAppFacade.getApplication(),
                                (bitmap.width / 3).toFloat()
                            )
                            labelnew.setBackground(BitmapDrawable(bitmap))
                            labelnew.visibility = View.VISIBLE
                            // The text is cleared so that only the bitmap background shows.
                            labelnew.text = ""
                        }

                    })
                    .submit()
            }
        } else {
            labelnew.visibility = View.GONE
            // Without a new-style tag, the first-tag label stays hidden and updateTagLabels
            // chooses between the follow label and the grouped text tag.
            updateTagLabels(this, bean)
        }
        nickNameTv.text = bean.nickName
        if (bean.isOfficialSinger) {
            val singer = bean.singerExt
            // -2 means there is no singer info, so no icon is shown. A -1 from getStarLevelIcon
            // falls back to the generic official-singer icon.
            val resId =
                if (null != singer && singer.isSinger) StarHelper.getStarLevelIcon(bean.isOfficialSinger, singer.level) else -2
            if (resId == -2) {
                nickNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                // The icon sits to the right of the nickname, and every other drawable slot is
                // cleared.
                nickNameTv.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (resId == -1) ResourceIds.DrawableRes.official_singer_icon else resId,
                    0
                )
            }
        } else {
            // Clearing the icon matters because a recycled view may still show the previous
            // anchor's singer icon.
            nickNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // A zero or negative spark count hides the view rather than showing 0.
        if (bean.spark > 0) {
            arLiveSparkNumTv.visibility = View.VISIBLE
            arLiveSparkNumTv.text = bean.spark.toString()
        } else {
            arLiveSparkNumTv.visibility = View.GONE
        }
    }

    override fun bindSlideBarAdapter(iSlideBarAdapter: SpanIndexProvider) {
        var leftPadding: Float = 0f //左边间距
        var rightPadding: Float = 0f //右边间距
        // Span index 0 gives 10 left and 1 right, 20 gives 5.5 on both sides, and 40 gives 1 left
        // and 10 right; any other index leaves both at 0. The bottom padding is always 6.
        when (iSlideBarAdapter.spanIndexOf(position)) {
            0 -> {
                leftPadding = 10f
                rightPadding = 1f
            }
            20 -> {
                leftPadding = 5.5f
                rightPadding = 5.5f
            }
            40 -> {
                leftPadding = 1f
                rightPadding = 10f
            }
        }
        // Each value is scaled by dip() and then truncated by toInt(), so fractional pixels are
        // dropped.
        itemView.setPadding(
            leftPadding.dip().toInt(),
            0,
            rightPadding.dip().toInt(),
            6.dip()
        )
    }

    /**
     * A logged-in user who follows the anchor (isFollow == 1) sees the fixed follow text;
     * otherwise a non-empty tagsName is shown as a coloured tag; otherwise both views are hidden.
     * Every branch sets the visibility of both views, so nothing left over from a recycled bind
     * stays visible.
     */
    private fun updateTagLabels(
        holder: AnchorLoginViewHolder,
        bean: MoreSlideTabAnchorLoginEntity
    ) {
        val mTag = holder.labelTv
        val myTag = holder.livingIconImg
        //自已关注标签
        if (bean.isFollow == 1 && UserSession.isLoggedIn()) {
            myTag.visibility = View.VISIBLE
            mTag.visibility = View.GONE
            myTag.text = "我的关注"
            return
        } else if (!TextUtils.isEmpty(bean.tagsName)) {
            val tagName = bean.tagsName
            myTag.visibility = View.GONE
            mTag.visibility = View.VISIBLE
            // -0x1 is 0xFFFFFFFF, which gives opaque white text.
            mTag.setTextColor(-0x1)
            mTag.text = tagName
            // A tagsGroup outside 0–3 leaves the background the view already had, which may come
            // from an earlier item.
            when (bean.tagsGroup) {
                0 -> mTag.setBackgroundResource(ResourceIds.DrawableRes.tag_bg_group0)
                1 -> mTag.setBackgroundResource(ResourceIds.DrawableRes.tag_bg_group1)
                2 -> mTag.setBackgroundResource(ResourceIds.DrawableRes.tag_bg_group2)
                3 -> mTag.setBackgroundResource(ResourceIds.DrawableRes.tag_bg_group3)
            }
            return
        }
        myTag.visibility = View.GONE
        mTag.visibility = View.GONE
    }
}
