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

public final class TankpkSocketSimple {
    private static final Descriptors.Descriptor locationSocketInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable locationSocketInfoFieldAccessorTable;
    private static final Descriptors.Descriptor socketTankLocationInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable socketTankLocationInfoFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    public interface LocationSocketInfoOrBuilder extends MessageOrBuilder {
    }

    public interface SocketTankLocationInfoOrBuilder extends MessageOrBuilder {
    }

    public static final class SocketTankLocationInfo extends GeneratedMessageV3 implements SocketTankLocationInfoOrBuilder {
        public static final int FORCE_FIELD_NUMBER = 7;
        public static final int GUNANGLE_FIELD_NUMBER = 5;
        public static final int HORIZONTAL_FIELD_NUMBER = 6;
        public static final int TANKANGLE_FIELD_NUMBER = 4;
        public static final int TANKID_FIELD_NUMBER = 1;
        public static final int X_FIELD_NUMBER = 2;
        public static final int Y_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private static final SocketTankLocationInfo DEFAULT_INSTANCE = new SocketTankLocationInfo();
        private static final Parser<SocketTankLocationInfo> PARSER = new AbstractParser<SocketTankLocationInfo>() {
            @Override
            public SocketTankLocationInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SocketTankLocationInfo(input, extensionRegistry);
            }
        };
        private int force_;
        private int gunAngle_;
        private int horizontal_;
        private byte memoizedIsInitialized = -1;
        private int tankAngle_;
        private long tankId_;
        private int x_;
        private int y_;

        private SocketTankLocationInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private SocketTankLocationInfo() {
            this.tankId_ = 0;
            this.x_ = 0;
            this.y_ = 0;
            this.tankAngle_ = 0;
            this.gunAngle_ = 0;
            this.horizontal_ = 0;
            this.force_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private SocketTankLocationInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.tankId_ = input.readInt64();
                        } else if (tag == 16) {
                            this.x_ = input.readInt32();
                        } else if (tag == 24) {
                            this.y_ = input.readInt32();
                        } else if (tag == 32) {
                            this.tankAngle_ = input.readInt32();
                        } else if (tag == 40) {
                            this.gunAngle_ = input.readInt32();
                        } else if (tag == 48) {
                            this.horizontal_ = input.readInt32();
                        } else if (tag == 56) {
                            this.force_ = input.readInt32();
                        } else if (!input.skipField(tag)) {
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
            return TankpkSocketSimple.socketTankLocationInfoDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TankpkSocketSimple.socketTankLocationInfoFieldAccessorTable.ensureFieldAccessorsInitialized(SocketTankLocationInfo.class, SocketTankLocationInfoBuilder.class);
        }

        public long getTankId() {
            return this.tankId_;
        }

        public int getX() {
            return this.x_;
        }

        public int getY() {
            return this.y_;
        }

        public int getTankAngle() {
            return this.tankAngle_;
        }

        public int getGunAngle() {
            return this.gunAngle_;
        }

        public int getHorizontal() {
            return this.horizontal_;
        }

