/*
 * Defines a response message with five fields (an int type, a long sequence number, an int status,
 * and two text fields, errorno and msg), along with binary parsing, serialization, equality,
 * hashing and a mutable builder. The outer class's static block builds the file descriptor from
 * serialized descriptor data, then takes the message descriptor and the reflection accessor table
 * from it. Incoming bytes pass through the static parseFrom overloads to PARSER, which runs the
 * stream constructor one tag at a time. Outgoing messages are made by a builder whose buildPartial
 * copies its fields into a new message. Zero numbers and empty strings are never written, and a
 * merge never copies them.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class CommonResponseProtocol {
    /**
     * Set only inside the assigner callback below while the static block runs, and null before
     * that, so getDescriptor must not be called earlier.
     */
    private static Descriptors.FileDescriptor descriptor;
    /**
     * The first message type of the file descriptor, taken at index 0 once the descriptor exists.
     */
    private static final Descriptors.Descriptor
            internal_static_com_zaltatro_fanxing_allinone_watch_common_socket_entity_pb_CommonResponse_descriptor;
    /**
     * Reflection table shared by the message and its builder; its accessors are set up lazily
     * through ensureFieldAccessorsInitialized.
     */
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_zaltatro_fanxing_allinone_watch_common_socket_entity_pb_CommonResponse_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized descriptor data handed unchanged to the descriptor builder; altering any
        // piece of the concatenation corrupts the encoded descriptor.
        String[] descriptorData = {
            "\n\025common_response.proto\0228com.kugou.fanxi" +
                    "ng.allinone.watch.common.socket.entity.p" +
                    "b\"Y\n\016CommonResponse\022\014\n\004type\030\001 \001(\005\022\013\n\003seq" +
                    "\030\002 \001(\003\022\016\n\006status\030\003 \001(\005\022\017\n\007errorno\030\004 \001(\t\022" +
                    "\013\n\003msg\030\005 \001(\tBT\n8com.kugou.fanxing.allino" +
                    "ne.watch.common.socket.entity.pbB\026Common" +
                    "ResponseProtocolP\000b\006proto3"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    // Receives the finished root descriptor and keeps it in the static field;
                    // returning null means no extension registry is supplied.
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The empty array means this descriptor depends on no other file; it has to be built
        // before the lines below read getDescriptor.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {

                        }, assigner);
        // Index 0 picks the first message type declared in the descriptor data, so the message
        // order there decides what this field holds.
        internal_static_com_zaltatro_fanxing_allinone_watch_common_socket_entity_pb_CommonResponse_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // One camel-case name per descriptor field, given in field-number order.
        internal_static_com_zaltatro_fanxing_allinone_watch_common_socket_entity_pb_CommonResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_com_zaltatro_fanxing_allinone_watch_common_socket_entity_pb_CommonResponse_descriptor,
                        new String[] { "Type", "Seq", "Status", "Errorno", "Msg", });
    }

    /**
     * Common type for the message and its builder; it declares no getters of its own.
     */
    public interface CommonResponseOrBuilder extends
            MessageOrBuilder {

    }

    /**
     * Field values stay fixed after construction; only the text getters swap a String for an equal
     * ByteString or back. That swap is why memoized size and hash stay valid.
     */
    public static final class CommonResponse extends GeneratedMessageV3 implements
            CommonResponseOrBuilder {

        private static final long serialVersionUID = 0L;

        /**
         * Fields keep Java defaults here; buildPartial assigns each one right after this call.
         */
        private CommonResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * All-default state used by DEFAULT_INSTANCE and as the starting point before stream
         * parsing overwrites fields.
         */
        private CommonResponse() {
            type_ = 0;
            seq_ = 0L;
            status_ = 0;
            errorno_ = "";
            msg_ = "";
        }

        /**
         * Always reports an empty set, consistent with the stream constructor, which skips
         * unrecognized fields rather than keeping them.
         */
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Each tag is the field number shifted left three bits, OR the wire type. So 8, 16 and 24
         * are fields 1 to 3 as varints (0), and 34 and 42 are fields 4 and 5 as length-delimited
         * (4<<3|2 = 34). A field that appears twice keeps its last value, and absent fields keep
         * the defaults set by this().
         */
        private CommonResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        // readTag returns 0 at end of input, which ends the loop normally.
                        case 0: done = true;
                            break;
                        // Unknown field numbers, and known numbers with an unexpected wire type
                        // (for example tag 10, field 1 length-delimited), are skipped and
                        // discarded; skipField returns false on an end-group tag, which also stops
                        // parsing.
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            type_ = input.readInt32();
                            break;
                        case 16:
                            seq_ = input.readInt64();
                            break;
                        case 24:
                            status_ = input.readInt32();
                            break;
                        case 34:
                            // Invalid UTF-8 throws InvalidProtocolBufferException; the text is
                            // stored as a String, so getErrorno needs no conversion later.
                            String s = input.readStringRequireUtf8();
                            errorno_ = s;
                            break;
                        case 42:
                            // Reuses the variable declared in the previous case, because all cases
                            // of one switch share a single scope.
                            s = input.readStringRequireUtf8();
                            msg_ = s;
                            break;
                    }
                } } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message, so a caller such as the builder's stream
                // mergeFrom can still merge the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other IO errors are wrapped, so the constructor only ever throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs whether parsing finished or threw.
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_com_zaltatro_fanxing_allinone_watch_common_socket_entity_pb_CommonResponse_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the accessor table to these two classes on first reflective use; later calls
            // return the already initialized table.
            return internal_static_com_zaltatro_fanxing_allinone_watch_common_socket_entity_pb_CommonResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CommonResponse.class, CommonResponseBuilder.class);
        }

        /**
         * Field-number constants; hashCode mixes them in before each field value.
         */
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;

        public int getType() {
            return type_;
        }

        public static final int SEQ_FIELD_NUMBER = 2;
        private long seq_;

        public long getSeq() {
            return seq_;
        }

        public static final int STATUS_FIELD_NUMBER = 3;
        private int status_;

        public int getStatus() {
            return status_;
        }

        public static final int ERRORNO_FIELD_NUMBER = 4;
        /**
         * Holds either a String or its UTF-8 ByteString; volatile so a converted value cached by
         * one thread is seen complete by others.
         */
        private volatile Object errorno_;

        /**
         * Returns a String directly; otherwise decodes the ByteString once and caches the String,
         * so the next call takes the fast branch.
         */
        public String getErrorno() {
            Object ref = errorno_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                errorno_ = s;
                return s;
            }
        }

        /**
         * Reverse of getErrorno: encodes and caches the bytes, so writeTo and getSerializedSize do
         * not encode twice.
         */
        public ByteString getErrornoBytes() {
            Object ref = errorno_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                errorno_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int MSG_FIELD_NUMBER = 5;
        private volatile Object msg_;

        /**
         * Same lazy String/ByteString caching as getErrorno, applied to msg_.
         */
        public String getMsg() {
            Object ref = msg_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                msg_ = s;
                return s;
            }
        }

        /**
         * Same byte caching as getErrornoBytes; writeTo and getSerializedSize rely on it to test
         * emptiness.
         */
        public ByteString getMsgBytes() {
            Object ref = msg_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                msg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * -1 means not yet checked, 1 means valid and 0 means invalid; with no required fields,
         * the first call stores 1.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in field-number order, only when non-default. A message with zero numbers
         * and empty strings writes no bytes at all. The output must match getSerializedSize
         * exactly.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (type_ != 0) {
                output.writeInt32(1, type_);
            }
            if (seq_ != 0L) {
                output.writeInt64(2, seq_);
            }
            if (status_ != 0) {
                output.writeInt32(3, status_);
            }
            // Checking emptiness through the bytes getter also caches a ByteString in errorno_,
            // which writeString then writes without re-encoding.
            if (!getErrornoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, errorno_);
            }
            if (!getMsgBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, msg_);
            }
        }

        /**
         * Result is memoized in memoizedSize, where -1 means not yet computed. Example: only type
         * = 1 set gives a 1-byte tag plus a 1-byte varint, so 2.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // A negative int32 is sign-extended to a 10-byte varint, so type = -1 costs 1 + 10 =
            // 11 bytes.
            if (type_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, type_);
            }
            if (seq_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(2, seq_);
            }
            if (status_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, status_);
            }
            if (!getErrornoBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, errorno_);
            }
            if (!getMsgBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, msg_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Compares all five fields by value; an object of another type falls back to the
            // superclass comparison.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CommonResponse)) {
                return super.equals(obj);
            }
            CommonResponse other = (CommonResponse) obj;

            boolean result = true;
            result = result && (getType()
                    == other.getType());
            result = result && (getSeq()
                    == other.getSeq());
            result = result && (getStatus()
                    == other.getStatus());
            // Strings are compared through the getters, so a String on one side and a ByteString
            // on the other still compare by content.
            result = result && getErrorno()
                    .equals(other.getErrorno());
            result = result && getMsg()
                    .equals(other.getMsg());
            return result;
        }

        @Override
        public int hashCode() {
            // Zero means not yet computed; a real hash of zero would simply be recomputed on each
            // call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Mixes in the descriptor hash, then each field number (times 37) and value (times
            // 53), then unknown fields (times 29), so equal messages give equal hashes.
            int hash = 779;
            hash = (37 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getType();
            hash = (37 * hash) + SEQ_FIELD_NUMBER;
            // Folds the 64-bit sequence number into an int by combining its high and low halves.
            hash = (53 * hash) + Internal.hashLong(
                    getSeq());
            hash = (37 * hash) + STATUS_FIELD_NUMBER;
            hash = (53 * hash) + getStatus();
            hash = (37 * hash) + ERRORNO_FIELD_NUMBER;
            hash = (53 * hash) + getErrorno().hashCode();
            hash = (37 * hash) + MSG_FIELD_NUMBER;
            hash = (53 * hash) + getMsg().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * All parseFrom overloads delegate to PARSER. The byte and ByteString forms throw
         * InvalidProtocolBufferException, while the stream forms throw IOException.
         */
        public static CommonResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CommonResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CommonResponse parseFrom(byte[] data) throws InvalidProtocolBufferException
        { return PARSER.parseFrom(data); }

        public static CommonResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CommonResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static CommonResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so consecutive messages
         * can be read from one stream; returns null if the stream is already at its end.
         */
        public static CommonResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static CommonResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static CommonResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static CommonResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public CommonResponseBuilder newBuilderForType() { return newBuilder(); }
        /**
         * Starts from DEFAULT_INSTANCE, whose toBuilder returns a fresh, empty builder.
         */
        public static CommonResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * The resulting builder holds only the prototype's non-default fields, on top of all
         * defaults.
         */
        public static CommonResponseBuilder newBuilder(CommonResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeCommonResponse(prototype);
        }
        /**
         * The default instance skips the merge because it would copy nothing.
         */
        public CommonResponseBuilder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new CommonResponseBuilder() : new CommonResponseBuilder().mergeCommonResponse(this);
        }

        /**
         * Variant attached to a parent builder, which is notified through onChanged.
         */
        protected CommonResponseBuilder newBuilderForType(
                BuilderParent parent) {
            CommonResponseBuilder builder = new CommonResponseBuilder(parent);
            return builder;
        }

        /**
         * Keeps plain mutable copies of the five fields; each setter calls onChanged, and build
         * copies the values into a new immutable message.
         */
        public static final class CommonResponseBuilder extends
                GeneratedMessageV3.Builder<CommonResponseBuilder> implements
                CommonResponseOrBuilder {
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_com_zaltatro_fanxing_allinone_watch_common_socket_entity_pb_CommonResponse_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                CommonResponse.class, CommonResponseBuilder.class);
            }

            private CommonResponseBuilder() {
                maybeForceBuilderInitialization();
            }

            private CommonResponseBuilder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }
            /**
             * Resets every field to the same defaults as the no-argument message constructor.
             */
            public CommonResponseBuilder clear() {
                super.clear();
                type = 0;

                seq = 0L;

                status = 0;

                errorno = "";

                msg = "";

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return CommonResponseProtocol.internal_static_com_zaltatro_fanxing_allinone_watch_common_socket_entity_pb_CommonResponse_descriptor;
            }

            public CommonResponse getDefaultInstanceForType() {
                return CommonResponse.getDefaultInstance();
            }

            /**
             * The message's isInitialized always returns true, so this never throws here.
             */
            public CommonResponse build() {
                CommonResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each field into a new message; text fields pass their String or ByteString
             * object unchanged. Later setter calls do not affect the built message.
             */
            public CommonResponse buildPartial() {
                CommonResponse result = new CommonResponse(this);
                result.type_ = type;
                result.seq_ = seq;
                result.status_ = status;
                result.errorno_ = errorno;
                result.msg_ = msg;
                onBuilt();
                return result;
            }

            public CommonResponseBuilder clone() {
                return super.clone();
            }
            public CommonResponseBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            public CommonResponseBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            public CommonResponseBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            public CommonResponseBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            public CommonResponseBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * Takes the typed fast path for the same message type; any other message goes through
             * the reflective merge in the superclass.
             */
            public CommonResponseBuilder mergeFrom(Message other) {
                if (other instanceof CommonResponse) {
                    return mergeCommonResponse((CommonResponse)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Only non-default values overwrite. Merging {type 0, seq 5} into a builder with type
             * 3 and seq 1 gives type 3 and seq 5, so a zero can never replace a non-zero value.
             */
            public CommonResponseBuilder mergeCommonResponse(CommonResponse other) {
                if (other == CommonResponse.getDefaultInstance()) return this;
                if (other.getType() != 0) {
                    setType(other.getType());
                }
                if (other.getSeq() != 0L) {
                    setSeq(other.getSeq());
                }
                if (other.getStatus() != 0) {
                    setStatus(other.getStatus());
                }
                if (!other.getErrorno().isEmpty()) {
                    // Copies the raw field object, String or ByteString, without converting it.
                    errorno = other.errorno_;
                    onChanged();
                }
                if (!other.getMsg().isEmpty()) {
                    msg = other.msg_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * On a parse error, the finally block merges whatever was read before rethrowing, so
             * the builder keeps fields that came before the bad data.
             */
            public CommonResponseBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                CommonResponse parsedMessage = null;
                try {
                    parsedMessage = (CommonResponse) PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (CommonResponse) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when the failure came from the stream
                    // itself rather than from malformed data.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeCommonResponse(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Mirrors the message's type_; buildPartial copies it over.
             */
            private int type ;

            public CommonResponseBuilder setType(int value) {

                type = value;
                onChanged();
                return this;
            }

            private long seq ;

            public CommonResponseBuilder setSeq(long value) {

                seq = value;
                onChanged();
                return this;
            }

            private int status ;

            public CommonResponseBuilder setStatus(int value) {

                status = value;
                onChanged();
                return this;
            }

            /**
             * Holds a String or ByteString; a ByteString appears only through mergeCommonResponse.
             */
            private Object errorno = "";

            private Object msg = "";

            /**
             * Ignores its argument; the builder never holds unknown fields.
             */
            @Override
            public final CommonResponseBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            /**
             * Also ignores its argument, matching setUnknownFields.
             */
            @Override
            public final CommonResponseBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

        public static CommonResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Shared all-default message; toBuilder and mergeCommonResponse compare against it by
         * identity.
         */
        private static final CommonResponse DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CommonResponse();
        }

        /**
         * Every parse path ends here, creating a new message through the stream constructor.
         */
        private static final Parser<CommonResponse>
                PARSER = new AbstractParser<CommonResponse>() {
            public CommonResponse parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new CommonResponse(input, extensionRegistry);
            }
        };

        public static Parser<CommonResponse> parser() {
            return PARSER;
        }

        @Override
        public Parser<CommonResponse> getParserForType() {
            return PARSER;
        }

        public CommonResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }


}
