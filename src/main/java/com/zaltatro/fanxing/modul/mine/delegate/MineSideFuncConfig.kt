/*
 * Supplies the side-menu function list. It parses an embedded JSON string with JsonHelper on first
 * read and caches the result in a private field.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.modul.mine.viewmodel.DataBean
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncBean

/**
 * 侧边栏功能点静态配置
 */
object MineSideFuncConfig {

    private var sideFuncList: List<FuncBean?>? = null

    /**
     * 获取侧边栏功能点列表
     * 包含：青少年模式、隐私中心、设置
     *
     * @return 功能点列表
     */
    val SideFuncList: List<FuncBean?>?
        get() {
            // If parsing yields null, nothing is cached and the next read parses again; otherwise
            // every read returns the same list.
            if (sideFuncList == null) {
                val dataBean = JsonHelper.fromJson<DataBean?>(
                    "{\"sideFuncList\":[{\"key\":\"fx_user_profile_v2_teenager_mode\",\"funcName\":\"青少年模式\",\"gotoType\":1},{\"key\":\"fx_user_profile_v2_privacy_center\",\"funcName\":\"隐私中心\",\"gotoType\":1},{\"key\":\"fx_user_profile_v2_setting\",\"funcName\":\"设置\",\"gotoType\":1}]}",
                    DataBean::class.java
                )
                sideFuncList = dataBean?.sideFuncList
            }
            return sideFuncList
        }
}
