/*
 * Decodes a protobuf invite extension from raw bytes and copies its fields into an
 * MPInviteBusinessExt. Any failure while parsing or building the entity is reported as a null
 * result instead of an exception.
 */
package com.zaltatro.fanxing.push.convert

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MPInviteBusinessExt
import com.zaltatro.fanxing.push.message.proto.ext.InviteMessageExt

class InviteMessageParser {
    fun parseInviteMessage(dataBytes: ByteArray, shift: Int): MPInviteBusinessExt? {
        return try {
            val messageExt = InviteMessageExt.parseFrom(dataBytes)
            // The arguments are positional, so their order must follow the entity's constructor
            // exactly; the invite id is widened to Long before being passed.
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
            )
        } catch (e: Exception) {
            // The exception is printed and swallowed, so callers must check for null to detect
            // malformed bytes.
            e.printStackTrace()
            null
        }
    }
}
