package com.zaltatro.fanxing.allinone.watch.liveroominone.storage

import android.content.Context

/**
 * Description: 接口，存储配置
 */
interface PreferenceStore {

    /**
     * 获取sp对应的key
     */
    fun getPreferenceName():String

    /**
     * 根据上下文和key获取值
     */
    fun getPreference(context: Context?,key:String,default:Any):Any
}
