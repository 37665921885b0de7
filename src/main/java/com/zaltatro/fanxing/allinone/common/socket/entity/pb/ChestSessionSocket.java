package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * 宝箱 Socket 协议，与 pb 文件对齐
 */
public final class ChestSessionSocket {
    public static final class ChestSessionSocketMsg extends GeneratedMessageV3 implements ChestSessionSocketMsgOrBuilder {
        private static final ChestSessionSocketMsg DEFAULT_INSTANCE = new ChestSessionSocketMsg();
        public static final int SESSIONID_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final Parser<ChestSessionSocketMsg> PARSER = new AbstractParser() {
            public ChestSessionSocketMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ChestSessionSocketMsg(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private volatile Object sessionId_;
        private int type_;

        private ChestSessionSocketMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ChestSessionSocketMsg() {
            this.sessionId_ = "";
            this.type_ = 0;
        }

        private ChestSessionSocketMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean mutable_bitField0_ = false;
            try {
                while (!mutable_bitField0_) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            this.sessionId_ = input.readStringRequireUtf8();
                        } else if (tag != 16) {
                            if (!input.skipField(tag)) {
                                mutable_bitField0_ = true;
                            }
                        } else {
                            this.type_ = input.readInt32();
                        }
                    } else {
                        mutable_bitField0_ = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ChestSessionSocket.descriptor;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ChestSessionSocket.fieldAccessorTable.ensureFieldAccessorsInitialized(ChestSessionSocketMsg.class, Builder.class);
        }

        public String getSessionId() {
            Object ref = this.sessionId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.sessionId_ = s;
            return s;
        }

        public ByteString getSessionIdBytes() {
            Object ref = this.sessionId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.sessionId_ = b;
            return b;
        }

        public int getType() {
            return this.type_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getSessionIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.sessionId_);
            }
            int i = this.type_;
            if (i != 0) {
                output.writeInt32(2, i);
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (!getSessionIdBytes().isEmpty()) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.sessionId_);
            }
            int i = this.type_;
            if (i != 0) {
                size2 += CodedOutputStream.computeInt32Size(2, i);
            }
            this.memoizedSize = size2;
            return size2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ChestSessionSocketMsg)) {
                return super.equals(obj);
            }
            ChestSessionSocketMsg other = (ChestSessionSocketMsg) obj;
            if (!getSessionId().equals(other.getSessionId()) || getType() != other.getType()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getSessionId().hashCode()) * 37) + 2;
            int hash2 = (((hash * 53) + getType()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static ChestSessionSocketMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChestSessionSocketMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChestSessionSocketMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChestSessionSocketMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChestSessionSocketMsg parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChestSessionSocketMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChestSessionSocketMsg parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChestSessionSocketMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChestSessionSocketMsg parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChestSessionSocketMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ChestSessionSocketMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFromMsg(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFromMsg(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static ChestSessionSocketMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChestSessionSocketMsg> parser() {
            return PARSER;
        }

        public Parser<ChestSessionSocketMsg> getParserForType() {
            return PARSER;
        }

        public ChestSessionSocketMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChestSessionSocketMsgOrBuilder {
            private int type;
            private Object sessionId;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ChestSessionSocket.fieldAccessorTable.ensureFieldAccessorsInitialized(ChestSessionSocketMsg.class, Builder.class);
            }

            private Builder() {
                this.sessionId = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.sessionId = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean z = ChestSessionSocketMsg.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.sessionId = "";
                this.type = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ChestSessionSocket.descriptor;
            }

            public ChestSessionSocketMsg getDefaultInstanceForType() {
                return ChestSessionSocketMsg.getDefaultInstance();
            }

            public ChestSessionSocketMsg build() {
                ChestSessionSocketMsg result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ChestSessionSocketMsg buildPartial() {
                ChestSessionSocketMsg result = new ChestSessionSocketMsg(this);
                result.sessionId_ = this.sessionId;
                result.type_ = this.type;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ChestSessionSocketMsg) {
                    return mergeFromMsg((ChestSessionSocketMsg) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFromMsg(ChestSessionSocketMsg other) {
                if (other == ChestSessionSocketMsg.getDefaultInstance()) {
                    return this;
                }
                if (!other.getSessionId().isEmpty()) {
                    this.sessionId = other.sessionId_;
                    onChanged();
                }
                if (other.getType() != 0) {
                    setType(other.getType());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ChestSessionSocketMsg parsedMessage = null;
                try {
                    parsedMessage = (ChestSessionSocketMsg) ChestSessionSocketMsg.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Merge whatever was read before the failure, then rethrow
                    parsedMessage = (ChestSessionSocketMsg) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFromMsg(parsedMessage);
                    }
                }
                return this;
            }

            public Builder setType(int value) {
                this.type = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface ChestSessionSocketMsgOrBuilder extends MessageOrBuilder {
    }

    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    static {
        String[] fromBytes = {"\n\u0018ChestSessionSocket.proto\u00122com.kugou.fanxing.allinone.common.socket.entity.pb\"8\n\u0015ChestSessionSocketMsg\u0012\u0011\n\tsessionId\u0018\u0001 \u0001(\t\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005b\u0006proto3"};
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(fromBytes, new Descriptors.FileDescriptor[0], new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ChestSessionSocket.fileDescriptor = root;
                return null;
            }
        });
        Descriptors.Descriptor descriptor2 = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(0);
        descriptor = descriptor2;
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor2, new String[]{"SessionId", "Type"});
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
