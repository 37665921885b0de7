/*
 * Turns the raw bytes of three kinds of dance-service room pushes into read-only objects, one
 * nested class per kind of push. Each class has a private constructor, so its static parseFrom is
 * the only way to get an instance. The parser starts from proto3 defaults (0 or "") and fills in
 * whatever fields arrive. All three parsers share one loop: read a tag, switch on its field
 * number, read the value, and stop at the end of the input. Any stream error reaches the caller as
 * InvalidProtocolBufferException.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Holder of the room socket's pushes of the dance service (a viewer rewards the star for a dance):
 * an order's status changed, the rewarding user entered the room, the service started or ended.
 * Ids come as strings. Fields of numbers that a message does not name are skipped.
 */
public final class FxDanceServicePushMsg {

    /**
     * Private, so the holder only groups the push classes and is not itself instantiated.
     */
    private FxDanceServicePushMsg() {
    }

    /** Fields: type 1 (int32), msg 2, rewardId 3 (strings). */
    public static final class OrderRewardStatusChangePushMsg {
        private int type;
        private String msg = "";
        private String rewardId = "";

        private OrderRewardStatusChangePushMsg() {
        }

        public int getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getRewardId() {
            return rewardId;
        }

        /**
         * Reads data to its end. A field sent more than once keeps its later value: two field-3
         * entries "a" then "b" leave rewardId "b".
         */
        public static OrderRewardStatusChangePushMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            OrderRewardStatusChangePushMsg m = new OrderRewardStatusChangePushMsg();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                // readTag returns 0 at the end of the buffer, which ends the loop. Empty data
                // therefore yields type 0 and both strings "".
                while ((tag = input.readTag()) != 0) {
                    // The low three bits of a tag hold the wire type, and shifting them off leaves
                    // the field number. For example, tag 26 >>> 3 is 3, which goes to rewardId.
                    // Only the number decides the branch.
                    switch (tag >>> 3) {
                        case 1: m.type = input.readInt32(); break;
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                        // that are not valid UTF-8, and that aborts the whole parse.
                        case 2: m.msg = input.readStringRequireUtf8(); break;
                        case 3: m.rewardId = input.readStringRequireUtf8(); break;
                        default:
                            // skipField returns false only on an end-group tag. The message read
                            // so far is then returned without reading further.
                            if (!input.skipField(tag)) {
                                return m;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Any other IOException is rewrapped so callers face one checked type. Only its
                // message text is carried over, not the exception as cause.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return m;
        }
    }

    /** Fields: rewardId 1, userKugouId 2 (strings). */
    public static final class RewardUserEnterRoomBroadcastPushMsg {
        private String rewardId = "";
        private String userKugouId = "";

        private RewardUserEnterRoomBroadcastPushMsg() {
        }

        public String getRewardId() {
            return rewardId;
        }

        public String getUserKugouId() {
            return userKugouId;
        }

        /**
         * Same loop as OrderRewardStatusChangePushMsg.parseFrom, here with two string fields.
         * Unknown numbers are skipped, and a field sent twice keeps its later value.
         */
        public static RewardUserEnterRoomBroadcastPushMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            RewardUserEnterRoomBroadcastPushMsg m = new RewardUserEnterRoomBroadcastPushMsg();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1: m.rewardId = input.readStringRequireUtf8(); break;
                        case 2: m.userKugouId = input.readStringRequireUtf8(); break;
                        default:
                            // An end-group tag stops the read and returns the fields gathered up
                            // to that point.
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

    /**
     * Fields: kugouId 1, rewardId 2, starNickName 3 (strings), status 4, type 5 (int32), userLogo 6,
     * userNickName 7 (strings).
     */
    public static final class StartOrEndServiceRoomPushMsg {
        private String kugouId = "";
        private String rewardId = "";
        private String starNickName = "";
        private int status;
        private int type;
        private String userLogo = "";
        private String userNickName = "";

        private StartOrEndServiceRoomPushMsg() {
        }

        public String getKugouId() {
            return kugouId;
        }

        public String getRewardId() {
            return rewardId;
        }

        public String getStarNickName() {
            return starNickName;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public String getUserNickName() {
            return userNickName;
        }

        /**
         * Reads five string fields and two int32 fields (4 and 5). Any field not sent stays at its
         * default, so a push carrying only status 2 gives status 2, type 0 and "" for every
         * string.
         */
        public static StartOrEndServiceRoomPushMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            StartOrEndServiceRoomPushMsg m = new StartOrEndServiceRoomPushMsg();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1: m.kugouId = input.readStringRequireUtf8(); break;
                        case 2: m.rewardId = input.readStringRequireUtf8(); break;
                        case 3: m.starNickName = input.readStringRequireUtf8(); break;
                        case 4: m.status = input.readInt32(); break;
                        case 5: m.type = input.readInt32(); break;
                        case 6: m.userLogo = input.readStringRequireUtf8(); break;
                        case 7: m.userNickName = input.readStringRequireUtf8(); break;
                        default:
                            // As in the other parsers, an end-group tag ends the parse early with
                            // what was read.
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
