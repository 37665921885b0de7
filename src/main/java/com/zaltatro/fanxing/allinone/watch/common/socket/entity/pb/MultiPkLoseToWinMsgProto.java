/*
 * Decodes the multi-PK lose-to-win message from protobuf wire bytes. parseFrom walks the tags,
 * stores the clan id and the two strings, and skips other fields.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Holder of the multi-PK's lose-to-win message of the room socket (400702). Fields: clanId 1
 * (int64), clanName 2, clanLogo 3 (strings). Fields of other numbers are skipped.
 */
public final class MultiPkLoseToWinMsgProto {

    private MultiPkLoseToWinMsgProto() {
    }

    public static final class MultiPkLoseToWinMsg {
        private long clanId;
        /**
         * Starts as the empty string, so a message without field 2 or 3 gives "" rather than null.
         */
        private String clanName = "";
        private String clanLogo = "";

        private MultiPkLoseToWinMsg() {
        }

        public long getClanId() {
            return clanId;
        }

        public String getClanName() {
            return clanName;
        }

        public String getClanLogo() {
            return clanLogo;
        }

        /**
         * Loops until readTag returns 0 at the end of the data; a field seen twice keeps its last
         * value.
         */
        public static MultiPkLoseToWinMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            MultiPkLoseToWinMsg m = new MultiPkLoseToWinMsg();
            CodedInputStream input = data.newCodedInput();
            try {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1: m.clanId = input.readInt64(); break;
                        // Tag 18 is field 2, length-delimited. readStringRequireUtf8 throws
                        // InvalidProtocolBufferException on bytes that are not valid UTF-8, and
                        // the catch below rethrows it unchanged.
                        case 2: m.clanName = input.readStringRequireUtf8(); break;
                        case 3: m.clanLogo = input.readStringRequireUtf8(); break;
                        default:
                            // False on an end-group tag: parsing stops and returns the fields read
                            // so far.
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
