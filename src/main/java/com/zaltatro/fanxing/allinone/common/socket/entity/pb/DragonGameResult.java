/*
 * Encodes and decodes a protobuf-lite message with three fields: a 64-bit systime as field 1, and
 * two UTF-8 strings, dragonId as field 2 and result as field 3. Every static parse helper hands
 * the shared, frozen DEFAULT_INSTANCE to the library, which calls dynamicMethod to make a mutable
 * copy, fill it through MERGE_FROM_STREAM, and fetch the lazily built parser. Output runs through
 * writeTo and getSerializedSize, which both skip any field holding 0 or an empty string, so the
 * two must stay in step field for field.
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

public final class DragonGameResult {

    public interface DragonGameResultSocketOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Instances are changed only by code inside this class, because every setter and clear method
     * is private and the builder adds no methods of its own.
     */
    public static final class DragonGameResultSocket extends GeneratedMessageLite<DragonGameResultSocket, DragonGameResultSocket.DragonGameResultSocketBuilder> implements DragonGameResultSocketOrBuilder {
        public static final int DRAGONID_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 3;
        public static final int SYSTIME_FIELD_NUMBER = 1;
        /**
         * Starts non-null, and the setters reject null, so the isEmpty calls in writeTo,
         * getSerializedSize and VISIT can never throw.
         */
        private String dragonId_ = "";
        private String result_ = "";
        /**
         * Zero counts as unset in writeTo, getSerializedSize and VISIT, so an explicit 0 is never
         * written and reads back the same as an absent field.
         */
        private long systime_;
        /**
         * Shared prototype for every parse and newBuilder call; the static block at the end
         * freezes it once it is constructed.
         */
        private static final DragonGameResultSocket DEFAULT_INSTANCE = new DragonGameResultSocket();
        /**
         * Built lazily in GET_PARSER; volatile so the double-checked lock there publishes a fully
         * constructed parser to other threads.
         */
        private static volatile Parser<DragonGameResultSocket> PARSER;

        private DragonGameResultSocket() {
        }

        public static Parser<DragonGameResultSocket> parser() {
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
            // Encodes a new ByteString on every call; no encoded form is cached.
            return ByteString.copyFromUtf8(this.dragonId_);
        }

        private void setDragonId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.dragonId_ = value;
        }

        private void clearDragonId() {
            // Resets to the default instance's value, which is the same initial value a freshly
            // constructed message gets.
            this.dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before decoding them, so dragonId_ never
            // holds text decoded from malformed input.
            checkByteStringIsUtf8(value);
            this.dragonId_ = value.toStringUtf8();
        }

        public String getResult() {
            return this.result_;
        }

        public ByteString getResultBytes() {
            return ByteString.copyFromUtf8(this.result_);
        }

        private void setResult(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.result_ = value;
        }

        private void clearResult() {
            this.result_ = getDefaultInstance().getResult();
        }

        private void setResultBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.result_ = value.toStringUtf8();
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes fields in number order 1, 2, 3, each only when non-default; for example
            // systime 5, dragonId "ab" and an empty result emit tag 8, value 5, tag 18, length 2,
            // then 'a' and 'b', six bytes in all.
            long j = this.systime_;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            if (!this.dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            if (!this.result_.isEmpty()) {
                output.writeString(3, getResult());
            }
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet; any other value is the
            // stored total from an earlier call.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            long j = this.systime_;
            if (j != 0) {
                // A negative systime always takes a ten-byte varint, so systime -1 costs 11 bytes
                // including its one-byte tag.
                size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
            }
            if (!this.dragonId_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (!this.result_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(3, getResult());
            }
            // Stores the total so that the check at the top returns it on later calls without
            // recomputing.
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static DragonGameResultSocket parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DragonGameResultSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGameResultSocket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonGameResultSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGameResultSocket parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DragonGameResultSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGameResultSocket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonGameResultSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGameResultSocket parseFrom(InputStream input) throws IOException {
            return (DragonGameResultSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameResultSocket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGameResultSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, so several
         * messages can be read one after another from the same stream.
         */
        public static DragonGameResultSocket parseDelimitedFrom(InputStream input) throws IOException {
            return (DragonGameResultSocket) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameResultSocket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGameResultSocket) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGameResultSocket parseFrom(CodedInputStream input) throws IOException {
            return (DragonGameResultSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameResultSocket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGameResultSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGameResultSocketBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static DragonGameResultSocketBuilder newBuilder(DragonGameResultSocket other) {
            // Copies the empty default into a builder and then merges other into it, so the
            // builder starts with other's non-default field values.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(other);
        }

        public static DragonGameResultSocket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class DragonGameResultSocketBuilder extends GeneratedMessageLite.Builder<DragonGameResultSocket, DragonGameResultSocketBuilder> implements DragonGameResultSocketOrBuilder {
            private DragonGameResultSocketBuilder() {
                // Hands the frozen default to the library builder, which works on a mutable copy
                // rather than on the prototype itself.
                super(DragonGameResultSocket.DEFAULT_INSTANCE);
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
            // Reset to false on every call: VISIT reuses it as "other has a non-zero systime", and
            // MERGE_FROM_STREAM reuses it as the end-of-parse flag.
            boolean z = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DragonGameResultSocket();
                case IS_INITIALIZED:
                    // The message has no required fields, so this answers the same way for every
                    // instance.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new DragonGameResultSocketBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                    DragonGameResultSocket other = (DragonGameResultSocket) arg2;
                    long j = this.systime_;
                    // Each visit call gets a presence flag for both sides, and 0 or an empty
                    // string is passed as absent.
                    boolean z2 = j != 0;
                    long j2 = other.systime_;
                    if (j2 != 0) {
                        z = true;
                    }
                    this.systime_ = visitor.visitLong(z2, j, z, j2);
                    this.dragonId_ = visitor.visitString(!this.dragonId_.isEmpty(), this.dragonId_, !other.dragonId_.isEmpty(), other.dragonId_);
                    this.result_ = visitor.visitString(!this.result_.isEmpty(), this.result_, !other.result_.isEmpty(), other.result_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg1;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
                    // Each pass reads one tag and stores the matching field; a field that appears
                    // twice on the wire keeps only its last value.
                    while (!z) {
                        try {
                            try {
                                int tag = input.readTag();
                                // A tag of 0 means the input is exhausted, which ends the message.
                                if (tag == 0) {
                                    z = true;
                                } else if (tag == 8) {
                                    // Tag 8 is (1 << 3) | 0, meaning field 1 as a varint.
                                    this.systime_ = input.readInt64();
                                } else if (tag == 18) {
                                    // Tag 18 is (2 << 3) | 2, meaning field 2 length-delimited;
                                    // invalid UTF-8 throws and is handled by the catch below.
                                    this.dragonId_ = input.readStringRequireUtf8();
                                } else if (tag == 26) {
                                    // Tag 26 is (3 << 3) | 2, meaning field 3 length-delimited.
                                    this.result_ = input.readStringRequireUtf8();
                                } else if (!input.skipField(tag)) {
                                    // skipField returned false, meaning an end-group tag, so
                                    // parsing stops here; any other unmatched tag, such as 16
                                    // (field 2 sent as a varint), is skipped and the loop goes on.
                                    z = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Wrapped in an unchecked exception because dynamicMethod declares
                                // none; the cause carries the partly filled message.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e2) {
                                throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                            }
                        } finally {
                        }
                    }
                    // Fields have already been written into this; control drops out of the switch
                    // to the final return.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked so that the lock is taken only while the parser is still
                    // missing.
                    if (PARSER == null) {
                        synchronized (DragonGameResultSocket.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // Frozen before any parse or builder can use it as the shared prototype.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
