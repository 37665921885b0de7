/*
 * Gives question entrance views a base where setAnchorMap, setVisible, show and hide do nothing,
 * and the only state kept is the dismiss callback.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem
import java.util.HashMap

abstract class BaseAnswerController(private var config: AnswerConfigEntity?) : QuestionEntranceView {
    private var dismissCallback: DismissCallback? = null

    override fun setDismissCallback(callback: DismissCallback?) {
        dismissCallback = callback
    }

    override fun setAnchorMap(anchorMap: HashMap<CategoryAnchorItem, Int>?) {
        //do nothing
    }

    override fun setVisible(visible: Boolean) {
    }

    override fun show() {
    }

    override fun hide() {
    }

    /**
     * Fires the stored callback; when none was set, or it was set to null, this does nothing.
     */
    open fun notifyCallback() {
        dismissCallback?.onDismiss()
    }
}
