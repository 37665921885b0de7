package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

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

public final class BossJoinTeamProtocol {

    private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public interface JoinContentOrBuilder extends MessageOrBuilder {
    }

    public static final class JoinContent extends GeneratedMessageV3 implements JoinContentOrBuilder {

        private static final long serialVersionUID = 0;
        public static final int KUGOUID_FIELD_NUMBER = 1;
        public static final int BOSSGROUPID_FIELD_NUMBER = 2;
        public static final int BOSSGROUPNAME_FIELD_NUMBER = 3;
        public static final int MASTERNICKNAME_FIELD_NUMBER = 4;
        private static final JoinContent DEFAULT_INSTANCE = new JoinContent();
        private long kugouId_;
        private long bossGroupId_;
        private volatile Object bossGroupName_;
        private volatile Object masterNickname_;
        private byte memoizedIsInitialized = (byte) -1;

        // Use JoinContent.newBuilder() to construct.
        private JoinContent(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private JoinContent() {
            kugouId_ = 0L;
            bossGroupId_ = 0L;
            bossGroupName_ = "";
            masterNickname_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private JoinContent(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();

            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            kugouId_ = input.readSInt64();
                            break;
                        }
                        case 16: {

                            bossGroupId_ = input.readSInt64();
                            break;
                        }
                        case 26: {
                            java.lang.String s = input.readStringRequireUtf8();

                            bossGroupName_ = s;
                            break;
                        }
                        case 34: {
                            java.lang.String s = input.readStringRequireUtf8();

                            masterNickname_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return BossJoinTeamProtocol.descriptor;
        }

        public static JoinContent parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static JoinContent parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static JoinContent parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static JoinContent parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static JoinContent parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static JoinContent parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static JoinContent parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static JoinContent parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static JoinContent parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static JoinContent parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static JoinContent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<JoinContent> parser() {
            return PARSER;
        }

        @Override
        public Parser<JoinContent> getParserForType() {
            return PARSER;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return BossJoinTeamProtocol.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            JoinContent.class, Builder.class);
        }

        public long getKugouId() {
            return kugouId_;
        }

        public long getBossGroupId() {
            return bossGroupId_;
        }

        public java.lang.String getBossGroupName() {
            Object ref = bossGroupName_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                bossGroupName_ = s;
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getBossGroupNameBytes() {
            Object ref = bossGroupName_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                bossGroupName_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public java.lang.String getMasterNickname() {
            Object ref = masterNickname_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                masterNickname_ = s;
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getMasterNicknameBytes() {
            Object ref = masterNickname_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                masterNickname_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            if (kugouId_ != 0L) {
                output.writeSInt64(1, kugouId_);
            }
            if (bossGroupId_ != 0L) {
                output.writeSInt64(2, bossGroupId_);
            }
            if (!getBossGroupNameBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 3, bossGroupName_);
            }
            if (!getMasterNicknameBytes().isEmpty()) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 4, masterNickname_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (kugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeSInt64Size(1, kugouId_);
            }
            if (bossGroupId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeSInt64Size(2, bossGroupId_);
            }
            if (!getBossGroupNameBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(3, bossGroupName_);
            }
            if (!getMasterNicknameBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, masterNickname_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof JoinContent)) {
                return super.equals(obj);
            }
            JoinContent other = (JoinContent) obj;

            boolean result = true;
            result = result && (getKugouId()
                    == other.getKugouId());
            result = result && (getBossGroupId()
                    == other.getBossGroupId());
            result = result && getBossGroupName()
                    .equals(other.getBossGroupName());
            result = result && getMasterNickname()
                    .equals(other.getMasterNickname());
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + KUGOUID_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getKugouId());
            hash = (37 * hash) + BOSSGROUPID_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getBossGroupId());
            hash = (37 * hash) + BOSSGROUPNAME_FIELD_NUMBER;
            hash = (53 * hash) + getBossGroupName().hashCode();
            hash = (37 * hash) + MASTERNICKNAME_FIELD_NUMBER;
            hash = (53 * hash) + getMasterNickname().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        protected Builder newBuilderForType(
                final BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(JoinContent prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeContent(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeContent(this);
        }

        public JoinContent getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder>
                implements JoinContentOrBuilder {

            private long kugouId;
            private long bossGroupId;
            private Object bossGroupName = "";
            private Object masterNickname = "";

            private Builder() {
                maybeForceBuilders();
            }

            private Builder(final BuilderParent parent) {
                super(parent);
                maybeForceBuilders();
            }

            private void maybeForceBuilders() {
                if (JoinContent.alwaysUseFieldBuilders) {
                }
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return BossJoinTeamProtocol.fieldAccessorTable
                        .ensureFieldAccessorsInitialized(JoinContent.class, Builder.class);
            }

            public Builder clear() {
                super.clear();
                kugouId = 0L;
                bossGroupId = 0L;
                bossGroupName = "";
                masterNickname = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return BossJoinTeamProtocol.descriptor;
            }

            public JoinContent getDefaultInstanceForType() {
                return JoinContent.getDefaultInstance();
            }

            public JoinContent build() {
                JoinContent result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public JoinContent buildPartial() {
                JoinContent result = new JoinContent(this);
                result.kugouId_ = kugouId;
                result.bossGroupId_ = bossGroupId;
                result.bossGroupName_ = bossGroupName;
                result.masterNickname_ = masterNickname;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(
                    final Descriptors.FieldDescriptor field,
                    final Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(
                    final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(
                    final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    final Descriptors.FieldDescriptor field,
                    final int index, final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    final Descriptors.FieldDescriptor field,
                    final Object value) {
                return super.addRepeatedField(field, value);
            }

            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final Message other) {
                if (other instanceof JoinContent) {
                    return mergeContent((JoinContent) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeContent(JoinContent other) {
                if (other == JoinContent.getDefaultInstance()) {
                    return this;
                }
                if (other.getKugouId() != 0L) {
                    setKugouId(other.getKugouId());
                }
                if (other.getBossGroupId() != 0L) {
                    setBossGroupId(other.getBossGroupId());
                }
                if (!other.getBossGroupName()
                        .isEmpty()) {
                    bossGroupName = other.bossGroupName_;
                    onChanged();
                }
                if (!other.getMasterNickname()
                        .isEmpty()) {
                    masterNickname = other.masterNickname_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public Builder mergeFrom(
                    final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                JoinContent parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (JoinContent) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeContent(parsedMessage);
                    }
                }
                return this;
            }

            public Builder setKugouId(long value) {

                kugouId = value;
                onChanged();
                return this;
            }

            public Builder setBossGroupId(long value) {

                bossGroupId = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

        private static final com.google.protobuf.Parser<JoinContent>
                PARSER = new com.google.protobuf.AbstractParser<JoinContent>() {
            public JoinContent parsePartialFrom(
                    CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return new JoinContent(input, extensionRegistry);
            }
        };
    }

    private static final Descriptors.Descriptor descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    static {
        java.lang.String[] descriptorData = {"\n\u001abossJoinTeamProtocol.proto\u00128com.kugou.fanxing.allinone.watch.common.socket.entity.pb\"b\n\u000bJoinContent\u0012\u000f\n\u0007kugouId\u0018\u0001 \u0001(\u0012\u0012\u0013\n\u000bbossGroupId\u0018\u0002 \u0001(\u0012\u0012\u0015\n\rbossGroupName\u0018\u0003 \u0001(\t\u0012\u0016\n\u000emasterNickname\u0018\u0004 \u0001(\tb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[0], assigner);
        descriptor = getDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                descriptor,
                new java.lang.String[]{"KugouId", "BossGroupId", "BossGroupName", "MasterNickname",});

    }

}
