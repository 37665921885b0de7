/*
 * Holds one protocol-buffer message made of two 64-bit integers, two UTF-8 strings and one 32-bit
 * integer, and converts it to and from the binary wire format. Parsing goes through the static
 * parseFrom overloads into the library, which fills an instance through dynamicMethod's
 * MERGE_FROM_STREAM case. Writing goes through getSerializedSize and writeTo, which both skip any
 * field still at zero or empty. Field setters are private, so outside code gets instances by
 * parsing or through the Builder, which starts from the shared immutable DEFAULT_INSTANCE.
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

/**
 * Outer holder type with no members of its own; it only groups the message class and its accessor
 * interface.
 */
public final class DragonGamePlaneHp {
    public static final class DragonGamePlaneHpSocket extends GeneratedMessageLite<DragonGamePlaneHpSocket, DragonGamePlaneHpSocket.Builder> implements DragonGamePlaneHpSocketOrBuilder {
        /**
         * Shared empty message with every field at its default; the static block at the end
         * freezes it, and it is the prototype for builders, parsing and clearing the string
         * fields.
         */
        private static final DragonGamePlaneHpSocket DEFAULT_INSTANCE = new DragonGamePlaneHpSocket();
        /**
         * Each field number fixes that value's wire tag as (number << 3) | wire type, so changing
         * one breaks data encoded earlier, and the tag constants in MERGE_FROM_STREAM must change
         * with it.
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        /**
         * Filled lazily in GET_PARSER; volatile so the double-checked lock there publishes a fully
         * built parser to other threads.
         */
        private static volatile Parser<DragonGamePlaneHpSocket> PARSER = null;
        public static final int PLANEID_FIELD_NUMBER = 3;
        public static final int ROOMID_FIELD_NUMBER = 5;
        public static final int STATE_FIELD_NUMBER = 4;
        public static final int SYSTIME_FIELD_NUMBER = 1;
        /**
         * Strings start empty rather than null; writeTo, getSerializedSize and VISIT call isEmpty
         * on them, so they must never hold null, which the setters enforce by throwing.
         */
        private String dragonId_ = "";
        private long roomId_;
        private String planeId_ = "";
        private int state_;
        private long systime_;

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<DragonGamePlaneHpSocket, Builder> implements DragonGamePlaneHpSocketOrBuilder {
            /**
             * Starts from the default instance, so a new builder holds all-zero, all-empty values.
             */
            private Builder() {
                super(DragonGamePlaneHpSocket.DEFAULT_INSTANCE);
            }
        }

        private DragonGamePlaneHpSocket() {
        }

        public long getSystime() {
            return this.systime_;
        }

        private void setSystime(long value) {
            this.systime_ = value;
        }

        private void clearSystime() {
            this.systime_ = 0;
        }

        public String getDragonId() {
            return this.dragonId_;
        }

        /**
         * Encodes a new ByteString from the string on every call instead of caching one.
         */
        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(this.dragonId_);
        }

