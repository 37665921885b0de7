/*
 * Decodes the same protobuf invite extension as InviteMessageParser and builds an
 * MPInviteBusinessExt from its fields. The only difference is an extra trailing constant argument,
 * 2, passed to the constructor. Errors yield null.
 */
package com.zaltatro.fanxing.push.convert

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MPInviteBusinessExt
import com.zaltatro.fanxing.push.message.proto.ext.InviteMessageExt

class InviteMessageParserV2 {
    fun parseInviteMessageV2(dataBytes: ByteArray, position2: Int): MPInviteBusinessExt? {
        return try {
            val messageExt = InviteMessageExt.parseFrom(dataBytes)
            // Positional arguments must match the constructor order; the final 2 means a
            // constructor with one more parameter than the first parser uses is called here.
            com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MPInviteBusinessExt(
                messageExt.inviteId.toLong(),
                messageExt.senderNickname,
                messageExt.senderOpenId,
                messageExt.logo,
                messageExt.title,
                messageExt.subTitle,
                messageExt.appId,
                messageExt.bizType,
                messageExt.createTime,
                messageExt.status,
                messageExt.source,
                messageExt.callbackInfo,
                messageExt.gameStatusText,
                messageExt.expireTime,
                2,
            )
        } catch (e: Exception) {
            // The stack trace is printed and null is returned; it is the only failure signal the
            // caller gets.
            e.printStackTrace()
            null
        }
    }
}
