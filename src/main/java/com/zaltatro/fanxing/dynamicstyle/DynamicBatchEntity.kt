/*
 * Holds one server batch of style settings; the tabbar entry's value is that module's raw settings
 * string.
 */
package com.zaltatro.fanxing.dynamicstyle

import com.zaltatro.fanxing.allinone.common.base.BaseEntity

/**
 * 一批动态资源的下发配置：每个模块一项，value 为该模块的原始配置串（见 DynamicZipEntity）。
 */
class DynamicBatchEntity : BaseEntity {
    var tabbar: DynamicModuleEntity? = null

    class DynamicModuleEntity : BaseEntity {
        var value: String? = null
    }
}
