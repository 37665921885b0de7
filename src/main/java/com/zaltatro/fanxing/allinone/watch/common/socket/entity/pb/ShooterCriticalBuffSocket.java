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
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShooterCriticalBuffSocket {
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor msgDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable msgFieldAccessorTable;
    private static final Descriptors.Descriptor prizeListDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable prizeListFieldAccessorTable;
    private static final Descriptors.Descriptor riseUpInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable riseUpInfoFieldAccessorTable;

    static {
        String[] strArr = {"\n\"shooter_critical_buff_socket.proto\"\u00c5\u0004\n\u001cShooterCriticalBuffSocketMsg\u0012\u000f\n\u0007kugouId\u0018\u0001 \u0001(\u0003\u0012\u000e\n\u0006userId\u0018\u0002 \u0001(\u0003\u0012\u0010\n\buserName\u0018\u0003 \u0001(\t\u0012\u0013\n\u000bstarKugouId\u0018\u0004 \u0001(\u0003\u0012\u0012\n\nstarUserId\u0018\u0005 \u0001(\u0003\u0012\u0010\n\bstarName\u0018\u0006 \u0001(\t\u0012\u000e\n\u0006roomId\u0018\u0007 \u0001(\u0003\u0012:\n\tprizeList\u0018\b \u0003(\u000b2'.ShooterCriticalBuffSocketMsg.PrizeList\u0012\r\n\u0005total\u0018\t \u0001(\u0003\u0012\u0010\n\bgameName\u0018\n \u0001(\t\u0012<\n\ncommonType\u0018\u000b \u0001(\u000b2(.ShooterCriticalBuffSocketMsg.RiseUpInfo\u00129\n\u0007iosType\u0018\f \u0001(\u000b2(.ShooterCriticalBuffSocketMsg.R",
                "iseUpInfo\u001aS\n\tPrizeList\u0012\u000f\n\u0007prizeId\u0018\u0001 \u0001(\u0005\u0012\u0011\n\tprizeName\u0018\u0002 \u0001(\t\u0012\u0010\n\bprizePic\u0018\u0003 \u0001(\t\u0012\u0010\n\bprizeNum\u0018\u0004 \u0001(\u0005\u001aY\n\nRiseUpInfo\u00120\n\u0004type\u0018\u0001 \u0001(\u000e2\".ShooterCriticalBuffSocketMsg.Type\u0012\u000b\n\u0003key\u0018\u0002 \u0001(\t\u0012\f\n\u0004link\u0018\u0003 \u0001(\t\"!\n\u0004Type\u0012\u000b\n\u0007USE_KEY\u0010\u0000\u0012\f\n\bUSE_LINK\u0010\u0001B<\n8com.kugou.fanxing.allinone.watch.common.socket.entity.pbP\u0000b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ShooterCriticalBuffSocket.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0], assigner);
        msgDescriptor = getFileDescriptor().getMessageTypes().get(0);
        msgFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(msgDescriptor, new String[]{"KugouId", "UserId", "UserName", "StarKugouId", "StarUserId", "StarName", "RoomId", "PrizeList", "Total", "GameName", "CommonType", "IosType"});
        prizeListDescriptor = msgDescriptor.getNestedTypes().get(0);
        prizeListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(prizeListDescriptor, new String[]{"PrizeId", "PrizeName", "PrizePic", "PrizeNum"});
        riseUpInfoDescriptor = msgDescriptor.getNestedTypes().get(1);
        riseUpInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(riseUpInfoDescriptor, new String[]{"Type", "Key", "Link"});
    }

    public static final class ShooterCriticalBuffSocketMsg extends GeneratedMessageV3 implements ShooterCriticalBuffSocketMsgOrBuilder {
        public static final int COMMONTYPE_FIELD_NUMBER = 11;
        public static final int GAMENAME_FIELD_NUMBER = 10;
        public static final int IOSTYPE_FIELD_NUMBER = 12;
        public static final int KUGOUID_FIELD_NUMBER = 1;
        public static final int PRIZELIST_FIELD_NUMBER = 8;
        public static final int ROOMID_FIELD_NUMBER = 7;
        public static final int STARKUGOUID_FIELD_NUMBER = 4;
        public static final int STARNAME_FIELD_NUMBER = 6;
        public static final int STARUSERID_FIELD_NUMBER = 5;
        public static final int TOTAL_FIELD_NUMBER = 9;
        public static final int USERID_FIELD_NUMBER = 2;
        public static final int USERNAME_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private static final ShooterCriticalBuffSocketMsg DEFAULT_INSTANCE = new ShooterCriticalBuffSocketMsg();
        private static final Parser<ShooterCriticalBuffSocketMsg> PARSER = new AbstractParser<ShooterCriticalBuffSocketMsg>() {
            @Override
            public ShooterCriticalBuffSocketMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ShooterCriticalBuffSocketMsg(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private RiseUpInfo commonType_;
        private volatile Object gameName_;
        private RiseUpInfo iosType_;
        private long kugouId_;
        private byte memoizedIsInitialized;
        private List<PrizeList> prizeList_;
        private long roomId_;
        private long starKugouId_;
        private volatile Object starName_;
        private long starUserId_;
        private long total_;
        private long userId_;
        private volatile Object userName_;

        private ShooterCriticalBuffSocketMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private ShooterCriticalBuffSocketMsg() {
            this.memoizedIsInitialized = (byte) -1;
            this.kugouId_ = 0;
            this.userId_ = 0;
            this.userName_ = "";
            this.starKugouId_ = 0;
            this.starUserId_ = 0;
            this.starName_ = "";
            this.roomId_ = 0;
            this.prizeList_ = Collections.emptyList();
            this.total_ = 0;
            this.gameName_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ShooterCriticalBuffSocketMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            int i = 0;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        RiseUpInfo.Builder subBuilder;
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.kugouId_ = input.readInt64();
                                break;
                            case 16:
                                this.userId_ = input.readInt64();
                                break;
                            case 26:
                                this.userName_ = input.readStringRequireUtf8();
                                break;
                            case 32:
                                this.starKugouId_ = input.readInt64();
                                break;
                            case 40:
                                this.starUserId_ = input.readInt64();
                                break;
                            case 50:
                                this.starName_ = input.readStringRequireUtf8();
                                break;
                            case 56:
                                this.roomId_ = input.readInt64();
                                break;
                            case 66:
                                if ((i & 128) != 128) {
                                    this.prizeList_ = new ArrayList<>();
                                    i |= 128;
                                }
                                this.prizeList_.add(input.readMessage(PrizeList.parser(), extensionRegistry));
                                break;
                            case 72:
                                this.total_ = input.readInt64();
                                break;
                            case 82:
                                this.gameName_ = input.readStringRequireUtf8();
                                break;
                            case 90:
                                subBuilder = this.commonType_ != null ? this.commonType_.toBuilder() : null;
                                this.commonType_ = input.readMessage(RiseUpInfo.parser(), extensionRegistry);
                                if (subBuilder == null) {
                                    break;
                                }
                                subBuilder.mergeFrom(this.commonType_);
                                this.commonType_ = subBuilder.buildPartial();
                                break;
                            case 98:
                                subBuilder = this.iosType_ != null ? this.iosType_.toBuilder() : null;
                                this.iosType_ = input.readMessage(RiseUpInfo.parser(), extensionRegistry);
                                if (subBuilder == null) {
                                    break;
                                }
                                subBuilder.mergeFrom(this.iosType_);
                                this.iosType_ = subBuilder.buildPartial();
                                break;
                            default:
                                if (input.skipField(tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((i & 128) == 128) {
                        this.prizeList_ = Collections.unmodifiableList(this.prizeList_);
                    }
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((i & 128) == 128) {
                this.prizeList_ = Collections.unmodifiableList(this.prizeList_);
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return msgDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return msgFieldAccessorTable.ensureFieldAccessorsInitialized(ShooterCriticalBuffSocketMsg.class, Builder.class);
        }

        public long getKugouId() {
            return this.kugouId_;
        }

        public long getUserId() {
            return this.userId_;
        }

        public String getUserName() {
            Object ref = this.userName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.userName_ = s;
            return s;
        }

        public ByteString getUserNameBytes() {
            Object ref = this.userName_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.userName_ = b;
            return b;
        }

        public long getStarKugouId() {
            return this.starKugouId_;
        }

        public long getStarUserId() {
            return this.starUserId_;
        }

        public String getStarName() {
            Object ref = this.starName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.starName_ = s;
            return s;
        }

        public ByteString getStarNameBytes() {
            Object ref = this.starName_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.starName_ = b;
            return b;
        }

        public long getRoomId() {
            return this.roomId_;
        }

        public List<PrizeList> getPrizeListList() {
            return this.prizeList_;
        }

        public List<? extends PrizeListOrBuilder> getPrizeListOrBuilderList() {
            return this.prizeList_;
        }

        public int getPrizeListCount() {
            return this.prizeList_.size();
        }

        public PrizeList getPrizeList(int index) {
            return this.prizeList_.get(index);
        }

        public PrizeListOrBuilder getPrizeListOrBuilder(int index) {
            return this.prizeList_.get(index);
        }

        public long getTotal() {
            return this.total_;
        }

        public String getGameName() {
            Object ref = this.gameName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.gameName_ = s;
            return s;
        }

        public ByteString getGameNameBytes() {
            Object ref = this.gameName_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.gameName_ = b;
            return b;
        }

        public boolean hasCommonType() {
            return this.commonType_ != null;
        }

        public RiseUpInfo getCommonType() {
            return this.commonType_ == null ? RiseUpInfo.getDefaultInstance() : this.commonType_;
        }

        public RiseUpInfoOrBuilder getCommonTypeOrBuilder() {
            return getCommonType();
        }

        public boolean hasIosType() {
            return this.iosType_ != null;
        }

        public RiseUpInfo getIosType() {
            return this.iosType_ == null ? RiseUpInfo.getDefaultInstance() : this.iosType_;
        }

        public RiseUpInfoOrBuilder getIosTypeOrBuilder() {
            return getIosType();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.kugouId_ != 0) {
                output.writeInt64(1, this.kugouId_);
            }
            if (this.userId_ != 0) {
                output.writeInt64(2, this.userId_);
            }
            if (!getUserNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.userName_);
            }
            if (this.starKugouId_ != 0) {
                output.writeInt64(4, this.starKugouId_);
            }
            if (this.starUserId_ != 0) {
                output.writeInt64(5, this.starUserId_);
            }
            if (!getStarNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.starName_);
            }
            if (this.roomId_ != 0) {
                output.writeInt64(7, this.roomId_);
            }
            for (int i = 0; i < this.prizeList_.size(); i++) {
                output.writeMessage(8, this.prizeList_.get(i));
            }
            if (this.total_ != 0) {
                output.writeInt64(9, this.total_);
            }
            if (!getGameNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, this.gameName_);
            }
            if (this.commonType_ != null) {
                output.writeMessage(11, getCommonType());
            }
            if (this.iosType_ != null) {
                output.writeMessage(12, getIosType());
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.kugouId_ != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, this.kugouId_);
            }
            if (this.userId_ != 0) {
                size += CodedOutputStream.computeInt64Size(2, this.userId_);
            }
            if (!getUserNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.userName_);
            }
            if (this.starKugouId_ != 0) {
                size += CodedOutputStream.computeInt64Size(4, this.starKugouId_);
            }
            if (this.starUserId_ != 0) {
                size += CodedOutputStream.computeInt64Size(5, this.starUserId_);
            }
            if (!getStarNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, this.starName_);
            }
            if (this.roomId_ != 0) {
                size += CodedOutputStream.computeInt64Size(7, this.roomId_);
            }
            for (int i = 0; i < this.prizeList_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(8, this.prizeList_.get(i));
            }
            if (this.total_ != 0) {
                size += CodedOutputStream.computeInt64Size(9, this.total_);
            }
            if (!getGameNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(10, this.gameName_);
            }
            if (this.commonType_ != null) {
                size += CodedOutputStream.computeMessageSize(11, getCommonType());
            }
            if (this.iosType_ != null) {
                size += CodedOutputStream.computeMessageSize(12, getIosType());
            }
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ShooterCriticalBuffSocketMsg)) {
                return super.equals(obj);
            }
            ShooterCriticalBuffSocketMsg other = (ShooterCriticalBuffSocketMsg) obj;
            boolean result = getKugouId() == other.getKugouId()
                    && getUserId() == other.getUserId()
                    && getUserName().equals(other.getUserName())
                    && getStarKugouId() == other.getStarKugouId()
                    && getStarUserId() == other.getStarUserId()
                    && getStarName().equals(other.getStarName())
                    && getRoomId() == other.getRoomId()
                    && getPrizeListList().equals(other.getPrizeListList())
                    && getTotal() == other.getTotal()
                    && getGameName().equals(other.getGameName())
                    && hasCommonType() == other.hasCommonType();
            if (hasCommonType()) {
                result = result && getCommonType().equals(other.getCommonType());
            }
            result = result && hasIosType() == other.hasIosType();
            if (hasIosType()) {
                result = result && getIosType().equals(other.getIosType());
            }
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = ((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getKugouId())) * 37) + 2) * 53) + Internal.hashLong(getUserId())) * 37) + 3) * 53) + getUserName().hashCode()) * 37) + 4) * 53) + Internal.hashLong(getStarKugouId())) * 37) + 5) * 53) + Internal.hashLong(getStarUserId())) * 37) + 6) * 53) + getStarName().hashCode()) * 37) + 7) * 53) + Internal.hashLong(getRoomId());
            if (getPrizeListCount() > 0) {
                hash = (((hash * 37) + 8) * 53) + getPrizeListList().hashCode();
            }
            hash = (((((((hash * 37) + 9) * 53) + Internal.hashLong(getTotal())) * 37) + 10) * 53) + getGameName().hashCode();
            if (hasCommonType()) {
                hash = (((hash * 37) + 11) * 53) + getCommonType().hashCode();
            }
            if (hasIosType()) {
                hash = (((hash * 37) + 12) * 53) + getIosType().hashCode();
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ShooterCriticalBuffSocketMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShooterCriticalBuffSocketMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShooterCriticalBuffSocketMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShooterCriticalBuffSocketMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShooterCriticalBuffSocketMsg parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ShooterCriticalBuffSocketMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ShooterCriticalBuffSocketMsg parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ShooterCriticalBuffSocketMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ShooterCriticalBuffSocketMsg parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ShooterCriticalBuffSocketMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ShooterCriticalBuffSocketMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static ShooterCriticalBuffSocketMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ShooterCriticalBuffSocketMsg> parser() {
            return PARSER;
        }

        public Parser<ShooterCriticalBuffSocketMsg> getParserForType() {
            return PARSER;
        }

        public ShooterCriticalBuffSocketMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ShooterCriticalBuffSocketMsgOrBuilder {
            private int bitField0_;
            private SingleFieldBuilderV3<RiseUpInfo, RiseUpInfo.Builder, RiseUpInfoOrBuilder> commonTypeBuilder_;
            private RiseUpInfo commonType_;
            private Object gameName_;
            private SingleFieldBuilderV3<RiseUpInfo, RiseUpInfo.Builder, RiseUpInfoOrBuilder> iosTypeBuilder_;
            private RiseUpInfo iosType_;
            private long kugouId_;
            private RepeatedFieldBuilderV3<PrizeList, PrizeList.Builder, PrizeListOrBuilder> prizeListBuilder_;
            private List<PrizeList> prizeList_;
            private long roomId_;
            private long starKugouId_;
            private Object starName_;
            private long starUserId_;
            private long total_;
            private long userId_;
            private Object userName_;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return msgFieldAccessorTable.ensureFieldAccessorsInitialized(ShooterCriticalBuffSocketMsg.class, Builder.class);
            }

            private Builder() {
                this.userName_ = "";
                this.starName_ = "";
                this.prizeList_ = Collections.emptyList();
                this.gameName_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.userName_ = "";
                this.starName_ = "";
                this.prizeList_ = Collections.emptyList();
                this.gameName_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ShooterCriticalBuffSocketMsg.alwaysUseFieldBuilders) {
                    getPrizeListFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.kugouId_ = 0;
                this.userId_ = 0;
                this.userName_ = "";
                this.starKugouId_ = 0;
                this.starUserId_ = 0;
                this.starName_ = "";
                this.roomId_ = 0;
                if (this.prizeListBuilder_ == null) {
                    this.prizeList_ = Collections.emptyList();
                    this.bitField0_ &= -129;
                } else {
                    this.prizeListBuilder_.clear();
                }
                this.total_ = 0;
                this.gameName_ = "";
                if (this.commonTypeBuilder_ == null) {
                    this.commonType_ = null;
                } else {
                    this.commonType_ = null;
                    this.commonTypeBuilder_ = null;
                }
                if (this.iosTypeBuilder_ == null) {
                    this.iosType_ = null;
                } else {
                    this.iosType_ = null;
                    this.iosTypeBuilder_ = null;
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return msgDescriptor;
            }

            public ShooterCriticalBuffSocketMsg getDefaultInstanceForType() {
                return ShooterCriticalBuffSocketMsg.getDefaultInstance();
            }

            public ShooterCriticalBuffSocketMsg build() {
                ShooterCriticalBuffSocketMsg result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ShooterCriticalBuffSocketMsg buildPartial() {
                ShooterCriticalBuffSocketMsg result = new ShooterCriticalBuffSocketMsg(this);
                result.kugouId_ = this.kugouId_;
                result.userId_ = this.userId_;
                result.userName_ = this.userName_;
                result.starKugouId_ = this.starKugouId_;
                result.starUserId_ = this.starUserId_;
                result.starName_ = this.starName_;
                result.roomId_ = this.roomId_;
                if (this.prizeListBuilder_ == null) {
                    if ((this.bitField0_ & 128) == 128) {
                        this.prizeList_ = Collections.unmodifiableList(this.prizeList_);
                        this.bitField0_ &= -129;
                    }
                    result.prizeList_ = this.prizeList_;
                } else {
                    result.prizeList_ = this.prizeListBuilder_.build();
                }
                result.total_ = this.total_;
                result.gameName_ = this.gameName_;
                if (this.commonTypeBuilder_ == null) {
                    result.commonType_ = this.commonType_;
                } else {
                    result.commonType_ = this.commonTypeBuilder_.build();
                }
                if (this.iosTypeBuilder_ == null) {
                    result.iosType_ = this.iosType_;
                } else {
                    result.iosType_ = this.iosTypeBuilder_.build();
                }
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ShooterCriticalBuffSocketMsg) {
                    return mergeFrom((ShooterCriticalBuffSocketMsg) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ShooterCriticalBuffSocketMsg other) {
                if (other == ShooterCriticalBuffSocketMsg.getDefaultInstance()) {
                    return this;
                }
                if (other.getKugouId() != 0) {
                    setKugouId(other.getKugouId());
                }
                if (other.getUserId() != 0) {
                    setUserId(other.getUserId());
                }
                if (!other.getUserName().isEmpty()) {
                    this.userName_ = other.userName_;
                    onChanged();
                }
                if (other.getStarKugouId() != 0) {
                    setStarKugouId(other.getStarKugouId());
                }
                if (other.getStarUserId() != 0) {
                    setStarUserId(other.getStarUserId());
                }
                if (!other.getStarName().isEmpty()) {
                    this.starName_ = other.starName_;
                    onChanged();
                }
                if (other.getRoomId() != 0) {
                    setRoomId(other.getRoomId());
                }
                if (this.prizeListBuilder_ == null) {
                    if (!other.prizeList_.isEmpty()) {
                        if (this.prizeList_.isEmpty()) {
                            this.prizeList_ = other.prizeList_;
                            this.bitField0_ &= -129;
                        } else {
                            ensurePrizeListIsMutable();
                            this.prizeList_.addAll(other.prizeList_);
                        }
                        onChanged();
                    }
                } else if (!other.prizeList_.isEmpty()) {
                    if (this.prizeListBuilder_.isEmpty()) {
                        this.prizeListBuilder_.dispose();
                        this.prizeListBuilder_ = null;
                        this.prizeList_ = other.prizeList_;
                        this.bitField0_ &= -129;
                        this.prizeListBuilder_ = ShooterCriticalBuffSocketMsg.alwaysUseFieldBuilders ? getPrizeListFieldBuilder() : null;
                    } else {
                        this.prizeListBuilder_.addAllMessages(other.prizeList_);
                    }
                }
                if (other.getTotal() != 0) {
                    setTotal(other.getTotal());
                }
                if (!other.getGameName().isEmpty()) {
                    this.gameName_ = other.gameName_;
                    onChanged();
                }
                if (other.hasCommonType()) {
                    mergeCommonType(other.getCommonType());
                }
                if (other.hasIosType()) {
                    mergeIosType(other.getIosType());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ShooterCriticalBuffSocketMsg parsedMessage = null;
                try {
                    parsedMessage = ShooterCriticalBuffSocketMsg.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ShooterCriticalBuffSocketMsg) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public Builder setKugouId(long value) {
                this.kugouId_ = value;
                onChanged();
                return this;
            }

            public Builder setUserId(long value) {
                this.userId_ = value;
                onChanged();
                return this;
            }

            public Builder setStarKugouId(long value) {
                this.starKugouId_ = value;
                onChanged();
                return this;
            }

            public Builder setStarUserId(long value) {
                this.starUserId_ = value;
                onChanged();
                return this;
            }

            public Builder setRoomId(long value) {
                this.roomId_ = value;
                onChanged();
                return this;
            }

            private void ensurePrizeListIsMutable() {
                if ((this.bitField0_ & 128) != 128) {
                    this.prizeList_ = new ArrayList<>(this.prizeList_);
                    this.bitField0_ |= 128;
                }
            }

            private RepeatedFieldBuilderV3<PrizeList, PrizeList.Builder, PrizeListOrBuilder> getPrizeListFieldBuilder() {
                if (this.prizeListBuilder_ == null) {
                    this.prizeListBuilder_ = new RepeatedFieldBuilderV3<>(this.prizeList_, (this.bitField0_ & 128) == 128, getParentForChildren(), isClean());
                    this.prizeList_ = null;
                }
                return this.prizeListBuilder_;
            }

            public Builder setTotal(long value) {
                this.total_ = value;
                onChanged();
                return this;
            }

            public Builder mergeCommonType(RiseUpInfo value) {
                if (this.commonTypeBuilder_ == null) {
                    if (this.commonType_ != null) {
                        this.commonType_ = RiseUpInfo.newBuilder(this.commonType_).mergeFrom(value).buildPartial();
                    } else {
                        this.commonType_ = value;
                    }
                    onChanged();
                } else {
                    this.commonTypeBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder mergeIosType(RiseUpInfo value) {
                if (this.iosTypeBuilder_ == null) {
                    if (this.iosType_ != null) {
                        this.iosType_ = RiseUpInfo.newBuilder(this.iosType_).mergeFrom(value).buildPartial();
                    } else {
                        this.iosType_ = value;
                    }
                    onChanged();
                } else {
                    this.iosTypeBuilder_.mergeFrom(value);
                }
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        public static final class PrizeList extends GeneratedMessageV3 implements PrizeListOrBuilder {
            public static final int PRIZEID_FIELD_NUMBER = 1;
            public static final int PRIZENAME_FIELD_NUMBER = 2;
            public static final int PRIZENUM_FIELD_NUMBER = 4;
            public static final int PRIZEPIC_FIELD_NUMBER = 3;
            private static final long serialVersionUID = 0;
            private static final PrizeList DEFAULT_INSTANCE = new PrizeList();
            private static final Parser<PrizeList> PARSER = new AbstractParser<PrizeList>() {
                @Override
                public PrizeList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new PrizeList(input, extensionRegistry);
                }
            };
            private byte memoizedIsInitialized;
            private int prizeId_;
            private volatile Object prizeName_;
            private int prizeNum_;
            private volatile Object prizePic_;

            private PrizeList(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            private PrizeList() {
                this.memoizedIsInitialized = (byte) -1;
                this.prizeId_ = 0;
                this.prizeName_ = "";
                this.prizePic_ = "";
                this.prizeNum_ = 0;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return UnknownFieldSet.getDefaultInstance();
            }

            private PrizeList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.prizeId_ = input.readInt32();
                                    break;
                                case 18:
                                    this.prizeName_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.prizePic_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    this.prizeNum_ = input.readInt32();
                                    break;
                                default:
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                makeExtensionsImmutable();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ShooterCriticalBuffSocket.prizeListDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ShooterCriticalBuffSocket.prizeListFieldAccessorTable.ensureFieldAccessorsInitialized(PrizeList.class, Builder.class);
            }

            public int getPrizeId() {
                return this.prizeId_;
            }

            public String getPrizeName() {
                Object ref = this.prizeName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.prizeName_ = s;
                return s;
            }

            public ByteString getPrizeNameBytes() {
                Object ref = this.prizeName_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.prizeName_ = b;
                return b;
            }

            public String getPrizePic() {
                Object ref = this.prizePic_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.prizePic_ = s;
                return s;
            }

            public ByteString getPrizePicBytes() {
                Object ref = this.prizePic_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.prizePic_ = b;
                return b;
            }

            public int getPrizeNum() {
                return this.prizeNum_;
            }

            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == (byte) 1) {
                    return true;
                }
                if (isInitialized == (byte) 0) {
                    return false;
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }

            public void writeTo(CodedOutputStream output) throws IOException {
                if (this.prizeId_ != 0) {
                    output.writeInt32(1, this.prizeId_);
                }
                if (!getPrizeNameBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 2, this.prizeName_);
                }
                if (!getPrizePicBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 3, this.prizePic_);
                }
                if (this.prizeNum_ != 0) {
                    output.writeInt32(4, this.prizeNum_);
                }
            }

            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (this.prizeId_ != 0) {
                    size = 0 + CodedOutputStream.computeInt32Size(1, this.prizeId_);
                }
                if (!getPrizeNameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.prizeName_);
                }
                if (!getPrizePicBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.prizePic_);
                }
                if (this.prizeNum_ != 0) {
                    size += CodedOutputStream.computeInt32Size(4, this.prizeNum_);
                }
                this.memoizedSize = size;
                return size;
            }

            public boolean equals(Object obj) {
                boolean z = true;
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof PrizeList)) {
                    return super.equals(obj);
                }
                PrizeList other = (PrizeList) obj;
                if (!((getPrizeId() == other.getPrizeId() ? 1 : 0) != 0 && getPrizeName().equals(other.getPrizeName())) || !getPrizePic().equals(other.getPrizePic())) {
                    z = false;
                } else if (getPrizeNum() != other.getPrizeNum()) {
                    z = false;
                }
                return z;
            }

            public int hashCode() {
                if (this.memoizedHashCode != 0) {
                    return this.memoizedHashCode;
                }
                int hash = ((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getPrizeId()) * 37) + 2) * 53) + getPrizeName().hashCode()) * 37) + 3) * 53) + getPrizePic().hashCode()) * 37) + 4) * 53) + getPrizeNum()) * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }

            public static PrizeList parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static PrizeList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static PrizeList parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static PrizeList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static PrizeList parseFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static PrizeList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static PrizeList parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static PrizeList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static PrizeList parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static PrizeList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(PrizeList prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new Builder(parent);
            }

            public static PrizeList getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<PrizeList> parser() {
                return PARSER;
            }

            public Parser<PrizeList> getParserForType() {
                return PARSER;
            }

            public PrizeList getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PrizeListOrBuilder {
                private int prizeId_;
                private int prizeNum_;
                private Object prizeName_;
                private Object prizePic_;

                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return ShooterCriticalBuffSocket.prizeListFieldAccessorTable.ensureFieldAccessorsInitialized(PrizeList.class, Builder.class);
                }

                private Builder() {
                    this.prizeName_ = "";
                    this.prizePic_ = "";
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.prizeName_ = "";
                    this.prizePic_ = "";
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (PrizeList.alwaysUseFieldBuilders) {
                    }
                }

                public Builder clear() {
                    super.clear();
                    this.prizeId_ = 0;
                    this.prizeName_ = "";
                    this.prizePic_ = "";
                    this.prizeNum_ = 0;
                    return this;
                }

                public Descriptors.Descriptor getDescriptorForType() {
                    return PrizeList.getDescriptor();
                }

                public PrizeList getDefaultInstanceForType() {
                    return PrizeList.getDefaultInstance();
                }

                public PrizeList build() {
                    PrizeList result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException(result);
                }

                public PrizeList buildPartial() {
                    PrizeList result = new PrizeList(this);
                    result.prizeId_ = this.prizeId_;
                    result.prizeName_ = this.prizeName_;
                    result.prizePic_ = this.prizePic_;
                    result.prizeNum_ = this.prizeNum_;
                    onBuilt();
                    return result;
                }

                public Builder clone() {
                    return super.clone();
                }

                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return super.setField(field, value);
                }

                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return super.clearField(field);
                }

                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }

                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return super.setRepeatedField(field, index, value);
                }

                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return super.addRepeatedField(field, value);
                }

                public Builder mergeFrom(Message other) {
                    if (other instanceof PrizeList) {
                        return mergeFrom((PrizeList) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(PrizeList other) {
                    if (other == PrizeList.getDefaultInstance()) {
                        return this;
                    }
                    if (other.getPrizeId() != 0) {
                        setPrizeId(other.getPrizeId());
                    }
                    if (!other.getPrizeName().isEmpty()) {
                        this.prizeName_ = other.prizeName_;
                        onChanged();
                    }
                    if (!other.getPrizePic().isEmpty()) {
                        this.prizePic_ = other.prizePic_;
                        onChanged();
                    }
                    if (other.getPrizeNum() != 0) {
                        setPrizeNum(other.getPrizeNum());
                    }
                    onChanged();
                    return this;
                }

                public final boolean isInitialized() {
                    return true;
                }

                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    PrizeList parsedMessage = null;
                    try {
                        parsedMessage = PrizeList.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (PrizeList) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                public Builder setPrizeId(int value) {
                    this.prizeId_ = value;
                    onChanged();
                    return this;
                }

                public Builder setPrizeNum(int value) {
                    this.prizeNum_ = value;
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

        public interface PrizeListOrBuilder extends MessageOrBuilder {
        }

        public static final class RiseUpInfo extends GeneratedMessageV3 implements RiseUpInfoOrBuilder {
            public static final int KEY_FIELD_NUMBER = 2;
            public static final int LINK_FIELD_NUMBER = 3;
            public static final int TYPE_FIELD_NUMBER = 1;
            private static final long serialVersionUID = 0;
            private static final RiseUpInfo DEFAULT_INSTANCE = new RiseUpInfo();
            private static final Parser<RiseUpInfo> PARSER = new AbstractParser<RiseUpInfo>() {
                @Override
                public RiseUpInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new RiseUpInfo(input, extensionRegistry);
                }
            };
            private volatile Object key_;
            private volatile Object link_;
            private byte memoizedIsInitialized;
            private int type_;

            private RiseUpInfo(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            private RiseUpInfo() {
                this.memoizedIsInitialized = (byte) -1;
                this.type_ = 0;
                this.key_ = "";
                this.link_ = "";
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return UnknownFieldSet.getDefaultInstance();
            }

            private RiseUpInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.type_ = input.readEnum();
                                } else if (tag == 18) {
                                    this.key_ = input.readStringRequireUtf8();
                                } else if (tag == 26) {
                                    this.link_ = input.readStringRequireUtf8();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                makeExtensionsImmutable();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ShooterCriticalBuffSocket.riseUpInfoDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ShooterCriticalBuffSocket.riseUpInfoFieldAccessorTable.ensureFieldAccessorsInitialized(RiseUpInfo.class, Builder.class);
            }

            public int getTypeValue() {
                return this.type_;
            }

            public Type getType() {
                Type result = Type.valueOf(this.type_);
                return result == null ? Type.UNRECOGNIZED : result;
            }

            public String getKey() {
                Object ref = this.key_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.key_ = s;
                return s;
            }

            public ByteString getKeyBytes() {
                Object ref = this.key_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.key_ = b;
                return b;
            }

            public String getLink() {
                Object ref = this.link_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.link_ = s;
                return s;
            }

            public ByteString getLinkBytes() {
                Object ref = this.link_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.link_ = b;
                return b;
            }

            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == (byte) 1) {
                    return true;
                }
                if (isInitialized == (byte) 0) {
                    return false;
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }

            public void writeTo(CodedOutputStream output) throws IOException {
                if (this.type_ != Type.USE_KEY.getNumber()) {
                    output.writeEnum(1, this.type_);
                }
                if (!getKeyBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 2, this.key_);
                }
                if (!getLinkBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 3, this.link_);
                }
            }

            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (this.type_ != Type.USE_KEY.getNumber()) {
                    size = 0 + CodedOutputStream.computeEnumSize(1, this.type_);
                }
                if (!getKeyBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.key_);
                }
                if (!getLinkBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.link_);
                }
                this.memoizedSize = size;
                return size;
            }

            public boolean equals(Object obj) {
                boolean z = true;
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof RiseUpInfo)) {
                    return super.equals(obj);
                }
                RiseUpInfo other = (RiseUpInfo) obj;
                if (!((this.type_ == other.type_ ? 1 : 0) != 0 && getKey().equals(other.getKey()))) {
                    z = false;
                } else if (!getLink().equals(other.getLink())) {
                    z = false;
                }
                return z;
            }

            public int hashCode() {
                if (this.memoizedHashCode != 0) {
                    return this.memoizedHashCode;
                }
                int hash = ((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + this.type_) * 37) + 2) * 53) + getKey().hashCode()) * 37) + 3) * 53) + getLink().hashCode()) * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }

            public static RiseUpInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static RiseUpInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static RiseUpInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static RiseUpInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static RiseUpInfo parseFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static RiseUpInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static RiseUpInfo parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static RiseUpInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static RiseUpInfo parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static RiseUpInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(RiseUpInfo prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new Builder(parent);
            }

            public static RiseUpInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<RiseUpInfo> parser() {
                return PARSER;
            }

            public Parser<RiseUpInfo> getParserForType() {
                return PARSER;
            }

            public RiseUpInfo getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RiseUpInfoOrBuilder {
                private Object key_;
                private Object link_;
                private int type_;

                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return ShooterCriticalBuffSocket.riseUpInfoFieldAccessorTable.ensureFieldAccessorsInitialized(RiseUpInfo.class, Builder.class);
                }

                private Builder() {
                    this.type_ = 0;
                    this.key_ = "";
                    this.link_ = "";
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.type_ = 0;
                    this.key_ = "";
                    this.link_ = "";
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (RiseUpInfo.alwaysUseFieldBuilders) {
                    }
                }

                public Builder clear() {
                    super.clear();
                    this.type_ = 0;
                    this.key_ = "";
                    this.link_ = "";
                    return this;
                }

                public Descriptors.Descriptor getDescriptorForType() {
                    return RiseUpInfo.getDescriptor();
                }

                public RiseUpInfo getDefaultInstanceForType() {
                    return RiseUpInfo.getDefaultInstance();
                }

                public RiseUpInfo build() {
                    RiseUpInfo result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException(result);
                }

                public RiseUpInfo buildPartial() {
                    RiseUpInfo result = new RiseUpInfo(this);
                    result.type_ = this.type_;
                    result.key_ = this.key_;
                    result.link_ = this.link_;
                    onBuilt();
                    return result;
                }

                public Builder clone() {
                    return super.clone();
                }

                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return super.setField(field, value);
                }

                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return super.clearField(field);
                }

                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }

                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return super.setRepeatedField(field, index, value);
                }

                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return super.addRepeatedField(field, value);
                }

                public Builder mergeFrom(Message other) {
                    if (other instanceof RiseUpInfo) {
                        return mergeFrom((RiseUpInfo) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(RiseUpInfo other) {
                    if (other == RiseUpInfo.getDefaultInstance()) {
                        return this;
                    }
                    if (other.type_ != 0) {
                        setTypeValue(other.getTypeValue());
                    }
                    if (!other.getKey().isEmpty()) {
                        this.key_ = other.key_;
                        onChanged();
                    }
                    if (!other.getLink().isEmpty()) {
                        this.link_ = other.link_;
                        onChanged();
                    }
                    onChanged();
                    return this;
                }

                public final boolean isInitialized() {
                    return true;
                }

                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    RiseUpInfo parsedMessage = null;
                    try {
                        parsedMessage = RiseUpInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (RiseUpInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                public Builder setTypeValue(int value) {
                    this.type_ = value;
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

        public interface RiseUpInfoOrBuilder extends MessageOrBuilder {
        }

        public enum Type implements ProtocolMessageEnum {
            USE_KEY(0),
            USE_LINK(1),
            UNRECOGNIZED(-1);

            public static final int USE_KEY_VALUE = 0;
            public static final int USE_LINK_VALUE = 1;
            private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
                @Override
                public Type findValueByNumber(int number) {
                    return Type.forNumber(number);
                }
            };
            private static final Type[] VALUES = values();
            private final int value;

            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                switch (value) {
                    case 0:
                        return USE_KEY;
                    case 1:
                        return USE_LINK;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                return internalValueMap;
            }

            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return ShooterCriticalBuffSocketMsg.getDescriptor().getEnumTypes().get(0);
            }

            public static Type valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                } else {
                    throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                }
            }

            private Type(int value) {
                this.value = value;
            }
        }
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public interface ShooterCriticalBuffSocketMsgOrBuilder extends MessageOrBuilder {
    }
}
