/*
 * Shows one round VIP seat avatar. The layout is inflated into this view in onFinishInflate.
 * loadAvatar fetches an image URL through ImageLoader, and clearAvatar empties the image.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView

/**
 * @Description:贵宾席头像
 */
class PrVipSeatAvatarView : FrameLayout {

    /**
     * Null until onFinishInflate has found it in the inflated layout.
     */
    private var avatarImage: RoundedImageView? = null
    private var label: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun loadAvatar(url: String) {
        // Before inflation, or if the layout has no avatar id, this does nothing and the URL is
        // dropped.
        avatarImage?.let {
            ImageLoader.with(context).load(url).into(avatarImage)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.pr_vip_seat_avatar_view, this)?.let {
            avatarImage = it.findViewById(R.id.pr_vip_avatar)
            label = it.findViewById(R.id.pr_vip_label)
        }
    }

    fun clearAvatar() {
        // Setting a null bitmap removes the current image. Like loading, this does nothing before
        // inflation.
        avatarImage?.setImageBitmap(null)
    }
}
