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

public final class LoginProtocol {
    private static final Descriptors.Descriptor descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    public interface LoginRequestOrBuilder extends MessageOrBuilder {
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    static {
        String[] strings = {"\n\u000blogin.proto\u00128com.kugou.fanxing.allinone.watch.common.socket.entity.pb\"\u0090\u0001\n\fLoginRequest\u0012\u000f\n\u0007kugouid\u0018\u0001 \u0001(\u0003\u0012\r\n\u0005token\u0018\u0002 \u0001(\t\u0012\r\n\u0005appid\u0018\u0003 \u0001(\u0005\u0012\u000e\n\u0006platid\u0018\u0004 \u0001(\u0005\u0012\u000f\n\u0007version\u0018\u0005 \u0001(\t\u0012\u0010\n\bclientid\u0018\u0006 \u0001(\u0005\u0012\u0010\n\bsoctoken\u0018\u0007 \u0001(\t\u0012\f\n\u0004uuid\u0018\b \u0001(\tBK\n8com.kugou.fanxing.allinone.watch.common.socket.entity.pbB\rLoginProtocolP\u0000b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                LoginProtocol.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strings, new Descriptors.FileDescriptor[0], assigner);
        descriptor = getFileDescriptor().getMessageTypes().get(0);
        String[] strings2 = {"Kugouid", "Token", "Appid", "Platid", "Version", "Clientid", "Soctoken", "Uuid"};
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, strings2);
    }

    public static final class LoginRequest extends GeneratedMessageV3 implements LoginRequestOrBuilder {
        public static final int APPID_FIELD_NUMBER = 3;
        public static final int CLIENTID_FIELD_NUMBER = 6;
        public static final int KUGOUID_FIELD_NUMBER = 1;
        public static final int PLATID_FIELD_NUMBER = 4;
        public static final int SOCTOKEN_FIELD_NUMBER = 7;
        public static final int TOKEN_FIELD_NUMBER = 2;
        public static final int UUID_FIELD_NUMBER = 8;
        public static final int VERSION_FIELD_NUMBER = 5;
        private static final LoginRequest DEFAULT_INSTANCE = new LoginRequest();
        private static final Parser<LoginRequest> PARSER = new AbstractParser<LoginRequest>() {
            public LoginRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LoginRequest(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int appid_;
        private int clientid_;
        private long kugouid_;
        private byte memoizedIsInitialized = -1;
        private int platid_;
        private volatile Object soctoken_;
        private volatile Object token_;
        private volatile Object uuid_;
        private volatile Object version_;

        private LoginRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private LoginRequest() {
            this.kugouid_ = 0;
            this.token_ = "";
            this.appid_ = 0;
            this.platid_ = 0;
            this.version_ = "";
            this.clientid_ = 0;
            this.soctoken_ = "";
            this.uuid_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private LoginRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.kugouid_ = input.readInt64();
                            } else if (tag == 18) {
                                this.token_ = input.readStringRequireUtf8();
                            } else if (tag == 24) {
                                this.appid_ = input.readInt32();
                            } else if (tag == 32) {
                                this.platid_ = input.readInt32();
                            } else if (tag == 42) {
                                this.version_ = input.readStringRequireUtf8();
                            } else if (tag == 48) {
                                this.clientid_ = input.readInt32();
                            } else if (tag == 58) {
                                this.soctoken_ = input.readStringRequireUtf8();
                            } else if (tag == 66) {
                                this.uuid_ = input.readStringRequireUtf8();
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
            return LoginProtocol.descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LoginProtocol.fieldAccessorTable.ensureFieldAccessorsInitialized(LoginRequest.class, Builder.class);
        }

        public long getKugouid() {
            return this.kugouid_;
        }

        public String getToken() {
            Object ref = this.token_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.token_ = s;
            return s;
        }

        public ByteString getTokenBytes() {
            Object ref = this.token_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.token_ = b;
            return b;
        }

        public int getAppid() {
            return this.appid_;
        }

        public int getPlatid() {
            return this.platid_;
        }

        public String getVersion() {
            Object ref = this.version_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.version_ = s;
            return s;
        }

        public ByteString getVersionBytes() {
            Object ref = this.version_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.version_ = b;
            return b;
        }

        public int getClientid() {
            return this.clientid_;
        }

        public String getSoctoken() {
            Object ref = this.soctoken_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.soctoken_ = s;
            return s;
        }

        public ByteString getSoctokenBytes() {
            Object ref = this.soctoken_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.soctoken_ = b;
            return b;
        }

        public String getUuid() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.uuid_ = s;
            return s;
        }

        public ByteString getUuidBytes() {
            Object ref = this.uuid_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.uuid_ = b;
            return b;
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
            long j = this.kugouid_;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            if (!getTokenBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.token_);
            }
            int i = this.appid_;
            if (i != 0) {
                output.writeInt32(3, i);
            }
            int i2 = this.platid_;
            if (i2 != 0) {
                output.writeInt32(4, i2);
            }
            if (!getVersionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.version_);
            }
            int i3 = this.clientid_;
            if (i3 != 0) {
                output.writeInt32(6, i3);
            }
            if (!getSoctokenBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.soctoken_);
            }
            if (!getUuidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.uuid_);
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            long j = this.kugouid_;
            if (j != 0) {
                size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
            }
            if (!getTokenBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.token_);
            }
            int i = this.appid_;
            if (i != 0) {
                size2 += CodedOutputStream.computeInt32Size(3, i);
            }
            int i2 = this.platid_;
            if (i2 != 0) {
                size2 += CodedOutputStream.computeInt32Size(4, i2);
            }
            if (!getVersionBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(5, this.version_);
            }
            int i3 = this.clientid_;
            if (i3 != 0) {
                size2 += CodedOutputStream.computeInt32Size(6, i3);
            }
            if (!getSoctokenBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(7, this.soctoken_);
            }
            if (!getUuidBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(8, this.uuid_);
            }
            this.memoizedSize = size2;
            return size2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LoginRequest)) {
                return super.equals(obj);
            }
            LoginRequest other = (LoginRequest) obj;
            if (getKugouid() != other.getKugouid() || !getToken().equals(other.getToken()) || getAppid() != other.getAppid() || getPlatid() != other.getPlatid() || !getVersion().equals(other.getVersion()) || getClientid() != other.getClientid() || !getSoctoken().equals(other.getSoctoken()) || !getUuid().equals(other.getUuid())) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((779 + getDescriptor().hashCode()) * 37) + 1;
            int hashLong = (((((((((((((((((((((((((((((((hash * 53) + Internal.hashLong(getKugouid())) * 37) + 2) * 53) + getToken().hashCode()) * 37) + 3) * 53) + getAppid()) * 37) + 4) * 53) + getPlatid()) * 37) + 5) * 53) + getVersion().hashCode()) * 37) + 6) * 53) + getClientid()) * 37) + 7) * 53) + getSoctoken().hashCode()) * 37) + 8) * 53) + getUuid().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashLong;
            return hashLong;
        }

        public static LoginRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LoginRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LoginRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LoginRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LoginRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LoginRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LoginRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LoginRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LoginRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LoginRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static LoginRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LoginRequest> parser() {
            return PARSER;
        }

        public Parser<LoginRequest> getParserForType() {
            return PARSER;
        }

        public LoginRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LoginRequestOrBuilder {
            private int appid;
            private int clientid;
            private long kugouid;
            private int platid;
            private Object soctoken;
            private Object token;
            private Object uuid;
            private Object version;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return LoginProtocol.fieldAccessorTable.ensureFieldAccessorsInitialized(LoginRequest.class, Builder.class);
            }

            private Builder() {
                this.token = "";
                this.version = "";
                this.soctoken = "";
                this.uuid = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.token = "";
                this.version = "";
                this.soctoken = "";
                this.uuid = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.kugouid = 0;
                this.token = "";
                this.appid = 0;
                this.platid = 0;
                this.version = "";
                this.clientid = 0;
                this.soctoken = "";
                this.uuid = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return LoginProtocol.descriptor;
            }

            public LoginRequest getDefaultInstanceForType() {
                return LoginRequest.getDefaultInstance();
            }

            public LoginRequest build() {
                LoginRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public LoginRequest buildPartial() {
                LoginRequest result = new LoginRequest(this);
                result.kugouid_ = this.kugouid;
                result.token_ = this.token;
                result.appid_ = this.appid;
                result.platid_ = this.platid;
                result.version_ = this.version;
                result.clientid_ = this.clientid;
                result.soctoken_ = this.soctoken;
                result.uuid_ = this.uuid;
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
                if (other instanceof LoginRequest) {
                    return mergeFrom((LoginRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(LoginRequest other) {
                if (other == LoginRequest.getDefaultInstance()) {
                    return this;
                }
                if (other.getKugouid() != 0) {
                    setKugouid(other.getKugouid());
                }
                if (!other.getToken().isEmpty()) {
                    this.token = other.token_;
                    onChanged();
                }
                if (other.getAppid() != 0) {
                    setAppid(other.getAppid());
                }
                if (other.getPlatid() != 0) {
                    setPlatid(other.getPlatid());
                }
                if (!other.getVersion().isEmpty()) {
                    this.version = other.version_;
                    onChanged();
                }
                if (other.getClientid() != 0) {
                    setClientid(other.getClientid());
                }
                if (!other.getSoctoken().isEmpty()) {
                    this.soctoken = other.soctoken_;
                    onChanged();
                }
                if (!other.getUuid().isEmpty()) {
                    this.uuid = other.uuid_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LoginRequest parsedMessage = null;
                LoginRequest parsedMessage2;
                try {
                    try {
                        parsedMessage2 = (LoginRequest) LoginRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (LoginRequest) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // keep whatever was parsed before the failure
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

            public Builder setKugouid(long value) {
                this.kugouid = value;
                onChanged();
                return this;
            }

            public Builder setToken(String value) {
                if (value != null) {
                    this.token = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setAppid(int value) {
                this.appid = value;
                onChanged();
                return this;
            }

            public Builder setPlatid(int value) {
                this.platid = value;
                onChanged();
                return this;
            }

            public Builder setClientid(int value) {
                this.clientid = value;
                onChanged();
                return this;
            }

            public Builder setSoctoken(String value) {
                if (value != null) {
                    this.soctoken = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setUuid(String value) {
                if (value != null) {
                    this.uuid = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public long getKugouid() {
                return this.kugouid;
            }

            public Builder clearKugouid() {
                this.kugouid = 0;
                onChanged();
                return this;
            }

            public int getAppid() {
                return this.appid;
            }

            public Builder clearAppid() {
                this.appid = 0;
                onChanged();
                return this;
            }

            public int getPlatid() {
                return this.platid;
            }

            public Builder clearPlatid() {
                this.platid = 0;
                onChanged();
                return this;
            }

            public int getClientid() {
                return this.clientid;
            }

            public Builder clearClientid() {
                this.clientid = 0;
                onChanged();
                return this;
            }

            public String getToken() {
                Object ref = this.token;
                return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
            }

            public ByteString getTokenBytes() {
                Object ref = this.token;
                return ref instanceof String ? ByteString.copyFromUtf8((String) ref) : (ByteString) ref;
            }

            public Builder setTokenBytes(ByteString value) {
                if (value != null) {
                    this.token = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearToken() {
                this.token = "";
                onChanged();
                return this;
            }

            public String getVersion() {
                Object ref = this.version;
                return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
            }

            public ByteString getVersionBytes() {
                Object ref = this.version;
                return ref instanceof String ? ByteString.copyFromUtf8((String) ref) : (ByteString) ref;
            }

            public Builder setVersion(String value) {
                if (value != null) {
                    this.version = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setVersionBytes(ByteString value) {
                if (value != null) {
                    this.version = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearVersion() {
                this.version = "";
                onChanged();
                return this;
            }

            public String getSoctoken() {
                Object ref = this.soctoken;
                return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
            }

            public ByteString getSoctokenBytes() {
                Object ref = this.soctoken;
                return ref instanceof String ? ByteString.copyFromUtf8((String) ref) : (ByteString) ref;
            }

            public Builder setSoctokenBytes(ByteString value) {
                if (value != null) {
                    this.soctoken = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSoctoken() {
                this.soctoken = "";
                onChanged();
                return this;
            }

            public String getUuid() {
                Object ref = this.uuid;
                return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
            }

            public ByteString getUuidBytes() {
                Object ref = this.uuid;
                return ref instanceof String ? ByteString.copyFromUtf8((String) ref) : (ByteString) ref;
            }

            public Builder setUuidBytes(ByteString value) {
                if (value != null) {
                    this.uuid = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearUuid() {
                this.uuid = "";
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
}
