/*
 * Renders a mini-program invitation as a chat row with a logo, title, subtitle and button. Rows
 * are made only through create, which inflates the layout. bindData fills the views and the click
 * handler from the message's inner content, or clears them, and reports an exposure statistic.
 * setHighlight recolors the texts and rebuilds the button's rounded background for the selected or
 * normal state.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder
import com.zaltatro.fanxing.allinone.resources.ResourceIds.ColorRes
import com.zaltatro.fanxing.allinone.resources.ResourceIds.DrawableRes
import com.zaltatro.fanxing.allinone.resources.ResourceIds.IdRes
import com.zaltatro.fanxing.allinone.resources.ResourceIds.LayoutIds
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener.MessageListener
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MiniProgramInvitationMsg
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders.BaseMsgViewHolder
import kotlin.jvm.JvmStatic

/**
 * The private constructor forces construction through create, so the holder always wraps the
 * invitation layout.
 */
class MiniProgramInvitationViewHolder private constructor(itemView: View) :
    BaseMsgViewHolder(itemView) {
    private val logoView = itemView.findViewById<ImageView>(IdRes.mini_program_logo)
    private val titleView: TextView? = itemView.findViewById(IdRes.mini_program_title)
    private val subTitleView: TextView? = itemView.findViewById(IdRes.mini_program_sub_title)
    private val buttonView: TextView? = itemView.findViewById(IdRes.mini_program_button)

    /**
     * Each call builds a fresh 8dp-corner drawable for the button; in the selected state the
     * button gets a highlight fill with contrast text, in the normal state a contrast fill with
     * the button text color.
     */
    override fun setHighlight(isSelected: Boolean) {
        val context = itemView.context
        if (isSelected) {
            itemView.setBackgroundResource(DrawableRes.chat_item_bg_highlight)
            titleView?.setTextColor(context.resources.getColor(ColorRes.chat_title_highlight))
            subTitleView?.setTextColor(context.resources.getColor(ColorRes.chat_subtitle_highlight))
            buttonView?.apply {
                setTextColor(context.resources.getColor(ColorRes.chat_contrast))
                SkinViewHelper.setBackground(
                    this,
                    ShapeDrawableBuilder()
                        .setSolidColor(context.resources.getColor(ColorRes.chat_button_highlight))
                        .setCornerRadius(DisplayUtils.dip2px(context, 8f))
                        .build()
                )
            }
        } else {
            itemView.setBackgroundResource(DrawableRes.chat_item_bg)
            titleView?.setTextColor(context.resources.getColor(ColorRes.chat_contrast))
            subTitleView?.setTextColor(context.resources.getColor(ColorRes.chat_secondary))
            buttonView?.apply {
                setTextColor(context.resources.getColor(ColorRes.chat_button_text))
                SkinViewHelper.setBackground(
                    this,
                    ShapeDrawableBuilder()
                        .setSolidColor(context.resources.getColor(ColorRes.chat_contrast))
                        .setCornerRadius(DisplayUtils.dip2px(context, 8f))
                        .build()
                )
            }
        }
    }


    /**
     * msg?.content?.content must be non-null to fill the row; inside apply, logo, title, subTitle
     * and buttonText are read from that inner content.
     */
    fun bindData(
        msg: MiniProgramInvitationMsg?,
        listener: MessageListener<MobileSocketEntity>?
    ) {
        // When the inner content is null, the logo, texts and click listener are cleared, so a
        // recycled row keeps nothing from the previous message.
        msg?.content?.content?.apply {
            ImageLoader.with(itemView.context)
                .load(logo)
                .into(logoView)
            titleView?.text = title
            subTitleView?.text = subTitle
            buttonView?.text = buttonText
            // The listener captures msg, so a tap reports the message this row was last bound to:
            // it calls listener.onMessageClick first, then sends the click event with appId when
            // appId is non-null.
            itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.onMessageClick(msg)
                    msg?.content?.appId?.let {
                        StatisticsReporter.onEvent(
                            FanxingAppFacade.getApplication(),
                            "fx_miniprogram_chatbox_click",
                            it
                        )
                    }
                }
            })
        } ?: run {
            logoView?.setImageDrawable(null)
            titleView?.text = null
            subTitleView?.text = null
            buttonView?.text = null
            itemView.setOnClickListener(null)
        }

        // The exposure event is sent on every bindData call with a non-null appId, including when
        // the inner content was null and the row was cleared, so rebinding the same message
        // reports it again.
        msg?.content?.appId?.let {
            StatisticsReporter.onEvent(
                FanxingAppFacade.getApplication(),
                "fx_miniprogram_chatbox_expo",
                it
            )
        }
    }


    companion object {
        @JvmStatic
        fun create(
            parent: ViewGroup
        ): MiniProgramInvitationViewHolder {
            // Inflated with parent for layout params but attachToRoot false, so the view is not
            // added to parent here; the caller's container attaches it later.
            return MiniProgramInvitationViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.mini_program_invitation_layout, parent, false)
            )
        }

    }

}
