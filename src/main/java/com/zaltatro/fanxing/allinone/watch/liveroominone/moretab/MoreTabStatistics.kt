/*
 * Reports analytics for the room's more tab through StatisticsReporter. Clicks are sent at once.
 * Module exposures are sent once per module key. Activity-content exposures are queued and sent
 * together as one batched event. recordActivityContent fills the queue and reportActivityEvents
 * drains it into that single event. flush sends anything still queued and then clears both
 * seen-key sets, so the next cycle reports everything again. All of this state lives in one object
 * and is shared by every caller in the process.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab

import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity

object MoreTabStatistics {

    /**
     * Content keys already queued since the last flush. Null or empty keys are never added, so
     * content without a key is queued every time it is recorded.
     */
    private val seenContentKeys: HashSet<String> = HashSet()
    /**
     * Module keys already reported as shown since the last flush. Null or empty keys are never
     * added.
     */
    private val seenModuleKeys: HashSet<String> = HashSet()

    /**
     * Event names and unit types passed to StatisticsReporter. The two unit types tell recommended
     * content apart from default content.
     */
    private var activitiesShowEvent = "fx_activity_center_activities_show"
    private var activitiesClickEvent = "fx_activity_center_activities_click"
    private var sidebarShowEvent = "fx_room_right_sidebar_area_show"
    private var sidebarClickEvent = "fx_room_right_sidebar_area_click"
    private var recommendUnitType = "default_recommend"
    private var defaultUnitType = "default_content"
    private const val customizeUnitType = "customize"

    /**
     * Exposures waiting for reportActivityEvents, kept in record order. That order becomes the
     * order of the comma-joined lists.
     */
    private val pendingActivityContents = mutableListOf<PendingContentEvent>()

    /**
     * Captures the key, module and unit type at record time, so the report does not read the
     * entity again later.
     */
    class PendingContentEvent(
        val contentKey: String?,
        val moduleKey: String?,
        val uiType: String?
    )

    /**
     * Does nothing for a null entity. Otherwise one tap sends two events: an activity click keyed
     * by the content key, then a sidebar click through onEventDefaultModuleClick.
     */
    fun onEventContentClick(entity: MoreTabDataEntity.ContentEntity?) {
        if (entity != null) {
            val contentExtension = StatisticsEventBuilder.create()
                .put("area", entity.moduleKey)
                .put("unittype", if (entity.isRecommend) recommendUnitType else defaultUnitType)
                .build()
            StatisticsReporter.onEvent(
                AppFacade.getApplication(),
                activitiesClickEvent,
                entity.key,
                "",
                contentExtension,
                StatisticsReporter.getDefaultParams()
            )
            onEventDefaultModuleClick(entity)
        }
    }

    /**
     * The unit type is always "default" here, even for recommended content; only the module key
     * changes between calls.
     */
    fun onEventDefaultModuleClick(entity: MoreTabDataEntity.ContentEntity?) {
        if (entity != null) {
            val extension = StatisticsEventBuilder.create()
                .put("area", entity.moduleKey)
                .put("unittype", "default")
                .put("place", "content")
                .build()
            StatisticsReporter.onEvent(
                AppFacade.getApplication(),
                sidebarClickEvent,
                extension,
                StatisticsReporter.getDefaultParams()
            )
        }
    }

    /**
     * There is no null check, so a null moduleKey is passed to the builder as it is.
     */
    fun onEventCustomizeModuleClick(moduleKey: String?) {
        val extension = StatisticsEventBuilder.create()
            .put("area", moduleKey)
            .put("unittype", customizeUnitType)
            .put("place", "content")
            .build()
        StatisticsReporter.onEvent(
            AppFacade.getApplication(),
            sidebarClickEvent,
            extension,
            StatisticsReporter.getDefaultParams()
        )
    }

    fun onEventModuleShow(entity: MoreTabDataEntity.ModuleEntity?) {
        if (entity == null) return
        // each module is reported as shown only once until the state is flushed
        if (!entity.moduleKey.isNullOrEmpty()) {
            if (seenModuleKeys.contains(entity.moduleKey)) {
                return
            }
            seenModuleKeys.add(entity.moduleKey)
        }
        // A moduleType of 0 maps to "default" and any other value to "customize". For example,
        // moduleType 2 with isExpand false gives unittype "customize" and state "fold".
        val extension = StatisticsEventBuilder.create()
            .put("area", entity.moduleKey)
            .put("unittype", if (entity.moduleType == 0) "default" else "customize")
            .put("state", if (entity.isExpand) "open" else "fold")
            .build()
            .toString()
        StatisticsReporter.onEvent(
            AppFacade.getApplication(),
            sidebarShowEvent,
            extension,
            StatisticsReporter.getDefaultParams()
        )
    }

    /**
     * The place value is passed through unchanged. The unit type follows the same moduleType rule
     * as onEventModuleShow.
     */
    fun onEventModulePlaceClick(moduleEntity: MoreTabDataEntity.ModuleEntity?, place: String?) {
        if (moduleEntity != null) {
            val extension = StatisticsEventBuilder.create()
                .put("area", moduleEntity.moduleKey)
                .put("unittype", if (moduleEntity.moduleType == 0) "default" else "customize")
                .put("place", place)
                .build()
                .toString()
            StatisticsReporter.onEvent(
                AppFacade.getApplication(),
                sidebarClickEvent,
                extension,
                StatisticsReporter.getDefaultParams()
            )
        }
    }

    // reports any queued activity exposures and resets the de-duplication state
    fun flush() {
        if (pendingActivityContents.isNotEmpty()) {
            // Reporting must run before the clears below, or the queued exposures would be dropped
            // unsent.
            reportActivityEvents()
        }
        // Resetting the seen sets lets the same content and modules be reported again after the
        // flush.
        seenContentKeys.clear()
        pendingActivityContents.clear()
        seenModuleKeys.clear()
    }

    // queues an activity exposure, skipping content keys that were already queued
    fun recordActivityContent(entity: MoreTabDataEntity.ContentEntity?) {
        if (entity != null) {
            val contentKey = entity.key
            val moduleKey = entity.moduleKey
            // The unit type is decided here from isRecommend and stored in the pending entry.
            val uiType = if (entity.isRecommend) recommendUnitType else defaultUnitType
            if (!contentKey.isNullOrEmpty()) {
                if (seenContentKeys.contains(contentKey)) {
                    return
                }
                seenContentKeys.add(contentKey)
            }
            val pending = PendingContentEvent(contentKey, moduleKey, uiType)
            pendingActivityContents.add(pending)
        }
    }

    /**
     * Joins the queued content keys into a comma list and the per-item extensions into a second
     * comma list, then sends both in one event. For example, queued keys A and B give "A,B" plus
     * two extension strings separated by a comma. A null key is written as "null" by
     * StringBuilder.
     */
    fun reportActivityEvents() {
        if (pendingActivityContents.isEmpty()) {
            return
        }
        val activityList = StringBuilder("")
        val exposureList = StringBuilder("")
        for (pending in pendingActivityContents) {
            // Each entry is a distinct object, so only the first entry skips the leading
            // separator.
            if (pending !== pendingActivityContents[0]) {
                activityList.append(",")
            }
            if (exposureList.isNotEmpty()) {
                exposureList.append(",")
            }
            activityList.append(pending.contentKey)
            val extension = StatisticsEventBuilder.create()
                .put("activity", pending.contentKey)
                .put("area", pending.moduleKey)
                .put("unittype", pending.uiType)
                .build()
            exposureList.append(extension)
        }
        // The queue is emptied here, but the seen keys are kept. Already reported content
        // therefore stays suppressed until flush.
        pendingActivityContents.clear()
        StatisticsReporter.onEvent(
            AppFacade.getApplication(),
            activitiesShowEvent,
            activityList.toString(),
            "",
            exposureList.toString(),
            StatisticsReporter.getDefaultParams()
        )
    }
}
