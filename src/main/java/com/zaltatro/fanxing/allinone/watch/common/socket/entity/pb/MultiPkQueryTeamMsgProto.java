/*
 * Decodes the multi-PK team query message from protobuf wire bytes, keeping only its status field.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Holder of the multi-PK's team query message of the room socket (400703). One field: queryStatus
 * 1 (int32). Fields of other numbers are skipped.
 */
public final class MultiPkQueryTeamMsgProto {

    private MultiPkQueryTeamMsgProto() {
    }

    public static final class MultiPkQueryTeamMsg {
        private int queryStatus;

        private MultiPkQueryTeamMsg() {
        }

        public int getQueryStatus() {
            return queryStatus;
        }

        /**
         * Reads until readTag returns 0 at the end of the data; queryStatus stays 0 if field 1
         * never appears and takes the last value if it repeats.
         */
        public static MultiPkQueryTeamMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            MultiPkQueryTeamMsg m = new MultiPkQueryTeamMsg();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    // Tag 8 shifted right by three gives field 1, the only field kept.
                    if (tag >>> 3 == 1) {
                        m.queryStatus = input.readInt32();
                    } else if (!input.skipField(tag)) {
                        // An end-group tag makes skipField return false; leaving the loop returns
                        // what was read so far.
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return m;
        }
    }
}
