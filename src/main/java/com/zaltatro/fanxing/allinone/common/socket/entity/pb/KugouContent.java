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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class KugouContent
{
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor contentDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable  contentFieldAccessorTable;

    private static final Descriptors.Descriptor riskDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable  riskFieldAccessorTable;


    public static final class Content extends GeneratedMessageV3 implements ContentOrBuilder {
       private static final long serialVersionUID = 0;
       private byte memoizedIsInitialized = -1;
       private int cmd_;
       private ByteString content_;
       private int roomid_;
       private long receiverid_;
       private long receiverkugouid_;
       private long senderid_;
       private long senderkugouid_;
       private int appId_;
       private long gid_;
       private int rpt_;
       private long time_;
       private long plev_;
       private long pvalue_;
       private ByteString ext_;
       private KugouSinfo.Sinfo sinfo_; //15
       private int codec_;
       private Risk risk_; //17

       public static final int CMD_FIELD_NUMBER = 1;
       public static final int CONTENT_FIELD_NUMBER = 2;
       public static final int ROOMID_FIELD_NUMBER = 3;
       public static final int RECEIVERID_FIELD_NUMBER = 4;
       public static final int RECEIVERKUGOUID_FIELD_NUMBER = 5;
       public static final int SENDERID_FIELD_NUMBER = 6;
       public static final int SENDERKUGOUID_FIELD_NUMBER = 7;
       public static final int APPID_FIELD_NUMBER = 8;
       public static final int GID_FIELD_NUMBER = 9;
       public static final int RPT_FIELD_NUMBER = 10;
       public static final int TIME_FIELD_NUMBER = 11;
       public static final int PLEV_FIELD_NUMBER = 12;
       public static final int PVALUE_FIELD_NUMBER = 13;
       public static final int EXT_FIELD_NUMBER = 14;
       public static final int SINFO_FIELD_NUMBER = 15;
       public static final int CODEC_FIELD_NUMBER = 16;
       public static final int RISK_FIELD_NUMBER = 17;

       public int getCmd() {
           return this.cmd_;
       }

       public ByteString getContent() {
           return this.content_;
       }

       public int getRoomid() {
           return this.roomid_;
       }

       public long getReceiverid() {
           return this.receiverid_;
       }

       public long getReceiverkugouid() {
           return this.receiverkugouid_;
       }

       public long getSenderid() {
           return this.senderid_;
       }

       public long getSenderkugouid() {
           return this.senderkugouid_;
       }

       public int getAppId() {
           return this.appId_;
       }

       public long getGid() {
           return this.gid_;
       }

       public int getRpt() {
           return this.rpt_;
       }

       public long getTime() {
           return this.time_;
       }

       public long getPlev() {
           return this.plev_;
       }

       public long getPvalue() {
           return this.pvalue_;
       }

       public ByteString getExt() {
           return this.ext_;
       }

       public boolean hasSinfo() {
           return this.sinfo_ != null;
       }

       public KugouSinfo.Sinfo getSinfo() {
           return this.sinfo_ == null ? KugouSinfo.Sinfo.getDefaultInstance() : this.sinfo_;
       }

       public KugouSinfo.SinfoOrBuilder getSinfoOrBuilder() {
           return getSinfo();
       }

       public int getCodecValue() {
           return this.codec_;
       }

       public KugouMessage.MCodec getCodec() {
           KugouMessage.MCodec mCodec = KugouMessage.MCodec.valueOf(this.codec_);
           return mCodec == null ? KugouMessage.MCodec.UNRECOGNIZED : mCodec;
       }

       public boolean hasRisk() {
           return this.risk_ != null;
       }

       public Risk getRisk() {
           return this.risk_ == null ? Risk.getDefaultInstance() : this.risk_;
       }

       public RiskOrBuilder getRiskOrBuilder() {
           return getRisk();
       }

       private Content() {
            this.cmd_ = 0;
            this.content_ = ByteString.EMPTY;
            this.roomid_ = 0;
            this.receiverid_ = 0L;
            this.receiverkugouid_ = 0L;
            this.senderid_ = 0L;
            this.senderkugouid_ = 0L;
            this.appId_ = 0;
            this.gid_ = 0L;
            this.rpt_ = 0;
            this.time_ = 0L;
            this.plev_ = 0L;
            this.pvalue_ = 0L;
            this.ext_ = ByteString.EMPTY;
            this.codec_ = 0;

        }

        private Content(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Content(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.cmd_ = codedInputStream.readInt32();
                        } else if (readTag == 18) {
                            this.content_ = codedInputStream.readBytes();
                        } else if (readTag == 24) {
                            this.roomid_ = codedInputStream.readInt32();
                        } else if (readTag == 32) {
                            this.receiverid_ = codedInputStream.readInt64();
                        } else if (readTag == 40) {
                            this.receiverkugouid_ = codedInputStream.readInt64();
                        } else if (readTag == 48) {
                            this.senderid_ = codedInputStream.readInt64();
                        } else if (readTag == 56) {
                            this.senderkugouid_ = codedInputStream.readInt64();
                        } else if (readTag == 64) {
                            this.appId_ = codedInputStream.readInt32();
                        } else if (readTag == 72) {
                            this.gid_ = codedInputStream.readInt64();
                        } else if (readTag == 80) {
                            this.rpt_ = codedInputStream.readInt32();
                        } else if (readTag == 88) {
                            this.time_ = codedInputStream.readInt64();
                        } else if (readTag == 96) {
                            this.plev_ = codedInputStream.readInt64();
                        } else if (readTag == 104) {
                            this.pvalue_ = codedInputStream.readInt64();
                        } else if (readTag == 114) {
                            this.ext_ = codedInputStream.readBytes();
                        } else if (readTag == 122) {
                            KugouSinfo.Sinfo.SinfoBuilder sinfoBuilder = this.sinfo_ != null ? this.sinfo_.toBuilder() : null;
                            this.sinfo_ = (KugouSinfo.Sinfo) codedInputStream.readMessage(KugouSinfo.Sinfo.parser(), extensionRegistryLite);
                            if (sinfoBuilder != null) {
                                sinfoBuilder.mergeSinfo(this.sinfo_);
                                this.sinfo_ = sinfoBuilder.buildPartial();
                            }
                        } else if (readTag == 128) {
                            this.codec_ = codedInputStream.readEnum();
                        } else if (readTag == 138) {
                            Risk.RiskBuilder riskBuilder = this.risk_ != null ? this.risk_.toBuilder() : null;
                            this.risk_ = (Risk) codedInputStream.readMessage(Risk.parser(), extensionRegistryLite);
                            if (riskBuilder != null) {
                                riskBuilder.mergeRisk(this.risk_);
                                this.risk_ = riskBuilder.buildPartial();
                            }
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException ioException) {
                        throw new InvalidProtocolBufferException(ioException).setUnfinishedMessage(this);
                    }
                } catch (Throwable throwable) {
                    makeExtensionsImmutable();
                    throw throwable;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return contentDescriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return contentFieldAccessorTable.ensureFieldAccessorsInitialized(Content.class, ContentBuilder.class);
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
            if (this.cmd_ != 0) {
                codedOutputStream.writeInt32(1, this.cmd_);
            }
            if (!this.content_.isEmpty()) {
                codedOutputStream.writeBytes(2, this.content_);
            }
            if (this.roomid_ != 0) {
                codedOutputStream.writeInt32(3, this.roomid_);
            }
            if (this.receiverid_ != 0) {
                codedOutputStream.writeInt64(4, this.receiverid_);
            }
            if (this.receiverkugouid_ != 0) {
                codedOutputStream.writeInt64(5, this.receiverkugouid_);
            }
            if (this.senderid_ != 0) {
                codedOutputStream.writeInt64(6, this.senderid_);
            }
            if (this.senderkugouid_ != 0) {
                codedOutputStream.writeInt64(7, this.senderkugouid_);
            }
            if (this.appId_ != 0) {
                codedOutputStream.writeInt32(8, this.appId_);
            }
            if (this.gid_ != 0) {
                codedOutputStream.writeInt64(9, this.gid_);
            }
            if (this.rpt_ != 0) {
                codedOutputStream.writeInt32(10, this.rpt_);
            }
            if (this.time_ != 0) {
                codedOutputStream.writeInt64(11, this.time_);
            }
            if (this.plev_ != 0) {
                codedOutputStream.writeInt64(12, this.plev_);
            }
            if (this.pvalue_ != 0) {
                codedOutputStream.writeInt64(13, this.pvalue_);
            }
            if (!this.ext_.isEmpty()) {
                codedOutputStream.writeBytes(14, this.ext_);
            }
            if (this.sinfo_ != null) {
                codedOutputStream.writeMessage(15, getSinfo());
            }
            if (this.codec_ != KugouMessage.MCodec.M_JSON.getNumber()) {
                codedOutputStream.writeEnum(16, this.codec_);
            }
            if (this.risk_ != null) {
                codedOutputStream.writeMessage(17, getRisk());
            }
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeInt32Size = this.cmd_ != 0 ? CodedOutputStream.computeInt32Size(1, this.cmd_) + 0 : 0;
            if (!this.content_.isEmpty()) {
                computeInt32Size += CodedOutputStream.computeBytesSize(2, this.content_);
            }
            if (this.roomid_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(3, this.roomid_);
            }
            if (this.receiverid_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(4, this.receiverid_);
            }
            if (this.receiverkugouid_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(5, this.receiverkugouid_);
            }
            if (this.senderid_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(6, this.senderid_);
            }
            if (this.senderkugouid_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(7, this.senderkugouid_);
            }
            if (this.appId_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(8, this.appId_);
            }
            if (this.gid_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(9, this.gid_);
            }
            if (this.rpt_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(10, this.rpt_);
            }
            if (this.time_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(11, this.time_);
            }
            if (this.plev_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(12, this.plev_);
            }
            if (this.pvalue_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(13, this.pvalue_);
            }
            if (!this.ext_.isEmpty()) {
                computeInt32Size += CodedOutputStream.computeBytesSize(14, this.ext_);
            }
            if (this.sinfo_ != null) {
                computeInt32Size += CodedOutputStream.computeMessageSize(15, getSinfo());
            }
            if (this.codec_ != KugouMessage.MCodec.M_JSON.getNumber()) {
                computeInt32Size += CodedOutputStream.computeEnumSize(16, this.codec_);
            }
            if (this.risk_ != null) {
                computeInt32Size += CodedOutputStream.computeMessageSize(17, getRisk());
            }
            this.memoizedSize = computeInt32Size;
            return computeInt32Size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Content)) {
                return super.equals(obj);
            }
            Content content = (Content) obj;
            boolean z = ((((((((((((((getCmd() == content.getCmd()) && getContent().equals(content.getContent())) && getRoomid() == content.getRoomid()) && getReceiverid() == content.getReceiverid()) && getReceiverkugouid() == content.getReceiverkugouid()) && getSenderid() == content.getSenderid()) && getSenderkugouid() == content.getSenderkugouid()) && getAppId() == content.getAppId()) && getGid() == content.getGid()) && getRpt() == content.getRpt()) && getTime() == content.getTime()) && getPlev() == content.getPlev()) && getPvalue() == content.getPvalue()) && getExt().equals(content.getExt())) && hasSinfo() == content.hasSinfo();
            if (z) {
                z = !hasSinfo() || getSinfo().equals(content.getSinfo());
            }
            boolean z2 = z && this.codec_ == content.codec_ && hasRisk() == content.hasRisk();
            if (hasRisk()) {
                z2 = z2 && getRisk().equals(content.getRisk());
            }
            return z2;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((((((((((((((((((((((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getCmd()) * 37) + 2) * 53) + getContent().hashCode()) * 37) + 3) * 53) + getRoomid()) * 37) + 4) * 53) + Internal.hashLong(getReceiverid())) * 37) + 5) * 53) + Internal.hashLong(getReceiverkugouid())) * 37) + 6) * 53) + Internal.hashLong(getSenderid())) * 37) + 7) * 53) + Internal.hashLong(getSenderkugouid())) * 37) + 8) * 53) + getAppId()) * 37) + 9) * 53) + Internal.hashLong(getGid())) * 37) + 10) * 53) + getRpt()) * 37) + 11) * 53) + Internal.hashLong(getTime())) * 37) + 12) * 53) + Internal.hashLong(getPlev())) * 37) + 13) * 53) + Internal.hashLong(getPvalue())) * 37) + 14) * 53) + getExt().hashCode();
            if (hasSinfo()) {
                hashCode = (((hashCode * 37) + 15) * 53) + getSinfo().hashCode();
            }
            int i2 = (((hashCode * 37) + 16) * 53) + this.codec_;
            if (hasRisk()) {
                i2 = (((i2 * 37) + 17) * 53) + getRisk().hashCode();
            }
            int hashCode2 = (i2 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        public static Content parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (Content) PARSER.parseFrom(byteString);
        }

        public static Content parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Content) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static Content parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Content) PARSER.parseFrom(data);
        }

        public static Content parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Content) PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static Content parseFrom(InputStream inputStream) throws IOException {
            return (Content) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Content parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Content) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Content parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (Content) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Content parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Content) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Content parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (Content) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Content parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Content) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public ContentBuilder newBuilderForType() {
            return newBuilder();
        }

        public static ContentBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ContentBuilder newBuilder(Content content) {
            return DEFAULT_INSTANCE.toBuilder().mergeContent(content);
        }

        public ContentBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ContentBuilder() : new ContentBuilder().mergeContent(this);
        }

        protected ContentBuilder newBuilderForType(BuilderParent builderParent) {
            return new ContentBuilder(builderParent);
        }

        public static Content getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Content> parser() {
            return PARSER;
        }

        public Parser<Content> getParserForType() {
            return PARSER;
        }

        public Content getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class ContentBuilder extends GeneratedMessageV3.Builder<ContentBuilder> implements ContentOrBuilder {
            private int cmd_;
            private ByteString content_;
            private int roomid_;
            private long receiverid_;
            private long receiverkugouid_;
            private long senderid_;
            private long senderkugouid_;
            private int appId_;
            private long gid_;
            private int rpt_;
            private long time_;
            private long plev_;
            private long pvalue_;
            private ByteString ext_;
            private KugouSinfo.Sinfo sinfo_; //15
            private int codec_;
            private Risk risk_; //17
            private SingleFieldBuilderV3<KugouSinfo.Sinfo, KugouSinfo.Sinfo.SinfoBuilder, KugouSinfo.SinfoOrBuilder> sinfoBuilder_;
            private SingleFieldBuilderV3<Risk, Risk.RiskBuilder, RiskOrBuilder> riskBuilder_;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return contentFieldAccessorTable.ensureFieldAccessorsInitialized(Content.class, ContentBuilder.class);
            }

            private ContentBuilder() {
                this.content_ = ByteString.EMPTY;
                this.ext_ = ByteString.EMPTY;
                this.sinfo_ = null;
                this.codec_ = 0;
                this.risk_ = null;
                maybeForceBuilderInitialization();
            }

            private ContentBuilder(BuilderParent builderParent) {
                super(builderParent);
                this.content_ = ByteString.EMPTY;
                this.ext_ = ByteString.EMPTY;
                this.sinfo_ = null;
                this.codec_ = 0;
                this.risk_ = null;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = Content.alwaysUseFieldBuilders;
            }

            public ContentBuilder clear() {
                super.clear();
                this.cmd_ = 0;
                this.content_ = ByteString.EMPTY;
                this.roomid_ = 0;
                this.receiverid_ = 0;
                this.receiverkugouid_ = 0;
                this.senderid_ = 0;
                this.senderkugouid_ = 0;
                this.appId_ = 0;
                this.gid_ = 0;
                this.rpt_ = 0;
                this.time_ = 0;
                this.plev_ = 0;
                this.pvalue_ = 0;
                this.ext_ = ByteString.EMPTY;
                if (this.sinfoBuilder_ == null) {
                    this.sinfo_ = null;
                } else {
                    this.sinfo_ = null;
                    this.sinfoBuilder_ = null;
                }
                this.codec_ = 0;
                if (this.riskBuilder_ == null) {
                    this.risk_ = null;
                } else {
                    this.risk_ = null;
                    this.riskBuilder_ = null;
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return contentDescriptor;
            }

            public Content getDefaultInstanceForType() {
                return Content.getDefaultInstance();
            }

            public Content build() {
                Content buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public Content buildPartial() {
                Content content = new Content(this);
                content.cmd_ = this.cmd_;
                content.content_ = this.content_;
                content.roomid_ = this.roomid_;
                content.receiverid_ = this.receiverid_;
                content.receiverkugouid_ = this.receiverkugouid_;
                content.senderid_ = this.senderid_;
                content.senderkugouid_ = this.senderkugouid_;
                content.appId_ = this.appId_;
                content.gid_ = this.gid_;
                content.rpt_ = this.rpt_;
                content.time_ = this.time_;
                content.plev_ = this.plev_;
                content.pvalue_ = this.pvalue_;
                content.ext_ = this.ext_;
                if (this.sinfoBuilder_ == null) {
                    content.sinfo_ = this.sinfo_;
                } else {
                    content.sinfo_ = this.sinfoBuilder_.build();
                }
                content.codec_ = this.codec_;
                if (this.riskBuilder_ == null) {
                    content.risk_ = this.risk_;
                } else {
                    content.risk_ = this.riskBuilder_.build();
                }
                onBuilt();
                return content;
            }

            public ContentBuilder clone() {
                return super.clone();
            }

            public ContentBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ContentBuilder) super.setField(fieldDescriptor, obj);
            }

            public ContentBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (ContentBuilder) super.clearField(fieldDescriptor);
            }

            public ContentBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (ContentBuilder) super.clearOneof(oneofDescriptor);
            }

            public ContentBuilder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (ContentBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public ContentBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ContentBuilder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ContentBuilder mergeFrom(Message message) {
                if (message instanceof Content) {
                    return mergeContent((Content) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public ContentBuilder mergeContent(Content content) {
                if (content == Content.getDefaultInstance()) {
                    return this;
                }
                if (content.getCmd() != 0) {
                    setCmd(content.getCmd());
                }
                if (content.getContent() != ByteString.EMPTY) {
                    setContent(content.getContent());
                }
                if (content.getRoomid() != 0) {
                    setRoomid(content.getRoomid());
                }
                if (content.getReceiverid() != 0) {
                    setReceiverid(content.getReceiverid());
                }
                if (content.getReceiverkugouid() != 0) {
                    setReceiverkugouid(content.getReceiverkugouid());
                }
                if (content.getSenderid() != 0) {
                    setSenderid(content.getSenderid());
                }
                if (content.getSenderkugouid() != 0) {
                    setSenderkugouid(content.getSenderkugouid());
                }
                if (content.getAppId() != 0) {
                    setAppId(content.getAppId());
                }
                if (content.getGid() != 0) {
                    setGid(content.getGid());
                }
                if (content.getRpt() != 0) {
                    setRpt(content.getRpt());
                }
                if (content.getTime() != 0) {
                    setTime(content.getTime());
                }
                if (content.getPlev() != 0) {
                    setPlev(content.getPlev());
                }
                if (content.getPvalue() != 0) {
                    setPvalue(content.getPvalue());
                }
                if (content.getExt() != ByteString.EMPTY) {
                    setExt(content.getExt());
                }
                if (content.hasSinfo()) {
                    mergeSinfo(content.getSinfo());
                }

                if (content.codec_ != 0) {
                    setCodecValue(content.getCodecValue());
                }
                if (content.hasRisk()) {
                    mergeRisk(content.getRisk());
                }
                onChanged();
                return this;
            }

            public ContentBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Content content = null;
                Content parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (Content) Content.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        content = (Content) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable throwable) {
                    if (content != null) {
                        mergeContent(content);
                    }
                    throw throwable;
                }
                if (parsePartialFrom != null) {
                    mergeContent(parsePartialFrom);
                }
                return this;
            }

            public ContentBuilder setCmd(int i) {
                this.cmd_ = i;
                onChanged();
                return this;
            }

            public ContentBuilder setContent(ByteString byteString) {
                if (byteString != null) {
                    this.content_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public ContentBuilder setRoomid(int i) {
                this.roomid_ = i;
                onChanged();
                return this;
            }

            public ContentBuilder setReceiverid(long j) {
                this.receiverid_ = j;
                onChanged();
                return this;
            }

            public ContentBuilder setReceiverkugouid(long j) {
                this.receiverkugouid_ = j;
                onChanged();
                return this;
            }

            public ContentBuilder setSenderid(long j) {
                this.senderid_ = j;
                onChanged();
                return this;
            }

            public ContentBuilder setSenderkugouid(long j) {
                this.senderkugouid_ = j;
                onChanged();
                return this;
            }

            public ContentBuilder setAppId(int i) {
                this.appId_ = i;
                onChanged();
                return this;
            }

            public ContentBuilder setGid(long j) {
                this.gid_ = j;
                onChanged();
                return this;
            }

            public ContentBuilder setRpt(int i) {
                this.rpt_ = i;
                onChanged();
                return this;
            }
            public ContentBuilder setTime(long j) {
                this.time_ = j;
                onChanged();
                return this;
            }

            public ContentBuilder setPlev(long j) {
                this.plev_ = j;
                onChanged();
                return this;
            }

            public ContentBuilder setPvalue(long j) {
                this.pvalue_ = j;
                onChanged();
                return this;
            }

            public ContentBuilder setExt(ByteString byteString) {
                if (byteString != null) {
                    this.ext_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public ContentBuilder mergeSinfo(KugouSinfo.Sinfo sinfo) {
                if (this.sinfoBuilder_ == null) {
                    if (this.sinfo_ != null) {
                        this.sinfo_ = KugouSinfo.Sinfo.newBuilder(this.sinfo_).mergeSinfo(sinfo).buildPartial();
                    } else {
                        this.sinfo_ = sinfo;
                    }
                    onChanged();
                } else {
                    this.sinfoBuilder_.mergeFrom(sinfo);
                }
                return this;
            }

            public ContentBuilder setCodecValue(int i) {
                this.codec_ = i;
                onChanged();
                return this;
            }

            public ContentBuilder mergeRisk(Risk risk) {
                if (this.riskBuilder_ == null) {
                    if (this.risk_ != null) {
                        this.risk_ = Risk.newBuilder(this.risk_).mergeRisk(risk).buildPartial();
                    } else {
                        this.risk_ = risk;
                    }
                    onChanged();
                } else {
                    this.riskBuilder_.mergeFrom(risk);
                }
                return this;
            }

            public final ContentBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final ContentBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

        }

        private static final Content DEFAULT_INSTANCE = new Content();
        private static final Parser<Content> PARSER = new AbstractParser<Content>() {
            public Content parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new Content(codedInputStream, extensionRegistryLite);
            }

        };

    }

    public static final class Risk extends GeneratedMessageV3 implements RiskOrBuilder {
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized = -1;
        public static final int M_FIELD_NUMBER = 1;
        private volatile Object m_;
        public static final int L_FIELD_NUMBER = 2;
        private volatile Object l_;
        public static final int T_FIELD_NUMBER = 3;
        private int t_;

        public String getM() {
            Object obj = this.m_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.m_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getMBytes() {
            Object obj = this.m_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.m_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getL() {
            Object obj = this.l_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.l_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getLBytes() {
            Object obj = this.l_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.l_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public int getT() {
            return this.t_;
        }

        private Risk() {
            this.m_ = "";
            this.l_ = "";
            this.t_ = 0;
        }

        private Risk(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Risk(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            this.m_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 18) {
                            this.l_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 24) {
                            this.t_ = codedInputStream.readInt32();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException ioException) {
                        throw new InvalidProtocolBufferException(ioException).setUnfinishedMessage(this);
                    }
                } catch (Throwable throwable) {
                    makeExtensionsImmutable();
                    throw throwable;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return riskDescriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return riskFieldAccessorTable.ensureFieldAccessorsInitialized(Risk.class, RiskBuilder.class);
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
            if (!getMBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.m_);
            }
            if (!getLBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.l_);
            }
            if (this.t_ != 0) {
                codedOutputStream.writeInt32(3, this.t_);
            }
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeStringSize = !getMBytes().isEmpty() ? GeneratedMessageV3.computeStringSize(1, this.m_) + 0 : 0;
            if (!getLBytes().isEmpty()) {
                computeStringSize += GeneratedMessageV3.computeStringSize(2, this.l_);
            }
            if (this.t_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(3, this.t_);
            }
            this.memoizedSize = computeStringSize;
            return computeStringSize;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Risk)) {
                return super.equals(obj);
            }
            Risk risk = (Risk) obj;
            return ((getM().equals(risk.getM())) && getL().equals(risk.getL())) && getT() == risk.getT();
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getM().hashCode()) * 37) + 2) * 53) + getL().hashCode()) * 37) + 3) * 53) + getT()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        public static Risk parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (Risk) PARSER.parseFrom(byteString);
        }

        public static Risk parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Risk) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static Risk parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Risk) PARSER.parseFrom(data);
        }

        public static Risk parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Risk) PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static Risk parseFrom(InputStream inputStream) throws IOException {
            return (Risk) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Risk parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Risk) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Risk parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (Risk) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Risk parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Risk) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Risk parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (Risk) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Risk parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Risk) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public RiskBuilder newBuilderForType() {
            return newBuilder();
        }

        public static RiskBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static RiskBuilder newBuilder(Risk risk) {
            return DEFAULT_INSTANCE.toBuilder().mergeRisk(risk);
        }

        public RiskBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new RiskBuilder() : new RiskBuilder().mergeRisk(this);
        }

        protected RiskBuilder newBuilderForType(BuilderParent builderParent) {
            return new RiskBuilder(builderParent);
        }

        public static Risk getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Risk> parser() {
            return PARSER;
        }

        public Parser<Risk> getParserForType() {
            return PARSER;
        }

        public Risk getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class RiskBuilder extends GeneratedMessageV3.Builder<RiskBuilder> implements RiskOrBuilder {
            private Object m_;
            private Object l_;
            private int t_;

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return riskFieldAccessorTable.ensureFieldAccessorsInitialized(Risk.class, RiskBuilder.class);
            }

            private RiskBuilder() {
                this.m_ = "";
                this.l_ = "";
                maybeForceBuilderInitialization();
            }

            private RiskBuilder(BuilderParent builderParent) {
                super(builderParent);
                this.m_ = "";
                this.l_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = Risk.alwaysUseFieldBuilders;
            }

            public RiskBuilder clear() {
                super.clear();
                this.m_ = "";
                this.l_ = "";
                this.t_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return riskDescriptor;
            }

            public Risk getDefaultInstanceForType() {
                return Risk.getDefaultInstance();
            }

            public Risk build() {
                Risk buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public Risk buildPartial() {
                Risk risk = new Risk(this);
                risk.m_ = this.m_;
                risk.l_ = this.l_;
                risk.t_ = this.t_;
                onBuilt();
                return risk;
            }

            public RiskBuilder clone() {
                return super.clone();
            }

            public RiskBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (RiskBuilder) super.setField(fieldDescriptor, obj);
            }

            public RiskBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (RiskBuilder) super.clearField(fieldDescriptor);
            }

            public RiskBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (RiskBuilder) super.clearOneof(oneofDescriptor);
            }

            public RiskBuilder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (RiskBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public RiskBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (RiskBuilder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public RiskBuilder mergeFrom(Message message) {
                if (message instanceof Risk) {
                    return mergeRisk((Risk) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public RiskBuilder mergeRisk(Risk risk) {
                if (risk == Risk.getDefaultInstance()) {
                    return this;
                }
                if (!risk.getM().isEmpty()) {
                    this.m_ = risk.m_;
                    onChanged();
                }
                if (!risk.getL().isEmpty()) {
                    this.l_ = risk.l_;
                    onChanged();
                }
                if (risk.getT() != 0) {
                    setT(risk.getT());
                }
                onChanged();
                return this;
            }

            public RiskBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Risk risk = null;
                Risk parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (Risk) Risk.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        risk = (Risk) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable throwable) {
                    if (risk != null) {
                        mergeRisk(risk);
                    }
                    throw throwable;
                }
                if (parsePartialFrom != null) {
                    mergeRisk(parsePartialFrom);
                }
                return this;
            }

            public RiskBuilder setT(int i) {
                this.t_ = i;
                onChanged();
                return this;
            }

            public final RiskBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final RiskBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

        }

        private static final Risk DEFAULT_INSTANCE = new Risk();
        private static final Parser<Risk> PARSER = new AbstractParser<Risk>() {
            public Risk parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new Risk(codedInputStream, extensionRegistryLite);
            }

        };

    }

    public interface ContentOrBuilder extends MessageOrBuilder {
    }

    public interface RiskOrBuilder extends MessageOrBuilder {
    }

    static {
        String[] descriptorData = {"\n\u0015ContentProtocol.proto\u001a\u0013SinfoProtocol.proto\u001a\u0014SocketProtocol.proto\"\u00b3\u0002\n\u0007Content\u0012\u000b\n\u0003cmd\u0018\u0001 \u0001(\u0005\u0012\u000f\n\u0007content\u0018\u0002 \u0001(\f\u0012\u000e\n\u0006roomid\u0018\u0003 \u0001(\u0005\u0012\u0012\n\nreceiverid\u0018\u0004 \u0001(\u0003\u0012\u0017\n\u000freceiverkugouid\u0018\u0005 \u0001(\u0003\u0012\u0010\n\bsenderid\u0018\u0006 \u0001(\u0003\u0012\u0015\n\rsenderkugouid\u0018\u0007 \u0001(\u0003\u0012\r\n\u0005appId\u0018\b \u0001(\u0005\u0012\u000b\n\u0003gid\u0018\t \u0001(\u0003\u0012\u000b\n\u0003rpt\u0018\n \u0001(\u0005\u0012\f\n\u0004time\u0018\u000b \u0001(\u0003\u0012\f\n\u0004plev\u0018\f \u0001(\u0003\u0012\u000e\n\u0006pvalue\u0018\r \u0001(\u0003\u0012\u000b\n\u0003ext\u0018\u000e \u0001(\f\u0012\u0015\n\u0005sinfo\u0018\u000f \u0001(\u000b2\u0006.Sinfo\u0012\u0016\n\u0005codec\u0018\u0010 \u0001(\u000e2\u0007.MCodec\u0012\u0013\n\u0004risk\u0018\u0011 \u0001(\u000b2\u0005.Risk\"'\n\u0004Risk\u0012\t\n\u0001m\u0018\u0001 \u0001(\t\u0012\t\n\u0001l",
                "\u0018\u0002 \u0001(\t\u0012\t\n\u0001t\u0018\u0003 \u0001(\u0005BD\n2com.kugou.fanxing.allinone.common.socket.entity.pbB\fKugouContentP\0b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                KugouContent.fileDescriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{KugouSinfo.getDescriptor(), KugouMessage.getFileDescriptor()}, assigner);
        contentDescriptor = getDescriptor().getMessageTypes().get(0);
        String[] contentFieldNames = {"Cmd", "Content", "Roomid", "Receiverid", "Receiverkugouid", "Senderid", "Senderkugouid", "AppId", "Gid", "Rpt", "Time", "Plev", "Pvalue", "Ext", "Sinfo", "Codec", "Risk"};
        contentFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(contentDescriptor, contentFieldNames);
        riskDescriptor = getDescriptor().getMessageTypes().get(1);
        String[] riskFieldNames = {"M", "L", "T"};
        riskFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(riskDescriptor, riskFieldNames);
        KugouSinfo.getDescriptor();
        KugouMessage.getFileDescriptor();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
}
