/*
 * Shows search results as rows inflated from search_dynamics_item and binds each item through
 * DynamicsViewHolder.bindData. bindData builds the title from an optional category tag and the
 * content title, and shows a view count only for some content types. It also loads the cover image
 * and shows a newest or hottest badge. Each holder finds its views lazily and builds its shadow
 * background once, in init. onCreateViewHolder attaches an ItemClickListener that sends clicks
 * back to this adapter's listener, and onBindViewHolder binds the item, then sets edge margins so
 * only the first and last rows get 15dp of outer space.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.common.DpUtils
import com.zaltatro.common.utils.LazyViewFinder.Companion.lazyFindView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder as MediaApplicationController
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder
import com.zaltatro.fanxing.allinone.common.widget.TagSpan
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity

class SearchDynamicsAdapter(private val context: Context) : BaseAdapter2<DynamicsDetailEntity.DynamicsItem, SearchDynamicsAdapter.DynamicsViewHolder>() {
    /**
     * Extends BaseAdapter2.BaseViewHolder; each view property is looked up in itemView through
     * lazyFindView the first time it is used.
     */
    class DynamicsViewHolder(itemView: View) : BaseAdapter2.BaseViewHolder<DynamicsDetailEntity.DynamicsItem>(itemView) {
        val coverImg by itemView.lazyFindView<ImageView>(ResourceIds.IdRes.cover_img)
        val tagTv by itemView.lazyFindView<TextView>(ResourceIds.IdRes.tag_tv)
        val shadowView by itemView.lazyFindView<View>(ResourceIds.IdRes.shadow_view)
        val viewCountTv by itemView.lazyFindView<TextView>(ResourceIds.IdRes.view_count_tv)
        val titleTv by itemView.lazyFindView<TextView>(ResourceIds.IdRes.title_tv)

        private val context: Context = itemView.context

        /**
         * The shadow background does not depend on the bound item, so it is built once per holder
         * instead of on every bind.
         */
        init {
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, null)
            drawable.setColors(intArrayOf(ResourceIds.ColorRes.shadow_gradient_start, ResourceIds.ColorRes.shadow_gradient_end).map {
                MediaApplicationController.getApplication().resources.getColor(it)
            }.toIntArray())
            // Replaces the LEFT_RIGHT orientation passed to the constructor, so the two colors
            // blend from top to bottom.
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
            // topLeft ,topRight, bottomLeft, bottomRight
            val array = floatArrayOf(0f, 0f, 9.5f, 9.5f)
            // GradientDrawable expects x/y radius pairs in top-left, top-right, bottom-right,
            // bottom-left order, so indices 3 and 2 are swapped to match the labelled array: the
            // top corners stay square and both bottom corners get a 9.5dp radius.
            drawable.setCornerRadii(floatArrayOf(
                    DpUtils.dp2pxFloat(array[0]), DpUtils.dp2pxFloat(array[0]),
                    DpUtils.dp2pxFloat(array[1]), DpUtils.dp2pxFloat(array[1]),
                    DpUtils.dp2pxFloat(array[3]), DpUtils.dp2pxFloat(array[3]),
                    DpUtils.dp2pxFloat(array[2]), DpUtils.dp2pxFloat(array[2])
            ))
            shadowView.background = drawable
        }

        override fun bindData(item: DynamicsDetailEntity.DynamicsItem?) {
            // A null item returns early and leaves the holder showing whatever it was last bound
            // to.
            item ?: return
            itemView.tag = item
            var titleSpan = TextSpanBuilder.create("")
            // Only content types 6 and 8 get a category tag; for any other type the tag is empty
            // and no tag span is added.
            val tag = when (item.contentType) {
                6, 8 -> item.contentTypeString
                else -> {
                    ""
                }
            }
            // TextUtils.isEmpty also treats a null contentTypeString as empty.
            if (!TextUtils.isEmpty(tag)) {
                val tagSpan = SpannableString(tag)
                val tagSpanBuilder = TagSpan.create()
                        .setBgColor(context.resources.getColor(ResourceIds.ColorRes.tag_background)).setRadius(DpUtils.dp2px(9))
                        .setLeftPadding(DpUtils.dp2px(2)).setRightPadding(DpUtils.dp2px(2))
                        .setTextColor(context.resources.getColor(ResourceIds.ColorRes.tag_text))
                        .setTextSize(DpUtils.dp2px(12))
                // The TagSpan styles the whole tag text, from index 0 to its length.
                tagSpan.setSpan(tagSpanBuilder, 0, tagSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                titleSpan.append(tagSpan)
            }
            // Both branches start with a space that separates the title from a preceding tag; when
            // there is no tag, the title simply begins with that space.
            if (TextUtils.isEmpty(item.contentTitle)) {
                titleSpan.append(" 我发布了一个作品")
            } else {
                var title = EmojiHelper.toSpannable(context, true, titleTv, item.contentTitle)
                titleSpan.append(" ").append(title)
            }
            titleTv.text = titleSpan.build()

            // 播放量
            when (item.contentType) {
                // The view count is shown only for these five content types, and every other type
                // hides it.
                1, 3, 5, 10, 11 -> {
                    viewCountTv.visibility = View.VISIBLE
                    viewCountTv.text = item.viewCountString
                }
                else -> {
                    // Clearing the text as well keeps a recycled holder from carrying an old
                    // count.
                    viewCountTv.visibility = View.GONE
                    viewCountTv.text = ""
                }
            }
            // 封面图
            ImageLoader.with(itemView.context).load(item.coverUrl)
                    .placeholder(item.coverPlaceHolder).into(coverImg)

            // tag 【最新】【最热】
            tagTv.visibility = View.VISIBLE
            // isNewest wins when both flags are 1; each badge gets a new horizontal two-color
            // gradient with 9.5dp rounded corners.
            when {
                item.isNewest == 1 -> {
                    tagTv.text = "最新"
                    val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, null)
                    drawable.setColors(arrayOf("#ED6CC3", "#EF7764").map { DpUtils.parseColor(it) }.toIntArray())
                    drawable.setCornerRadius(DpUtils.dp2pxFloat(9.5f))
                    tagTv.background = drawable
                }
                item.isHot == 1 -> {
                    tagTv.text = "最热"
                    val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, null)
                    drawable.setColors(arrayOf("#F3AD4A", "#F08F52").map { DpUtils.parseColor(it) }.toIntArray())
                    drawable.setCornerRadius(DpUtils.dp2pxFloat(9.5f))
                    tagTv.background = drawable
                }
                else -> {
                    // The badge was made visible just above, so its visibility is reset on every
                    // bind and a recycled holder never keeps an old state.
                    tagTv.visibility = View.GONE
                }
            }

        }
    }

    override fun onCreateViewHolder(group: ViewGroup, row: Int): DynamicsViewHolder {
        return DynamicsViewHolder(LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.search_dynamics_item, group, false)).apply {
            // One listener is made per holder, and it reads the holder's position when the click
            // happens, not when the holder is created.
            itemView.setOnClickListener(ItemClickListener(this, this@SearchDynamicsAdapter))
        }
    }

    override fun onBindViewHolder(holder: DynamicsViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder ?: return
        holder.bindData(getItem(position))
        holder.itemView.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // With three items, position 0 gets 15dp left and 10dp right, position 1 gets 0
                // and 10dp, and position 2 gets 0 and 15dp; a single item gets 15dp on both sides.
                // The parent must supply MarginLayoutParams, otherwise the cast throws.
                leftMargin = if (holder.adapterPosition == 0) DpUtils.dp2px(15) else DpUtils.dp2px(0)
                rightMargin = if (holder.adapterPosition == itemCount - 1) DpUtils.dp2px(15) else DpUtils.dp2px(10)
            }
        }

    }
}
