/*
 * Shows an offline short-video card with a type label, a title and a cover image. The cover,
 * title, type and player views are inflated and looked up once in init. bindItem stores the item
 * and refreshes the label, the title and the cover, loading the cover at a size derived from the
 * cover's layout params. A click on the cover reports the most recently bound item to the
 * listener. getPlayerView hands the embedded player view out to callers.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.offline.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.widget.FASVPlayerView
import com.zaltatro.fanxing.allinone.watch.mv.entity.OfflineShortVideoBean

class OfflineShortVideoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var listener: OnVideoItemClickListener? = null
    private var item: OfflineShortVideoBean.OfflineShortVideoItem? = null
    private var coverImage: ImageView? = null
    private var titleText: TextView? = null
    private var typeText: TextView? = null
    private var playerView: FASVPlayerView? = null

    fun getPlayerView(): FASVPlayerView? {
        return playerView
    }

    fun setListener(listen: OnVideoItemClickListener) {
        this.listener = listen
    }

    fun bindItem(item: OfflineShortVideoBean.OfflineShortVideoItem?) {
        // Stored even when null, so a later cover click then reports null.
        this.item = item
        if (item != null) {
            // Types 1, 2 and 3 map to fixed labels. Any other value leaves the label from the
            // previous binding unchanged.
            when (item.type) {
                1 -> typeText!!.setText("MV")
                2 -> typeText!!.setText("回放")
                3 -> typeText!!.setText("短视频")
                else -> {
                }
            }
            // Resets the cover to the default first, so a reused view does not show the previous
            // item's image while the new one loads.
            coverImage!!.setImageResource(ResourceIds.DrawableRes.shortVideoDefaultCover)
            // A null or empty title becomes an empty string.
            titleText!!.setText(if (TextUtils.isEmpty(item.title)) "" else item.title)
            val imgUrl = item.imgUrl
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) both count as no fixed size here. Only when
            // width and height are both non-positive is the 280x342 size used.
            val layoutParams = coverImage!!.layoutParams
            // Without a fixed size the cover is requested at 280x342
            val url = ImageUrlUtils.normalizeUrl(
                if (layoutParams.width <= 0 && layoutParams.height <= 0)
                    ImageUrlHelper.getUrlWithSize(imgUrl, "280x342")
                else
                    ImageUrlHelper.getUrlWithDimensions(imgUrl, layoutParams.width, layoutParams.height)
            )
            ImageLoader.with(getContext())
                .load(url)
                .placeholder(ResourceIds.DrawableRes.shortVideoDefaultCover)
                .error(ResourceIds.DrawableRes.shortVideoDefaultCover)
                .into(coverImage)
        }
    }

    interface OnVideoItemClickListener {
        fun onItemClick(item: OfflineShortVideoBean.OfflineShortVideoItem?)
    }

    init {
        View.inflate(context, ResourceIds.LayoutRes.offlineShortVideoItemLayout, this)
        coverImage = findViewById(ResourceIds.IdRes.shortVideoCoverImage)
        titleText = findViewById(ResourceIds.IdRes.shortVideoTitleText)
        typeText = findViewById(ResourceIds.IdRes.shortVideoTypeText)
        playerView = findViewById(ResourceIds.IdRes.shortVideoPlayerView)
        // Reads the item when the click happens, so it always reports the latest binding, not the
        // one current at init.
        coverImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener?.onItemClick(item)
            }
        })
    }
}
