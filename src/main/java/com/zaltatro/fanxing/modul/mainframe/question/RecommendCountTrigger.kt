/*
 * Fires once enough pages have been shown and enough anchors carry the configured starCategoryId.
 * show counts pages, setAnchorMap counts matches, and both then check the two limits together.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem
import java.util.HashMap

internal class RecommendCountTrigger(config: AnswerConfigEntity?) : BaseAnswerController(config) {

    private val starCategoryId = config?.starCategoryId ?: ""
    private val recommendPageLimit = config?.recommendPageM ?: 0
    private val recommendNumberLimit = config?.recommendNumberN ?: 0
    private var pageCount = 0
    private var matchedCount = 0

    override fun show() {
        super.show()
        // An empty starCategoryId or a non-positive limit turns off all counting, so
        // notifyCallback is never reached.
        if (starCategoryId.isEmpty() || recommendPageLimit <= 0 || recommendNumberLimit <= 0) {
            return
        }
        pageCount++
        checkThreshold()
    }

    override fun setAnchorMap(map: HashMap<CategoryAnchorItem, Int>?) {
        super.setAnchorMap(map)
        if (starCategoryId.isEmpty() || recommendPageLimit <= 0 || recommendNumberLimit <= 0) {
            return
        }
        if (map != null) {
            // Matches add up across calls, so an anchor that arrives in two maps counts twice.
            // Anchors whose recomJson yields no entity are skipped.
            for (entry in map.entries) {
                val anchor = entry.key
                val entity = JsonHelper.fromJson(anchor.recomJson, RecommendJsonEntity::class.java)
                if (entity != null) {
                    val categoryIds = entity.starCategoryIds
                    if (categoryIds != null && categoryIds.contains(starCategoryId)) {
                        matchedCount++
                    }
                }
            }
        }
        checkThreshold()
    }

    private fun checkThreshold() {
        // With recommendPageM 3 and recommendNumberN 5, it fires on the first check after three
        // shows and five matches, and again on every later check.
        if (pageCount >= recommendPageLimit && matchedCount >= recommendNumberLimit) {
            notifyCallback()
        }
    }
}
