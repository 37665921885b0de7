/*
 * Encodes and decodes a protobuf-lite message made of three 64-bit values, systime (field 1),
 * startMillis (field 3) and cutOffMillis (field 4), plus a UTF-8 string dragonId (field 2). Parse
 * helpers route through the frozen DEFAULT_INSTANCE: the library calls dynamicMethod to create a
 * mutable copy, read wire tags into it through MERGE_FROM_STREAM, merge through VISIT, and obtain
 * the parser that GET_PARSER builds once. writeTo and getSerializedSize both skip zero numbers and
 * an empty dragonId, and both must follow the same field order and conditions, or the computed
 * size will not match the bytes written.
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

public final class DragonGameStart {

    public interface DragonGameStartSocketOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Instances change only through this class's private setters and clear methods, or while the
     * library fills a fresh copy during parsing.
     */
    public static final class DragonGameStartSocket extends GeneratedMessageLite<DragonGameStartSocket, DragonGameStartSocket.DragonGameStartSocketBuilder> implements DragonGameStartSocketOrBuilder {
        public static final int CUTOFFMILLIS_FIELD_NUMBER = 4;
        public static final int DRAGONID_FIELD_NUMBER = 2;
        public static final int STARTMILLIS_FIELD_NUMBER = 3;
        public static final int SYSTIME_FIELD_NUMBER = 1;
        /**
         * Zero counts as unset for all three long fields: such a field is neither written nor
         * sized, and VISIT treats it as absent.
         */
        private long cutOffMillis_;
        /**
         * Never null, because setDragonId and setDragonIdBytes throw on null, so the isEmpty
         * checks elsewhere are always safe to call.
         */
        private String dragonId_ = "";
        private long startMillis_;
        private long systime_;
        /**
         * Shared prototype for every parse and newBuilder call, frozen by the static block at the
         * end of the class.
         */
        private static final DragonGameStartSocket DEFAULT_INSTANCE = new DragonGameStartSocket();
        /**
         * Created on the first GET_PARSER call; volatile so that the double-checked lock publishes
         * it correctly across threads.
         */
        private static volatile Parser<DragonGameStartSocket> PARSER;

        private DragonGameStartSocket() {
        }

        public static Parser<DragonGameStartSocket> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public long getSystime() {
            return this.systime_;
        }

        private void setSystime(long j) {
            this.systime_ = j;
        }

        private void clearSystime() {
            this.systime_ = 0L;
        }

        public String getDragonId() {
            return this.dragonId_;
        }

        public ByteString getDragonIdBytes() {
            // Builds a new UTF-8 ByteString on every call rather than keeping an encoded copy.
            return ByteString.copyFromUtf8(this.dragonId_);
        }

        private void setDragonId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.dragonId_ = value;
        }

        private void clearDragonId() {
            // Restores the value that a newly constructed message holds.
            this.dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Checks the bytes for valid UTF-8 before decoding, so a malformed sequence is
            // rejected instead of being stored.
            checkByteStringIsUtf8(value);
            this.dragonId_ = value.toStringUtf8();
        }

        public long getStartMillis() {
            return this.startMillis_;
        }

        private void setStartMillis(long j) {
            this.startMillis_ = j;
        }

        private void clearStartMillis() {
            this.startMillis_ = 0L;
        }

        public long getCutOffMillis() {
            return this.cutOffMillis_;
        }

        private void setCutOffMillis(long j) {
            this.cutOffMillis_ = j;
        }

        private void clearCutOffMillis() {
            this.cutOffMillis_ = 0L;
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields go out in number order 1 to 4, each only if non-default; for example dragonId
            // "x" with startMillis 100 and the other two at 0 writes tag 18, length 1, 'x', then
            // tag 24 and 100 as a one-byte varint, five bytes in all.
            long j = this.systime_;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            if (!this.dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            long j2 = this.startMillis_;
            if (j2 != 0) {
                output.writeInt64(3, j2);
            }
            long j3 = this.cutOffMillis_;
            if (j3 != 0) {
                output.writeInt64(4, j3);
            }
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // -1 marks a size not yet computed; anything else is the total stored by an earlier
            // call.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            long j = this.systime_;
            if (j != 0) {
                size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
            }
            if (!this.dragonId_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            long j2 = this.startMillis_;
            if (j2 != 0) {
                // computeInt64Size counts one tag byte plus a varint of one to ten bytes;
                // startMillis 300 needs two varint bytes, so this adds 3.
                size2 += CodedOutputStream.computeInt64Size(3, j2);
            }
            long j3 = this.cutOffMillis_;
            if (j3 != 0) {
                size2 += CodedOutputStream.computeInt64Size(4, j3);
            }
            // Cached so that the early return at the top answers later calls directly.
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static DragonGameStartSocket parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DragonGameStartSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGameStartSocket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonGameStartSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGameStartSocket parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DragonGameStartSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGameStartSocket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonGameStartSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGameStartSocket parseFrom(InputStream input) throws IOException {
            return (DragonGameStartSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameStartSocket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGameStartSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint byte count before the message body, which lets several messages share
         * one stream.
         */
        public static DragonGameStartSocket parseDelimitedFrom(InputStream input) throws IOException {
            return (DragonGameStartSocket) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameStartSocket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGameStartSocket) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGameStartSocket parseFrom(CodedInputStream input) throws IOException {
            return (DragonGameStartSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameStartSocket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGameStartSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGameStartSocketBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static DragonGameStartSocketBuilder newBuilder(DragonGameStartSocket other) {
            // The builder copies the empty default, then takes every non-default field of other
            // through the merge.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(other);
        }

        public static DragonGameStartSocket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class DragonGameStartSocketBuilder extends GeneratedMessageLite.Builder<DragonGameStartSocket, DragonGameStartSocketBuilder> implements DragonGameStartSocketOrBuilder {
            private DragonGameStartSocketBuilder() {
                // The library builder keeps a mutable copy of this prototype, never the prototype
                // itself.
                super(DragonGameStartSocket.DEFAULT_INSTANCE);
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
            // Starts false on every call; MERGE_FROM_STREAM uses it as the stop flag, and the
            // other cases ignore it.
            boolean z = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DragonGameStartSocket();
                case IS_INITIALIZED:
                    // With no required fields, every instance gets the same answer.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new DragonGameStartSocketBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                    DragonGameStartSocket other = (DragonGameStartSocket) arg2;
                    long j = this.systime_;
                    boolean z2 = j != 0;
                    long j2 = other.systime_;
                    // Presence flags tell the visitor which side actually holds a value; 0 on
                    // either side counts as absent.
                    boolean z3 = j2 != 0;
                    this.systime_ = visitor.visitLong(z2, j, z3, j2);
                    this.dragonId_ = visitor.visitString(!this.dragonId_.isEmpty(), this.dragonId_, !other.dragonId_.isEmpty(), other.dragonId_);
                    long j3 = this.startMillis_;
                    long j4 = other.startMillis_;
                    // Same pattern for startMillis and, below, for cutOffMillis: each side's value
                    // is passed along with whether it is non-zero.
                    this.startMillis_ = visitor.visitLong(j3 != 0, j3, j4 != 0, j4);
                    long j5 = this.cutOffMillis_;
                    long j6 = other.cutOffMillis_;
                    this.cutOffMillis_ = visitor.visitLong(j5 != 0, j5, j6 != 0, j6);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg1;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
                    // One tag per pass; a field repeated on the wire ends up with the last value
                    // read.
                    while (!z) {
                        try {
                            try {
                                int tag = input.readTag();
                                // Tag 0 signals the end of the input.
                                if (tag == 0) {
                                    z = true;
                                } else if (tag == 8) {
                                    // Tag 8 is (1 << 3) | 0, meaning field 1 encoded as a varint.
                                    this.systime_ = input.readInt64();
                                } else if (tag == 18) {
                                    // Tag 18 is (2 << 3) | 2, meaning field 2 length-delimited;
                                    // bad UTF-8 throws into the catch below.
                                    this.dragonId_ = input.readStringRequireUtf8();
                                } else if (tag == 24) {
                                    // Tag 24 is (3 << 3) | 0, meaning field 3 as a varint.
                                    this.startMillis_ = input.readInt64();
                                } else if (tag == 32) {
                                    // Tag 32 is (4 << 3) | 0, meaning field 4 as a varint.
                                    this.cutOffMillis_ = input.readInt64();
                                } else if (!input.skipField(tag)) {
                                    // A false return from skipField means an end-group tag, so
                                    // reading stops; other unknown tags, such as 26 (field 3 sent
                                    // length-delimited), are skipped and the loop continues.
                                    z = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Rethrown unchecked because dynamicMethod declares no checked
                                // exceptions; the cause holds the partly filled message.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e2) {
                                // A plain IOException is first turned into an
                                // InvalidProtocolBufferException so that both failure paths carry
                                // the same exception type.
                                throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                            }
                        } finally {
                        }
                    }
                    // The parsed values are already in this; leaving the switch reaches the shared
                    // return below.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Checked once without the lock for speed, and again inside it so that two
                    // racing threads cannot build two parsers.
                    if (PARSER == null) {
                        synchronized (DragonGameStartSocket.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached after MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE, both of which return the
            // shared default.
            return DEFAULT_INSTANCE;
        }

        static {
            // Frozen before any parser or builder can take it as the prototype.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
