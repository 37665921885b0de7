/*
 * Defines a protobuf-lite message with three fields, nested in a holder class: 64-bit integers at
 * field numbers 1 and 3 and a UTF-8 string at field 2. Encoding goes through writeTo and
 * getSerializedSize, which skip any field still at zero or empty. Decoding goes through the static
 * parseFrom overloads, which hand the immutable default instance to the library. The library then
 * calls back into dynamicMethod to create a mutable instance and fill it from the stream. The
 * default instance and the lazily created parser are static state that every parse and builder
 * call starts from.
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

public final class DragonGameStartCountDown {
    /**
     * Declares no accessors of its own; the message class and its builder both implement it, so
     * they share one read-only type.
     */
    public interface DragonGameStartCountDownOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Holds its values in plain private fields; the public getters read them directly, while the
     * setters and clearers are private to the class.
     */
    public static final class DragonGameStartCountDownSocket extends GeneratedMessageLite<DragonGameStartCountDownSocket, DragonGameStartCountDownSocket.DragonGameStartCountDownSocketBuilder> implements DragonGameStartCountDownOrBuilder {
        /**
         * Wire field numbers; they must match the numbers used in writeTo, getSerializedSize and
         * the tag checks in dynamicMethod, since a tag is the field number shifted left by three
         * plus the wire type.
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        public static final int STARTMILLIS_FIELD_NUMBER = 3;
        public static final int SYSTIME_FIELD_NUMBER = 1;
        /**
         * Immutable all-default message, assigned once in the static block and used as the
         * prototype for parsing, for builders and by clearDragonId.
         */
        private static final DragonGameStartCountDownSocket DEFAULT_INSTANCE;
        /**
         * Volatile so the double-checked lazy creation in dynamicMethod publishes a fully built
         * parser to other threads.
         */
        private static volatile Parser<DragonGameStartCountDownSocket> PARSER;
        /**
         * Starts as the empty string rather than null, which writeTo and getSerializedSize rely on
         * when they call isEmpty.
         */
        private String dragonId_ = "";
        private long startMillis_;
        private long systime_;

        /**
         * Adds no setters of its own; it only passes the default instance to the library builder
         * base class to start from.
         */
        public static final class DragonGameStartCountDownSocketBuilder extends Builder<DragonGameStartCountDownSocket, DragonGameStartCountDownSocketBuilder> implements DragonGameStartCountDownOrBuilder {
            private DragonGameStartCountDownSocketBuilder() {
                super(DragonGameStartCountDownSocket.DEFAULT_INSTANCE);
            }
        }

        private DragonGameStartCountDownSocket() {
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
         * Encodes the string to UTF-8 anew on every call; for example "ab" gives a two-byte
         * ByteString.
         */
        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(this.dragonId_);
        }

        /**
         * Rejects null with a NullPointerException so dragonId_ never becomes null.
         */
        private void setDragonId(String value) {
            if (value != null) {
                this.dragonId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDragonId() {
            // Resets to the default instance's value, the empty string, which writeTo then omits.
            this.dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(ByteString value) {
            if (value != null) {
                // Throws if the bytes are not valid UTF-8, before the field is changed.
                checkByteStringIsUtf8(value);
                this.dragonId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public long getStartMillis() {
            return this.startMillis_;
        }

        private void setStartMillis(long value) {
            this.startMillis_ = value;
        }

        private void clearStartMillis() {
            this.startMillis_ = 0;
        }

        /**
         * Writes fields in ascending field-number order and skips any at zero or empty, so an
         * all-default message encodes to zero bytes; this must stay in step with
         * getSerializedSize.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.systime_ != 0) {
                output.writeInt64(1, this.systime_);
            }
            if (!this.dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            if (this.startMillis_ != 0) {
                output.writeInt64(3, this.startMillis_);
            }
        }

        public int getSerializedSize() {
            // -1 marks a size not yet computed; the result is cached in memoizedSerializedSize, so
            // a field changed after the first call would leave a stale size.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.systime_ != 0) {
                // Tag plus varint: systime_ = 1 takes 1 + 1 = 2 bytes, while a negative value
                // takes 1 + 10 = 11 bytes.
                size = 0 + CodedOutputStream.computeInt64Size(1, this.systime_);
            }
            if (!this.dragonId_.isEmpty()) {
                // Tag, length prefix and UTF-8 bytes: "ab" takes 1 + 1 + 2 = 4 bytes.
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (this.startMillis_ != 0) {
                size += CodedOutputStream.computeInt64Size(3, this.startMillis_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static DragonGameStartCountDownSocket parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DragonGameStartCountDownSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGameStartCountDownSocket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonGameStartCountDownSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGameStartCountDownSocket parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DragonGameStartCountDownSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGameStartCountDownSocket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonGameStartCountDownSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGameStartCountDownSocket parseFrom(InputStream input) throws IOException {
            return (DragonGameStartCountDownSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameStartCountDownSocket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGameStartCountDownSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then only that many bytes, so several messages
         * can be read in turn from one stream.
         */
        public static DragonGameStartCountDownSocket parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameStartCountDownSocket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGameStartCountDownSocket) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGameStartCountDownSocket parseFrom(CodedInputStream input) throws IOException {
            return (DragonGameStartCountDownSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameStartCountDownSocket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGameStartCountDownSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGameStartCountDownSocketBuilder newBuilder() {
            return (DragonGameStartCountDownSocketBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static DragonGameStartCountDownSocketBuilder newBuilder(DragonGameStartCountDownSocket prototype) {
            // Starts from the default instance and merges prototype in, so the builder begins with
            // the prototype's non-default values.
            return (DragonGameStartCountDownSocketBuilder) ((DragonGameStartCountDownSocketBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Ends the MERGE_FROM_STREAM read loop once set.
            boolean done = false;
            switch (method) {
                // Returns a non-null value to report the message as initialized, as it has no
                // required fields.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    DragonGameStartCountDownSocket other = (DragonGameStartCountDownSocket) arg1;
                    // Each visit call gets the current and the other value, with flags for whether
                    // each is non-default, and its result replaces the field; merging a prototype
                    // goes through here.
                    this.systime_ = visitor.visitLong(this.systime_ != 0, this.systime_, other.systime_ != 0, other.systime_);
                    this.dragonId_ = visitor.visitString(!this.dragonId_.isEmpty(), this.dragonId_, !other.dragonId_.isEmpty(), other.dragonId_);
                    this.startMillis_ = visitor.visitLong(this.startMillis_ != 0, this.startMillis_, other.startMillis_ != 0, other.startMillis_);
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            // Tag 0 means end of input; 8, 18 and 24 are fields 1, 2 and 3 with
                            // wire types varint, length-delimited and varint (for example 2 << 3 |
                            // 2 = 18). A field seen twice keeps its last value.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.systime_ = input.readInt64();
                            } else if (tag == 18) {
                                // Fails with InvalidProtocolBufferException on malformed UTF-8.
                                this.dragonId_ = input.readStringRequireUtf8();
                            } else if (tag == 24) {
                                this.startMillis_ = input.readInt64();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the error with the partly filled message attached, so what was
                            // read before the failure stays reachable.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the lock is taken only while PARSER is still null,
                    // so one parser is created and then shared.
                    if (PARSER == null) {
                        synchronized (DragonGameStartCountDownSocket.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze, as every field is a primitive or a String.
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    return new DragonGameStartCountDownSocket();
                case NEW_BUILDER:
                    return new DragonGameStartCountDownSocketBuilder();
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Runs once at class load; makeImmutable marks the all-default instance read-only
            // before it is shared.
            DragonGameStartCountDownSocket defaultInstance = new DragonGameStartCountDownSocket();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static DragonGameStartCountDownSocket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DragonGameStartCountDownSocket> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
