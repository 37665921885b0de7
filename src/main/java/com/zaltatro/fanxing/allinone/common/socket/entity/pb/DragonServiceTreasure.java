/*
 * Defines a protobuf-lite message, nested in a holder class, with a 64-bit integer at field number
 * 1 and a 32-bit integer at field 2. Encoding goes through writeTo and getSerializedSize, which
 * leave out either field while it is zero. Decoding goes through the static parseFrom overloads,
 * which pass the immutable default instance to the library. The library then calls back into
 * dynamicMethod to create a mutable instance and fill it from the stream. The default instance and
 * the lazily created parser are static state shared by every parse and builder call.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class DragonServiceTreasure {
    /**
     * Has no members; it gives the message and its builder a common read-only type.
     */
    public interface DragonServiceTreasureOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Stores both values in primitive fields that start at zero; the getters are public, and the
     * setters and clearers are private.
     */
    public static final class DragonServiceTreasureSocket extends GeneratedMessageLite<DragonServiceTreasureSocket, DragonServiceTreasureSocket.DragonServiceTreasureSocketBuilder> implements DragonServiceTreasureOrBuilder {
        /**
         * Must agree with tag 16 in dynamicMethod and with the number passed in writeTo and
         * getSerializedSize.
         */
        public static final int ACCUMULATETYPE_FIELD_NUMBER = 2;
        /**
         * All-zero instance, set once in the static block and used as the starting point for
         * parsing and newBuilder.
         */
        private static final DragonServiceTreasureSocket DEFAULT_INSTANCE;
        /**
         * Volatile so that the lazily built parser is seen fully constructed by any thread that
         * reads it after the null check.
         */
        private static volatile Parser<DragonServiceTreasureSocket> PARSER;
        public static final int ROOMID_FIELD_NUMBER = 1;
        /**
         * Zero doubles as unset: it is never written, and a message without field 2 reads back as
         * zero.
         */
        private int accumulateType_;
        private long roomId_;

        /**
         * Only hands the default instance to the library builder base class.
         */
        public static final class DragonServiceTreasureSocketBuilder extends Builder<DragonServiceTreasureSocket, DragonServiceTreasureSocketBuilder> implements DragonServiceTreasureOrBuilder {
            private DragonServiceTreasureSocketBuilder() {
                super(DragonServiceTreasureSocket.DEFAULT_INSTANCE);
            }
        }

        private DragonServiceTreasureSocket() {
        }

        public long getRoomId() {
            return this.roomId_;
        }

        private void setRoomId(long value) {
            this.roomId_ = value;
        }

        private void clearRoomId() {
            this.roomId_ = 0;
        }

        public int getAccumulateType() {
            return this.accumulateType_;
        }

        /**
         * Accepts any int, including negatives, which writeTo encodes as a ten-byte varint.
         */
        private void setAccumulateType(int value) {
            this.accumulateType_ = value;
        }

        private void clearAccumulateType() {
            this.accumulateType_ = 0;
        }

        /**
         * Field order 1 then 2 matches getSerializedSize; a message with both fields at zero
         * encodes to no bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.roomId_ != 0) {
                output.writeInt64(1, this.roomId_);
            }
            if (this.accumulateType_ != 0) {
                output.writeInt32(2, this.accumulateType_);
            }
        }

        public int getSerializedSize() {
            // Returns the cached size unless it is -1; the cache is filled on the first call and
            // not recomputed, so later field changes would not be reflected.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.roomId_ != 0) {
                // For example, roomId_ = 300 needs a two-byte varint, so with the tag it takes 1 +
                // 2 = 3 bytes.
                size = 0 + CodedOutputStream.computeInt64Size(1, this.roomId_);
            }
            if (this.accumulateType_ != 0) {
                // accumulateType_ = 5 adds 1 + 1 = 2 bytes, giving 5 bytes in total when roomId_ =
                // 300.
                size += CodedOutputStream.computeInt32Size(2, this.accumulateType_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static DragonServiceTreasureSocket parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DragonServiceTreasureSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonServiceTreasureSocket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonServiceTreasureSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonServiceTreasureSocket parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DragonServiceTreasureSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonServiceTreasureSocket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonServiceTreasureSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonServiceTreasureSocket parseFrom(InputStream input) throws IOException {
            return (DragonServiceTreasureSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonServiceTreasureSocket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonServiceTreasureSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint byte count before the message body, so several messages can follow each
         * other in one stream.
         */
        public static DragonServiceTreasureSocket parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonServiceTreasureSocket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonServiceTreasureSocket) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonServiceTreasureSocket parseFrom(CodedInputStream input) throws IOException {
            return (DragonServiceTreasureSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonServiceTreasureSocket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonServiceTreasureSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonServiceTreasureSocketBuilder newBuilder() {
            return (DragonServiceTreasureSocketBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static DragonServiceTreasureSocketBuilder newBuilder(DragonServiceTreasureSocket prototype) {
            // Begins from the default instance and merges the prototype in, carrying over its
            // non-zero values.
            return (DragonServiceTreasureSocketBuilder) ((DragonServiceTreasureSocketBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            boolean done = false;
            switch (method) {
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // The visitor gets each field's current and incoming value, along with whether
                // each is non-zero, and the field takes whatever it returns.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    DragonServiceTreasureSocket other = (DragonServiceTreasureSocket) arg1;
                    this.roomId_ = visitor.visitLong(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                    this.accumulateType_ = visitor.visitInt(this.accumulateType_ != 0, this.accumulateType_, other.accumulateType_ != 0, other.accumulateType_);
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            // Tag 8 is field 1 as a varint and 16 is field 2 as a varint (2 << 3 |
                            // 0); tag 0 means no more input. Repeated occurrences overwrite, so
                            // the last one wins.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.roomId_ = input.readInt64();
                            } else if (tag == 16) {
                                this.accumulateType_ = input.readInt32();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly read message travels inside the exception; a plain
                            // IOException is converted first, so both paths carry it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Only the first caller past both null checks creates the parser, under the
                    // class lock; later calls return the stored one.
                    if (PARSER == null) {
                        synchronized (DragonServiceTreasureSocket.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case MAKE_IMMUTABLE:
                    // Returns null because the message holds only primitives, leaving nothing to
                    // freeze.
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    return new DragonServiceTreasureSocket();
                case NEW_BUILDER:
                    return new DragonServiceTreasureSocketBuilder();
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Built and made immutable once, when the class loads, before any parse or builder can
            // use it.
            DragonServiceTreasureSocket defaultInstance = new DragonServiceTreasureSocket();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static DragonServiceTreasureSocket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DragonServiceTreasureSocket> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
