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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class KugouMessage {
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor messageDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable messageFieldAccessorTable;
    private static final Descriptors.Descriptor errorResponseDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable errorResponseFieldAccessorTable;

    public enum MCodec implements ProtocolMessageEnum {
        M_JSON(0),
        M_PROTOBUF(1),
        UNRECOGNIZED(-1);

        public static final int M_JSON_VALUE = 0;
        public static final int M_PROTOBUF_VALUE = 1;
        private static final Internal.EnumLiteMap<MCodec> internalValueMap = new Internal.EnumLiteMap<MCodec>() {
            @Override
            public MCodec findValueByNumber(int i) {
                return MCodec.forNumber(i);
            }
        };
        private static final MCodec[] VALUES = values();
        private final int value;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static MCodec valueOf(int i) {
            return forNumber(i);
        }

        public static MCodec forNumber(int i) {
            if (i != 0) {
                if (i != 1) {
                    return null;
                }
                return M_PROTOBUF;
            }
            return M_JSON;
        }

        public static Internal.EnumLiteMap<MCodec> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return KugouMessage.getFileDescriptor().getEnumTypes().get(1);
        }

        public static MCodec valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
            if (enumValueDescriptor.getType() == getDescriptor()) {
                return enumValueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[enumValueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        MCodec(int i) {
            this.value = i;
        }
    }

    public enum MCompression implements ProtocolMessageEnum {
        M_NONE(0),
        M_GZIP(1),
        M_SNAPPY(2),
        UNRECOGNIZED(-1);

        public static final int M_GZIP_VALUE = 1;
        public static final int M_NONE_VALUE = 0;
        public static final int M_SNAPPY_VALUE = 2;
        private static final Internal.EnumLiteMap<MCompression> internalValueMap = new Internal.EnumLiteMap<MCompression>() {
            @Override
            public MCompression findValueByNumber(int i) {
                return MCompression.forNumber(i);
            }
        };
        private static final MCompression[] VALUES = values();
        private final int value;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static MCompression valueOf(int i) {
            return forNumber(i);
        }

        public static MCompression forNumber(int i) {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        return null;
                    }
                    return M_SNAPPY;
                }
                return M_GZIP;
            }
            return M_NONE;
        }

        public static Internal.EnumLiteMap<MCompression> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return KugouMessage.getFileDescriptor().getEnumTypes().get(0);
        }

        public static MCompression valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
            if (enumValueDescriptor.getType() == getDescriptor()) {
                return enumValueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[enumValueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        MCompression(int i) {
            this.value = i;
        }
    }

    public interface MessageFieldsOrBuilder extends MessageOrBuilder {
    }

    public static final class Message extends GeneratedMessageV3 implements MessageFieldsOrBuilder {
        public static final int ACK_FIELD_NUMBER = 2;
        public static final int CODEC_FIELD_NUMBER = 6;
        public static final int COMPRESSION_FIELD_NUMBER = 5;
        public static final int CONTENT_FIELD_NUMBER = 7;
        public static final int MSGID_FIELD_NUMBER = 4;
        public static final int OFFSET_FIELD_NUMBER = 1;
        public static final int RPT_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private int ack_;
        private int codec_;
        private int compression_;
        private ByteString content_;
        private volatile Object msgId_;
        private byte memoizedIsInitialized = -1;
        private volatile Object offset_;
        private int rpt_;
        private static final Message DEFAULT_INSTANCE = new Message();
        private static final Parser<Message> PARSER = new AbstractParser<Message>() {
            @Override
            public Message parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new Message(codedInputStream, extensionRegistryLite);
            }
        };

        private Message(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Message() {
            this.offset_ = "";
            this.ack_ = 0;
            this.rpt_ = 0;
            this.msgId_ = "";
            this.compression_ = 0;
            this.codec_ = 0;
            this.content_ = ByteString.EMPTY;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Message(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            this.offset_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 16) {
                            this.ack_ = codedInputStream.readInt32();
                        } else if (readTag == 24) {
                            this.rpt_ = codedInputStream.readInt32();
                        } else if (readTag == 34) {
                            this.msgId_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 40) {
                            this.compression_ = codedInputStream.readEnum();
                        } else if (readTag == 48) {
                            this.codec_ = codedInputStream.readEnum();
                        } else if (readTag == 58) {
                            this.content_ = codedInputStream.readBytes();
                        } else if (!codedInputStream.skipField(readTag)) {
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
            return KugouMessage.messageDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return KugouMessage.messageFieldAccessorTable.ensureFieldAccessorsInitialized(Message.class, MessageBuilder.class);
        }

        public String getOffset() {
            Object obj = this.offset_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.offset_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getOffsetBytes() {
            Object obj = this.offset_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.offset_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        public int getAck() {
            return this.ack_;
        }

        public int getRpt() {
            return this.rpt_;
        }

        public String getMsgId() {
            Object obj = this.msgId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.msgId_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getMsgIdBytes() {
            Object obj = this.msgId_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.msgId_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        public int getCompressionValue() {
            return this.compression_;
        }

        public MCompression getCompression() {
            MCompression valueOf = MCompression.valueOf(this.compression_);
            return valueOf == null ? MCompression.UNRECOGNIZED : valueOf;
        }

        public int getCodecValue() {
            return this.codec_;
        }

        public MCodec getCodec() {
            MCodec valueOf = MCodec.valueOf(this.codec_);
            return valueOf == null ? MCodec.UNRECOGNIZED : valueOf;
        }

        public ByteString getContent() {
            return this.content_;
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!getOffsetBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.offset_);
            }
            int i = this.ack_;
            if (i != 0) {
                codedOutputStream.writeInt32(2, i);
            }
            int i2 = this.rpt_;
            if (i2 != 0) {
                codedOutputStream.writeInt32(3, i2);
            }
            if (!getMsgIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 4, this.msgId_);
            }
            if (this.compression_ != MCompression.M_NONE.getNumber()) {
                codedOutputStream.writeEnum(5, this.compression_);
            }
            if (this.codec_ != MCodec.M_JSON.getNumber()) {
                codedOutputStream.writeEnum(6, this.codec_);
            }
            if (this.content_.isEmpty()) {
                return;
            }
            codedOutputStream.writeBytes(7, this.content_);
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeStringSize = !getOffsetBytes().isEmpty() ? 0 + GeneratedMessageV3.computeStringSize(1, this.offset_) : 0;
            int i2 = this.ack_;
            if (i2 != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(2, i2);
            }
            int i3 = this.rpt_;
            if (i3 != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(3, i3);
            }
            if (!getMsgIdBytes().isEmpty()) {
                computeStringSize += GeneratedMessageV3.computeStringSize(4, this.msgId_);
            }
            if (this.compression_ != MCompression.M_NONE.getNumber()) {
                computeStringSize += CodedOutputStream.computeEnumSize(5, this.compression_);
            }
            if (this.codec_ != MCodec.M_JSON.getNumber()) {
                computeStringSize += CodedOutputStream.computeEnumSize(6, this.codec_);
            }
            if (!this.content_.isEmpty()) {
                computeStringSize += CodedOutputStream.computeBytesSize(7, this.content_);
            }
            this.memoizedSize = computeStringSize;
            return computeStringSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Message)) {
                return super.equals(obj);
            }
            Message message = (Message) obj;
            return getOffset().equals(message.getOffset()) && getAck() == message.getAck() && getRpt() == message.getRpt() && getMsgId().equals(message.getMsgId()) && this.compression_ == message.compression_ && this.codec_ == message.codec_ && getContent().equals(message.getContent());
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getOffset().hashCode()) * 37) + 2) * 53) + getAck()) * 37) + 3) * 53) + getRpt()) * 37) + 4) * 53) + getMsgId().hashCode();
            int i2 = (((((((((hashCode * 37) + 5) * 53) + this.compression_) * 37) + 6) * 53) + this.codec_) * 37) + 7;
            int hashCode2 = (((i2 * 53) + getContent().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        public static Message parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static Message parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static Message parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static Message parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Message parseFrom(InputStream inputStream) throws IOException {
            return (Message) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Message parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Message) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Message parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (Message) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Message parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Message) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Message parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (Message) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Message parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Message) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        @Override
        public MessageBuilder newBuilderForType() {
            return newBuilder();
        }

        public static MessageBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MessageBuilder newBuilder(Message message) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(message);
        }

        @Override
        public MessageBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new MessageBuilder() : new MessageBuilder().mergeFrom(this);
        }

        @Override
        protected MessageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new MessageBuilder(builderParent);
        }

        public static final class MessageBuilder extends GeneratedMessageV3.Builder<MessageBuilder> implements MessageFieldsOrBuilder {
            private int ack;
            private int codec;
            private int compression;
            private ByteString content;
            private Object msgId;
            private Object offset;
            private int rpt;

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return KugouMessage.messageFieldAccessorTable.ensureFieldAccessorsInitialized(Message.class, MessageBuilder.class);
            }

            private MessageBuilder() {
                this.offset = "";
                this.msgId = "";
                this.compression = 0;
                this.codec = 0;
                this.content = ByteString.EMPTY;
                init();
            }

            private MessageBuilder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.offset = "";
                this.msgId = "";
                this.compression = 0;
                this.codec = 0;
                this.content = ByteString.EMPTY;
                init();
            }

            private void init() {
                boolean z = Message.alwaysUseFieldBuilders;
            }

            @Override
            public MessageBuilder clear() {
                super.clear();
                this.offset = "";
                this.ack = 0;
                this.rpt = 0;
                this.msgId = "";
                this.compression = 0;
                this.codec = 0;
                this.content = ByteString.EMPTY;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return KugouMessage.messageDescriptor;
            }

            @Override
            public Message getDefaultInstanceForType() {
                return Message.getDefaultInstance();
            }

            @Override
            public Message build() {
                Message buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            @Override
            public Message buildPartial() {
                Message message = new Message(this);
                message.offset_ = this.offset;
                message.ack_ = this.ack;
                message.rpt_ = this.rpt;
                message.msgId_ = this.msgId;
                message.compression_ = this.compression;
                message.codec_ = this.codec;
                message.content_ = this.content;
                onBuilt();
                return message;
            }

            @Override
            public MessageBuilder clone() {
                return (MessageBuilder) super.clone();
            }

            @Override
            public MessageBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (MessageBuilder) super.setField(fieldDescriptor, obj);
            }

            @Override
            public MessageBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (MessageBuilder) super.clearField(fieldDescriptor);
            }

            @Override
            public MessageBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (MessageBuilder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public MessageBuilder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (MessageBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public MessageBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (MessageBuilder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public MessageBuilder mergeFrom(Message message) {
                if (message == Message.getDefaultInstance()) {
                    return this;
                }
                if (!message.getOffset().isEmpty()) {
                    this.offset = message.offset_;
                    onChanged();
                }
                if (message.getAck() != 0) {
                    setAck(message.getAck());
                }
                if (message.getRpt() != 0) {
                    setRpt(message.getRpt());
                }
                if (!message.getMsgId().isEmpty()) {
                    this.msgId = message.msgId_;
                    onChanged();
                }
                if (message.compression_ != 0) {
                    setCompressionValue(message.getCompressionValue());
                }
                if (message.codec_ != 0) {
                    setCodecValue(message.getCodecValue());
                }
                if (message.getContent() != ByteString.EMPTY) {
                    setContent(message.getContent());
                }
                onChanged();
                return this;
            }

            @Override
            public MessageBuilder mergeFrom(com.google.protobuf.Message message) {
                if (message instanceof Message) {
                    return mergeFrom((Message) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public MessageBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Message message;
                Message message2 = null;
                try {
                    try {
                        message = (Message) Message.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                        if (message != null) {
                            mergeFrom(message);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        message2 = (Message) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (message2 != null) {
                        mergeFrom(message2);
                    }
                    throw th;
                }
            }

            @Override
            public final MessageBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public final MessageBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public MessageBuilder setOffset(String str) {
                Objects.requireNonNull(str);
                this.offset = str;
                onChanged();
                return this;
            }

            public MessageBuilder setAck(int i) {
                this.ack = i;
                onChanged();
                return this;
            }

            public MessageBuilder setRpt(int i) {
                this.rpt = i;
                onChanged();
                return this;
            }

            public MessageBuilder setMsgId(String str) {
                Objects.requireNonNull(str);
                this.msgId = str;
                onChanged();
                return this;
            }

            public MessageBuilder setCompressionValue(int i) {
                this.compression = i;
                onChanged();
                return this;
            }

            public MessageBuilder setCompression(MCompression mCompression) {
                Objects.requireNonNull(mCompression);
                this.compression = mCompression.getNumber();
                onChanged();
                return this;
            }

            public MessageBuilder setCodecValue(int i) {
                this.codec = i;
                onChanged();
                return this;
            }

            public MessageBuilder setCodec(MCodec mCodec) {
                Objects.requireNonNull(mCodec);
                this.codec = mCodec.getNumber();
                onChanged();
                return this;
            }

            public MessageBuilder setContent(ByteString byteString) {
                Objects.requireNonNull(byteString);
                this.content = byteString;
                onChanged();
                return this;
            }
        }

        public static Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Message> parser() {
            return PARSER;
        }

        @Override
        public Parser<Message> getParserForType() {
            return PARSER;
        }

        @Override
        public Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface ErrorResponseOrBuilder extends MessageOrBuilder {
    }

    static {
        String[] strArr = {"\n\u0014SocketProtocol.proto\"\u008f\u0001\n\u0007Message\u0012\u000e\n\u0006offset\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003ack\u0018\u0002 \u0001(\u0005\u0012\u000b\n\u0003rpt\u0018\u0003 \u0001(\u0005\u0012\r\n\u0005msgId\u0018\u0004 \u0001(\t\u0012\"\n\u000bcompression\u0018\u0005 \u0001(\u000e2\r.MCompression\u0012\u0016\n\u0005codec\u0018\u0006 \u0001(\u000e2\u0007.MCodec\u0012\u000f\n\u0007content\u0018\u0007 \u0001(\f\"u\n\rErrorResponse\u0012\u000b\n\u0003cmd\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005\u0012\u000b\n\u0003seq\u0018\u0003 \u0001(\u0003\u0012\u000e\n\u0006status\u0018\u0004 \u0001(\u0005\u0012\u000f\n\u0007errorno\u0018\u0005 \u0001(\u0005\u0012\u000b\n\u0003msg\u0018\u0006 \u0001(\t\u0012\u000e\n\u0006socsid\u0018\u0007 \u0001(\t*4\n\fMCompression\u0012\n\n\u0006M_NONE\u0010\u0000\u0012\n\n\u0006M_GZIP\u0010\u0001\u0012\f\n\bM_SNAPPY\u0010\u0002*$\n\u0006MCodec\u0012\n\n\u0006M_JSON\u0010\u0000\u0012\u000e\n\nM_PROTOBUF\u0010\u0001BD\n2com.kugou.fanx", "ing.allinone.common.socket.entity.pbB\fKugouMessageP\u0000b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner internalDescriptorAssigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor2) {
                KugouMessage.fileDescriptor = fileDescriptor2;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0], internalDescriptorAssigner);
        messageDescriptor = getFileDescriptor().getMessageTypes().get(0);
        messageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageDescriptor, new String[]{"Offset", "Ack", "Rpt", "MsgId", "Compression", "Codec", "Content"});
        errorResponseDescriptor = getFileDescriptor().getMessageTypes().get(1);
        errorResponseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(errorResponseDescriptor, new String[]{"Cmd", "Type", "Seq", "Status", "Errorno", "Msg", "Socsid"});
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public static final class ErrorResponse extends GeneratedMessageV3 implements ErrorResponseOrBuilder {
        public static final int CMD_FIELD_NUMBER = 1;
        public static final int ERRORNO_FIELD_NUMBER = 5;
        public static final int MSG_FIELD_NUMBER = 6;
        public static final int SEQ_FIELD_NUMBER = 3;
        public static final int SOCSID_FIELD_NUMBER = 7;
        public static final int STATUS_FIELD_NUMBER = 4;
        public static final int TYPE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private int cmd_;
        private int errorno_;
        private byte memoizedIsInitialized = -1;
        private volatile Object msg_;
        private long seq_;
        private volatile Object socsid_;
        private int status_;
        private int type_;
        private static final ErrorResponse DEFAULT_INSTANCE = new ErrorResponse();
        private static final Parser<ErrorResponse> PARSER = new AbstractParser<ErrorResponse>() {
            @Override
            public ErrorResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ErrorResponse(codedInputStream, extensionRegistryLite);
            }
        };

        private ErrorResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ErrorResponse() {
            this.cmd_ = 0;
            this.type_ = 0;
            this.seq_ = 0L;
            this.status_ = 0;
            this.errorno_ = 0;
            this.msg_ = "";
            this.socsid_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ErrorResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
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
                        } else if (readTag == 16) {
                            this.type_ = codedInputStream.readInt32();
                        } else if (readTag == 24) {
                            this.seq_ = codedInputStream.readInt64();
                        } else if (readTag == 32) {
                            this.status_ = codedInputStream.readInt32();
                        } else if (readTag == 40) {
                            this.errorno_ = codedInputStream.readInt32();
                        } else if (readTag == 50) {
                            this.msg_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 58) {
                            this.socsid_ = codedInputStream.readStringRequireUtf8();
                        } else if (!codedInputStream.skipField(readTag)) {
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
            return KugouMessage.errorResponseDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return KugouMessage.errorResponseFieldAccessorTable.ensureFieldAccessorsInitialized(ErrorResponse.class, ErrorResponseBuilder.class);
        }

        public int getCmd() {
            return this.cmd_;
        }

        public int getType() {
            return this.type_;
        }

        public long getSeq() {
            return this.seq_;
        }

        public int getStatus() {
            return this.status_;
        }

        public int getErrorno() {
            return this.errorno_;
        }

        public String getMsg() {
            Object obj = this.msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.msg_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getMsgBytes() {
            Object obj = this.msg_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.msg_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        public String getSocsid() {
            Object obj = this.socsid_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.socsid_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getSocsidBytes() {
            Object obj = this.socsid_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.socsid_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int i = this.cmd_;
            if (i != 0) {
                codedOutputStream.writeInt32(1, i);
            }
            int i2 = this.type_;
            if (i2 != 0) {
                codedOutputStream.writeInt32(2, i2);
            }
            long j = this.seq_;
            if (j != 0) {
                codedOutputStream.writeInt64(3, j);
            }
            int i3 = this.status_;
            if (i3 != 0) {
                codedOutputStream.writeInt32(4, i3);
            }
            int i4 = this.errorno_;
            if (i4 != 0) {
                codedOutputStream.writeInt32(5, i4);
            }
            if (!getMsgBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 6, this.msg_);
            }
            if (getSocsidBytes().isEmpty()) {
                return;
            }
            GeneratedMessageV3.writeString(codedOutputStream, 7, this.socsid_);
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeInt32Size = this.cmd_ != 0 ? 0 + CodedOutputStream.computeInt32Size(1, this.cmd_) : 0;
            int i2 = this.type_;
            if (i2 != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(2, i2);
            }
            long j = this.seq_;
            if (j != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(3, j);
            }
            int i3 = this.status_;
            if (i3 != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(4, i3);
            }
            int i4 = this.errorno_;
            if (i4 != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(5, i4);
            }
            if (!getMsgBytes().isEmpty()) {
                computeInt32Size += GeneratedMessageV3.computeStringSize(6, this.msg_);
            }
            if (!getSocsidBytes().isEmpty()) {
                computeInt32Size += GeneratedMessageV3.computeStringSize(7, this.socsid_);
            }
            this.memoizedSize = computeInt32Size;
            return computeInt32Size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ErrorResponse)) {
                return super.equals(obj);
            }
            ErrorResponse errorResponse = (ErrorResponse) obj;
            return getCmd() == errorResponse.getCmd() && getType() == errorResponse.getType() && getSeq() == errorResponse.getSeq() && getStatus() == errorResponse.getStatus() && getErrorno() == errorResponse.getErrorno() && getMsg().equals(errorResponse.getMsg()) && getSocsid().equals(errorResponse.getSocsid());
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = (((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getCmd()) * 37) + 2) * 53) + getType()) * 37) + 3) * 53) + Internal.hashLong(getSeq())) * 37) + 4) * 53) + getStatus()) * 37) + 5) * 53) + getErrorno()) * 37) + 6) * 53;
            int hashCode2 = ((((((hashCode + getMsg().hashCode()) * 37) + 7) * 53) + getSocsid().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        public static ErrorResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static ErrorResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ErrorResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static ErrorResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static ErrorResponse parseFrom(InputStream inputStream) throws IOException {
            return (ErrorResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ErrorResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ErrorResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ErrorResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ErrorResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ErrorResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ErrorResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ErrorResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ErrorResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ErrorResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ErrorResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        @Override
        public ErrorResponseBuilder newBuilderForType() {
            return newBuilder();
        }

        public static ErrorResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ErrorResponseBuilder newBuilder(ErrorResponse errorResponse) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(errorResponse);
        }

        @Override
        public ErrorResponseBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ErrorResponseBuilder() : new ErrorResponseBuilder().mergeFrom(this);
        }

        @Override
        protected ErrorResponseBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new ErrorResponseBuilder(builderParent);
        }

        public static final class ErrorResponseBuilder extends GeneratedMessageV3.Builder<ErrorResponseBuilder> implements ErrorResponseOrBuilder {
            private int cmd;
            private int errorno;
            private Object msg;
            private long seq;
            private Object socsid;
            private int status;
            private int type;

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return KugouMessage.errorResponseFieldAccessorTable.ensureFieldAccessorsInitialized(ErrorResponse.class, ErrorResponseBuilder.class);
            }

            private ErrorResponseBuilder() {
                this.msg = "";
                this.socsid = "";
                init();
            }

            private ErrorResponseBuilder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.msg = "";
                this.socsid = "";
                init();
            }

            private void init() {
                boolean z = ErrorResponse.alwaysUseFieldBuilders;
            }

            @Override
            public ErrorResponseBuilder clear() {
                super.clear();
                this.cmd = 0;
                this.type = 0;
                this.seq = 0L;
                this.status = 0;
                this.errorno = 0;
                this.msg = "";
                this.socsid = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return KugouMessage.errorResponseDescriptor;
            }

            @Override
            public ErrorResponse getDefaultInstanceForType() {
                return ErrorResponse.getDefaultInstance();
            }

            @Override
            public ErrorResponse build() {
                ErrorResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            @Override
            public ErrorResponse buildPartial() {
                ErrorResponse errorResponse = new ErrorResponse(this);
                errorResponse.cmd_ = this.cmd;
                errorResponse.type_ = this.type;
                errorResponse.seq_ = this.seq;
                errorResponse.status_ = this.status;
                errorResponse.errorno_ = this.errorno;
                errorResponse.msg_ = this.msg;
                errorResponse.socsid_ = this.socsid;
                onBuilt();
                return errorResponse;
            }

            @Override
            public ErrorResponseBuilder clone() {
                return (ErrorResponseBuilder) super.clone();
            }

            @Override
            public ErrorResponseBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ErrorResponseBuilder) super.setField(fieldDescriptor, obj);
            }

            @Override
            public ErrorResponseBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (ErrorResponseBuilder) super.clearField(fieldDescriptor);
            }

            @Override
            public ErrorResponseBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (ErrorResponseBuilder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public ErrorResponseBuilder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (ErrorResponseBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public ErrorResponseBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ErrorResponseBuilder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ErrorResponseBuilder mergeFrom(ErrorResponse errorResponse) {
                if (errorResponse == ErrorResponse.getDefaultInstance()) {
                    return this;
                }
                if (errorResponse.getCmd() != 0) {
                    setCmd(errorResponse.getCmd());
                }
                if (errorResponse.getType() != 0) {
                    setType(errorResponse.getType());
                }
                if (errorResponse.getSeq() != 0) {
                    setSeq(errorResponse.getSeq());
                }
                if (errorResponse.getStatus() != 0) {
                    setStatus(errorResponse.getStatus());
                }
                if (errorResponse.getErrorno() != 0) {
                    setErrorno(errorResponse.getErrorno());
                }
                if (!errorResponse.getMsg().isEmpty()) {
                    this.msg = errorResponse.msg_;
                    onChanged();
                }
                if (!errorResponse.getSocsid().isEmpty()) {
                    this.socsid = errorResponse.socsid_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public ErrorResponseBuilder mergeFrom(com.google.protobuf.Message message) {
                if (message instanceof ErrorResponse) {
                    return mergeFrom((ErrorResponse) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public ErrorResponseBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ErrorResponse errorResponse;
                ErrorResponse errorResponse2 = null;
                try {
                    try {
                        errorResponse = (ErrorResponse) ErrorResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                        if (errorResponse != null) {
                            mergeFrom(errorResponse);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        errorResponse2 = (ErrorResponse) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (errorResponse2 != null) {
                        mergeFrom(errorResponse2);
                    }
                    throw th;
                }
            }

            @Override
            public final ErrorResponseBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public final ErrorResponseBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public ErrorResponseBuilder setCmd(int i) {
                this.cmd = i;
                onChanged();
                return this;
            }

            public ErrorResponseBuilder setType(int i) {
                this.type = i;
                onChanged();
                return this;
            }

            public ErrorResponseBuilder setSeq(long j) {
                this.seq = j;
                onChanged();
                return this;
            }

            public ErrorResponseBuilder setStatus(int i) {
                this.status = i;
                onChanged();
                return this;
            }

            public ErrorResponseBuilder setErrorno(int i) {
                this.errorno = i;
                onChanged();
                return this;
            }
        }

        public static ErrorResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ErrorResponse> parser() {
            return PARSER;
        }

        @Override
        public Parser<ErrorResponse> getParserForType() {
            return PARSER;
        }

        @Override
        public ErrorResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
