/*
 * Renders one certificate card. The constructor inflates the layout into this ConstraintLayout,
 * caches the child views in fields and styles the title once. bind then fills the text fields and
 * cover image from an entity. Because the children are cached, bind can be called again on the
 * same instance to show another entity.
 */
package com.zaltatro.fanxing.allinone.watch.nft.adapter

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.resource.ColorUtils
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity

/**
 * Description:
 * 1. 负责展示数字藏品证书
 */
class DcCertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    //商品名称
    private var productNameView: TextView? = null

    //用户昵称
    private var nickNameView: TextView? = null

    //序列号-本地
    private var indexView: TextView? = null

    //nftId
    private var nftIdView: TextView? = null

    //商品封面
    private var imageView: RoundedImageView? = null

    //证书标题
    private var titleView: TextView? = null

    init {
        inflate(context, R.layout.dc_cert_view, this)
        productNameView = findViewById(R.id.dc_cert_product_name)
        nickNameView = findViewById(R.id.dc_cert_user_nick_name)
        indexView = findViewById(R.id.dc_cert_index)
        nftIdView = findViewById(R.id.dc_cert_nft_id)
        imageView = findViewById(R.id.dc_cert_image)
        titleView = findViewById(R.id.dc_cert_title)
        // The gradient runs horizontally from x 0 to 144 dp, with the edge colour at both ends and
        // the middle colour at the centre. CLAMP repeats the edge colour past 144 dp, so a longer
        // title stays edge-coloured beyond that width.
        titleView?.run {
            //设置渐变色
            val colors = intArrayOf(
                ColorUtils.getColor(R.color.dc_cert_title_gradient_edge),
                ColorUtils.getColor(R.color.dc_cert_title_gradient_middle),
                ColorUtils.getColor(R.color.dc_cert_title_gradient_edge)
            )
            val linearGradient = LinearGradient(
                0f, 0f,
                DisplayUtils.dip2px(context, 144f).toFloat(), 0f, colors, null,
                Shader.TileMode.CLAMP
            )
            // Setting the shader on the text paint makes the glyphs take the gradient instead of
            // the plain text colour.
            this.paint?.shader = linearGradient
            //text
            this.text = this.resources.getString(R.string.dc_cert_title)
        }
    }

    fun bind(entity: DigitalCollectionDetailEntity?) {
        // Each value falls back to an empty string when the entity or the field is null or blank.
        // A missing value therefore clears any text left from an earlier bind instead of keeping
        // it. nftId is checked only for empty, so a whitespace-only id is shown as it is.
        val productName = entity?.productName.takeIf { !it.isNullOrBlank() } ?: ""
        val userNikName = entity?.userNickName.takeIf { !it.isNullOrBlank() } ?: ""
        val nftId = entity?.nftId.takeIf { !it.isNullOrEmpty() } ?: ""
        val coverImg = entity?.imgUrl.takeIf { !it.isNullOrBlank() } ?: ""
        val indexLocal = entity?.nftIndexLocal.takeIf { !it.isNullOrBlank() } ?: ""
        productNameView?.text = productName
        nickNameView?.text = userNikName
        indexView?.text = indexLocal
        nftIdView?.text = nftId
        imageView?.run {
            // The loader receives coverImg even when it is empty, with the default certificate
            // drawable given as the placeholder.
            ImageLoader.with(this@DcCertView.context)
                .load(coverImg)
                .placeholder(R.drawable.dc_cert_image_default)
                .into(this)
        }
    }
}
