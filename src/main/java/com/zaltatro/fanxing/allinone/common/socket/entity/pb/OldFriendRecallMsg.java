/*
 * Decodes recall-message bytes into a holder with one text field. The outer class only wraps the
 * nested type and cannot be instantiated. parseFrom walks the tags, keeps field 1, skips the rest,
 * and getContent reads the result.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Holder of the old-friend recall message of the room socket: one field, the text shown
 * (content, number 1, string).
 */
public final class OldFriendRecallMsg {

    private OldFriendRecallMsg() {
    }

    public static final class OldFriendRecallMsgProto {
        /**
         * Defaults to the empty string when the bytes carry no field 1.
         */
        private String content = "";

        private OldFriendRecallMsgProto() {
        }

        public String getContent() {
            return content;
        }

        /** Reads the message's fields; fields of other numbers are skipped. */
        public static OldFriendRecallMsgProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            OldFriendRecallMsgProto msg = new OldFriendRecallMsgProto();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    // The field number is the tag shifted right by three, so tag 10 (field 1,
                    // length-delimited) gives 1. If field 1 repeats, the last value wins.
                    if (tag >>> 3 == 1) {
                        msg.content = input.readStringRequireUtf8();
                    } else if (!input.skipField(tag)) {
                        // skipField returns false on an end-group tag, which stops reading and
                        // keeps what was read so far.
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Other I/O failures become the protobuf exception, keeping only their message.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return msg;
        }
    }
}