        public int getForce() {
            return this.force_;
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

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            long j = this.tankId_;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            int i = this.x_;
            if (i != 0) {
                output.writeInt32(2, i);
            }
            int i2 = this.y_;
            if (i2 != 0) {
                output.writeInt32(3, i2);
            }
            int i3 = this.tankAngle_;
            if (i3 != 0) {
                output.writeInt32(4, i3);
            }
            int i4 = this.gunAngle_;
            if (i4 != 0) {
                output.writeInt32(5, i4);
            }
            int i5 = this.horizontal_;
            if (i5 != 0) {
                output.writeInt32(6, i5);
            }
            int i6 = this.force_;
            if (i6 != 0) {
                output.writeInt32(7, i6);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            long j = this.tankId_;
            if (j != 0) {
                size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
            }
            int i = this.x_;
            if (i != 0) {
                size2 += CodedOutputStream.computeInt32Size(2, i);
            }
            int i2 = this.y_;
            if (i2 != 0) {
                size2 += CodedOutputStream.computeInt32Size(3, i2);
            }
            int i3 = this.tankAngle_;
            if (i3 != 0) {
                size2 += CodedOutputStream.computeInt32Size(4, i3);
            }
            int i4 = this.gunAngle_;
            if (i4 != 0) {
                size2 += CodedOutputStream.computeInt32Size(5, i4);
            }
            int i5 = this.horizontal_;
            if (i5 != 0) {
                size2 += CodedOutputStream.computeInt32Size(6, i5);
            }
            int i6 = this.force_;
            if (i6 != 0) {
                size2 += CodedOutputStream.computeInt32Size(7, i6);
            }
            this.memoizedSize = size2;
            return size2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SocketTankLocationInfo)) {
                return super.equals(obj);
            }
            SocketTankLocationInfo other = (SocketTankLocationInfo) obj;
            if (getTankId() == other.getTankId() && getX() == other.getX() && getY() == other.getY() && getTankAngle() == other.getTankAngle() && getGunAngle() == other.getGunAngle() && getHorizontal() == other.getHorizontal() && getForce() == other.getForce()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getTankId())) * 37) + 2) * 53) + getX()) * 37) + 3) * 53) + getY()) * 37) + 4) * 53) + getTankAngle()) * 37) + 5) * 53) + getGunAngle()) * 37) + 6) * 53) + getHorizontal()) * 37) + 7) * 53) + getForce()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static SocketTankLocationInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SocketTankLocationInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SocketTankLocationInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SocketTankLocationInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SocketTankLocationInfo parseFrom(InputStream input) throws IOException {
            return (SocketTankLocationInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SocketTankLocationInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SocketTankLocationInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SocketTankLocationInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (SocketTankLocationInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SocketTankLocationInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SocketTankLocationInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SocketTankLocationInfo parseFrom(CodedInputStream input) throws IOException {
            return (SocketTankLocationInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SocketTankLocationInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SocketTankLocationInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public SocketTankLocationInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        public static SocketTankLocationInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SocketTankLocationInfoBuilder newBuilder(SocketTankLocationInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeSocketTankLocationInfo(prototype);
        }

        @Override
        public SocketTankLocationInfoBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new SocketTankLocationInfoBuilder() : new SocketTankLocationInfoBuilder().mergeSocketTankLocationInfo(this);
        }

        @Override
        protected SocketTankLocationInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new SocketTankLocationInfoBuilder(parent);
        }

        public static SocketTankLocationInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SocketTankLocationInfo> parser() {
            return PARSER;
        }

        @Override
        public Parser<SocketTankLocationInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public SocketTankLocationInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class SocketTankLocationInfoBuilder extends GeneratedMessageV3.Builder<SocketTankLocationInfoBuilder> implements SocketTankLocationInfoOrBuilder {
            private int force;
            private int gunAngle;
            private int horizontal;
            private int tankAngle;
            private long tankId;
            private int x;
            private int y;

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TankpkSocketSimple.socketTankLocationInfoFieldAccessorTable.ensureFieldAccessorsInitialized(SocketTankLocationInfo.class, SocketTankLocationInfoBuilder.class);
            }

            private SocketTankLocationInfoBuilder() {
                maybeForceBuilderInitialization();
            }

            private SocketTankLocationInfoBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = SocketTankLocationInfo.alwaysUseFieldBuilders;
            }

            public SocketTankLocationInfoBuilder clear() {
                super.clear();
                this.tankId = 0;
                this.x = 0;
                this.y = 0;
                this.tankAngle = 0;
                this.gunAngle = 0;
                this.horizontal = 0;
                this.force = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TankpkSocketSimple.socketTankLocationInfoDescriptor;
            }

            @Override
            public SocketTankLocationInfo getDefaultInstanceForType() {
                return SocketTankLocationInfo.getDefaultInstance();
            }

            public SocketTankLocationInfo build() {
                SocketTankLocationInfo result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            public SocketTankLocationInfo buildPartial() {
                SocketTankLocationInfo result = new SocketTankLocationInfo(this);
                result.tankId_ = this.tankId;
                result.x_ = this.x;
                result.y_ = this.y;
                result.tankAngle_ = this.tankAngle;
                result.gunAngle_ = this.gunAngle;
                result.horizontal_ = this.horizontal;
                result.force_ = this.force;
                onBuilt();
                return result;
            }

            public SocketTankLocationInfoBuilder clone() {
                return (SocketTankLocationInfoBuilder) super.clone();
            }

            @Override
            public SocketTankLocationInfoBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (SocketTankLocationInfoBuilder) super.setField(field, value);
            }

            public SocketTankLocationInfoBuilder clearField(Descriptors.FieldDescriptor field) {
                return (SocketTankLocationInfoBuilder) super.clearField(field);
            }

            public SocketTankLocationInfoBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (SocketTankLocationInfoBuilder) super.clearOneof(oneof);
            }

            public SocketTankLocationInfoBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (SocketTankLocationInfoBuilder) super.setRepeatedField(field, index, value);
            }

            public SocketTankLocationInfoBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (SocketTankLocationInfoBuilder) super.addRepeatedField(field, value);
            }

            public SocketTankLocationInfoBuilder mergeFrom(Message other) {
                if (other instanceof SocketTankLocationInfo) {
                    return mergeSocketTankLocationInfo((SocketTankLocationInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public SocketTankLocationInfoBuilder mergeSocketTankLocationInfo(SocketTankLocationInfo other) {
                if (other == SocketTankLocationInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.getTankId() != 0) {
                    setTankId(other.getTankId());
                }
                if (other.getX() != 0) {
                    setX(other.getX());
                }
                if (other.getY() != 0) {
                    setY(other.getY());
                }
                if (other.getTankAngle() != 0) {
                    setTankAngle(other.getTankAngle());
                }
                if (other.getGunAngle() != 0) {
                    setGunAngle(other.getGunAngle());
                }
                if (other.getHorizontal() != 0) {
                    setHorizontal(other.getHorizontal());
                }
                if (other.getForce() != 0) {
                    setForce(other.getForce());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public SocketTankLocationInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SocketTankLocationInfo unfinishedMessage = null;
                SocketTankLocationInfo parsedMessage;
                try {
                    try {
                        parsedMessage = (SocketTankLocationInfo) SocketTankLocationInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (SocketTankLocationInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // keep whatever was read before the failure
                    if (unfinishedMessage != null) {
                        mergeSocketTankLocationInfo(unfinishedMessage);
                    }
                    throw th;
                }
                if (parsedMessage != null) {
                    mergeSocketTankLocationInfo(parsedMessage);
                }
                return this;
            }

            public SocketTankLocationInfoBuilder setTankId(long value) {
                this.tankId = value;
                onChanged();
                return this;
            }

            public SocketTankLocationInfoBuilder setX(int value) {
                this.x = value;
                onChanged();
                return this;
            }

            public SocketTankLocationInfoBuilder setY(int value) {
                this.y = value;
                onChanged();
                return this;
            }

            public SocketTankLocationInfoBuilder setTankAngle(int value) {
                this.tankAngle = value;
                onChanged();
                return this;
            }

            public SocketTankLocationInfoBuilder setGunAngle(int value) {
                this.gunAngle = value;
                onChanged();
                return this;
            }

            public SocketTankLocationInfoBuilder setHorizontal(int value) {
                this.horizontal = value;
                onChanged();
                return this;
            }

            public SocketTankLocationInfoBuilder setForce(int value) {
                this.force = value;
                onChanged();
                return this;
            }

            public final SocketTankLocationInfoBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final SocketTankLocationInfoBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class LocationSocketInfo extends GeneratedMessageV3 implements LocationSocketInfoOrBuilder {
        public static final int KGID_FIELD_NUMBER = 4;
        public static final int PKID_FIELD_NUMBER = 2;
        public static final int SYSTIME_FIELD_NUMBER = 1;
        public static final int TANKINFO_FIELD_NUMBER = 5;
        public static final int TIMEAT_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private static final LocationSocketInfo DEFAULT_INSTANCE = new LocationSocketInfo();
        private static final Parser<LocationSocketInfo> PARSER = new AbstractParser<LocationSocketInfo>() {
            @Override
            public LocationSocketInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LocationSocketInfo(input, extensionRegistry);
            }
        };
        private long kgId_;
        private byte memoizedIsInitialized = -1;
        private volatile Object pkId_;
        private long systime_;
        private SocketTankLocationInfo tankInfo_;
        private long timeAt_;

        private LocationSocketInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private LocationSocketInfo() {
            this.systime_ = 0;
            this.pkId_ = "";
            this.timeAt_ = 0;
            this.kgId_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private LocationSocketInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.systime_ = input.readInt64();
                        } else if (tag == 18) {
                            this.pkId_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.timeAt_ = input.readInt64();
                        } else if (tag == 32) {
                            this.kgId_ = input.readInt64();
                        } else if (tag == 42) {
                            SocketTankLocationInfo.SocketTankLocationInfoBuilder subBuilder = null;
                            SocketTankLocationInfo socketTankLocationInfo = this.tankInfo_;
                            if (socketTankLocationInfo != null) {
                                subBuilder = socketTankLocationInfo.toBuilder();
                            }
                            this.tankInfo_ = (SocketTankLocationInfo) input.readMessage(SocketTankLocationInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeSocketTankLocationInfo(this.tankInfo_);
                                this.tankInfo_ = subBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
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
            return TankpkSocketSimple.locationSocketInfoDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TankpkSocketSimple.locationSocketInfoFieldAccessorTable.ensureFieldAccessorsInitialized(LocationSocketInfo.class, LocationSocketInfoBuilder.class);
        }

        public long getSystime() {
            return this.systime_;
        }

        public String getPkId() {
            Object ref = this.pkId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.pkId_ = s;
            return s;
        }

        public ByteString getPkIdBytes() {
            Object ref = this.pkId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.pkId_ = b;
            return b;
        }

        public long getTimeAt() {
            return this.timeAt_;
        }

        public long getKgId() {
            return this.kgId_;
        }

        public boolean hasTankInfo() {
            return this.tankInfo_ != null;
        }

        public SocketTankLocationInfo getTankInfo() {
            SocketTankLocationInfo socketTankLocationInfo = this.tankInfo_;
            return socketTankLocationInfo == null ? SocketTankLocationInfo.getDefaultInstance() : socketTankLocationInfo;
        }

        public SocketTankLocationInfoOrBuilder getTankInfoOrBuilder() {
            return getTankInfo();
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

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            long j = this.systime_;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            if (!getPkIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.pkId_);
            }
            long j2 = this.timeAt_;
            if (j2 != 0) {
                output.writeInt64(3, j2);
            }
            long j3 = this.kgId_;
            if (j3 != 0) {
                output.writeInt64(4, j3);
            }
            if (this.tankInfo_ != null) {
                output.writeMessage(5, getTankInfo());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            long j = this.systime_;
            if (j != 0) {
                size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
            }
            if (!getPkIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.pkId_);
            }
            long j2 = this.timeAt_;
            if (j2 != 0) {
                size2 += CodedOutputStream.computeInt64Size(3, j2);
            }
            long j3 = this.kgId_;
            if (j3 != 0) {
                size2 += CodedOutputStream.computeInt64Size(4, j3);
            }
            if (this.tankInfo_ != null) {
                size2 += CodedOutputStream.computeMessageSize(5, getTankInfo());
            }
            this.memoizedSize = size2;
            return size2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LocationSocketInfo)) {
                return super.equals(obj);
            }
            LocationSocketInfo other = (LocationSocketInfo) obj;
            if (!(getSystime() == other.getSystime()) || !getPkId().equals(other.getPkId()) || !(getTimeAt() == other.getTimeAt()) || !(getKgId() == other.getKgId()) || !(hasTankInfo() == other.hasTankInfo())) {
                return false;
            }
            if (!hasTankInfo() || getTankInfo().equals(other.getTankInfo())) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getSystime())) * 37) + 2) * 53) + getPkId().hashCode()) * 37) + 3) * 53) + Internal.hashLong(getTimeAt())) * 37) + 4) * 53) + Internal.hashLong(getKgId());
            if (hasTankInfo()) {
                hash = (((hash * 37) + 5) * 53) + getTankInfo().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static LocationSocketInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LocationSocketInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LocationSocketInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LocationSocketInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LocationSocketInfo parseFrom(InputStream input) throws IOException {
            return (LocationSocketInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LocationSocketInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (LocationSocketInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LocationSocketInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (LocationSocketInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LocationSocketInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (LocationSocketInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LocationSocketInfo parseFrom(CodedInputStream input) throws IOException {
            return (LocationSocketInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LocationSocketInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (LocationSocketInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public LocationSocketInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        public static LocationSocketInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static LocationSocketInfoBuilder newBuilder(LocationSocketInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeLocationSocketInfo(prototype);
        }

        @Override
        public LocationSocketInfoBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new LocationSocketInfoBuilder() : new LocationSocketInfoBuilder().mergeLocationSocketInfo(this);
        }

        @Override
        protected LocationSocketInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new LocationSocketInfoBuilder(parent);
        }

        public static LocationSocketInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LocationSocketInfo> parser() {
            return PARSER;
        }

        @Override
        public Parser<LocationSocketInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public LocationSocketInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class LocationSocketInfoBuilder extends GeneratedMessageV3.Builder<LocationSocketInfoBuilder> implements LocationSocketInfoOrBuilder {
            private long kgId;
            private Object pkId = "";
            private SingleFieldBuilderV3<SocketTankLocationInfo, SocketTankLocationInfo.SocketTankLocationInfoBuilder, SocketTankLocationInfoOrBuilder> tankInfoBuilder_;
            private SocketTankLocationInfo tankInfo_ = null;
            private long systime;
            private long timeAt;

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TankpkSocketSimple.locationSocketInfoFieldAccessorTable.ensureFieldAccessorsInitialized(LocationSocketInfo.class, LocationSocketInfoBuilder.class);
            }

            private LocationSocketInfoBuilder() {
                maybeForceBuilderInitialization();
            }

            private LocationSocketInfoBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = LocationSocketInfo.alwaysUseFieldBuilders;
            }

            public LocationSocketInfoBuilder clear() {
                super.clear();
                this.systime = 0;
                this.pkId = "";
                this.timeAt = 0;
                this.kgId = 0;
                if (this.tankInfoBuilder_ == null) {
                    this.tankInfo_ = null;
                } else {
                    this.tankInfo_ = null;
                    this.tankInfoBuilder_ = null;
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TankpkSocketSimple.locationSocketInfoDescriptor;
            }

            @Override
            public LocationSocketInfo getDefaultInstanceForType() {
                return LocationSocketInfo.getDefaultInstance();
            }

            public LocationSocketInfo build() {
                LocationSocketInfo result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            public LocationSocketInfo buildPartial() {
                LocationSocketInfo result = new LocationSocketInfo(this);
                result.systime_ = this.systime;
                result.pkId_ = this.pkId;
                result.timeAt_ = this.timeAt;
                result.kgId_ = this.kgId;
                SingleFieldBuilderV3<SocketTankLocationInfo, SocketTankLocationInfo.SocketTankLocationInfoBuilder, SocketTankLocationInfoOrBuilder> singleFieldBuilderV3 = this.tankInfoBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.tankInfo_ = this.tankInfo_;
                } else {
                    result.tankInfo_ = (SocketTankLocationInfo) singleFieldBuilderV3.build();
                }
                onBuilt();
                return result;
            }

            public LocationSocketInfoBuilder clone() {
                return (LocationSocketInfoBuilder) super.clone();
            }

            @Override
            public LocationSocketInfoBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (LocationSocketInfoBuilder) super.setField(field, value);
            }

            public LocationSocketInfoBuilder clearField(Descriptors.FieldDescriptor field) {
                return (LocationSocketInfoBuilder) super.clearField(field);
            }

            public LocationSocketInfoBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (LocationSocketInfoBuilder) super.clearOneof(oneof);
            }

            public LocationSocketInfoBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (LocationSocketInfoBuilder) super.setRepeatedField(field, index, value);
            }

            public LocationSocketInfoBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (LocationSocketInfoBuilder) super.addRepeatedField(field, value);
            }

            public LocationSocketInfoBuilder mergeFrom(Message other) {
                if (other instanceof LocationSocketInfo) {
                    return mergeLocationSocketInfo((LocationSocketInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public LocationSocketInfoBuilder mergeLocationSocketInfo(LocationSocketInfo other) {
                if (other == LocationSocketInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.getSystime() != 0) {
                    setSystime(other.getSystime());
                }
                if (!other.getPkId().isEmpty()) {
                    this.pkId = other.pkId_;
                    onChanged();
                }
                if (other.getTimeAt() != 0) {
                    setTimeAt(other.getTimeAt());
                }
                if (other.getKgId() != 0) {
                    setKgId(other.getKgId());
                }
                if (other.hasTankInfo()) {
                    mergeTankInfo(other.getTankInfo());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public LocationSocketInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LocationSocketInfo unfinishedMessage = null;
                LocationSocketInfo parsedMessage;
                try {
                    try {
                        parsedMessage = (LocationSocketInfo) LocationSocketInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (LocationSocketInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // keep whatever was read before the failure
                    if (unfinishedMessage != null) {
                        mergeLocationSocketInfo(unfinishedMessage);
                    }
                    throw th;
                }
                if (parsedMessage != null) {
                    mergeLocationSocketInfo(parsedMessage);
                }
                return this;
            }

            public LocationSocketInfoBuilder setSystime(long value) {
                this.systime = value;
                onChanged();
                return this;
            }

            public LocationSocketInfoBuilder setTimeAt(long value) {
                this.timeAt = value;
                onChanged();
                return this;
            }

            public LocationSocketInfoBuilder setKgId(long value) {
                this.kgId = value;
                onChanged();
                return this;
            }

            public LocationSocketInfoBuilder mergeTankInfo(SocketTankLocationInfo value) {
                SingleFieldBuilderV3<SocketTankLocationInfo, SocketTankLocationInfo.SocketTankLocationInfoBuilder, SocketTankLocationInfoOrBuilder> singleFieldBuilderV3 = this.tankInfoBuilder_;
                if (singleFieldBuilderV3 == null) {
                    SocketTankLocationInfo socketTankLocationInfo = this.tankInfo_;
                    if (socketTankLocationInfo != null) {
                        this.tankInfo_ = SocketTankLocationInfo.newBuilder(socketTankLocationInfo).mergeSocketTankLocationInfo(value).buildPartial();
                    } else {
                        this.tankInfo_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public final LocationSocketInfoBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final LocationSocketInfoBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                TankpkSocketSimple.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001atankpk_socket_simple.proto\"|\n\u0012LocationSocketInfo\u0012\u000f\n\u0007systime\u0018\u0001 \u0001(\u0003\u0012\f\n\u0004pkId\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006timeAt\u0018\u0003 \u0001(\u0003\u0012\f\n\u0004kgId\u0018\u0004 \u0001(\u0003\u0012)\n\btankInfo\u0018\u0005 \u0001(\u000b2\u0017.SocketTankLocationInfo\"\u0086\u0001\n\u0016SocketTankLocationInfo\u0012\u000e\n\u0006tankId\u0018\u0001 \u0001(\u0003\u0012\t\n\u0001x\u0018\u0002 \u0001(\u0005\u0012\t\n\u0001y\u0018\u0003 \u0001(\u0005\u0012\u0011\n\ttankAngle\u0018\u0004 \u0001(\u0005\u0012\u0010\n\bgunAngle\u0018\u0005 \u0001(\u0005\u0012\u0012\n\nhorizontal\u0018\u0006 \u0001(\u0005\u0012\r\n\u0005force\u0018\u0007 \u0001(\u0005B<\n8com.kugou.fanxing.allinone.watch.common.socket.entity.pbP\u0000b\u0006proto3"}, new Descriptors.FileDescriptor[0], assigner);
        locationSocketInfoDescriptor = getFileDescriptor().getMessageTypes().get(0);
        locationSocketInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(locationSocketInfoDescriptor, new String[]{"Systime", "PkId", "TimeAt", "KgId", "TankInfo"});
        socketTankLocationInfoDescriptor = getFileDescriptor().getMessageTypes().get(1);
        socketTankLocationInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(socketTankLocationInfoDescriptor, new String[]{"TankId", "X", "Y", "TankAngle", "GunAngle", "Horizontal", "Force"});
    }
}
