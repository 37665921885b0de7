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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FxRewardServicePushMsg {
    private static final Descriptors.Descriptor descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    public interface RewardOrderChangeMsgOrBuilder extends MessageOrBuilder {
    }

    static {
        String[] strArr = {"\n\u001cFxRewardServicePushMsg.proto\u00122com.kugou.fanxing.allinone.common.socket.entity.pb\"n\n\u0014RewardOrderChangeMsg\u0012\u0012\n\nrewardType\u0018\u0001 \u0001(\u0005\u0012\u0010\n\brewardId\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007kugouId\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006tabIds\u0018\u0004 \u0003(\u0005\u0012\u000f\n\u0007msgType\u0018\u0005 \u0001(\u0005B4\n2com.kugou.fanxing.allinone.common.socket.entity.pbb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner internalDescriptorAssigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override // com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor2) {
                FxRewardServicePushMsg.fileDescriptor = fileDescriptor2;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0], internalDescriptorAssigner);
        descriptor = getFileDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"RewardType", "RewardId", "KugouId", "TabIds", "MsgType"});
    }

    public static final class RewardOrderChangeMsg extends GeneratedMessageV3 implements RewardOrderChangeMsgOrBuilder {
        private static final RewardOrderChangeMsg DEFAULT_INSTANCE = new RewardOrderChangeMsg();
        public static final int KUGOUID_FIELD_NUMBER = 3;
        public static final int MSGTYPE_FIELD_NUMBER = 5;
        public static final int REWARDID_FIELD_NUMBER = 2;
        public static final int REWARDTYPE_FIELD_NUMBER = 1;
        public static final int TABIDS_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0;
        private static final Parser<RewardOrderChangeMsg> PARSER = new AbstractParser<RewardOrderChangeMsg>() {
            @Override // com.google.protobuf.Parser
            public RewardOrderChangeMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RewardOrderChangeMsg(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private volatile Object kugouId_;
        private byte memoizedIsInitialized;
        private int msgType_;
        private volatile Object rewardId_;
        private int rewardType_;
        private List<Integer> tabIds_;
        private int tabIdsMemoizedSerializedSize;

        private RewardOrderChangeMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.tabIdsMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = (byte) -1;
        }

        private RewardOrderChangeMsg() {
            this.tabIdsMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = (byte) -1;
            this.rewardType_ = 0;
            this.rewardId_ = "";
            this.kugouId_ = "";
            this.tabIds_ = Collections.emptyList();
            this.msgType_ = 0;
        }

        @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.MessageOrBuilder
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private RewardOrderChangeMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            int mutable_bitField0_ = 0;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag != 8) {
                                if (tag != 18) {
                                    if (tag != 26) {
                                        if (tag == 32) {
                                            if ((mutable_bitField0_ & 8) != 8) {
                                                this.tabIds_ = new ArrayList<>();
                                                mutable_bitField0_ |= 8;
                                            }
                                            this.tabIds_.add(Integer.valueOf(input.readInt32()));
                                        } else if (tag == 34) {
                                            int length = input.pushLimit(input.readRawVarint32());
                                            if ((mutable_bitField0_ & 8) != 8 && input.getBytesUntilLimit() > 0) {
                                                this.tabIds_ = new ArrayList<>();
                                                mutable_bitField0_ |= 8;
                                            }
                                            while (input.getBytesUntilLimit() > 0) {
                                                this.tabIds_.add(Integer.valueOf(input.readInt32()));
                                            }
                                            input.popLimit(length);
                                        } else if (tag != 40) {
                                            if (!input.skipField(tag)) {
                                                done = true;
                                            }
                                        } else {
                                            this.msgType_ = input.readInt32();
                                        }
                                    } else {
                                        this.kugouId_ = input.readStringRequireUtf8();
                                    }
                                } else {
                                    this.rewardId_ = input.readStringRequireUtf8();
                                }
                            } else {
                                this.rewardType_ = input.readInt32();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    if ((mutable_bitField0_ & 8) == 8) {
                        this.tabIds_ = Collections.unmodifiableList(this.tabIds_);
                    }
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            if ((mutable_bitField0_ & 8) == 8) {
                this.tabIds_ = Collections.unmodifiableList(this.tabIds_);
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FxRewardServicePushMsg.descriptor;
        }

        @Override // com.google.protobuf.GeneratedMessageV3
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return FxRewardServicePushMsg.fieldAccessorTable.ensureFieldAccessorsInitialized(RewardOrderChangeMsg.class, RewardOrderChangeMsgBuilder.class);
        }

        public int getRewardType() {
            return this.rewardType_;
        }

        public String getRewardId() {
            Object ref = this.rewardId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.rewardId_ = s;
            return s;
        }

        public ByteString getRewardIdBytes() {
            Object ref = this.rewardId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.rewardId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getKugouId() {
            Object ref = this.kugouId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.kugouId_ = s;
            return s;
        }

        public ByteString getKugouIdBytes() {
            Object ref = this.kugouId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.kugouId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public List<Integer> getTabIdsList() {
            return this.tabIds_;
        }

        public int getTabIdsCount() {
            return this.tabIds_.size();
        }

        public int getTabIds(int index) {
            return this.tabIds_.get(index).intValue();
        }

        public int getMsgType() {
            return this.msgType_;
        }

        @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.Message
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.Message
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            int i = this.rewardType_;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            if (!getRewardIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.rewardId_);
            }
            if (!getKugouIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.kugouId_);
            }
            if (getTabIdsList().size() > 0) {
                output.writeUInt32NoTag(34);
                output.writeUInt32NoTag(this.tabIdsMemoizedSerializedSize);
            }
            for (int i2 = 0; i2 < this.tabIds_.size(); i2++) {
                output.writeInt32NoTag(this.tabIds_.get(i2).intValue());
            }
            int i3 = this.msgType_;
            if (i3 != 0) {
                output.writeInt32(5, i3);
            }
        }

        @Override // com.google.protobuf.GeneratedMessageV3, com.google.protobuf.Message
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            int i = this.rewardType_;
            if (i != 0) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, i);
            }
            if (!getRewardIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.rewardId_);
            }
            if (!getKugouIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(3, this.kugouId_);
            }
            int dataSize = 0;
            for (int i2 = 0; i2 < this.tabIds_.size(); i2++) {
                dataSize += CodedOutputStream.computeInt32SizeNoTag(this.tabIds_.get(i2).intValue());
            }
            int size3 = size2 + dataSize;
            if (!getTabIdsList().isEmpty()) {
                size3 = size3 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            this.tabIdsMemoizedSerializedSize = dataSize;
            int i3 = this.msgType_;
            if (i3 != 0) {
                size3 += CodedOutputStream.computeInt32Size(5, i3);
            }
            this.memoizedSize = size3;
            return size3;
        }

        @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.AbstractMessageLite, java.lang.Object
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RewardOrderChangeMsg)) {
                return super.equals(obj);
            }
            RewardOrderChangeMsg other = (RewardOrderChangeMsg) obj;
            boolean result = true && getRewardType() == other.getRewardType();
            return (((result && getRewardId().equals(other.getRewardId())) && getKugouId().equals(other.getKugouId())) && getTabIdsList().equals(other.getTabIdsList())) && getMsgType() == other.getMsgType();
        }

        @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.AbstractMessageLite, java.lang.Object
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash2 = ((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getRewardType()) * 37) + 2) * 53) + getRewardId().hashCode()) * 37) + 3) * 53) + getKugouId().hashCode();
            if (getTabIdsCount() > 0) {
                hash2 = (((hash2 * 37) + 4) * 53) + getTabIdsList().hashCode();
            }
            int hash3 = (((((hash2 * 37) + 5) * 53) + getMsgType()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static RewardOrderChangeMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RewardOrderChangeMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RewardOrderChangeMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RewardOrderChangeMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RewardOrderChangeMsg parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RewardOrderChangeMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RewardOrderChangeMsg parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static RewardOrderChangeMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static RewardOrderChangeMsg parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RewardOrderChangeMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override // com.google.protobuf.Message
        public RewardOrderChangeMsgBuilder newBuilderForType() {
            return newBuilder();
        }

        public static RewardOrderChangeMsgBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static RewardOrderChangeMsgBuilder newBuilder(RewardOrderChangeMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override // com.google.protobuf.Message
        public RewardOrderChangeMsgBuilder toBuilder() {
            RewardOrderChangeMsg rewardOrderChangeMsg = DEFAULT_INSTANCE;
            return rewardOrderChangeMsg == this ? new RewardOrderChangeMsgBuilder() : new RewardOrderChangeMsgBuilder().mergeFrom(this);
        }

        @Override // com.google.protobuf.GeneratedMessageV3
        protected RewardOrderChangeMsgBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new RewardOrderChangeMsgBuilder(parent);
        }

        public static RewardOrderChangeMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class RewardOrderChangeMsgBuilder extends GeneratedMessageV3.Builder<RewardOrderChangeMsgBuilder> implements RewardOrderChangeMsgOrBuilder {
            private int bitField0_;
            private Object kugouId_;
            private int msgType_;
            private Object rewardId_;
            private int rewardType_;
            private List<Integer> tabIds_;

            @Override // com.google.protobuf.GeneratedMessageV3.Builder
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return FxRewardServicePushMsg.fieldAccessorTable.ensureFieldAccessorsInitialized(RewardOrderChangeMsg.class, RewardOrderChangeMsgBuilder.class);
            }

            private RewardOrderChangeMsgBuilder() {
                this.rewardId_ = "";
                this.kugouId_ = "";
                this.tabIds_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private RewardOrderChangeMsgBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.rewardId_ = "";
                this.kugouId_ = "";
                this.tabIds_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (RewardOrderChangeMsg.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public RewardOrderChangeMsgBuilder clear() {
                super.clear();
                this.rewardType_ = 0;
                this.rewardId_ = "";
                this.kugouId_ = "";
                this.tabIds_ = Collections.emptyList();
                this.bitField0_ &= -9;
                this.msgType_ = 0;
                return this;
            }

            @Override // com.google.protobuf.Message.Builder, com.google.protobuf.MessageOrBuilder
            public Descriptors.Descriptor getDescriptorForType() {
                return FxRewardServicePushMsg.descriptor;
            }

            @Override // com.google.protobuf.Message.Builder, com.google.protobuf.MessageOrBuilder, com.google.protobuf.MessageLiteOrBuilder
            public RewardOrderChangeMsg getDefaultInstanceForType() {
                return RewardOrderChangeMsg.getDefaultInstance();
            }

            @Override // com.google.protobuf.Message.Builder, com.google.protobuf.MessageLite.Builder
            public RewardOrderChangeMsg build() {
                RewardOrderChangeMsg result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override // com.google.protobuf.Message.Builder, com.google.protobuf.MessageLite.Builder
            public RewardOrderChangeMsg buildPartial() {
                RewardOrderChangeMsg result = new RewardOrderChangeMsg(this);
                result.rewardType_ = this.rewardType_;
                result.rewardId_ = this.rewardId_;
                result.kugouId_ = this.kugouId_;
                if ((this.bitField0_ & 8) == 8) {
                    this.tabIds_ = Collections.unmodifiableList(this.tabIds_);
                    this.bitField0_ &= -9;
                }
                result.tabIds_ = this.tabIds_;
                result.msgType_ = this.msgType_;
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            @Override
            public RewardOrderChangeMsgBuilder clone() {
                return super.clone();
            }

            @Override
            public RewardOrderChangeMsgBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public RewardOrderChangeMsgBuilder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public RewardOrderChangeMsgBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public RewardOrderChangeMsgBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public RewardOrderChangeMsgBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.Message.Builder
            public RewardOrderChangeMsgBuilder mergeFrom(Message other) {
                if (other instanceof RewardOrderChangeMsg) {
                    return mergeFrom((RewardOrderChangeMsg) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public RewardOrderChangeMsgBuilder mergeFrom(RewardOrderChangeMsg other) {
                if (other == RewardOrderChangeMsg.getDefaultInstance()) {
                    return this;
                }
                if (other.getRewardType() != 0) {
                    setRewardType(other.getRewardType());
                }
                if (!other.getRewardId().isEmpty()) {
                    this.rewardId_ = other.rewardId_;
                    onChanged();
                }
                if (!other.getKugouId().isEmpty()) {
                    this.kugouId_ = other.kugouId_;
                    onChanged();
                }
                if (!other.tabIds_.isEmpty()) {
                    if (this.tabIds_.isEmpty()) {
                        this.tabIds_ = other.tabIds_;
                        this.bitField0_ &= -9;
                    } else {
                        ensureTabIdsIsMutable();
                        this.tabIds_.addAll(other.tabIds_);
                    }
                    onChanged();
                }
                if (other.getMsgType() != 0) {
                    setMsgType(other.getMsgType());
                }
                onChanged();
                return this;
            }

            @Override // com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.AbstractMessageLite.Builder, com.google.protobuf.Message.Builder, com.google.protobuf.MessageLite.Builder
            public RewardOrderChangeMsgBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RewardOrderChangeMsg parsedMessage = null;
                try {
                    try {
                        parsedMessage = RewardOrderChangeMsg.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (RewardOrderChangeMsg) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public RewardOrderChangeMsgBuilder setRewardType(int value) {
                this.rewardType_ = value;
                onChanged();
                return this;
            }

            private void ensureTabIdsIsMutable() {
                if ((this.bitField0_ & 8) != 8) {
                    this.tabIds_ = new ArrayList<>(this.tabIds_);
                    this.bitField0_ |= 8;
                }
            }

            public RewardOrderChangeMsgBuilder setMsgType(int value) {
                this.msgType_ = value;
                onChanged();
                return this;
            }

            @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.AbstractMessage.Builder
            public final RewardOrderChangeMsgBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.AbstractMessage.Builder
            public final RewardOrderChangeMsgBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override // com.google.protobuf.GeneratedMessageV3.Builder, com.google.protobuf.AbstractMessage.Builder, com.google.protobuf.MessageLite.Builder, com.google.protobuf.AbstractMessageLite.Builder, com.google.protobuf.MessageLiteOrBuilder, com.google.protobuf.MessageOrBuilder
            public final boolean isInitialized() {
                return true;
            }
        }

        public static Parser<RewardOrderChangeMsg> parser() {
            return PARSER;
        }

        @Override // com.google.protobuf.Message, com.google.protobuf.MessageLite
        public Parser<RewardOrderChangeMsg> getParserForType() {
            return PARSER;
        }

        @Override
        public RewardOrderChangeMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
