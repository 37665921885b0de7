/*
 * Inflates the bottom item layout into itself during construction and finds its container, image
 * and text views lazily on first access. Callers fill it with either a local drawable or an image
 * URL loaded through ImageLoader, with a default image shown as placeholder.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resources.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader

/**
 * Description :更多tab 下面的
 */
class MoreTabBottomItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The lookups run on first access, after init has inflated the layout. NONE mode means there
     * is no locking, so the views are meant for UI-thread use.
     */
    val container by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<LinearLayout>(ResourceIds.id.more_tab_bottom_container)
    }
    val img by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(ResourceIds.id.more_tab_bottom_img)
    }
    val tv by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(ResourceIds.id.more_tab_bottom_tv)
    }

    init {
        LayoutInflater.from(context).inflate(ResourceIds.layout.more_tab_bottom_item, this)
    }

    fun setTextAndImageResource(text: String, resId: Int) {
        tv.text = text
        img.setImageResource(resId)
    }

    fun setTextAndImageUrl(text: String, imgUrl: String) {
        tv.text = text
        // The default drawable is shown until the URL image loads.
        ImageLoader.with(context)
            .load(
                imgUrl
            ).placeholder(
                ResourceIds.drawable.more_tab_bottom_default_img
            ).into(
                img
            )
    }

}
