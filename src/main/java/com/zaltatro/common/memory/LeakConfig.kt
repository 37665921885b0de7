/*
 * Mutable leak monitor settings that LeakConfigHolder changes in place; being a data class, its
 * toString prints every field for the debug logs.
 */
package com.zaltatro.common.memory

data class LeakConfig(
    var open: Boolean = false,
    var stage: LeakStage = LeakStage.Always,
    var maxleakObjs: Int = 3,
    var analysisInterval: Int = 30, // 单位为秒
    var dumpType: Int = 0, //  0为异步Dump 1为同步Dump
    var fragmentEnabled: Boolean = false,
    var fragmentViewEnabled: Boolean = false,
    var analysisStage: Int = 0, // 1: leaks found are reported
)
