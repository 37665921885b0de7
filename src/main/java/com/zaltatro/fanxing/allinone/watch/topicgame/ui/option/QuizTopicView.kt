/*
 * Renders a quiz topic with the quiz layout and the same two-state behaviour as MiniQuizTopicView.
 * A null or empty answer shows the hint, the question and the submit button. A non-empty answer
 * hides the hint and the button and shows the question and answer as a centred pair. Switching
 * state rewrites the ConstraintLayout params of the question and the answer in place, so later
 * calls can flip the views either way.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.ui.option

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.TopicGameEntity
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.base.TopicGameListener
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.base.TopicGameView

class QuizTopicView(activity: Activity?, mediaContext: MediaContext?, listener: TopicGameListener?) : TopicGameView(activity, mediaContext, listener) {

    private var hintView: TextView? = null
    private var questionView: TextView? = null
    private var submitButton: TextView? = null
    private var answerView: TextView? = null

    override fun getLayoutId(): Int {
        return ResourceIds.LayoutIds.topic_game_quiz
    }

    override fun bindViews(view: View) {
        hintView = view.findViewById(ResourceIds.IdRes.topic_game_quiz_hint)
        questionView = view.findViewById(ResourceIds.IdRes.topic_game_quiz_question)
        answerView = view.findViewById(ResourceIds.IdRes.topic_game_quiz_answer)
        submitButton = view.findViewById(ResourceIds.IdRes.topic_game_quiz_submit)
    }

    override fun bindEntity(entity: TopicGameEntity) {
        if(entity.answer.isNullOrEmpty()) {
            hintView?.visibility = View.VISIBLE
            submitButton?.visibility = View.VISIBLE
            // Clicks reach listener.onSubmit; with a null listener the button still shows but does
            // nothing.
            submitButton?.setOnClickListener { listener?.onSubmit() }
            answerView?.visibility = View.GONE
            (questionView?.layoutParams as ConstraintLayout.LayoutParams?)?.let { params ->
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                // Once bottomToTop and topToTop are cleared, the question's only vertical anchor
                // is the hint's bottom. CHAIN_SPREAD replaces the packed style set in the answered
                // state.
                params.topToBottom = hintView!!.id
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                params.setMargins(params.leftMargin, DensityUtils.dpToPx(7.5f).toInt(), params.rightMargin, params.bottomMargin)
            }

        } else {
            hintView?.visibility = View.GONE
            submitButton?.visibility = View.GONE
            // Because the handler is cleared here, a later bind with an empty answer must set it
            // again, which the first branch does.
            submitButton?.setOnClickListener(null)
            (questionView?.layoutParams as ConstraintLayout.LayoutParams?)?.let { params ->
                params.bottomToTop = answerView!!.id
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // The question and answer point at each other and at the parent's top and bottom,
                // forming a chain. Packed keeps them adjacent, separated by the 6dp margin and
                // centred vertically.
                params.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin)
            }
            (answerView?.layoutParams as ConstraintLayout.LayoutParams?)?.let { params ->
                params.topToBottom = questionView!!.id
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.setMargins(params.leftMargin, DensityUtils.intDpToPx(6).toInt(), params.rightMargin, params.bottomMargin)
            }
            // For an answer of 42, the text reads 答案：42.
            answerView?.text = "答案：${entity.answer}"
            answerView?.visibility = View.VISIBLE
        }

        questionView?.text = entity.question
    }
}
