/*
 * Parses a protobuf push-message extension into an MPMessageBusinessExt, turning its array fields
 * into lists. Any exception while decoding or mapping produces null.
 */
package com.zaltatro.fanxing.push.convert

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MPMessageBusinessExt
import com.zaltatro.fanxing.push.message.proto.ext.PushMessageExt

class PushMessageParser {
    fun parsePushMessage(data: ByteArray, shift: Int): MPMessageBusinessExt? {
        return try {
            val pushMessageExt = PushMessageExt.parseFrom(data)
            // A null data or images array becomes an empty list, so the entity never receives null
            // for these two fields.
            val data_list = (pushMessageExt.data ?: emptyArray()).asList()
            val images_list = (pushMessageExt.images ?: emptyArray()).asList()
            MPMessageBusinessExt(
                pushMessageExt.messageId,
                pushMessageExt.title,
                pushMessageExt.subTitle,
                data_list,
                images_list,
                pushMessageExt.appId,
                pushMessageExt.msgType,
                pushMessageExt.logo,
                pushMessageExt.sendTime.toInt(),
            )
        } catch (e: Exception) {
            // Errors are only logged, so null is all the caller sees.
            e.printStackTrace()
            null
        }
    }
}
