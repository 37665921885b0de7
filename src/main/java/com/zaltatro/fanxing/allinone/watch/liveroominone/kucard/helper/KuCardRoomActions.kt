package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper

import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext

class KuCardRoomActions {
    companion object Sender {
        fun notifyCardState(liveRoom: MediaContext?) {
            liveRoom?.let {
                // While the first-show flag is still true, a count of 0 is sent. Once
                // descShowedFirst() clears it, the notice is sent instead. A null room sends
                // nothing.
                if (KuCardUtil.isDescShowedFirst()) {
                    sendCardCount(it, 0)
                } else {
                    sendCardNotice(it)
                }
            }
        }

        fun sendCardEvent(liveRoom: MediaContext?){
            liveRoom?.handleMessage(MessageFactory.obtain(205332))

        }
        fun sendCardCount(liveRoom: MediaContext?,count:Int){
            // The count is the first argument and the second is always 0.
            liveRoom?.handleMessage(MessageFactory.obtainWithArgs(205443, count,0))

        }
        fun sendCardNotice(liveRoom: MediaContext) {
            liveRoom.handleMessage(MessageFactory.obtain(205329))
        }

        /** The viewer's card records (order history), as the card's event asks the room for them. */
        fun showRecords(liveRoom: MediaContext?) {
            sendCardEvent(liveRoom)
        }

        /** A buy tap on the chat's card row opens the card's order page. */
        fun onChatBuyClick(liveRoom: MediaContext?) {
            liveRoom?.let { sendCardNotice(it) }
        }

        /** The card's introduction page, opened from where `from` says (KuCardUserDescDelegate.Source). */
        fun showPage(liveRoom: MediaContext?, from: Int) {
            sendCardCount(liveRoom, from)
        }
    }
}
