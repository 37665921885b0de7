/*
 * Holds a private mock base host and a copy-on-write list of interface paths chosen for mocking.
 */
package com.zaltatro.fanxing.core.common.test

import java.util.concurrent.CopyOnWriteArrayList

data class FxMockInterfaceConfig(
    /**
     * 基地址
     */
    private val host: String = "mock.example/mock/1581",

    /**
     * 需要模拟信息的接口path数组
     */
    val paths: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
)
