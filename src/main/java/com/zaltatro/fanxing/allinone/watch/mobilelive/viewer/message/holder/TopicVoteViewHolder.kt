/*
 * Binds a chat row for a topic vote message, showing its message text and, when present, its
 * question after a fixed label. Colors follow setHighlight: bindData calls it first with
 * distanceColor. It switches the row background, both text colors and a rounded question
 * background between a highlight set and a normal set.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder

import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicVoteEntity

/**
 * 房间聊天框内投票消息
 */
class TopicVoteViewHolder(itemView: View) : ChatViewHolders.BaseMsgViewHolder(itemView) {
    /**
     * Looked up once at construction and nullable, so the holder still works with layouts lacking
     * any of these views.
     */
    private var bgView: View? = itemView.findViewById(R.id.vote_bg_layout)
    private var msgText: TextView? = itemView.findViewById(R.id.vote_msg_tv)
    private var questionText: TextView? = itemView.findViewById(R.id.vote_question_tv)

    fun bindData(voteEntity: TopicVoteEntity, distanceColor: Boolean) {
        setHighlight(distanceColor)
        val content = voteEntity.content
        msgText?.text = content?.msg
        val question = content?.question
        // A null content, or a null or empty question, hides the question view; e.g. a question of
        // "" gives GONE.
        if (question.isNullOrEmpty()) {
            questionText?.visibility = View.GONE
        }
        else {
            questionText?.visibility = View.VISIBLE
            questionText?.text = "投票：" + question
        }
    }

    override fun setHighlight(highlighted: Boolean) {
        // Runs the base highlight first, then overrides the background and colors, so these
        // settings win.
        super.setHighlight(highlighted)
        if (highlighted) {
            //高亮背景
            bgView?.setBackgroundResource(R.drawable.chat_item_bg_highlight)
            msgText?.let { it.setTextColor(it.context.resources.getColor(R.color.vote_msg_text_highlight)) }
            questionText?.let {
                it.setTextColor(it.context.resources.getColor(R.color.vote_question_text_highlight))
                // Builds a new drawable on each call, with a 3dp corner radius converted to
                // pixels.
                val builder = ShapeDrawableBuilder()
                    .setColor(it.context.resources.getColor(R.color.vote_question_bg_highlight))
                    .setCornerRadius(DensityUtils.dpToPx(3).toInt())
                SkinViewHelper.setBackground(it, builder.build())
            }
        }
        else {
            //默认背景
            bgView?.setBackgroundResource(R.drawable.chat_item_bg_normal)
            msgText?.let { it.setTextColor(it.context.resources.getColor(R.color.vote_msg_text_normal)) }
            questionText?.let {
                it.setTextColor(it.context.resources.getColor(R.color.vote_question_text_normal))
                val builder = ShapeDrawableBuilder()
                    .setColor(it.context.resources.getColor(R.color.vote_question_bg_normal))
                    .setCornerRadius(DensityUtils.dpToPx(3).toInt())
                SkinViewHelper.setBackground(it, builder.build())
            }
        }
    }
}
