package com.zaltatro.fanxing.dynamicstyle

/**
 * 动态样式模块的本地配置：每个模块最新下发的原始配置串存放在 SP 的这个 key 下。
 */
object TabbarConfig {
    @JvmStatic
    fun getSpKey(module: String?): String = "dynamic_style_config_" + (module ?: "")
}
