/*
 * Counts show calls and fires notifyCallback from the refreshCount-th call on, because the count
 * never resets. A limit of zero or less turns it off.
 */
package com.zaltatro.fanxing.modul.mainframe.question

internal class RefreshCountTrigger(config: AnswerConfigEntity?) : BaseAnswerController(config) {

    private var refreshCount = 0
    private var refreshLimit = config?.refreshCount ?: 0

    override fun show() {
        super.show()
        if (refreshLimit <= 0) {
            return
        }
        refreshCount++
        if (refreshCount >= refreshLimit) {
            notifyCallback()
        }
    }
}
