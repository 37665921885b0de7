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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayRemindMsg {
    private static final Descriptors.Descriptor DESCRIPTOR;
    private static final GeneratedMessageV3.FieldAccessorTable FIELD_ACCESSOR_TABLE;
    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        // Serialized descriptor of ChannelRoomPlayRemind.proto
        String[] descriptorData = {"\n\u001bChannelRoomPlayRemind.proto\"\u00a5\u0001\n\u0011PlayRemindContent\u0012\u0012\n\nremindTime\u0018\u0001 \u0001(\u0012\u0012\u0010\n\bruleTime\u0018\u0002 \u0003(\u0011\u0012\u0016\n\u000enotPlayContent\u0018\u0003 \u0001(\t\u0012\u0016\n\u000eplayingContent\u0018\u0004 \u0001(\t\u0012\u0012\n\nserverTime\u0018\u0005 \u0001(\u0012\u0012\u0011\n\tstartTime\u0018\u0006 \u0001(\u0012\u0012\u0013\n\u000bstarKugouId\u0018\u0007 \u0001(\u0012BI\n8com.kugou.fanxing.allinone.watch.common.socket.entity.pbB\rPlayRemindMsgb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PlayRemindMsg.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        Descriptors.Descriptor descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        DESCRIPTOR = descriptor;
        String[] strArr = {"RemindTime", "RuleTime", "NotPlayContent", "PlayingContent", "ServerTime", "StartTime", "StarKugouId"};
        FIELD_ACCESSOR_TABLE = new GeneratedMessageV3.FieldAccessorTable(descriptor, strArr);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public static final class PlayRemindContent extends GeneratedMessageV3 implements PlayRemindContentOrBuilder {
        public static final int NOTPLAYCONTENT_FIELD_NUMBER = 3;
        public static final int PLAYINGCONTENT_FIELD_NUMBER = 4;
        public static final int REMINDTIME_FIELD_NUMBER = 1;
        public static final int RULETIME_FIELD_NUMBER = 2;
        public static final int SERVERTIME_FIELD_NUMBER = 5;
        public static final int STARKUGOUID_FIELD_NUMBER = 7;
        public static final int STARTTIME_FIELD_NUMBER = 6;
        private static final PlayRemindContent DEFAULT_INSTANCE = new PlayRemindContent();
        private static final Parser<PlayRemindContent> PARSER = new AbstractParser<PlayRemindContent>() {
            public PlayRemindContent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PlayRemindContent(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private long remindTime_;
        private int ruleTimeMemoizedSerializedSize;
        private List<Integer> ruleTime_;
        private volatile Object notPlayContent_;
        private volatile Object playingContent_;
        private long serverTime_;
        private long startTime_;
        private long starKugouId_;
        private byte memoizedIsInitialized;

        private PlayRemindContent(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.ruleTimeMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
        }

        private PlayRemindContent() {
            this.ruleTimeMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
            this.remindTime_ = 0;
            this.ruleTime_ = Collections.emptyList();
            this.notPlayContent_ = "";
            this.playingContent_ = "";
            this.serverTime_ = 0;
            this.startTime_ = 0;
            this.starKugouId_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private PlayRemindContent(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.remindTime_ = input.readSInt64();
                        } else if (tag == 16) {
                            if ((mutable_bitField0_ & 2) != 2) {
                                this.ruleTime_ = new ArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            this.ruleTime_.add(Integer.valueOf(input.readSInt32()));
                        } else if (tag == 18) {
                            // packed encoding of ruleTime
                            int limit = input.pushLimit(input.readRawVarint32());
                            if ((mutable_bitField0_ & 2) != 2 && input.getBytesUntilLimit() > 0) {
                                this.ruleTime_ = new ArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.ruleTime_.add(Integer.valueOf(input.readSInt32()));
                            }
                            input.popLimit(limit);
                        } else if (tag == 26) {
                            this.notPlayContent_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.playingContent_ = input.readStringRequireUtf8();
                        } else if (tag == 40) {
                            this.serverTime_ = input.readSInt64();
                        } else if (tag == 48) {
                            this.startTime_ = input.readSInt64();
                        } else if (tag == 56) {
                            this.starKugouId_ = input.readSInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 2) == 2) {
                        this.ruleTime_ = Collections.unmodifiableList(this.ruleTime_);
                    }
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutable_bitField0_ & 2) == 2) {
                this.ruleTime_ = Collections.unmodifiableList(this.ruleTime_);
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PlayRemindMsg.DESCRIPTOR;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PlayRemindMsg.FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(PlayRemindContent.class, Builder.class);
        }

        public long getRemindTime() {
            return this.remindTime_;
        }

        public List<Integer> getRuleTimeList() {
            return this.ruleTime_;
        }

        public int getRuleTimeCount() {
            return this.ruleTime_.size();
        }

        public int getRuleTime(int index) {
            return this.ruleTime_.get(index).intValue();
        }

        public String getNotPlayContent() {
            Object ref = this.notPlayContent_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.notPlayContent_ = s;
            return s;
        }

        public ByteString getNotPlayContentBytes() {
            Object ref = this.notPlayContent_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.notPlayContent_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getPlayingContent() {
            Object ref = this.playingContent_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.playingContent_ = s;
            return s;
        }

        public ByteString getPlayingContentBytes() {
            Object ref = this.playingContent_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.playingContent_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public long getServerTime() {
            return this.serverTime_;
        }

        public long getStartTime() {
            return this.startTime_;
        }

        public long getStarKugouId() {
            return this.starKugouId_;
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
            getSerializedSize();
            if (this.remindTime_ != 0) {
                output.writeSInt64(1, this.remindTime_);
            }
            if (getRuleTimeList().size() > 0) {
                output.writeUInt32NoTag(18);
                output.writeUInt32NoTag(this.ruleTimeMemoizedSerializedSize);
            }
            for (int i = 0; i < this.ruleTime_.size(); i++) {
                output.writeSInt32NoTag(this.ruleTime_.get(i).intValue());
            }
            if (!getNotPlayContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.notPlayContent_);
            }
            if (!getPlayingContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.playingContent_);
            }
            if (this.serverTime_ != 0) {
                output.writeSInt64(5, this.serverTime_);
            }
            if (this.startTime_ != 0) {
                output.writeSInt64(6, this.startTime_);
            }
            if (this.starKugouId_ != 0) {
                output.writeSInt64(7, this.starKugouId_);
            }
        }

        public int getSerializedSize() {
            int dataSize;
            int dataSize2;
            int dataSize3 = this.memoizedSize;
            if (dataSize3 != -1) {
                return dataSize3;
            }
            int dataSize4 = 0;
            if (this.remindTime_ != 0) {
                dataSize4 = 0 + CodedOutputStream.computeSInt64Size(1, this.remindTime_);
            }
            int dataSize5 = 0;
            for (int i = 0; i < this.ruleTime_.size(); i++) {
                dataSize5 += CodedOutputStream.computeSInt32SizeNoTag(this.ruleTime_.get(i).intValue());
            }
            int size = dataSize4 + dataSize5;
            if (!getRuleTimeList().isEmpty()) {
                size = size + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize5);
            }
            this.ruleTimeMemoizedSerializedSize = dataSize5;
            if (!getNotPlayContentBytes().isEmpty()) {
                dataSize = size + GeneratedMessageV3.computeStringSize(3, this.notPlayContent_);
            } else {
                dataSize = size;
            }
            if (!getPlayingContentBytes().isEmpty()) {
                dataSize += GeneratedMessageV3.computeStringSize(4, this.playingContent_);
            }
            if (this.serverTime_ != 0) {
                dataSize += CodedOutputStream.computeSInt64Size(5, this.serverTime_);
            }
            if (this.startTime_ != 0) {
                dataSize += CodedOutputStream.computeSInt64Size(6, this.startTime_);
            }
            if (this.starKugouId_ != 0) {
                dataSize2 = dataSize + CodedOutputStream.computeSInt64Size(7, this.starKugouId_);
            } else {
                dataSize2 = dataSize;
            }
            this.memoizedSize = dataSize2;
            return dataSize2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PlayRemindContent)) {
                return super.equals(obj);
            }
            PlayRemindContent other = (PlayRemindContent) obj;
            boolean result = true;
            if (getRemindTime() != other.getRemindTime() || !getRuleTimeList().equals(other.getRuleTimeList())) {
                result = false;
            }
            if (!(!result || getNotPlayContent().equals(other.getNotPlayContent()))) {
                result = false;
            }
            if (!(!result || getPlayingContent().equals(other.getPlayingContent()))) {
                result = false;
            }
            if (!(!result || getServerTime() == other.getServerTime())) {
                result = false;
            }
            if (!(!result || getStartTime() == other.getStartTime())) {
                result = false;
            }
            if (!result || getStarKugouId() != other.getStarKugouId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = (779 + getDescriptor().hashCode()) * 37;
            int hash2 = hash + 1;
            int hash3 = (hash2 * 53) + Internal.hashLong(getRemindTime());
            if (getRuleTimeCount() > 0) {
                hash3 = (((hash3 * 37) + 2) * 53) + getRuleTimeList().hashCode();
            }
            int hash4 = (((((hash3 * 37) + 3) * 53) + getNotPlayContent().hashCode()) * 37) + 4;
            int hash5 = (((hash4 * 53) + getPlayingContent().hashCode()) * 37) + 5;
            int hash6 = (((((((((((hash5 * 53) + Internal.hashLong(getServerTime())) * 37) + 6) * 53) + Internal.hashLong(getStartTime())) * 37) + 7) * 53) + Internal.hashLong(getStarKugouId())) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash6;
            return hash6;
        }

        public static PlayRemindContent parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PlayRemindContent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PlayRemindContent parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PlayRemindContent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PlayRemindContent parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PlayRemindContent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static PlayRemindContent parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static PlayRemindContent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PlayRemindContent parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PlayRemindContent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PlayRemindContent prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static PlayRemindContent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PlayRemindContent> parser() {
            return PARSER;
        }

        public Parser<PlayRemindContent> getParserForType() {
            return PARSER;
        }

        public PlayRemindContent getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PlayRemindContentOrBuilder {
            private int bitField0_;
            private long remindTime_;
            private List<Integer> ruleTime_ = Collections.emptyList();
            private Object notPlayContent_ = "";
            private Object playingContent_ = "";
            private long serverTime_;
            private long startTime_;
            private long starKugouId_;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PlayRemindMsg.FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(PlayRemindContent.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean isAlwaysUseFieldBuildersSet = PlayRemindContent.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.remindTime_ = 0;
                this.ruleTime_ = Collections.emptyList();
                this.bitField0_ &= -3;
                this.notPlayContent_ = "";
                this.playingContent_ = "";
                this.serverTime_ = 0;
                this.startTime_ = 0;
                this.starKugouId_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PlayRemindMsg.DESCRIPTOR;
            }

            public PlayRemindContent getDefaultInstanceForType() {
                return PlayRemindContent.getDefaultInstance();
            }

            public PlayRemindContent build() {
                PlayRemindContent result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public PlayRemindContent buildPartial() {
                PlayRemindContent result = new PlayRemindContent((GeneratedMessageV3.Builder<?>) this);
                result.remindTime_ = this.remindTime_;
                if ((this.bitField0_ & 2) == 2) {
                    this.ruleTime_ = Collections.unmodifiableList(this.ruleTime_);
                    this.bitField0_ &= -3;
                }
                result.ruleTime_ = this.ruleTime_;
                result.notPlayContent_ = this.notPlayContent_;
                result.playingContent_ = this.playingContent_;
                result.serverTime_ = this.serverTime_;
                result.startTime_ = this.startTime_;
                result.starKugouId_ = this.starKugouId_;
                result.bitField0_ = 0;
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
                if (other instanceof PlayRemindContent) {
                    return mergeFrom((PlayRemindContent) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(PlayRemindContent other) {
                if (other == PlayRemindContent.getDefaultInstance()) {
                    return this;
                }
                if (other.getRemindTime() != 0) {
                    setRemindTime(other.getRemindTime());
                }
                if (!other.ruleTime_.isEmpty()) {
                    if (this.ruleTime_.isEmpty()) {
                        this.ruleTime_ = other.ruleTime_;
                        this.bitField0_ &= -3;
                    } else {
                        ensureRuleTimeIsMutable();
                        this.ruleTime_.addAll(other.ruleTime_);
                    }
                    onChanged();
                }
                if (!other.getNotPlayContent().isEmpty()) {
                    this.notPlayContent_ = other.notPlayContent_;
                    onChanged();
                }
                if (!other.getPlayingContent().isEmpty()) {
                    this.playingContent_ = other.playingContent_;
                    onChanged();
                }
                if (other.getServerTime() != 0) {
                    setServerTime(other.getServerTime());
                }
                if (other.getStartTime() != 0) {
                    setStartTime(other.getStartTime());
                }
                if (other.getStarKugouId() != 0) {
                    setStarKugouId(other.getStarKugouId());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PlayRemindContent parsedMessage = null;
                PlayRemindContent parsedMessage2;
                try {
                    try {
                        parsedMessage2 = (PlayRemindContent) PlayRemindContent.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // keep whatever was read before the failure
                        parsedMessage = (PlayRemindContent) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            public Builder setRemindTime(long value) {
                this.remindTime_ = value;
                onChanged();
                return this;
            }

            private void ensureRuleTimeIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.ruleTime_ = new ArrayList(this.ruleTime_);
                    this.bitField0_ |= 2;
                }
            }

            public long getRemindTime() {
                return this.remindTime_;
            }

            public Builder clearRemindTime() {
                this.remindTime_ = 0;
                onChanged();
                return this;
            }

            public List<Integer> getRuleTimeList() {
                return Collections.unmodifiableList(this.ruleTime_);
            }

            public int getRuleTimeCount() {
                return this.ruleTime_.size();
            }

            public int getRuleTime(int index) {
                return this.ruleTime_.get(index).intValue();
            }

            public Builder setRuleTime(int index, int value) {
                ensureRuleTimeIsMutable();
                this.ruleTime_.set(index, Integer.valueOf(value));
                onChanged();
                return this;
            }

            public Builder addRuleTime(int value) {
                ensureRuleTimeIsMutable();
                this.ruleTime_.add(Integer.valueOf(value));
                onChanged();
                return this;
            }

            public Builder clearRuleTime() {
                this.ruleTime_ = Collections.emptyList();
                this.bitField0_ &= -3;
                onChanged();
                return this;
            }

            public String getNotPlayContent() {
                Object ref = this.notPlayContent_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.notPlayContent_ = s;
                return s;
            }

            public ByteString getNotPlayContentBytes() {
                Object ref = this.notPlayContent_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.notPlayContent_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setNotPlayContent(String value) {
                this.notPlayContent_ = value;
                onChanged();
                return this;
            }

            public Builder setNotPlayContentBytes(ByteString value) {
                this.notPlayContent_ = value;
                onChanged();
                return this;
            }

            public Builder clearNotPlayContent() {
                this.notPlayContent_ = PlayRemindContent.getDefaultInstance().getNotPlayContent();
                onChanged();
                return this;
            }

            public String getPlayingContent() {
                Object ref = this.playingContent_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.playingContent_ = s;
                return s;
            }

            public ByteString getPlayingContentBytes() {
                Object ref = this.playingContent_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.playingContent_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setPlayingContent(String value) {
                this.playingContent_ = value;
                onChanged();
                return this;
            }

            public Builder setPlayingContentBytes(ByteString value) {
                this.playingContent_ = value;
                onChanged();
                return this;
            }

            public Builder clearPlayingContent() {
                this.playingContent_ = PlayRemindContent.getDefaultInstance().getPlayingContent();
                onChanged();
                return this;
            }

            public long getServerTime() {
                return this.serverTime_;
            }

            public Builder clearServerTime() {
                this.serverTime_ = 0;
                onChanged();
                return this;
            }

            public long getStartTime() {
                return this.startTime_;
            }

            public Builder clearStartTime() {
                this.startTime_ = 0;
                onChanged();
                return this;
            }

            public long getStarKugouId() {
                return this.starKugouId_;
            }

            public Builder clearStarKugouId() {
                this.starKugouId_ = 0;
                onChanged();
                return this;
            }

            public Builder setServerTime(long value) {
                this.serverTime_ = value;
                onChanged();
                return this;
            }

            public Builder setStartTime(long value) {
                this.startTime_ = value;
                onChanged();
                return this;
            }

            public Builder setStarKugouId(long value) {
                this.starKugouId_ = value;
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

    public interface PlayRemindContentOrBuilder extends MessageOrBuilder {
    }
}
