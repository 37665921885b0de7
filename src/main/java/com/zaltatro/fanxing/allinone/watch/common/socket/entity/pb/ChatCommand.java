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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class ChatCommand {
    private static final Descriptors.Descriptor additionalInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable additionalInfoFieldAccessorTable;
    private static final Descriptors.Descriptor chatRequestDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable chatRequestFieldAccessorTable;
    private static final Descriptors.Descriptor chatResponseDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable chatResponseFieldAccessorTable;
    private static final Descriptors.Descriptor complainDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable complainFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] strArr = {"\n\u0011ChatRequest.proto\u00128com.kugou.fanxing.allinone.watch.common.socket.entity.pb\"\u00b5\u0001\n\u000bChatRequest\u0012\u000b\n\u0003cmd\u0018\u0001 \u0001(\u0005\u0012\u0012\n\nreceiverid\u0018\u0002 \u0001(\u0005\u0012\u0017\n\u000freceiverkugouid\u0018\u0003 \u0001(\u0003\u0012\u0011\n\tissecrect\u0018\u0004 \u0001(\u0005\u0012\u000f\n\u0007chatmsg\u0018\u0005 \u0001(\t\u0012\u000b\n\u0003seq\u0018\u0007 \u0001(\u0003\u0012\u000b\n\u0003mac\u0018\b \u0001(\t\u0012\t\n\u0001v\u0018\t \u0001(\u0005\u0012\u000b\n\u0003isa\u0018\n \u0001(\u0005\u0012\u0016\n\u000ereceiveruserid\u0018\u000b \u0001(\u0003\"\u0091\u0004\n\fChatResponse\u0012\u000f\n\u0007chatmsg\u0018\u0001 \u0001(\t\u0012\u0010\n\bsenderid\u0018\u0002 \u0001(\u0003\u0012\u0015\n\rsenderkugouid\u0018\u0003 \u0001(\u0003\u0012\u0012\n\nsendername\u0018\u0004 \u0001(\t\u0012\u0017\n\u000fsenderrichlevel\u0018\u0005 \u0001(\u0005\u0012\u0012\n\nreceiverid\u0018\u0006 \u0001(\u0003\u0012\u0017\n\u000freceiverkugouid\u0018\u0007 \u0001(\u0003\u0012\u0014\n\freceivername\u0018\b \u0001(\t\u0012\u0019\n\u0011receiverrichlevel\u0018\t \u0001(\u0005\u0012\u0011\n\tissecrect\u0018\n \u0001(\u0005\u0012`\n\u000eadditionalInfo\u0018\u000b \u0001(\u000b2H.com.kugou.fanxing.allinone.watch.common.socket.entity.pb.AdditionalInfo\u0012\t\n\u0001v\u0018\f \u0001(\u0005\u0012\u000b\n\u0003seq\u0018\r \u0001(\u0003\u0012\u000b\n\u0003isa\u0018\u000e \u0001(\u0005\u0012\u000e\n\u0006rlight\u0018\u000f \u0001(\u0005\u0012\u0010\n\brdiffExp\u0018\u0010 \u0001(\u0005\u0012\r\n\u0005rsvip\u0018\u0011 \u0001(\u0005\u0012\u000e\n\u0006rsvipl\u0018\u0012 \u0001(\u0005\u0012\u000b\n\u0003mac\u0018\u0013 \u0001(\t\u0012T\n\bcomplain\u0018\u0014 \u0001(\u000b2B.com.kugou.fanxing.allinone.watch.common.socket.entity.pb.Complain\"\"\n\u000eAdditionalInfo\u0012\u0010\n\bfanstags\u0018\u0001 \u0001(\u0005\"$\n\bComplain\u0012\u000b\n\u0003msg\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003url\u0018\u0002 \u0001(\tBI\n8com.kugou.fanxing.allinone.watch.common.socket.entity.pbB\u000bChatCommandP\u0000b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor) {
                ChatCommand.fileDescriptor = descriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0], assigner);
        chatRequestDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(0);
        chatRequestFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(chatRequestDescriptor, new String[]{"Cmd", "Receiverid", "Receiverkugouid", "Issecrect", "Chatmsg", "Seq", "Mac", "V", "Isa", "Receiveruserid"});
        chatResponseDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(1);
        chatResponseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(chatResponseDescriptor, new String[]{"Chatmsg", "Senderid", "Senderkugouid", "Sendername", "Senderrichlevel", "Receiverid", "Receiverkugouid", "Receivername", "Receiverrichlevel", "Issecrect", "AdditionalInfo", "V", "Seq", "Isa", "Rlight", "RdiffExp", "Rsvip", "Rsvipl", "Mac", "Complain"});
        additionalInfoDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(2);
        additionalInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(additionalInfoDescriptor, new String[]{"Fanstags"});
        complainDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(3);
        complainFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(complainDescriptor, new String[]{"Msg", "Url"});
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public interface ChatRequestOrBuilder extends MessageOrBuilder {
    }

    public interface ChatResponseOrBuilder extends MessageOrBuilder {
    }

    public interface ComplainOrBuilder extends MessageOrBuilder {
    }

    public interface AdditionalInfoOrBuilder extends MessageOrBuilder {
    }

    public static final class ChatRequest extends GeneratedMessageV3 implements ChatRequestOrBuilder {
        public static final int CHATMSG_FIELD_NUMBER = 5;
        public static final int CMD_FIELD_NUMBER = 1;
        public static final int ISA_FIELD_NUMBER = 10;
        public static final int ISSECRECT_FIELD_NUMBER = 4;
        public static final int MAC_FIELD_NUMBER = 8;
        public static final int RECEIVERID_FIELD_NUMBER = 2;
        public static final int RECEIVERKUGOUID_FIELD_NUMBER = 3;
        public static final int RECEIVERUSERID_FIELD_NUMBER = 11;
        public static final int SEQ_FIELD_NUMBER = 7;
        public static final int V_FIELD_NUMBER = 9;
        private static final long serialVersionUID = 0L;
        private int cmd_;
        private int receiverid_;
        private long receiverkugouid_;
        private int issecrect_;
        private volatile Object chatmsg_;
        private long seq_;
        private volatile Object mac_;
        private int v_;
        private int isa_;
        private long receiveruserid_;
        private byte memoizedIsInitialized;
        private static final ChatRequest DEFAULT_INSTANCE = new ChatRequest();
        private static final Parser<ChatRequest> PARSER = new AbstractParser<ChatRequest>() {
            public ChatRequest parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return parseMessage(codedInputStream, extensionRegistryLite);
            }

            public ChatRequest parseMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ChatRequest(codedInputStream, extensionRegistryLite);
            }
        };

        private ChatRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private ChatRequest() {
            this.memoizedIsInitialized = (byte) -1;
            this.cmd_ = 0;
            this.receiverid_ = 0;
            this.receiverkugouid_ = 0;
            this.issecrect_ = 0;
            this.chatmsg_ = "";
            this.seq_ = 0;
            this.mac_ = "";
            this.v_ = 0;
            this.isa_ = 0;
            this.receiveruserid_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ChatRequest(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                break;
                            case 8:
                                this.cmd_ = codedInputStream.readInt32();
                                continue;
                            case 16:
                                this.receiverid_ = codedInputStream.readInt32();
                                continue;
                            case 24:
                                this.receiverkugouid_ = codedInputStream.readInt64();
                                continue;
                            case 32:
                                this.issecrect_ = codedInputStream.readInt32();
                                continue;
                            case 42:
                                this.chatmsg_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            case 56:
                                this.seq_ = codedInputStream.readInt64();
                                continue;
                            case 66:
                                this.mac_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            case 72:
                                this.v_ = codedInputStream.readInt32();
                                continue;
                            case 80:
                                this.isa_ = codedInputStream.readInt32();
                                continue;
                            case 88:
                                this.receiveruserid_ = codedInputStream.readInt64();
                                continue;
                            default:
                                if (!codedInputStream.skipField(readTag)) {
                                    break;
                                }
                                continue;
                        }
                        done = true;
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
            return ChatCommand.chatRequestDescriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ChatCommand.chatRequestFieldAccessorTable.ensureFieldAccessorsInitialized(ChatRequest.class, ChatRequestBuilder.class);
        }

        public int getCmd() {
            return this.cmd_;
        }

        public int getReceiverid() {
            return this.receiverid_;
        }

        public long getReceiverkugouid() {
            return this.receiverkugouid_;
        }

        public int getIssecrect() {
            return this.issecrect_;
        }

        public String getChatmsg() {
            Object obj = this.chatmsg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String toStringUtf8 = ((ByteString) obj).toStringUtf8();
            this.chatmsg_ = toStringUtf8;
            return toStringUtf8;
        }

        public ByteString getChatmsgBytes() {
            Object obj = this.chatmsg_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.chatmsg_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public long getSeq() {
            return this.seq_;
        }

        public String getMac() {
            Object obj = this.mac_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String toStringUtf8 = ((ByteString) obj).toStringUtf8();
            this.mac_ = toStringUtf8;
            return toStringUtf8;
        }

        public ByteString getMacBytes() {
            Object obj = this.mac_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.mac_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public int getV() {
            return this.v_;
        }

        public int getIsa() {
            return this.isa_;
        }

        public long getReceiveruserid() {
            return this.receiveruserid_;
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == (byte) 1) {
                return true;
            }
            if (b == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.cmd_ != 0) {
                codedOutputStream.writeInt32(1, this.cmd_);
            }
            if (this.receiverid_ != 0) {
                codedOutputStream.writeInt32(2, this.receiverid_);
            }
            if (this.receiverkugouid_ != 0) {
                codedOutputStream.writeInt64(3, this.receiverkugouid_);
            }
            if (this.issecrect_ != 0) {
                codedOutputStream.writeInt32(4, this.issecrect_);
            }
            if (!getChatmsgBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 5, this.chatmsg_);
            }
            if (this.seq_ != 0) {
                codedOutputStream.writeInt64(7, this.seq_);
            }
            if (!getMacBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 8, this.mac_);
            }
            if (this.v_ != 0) {
                codedOutputStream.writeInt32(9, this.v_);
            }
            if (this.isa_ != 0) {
                codedOutputStream.writeInt32(10, this.isa_);
            }
            if (this.receiveruserid_ != 0) {
                codedOutputStream.writeInt64(11, this.receiveruserid_);
            }
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeInt32Size = this.cmd_ != 0 ? CodedOutputStream.computeInt32Size(1, this.cmd_) + 0 : 0;
            if (this.receiverid_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(2, this.receiverid_);
            }
            if (this.receiverkugouid_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(3, this.receiverkugouid_);
            }
            if (this.issecrect_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(4, this.issecrect_);
            }
            if (!getChatmsgBytes().isEmpty()) {
                computeInt32Size += GeneratedMessageV3.computeStringSize(5, this.chatmsg_);
            }
            if (this.seq_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(7, this.seq_);
            }
            if (!getMacBytes().isEmpty()) {
                computeInt32Size += GeneratedMessageV3.computeStringSize(8, this.mac_);
            }
            if (this.v_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(9, this.v_);
            }
            if (this.isa_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(10, this.isa_);
            }
            if (this.receiveruserid_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt64Size(11, this.receiveruserid_);
            }
            this.memoizedSize = computeInt32Size;
            return computeInt32Size;
        }

        public boolean equals(Object obj) {
            boolean z = true;
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ChatRequest)) {
                return super.equals(obj);
            }
            ChatRequest chatRequest = (ChatRequest) obj;
            if (getCmd() != chatRequest.getCmd() || getReceiverid() != chatRequest.getReceiverid() || getReceiverkugouid() != chatRequest.getReceiverkugouid() || getIssecrect() != chatRequest.getIssecrect() || !getChatmsg().equals(chatRequest.getChatmsg()) || getSeq() != chatRequest.getSeq() || !getMac().equals(chatRequest.getMac()) || getV() != chatRequest.getV() || getIsa() != chatRequest.getIsa()) {
                z = false;
            } else if (getReceiveruserid() != chatRequest.getReceiveruserid()) {
                z = false;
            }
            return z;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int i = ((((((((((((((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getCmd()) * 37) + 2) * 53) + getReceiverid()) * 37) + 3) * 53) + Internal.hashLong(getReceiverkugouid())) * 37) + 4) * 53) + getIssecrect()) * 37) + 5) * 53) + getChatmsg().hashCode()) * 37) + 7) * 53) + Internal.hashLong(getSeq())) * 37) + 8) * 53) + getMac().hashCode()) * 37) + 9) * 53) + getV()) * 37) + 10) * 53) + getIsa()) * 37) + 11) * 53) + Internal.hashLong(getReceiveruserid())) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        public static ChatRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (ChatRequest) PARSER.parseFrom(byteString);
        }

        public static ChatRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ChatRequest) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ChatRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (ChatRequest) PARSER.parseFrom(bArr);
        }

        public static ChatRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ChatRequest) PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static ChatRequest parseFrom(InputStream inputStream) throws IOException {
            return (ChatRequest) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ChatRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ChatRequest) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ChatRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ChatRequest) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ChatRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ChatRequest) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ChatRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ChatRequest) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ChatRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ChatRequest) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public ChatRequestBuilder newBuilderForType() {
            return newBuilder();
        }

        public static ChatRequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ChatRequestBuilder newBuilder(ChatRequest chatRequest) {
            return DEFAULT_INSTANCE.toBuilder().mergeChatRequest(chatRequest);
        }

        public ChatRequestBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ChatRequestBuilder() : new ChatRequestBuilder().mergeChatRequest(this);
        }

        protected ChatRequestBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new ChatRequestBuilder(builderParent);
        }

        public static ChatRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChatRequest> parser() {
            return PARSER;
        }

        public Parser<ChatRequest> getParserForType() {
            return PARSER;
        }

        public ChatRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class ChatRequestBuilder extends GeneratedMessageV3.Builder<ChatRequestBuilder> implements ChatRequestOrBuilder {
            private int cmd;
            private int receiverid;
            private long receiverkugouid;
            private int issecrect;
            private Object chatmsg;
            private long seq;
            private Object mac;
            private int v;
            private int isa;
            private long receiveruserid;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ChatCommand.chatRequestFieldAccessorTable.ensureFieldAccessorsInitialized(ChatRequest.class, ChatRequestBuilder.class);
            }

            private ChatRequestBuilder() {
                this.chatmsg = "";
                this.mac = "";
                maybeForceBuilderInitialization();
            }

            private ChatRequestBuilder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.chatmsg = "";
                this.mac = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean z = ChatRequest.alwaysUseFieldBuilders;
            }

            public ChatRequestBuilder clear() {
                super.clear();
                this.cmd = 0;
                this.receiverid = 0;
                this.receiverkugouid = 0;
                this.issecrect = 0;
                this.chatmsg = "";
                this.seq = 0;
                this.mac = "";
                this.v = 0;
                this.isa = 0;
                this.receiveruserid = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ChatCommand.chatRequestDescriptor;
            }

            public ChatRequest getDefaultInstanceForType() {
                return ChatRequest.getDefaultInstance();
            }

            public ChatRequest build() {
                ChatRequest buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public ChatRequest buildPartial() {
                ChatRequest chatRequest = new ChatRequest(this);
                chatRequest.cmd_ = this.cmd;
                chatRequest.receiverid_ = this.receiverid;
                chatRequest.receiverkugouid_ = this.receiverkugouid;
                chatRequest.issecrect_ = this.issecrect;
                chatRequest.chatmsg_ = this.chatmsg;
                chatRequest.seq_ = this.seq;
                chatRequest.mac_ = this.mac;
                chatRequest.v_ = this.v;
                chatRequest.isa_ = this.isa;
                chatRequest.receiveruserid_ = this.receiveruserid;
                onBuilt();
                return chatRequest;
            }

            public ChatRequestBuilder clone() {
                return (ChatRequestBuilder) super.clone();
            }

            public ChatRequestBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ChatRequestBuilder) super.setField(fieldDescriptor, obj);
            }

            public ChatRequestBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (ChatRequestBuilder) super.clearField(fieldDescriptor);
            }

            public ChatRequestBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (ChatRequestBuilder) super.clearOneof(oneofDescriptor);
            }

            public ChatRequestBuilder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (ChatRequestBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public ChatRequestBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ChatRequestBuilder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ChatRequestBuilder mergeFrom(Message message) {
                if (message instanceof ChatRequest) {
                    return mergeChatRequest((ChatRequest) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public ChatRequestBuilder mergeChatRequest(ChatRequest chatRequest) {
                if (chatRequest == ChatRequest.getDefaultInstance()) {
                    return this;
                }
                if (chatRequest.getCmd() != 0) {
                    setCmd(chatRequest.getCmd());
                }
                if (chatRequest.getReceiverid() != 0) {
                    setReceiverid(chatRequest.getReceiverid());
                }
                if (chatRequest.getReceiverkugouid() != 0) {
                    setReceiverkugouid(chatRequest.getReceiverkugouid());
                }
                if (chatRequest.getIssecrect() != 0) {
                    setIssecrect(chatRequest.getIssecrect());
                }
                if (!chatRequest.getChatmsg().isEmpty()) {
                    this.chatmsg = chatRequest.chatmsg_;
                    onChanged();
                }
                if (chatRequest.getSeq() != 0) {
                    setSeq(chatRequest.getSeq());
                }
                if (!chatRequest.getMac().isEmpty()) {
                    this.mac = chatRequest.mac_;
                    onChanged();
                }
                if (chatRequest.getV() != 0) {
                    setV(chatRequest.getV());
                }
                if (chatRequest.getIsa() != 0) {
                    setIsa(chatRequest.getIsa());
                }
                if (chatRequest.getReceiveruserid() != 0) {
                    setReceiveruserid(chatRequest.getReceiveruserid());
                }
                onChanged();
                return this;
            }

            public ChatRequestBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ChatRequest unfinished = null;
                ChatRequest parsed;
                try {
                    try {
                        parsed = (ChatRequest) ChatRequest.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (ChatRequest) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (unfinished != null) {
                        mergeChatRequest(unfinished);
                    }
                    throw th;
                }
                if (parsed != null) {
                    mergeChatRequest(parsed);
                }
                return this;
            }

            public ChatRequestBuilder setCmd(int i) {
                this.cmd = i;
                onChanged();
                return this;
            }

            public ChatRequestBuilder setReceiverid(int i) {
                this.receiverid = i;
                onChanged();
                return this;
            }

            public ChatRequestBuilder setReceiverkugouid(long j) {
                this.receiverkugouid = j;
                onChanged();
                return this;
            }

            public ChatRequestBuilder setIssecrect(int i) {
                this.issecrect = i;
                onChanged();
                return this;
            }

            public ChatRequestBuilder setChatmsg(String str) {
                if (str != null) {
                    this.chatmsg = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public ChatRequestBuilder setSeq(long j) {
                this.seq = j;
                onChanged();
                return this;
            }

            public ChatRequestBuilder setMac(String str) {
                if (str != null) {
                    this.mac = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public ChatRequestBuilder setV(int i) {
                this.v = i;
                onChanged();
                return this;
            }

            public ChatRequestBuilder setIsa(int i) {
                this.isa = i;
                onChanged();
                return this;
            }

            public ChatRequestBuilder setReceiveruserid(long j) {
                this.receiveruserid = j;
                onChanged();
                return this;
            }

            public final ChatRequestBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final ChatRequestBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }
        }
    }

    public static final class ChatResponse extends GeneratedMessageV3 implements ChatResponseOrBuilder {
        public static final int ADDITIONALINFO_FIELD_NUMBER = 11;
        public static final int CHATMSG_FIELD_NUMBER = 1;
        public static final int COMPLAIN_FIELD_NUMBER = 20;
        public static final int ISA_FIELD_NUMBER = 14;
        public static final int ISSECRECT_FIELD_NUMBER = 10;
        public static final int MAC_FIELD_NUMBER = 19;
        public static final int RDIFFEXP_FIELD_NUMBER = 16;
        public static final int RECEIVERID_FIELD_NUMBER = 6;
        public static final int RECEIVERKUGOUID_FIELD_NUMBER = 7;
        public static final int RECEIVERNAME_FIELD_NUMBER = 8;
        public static final int RECEIVERRICHLEVEL_FIELD_NUMBER = 9;
        public static final int RLIGHT_FIELD_NUMBER = 15;
        public static final int RSVIPL_FIELD_NUMBER = 18;
        public static final int RSVIP_FIELD_NUMBER = 17;
        public static final int SENDERID_FIELD_NUMBER = 2;
        public static final int SENDERKUGOUID_FIELD_NUMBER = 3;
        public static final int SENDERNAME_FIELD_NUMBER = 4;
        public static final int SENDERRICHLEVEL_FIELD_NUMBER = 5;
        public static final int SEQ_FIELD_NUMBER = 13;
        public static final int V_FIELD_NUMBER = 12;
        private static final long serialVersionUID = 0L;
        private volatile Object chatmsg_;
        private long senderid_;
        private long senderkugouid_;
        private volatile Object sendername_;
        private int senderrichlevel_;
        private long receiverid_;
        private long receiverkugouid_;
        private volatile Object receivername_;
        private int receiverrichlevel_;
        private int issecrect_;
        private AdditionalInfo additionalInfo_;
        private int v_;
        private long seq_;
        private int isa_;
        private int rlight_;
        private int rdiffExp_;
        private int rsvip_;
        private int rsvipl_;
        private volatile Object mac_;
        private Complain complain_;
        private byte memoizedIsInitialized;
        private static final ChatResponse DEFAULT_INSTANCE = new ChatResponse();
        private static final Parser<ChatResponse> PARSER = new AbstractParser<ChatResponse>() {
            public ChatResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return parseMessage(codedInputStream, extensionRegistryLite);
            }

            public ChatResponse parseMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ChatResponse(codedInputStream, extensionRegistryLite);
            }
        };

        private ChatResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private ChatResponse() {
            this.memoizedIsInitialized = (byte) -1;
            this.chatmsg_ = "";
            this.senderid_ = 0;
            this.senderkugouid_ = 0;
            this.sendername_ = "";
            this.senderrichlevel_ = 0;
            this.receiverid_ = 0;
            this.receiverkugouid_ = 0;
            this.receivername_ = "";
            this.receiverrichlevel_ = 0;
            this.issecrect_ = 0;
            this.v_ = 0;
            this.seq_ = 0;
            this.isa_ = 0;
            this.rlight_ = 0;
            this.rdiffExp_ = 0;
            this.rsvip_ = 0;
            this.rsvipl_ = 0;
            this.mac_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ChatResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        Complain.ComplainBuilder complainBuilder = null;
                        AdditionalInfo.AdditionalInfoBuilder additionalInfoBuilder = null;
                        switch (readTag) {
                            case 0:
                                break;
                            case 10:
                                this.chatmsg_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            case 16:
                                this.senderid_ = codedInputStream.readInt64();
                                continue;
                            case 24:
                                this.senderkugouid_ = codedInputStream.readInt64();
                                continue;
                            case 34:
                                this.sendername_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            case 40:
                                this.senderrichlevel_ = codedInputStream.readInt32();
                                continue;
                            case 48:
                                this.receiverid_ = codedInputStream.readInt64();
                                continue;
                            case 56:
                                this.receiverkugouid_ = codedInputStream.readInt64();
                                continue;
                            case 66:
                                this.receivername_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            case 72:
                                this.receiverrichlevel_ = codedInputStream.readInt32();
                                continue;
                            case 80:
                                this.issecrect_ = codedInputStream.readInt32();
                                continue;
                            case 90:
                                if (this.additionalInfo_ != null) {
                                    additionalInfoBuilder = this.additionalInfo_.toBuilder();
                                }
                                this.additionalInfo_ = codedInputStream.readMessage(AdditionalInfo.parser(), extensionRegistryLite);
                                if (additionalInfoBuilder != null) {
                                    additionalInfoBuilder.mergeAdditionalInfo(this.additionalInfo_);
                                    this.additionalInfo_ = additionalInfoBuilder.buildPartial();
                                }
                                continue;
                            case 96:
                                this.v_ = codedInputStream.readInt32();
                                continue;
                            case 104:
                                this.seq_ = codedInputStream.readInt64();
                                continue;
                            case 112:
                                this.isa_ = codedInputStream.readInt32();
                                continue;
                            case 120:
                                this.rlight_ = codedInputStream.readInt32();
                                continue;
                            case 128:
                                this.rdiffExp_ = codedInputStream.readInt32();
                                continue;
                            case 136:
                                this.rsvip_ = codedInputStream.readInt32();
                                continue;
                            case 144:
                                this.rsvipl_ = codedInputStream.readInt32();
                                continue;
                            case 154:
                                this.mac_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            case 162:
                                if (this.complain_ != null) {
                                    complainBuilder = this.complain_.toBuilder();
                                }
                                this.complain_ = codedInputStream.readMessage(Complain.parser(), extensionRegistryLite);
                                if (complainBuilder != null) {
                                    complainBuilder.mergeComplain(this.complain_);
                                    this.complain_ = complainBuilder.buildPartial();
                                }
                                continue;
                            default:
                                if (!codedInputStream.skipField(readTag)) {
                                    break;
                                }
                                continue;
                        }
                        done = true;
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
            return ChatCommand.chatResponseDescriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ChatCommand.chatResponseFieldAccessorTable.ensureFieldAccessorsInitialized(ChatResponse.class, ChatResponseBuilder.class);
        }

        public String getChatmsg() {
            Object obj = this.chatmsg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String toStringUtf8 = ((ByteString) obj).toStringUtf8();
            this.chatmsg_ = toStringUtf8;
            return toStringUtf8;
        }

        public ByteString getChatmsgBytes() {
            Object obj = this.chatmsg_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.chatmsg_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public long getSenderid() {
            return this.senderid_;
        }

        public long getSenderkugouid() {
            return this.senderkugouid_;
        }

        public String getSendername() {
            Object obj = this.sendername_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String toStringUtf8 = ((ByteString) obj).toStringUtf8();
            this.sendername_ = toStringUtf8;
            return toStringUtf8;
        }

        public ByteString getSendernameBytes() {
            Object obj = this.sendername_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.sendername_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public int getSenderrichlevel() {
            return this.senderrichlevel_;
        }

        public long getReceiverid() {
            return this.receiverid_;
        }

        public long getReceiverkugouid() {
            return this.receiverkugouid_;
        }

        public String getReceivername() {
            Object obj = this.receivername_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String toStringUtf8 = ((ByteString) obj).toStringUtf8();
            this.receivername_ = toStringUtf8;
            return toStringUtf8;
        }

        public ByteString getReceivernameBytes() {
            Object obj = this.receivername_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.receivername_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public int getReceiverrichlevel() {
            return this.receiverrichlevel_;
        }

        public int getIssecrect() {
            return this.issecrect_;
        }

        public boolean hasAdditionalInfo() {
            return this.additionalInfo_ != null;
        }

        public AdditionalInfo getAdditionalInfo() {
            return this.additionalInfo_ == null ? AdditionalInfo.getDefaultInstance() : this.additionalInfo_;
        }

        public AdditionalInfoOrBuilder getAdditionalInfoOrBuilder() {
            return getAdditionalInfo();
        }

        public int getV() {
            return this.v_;
        }

        public long getSeq() {
            return this.seq_;
        }

        public int getIsa() {
            return this.isa_;
        }

        public int getRlight() {
            return this.rlight_;
        }

        public int getRdiffExp() {
            return this.rdiffExp_;
        }

        public int getRsvip() {
            return this.rsvip_;
        }

        public int getRsvipl() {
            return this.rsvipl_;
        }

        public String getMac() {
            Object obj = this.mac_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String toStringUtf8 = ((ByteString) obj).toStringUtf8();
            this.mac_ = toStringUtf8;
            return toStringUtf8;
        }

        public ByteString getMacBytes() {
            Object obj = this.mac_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.mac_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public boolean hasComplain() {
            return this.complain_ != null;
        }

        public Complain getComplain() {
            return this.complain_ == null ? Complain.getDefaultInstance() : this.complain_;
        }

        public ComplainOrBuilder getComplainOrBuilder() {
            return getComplain();
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == (byte) 1) {
                return true;
            }
            if (b == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!getChatmsgBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.chatmsg_);
            }
            if (this.senderid_ != 0) {
                codedOutputStream.writeInt64(2, this.senderid_);
            }
            if (this.senderkugouid_ != 0) {
                codedOutputStream.writeInt64(3, this.senderkugouid_);
            }
            if (!getSendernameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 4, this.sendername_);
            }
            if (this.senderrichlevel_ != 0) {
                codedOutputStream.writeInt32(5, this.senderrichlevel_);
            }
            if (this.receiverid_ != 0) {
                codedOutputStream.writeInt64(6, this.receiverid_);
            }
            if (this.receiverkugouid_ != 0) {
                codedOutputStream.writeInt64(7, this.receiverkugouid_);
            }
            if (!getReceivernameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 8, this.receivername_);
            }
            if (this.receiverrichlevel_ != 0) {
                codedOutputStream.writeInt32(9, this.receiverrichlevel_);
            }
            if (this.issecrect_ != 0) {
                codedOutputStream.writeInt32(10, this.issecrect_);
            }
            if (this.additionalInfo_ != null) {
                codedOutputStream.writeMessage(11, getAdditionalInfo());
            }
            if (this.v_ != 0) {
                codedOutputStream.writeInt32(12, this.v_);
            }
            if (this.seq_ != 0) {
                codedOutputStream.writeInt64(13, this.seq_);
            }
            if (this.isa_ != 0) {
                codedOutputStream.writeInt32(14, this.isa_);
            }
            if (this.rlight_ != 0) {
                codedOutputStream.writeInt32(15, this.rlight_);
            }
            if (this.rdiffExp_ != 0) {
                codedOutputStream.writeInt32(16, this.rdiffExp_);
            }
            if (this.rsvip_ != 0) {
                codedOutputStream.writeInt32(17, this.rsvip_);
            }
            if (this.rsvipl_ != 0) {
                codedOutputStream.writeInt32(18, this.rsvipl_);
            }
            if (!getMacBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 19, this.mac_);
            }
            if (this.complain_ != null) {
                codedOutputStream.writeMessage(20, getComplain());
            }
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeStringSize = !getChatmsgBytes().isEmpty() ? GeneratedMessageV3.computeStringSize(1, this.chatmsg_) + 0 : 0;
            if (this.senderid_ != 0) {
                computeStringSize += CodedOutputStream.computeInt64Size(2, this.senderid_);
            }
            if (this.senderkugouid_ != 0) {
                computeStringSize += CodedOutputStream.computeInt64Size(3, this.senderkugouid_);
            }
            if (!getSendernameBytes().isEmpty()) {
                computeStringSize += GeneratedMessageV3.computeStringSize(4, this.sendername_);
            }
            if (this.senderrichlevel_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(5, this.senderrichlevel_);
            }
            if (this.receiverid_ != 0) {
                computeStringSize += CodedOutputStream.computeInt64Size(6, this.receiverid_);
            }
            if (this.receiverkugouid_ != 0) {
                computeStringSize += CodedOutputStream.computeInt64Size(7, this.receiverkugouid_);
            }
            if (!getReceivernameBytes().isEmpty()) {
                computeStringSize += GeneratedMessageV3.computeStringSize(8, this.receivername_);
            }
            if (this.receiverrichlevel_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(9, this.receiverrichlevel_);
            }
            if (this.issecrect_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(10, this.issecrect_);
            }
            if (this.additionalInfo_ != null) {
                computeStringSize += CodedOutputStream.computeMessageSize(11, getAdditionalInfo());
            }
            if (this.v_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(12, this.v_);
            }
            if (this.seq_ != 0) {
                computeStringSize += CodedOutputStream.computeInt64Size(13, this.seq_);
            }
            if (this.isa_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(14, this.isa_);
            }
            if (this.rlight_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(15, this.rlight_);
            }
            if (this.rdiffExp_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(16, this.rdiffExp_);
            }
            if (this.rsvip_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(17, this.rsvip_);
            }
            if (this.rsvipl_ != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(18, this.rsvipl_);
            }
            if (!getMacBytes().isEmpty()) {
                computeStringSize += GeneratedMessageV3.computeStringSize(19, this.mac_);
            }
            if (this.complain_ != null) {
                computeStringSize += CodedOutputStream.computeMessageSize(20, getComplain());
            }
            this.memoizedSize = computeStringSize;
            return computeStringSize;
        }

        public boolean equals(Object obj) {
            boolean z = true;
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ChatResponse)) {
                return super.equals(obj);
            }
            ChatResponse chatResponse = (ChatResponse) obj;
            if (((((getChatmsg().equals(chatResponse.getChatmsg()) && getSenderid() == chatResponse.getSenderid()) && getSenderkugouid() == chatResponse.getSenderkugouid()) && getSendername().equals(chatResponse.getSendername())) && getSenderrichlevel() == chatResponse.getSenderrichlevel()) && getReceiverid() == chatResponse.getReceiverid()) {
                if (((getReceiverkugouid() == chatResponse.getReceiverkugouid()) && getReceivername().equals(chatResponse.getReceivername())) && getReceiverrichlevel() == chatResponse.getReceiverrichlevel()) {
                    if ((getIssecrect() == chatResponse.getIssecrect()) && hasAdditionalInfo() == chatResponse.hasAdditionalInfo()) {
                        if (hasAdditionalInfo()) {
                            if (!(getAdditionalInfo().equals(chatResponse.getAdditionalInfo()) && getV() == chatResponse.getV()) || getSeq() != chatResponse.getSeq()) {
                                z = false;
                            } else {
                                z = getIsa() == chatResponse.getIsa();
                            }
                            if (!(z && getRlight() == chatResponse.getRlight())) {
                                z = false;
                            } else if (!((getRdiffExp() == chatResponse.getRdiffExp() && getRsvip() == chatResponse.getRsvip()) && getRsvipl() == chatResponse.getRsvipl())) {
                                z = false;
                            }
                        } else if (!(getV() == chatResponse.getV() && getSeq() == chatResponse.getSeq())) {
                            z = false;
                        } else if (getIsa() != chatResponse.getIsa()) {
                            z = false;
                        } else if (getRlight() != chatResponse.getRlight()) {
                            z = false;
                        } else if (getRdiffExp() != chatResponse.getRdiffExp()) {
                            z = false;
                        } else if (getRsvip() != chatResponse.getRsvip()) {
                            z = false;
                        } else if (getRsvipl() != chatResponse.getRsvipl()) {
                            z = false;
                        }
                        if (!z || !getMac().equals(chatResponse.getMac())) {
                            z = false;
                        } else {
                            z = hasComplain() == chatResponse.hasComplain();
                        }
                        if (hasComplain()) {
                            return z && getComplain().equals(chatResponse.getComplain());
                        } else {
                            return z;
                        }
                    }
                }
            }
            return false;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int i = ((((((((((((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getChatmsg().hashCode()) * 37) + 2) * 53) + Internal.hashLong(getSenderid())) * 37) + 3) * 53) + Internal.hashLong(getSenderkugouid())) * 37) + 4) * 53) + getSendername().hashCode()) * 37) + 5) * 53) + getSenderrichlevel()) * 37) + 6) * 53) + Internal.hashLong(getReceiverid())) * 37) + 7) * 53) + Internal.hashLong(getReceiverkugouid())) * 37) + 8) * 53) + getReceivername().hashCode()) * 37) + 9) * 53) + getReceiverrichlevel()) * 37) + 10) * 53) + getIssecrect();
            if (hasAdditionalInfo()) {
                i = (((i * 37) + 11) * 53) + getAdditionalInfo().hashCode();
            }
            i = (((((((((((((((((((((((((((((((i * 37) + 12) * 53) + getV()) * 37) + 13) * 53) + Internal.hashLong(getSeq())) * 37) + 14) * 53) + getIsa()) * 37) + 15) * 53) + getRlight()) * 37) + 16) * 53) + getRdiffExp()) * 37) + 17) * 53) + getRsvip()) * 37) + 18) * 53) + getRsvipl()) * 37) + 19) * 53) + getMac().hashCode();
            if (hasComplain()) {
                i = (((i * 37) + 20) * 53) + getComplain().hashCode();
            }
            i = (i * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        public static ChatResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (ChatResponse) PARSER.parseFrom(byteString);
        }

        public static ChatResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ChatResponse) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ChatResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (ChatResponse) PARSER.parseFrom(bArr);
        }

        public static ChatResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ChatResponse) PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static ChatResponse parseFrom(InputStream inputStream) throws IOException {
            return (ChatResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ChatResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ChatResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ChatResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ChatResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ChatResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ChatResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ChatResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ChatResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ChatResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ChatResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public ChatResponseBuilder newBuilderForType() {
            return newBuilder();
        }

        public static ChatResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ChatResponseBuilder newBuilder(ChatResponse chatResponse) {
            return DEFAULT_INSTANCE.toBuilder().mergeChatResponse(chatResponse);
        }

        public ChatResponseBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ChatResponseBuilder() : new ChatResponseBuilder().mergeChatResponse(this);
        }

        protected ChatResponseBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new ChatResponseBuilder(builderParent);
        }

        public static ChatResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChatResponse> parser() {
            return PARSER;
        }

        public Parser<ChatResponse> getParserForType() {
            return PARSER;
        }

        public ChatResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class ChatResponseBuilder extends GeneratedMessageV3.Builder<ChatResponseBuilder> implements ChatResponseOrBuilder {
            private Object chatmsg;
            private long senderid;
            private long senderkugouid;
            private Object sendername;
            private int senderrichlevel;
            private long receiverid;
            private long receiverkugouid;
            private Object receivername;
            private int receiverrichlevel;
            private int issecrect;
            private AdditionalInfo additionalInfo;
            private SingleFieldBuilderV3<AdditionalInfo, AdditionalInfo.AdditionalInfoBuilder, AdditionalInfoOrBuilder> additionalInfoBuilder;
            private int v;
            private long seq;
            private int isa;
            private int rlight;
            private int rdiffExp;
            private int rsvip;
            private int rsvipl;
            private Object mac;
            private Complain complain;
            private SingleFieldBuilderV3<Complain, Complain.ComplainBuilder, ComplainOrBuilder> complainBuilder;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ChatCommand.chatResponseFieldAccessorTable.ensureFieldAccessorsInitialized(ChatResponse.class, ChatResponseBuilder.class);
            }

            private ChatResponseBuilder() {
                this.chatmsg = "";
                this.sendername = "";
                this.receivername = "";
                this.additionalInfo = null;
                this.mac = "";
                this.complain = null;
                maybeForceBuilderInitialization();
            }

            private ChatResponseBuilder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.chatmsg = "";
                this.sendername = "";
                this.receivername = "";
                this.additionalInfo = null;
                this.mac = "";
                this.complain = null;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean z = ChatResponse.alwaysUseFieldBuilders;
            }

            public ChatResponseBuilder clear() {
                super.clear();
                this.chatmsg = "";
                this.senderid = 0;
                this.senderkugouid = 0;
                this.sendername = "";
                this.senderrichlevel = 0;
                this.receiverid = 0;
                this.receiverkugouid = 0;
                this.receivername = "";
                this.receiverrichlevel = 0;
                this.issecrect = 0;
                if (this.additionalInfoBuilder == null) {
                    this.additionalInfo = null;
                } else {
                    this.additionalInfo = null;
                    this.additionalInfoBuilder = null;
                }
                this.v = 0;
                this.seq = 0;
                this.isa = 0;
                this.rlight = 0;
                this.rdiffExp = 0;
                this.rsvip = 0;
                this.rsvipl = 0;
                this.mac = "";
                if (this.complainBuilder == null) {
                    this.complain = null;
                } else {
                    this.complain = null;
                    this.complainBuilder = null;
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ChatCommand.chatResponseDescriptor;
            }

            public ChatResponse getDefaultInstanceForType() {
                return ChatResponse.getDefaultInstance();
            }

            public ChatResponse build() {
                ChatResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public ChatResponse buildPartial() {
                ChatResponse chatResponse = new ChatResponse(this);
                chatResponse.chatmsg_ = this.chatmsg;
                chatResponse.senderid_ = this.senderid;
                chatResponse.senderkugouid_ = this.senderkugouid;
                chatResponse.sendername_ = this.sendername;
                chatResponse.senderrichlevel_ = this.senderrichlevel;
                chatResponse.receiverid_ = this.receiverid;
                chatResponse.receiverkugouid_ = this.receiverkugouid;
                chatResponse.receivername_ = this.receivername;
                chatResponse.receiverrichlevel_ = this.receiverrichlevel;
                chatResponse.issecrect_ = this.issecrect;
                if (this.additionalInfoBuilder == null) {
                    chatResponse.additionalInfo_ = this.additionalInfo;
                } else {
                    chatResponse.additionalInfo_ = this.additionalInfoBuilder.build();
                }
                chatResponse.v_ = this.v;
                chatResponse.seq_ = this.seq;
                chatResponse.isa_ = this.isa;
                chatResponse.rlight_ = this.rlight;
                chatResponse.rdiffExp_ = this.rdiffExp;
                chatResponse.rsvip_ = this.rsvip;
                chatResponse.rsvipl_ = this.rsvipl;
                chatResponse.mac_ = this.mac;
                if (this.complainBuilder == null) {
                    chatResponse.complain_ = this.complain;
                } else {
                    chatResponse.complain_ = this.complainBuilder.build();
                }
                onBuilt();
                return chatResponse;
            }

            public ChatResponseBuilder clone() {
                return (ChatResponseBuilder) super.clone();
            }

            public ChatResponseBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ChatResponseBuilder) super.setField(fieldDescriptor, obj);
            }

            public ChatResponseBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (ChatResponseBuilder) super.clearField(fieldDescriptor);
            }

            public ChatResponseBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (ChatResponseBuilder) super.clearOneof(oneofDescriptor);
            }

            public ChatResponseBuilder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (ChatResponseBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public ChatResponseBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ChatResponseBuilder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ChatResponseBuilder mergeFrom(Message message) {
                if (message instanceof ChatResponse) {
                    return mergeChatResponse((ChatResponse) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public ChatResponseBuilder mergeChatResponse(ChatResponse chatResponse) {
                if (chatResponse == ChatResponse.getDefaultInstance()) {
                    return this;
                }
                if (!chatResponse.getChatmsg().isEmpty()) {
                    this.chatmsg = chatResponse.chatmsg_;
                    onChanged();
                }
                if (chatResponse.getSenderid() != 0) {
                    setSenderid(chatResponse.getSenderid());
                }
                if (chatResponse.getSenderkugouid() != 0) {
                    setSenderkugouid(chatResponse.getSenderkugouid());
                }
                if (!chatResponse.getSendername().isEmpty()) {
                    this.sendername = chatResponse.sendername_;
                    onChanged();
                }
                if (chatResponse.getSenderrichlevel() != 0) {
                    setSenderrichlevel(chatResponse.getSenderrichlevel());
                }
                if (chatResponse.getReceiverid() != 0) {
                    setReceiverid(chatResponse.getReceiverid());
                }
                if (chatResponse.getReceiverkugouid() != 0) {
                    setReceiverkugouid(chatResponse.getReceiverkugouid());
                }
                if (!chatResponse.getReceivername().isEmpty()) {
                    this.receivername = chatResponse.receivername_;
                    onChanged();
                }
                if (chatResponse.getReceiverrichlevel() != 0) {
                    setReceiverrichlevel(chatResponse.getReceiverrichlevel());
                }
                if (chatResponse.getIssecrect() != 0) {
                    setIssecrect(chatResponse.getIssecrect());
                }
                if (chatResponse.hasAdditionalInfo()) {
                    mergeAdditionalInfo(chatResponse.getAdditionalInfo());
                }
                if (chatResponse.getV() != 0) {
                    setV(chatResponse.getV());
                }
                if (chatResponse.getSeq() != 0) {
                    setSeq(chatResponse.getSeq());
                }
                if (chatResponse.getIsa() != 0) {
                    setIsa(chatResponse.getIsa());
                }
                if (chatResponse.getRlight() != 0) {
                    setRlight(chatResponse.getRlight());
                }
                if (chatResponse.getRdiffExp() != 0) {
                    setRdiffExp(chatResponse.getRdiffExp());
                }
                if (chatResponse.getRsvip() != 0) {
                    setRsvip(chatResponse.getRsvip());
                }
                if (chatResponse.getRsvipl() != 0) {
                    setRsvipl(chatResponse.getRsvipl());
                }
                if (!chatResponse.getMac().isEmpty()) {
                    this.mac = chatResponse.mac_;
                    onChanged();
                }
                if (chatResponse.hasComplain()) {
                    mergeComplain(chatResponse.getComplain());
                }
                onChanged();
                return this;
            }

            public ChatResponseBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ChatResponse unfinished = null;
                ChatResponse parsed;
                try {
                    try {
                        parsed = (ChatResponse) ChatResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (ChatResponse) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (unfinished != null) {
                        mergeChatResponse(unfinished);
                    }
                    throw th;
                }
                if (parsed != null) {
                    mergeChatResponse(parsed);
                }
                return this;
            }

            public ChatResponseBuilder setSenderid(long j) {
                this.senderid = j;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setSenderkugouid(long j) {
                this.senderkugouid = j;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setSenderrichlevel(int i) {
                this.senderrichlevel = i;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setReceiverid(long j) {
                this.receiverid = j;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setReceiverkugouid(long j) {
                this.receiverkugouid = j;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setReceiverrichlevel(int i) {
                this.receiverrichlevel = i;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setIssecrect(int i) {
                this.issecrect = i;
                onChanged();
                return this;
            }

            public ChatResponseBuilder mergeAdditionalInfo(AdditionalInfo additionalInfo) {
                if (this.additionalInfoBuilder == null) {
                    if (this.additionalInfo != null) {
                        this.additionalInfo = AdditionalInfo.newBuilder(this.additionalInfo).mergeAdditionalInfo(additionalInfo).buildPartial();
                    } else {
                        this.additionalInfo = additionalInfo;
                    }
                    onChanged();
                } else {
                    this.additionalInfoBuilder.mergeFrom(additionalInfo);
                }
                return this;
            }

            public ChatResponseBuilder setV(int i) {
                this.v = i;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setSeq(long j) {
                this.seq = j;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setIsa(int i) {
                this.isa = i;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setRlight(int i) {
                this.rlight = i;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setRdiffExp(int i) {
                this.rdiffExp = i;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setRsvip(int i) {
                this.rsvip = i;
                onChanged();
                return this;
            }

            public ChatResponseBuilder setRsvipl(int i) {
                this.rsvipl = i;
                onChanged();
                return this;
            }

            public ChatResponseBuilder mergeComplain(Complain complain) {
                if (this.complainBuilder == null) {
                    if (this.complain != null) {
                        this.complain = Complain.newBuilder(this.complain).mergeComplain(complain).buildPartial();
                    } else {
                        this.complain = complain;
                    }
                    onChanged();
                } else {
                    this.complainBuilder.mergeFrom(complain);
                }
                return this;
            }

            public final ChatResponseBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final ChatResponseBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }
        }
    }

    public static final class AdditionalInfo extends GeneratedMessageV3 implements AdditionalInfoOrBuilder {
        public static final int FANSTAGS_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final AdditionalInfo DEFAULT_INSTANCE = new AdditionalInfo();
        private static final Parser<AdditionalInfo> PARSER = new AbstractParser<AdditionalInfo>() {
            public AdditionalInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return parseMessage(codedInputStream, extensionRegistryLite);
            }

            public AdditionalInfo parseMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new AdditionalInfo(codedInputStream, extensionRegistryLite);
            }
        };
        private int fanstags_;
        private byte memoizedIsInitialized;

        public static final class AdditionalInfoBuilder extends GeneratedMessageV3.Builder<AdditionalInfoBuilder> implements AdditionalInfoOrBuilder {
            private int fanstags;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ChatCommand.additionalInfoFieldAccessorTable.ensureFieldAccessorsInitialized(AdditionalInfo.class, AdditionalInfoBuilder.class);
            }

            private AdditionalInfoBuilder() {
                maybeForceBuilderInitialization();
            }

            private AdditionalInfoBuilder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean z = AdditionalInfo.alwaysUseFieldBuilders;
            }

            public AdditionalInfoBuilder clear() {
                super.clear();
                this.fanstags = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ChatCommand.additionalInfoDescriptor;
            }

            public AdditionalInfo getDefaultInstanceForType() {
                return AdditionalInfo.getDefaultInstance();
            }

            public AdditionalInfo build() {
                AdditionalInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public AdditionalInfo buildPartial() {
                AdditionalInfo additionalInfo = new AdditionalInfo(this);
                additionalInfo.fanstags_ = this.fanstags;
                onBuilt();
                return additionalInfo;
            }

            public AdditionalInfoBuilder clone() {
                return (AdditionalInfoBuilder) super.clone();
            }

            public AdditionalInfoBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (AdditionalInfoBuilder) super.setField(fieldDescriptor, obj);
            }

            public AdditionalInfoBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (AdditionalInfoBuilder) super.clearField(fieldDescriptor);
            }

            public AdditionalInfoBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (AdditionalInfoBuilder) super.clearOneof(oneofDescriptor);
            }

            public AdditionalInfoBuilder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (AdditionalInfoBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public AdditionalInfoBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (AdditionalInfoBuilder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public AdditionalInfoBuilder mergeFrom(Message message) {
                if (message instanceof AdditionalInfo) {
                    return mergeAdditionalInfo((AdditionalInfo) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public AdditionalInfoBuilder mergeAdditionalInfo(AdditionalInfo additionalInfo) {
                if (additionalInfo == AdditionalInfo.getDefaultInstance()) {
                    return this;
                }
                if (additionalInfo.getFanstags() != 0) {
                    setFanstags(additionalInfo.getFanstags());
                }
                onChanged();
                return this;
            }

            public AdditionalInfoBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                AdditionalInfo unfinished = null;
                AdditionalInfo parsed;
                try {
                    try {
                        parsed = (AdditionalInfo) AdditionalInfo.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (AdditionalInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (unfinished != null) {
                        mergeAdditionalInfo(unfinished);
                    }
                    throw th;
                }
                if (parsed != null) {
                    mergeAdditionalInfo(parsed);
                }
                return this;
            }

            public AdditionalInfoBuilder setFanstags(int i) {
                this.fanstags = i;
                onChanged();
                return this;
            }

            public final AdditionalInfoBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final AdditionalInfoBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }
        }

        private AdditionalInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private AdditionalInfo() {
            this.memoizedIsInitialized = (byte) -1;
            this.fanstags_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private AdditionalInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 8) {
                                this.fanstags_ = codedInputStream.readInt32();
                                continue;
                            }
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        done = true;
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
            return ChatCommand.additionalInfoDescriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ChatCommand.additionalInfoFieldAccessorTable.ensureFieldAccessorsInitialized(AdditionalInfo.class, AdditionalInfoBuilder.class);
        }

        public int getFanstags() {
            return this.fanstags_;
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == (byte) 1) {
                return true;
            }
            if (b == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.fanstags_ != 0) {
                codedOutputStream.writeInt32(1, this.fanstags_);
            }
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            if (this.fanstags_ != 0) {
                i2 = 0 + CodedOutputStream.computeInt32Size(1, this.fanstags_);
            }
            this.memoizedSize = i2;
            return i2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof AdditionalInfo)) {
                return super.equals(obj);
            }
            if (getFanstags() == ((AdditionalInfo) obj).getFanstags()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getFanstags()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        public static AdditionalInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (AdditionalInfo) PARSER.parseFrom(byteString);
        }

        public static AdditionalInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (AdditionalInfo) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static AdditionalInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (AdditionalInfo) PARSER.parseFrom(bArr);
        }

        public static AdditionalInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (AdditionalInfo) PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static AdditionalInfo parseFrom(InputStream inputStream) throws IOException {
            return (AdditionalInfo) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static AdditionalInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (AdditionalInfo) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static AdditionalInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (AdditionalInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static AdditionalInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (AdditionalInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static AdditionalInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (AdditionalInfo) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static AdditionalInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (AdditionalInfo) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public AdditionalInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        public static AdditionalInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static AdditionalInfoBuilder newBuilder(AdditionalInfo additionalInfo) {
            return DEFAULT_INSTANCE.toBuilder().mergeAdditionalInfo(additionalInfo);
        }

        public AdditionalInfoBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new AdditionalInfoBuilder() : new AdditionalInfoBuilder().mergeAdditionalInfo(this);
        }

        protected AdditionalInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new AdditionalInfoBuilder(builderParent);
        }

        public static AdditionalInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AdditionalInfo> parser() {
            return PARSER;
        }

        public Parser<AdditionalInfo> getParserForType() {
            return PARSER;
        }

        public AdditionalInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class Complain extends GeneratedMessageV3 implements ComplainOrBuilder {
        public static final int MSG_FIELD_NUMBER = 1;
        public static final int URL_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private volatile Object msg_;
        private volatile Object url_;
        private byte memoizedIsInitialized;
        private static final Complain DEFAULT_INSTANCE = new Complain();
        private static final Parser<Complain> PARSER = new AbstractParser<Complain>() {
            public Complain parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return parseMessage(codedInputStream, extensionRegistryLite);
            }

            public Complain parseMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new Complain(codedInputStream, extensionRegistryLite);
            }
        };

        public static final class ComplainBuilder extends GeneratedMessageV3.Builder<ComplainBuilder> implements ComplainOrBuilder {
            private Object msg;
            private Object url;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ChatCommand.complainFieldAccessorTable.ensureFieldAccessorsInitialized(Complain.class, ComplainBuilder.class);
            }

            private ComplainBuilder() {
                this.msg = "";
                this.url = "";
                maybeForceBuilderInitialization();
            }

            private ComplainBuilder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.msg = "";
                this.url = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean z = Complain.alwaysUseFieldBuilders;
            }

            public ComplainBuilder clear() {
                super.clear();
                this.msg = "";
                this.url = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ChatCommand.complainDescriptor;
            }

            public Complain getDefaultInstanceForType() {
                return Complain.getDefaultInstance();
            }

            public Complain build() {
                Complain buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public Complain buildPartial() {
                Complain complain = new Complain(this);
                complain.msg_ = this.msg;
                complain.url_ = this.url;
                onBuilt();
                return complain;
            }

            public ComplainBuilder clone() {
                return (ComplainBuilder) super.clone();
            }

            public ComplainBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ComplainBuilder) super.setField(fieldDescriptor, obj);
            }

            public ComplainBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (ComplainBuilder) super.clearField(fieldDescriptor);
            }

            public ComplainBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (ComplainBuilder) super.clearOneof(oneofDescriptor);
            }

            public ComplainBuilder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (ComplainBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public ComplainBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (ComplainBuilder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ComplainBuilder mergeFrom(Message message) {
                if (message instanceof Complain) {
                    return mergeComplain((Complain) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public ComplainBuilder mergeComplain(Complain complain) {
                if (complain == Complain.getDefaultInstance()) {
                    return this;
                }
                if (!complain.getMsg().isEmpty()) {
                    this.msg = complain.msg_;
                    onChanged();
                }
                if (!complain.getUrl().isEmpty()) {
                    this.url = complain.url_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public ComplainBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Complain unfinished = null;
                Complain parsed;
                try {
                    try {
                        parsed = (Complain) Complain.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (Complain) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (unfinished != null) {
                        mergeComplain(unfinished);
                    }
                    throw th;
                }
                if (parsed != null) {
                    mergeComplain(parsed);
                }
                return this;
            }

            public final ComplainBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final ComplainBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }
        }

        private Complain(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private Complain() {
            this.memoizedIsInitialized = (byte) -1;
            this.msg_ = "";
            this.url_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Complain(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                this.msg_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (readTag == 18) {
                                this.url_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        done = true;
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
            return ChatCommand.complainDescriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ChatCommand.complainFieldAccessorTable.ensureFieldAccessorsInitialized(Complain.class, ComplainBuilder.class);
        }

        public String getMsg() {
            Object obj = this.msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String toStringUtf8 = ((ByteString) obj).toStringUtf8();
            this.msg_ = toStringUtf8;
            return toStringUtf8;
        }

        public ByteString getMsgBytes() {
            Object obj = this.msg_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.msg_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getUrl() {
            Object obj = this.url_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String toStringUtf8 = ((ByteString) obj).toStringUtf8();
            this.url_ = toStringUtf8;
            return toStringUtf8;
        }

        public ByteString getUrlBytes() {
            Object obj = this.url_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.url_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == (byte) 1) {
                return true;
            }
            if (b == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!getMsgBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.msg_);
            }
            if (!getUrlBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.url_);
            }
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeStringSize = !getMsgBytes().isEmpty() ? GeneratedMessageV3.computeStringSize(1, this.msg_) + 0 : 0;
            if (!getUrlBytes().isEmpty()) {
                computeStringSize += GeneratedMessageV3.computeStringSize(2, this.url_);
            }
            this.memoizedSize = computeStringSize;
            return computeStringSize;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Complain)) {
                return super.equals(obj);
            }
            Complain complain = (Complain) obj;
            if (getMsg().equals(complain.getMsg()) && getUrl().equals(complain.getUrl())) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getMsg().hashCode()) * 37) + 2) * 53) + getUrl().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        public static Complain parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (Complain) PARSER.parseFrom(byteString);
        }

        public static Complain parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Complain) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static Complain parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (Complain) PARSER.parseFrom(bArr);
        }

        public static Complain parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (Complain) PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static Complain parseFrom(InputStream inputStream) throws IOException {
            return (Complain) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Complain parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Complain) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Complain parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (Complain) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Complain parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Complain) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static Complain parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (Complain) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static Complain parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (Complain) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public ComplainBuilder newBuilderForType() {
            return newBuilder();
        }

        public static ComplainBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ComplainBuilder newBuilder(Complain complain) {
            return DEFAULT_INSTANCE.toBuilder().mergeComplain(complain);
        }

        public ComplainBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ComplainBuilder() : new ComplainBuilder().mergeComplain(this);
        }

        protected ComplainBuilder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new ComplainBuilder(builderParent);
        }

        public static Complain getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Complain> parser() {
            return PARSER;
        }

        public Parser<Complain> getParserForType() {
            return PARSER;
        }

        public Complain getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
