/*
 * Splits a text around a "%d1" placeholder into a left and a right TextView, and shows an image
 * loaded from a URL between them only when the placeholder is present. Child views are looked up
 * lazily by id. The inflated flag, set in onFinishInflate, makes the end-image and color helpers
 * do nothing before inflation. bindData is the main entry: it hides the view for empty text,
 * otherwise splits, truncates and binds the text. It also remembers the last image URL so a stale
 * image is cleared when the URL changes.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.ArtPkUtils

/**
 * 带icon的文本
 */
class TextWithImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Width argument for the left text passed to ArtPkUtils.truncateByWidth; the right text passes
     * 12 instead.
     */
    private var textSize = 24
    private val leftTxv by lazy { findViewById<TextView>(ResourceIds.id.left_txv) }
    private val rightTxv by lazy { findViewById<TextView>(ResourceIds.id.right_txv) }
    private val centerImv by lazy { findViewById<ImageView>(ResourceIds.id.center_imv) }
    private val endImv by lazy { findViewById<ImageView>(ResourceIds.id.end_imv) }
    private var inflated = false
    /**
     * URL from the last bind that showed the center image; compared against the next such bind.
     */
    private var lastImageUrl: String? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflated = true
        endImv.isVisible = false
    }

    /**
     * Returns null until onFinishInflate has run, so hideEndImv and showEndImv are no-ops before
     * inflation.
     */
    fun getEndImvOrNull(): ImageView? = if (!inflated) null else endImv

    fun hideEndImv() {
        getEndImvOrNull()?.isVisible = false
    }

    fun showEndImv() {
        getEndImvOrNull()?.isVisible = true
    }

    fun setContentColor(color: Int) {
        if (!inflated) return
        leftTxv.setTextColor(color)
        rightTxv.setTextColor(color)
    }

    fun bindData(sTextString: String?, imageUrl: String?) {
        if (TextUtils.isEmpty(sTextString)) {
            // INVISIBLE keeps the view's layout space, and the texts and image from the previous
            // bind are left untouched.
            visibility = INVISIBLE
            return
        }
        visibility = VISIBLE
        // "%d1" 为图片占位符，左侧文本取其之前的部分，右侧文本取其之后的部分
        val text =
            sTextString?.substringBefore("%d1", sTextString)
        // With no placeholder the left part is the whole string and the right part is empty;
        // "ab%d1cd" gives "ab" and "cd".
        val textAfterPlaceHolder = sTextString?.substringAfter("%d1", "")

        leftTxv.text = ArtPkUtils.truncateByWidth(text, textSize)
        rightTxv.text = ArtPkUtils.truncateByWidth(textAfterPlaceHolder, 12)
        // Both a non-empty URL and the placeholder are needed; otherwise the center image is
        // hidden and lastImageUrl is kept.
        if (!TextUtils.isEmpty(imageUrl) && sTextString!!.contains("%d1")) {
            // On the first image bind lastImageUrl is null, so nothing is cleared before loading.
            if (!TextUtils.isEmpty(lastImageUrl)) {
                if (!imageUrl!!.contentEquals(lastImageUrl!!)) {
                    // 图片地址变化时先清空旧图
                    centerImv.setImageDrawable(null)
                }
            }
            // The placeholder drawable shows while the new image loads.
            ImageLoader.with(context)
                .load(imageUrl)
                .placeholder(ResourceIds.drawable.image_placeholder)
                .into(centerImv)
            centerImv.isVisible = true
            lastImageUrl = imageUrl
        } else {
            centerImv.isVisible = false
        }
    }
}
