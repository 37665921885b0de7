/*
 * Pairs a private action id string with a private integer model id.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.entity

class ActionModel(private val actionId: String, private val modelId: Int) {

}
