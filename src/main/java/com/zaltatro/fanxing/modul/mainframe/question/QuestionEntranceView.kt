/*
 * Defines a question entrance view that takes an anchor-to-int map and a dismiss callback, and can
 * be shown, hidden or toggled.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem

interface QuestionEntranceView {
    fun setAnchorMap(anchorMap: HashMap<CategoryAnchorItem, Int>?)

    fun setDismissCallback(dismissCallback: DismissCallback?)

    fun setVisible(isShowing: Boolean)

    fun show()

    fun hide()
}
