/*
 * Shows a poll topic in two states chosen by entity.answer. While the answer is null or empty, the
 * submit button is visible and calls listener.onSubmit. Otherwise the button is hidden and the
 * answer text is shown. Only visibility, the click handler and the answer text change here.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.ui.option

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.TopicGameEntity
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.base.TopicGameListener
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.base.TopicGameView

class PollTopicView(activity: Activity?, mediaContext: MediaContext?, listener: TopicGameListener?) : TopicGameView(activity, mediaContext, listener) {

    private var titleView: TextView? = null
    private var submitButton: TextView? = null
    private var answerView: TextView? = null

    override fun getLayoutId(): Int {
        return ResourceIds.LayoutIds.topic_game_poll
    }

    override fun bindViews(view: View) {
        titleView = view.findViewById(ResourceIds.IdRes.topic_game_poll_title)
        answerView = view.findViewById(ResourceIds.IdRes.topic_game_poll_answer)
        submitButton = view.findViewById(ResourceIds.IdRes.topic_game_poll_submit)
    }

    override fun bindEntity(entity: TopicGameEntity) {
        // Each call sets every toggled view, so repeated bindEntity calls can switch between the
        // states in either direction.
        if(entity.answer.isNullOrEmpty()) {
            submitButton?.visibility = View.VISIBLE
            submitButton?.setOnClickListener { listener?.onSubmit() }
            answerView?.visibility = View.GONE

        } else {
            submitButton?.visibility = View.GONE
            // Removes the handler that was set in the open state.
            submitButton?.setOnClickListener(null)
            // Shown as the fixed label meaning "Answer:" followed by entity.answer.
            answerView?.text = "答案：${entity.answer}"
            answerView?.visibility = View.VISIBLE
        }
    }
}
