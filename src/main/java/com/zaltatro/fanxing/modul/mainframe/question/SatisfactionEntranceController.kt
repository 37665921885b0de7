/*
 * Shows a slide-in satisfaction survey panel, inflated from a ViewStub under rootView, and reports
 * what the user answers. bindEntity inflates the panel once and binds either a three-option
 * question or a two-option question, chosen by popUpType. After delayShowTime it swaps the main
 * pendant container for the special one and slides the panel in from the right. One main-looper
 * Handler carries every delayed step (the delayed show, the showTime auto-dismiss and the close
 * after a link), so setEntranceVisible clears them all before it slides the panel out or hides it
 * at once. Option clicks read the QuestionOption stored as the view's tag, and may open a link,
 * close the panel or show a two-option follow-up question.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle

class SatisfactionEntranceController(activity: Activity) : MessageFactory(activity) {
    /**
     * Root of the inflated panel. It stays null until inflateView finds and inflates the ViewStub,
     * and every binding and animation step bails out while it is null.
     */
    private var entranceView: View? = null
    private var answerLayout: View? = null
    private var answerTitle: TextView? = null
    /**
     * Index-aligned with optionTexts and optionLayouts in satisfy, no-sense, dissatisfy order, so
     * option index n of a three-option question lands in the nth slot.
     */
    private var optionIcons: Array<ImageView?>? = null
    private var optionTexts: Array<TextView?>? = null
    private var optionLayouts: Array<View?>? = null
    private var secondQuestionLayout: View? = null
    private var secondQuestionTitle: TextView? = null
    /**
     * Two TextViews shared by the popUpType 2 question and by follow-up questions; whichever bind
     * ran last owns their tags.
     */
    private var secondQuestionOptions: Array<TextView?>? = null
    /**
     * Looked up from rootView rather than from the panel; setPendantVisible shows exactly one of
     * these two at a time.
     */
    private var mainPendantContainer: View? = null
    private var specialPendantContainer: View? = null
    /**
     * Last entity passed to bindEntity. Every report reads it, so a report sent after a rebind
     * uses the new entity.
     */
    private var currentEntity: AnswerContentEntity? = null
    /**
     * Created lazily on the main looper and shared by every delayed step, so a single
     * removeCallbacksAndMessages(null) cancels them all.
     */
    private var handler: Handler? = null
    /**
     * Built on first use and then reused, so the slide distance is fixed by the panel's size at
     * the first slide.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null

    /**
     * Set on the panel root so that taps on its empty area are consumed by the panel instead of
     * reaching the views underneath.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    /**
     * Hides the panel without animation, cancels every pending delayed step and restores the main
     * pendant.
     */
    override fun onReset() {
        super.onReset()
        setEntranceVisible()
    }

    /**
     * The entity is stored before inflation so that later reports see it. If inflation yields no
     * view, nothing is shown and no delay is armed.
     */
    fun bindEntity(entity: AnswerContentEntity) {
        this.currentEntity = entity
        inflateView()
        if (entranceView == null) {
            return
        }
        showByPopUpType(entity)
    }

    private fun showByPopUpType(entity: AnswerContentEntity) {
        // popUpType 1 uses the three-option answer layout and 2 uses the two-option layout. Any
        // other value, or a wrong option count, leaves the panel hidden with nothing scheduled.
        when (entity.popUpType) {
            1 -> {
                if (bindMainQuestion(entity)) {
                    setSecondQuestionVisible(false)
                    scheduleHide(entity.delayShowTime)
                }
            }
            2 -> {
                if (bindFirstQuestion(entity)) {
                    setSecondQuestionVisible(true)
                    scheduleHide(entity.delayShowTime)
                }
            }
            else -> {
            }
        }
    }

    private fun bindFirstQuestion(entity: AnswerContentEntity): Boolean {
        val options: List<AnswerContentEntity.QuestionOption>? = entity.options
        // Exactly two options are required because the layout has exactly two option TextViews; a
        // list of 1 or 3 returns false.
        if (options.isNullOrEmpty() || options.size != 2) {
            return false
        }
        secondQuestionTitle?.text = entity.question
        // Clearing secondPopupMode marks these as first-level options, so handleOptionClick
        // submits their answerId and sends a popUpType 2 click event.
        options.forEachIndexed { index, option ->
            option.secondPopupMode = false
            val optionView = secondQuestionOptions?.get(index)
            optionView?.setTag(option)
            optionView?.text = option.option
        }
        return true
    }

    private fun bindMainQuestion(entity: AnswerContentEntity): Boolean {
        val options: List<AnswerContentEntity.QuestionOption>? = entity.options
        // Exactly three options fill the three slots; with 2 or 4 nothing is bound and the caller
        // schedules nothing.
        if (options.isNullOrEmpty() || options.size != 3) {
            return false
        }
        answerTitle?.text = entity.question
        // Each option is stored as the tag of its whole layout, which handleOptionClick reads
        // back. A null array or slot just skips that part.
        options.forEachIndexed { index, item ->
            optionLayouts?.get(index)?.setTag(item)
            loadOptionImage(item.pictureUrl, optionIcons?.get(index))
            optionTexts?.get(index)?.text = item.option
        }
        return true
    }

    private fun loadOptionImage(url: String?, icon: ImageView?) {
        // With no URL the icon keeps whatever it already shows; with a URL the placeholder appears
        // until the load finishes.
        if (icon == null || url.isNullOrEmpty()) {
            return
        }
        val context = icon.getContext()
        ImageLoader.with(context).placeholder(R.drawable.fx_bg_question_entrance_option_default).load(url).into(icon)
    }

    /**
     * Runs showEntrance at once when delayMills is 0 or negative, and otherwise posts it after
     * delayMills; for example, 3000 shows the panel three seconds after binding. Because the post
     * sits on the shared handler, a setEntranceVisible call made before then cancels it.
     */
    private fun scheduleHide(delayMills: Long) {
        val func = { showEntrance() }
        if (delayMills <= 0) {
            func.invoke()
            return
        }
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.postDelayed({ func.invoke() }, delayMills)
    }

    /**
     * The pendant swap and the slide-in start together, then the showTime countdown is armed and
     * the show event is reported for the current popUpType.
     */
    private fun showEntrance() {
        setPendantVisible(true)
        slideIn()
        scheduleAutoDismiss()
        reportShow()
    }

    private fun reportShow() {
        when (currentEntity?.popUpType) {
            1 -> {
                QuestionEntranceBiHelper.reportRecommendFeedbackShow(currentEntity)
            }
            2 -> {
                QuestionEntranceBiHelper.reportNormalFeedbackShow(currentEntity)
            }
            else -> {
            }
        }
    }

    /**
     * true shows the special pendant and hides the main one; false does the reverse, which
     * hideImmediately uses to restore the default.
     */
    private fun setPendantVisible(isEntranceVisible: Boolean) {
        if (isEntranceVisible) {
            mainPendantContainer?.setVisibility(View.GONE)
            specialPendantContainer?.setVisibility(View.VISIBLE)
        } else {
            mainPendantContainer?.setVisibility(View.VISIBLE)
            specialPendantContainer?.setVisibility(View.GONE)
        }
    }

    private fun slideIn() {
        val view = this.entranceView ?: return
        if (showAnimator == null) {
            val distance: Float
            // The distance is the laid-out width plus the right margin. For example, width 300 and
            // rightMargin 20 start the panel at translationX 320, just past the right edge, and
            // slide it to 0 over 400 ms.
            val params = view.getLayoutParams()
            if (params is ViewGroup.MarginLayoutParams) {
                val marginParams = params as? ViewGroup.MarginLayoutParams
                val margin = marginParams?.rightMargin ?: 0
                distance = ((marginParams?.width ?: 0) + margin).toFloat()
            } else {
                // Without margin params the measured width is used, with no margin added.
                distance = view.getMeasuredWidth().toFloat()
            }
            showAnimator = ObjectAnimator.ofFloat(view, "translationX", 1.0f * distance, 0.0f)
            showAnimator?.setDuration(400L)
            showAnimator?.setInterpolator(AccelerateDecelerateInterpolator())
        }
        // The panel is GONE while hidden, so it is made visible when the slide starts. This
        // listener stays on the animator until hideImmediately removes all listeners.
        showAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                entranceView?.setVisibility(View.VISIBLE)
            }
        })
        // A slide that is already under way is not restarted.
        if (showAnimator?.isRunning == false) {
            showAnimator?.start()
        }
    }

    private fun scheduleAutoDismiss() {
        // Without an entity the delay is 0, so the panel is dismissed on the next handler turn.
        val delay = currentEntity?.showTime ?: 0L
        // When showTime passes, answer "0" and click type 4 are reported before the panel slides
        // out.
        scheduleCallback(delay) {
            reportAnswer("0")
            reportClick(4)
        }
    }

    /**
     * After the optional callback runs, setEntranceVisible(true) always clears the other pending
     * posts and slides the panel out.
     */
    private fun scheduleCallback(delay: Long, callback: (() -> Unit)? = null) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.postDelayed({
            callback?.invoke()
            setEntranceVisible(true)
        }, delay)
    }

    // Cancels pending callbacks; true slides the entrance out, false hides it at once.
    fun setEntranceVisible(entranceVisible: Boolean = false) {
        // One handler holds the delayed show, the auto-dismiss and the close after a link, so all
        // of them are dropped here before either exit path runs.
        handler?.removeCallbacksAndMessages(null)
        if (entranceVisible) {
            slideOut()
        } else {
            hideImmediately()
        }
    }

    private fun slideOut() {
        val view = this.entranceView ?: return
        // Mirrors slideIn: the panel moves from translationX 0 out to the same
        // width-plus-right-margin distance, and the animator is built once and reused.
        if (hideAnimator == null) {
            val distance: Float
            val params = view.getLayoutParams()
            if (params is ViewGroup.MarginLayoutParams) {
                val marginParams = params as? ViewGroup.MarginLayoutParams
                val margin = marginParams?.rightMargin ?: 0
                distance = ((marginParams?.width ?: 0) + margin).toFloat()
            } else {
                distance = view.getMeasuredWidth().toFloat()
            }
            hideAnimator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, 1.0f * distance)
            hideAnimator?.setDuration(400L)
            hideAnimator?.setInterpolator(AccelerateDecelerateInterpolator())
        }
        // At the end of the slide, hideImmediately sets the panel GONE and brings the main pendant
        // back.
        hideAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                hideImmediately()
            }
        })
        // If the slide-out is already running, a second request lets it finish instead of
        // restarting it.
        if (hideAnimator?.isRunning == false) {
            hideAnimator?.start()
        }
    }

    private fun hideImmediately() {
        val entrance = entranceView
        // Reached through setEntranceVisible(false), from onReset, and at the end of slideOut; the
        // visibility write is skipped when the panel is already GONE.
        if (entrance != null && entrance.getVisibility() != View.GONE) {
            entrance.setVisibility(View.GONE)
        }
        // Listeners are removed before cancel because cancel fires onAnimationEnd; otherwise the
        // slide-out listener would call back into this method during the cancel.
        showAnimator?.removeAllListeners()
        if (showAnimator?.isRunning == true) {
            showAnimator?.cancel()
        }
        hideAnimator?.removeAllListeners()
        if (hideAnimator?.isRunning == true) {
            hideAnimator?.cancel()
        }
        // Both containers live outside the panel, so this runs even when the panel was never
        // inflated.
        setPendantVisible(false)
    }

    private fun inflateView() {
        // Inflation happens once; later calls find entranceView set and skip it. If the stub id
        // resolves to something other than a ViewStub, entranceView stays null, bindEntity stops,
        // and the next bind tries again. Any Throwable during inflation or binding is printed and
        // swallowed, which can leave only some views bound.
        try {
            if (this.entranceView == null) {
                val stub = this.rootView?.findViewById<View>(R.id.fx_kan_satisfaction_entrance_layout_vs)
                if (stub is ViewStub) {
                    this.entranceView = (stub as? ViewStub)?.inflate()
                }
                this.entranceView?.setOnClickListener(NoOpClickListener)
                bindViews()
                bindSecondQuestionViews()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun bindViews() {
        val view = this.entranceView ?: return
        this.mainPendantContainer = this.rootView?.findViewById(R.id.fx_main_pendant_container)
        this.specialPendantContainer = this.rootView?.findViewById(R.id.fx_special_pendant_container)
        this.answerLayout = view.findViewById(R.id.fx_kan_satisfaction_entrance_answer_layout)
        this.answerTitle = view.findViewById(R.id.fx_kan_satisfaction_entrance_answer_title)
        val optionSatisfyIcon = view.findViewById<ImageView>(R.id.fx_kan_satisfaction_entrance_satisfy_icon)
        val optionDissatisfied = view.findViewById<ImageView>(R.id.fx_kan_satisfaction_entrance_dissatisfy_icon)
        val optionNoSense = view.findViewById<ImageView>(R.id.fx_kan_satisfaction_entrance_no_sense_icon)
        // The order here is satisfy, no-sense, dissatisfy, matching optionTexts and optionLayouts
        // rather than the order in which the icons were found.
        this.optionIcons = arrayOf(optionSatisfyIcon, optionNoSense, optionDissatisfied)
        val optionSatisfyText = view.findViewById<TextView>(R.id.fx_kan_satisfaction_entrance_satisfy)
        val optionNoSenseText = view.findViewById<TextView>(R.id.fx_kan_satisfaction_entrance_no_sense)
        val optionDissatisfiedText = view.findViewById<TextView>(R.id.fx_kan_satisfaction_entrance_dissatisfy)
        this.optionTexts = arrayOf(optionSatisfyText, optionNoSenseText, optionDissatisfiedText)
        // Clicks that ClickThrottle refuses are dropped; accepted clicks close the panel through
        // dismissByUser.
        view.findViewById<View>(R.id.fx_kan_satisfaction_entrance_close)?.setOnClickListener(View.OnClickListener {
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return@OnClickListener
            }
            dismissByUser()
        })
        val optionSatisfyLayout = view.findViewById<View>(R.id.fx_kan_satisfaction_entrance_satisfy_layout)
        val optionNoSenseLayout = view.findViewById<View>(R.id.fx_kan_satisfaction_entrance_no_sense_layout)
        val optionDissatisfiedLayout = view.findViewById<View>(R.id.fx_kan_satisfaction_entrance_dissatisfy_layout)
        this.optionLayouts = arrayOf(optionSatisfyLayout, optionNoSenseLayout, optionDissatisfiedLayout)
        // Each layout passes itself to handleOptionClick as v, so the tag set in bindMainQuestion
        // picks the option.
        this.optionLayouts?.forEach { layout ->
            layout?.setOnClickListener(View.OnClickListener { v ->
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return@OnClickListener
                }
                handleOptionClick(v)
            })
        }
    }

    private fun bindSecondQuestionViews() {
        val view = this.entranceView
        // Guarded by secondQuestionLayout, so these lookups and listeners are set only once.
        if (this.secondQuestionLayout == null && view != null) {
            this.secondQuestionLayout = view.findViewById(R.id.fx_kan_satisfaction_entrance_second_question_layout)
            this.secondQuestionTitle = view.findViewById(R.id.fx_kan_satisfaction_entrance_second_question_title)
            view.findViewById<View>(R.id.fx_kan_satisfaction_entrance_second_question_close)?.setOnClickListener(View.OnClickListener {
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return@OnClickListener
                }
                dismissByUser()
            })
            val option1 = view.findViewById<TextView>(R.id.fx_kan_satisfaction_entrance_second_question_option1)
            val option2 = view.findViewById<TextView>(R.id.fx_kan_satisfaction_entrance_second_question_option2)
            this.secondQuestionOptions = arrayOf(option1, option2)
            // These two views serve both the popUpType 2 question and the follow-up question;
            // their current tags decide whether a click counts as first-level or follow-up.
            this.secondQuestionOptions?.forEach { item ->
                item?.setOnClickListener(View.OnClickListener { v ->
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return@OnClickListener
                    }
                    forwardOptionClick(v)
                })
            }
        }
    }

    private fun handleOptionClick(v: View?) {
        // Views without a QuestionOption tag, for example ones never bound, are ignored.
        val option = v?.getTag() as? AnswerContentEntity.QuestionOption ?: return
        // jumpType 1 opens linkUrl when present and closes the panel after 500 ms; 2 closes it
        // now; 3 shows the follow-up question; any other value keeps the panel open but is still
        // reported.
        when (option.jumpType) {
            1 -> {
                val url = option.linkUrl
                if (!url.isNullOrEmpty()) {
                    FanxingAppFacade.showBrowser(getContext(), url)
                }
                // No callback is given, so after 500 ms only the slide-out runs, and that
                // slide-out clears whatever auto-dismiss is still pending.
                scheduleCallback(500)
            }
            2 -> {
                setEntranceVisible(true)
            }
            3 -> {
                handleSecondPopup(option)
            }
            else -> {
            }
        }
        // Follow-up options skip the answer submit. A main-question option with jumpType 3
        // therefore submits its own answerId once, and clicks on its follow-up add only a research
        // click event.
        if (!option.secondPopupMode) {
            reportAnswer(option.answerId)
        }
        reportOptionClick(option)
    }

    private fun forwardOptionClick(v: View?) {
        handleOptionClick(v)
    }

    private fun reportOptionClick(option: AnswerContentEntity.QuestionOption) {
        // Follow-up options always report as research clicks, whatever the popUpType.
        if (option.secondPopupMode) {
            QuestionEntranceBiHelper.reportResearchFeedbackClick(currentEntity, option)
            return
        }
        when (currentEntity?.popUpType) {
            1 -> {
                QuestionEntranceBiHelper.reportRecommendFeedbackClick(currentEntity, option)
            }
            2 -> {
                QuestionEntranceBiHelper.reportNormalFeedbackClick(currentEntity, option)
            }
            else -> {
            }
        }
    }

    private fun handleSecondPopup(option: AnswerContentEntity.QuestionOption) {
        // A follow-up with anything other than exactly two sub-options closes the panel instead.
        if (!bindSecondQuestion(option)) {
            setEntranceVisible(true)
            return
        }
        // Showing the follow-up hides answerLayout, so a later close by the user no longer submits
        // "-1".
        setSecondQuestionVisible(true)
        rescheduleAutoDismiss()
        QuestionEntranceBiHelper.reportResearchFeedbackShow(currentEntity, option)
    }

    private fun rescheduleAutoDismiss() {
        // Clears every pending post, then arms a fresh, full showTime countdown for the follow-up.
        handler?.removeCallbacksAndMessages(null)
        scheduleAutoDismiss()
    }

    private fun bindSecondQuestion(option: AnswerContentEntity.QuestionOption): Boolean {
        val subOptions: List<AnswerContentEntity.QuestionOption>? = option.secondPopUpOptions
        if (subOptions.isNullOrEmpty() || subOptions.size != 2) {
            return false
        }
        this.secondQuestionTitle?.text = option.secondPopUpQuestion
        // Setting secondPopupMode to true on each sub-option is what routes its later click to the
        // research report and skips the answer submit.
        subOptions.forEachIndexed { index, item ->
            item.secondPopupMode = true
            val optionView = secondQuestionOptions?.get(index)
            optionView?.setTag(item)
            optionView?.text = item.option
        }
        return true
    }

    /**
     * The two layouts are exclusive: exactly one is VISIBLE and the other is GONE.
     */
    private fun setSecondQuestionVisible(visible: Boolean) {
        if (visible) {
            this.secondQuestionLayout?.setVisibility(View.VISIBLE)
            this.answerLayout?.setVisibility(View.GONE)
        } else {
            this.answerLayout?.setVisibility(View.VISIBLE)
            this.secondQuestionLayout?.setVisibility(View.GONE)
        }
    }

    private fun dismissByUser() {
        // Only a close while the three-option layout is shown submits "-1" with click type 3; a
        // close from the two-option or follow-up layout just slides the panel out.
        if (isAnswerVisible()) {
            reportAnswer("-1")
            reportClick(3)
        }
        setEntranceVisible(true)
    }

    private fun isAnswerVisible(): Boolean {
        // Checks only the layout's own flag, not whether the panel itself is shown.
        return answerLayout?.visibility == View.VISIBLE
    }

    private fun reportAnswer(answerId: String) {
        // Creates a new SurveyApi on each call, and questionId is null when no entity was bound.
        // Codes used in this class are "0" for auto-dismiss, "-1" for a user close, and otherwise
        // the option's answerId.
        SurveyApi().submitAnswer(getActivity(), currentEntity?.questionId, answerId)
    }

    /**
     * Click types sent from this class are 3 for a user close and 4 for auto-dismiss.
     */
    private fun reportClick(@QuestionEntranceBiHelper.ClickType clickType: Int) {
        QuestionEntranceBiHelper.reportFeedbackClickType(clickType)
    }
}
