package com.zaltatro.fanxing.liveapi.check

/**
 * Answers synchronously with no reason attached, so a false result cannot say why.
 */
interface AvailabilityChecker {
    /**
     * @return true 可用，false 不可用
     */
    fun isAvailable(): Boolean
}
