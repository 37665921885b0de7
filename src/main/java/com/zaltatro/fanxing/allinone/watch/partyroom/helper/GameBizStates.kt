/*
 * Keeps a map from business name to an on/off flag, filled from lists of GameBizItem. Lookups
 * treat null names and unlisted names as enabled. setBizStates replaces the whole map, while
 * updateBizStates merges into it.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper

import android.text.TextUtils
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.GameBizItem

class GameBizStates {

    /**
     * The state lives in the companion, so every caller in the process shares one map.
     */
    companion object {

        // 游戏中管理内部各个业务状态，key为bizName，value为状态
        val bizStates = mutableMapOf<String, Boolean>()

        private val cachedStates = mutableMapOf<String, Boolean>()

        // 未记录的业务默认可用，只有明确为false时才不可用
        fun isBizEnabled(bizName: String?): Boolean {
            return if (bizName != null) {
                !bizStates.containsKey(bizName) || bizStates[bizName] != false
            } else true
        }

        fun isEnabled(bizName: String?): Boolean = isBizEnabled(bizName)

        fun updateBizStates(bizList: List<GameBizItem>?) {
            if (bizList != null) {
                for (item in bizList) {
                    if (item != null && !TextUtils.isEmpty(item.bizName)) {
                        // Only a state of exactly "1" stores true, and any other value stores
                        // false. Items with an empty name are skipped, and a later duplicate name
                        // overwrites an earlier one.
                        bizStates.put(item.bizName, TextUtils.equals("1", item.state))
                    }
                }
            }
        }

        fun clearBizStates() {
            bizStates.clear()
        }

        /** The states of the given list alone: the states kept before are dropped first. */
        fun setBizStates(bizList: List<GameBizItem>?) {
            clearBizStates()
            updateBizStates(bizList)
        }

    }
}