        private void setDragonId(String value) {
            if (value != null) {
                this.dragonId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDragonId() {
            // Resets to the default instance's value, which is the empty string from the field
            // initializer.
            this.dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(ByteString value) {
            if (value != null) {
                // Rejects byte strings that are not valid UTF-8, so the stored String always
                // encodes back to the same bytes.
                com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.dragonId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getPlaneId() {
            return this.planeId_;
        }

        public ByteString getPlaneIdBytes() {
            return ByteString.copyFromUtf8(this.planeId_);
        }

        private void setPlaneId(String value) {
            if (value != null) {
                this.planeId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearPlaneId() {
            this.planeId_ = getDefaultInstance().getPlaneId();
        }

        private void setPlaneIdBytes(ByteString value) {
            if (value != null) {
                com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.planeId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public int getState() {
            return this.state_;
        }

        private void setState(int value) {
            this.state_ = value;
        }

        private void clearState() {
            this.state_ = 0;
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

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.systime_ != 0) {
                output.writeInt64(1, this.systime_);
            }
            if (!this.dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            if (!this.planeId_.isEmpty()) {
                output.writeString(3, getPlaneId());
            }
            // A negative state is sign-extended to a 64-bit varint and takes ten bytes after the
            // tag.
            if (this.state_ != 0) {
                output.writeInt32(4, this.state_);
            }
            if (this.roomId_ != 0) {
                output.writeInt64(5, this.roomId_);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks a size not yet computed; the cached result relies on the fields not
            // changing after the first call.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: systime 1000 and dragonId "ab" give 1 tag byte plus 2 varint bytes, then 1
            // tag byte, 1 length byte and 2 data bytes, for 7 bytes in total.
            size = 0;
            // Each condition here must match the one in writeTo, or the computed size would differ
            // from the bytes actually written.
            if (this.systime_ != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, this.systime_);
            }
            if (!this.dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (!this.planeId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getPlaneId());
            }
            if (this.state_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, this.state_);
            }
            if (this.roomId_ != 0) {
                size += CodedOutputStream.computeInt64Size(5, this.roomId_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static DragonGamePlaneHpSocket parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGamePlaneHpSocket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGamePlaneHpSocket parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGamePlaneHpSocket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGamePlaneHpSocket parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGamePlaneHpSocket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix before the message, so several messages can follow one
         * another on one stream.
         */
        public static DragonGamePlaneHpSocket parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGamePlaneHpSocket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGamePlaneHpSocket parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGamePlaneHpSocket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(DragonGamePlaneHpSocket prototype) {
            // Copies the prototype's non-default fields over the empty builder.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DragonGamePlaneHpSocket();
                case IS_INITIALIZED:
                    // Any non-null result counts as initialized; with no required fields, every
                    // instance qualifies.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze: all fields are primitives or immutable Strings.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    // Merge step: for each field the visitor receives whether this and other hold
                    // a non-default value, plus both values, and returns the one to keep;
                    // isEmpty() ^ true is just the negation of isEmpty().
                    Visitor visitor = (Visitor) arg0;
                    DragonGamePlaneHpSocket other = (DragonGamePlaneHpSocket) arg1;
                    this.systime_ = visitor.visitLong(this.systime_ != 0, this.systime_, other.systime_ != 0, other.systime_);
                    this.dragonId_ = visitor.visitString(this.dragonId_.isEmpty() ^ true, this.dragonId_, other.dragonId_.isEmpty() ^ true, other.dragonId_);
                    this.planeId_ = visitor.visitString(this.planeId_.isEmpty() ^ true, this.planeId_, other.planeId_.isEmpty() ^ true, other.planeId_);
                    this.state_ = visitor.visitInt(this.state_ != 0, this.state_, other.state_ != 0, other.state_);
                    this.roomId_ = visitor.visitLong(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads tag after tag until the input ends; a field that appears twice keeps
                    // its last value.
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input, which falls through to done =
                            // true.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Each tag is (field number << 3) | wire type: 8 is field 1 as a
                                // varint, 18 is field 2 length-delimited (2 << 3 | 2), 26 is field
                                // 3, 32 is field 4 and 40 is field 5, both varints.
                                if (tag == 8) {
                                    this.systime_ = input.readInt64();
                                    continue;
                                } else if (tag == 18) {
                                    this.dragonId_ = input.readStringRequireUtf8();
                                    continue;
                                } else if (tag == 26) {
                                    this.planeId_ = input.readStringRequireUtf8();
                                    continue;
                                } else if (tag == 32) {
                                    this.state_ = input.readInt32();
                                    continue;
                                } else if (tag == 40) {
                                    this.roomId_ = input.readInt64();
                                    continue;
                                } else if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error in a RuntimeException, with this partly filled
                            // message attached to it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O errors are first converted to
                            // InvalidProtocolBufferException, so both paths carry the same
                            // exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // After merging, control falls through to return DEFAULT_INSTANCE; the parsed
                    // values stay in this.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking: the outer check skips the lock once the parser
                    // exists, the inner one stops two threads from each building a parser.
                    if (PARSER == null) {
                        synchronized (DragonGamePlaneHpSocket.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Every other method request is unsupported by this message.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static DragonGamePlaneHpSocket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DragonGamePlaneHpSocket> parser() {
            // Goes through dynamicMethod's GET_PARSER, so it returns the same shared parser the
            // static parse methods use.
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Freezing the shared default before any use keeps it from being changed through
            // builders or merges that start from it.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Declares no accessors, so code holding only this interface type cannot read the fields; the
     * getters exist only on the message class.
     */
    public interface DragonGamePlaneHpSocketOrBuilder extends MessageLiteOrBuilder {
    }
}
