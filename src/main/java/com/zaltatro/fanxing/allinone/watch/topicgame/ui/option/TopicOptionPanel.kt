/*
 * Shows a two-option topic question and switches between a voting mode and a results mode.
 * getLayoutId names the layout. bindViews caches its child views and points both option buttons at
 * this panel's onClick. bindEntity fills the views from a TopicGameEntity, so it has an effect
 * only after bindViews; before that every view field is null and each safe call does nothing. Taps
 * on either option are forwarded to the inherited listener as a boolean.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.ui.option

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes
import com.zaltatro.fanxing.allinone.res.ResourceIds.LayoutIds
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.TopicGameEntity
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.base.TopicGameListener
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.base.TopicGameView
import com.zaltatro.fanxing.allinone.watch.topicgame.widget.TopicProgressBar

class TopicOptionPanel(
    activity: Activity,
    mediaContext: MediaContext,
    listener: TopicGameListener?
) : TopicGameView(activity, mediaContext, listener), View.OnClickListener {

    /**
     * Cached by bindViews; all stay null until it runs, which is why every later access uses a
     * safe call.
     */
    private var questionView: TextView? = null
    private var hintView: TextView? = null
    private var progressBar: TopicProgressBar? = null
    private var percentOneView: TextView? = null
    private var percentTwoView: TextView? = null
    private var optionOneView: TextView? = null
    private var optionTwoView: TextView? = null

    override fun bindViews(view: View) {
        questionView = view.findViewById(IdRes.topicQuestion)
        hintView = view.findViewById(IdRes.topicHint)
        progressBar = view.findViewById(IdRes.topicProgress)
        // Turned on here so later setVotes calls slide the divider over 300 ms instead of jumping
        // straight to the new split.
        progressBar?.setAnimated(true)
        percentOneView = view.findViewById(IdRes.topicPercentOne)
        percentTwoView = view.findViewById(IdRes.topicPercentTwo)
        // Only the two option views get this panel as their click listener; onClick tells them
        // apart by view id.
        optionOneView = view.findViewById<TextView>(IdRes.topicOptionOne).also { it.setOnClickListener(this) }
        optionTwoView = view.findViewById<TextView>(IdRes.topicOptionTwo).also { it.setOnClickListener(this) }
    }

    override fun getLayoutId(): Int = LayoutIds.topicOptionPanel

    override fun bindEntity(topicEntity: TopicGameEntity) {
        questionView?.text = topicEntity.question
        // Any non-zero userOption counts as having voted; the two branches show opposite sets of
        // views, so only the buttons or only the results are ever visible.
        if (topicEntity.userOption == 0) {
            // Not voted yet: show the two options as buttons
            optionOneView?.visibility = View.VISIBLE
            optionTwoView?.visibility = View.VISIBLE
            percentOneView?.visibility = View.GONE
            percentTwoView?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            optionOneView?.text = topicEntity.optionOne
            optionTwoView?.text = topicEntity.optionTwo
        } else {
            // Already voted: show the vote counts and the split bar
            optionOneView?.visibility = View.GONE
            optionTwoView?.visibility = View.GONE
            percentOneView?.visibility = View.VISIBLE
            percentTwoView?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE
            // Counts below zero are clamped to 0 before formatting and before the bar sees them;
            // the labels mirror each other, name then count on the left and count then name on the
            // right, matching the bar's sides.
            percentOneView?.text = "${topicEntity.optionOne} ${NumberFormatUtils.formatCount(topicEntity.totalOne.coerceAtLeast(0))}"
            percentTwoView?.text = "${NumberFormatUtils.formatCount(topicEntity.totalTwo.coerceAtLeast(0))} ${topicEntity.optionTwo}"
            // totalOne sets the left share of the bar: for 30 and 10 votes the left part gets 0.75
            // of the track.
            progressBar?.setVotes(topicEntity.totalOne.coerceAtLeast(0), topicEntity.totalTwo.coerceAtLeast(0))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Option one reports true and option two false; taps on any other id are ignored.
            IdRes.topicOptionOne -> listener?.onPanelToggled(true)
            IdRes.topicOptionTwo -> listener?.onPanelToggled(false)
        }
    }
}
