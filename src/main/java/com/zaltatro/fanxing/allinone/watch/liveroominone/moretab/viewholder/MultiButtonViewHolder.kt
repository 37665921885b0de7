/*
 * Shows one entry as a row with a 36dp icon, a title and a subtitle, followed by either up to two
 * action buttons or, when there are none, up to three 22dp small icons. The button backgrounds are
 * built once in init. bind hides the optional parts on every call and then shows only what the
 * item supplies. getClickableViews adds both buttons, so the base click handling reports whether
 * itemView, button1 or button2 was tapped.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.common.DashStroke
import com.zaltatro.common.DpUtils
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder as MediaApplicationController
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabStatistics
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity

/**
 * 图标 + 标题 + 副标题行 ViewHolder
 * 有按钮时最多展示两个按钮；无按钮时展示最多 3 个小图标。
 */
class MultiButtonViewHolder(itemView: View?) : MoreTabViewHolder(itemView) {

    private val container: View? = itemView?.findViewById(R.id.aOp)
    private val icon: ImageView? = itemView?.findViewById(R.id.aOl)
    private val title: TextView? = itemView?.findViewById(R.id.aOw)
    private val subTitle: TextView? = itemView?.findViewById(R.id.aOv)
    private val smallIconRow: View? = itemView?.findViewById(R.id.aOs)

    // 按钮
    private val button1: TextView? = itemView?.findViewById(R.id.aOt)
    private val button2: TextView? = itemView?.findViewById(R.id.aOu)


    /**
     * Three fixed slots for small icons, filled in order. A null findViewById result is skipped by
     * the ?. calls.
     */
    private val smallIcons = arrayOf<ImageView?>(itemView?.findViewById(R.id.aOm),
    itemView?.findViewById(R.id.aOn),
        itemView?.findViewById(R.id.aOo))

    /**
     * Backgrounds are set once per holder, not on each bind. button1 gets a rounded 12dp fill of
     * R.color.bS, and button2 gets a rounded 12dp dashed outline.
     */
    init {
        if (button1 != null) {
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, null).apply {
                cornerRadius = DpUtils.dp2px(12f)
                setColor(MediaApplicationController.getApplication().resources.getColor(R.color.bS))
            }
            button1.background = gradientDrawable
        }
        if (button2 != null) {
            // The stroke width, dash width and dash gap are converted from dp to px. The width is
            // truncated to Int for setStroke.
            val dashStroke = DashStroke(0.5F, R.color.ck)
            val gradientDrawable2 = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, null).apply {
                cornerRadius = DpUtils.dp2px(12f)
                setStroke(
                    DpUtils.dp2px(dashStroke.width).toInt(),
                    dashStroke.color2,
                    DpUtils.dp2px(dashStroke.dashWidth),
                    DpUtils.dp2px(dashStroke.dashGap)
                )
            }
            button2.background = gradientDrawable2
        }

    }

    /**
     * 绑定数据
     */
    fun bind(item: MoreTabDataEntity.ContentEntity?) {
        // A null item returns before any view is changed, and no statistics are recorded.
        if (item == null) {
            return
        }

        // 标题和跳转链接都不为空时显示按钮
        fun bindButton(button: TextView?, data: MoreTabDataEntity.ButtonEntity?) {
            val entity = data ?: return
            if (!TextUtils.isEmpty(entity.buttonTitle) && !TextUtils.isEmpty(entity.buttonGotoLink)) {
                button?.visibility = View.VISIBLE
                button?.text = entity.buttonTitle
            }
        }

        // 图标尺寸
        val iconSize = DisplayUtils.dip2px(itemView.context, 36f)
        val smallIconSize = DisplayUtils.dip2px(itemView.context, 22f)

        // 加载图标
        val loader = ImageLoader.with(itemView.context)
            .setUrl(ImageUrlUtils.getFullUrl(item.icon))
            .setThumbnailSize(iconSize, iconSize)
            .setPlaceholderId(R.color.cu)
        loader.into(icon)

        // 设置标题和副标题
        title?.text = item.title
        subTitle?.text = item.subTitle


        // With no color, both background and padding are cleared. With a color, 10dp of horizontal
        // padding is added. A color that fails to parse clears background and padding, as with no
        // color.
        if (TextUtils.isEmpty(item.backgroundUrl)){
             container?.setBackground(null)
             container?.setPadding(0,0,0,0)
        }else{
            try {
                container?.setBackgroundColor(Color.parseColor(item.backgroundUrl))
                container?.setPadding(
                    DpUtils.dp2pxInt(10),0,
                    DpUtils.dp2pxInt(10),0)
            } catch (ignored: Exception) {
                container?.setBackground(null)
                container?.setPadding(0,0,0,0)
            }
        }
        // The optional views are reset here because the branches below only make views visible.
        // Without the reset, a recycled holder would keep buttons or small icons from a previous
        // item.
        smallIconRow?.visibility = View.GONE
        button1?.visibility = View.GONE
        button2?.visibility = View.GONE
        val buttonList = item.buttonGotoList
        // Buttons take priority. When the list has any entry, the small icons stay hidden even if
        // smallIcon has URLs.
        if (buttonList == null || buttonList.isEmpty()) {

            val smallIconUrls = item.smallIcon
            if (smallIconUrls != null && smallIconUrls.isNotEmpty()){

                smallIconRow?.visibility = View.VISIBLE
                if (smallIcons.size==3){

                    // 先全部隐藏
                    for (i in 0..2){
                        smallIcons[i]?.visibility = View.GONE
                    }

                    // Fills the slots from the start and stops at the first index past the URL
                    // list. For example, 2 URLs show slots 0 and 1 and leave slot 2 hidden, and 5
                    // URLs show only the first 3.
                    for (i in 0..2){
                        if (smallIconUrls.size>i){
                            smallIcons[i]?.visibility = View.VISIBLE
                            val smallIconLoader = ImageLoader.with(itemView.context)
                                .setUrl(ImageUrlUtils.getFullUrl(smallIconUrls[i]))
                                .setThumbnailSize(smallIconSize, smallIconSize)
                                .setPlaceholderId(R.color.gY)
                            smallIconLoader.into(smallIcons[i])
                        }else{
                            break
                        }
                    }


                }
            }


        }else{
            if (buttonList.size>0){
                // The first entry goes to button1 and the second to button2. Any entries beyond
                // the second are ignored.
                bindButton(button1,buttonList[0])
            }

            if (buttonList.size>1){
                bindButton(button2,buttonList[1])
            }
        }


        // Recorded on every non-null bind, whichever branch ran.
        MoreTabStatistics.recordActivityContent(item)
    }

    /**
     * Hidden buttons are included too. They get the listener, but a GONE view receives no taps.
     */
    override fun getClickableViews(): Array<View?>? {
        return arrayOf(itemView, button1, button2)
    }
}
