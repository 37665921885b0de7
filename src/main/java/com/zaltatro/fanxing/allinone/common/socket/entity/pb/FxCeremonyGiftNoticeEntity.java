package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Holder of the room socket's notice of a ceremony gift (the whole set of a gift series sent):
 * sender and receiver, the gift (id, name, picture, number, value in coins), the room, when it was
 * sent, how many seconds it shows and its background picture.
 */
public final class FxCeremonyGiftNoticeEntity {

    private FxCeremonyGiftNoticeEntity() {
    }

    /**
     * Fields: senderName 1, receiverName 2, giftName 3 (strings), giftId 4 (int32), giftImg 5
     * (string), giftNum 6 (int32), addTime 7 (int64), showSeconds 8, roomId 9 (int32),
     * backgroundPic 10 (string), coinValue 11 (int64). Fields of other numbers are skipped.
     */
    public static final class Msg {
        private String senderName = "";
        private String receiverName = "";
        private String giftName = "";
        private int giftId;
        private String giftImg = "";
        private int giftNum;
        private long addTime;
        private int showSeconds;
        private int roomId;
        private String backgroundPic = "";
        private long coinValue;

        private Msg() {
        }

        public String getSenderName() {
            return senderName;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public long getAddTime() {
            return addTime;
        }

        public int getShowSeconds() {
            return showSeconds;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getBackgroundPic() {
            return backgroundPic;
        }

        public long getCoinValue() {
            return coinValue;
        }

        public static Msg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            Msg msg = new Msg();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1: msg.senderName = input.readStringRequireUtf8(); break;
                        case 2: msg.receiverName = input.readStringRequireUtf8(); break;
                        case 3: msg.giftName = input.readStringRequireUtf8(); break;
                        case 4: msg.giftId = input.readInt32(); break;
                        case 5: msg.giftImg = input.readStringRequireUtf8(); break;
                        case 6: msg.giftNum = input.readInt32(); break;
                        case 7: msg.addTime = input.readInt64(); break;
                        case 8: msg.showSeconds = input.readInt32(); break;
                        case 9: msg.roomId = input.readInt32(); break;
                        case 10: msg.backgroundPic = input.readStringRequireUtf8(); break;
                        case 11: msg.coinValue = input.readInt64(); break;
                        default:
                            if (!input.skipField(tag)) {
                                return msg;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return msg;
        }
    }
}
