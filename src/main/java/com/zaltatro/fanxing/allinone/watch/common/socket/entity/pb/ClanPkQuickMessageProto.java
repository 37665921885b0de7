/*
 * Decodes the clan PK quick-vote message from protobuf wire bytes into a read-only value.
 * parseFrom reads tag after tag, stores each known field, skips the rest and returns the filled
 * object. The getters only read what parsing left, and a field absent from the bytes keeps zero.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Holder of the clan PK's quick-vote message of the room socket (302607). Fields: starKugouId 1,
 * appointStartTime 2, appointEndTime 3, nowTime 4 (int64), propertion 5 (int32), appointVote 6,
 * vote 7 (int64). Fields of other numbers are skipped.
 */
public final class ClanPkQuickMessageProto {

    private ClanPkQuickMessageProto() {
    }

    public static final class ClanPkQuickMessage {
        private long starKugouId;
        private long appointStartTime;
        private long appointEndTime;
        private long nowTime;
        private int propertion;
        private long appointVote;
        private long vote;

        /**
         * Private, so parseFrom is the only way to get an instance, and the fields change only
         * while it parses.
         */
        private ClanPkQuickMessage() {
        }

        public long getStarKugouId() {
            return starKugouId;
        }

        public long getAppointStartTime() {
            return appointStartTime;
        }

        public long getAppointEndTime() {
            return appointEndTime;
        }

        public long getNowTime() {
            return nowTime;
        }

        public int getPropertion() {
            return propertion;
        }

        public long getAppointVote() {
            return appointVote;
        }

        public long getVote() {
            return vote;
        }

        /**
         * Parses the whole ByteString in one pass; when a field number appears twice, the later
         * value overwrites the earlier one.
         */
        public static ClanPkQuickMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            ClanPkQuickMessage m = new ClanPkQuickMessage();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                // readTag gives 0 at the end of the data, which ends the loop normally.
                while ((tag = input.readTag()) != 0) {
                    // Shifting out the three wire-type bits leaves the field number: tag 8 is
                    // field 1, tag 40 is field 5.
                    switch (tag >>> 3) {
                        case 1: m.starKugouId = input.readInt64(); break;
                        case 2: m.appointStartTime = input.readInt64(); break;
                        case 3: m.appointEndTime = input.readInt64(); break;
                        case 4: m.nowTime = input.readInt64(); break;
                        case 5: m.propertion = input.readInt32(); break;
                        case 6: m.appointVote = input.readInt64(); break;
                        case 7: m.vote = input.readInt64(); break;
                        default:
                            // skipField returns false on an end-group tag; parsing stops there and
                            // the fields read so far are returned.
                            if (!input.skipField(tag)) {
                                return m;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Other read errors are rethrown as InvalidProtocolBufferException, the only
                // checked exception parseFrom declares.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return m;
        }
    }
}
