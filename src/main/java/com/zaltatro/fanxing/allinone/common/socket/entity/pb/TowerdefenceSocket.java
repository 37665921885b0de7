package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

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

public final class TowerdefenceSocket {
    private static final Descriptors.Descriptor monsterPushDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] strArr = {"\n\u0019towerdefence_socket.proto\"a\n\u0018MonsterPushMsgSocketInfo\u0012\u000f\n\u0007kugouId\u0018\u0001 \u0001(\u0003\u0012\r\n\u0005count\u0018\u0002 \u0001(\u0005\u0012\u0013\n\u000bmonsterList\u0018\u0003 \u0003(\u0005\u0012\u0010\n\bgameName\u0018\u0004 \u0001(\tB6\n2com.kugou.fanxing.allinone.common.socket.entity.pbP\u0000b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                TowerdefenceSocket.fileDescriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0], assigner);
        monsterPushDescriptor = getFileDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(monsterPushDescriptor, new String[]{"KugouId", "Count", "MonsterList", "GameName"});
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public interface MonsterPushMsgSocketInfoOrBuilder extends MessageOrBuilder {
    }

    public static final class MonsterPushMsgSocketInfo extends GeneratedMessageV3 implements MonsterPushMsgSocketInfoOrBuilder {
        private static final MonsterPushMsgSocketInfo DEFAULT_INSTANCE = new MonsterPushMsgSocketInfo();
        public static final int COUNT_FIELD_NUMBER = 2;
        public static final int GAMENAME_FIELD_NUMBER = 4;
        public static final int KUGOUID_FIELD_NUMBER = 1;
        public static final int MONSTERLIST_FIELD_NUMBER = 3;
        private static final Parser<MonsterPushMsgSocketInfo> PARSER = new AbstractParser<MonsterPushMsgSocketInfo>() {
            public final MonsterPushMsgSocketInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new MonsterPushMsgSocketInfo(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private int count_;
        private byte memoizedIsInitialized;
        private int monsterListMemoizedSerializedSize;
        private List<Integer> monsterList_;
        private volatile Object gameName_;
        private long kugouId_;

        private MonsterPushMsgSocketInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean z = false;
            int i = 0;
            while (!z) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 8) {
                            this.kugouId_ = codedInputStream.readInt64();
                        } else if (readTag == 16) {
                            this.count_ = codedInputStream.readInt32();
                        } else if (readTag == 24) {
                            if ((i & 4) != 4) {
                                this.monsterList_ = new ArrayList();
                                i |= 4;
                            }
                            this.monsterList_.add(Integer.valueOf(codedInputStream.readInt32()));
                        } else if (readTag == 26) {
                            // packed encoding of monsterList
                            int pushLimit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                            if ((i & 4) != 4 && codedInputStream.getBytesUntilLimit() > 0) {
                                this.monsterList_ = new ArrayList();
                                i |= 4;
                            }
                            while (codedInputStream.getBytesUntilLimit() > 0) {
                                this.monsterList_.add(Integer.valueOf(codedInputStream.readInt32()));
                            }
                            codedInputStream.popLimit(pushLimit);
                        } else if (readTag != 34) {
                            if (!codedInputStream.skipField(readTag)) {
                                z = true;
                            }
                        } else {
                            this.gameName_ = codedInputStream.readStringRequireUtf8();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((i & 4) == 4) {
                        this.monsterList_ = Collections.unmodifiableList(this.monsterList_);
                    }
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((i & 4) == 4) {
                this.monsterList_ = Collections.unmodifiableList(this.monsterList_);
            }
            makeExtensionsImmutable();
        }

        private MonsterPushMsgSocketInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.monsterListMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
        }

        private MonsterPushMsgSocketInfo() {
            this.monsterListMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
            this.kugouId_ = 0;
            this.count_ = 0;
            this.monsterList_ = Collections.emptyList();
            this.gameName_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TowerdefenceSocket.monsterPushDescriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TowerdefenceSocket.fieldAccessorTable.ensureFieldAccessorsInitialized(MonsterPushMsgSocketInfo.class, Builder.class);
        }

        public long getKugouId() {
            return this.kugouId_;
        }

        public int getCount() {
            return this.count_;
        }

        public List<Integer> getMonsterListList() {
            return this.monsterList_;
        }

        public int getMonsterListCount() {
            return this.monsterList_.size();
        }

        public int getMonsterList(int i) {
            return this.monsterList_.get(i).intValue();
        }

        public String getGameName() {
            Object obj = this.gameName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.gameName_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getGameNameBytes() {
            Object obj = this.gameName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.gameName_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            long j = this.kugouId_;
            if (j != 0) {
                codedOutputStream.writeInt64(1, j);
            }
            int i = this.count_;
            if (i != 0) {
                codedOutputStream.writeInt32(2, i);
            }
            if (getMonsterListList().size() > 0) {
                codedOutputStream.writeUInt32NoTag(26);
                codedOutputStream.writeUInt32NoTag(this.monsterListMemoizedSerializedSize);
            }
            for (int i2 = 0; i2 < this.monsterList_.size(); i2++) {
                codedOutputStream.writeInt32NoTag(this.monsterList_.get(i2).intValue());
            }
            if (!getGameNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 4, this.gameName_);
            }
        }

        public int getSerializedSize() {
            int i2 = this.memoizedSize;
            if (i2 != -1) {
                return i2;
            }
            long j = this.kugouId_;
            int computeInt64Size = (j != 0 ? CodedOutputStream.computeInt64Size(1, j) + 0 : 0) + 0;
            int i3 = this.count_;
            if (i3 != 0) {
                computeInt64Size += CodedOutputStream.computeInt32Size(2, i3);
            }
            int i4 = 0;
            for (int i5 = 0; i5 < this.monsterList_.size(); i5++) {
                i4 += CodedOutputStream.computeInt32SizeNoTag(this.monsterList_.get(i5).intValue());
            }
            int i6 = computeInt64Size + i4;
            if (!getMonsterListList().isEmpty()) {
                i6 = i6 + 1 + CodedOutputStream.computeInt32SizeNoTag(i4);
            }
            this.monsterListMemoizedSerializedSize = i4;
            if (!getGameNameBytes().isEmpty()) {
                i6 += GeneratedMessageV3.computeStringSize(4, this.gameName_);
            }
            this.memoizedSize = i6;
            return i6;
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MonsterPushMsgSocketInfo)) {
                return super.equals(obj);
            }
            MonsterPushMsgSocketInfo monsterPushMsgSocketInfo = (MonsterPushMsgSocketInfo) obj;
            return getKugouId() == monsterPushMsgSocketInfo.getKugouId() && getCount() == monsterPushMsgSocketInfo.getCount() && getMonsterListList().equals(monsterPushMsgSocketInfo.getMonsterListList()) && getGameName().equals(monsterPushMsgSocketInfo.getGameName());
        }

        public int hashCode() {
            int i;
            int i2 = this.memoizedHashCode;
            if (i2 != 0) {
                return i2;
            }
            int hashCode = ((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getKugouId())) * 37) + 2) * 53) + getCount();
            if (getMonsterListCount() > 0) {
                i = (((hashCode * 37) + 3) * 53) + getMonsterListList().hashCode();
            } else {
                i = hashCode;
            }
            int result = (((((i * 37) + 4) * 53) + getGameName().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static MonsterPushMsgSocketInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static MonsterPushMsgSocketInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static MonsterPushMsgSocketInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static MonsterPushMsgSocketInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static MonsterPushMsgSocketInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static MonsterPushMsgSocketInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static MonsterPushMsgSocketInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static MonsterPushMsgSocketInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static MonsterPushMsgSocketInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static MonsterPushMsgSocketInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MonsterPushMsgSocketInfo monsterPushMsgSocketInfo) {
            return DEFAULT_INSTANCE.toBuilder().mergeInfo(monsterPushMsgSocketInfo);
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeInfo(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static MonsterPushMsgSocketInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MonsterPushMsgSocketInfo> parser() {
            return PARSER;
        }

        public Parser<MonsterPushMsgSocketInfo> getParserForType() {
            return PARSER;
        }

        public MonsterPushMsgSocketInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MonsterPushMsgSocketInfoOrBuilder {
            private int bitField0;
            private int count;
            private Object gameName_;
            private long kugouId;
            private List<Integer> monsterList_;

            public final boolean isInitialized() {
                return true;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TowerdefenceSocket.fieldAccessorTable.ensureFieldAccessorsInitialized(MonsterPushMsgSocketInfo.class, Builder.class);
            }

            private Builder() {
                this.monsterList_ = Collections.emptyList();
                this.gameName_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.monsterList_ = Collections.emptyList();
                this.gameName_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean z = MonsterPushMsgSocketInfo.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.kugouId = 0;
                this.count = 0;
                this.monsterList_ = Collections.emptyList();
                this.bitField0 &= -5;
                this.gameName_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TowerdefenceSocket.monsterPushDescriptor;
            }

            public MonsterPushMsgSocketInfo getDefaultInstanceForType() {
                return MonsterPushMsgSocketInfo.getDefaultInstance();
            }

            public MonsterPushMsgSocketInfo build() {
                MonsterPushMsgSocketInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public MonsterPushMsgSocketInfo buildPartial() {
                MonsterPushMsgSocketInfo monsterPushMsgSocketInfo = new MonsterPushMsgSocketInfo((GeneratedMessageV3.Builder<?>) this);
                monsterPushMsgSocketInfo.kugouId_ = this.kugouId;
                monsterPushMsgSocketInfo.count_ = this.count;
                if ((this.bitField0 & 4) == 4) {
                    this.monsterList_ = Collections.unmodifiableList(this.monsterList_);
                    this.bitField0 &= -5;
                }
                monsterPushMsgSocketInfo.monsterList_ = this.monsterList_;
                monsterPushMsgSocketInfo.gameName_ = this.gameName_;
                monsterPushMsgSocketInfo.bitField0_ = 0;
                onBuilt();
                return monsterPushMsgSocketInfo;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof MonsterPushMsgSocketInfo) {
                    return mergeInfo((MonsterPushMsgSocketInfo) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeInfo(MonsterPushMsgSocketInfo monsterPushMsgSocketInfo) {
                if (monsterPushMsgSocketInfo == MonsterPushMsgSocketInfo.getDefaultInstance()) {
                    return this;
                }
                if (monsterPushMsgSocketInfo.getKugouId() != 0) {
                    setKugouId(monsterPushMsgSocketInfo.getKugouId());
                }
                if (monsterPushMsgSocketInfo.getCount() != 0) {
                    setCount(monsterPushMsgSocketInfo.getCount());
                }
                if (!monsterPushMsgSocketInfo.monsterList_.isEmpty()) {
                    if (this.monsterList_.isEmpty()) {
                        this.monsterList_ = monsterPushMsgSocketInfo.monsterList_;
                        this.bitField0 &= -5;
                    } else {
                        ensureMonsterListIsMutable();
                        this.monsterList_.addAll(monsterPushMsgSocketInfo.monsterList_);
                    }
                    onChanged();
                }
                if (!monsterPushMsgSocketInfo.getGameName().isEmpty()) {
                    this.gameName_ = monsterPushMsgSocketInfo.gameName_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                MonsterPushMsgSocketInfo unfinishedInfo = null;
                MonsterPushMsgSocketInfo parsedInfo;
                try {
                    try {
                        parsedInfo = (MonsterPushMsgSocketInfo) MonsterPushMsgSocketInfo.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedInfo = (MonsterPushMsgSocketInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // keep whatever was read before the failure
                    if (unfinishedInfo != null) {
                        mergeInfo(unfinishedInfo);
                    }
                    throw th;
                }
                if (parsedInfo != null) {
                    mergeInfo(parsedInfo);
                }
                return this;
            }

            public Builder setKugouId(long j) {
                this.kugouId = j;
                onChanged();
                return this;
            }

            public Builder setCount(int i) {
                this.count = i;
                onChanged();
                return this;
            }

            private void ensureMonsterListIsMutable() {
                if ((this.bitField0 & 4) != 4) {
                    this.monsterList_ = new ArrayList(this.monsterList_);
                    this.bitField0 |= 4;
                }
            }
        }
    }
}
