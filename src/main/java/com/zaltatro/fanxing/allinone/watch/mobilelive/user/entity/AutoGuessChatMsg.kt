/*
 * Reads a mini-program suspend-widget socket message and exposes its content fields as non-null
 * strings. It also answers whether the message is an auto-guess message that may be shown. Every
 * property is recomputed from content on each read. isCanShow combines two feature switches with
 * isAutoGuessMsg, which parses JSON each time it is read.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity

import android.text.TextUtils
import com.zaltatro.fanxing.allinone.json.GsonUtil
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPFloatFrameEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPSuspendWidgetSocketMessage
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.GuessMpHelper

class AutoGuessChatMsg : MPSuspendWidgetSocketMessage() {
    companion object

    /**
     * Falls back to an empty string when content is null or its miniAppId is null or empty, so
     * isAutoGuessMsg can compare it with == without null checks.
     */
    val miniAppId: String
        get() =
            if (content != null && !TextUtils.isEmpty(content.miniAppId)) {
                content.miniAppId
            }
            else ""

    val appName: String
        get() =
            if (content != null && !TextUtils.isEmpty(content.appName)) {
                content.appName
            }
            else ""

    /**
     * Needs both content and floatFrame to be present, otherwise yields an empty string.
     */
    val title: String
        get() = if (content != null && content.floatFrame != null && !TextUtils.isEmpty(content.floatFrame.title)) {
            content.floatFrame.title
        }
        else ""

    /**
     * Parses floatFrame.contentData as JSON on every read. True only when status is 1, autoGuess
     * and createEvent are set, and miniAppId equals GuessMpHelper.getGuessMpAppId().
     */
    val isAutoGuessMsg: Boolean
        get() {
            try {
                if (content != null && content.floatFrame != null && !TextUtils.isEmpty(content.floatFrame.contentData)) {
                    val entity = GsonUtil.fromJson(content.floatFrame.contentData, MPFloatFrameEntity.MPFloatFrameContentEntity::class.java)
                    if (entity != null && 1 == entity.status && entity.autoGuess) {
                        // Example: status 1 and autoGuess true but createEvent false gives false
                        // without comparing app ids.
                        return entity.createEvent && miniAppId == GuessMpHelper.getGuessMpAppId()
                    }
                }
            }
            catch (e: Exception) {
            }
            // Reached when a field is missing, status is not 1, autoGuess is false, or parsing
            // throws.
            return false
        }

    /**
     * && stops at the first false, so the JSON in isAutoGuessMsg is parsed only when both switches
     * are on.
     */
    val isCanShow: Boolean
        get() = GuessMpHelper.isAutoGuessMpEntryEnabled() && MiniProgramLauncher.isEnabled() && isAutoGuessMsg && !TextUtils.isEmpty(miniAppId)
}
