/*
 * Wraps a socket push whose optional content holds a show time, a style code and a notice payload
 * of generic type T.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity

class JoyMenuMPSocketMessage<T>(var content: JoyMenuMPSocketMessageContent<T>? = null) : MobileSocketEntity() {

    data class JoyMenuMPSocketMessageContent<T>(
        val showTime: Int,
        val style: Int,
        val notice: T): BaseResponse

}
