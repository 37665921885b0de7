/*
 * Sends statistics events for the recommend tab's feedback question: show and click events for
 * recommend and normal feedback, and for a research follow-up question. Every entity-based report
 * method returns early on a null entity and, where it takes one, a null option. It then builds a
 * source string, a params value and an ext map, and passes them to StatisticsReporter.onEvent with
 * the application. reportFeedback and reportFeedbackOption share the ext fields from
 * createParamsBuilder, while the research methods put only researchtype.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.modul.mainframe.question.AnswerContentEntity.QuestionOption
import org.json.JSONArray
import org.json.JSONObject

object QuestionEntranceBiHelper {
    /**
     * Sends only the click type as a string, e.g. TYPE_CLOSE reports "3", with no entity data.
     */
    @JvmStatic
    fun reportFeedbackClickType(@ClickType clickType: Int) {
        StatisticsReporter.onEvent(
            AppFacade.getApplication(),
            "fx_recommendtab_feedback_click",
            clickType.toString()
        )
    }

    /**
     * Starts the ext builder shared by the recommend and normal events; for example, triggerType 1
     * with starCategoryId "12" still reports categoryid as empty.
     */
    private fun createParamsBuilder(entity: AnswerContentEntity): StatisticsEventBuilder {
        // the star category is only reported for trigger type 3
        val categoryId = if (entity.triggerType == 3) {
            entity.starCategoryId
        } else ""
        return StatisticsEventBuilder.create()
            .put("researchtype", entity.researchType)
            .put("triggertype", entity.triggerType)
            .put("categoryid", categoryId)
    }

    fun reportRecommendFeedbackShow(entity: AnswerContentEntity?) {
        reportFeedback("fx_recommendtab_feedback_show", entity)
    }

    fun reportRecommendFeedbackClick(entity: AnswerContentEntity?, option: QuestionOption?) {
        reportFeedbackOption("fx_recommendtab_feedback_click", entity, option)
    }

    fun reportNormalFeedbackShow(entity: AnswerContentEntity?) {
        reportFeedback("fx_recommendtab_normal_feedback_show", entity)
    }

    fun reportNormalFeedbackClick(entity: AnswerContentEntity?, option: QuestionOption?) {
        reportFeedbackOption("fx_recommendtab_normal_feedback_click", entity, option)
    }

    /**
     * Uses the follow-up question text as source and lists every follow-up option's text, turning
     * null texts into empty strings, e.g. texts "A" and null give ["A", ""].
     */
    fun reportResearchFeedbackShow(entity: AnswerContentEntity?, option: QuestionOption?) {
        if (entity == null) return
        if (option == null) {
            return
        }
        val source = option.secondPopUpQuestion
        val list: MutableList<String> = ArrayList()
        val secondPopUpOptions = option.secondPopUpOptions
        if (secondPopUpOptions != null) {
            for (secondOption in secondPopUpOptions) {
                list.add(secondOption.option ?: "")
            }
        }
        val params = StatisticsEventBuilder.create()
            .put("option", list)
            .build()
        val ext = StatisticsEventBuilder.create()
            .put("researchtype", entity.researchType)
            .build()
        StatisticsReporter.onEvent(
            AppFacade.getApplication(),
            "fx_recommendtab_research_feedback_show",
            source,
            params,
            ext
        )
    }

    fun reportResearchFeedbackClick(entity: AnswerContentEntity?, option: QuestionOption?) {
        if (entity == null) return
        if (option == null) {
            return
        }
        // Finds the follow-up question holding the clicked option; if several match, the last one
        // wins, and if none matches the source stays empty.
        var source = ""
        val options = entity.options
        if (options != null) {
            for (e in options) {
                // 只处理类型为3的项
                if (e.jumpType == 3) {
                    // A null follow-up list counts as no match because of the safe call.
                    if (e.secondPopUpOptions?.contains(option) == true) {
                        source = e.secondPopUpQuestion ?: ""
                    }
                }
            }
        }
        val params = option.option
        val ext = StatisticsEventBuilder.create().put("researchtype", entity.researchType).build()
        StatisticsReporter.onEvent(
            AppFacade.getApplication(),
            "fx_recommendtab_research_feedback_click",
            source,
            params,
            ext
        )
    }

    /**
     * Source joins id and question with a comma, e.g. "q1,Like it?", and params is a JSON array of
     * answerid and option pairs.
     */
    private fun reportFeedback(eventName: String, entity: AnswerContentEntity?) {
        if (entity == null) return
        val source = entity.questionId + "," + entity.question
        val array = JSONArray()
        val options = entity.options
        if (options != null) {
            for (option in options) {
                val obj = JSONObject()
                obj.put("answerid", option.answerId)
                obj.put("option", option.option)
                array.put(obj)
            }
        }
        // Escapes every double quote in the serialized array before it is sent as params.
        val params = escapeQuotes(array.toString())
        val ext = createParamsBuilder(entity).build()
        StatisticsReporter.onEvent(AppFacade.getApplication(), eventName, source, params, ext)
    }

    private fun reportFeedbackOption(
        eventName: String,
        entity: AnswerContentEntity?,
        option: QuestionOption?,
    ) {
        if (entity == null) return
        if (option == null) return
        val source = entity.questionId + "," + entity.question
        // E.g. answerId "a2" with option "Yes" gives "a2,Yes"; a null option text becomes
        // "a2,null" through string concatenation.
        val params = option.answerId + "," + option.option
        val ext = createParamsBuilder(entity)
            .put("jumptype", option.jumpType)
            .build()
        StatisticsReporter.onEvent(AppFacade.getApplication(), eventName, source, params, ext)
    }

    /**
     * Puts a backslash before each double quote, e.g. {"a":1} becomes {\"a\":1}, and returns an
     * empty string for null input.
     */
    private fun escapeQuotes(s: String?): String {
        return s?.replace("\"", "\\\"") ?: ""
    }

    /**
     * Marks ints passed to reportFeedbackClickType; only the two constants below are declared.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ClickType {
        companion object {
            const val TYPE_CLOSE = 3
            const val TYPE_AUTO_DISMISS = 4
        }
    }
}
