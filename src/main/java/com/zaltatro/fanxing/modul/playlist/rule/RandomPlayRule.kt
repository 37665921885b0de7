/*
 * Chooses the next item to play at random among visible items, and narrows candidate lists to one
 * random group of GROUP_SIZE. pickNext filters the controller's visible items, picks one and
 * unbinds the player from the current item when the video changes; currentItem comes from the
 * caller through setCurrentItem. sampleList splits longer lists into groups of three and skips the
 * first or last group when that end of the list is on screen.
 */
package com.zaltatro.fanxing.modul.playlist.rule

import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController
import com.zaltatro.fanxing.modul.playlist.SelectedItem

/**
 * 随机播放规则
 *
 * 1.切分子集
 * 2.随机选择子集
 * 3.可播放判断
 * 4.随机选择范围
 *
 * @package com.zaltatro.fanxing.modul.playlist.rule
 */

class RandomPlayRule(playController: ListVideoPlayController?) : PlayRule {
    private var controller: ListVideoPlayController? = playController
    private val pendingItems = hashSetOf<SelectedItem>()
    private val random = java.util.Random()
    private val lock = Any()

    /**
     * 当前播放的item
     */
    private var currentItem: SelectedItem? = null

    override fun addItem(item: SelectedItem?) {
        item?.let { itemView ->
            synchronized(lock) {
                pendingItems.add(itemView)
            }
        }
    }

    override fun clearItems() {
        synchronized(lock) {
            pendingItems.clear()
        }
    }

    override fun pickNext(): SelectedItem? {
        var next: SelectedItem? = null
        controller?.visibleItems?.let { items ->
            val noCompare = items.size == 1
            val playableList = arrayListOf<SelectedItem>()
            items.forEach { itemView ->
                if ((noCompare || !itemView.equals(currentItem))
                    && !controller!!.isItemPlayable(itemView.itemView)
                ) {
                    playableList.add(itemView)
                }
            }
            if (!playableList.isEmpty()) {
                next = playableList.random()
                restorePrevious(next)
            }
        }
        return next
    }

    override fun release() {
        controller = null
        pendingItems.clear()
    }

    private val GROUP_SIZE = 3
    override fun sampleList(list: List<SelectedItem>?): List<SelectedItem>? {
        if (list == null) return null
        if (list.size > GROUP_SIZE) {
            // 7 items give ceil(7 / 3) = 3 groups; lists of three or fewer are returned unchanged.
            val groupCount = Math.ceil((list.size / GROUP_SIZE.toDouble())).toInt()
            return selectGroup(list, groupCount)
        }
        return list
    }

    override fun setCurrentItem(item: SelectedItem?) {
        currentItem = item
    }

    private fun selectGroup(
        list: List<SelectedItem>,
        groupCount: Int
    ): List<SelectedItem>? {
        val start = if (list[0].itemView.isVisibleOnScreen()) 1 else 0
        val end = if (list[list.size - 1].itemView.isVisibleOnScreen())
            groupCount - 2
        else
            groupCount - 1
        // With 7 items and both ends visible, start and end are 1, so indices 3 to 5; with 4 items
        // and both ends visible, start 1 exceeds end 0 and null is returned.
        if (start > end) return null
        if (start == end) return groupAt(start, list)
        val random = random.nextInt(end - start + 1) + start
        return groupAt(random, list)
    }

    private fun groupAt(index: Int, list: List<SelectedItem>): List<SelectedItem> {
        // The last group can be short: group 2 of 7 items holds only index 6.
        val start = index * GROUP_SIZE
        return list.filterIndexed { index, _ ->
            index in start until start + GROUP_SIZE
        }
    }

    /**
     * 恢复前一播放ITEM
     */
    private fun restorePrevious(next: SelectedItem?) {
        next ?: return
        if (currentItem?.itemView != null
            && !next.videoId.equals(currentItem?.videoId)
            && currentItem?.playViewInflated == true
        ) {
            controller?.unbindPlayer(currentItem!!)
        }
    }

}
