/*
 * Decodes the two lucky-number messages from protobuf wire bytes. Each nested class has its own
 * parseFrom, which walks the tags, stores its known fields and skips the rest. The two share no
 * state and parse the same way, differing only in their fields.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Holder of the lucky-number messages of the room socket: a user's number grew (400101) and a
 * prize draw was triggered (400102). Fields of other numbers are skipped.
 */
public final class LuckynumSocket {

    private LuckynumSocket() {
    }

    /** Fields: kugouId 1 (int64), addNum 2 (int32). */
    public static final class LuckyNumAddSocketInfo {
        private long kugouId;
        private int addNum;

        /**
         * Only parseFrom creates it, so kugouId and addNum are set by parsing alone and stay 0
         * when their field is missing.
         */
        private LuckyNumAddSocketInfo() {
        }

        public long getKugouId() {
            return kugouId;
        }

        public int getAddNum() {
            return addNum;
        }

        /**
         * Reads tags until readTag returns 0 at the end of the data; a repeated field keeps its
         * last value.
         */
        public static LuckyNumAddSocketInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            LuckyNumAddSocketInfo m = new LuckyNumAddSocketInfo();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    // tag >>> 3 drops the wire-type bits, so tag 16 is field 2, addNum.
                    switch (tag >>> 3) {
                        case 1: m.kugouId = input.readInt64(); break;
                        // addNum is read as a 32-bit varint, unlike kugouId.
                        case 2: m.addNum = input.readInt32(); break;
                        default:
                            // An end-group tag makes skipField return false, and the message is
                            // returned as parsed so far.
                            if (!input.skipField(tag)) {
                                return m;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Wraps any other IOException so that callers handle one exception type.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return m;
        }
    }

    /** Fields: kugouId 1, roundId 2 (int64). */
    public static final class PrizeTrigger {
        private long kugouId;
        private long roundId;

        private PrizeTrigger() {
        }

        public long getKugouId() {
            return kugouId;
        }

        public long getRoundId() {
            return roundId;
        }

        /**
         * Same loop as LuckyNumAddSocketInfo.parseFrom, but both fields here are 64-bit; for
         * example, tag 16 sets roundId.
         */
        public static PrizeTrigger parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PrizeTrigger m = new PrizeTrigger();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1: m.kugouId = input.readInt64(); break;
                        case 2: m.roundId = input.readInt64(); break;
                        default:
                            if (!input.skipField(tag)) {
                                return m;
                            }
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
