/*
 * Decides when to offer the survey. On a user event with login info present, it fetches a config
 * and builds one of three trigger objects from researchTriggerType. It then forwards refresh,
 * visibility and anchor updates to that trigger. When the trigger's dismiss callback runs, the
 * answer list is fetched and bound to a SatisfactionEntranceController, which is created once, and
 * the trigger is released. Both replies are dropped if the kugouId changed while they were in
 * flight.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem
import com.zaltatro.fanxing.core.common.session.UserSession
import java.util.HashMap

open class QuestionController(activity: Activity) : MessageFactory(activity) {
    private var trigger: QuestionEntranceView? = null
    /**
     * Cached so that a trigger built later in applyConfig starts with the current visibility.
     */
    private var visible: Boolean = false
    private var loading: Boolean = false
    private var answerConfig: AnswerConfigEntity? = null
    private var answerView: SatisfactionEntranceController? = null

    override fun onDestroy() {
        super.onDestroy()
        releaseTrigger()
        answerView?.onDestroy()
    }

    override fun onEventMainThread(event: UserStateEvent?) {
        super.onEventMainThread(event)
        if (event == null) {
            return
        }
        // Only event type 260, or type 257 when it succeeded, tears down the trigger and config.
        // The config request below runs for every non-null event while login info exists.
        if (event.type == 260 || (event.type == 257 && event.success)) {
            resetState()
        }
        if (UserSession.hasLoginInfo()) {
            requestConfig()
        }
    }

    /**
     * Clears loading so that the next dismiss can start a content request again.
     */
    private fun resetState() {
        releaseTrigger()
        answerView?.setEntranceVisible()
        answerConfig = null
        loading = false
    }

    /**
     * Each call counts as one show for the active trigger, which the refresh-count and
     * recommend-count triggers count.
     */
    fun onRefresh() {
        trigger?.show()
    }

    fun setVisible(visible: Boolean) {
        if (this.visible == visible) {
            return
        }
        this.visible = visible
        trigger?.setVisible(visible)
    }

    fun onAnchorsUpdated(anchors: HashMap<CategoryAnchorItem, Int>?) {
        trigger?.setAnchorMap(anchors)
    }

    fun requestConfig() {
        ThreadHelper.execute { run() }
    }

    private fun run() {
        if (!UserSession.hasLoginInfo()) {
            return
        }
        // Captured before the request so handleConfig can tell whether the account changed before
        // the reply arrived.
        val kugouId = UserSession.getKugouId()
        SurveyApi().fetchConfig(getHostActivity(), (object : RequestCallback<AnswerConfigEntity?>() {
            override fun onNetworkError() {
            }

            override fun onFail(code: Int?, msg: String?) {
            }

            override fun onSuccess(config: AnswerConfigEntity?) {
                this.handleConfig(config)
            }

            private fun handleConfig(config: AnswerConfigEntity?) {
                // Ignore responses that belong to a previous account
                if (kugouId != UserSession.getKugouId()) {
                    return
                }
                applyConfig(config)
            }
        }))
    }

    private fun applyConfig(config: AnswerConfigEntity?) {
        if (isHostInvalid() || config == null) return
        answerConfig = config
        releaseTrigger()
        // Types 1, 2 and 3 pick the refresh-count, stay-time and recommend-count triggers. Any
        // other value leaves no trigger, so nothing happens until the next config.
        trigger = when (config.researchTriggerType) {
            1 -> RefreshCountTrigger(config)
            2 -> StayTimeTrigger(config)
            3 -> RecommendCountTrigger(config)
            else -> null
        }
        trigger?.setVisible(visible)
        trigger?.setDismissCallback(object : DismissCallback {
            override fun onDismiss() {
                requestContent()
            }
        })
    }

    private fun requestContent() {
        // loading stops a second dismiss from starting a parallel request until onFinish resets
        // it.
        if (isHostInvalid() || loading) return
        loading = true
        val kugouId = UserSession.getKugouId()
        SurveyApi().fetchAnswerList(getHostActivity(), (object : RequestCallback<AnswerContentEntity?>() {
            override fun onNetworkError() {
            }

            override fun onFail(code: Int?, msg: String?) {
            }

            private fun handleContent(content: AnswerContentEntity?) {
                // Ignore responses that belong to a previous account
                if (kugouId != UserSession.getKugouId()) {
                    return
                }
                applyContent(content)
            }

            override fun onFinish() {
                super.onFinish()
                loading = false
            }

            override fun onSuccess(content: AnswerContentEntity?) {
                this.handleContent(content)
            }
        }))
    }

    private fun applyContent(content: AnswerContentEntity?) {
        if (isHostInvalid() || content == null) return
        answerConfig?.let { config ->
            content.showTime = config.showTime * 1000L
            content.delayShowTime = if (config.researchTriggerType == 1) 2000L else 0L
            content.triggerType = config.researchTriggerType
            content.starCategoryId = config.starCategoryId
        }
        // Built once and reused for later content, with attachView hooking it into rootView.
        if (answerView == null) {
            answerView = SatisfactionEntranceController(getHostActivity()).also { it.attachView(rootView) }
        }
        answerView?.bindEntity(content)
        // Once content is bound, the trigger is hidden and unhooked. A new one exists only after
        // the next applyConfig.
        releaseTrigger()
    }

    /**
     * Clearing the dismiss callback before dropping the reference stops a released trigger from
     * starting requestContent.
     */
    private fun releaseTrigger() {
        trigger?.hide()
        trigger?.setDismissCallback(null)
        trigger = null
    }

    companion object {
        @JvmStatic
        fun canShowSurvey(): Boolean {
            return AppConstants.isSurveyEnabled()
        }
    }
}
