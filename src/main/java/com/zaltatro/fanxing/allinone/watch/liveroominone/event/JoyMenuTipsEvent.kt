/*
 * Carries a menu tip's type and data, and compares events by value.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event

class JoyMenuTipsEvent(val type: Int, val data: Any) {

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is JoyMenuTipsEvent) {
            if (this.type == other.type && this.data == other.data) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Both fields feed equals and hashCode, so equal events get equal hashes; for example,
        // type 2 gives 62 plus data's hash.
        var result = type * 31
        result += data.hashCode()
        return result
    }

    override fun toString(): String {
        return "JoyMenuTipsV2Event(type=$type, data=$data)"
    }
}
