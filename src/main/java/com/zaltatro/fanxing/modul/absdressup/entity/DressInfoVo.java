package com.zaltatro.fanxing.modul.absdressup.entity;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DressInfoVo {
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor contentDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable contentAccessorTable;
    private static final Descriptors.Descriptor userDressInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable userDressInfoAccessorTable;
    private static final Descriptors.Descriptor userClothesDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable userClothesAccessorTable;
    private static final Descriptors.Descriptor fapbAvatarDataDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fapbAvatarDataAccessorTable;
    private static final Descriptors.Descriptor extEntryDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable extEntryAccessorTable;
    private static final Descriptors.Descriptor fapbBoneTransformDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fapbBoneTransformAccessorTable;

    public interface ContentOrBuilder extends MessageOrBuilder {
    }

    public static final class Content extends GeneratedMessageV3 implements ContentOrBuilder {
        public static final int DRESSINFO_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private List<UserDressInfo> dressInfo_;
        private byte memoizedIsInitialized;
        private static final Content DEFAULT_INSTANCE = new Content();
        private static final Parser<Content> PARSER = new AbstractParser<Content>() {
            @Override
            public Content parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Content(input, extensionRegistry);
            }
        };

        private Content(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private Content() {
            this.memoizedIsInitialized = (byte) -1;
            this.dressInfo_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Content(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            int mutable_bitField0_ = 0;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        if ((mutable_bitField0_ & 1) != 1) {
                            this.dressInfo_ = new ArrayList();
                            mutable_bitField0_ |= 1;
                        }
                        this.dressInfo_.add(input.readMessage(UserDressInfo.parser(), extensionRegistry));
                    } else if (!input.skipField(tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 1) == 1) {
                    this.dressInfo_ = Collections.unmodifiableList(this.dressInfo_);
                }
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return DressInfoVo.contentDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DressInfoVo.contentAccessorTable.ensureFieldAccessorsInitialized(Content.class, Builder.class);
        }

        public List<UserDressInfo> getDressInfoList() {
            return this.dressInfo_;
        }

        public List<? extends UserDressInfoOrBuilder> getDressInfoOrBuilderList() {
            return this.dressInfo_;
        }

        public int getDressInfoCount() {
            return this.dressInfo_.size();
        }

        public UserDressInfo getDressInfo(int index) {
            return this.dressInfo_.get(index);
        }

        public UserDressInfoOrBuilder getDressInfoOrBuilder(int index) {
            return this.dressInfo_.get(index);
        }

        @Override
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

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.dressInfo_.size(); i++) {
                output.writeMessage(1, this.dressInfo_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            for (int i = 0; i < this.dressInfo_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(1, this.dressInfo_.get(i));
            }
            this.memoizedSize = size2;
            return size2;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Content)) {
                return super.equals(obj);
            }
            Content other = (Content) obj;
            return getDressInfoList().equals(other.getDressInfoList());
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (getDressInfoCount() > 0) {
                hash = (((hash * 37) + 1) * 53) + getDressInfoList().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static Content parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Content parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Content parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Content parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Content parseFrom(InputStream input) throws IOException {
            return (Content) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Content parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Content) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Content parseDelimitedFrom(InputStream input) throws IOException {
            return (Content) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Content parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Content) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Content parseFrom(CodedInputStream input) throws IOException {
            return (Content) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Content parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Content) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Content prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static Content getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Content> parser() {
            return PARSER;
        }

        @Override
        public Parser<Content> getParserForType() {
            return PARSER;
        }

        @Override
        public Content getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ContentOrBuilder {
            private int bitField0_;
            private List<UserDressInfo> dressInfo_;
            private RepeatedFieldBuilderV3<UserDressInfo, UserDressInfo.Builder, UserDressInfoOrBuilder> dressInfoBuilder_;

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return DressInfoVo.contentAccessorTable.ensureFieldAccessorsInitialized(Content.class, Builder.class);
            }

            private Builder() {
                this.dressInfo_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.dressInfo_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Content.alwaysUseFieldBuilders) {
                    getDressInfoFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.dressInfoBuilder_ == null) {
                    this.dressInfo_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.dressInfoBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return DressInfoVo.contentDescriptor;
            }

            @Override
            public Content getDefaultInstanceForType() {
                return Content.getDefaultInstance();
            }

            @Override
            public Content build() {
                Content result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            @Override
            public Content buildPartial() {
                Content result = new Content(this);
                if (this.dressInfoBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.dressInfo_ = Collections.unmodifiableList(this.dressInfo_);
                        this.bitField0_ &= -2;
                    }
                    result.dressInfo_ = this.dressInfo_;
                } else {
                    result.dressInfo_ = this.dressInfoBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Content) {
                    return mergeFrom((Content) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Content other) {
                if (other == Content.getDefaultInstance()) {
                    return this;
                }
                if (this.dressInfoBuilder_ == null) {
                    if (!other.dressInfo_.isEmpty()) {
                        if (this.dressInfo_.isEmpty()) {
                            this.dressInfo_ = other.dressInfo_;
                            this.bitField0_ &= -2;
                        } else {
                            ensureDressInfoIsMutable();
                            this.dressInfo_.addAll(other.dressInfo_);
                        }
                        onChanged();
                    }
                } else if (!other.dressInfo_.isEmpty()) {
                    if (this.dressInfoBuilder_.isEmpty()) {
                        this.dressInfoBuilder_.dispose();
                        this.dressInfoBuilder_ = null;
                        this.dressInfo_ = other.dressInfo_;
                        this.bitField0_ &= -2;
                        this.dressInfoBuilder_ = Content.alwaysUseFieldBuilders ? getDressInfoFieldBuilder() : null;
                    } else {
                        this.dressInfoBuilder_.addAllMessages(other.dressInfo_);
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Content parsedMessage = null;
                Content result;
                try {
                    try {
                        result = (Content) Content.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Content) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (result != null) {
                    mergeFrom(result);
                }
                return this;
            }

            private void ensureDressInfoIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.dressInfo_ = new ArrayList(this.dressInfo_);
                    this.bitField0_ |= 1;
                }
            }

            private RepeatedFieldBuilderV3<UserDressInfo, UserDressInfo.Builder, UserDressInfoOrBuilder> getDressInfoFieldBuilder() {
                if (this.dressInfoBuilder_ == null) {
                    this.dressInfoBuilder_ = new RepeatedFieldBuilderV3<>(this.dressInfo_, (this.bitField0_ & 1) == 1, getParentForChildren(), isClean());
                    this.dressInfo_ = null;
                }
                return this.dressInfoBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }
        }

        public static final class FAPBBoneTransform extends GeneratedMessageV3 implements FAPBBoneTransformOrBuilder {
            public static final int EULERANGLE_FIELD_NUMBER = 3;
            public static final int NAME_FIELD_NUMBER = 1;
            public static final int POSITION_FIELD_NUMBER = 2;
            public static final int SCALE_FIELD_NUMBER = 4;
            private static final long serialVersionUID = 0;
            private int bitField0_;
            private volatile Object name_;
            private static final FAPBBoneTransform DEFAULT_INSTANCE = new FAPBBoneTransform();
            private static final Parser<FAPBBoneTransform> PARSER = new AbstractParser<FAPBBoneTransform>() {
                @Override
                public FAPBBoneTransform parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new FAPBBoneTransform(input, extensionRegistry);
                }
            };
            private List<Float> position_ = Collections.emptyList();
            private int positionMemoizedSerializedSize = -1;
            private List<Float> eulerAngle_ = Collections.emptyList();
            private int eulerAngleMemoizedSerializedSize = -1;
            private List<Float> scale_ = Collections.emptyList();
            private int scaleMemoizedSerializedSize = -1;
            private byte memoizedIsInitialized = -1;

            private FAPBBoneTransform(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            private FAPBBoneTransform() {
                this.name_ = "";
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return UnknownFieldSet.getDefaultInstance();
            }

            private FAPBBoneTransform(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                int mutable_bitField0_ = 0;
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if ((mutable_bitField0_ & 2) != 2 && input.getBytesUntilLimit() > 0) {
                                this.position_ = new ArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.position_.add(Float.valueOf(input.readFloat()));
                            }
                            input.popLimit(limit);
                        } else if (tag == 21) {
                            if ((mutable_bitField0_ & 2) != 2) {
                                this.position_ = new ArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            this.position_.add(Float.valueOf(input.readFloat()));
                        } else if (tag == 26) {
                            int length2 = input.readRawVarint32();
                            int limit2 = input.pushLimit(length2);
                            if ((mutable_bitField0_ & 4) != 4 && input.getBytesUntilLimit() > 0) {
                                this.eulerAngle_ = new ArrayList();
                                mutable_bitField0_ |= 4;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.eulerAngle_.add(Float.valueOf(input.readFloat()));
                            }
                            input.popLimit(limit2);
                        } else if (tag == 29) {
                            if ((mutable_bitField0_ & 4) != 4) {
                                this.eulerAngle_ = new ArrayList();
                                mutable_bitField0_ |= 4;
                            }
                            this.eulerAngle_.add(Float.valueOf(input.readFloat()));
                        } else if (tag == 34) {
                            int length3 = input.readRawVarint32();
                            int limit3 = input.pushLimit(length3);
                            if ((mutable_bitField0_ & 8) != 8 && input.getBytesUntilLimit() > 0) {
                                this.scale_ = new ArrayList();
                                mutable_bitField0_ |= 8;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.scale_.add(Float.valueOf(input.readFloat()));
                            }
                            input.popLimit(limit3);
                        } else if (tag == 37) {
                            if ((mutable_bitField0_ & 8) != 8) {
                                this.scale_ = new ArrayList();
                                mutable_bitField0_ |= 8;
                            }
                            this.scale_.add(Float.valueOf(input.readFloat()));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                } finally {
                    if ((mutable_bitField0_ & 2) == 2) {
                        this.position_ = Collections.unmodifiableList(this.position_);
                    }
                    if ((mutable_bitField0_ & 4) == 4) {
                        this.eulerAngle_ = Collections.unmodifiableList(this.eulerAngle_);
                    }
                    if ((mutable_bitField0_ & 8) == 8) {
                        this.scale_ = Collections.unmodifiableList(this.scale_);
                    }
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return DressInfoVo.fapbBoneTransformDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return DressInfoVo.fapbBoneTransformAccessorTable.ensureFieldAccessorsInitialized(FAPBBoneTransform.class, Builder.class);
            }

            public String getName() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }

            public List<Float> getPositionList() {
                return this.position_;
            }

            public int getPositionCount() {
                return this.position_.size();
            }

            public float getPosition(int index) {
                return this.position_.get(index).floatValue();
            }

            public List<Float> getEulerAngleList() {
                return this.eulerAngle_;
            }

            public int getEulerAngleCount() {
                return this.eulerAngle_.size();
            }

            public float getEulerAngle(int index) {
                return this.eulerAngle_.get(index).floatValue();
            }

            public List<Float> getScaleList() {
                return this.scale_;
            }

            public int getScaleCount() {
                return this.scale_.size();
            }

            public float getScale(int index) {
                return this.scale_.get(index).floatValue();
            }

            @Override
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

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                getSerializedSize();
                if (!getNameBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 1, this.name_);
                }
                if (getPositionList().size() > 0) {
                    output.writeUInt32NoTag(18);
                    output.writeUInt32NoTag(this.positionMemoizedSerializedSize);
                }
                for (int i = 0; i < this.position_.size(); i++) {
                    output.writeFloatNoTag(this.position_.get(i).floatValue());
                }
                if (getEulerAngleList().size() > 0) {
                    output.writeUInt32NoTag(26);
                    output.writeUInt32NoTag(this.eulerAngleMemoizedSerializedSize);
                }
                for (int i2 = 0; i2 < this.eulerAngle_.size(); i2++) {
                    output.writeFloatNoTag(this.eulerAngle_.get(i2).floatValue());
                }
                if (getScaleList().size() > 0) {
                    output.writeUInt32NoTag(34);
                    output.writeUInt32NoTag(this.scaleMemoizedSerializedSize);
                }
                for (int i3 = 0; i3 < this.scale_.size(); i3++) {
                    output.writeFloatNoTag(this.scale_.get(i3).floatValue());
                }
            }

            @Override
            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                int size2 = 0;
                if (!getNameBytes().isEmpty()) {
                    size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.name_);
                }
                int dataSize = getPositionList().size() * 4;
                int size3 = size2 + dataSize;
                if (!getPositionList().isEmpty()) {
                    size3 = size3 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize);
                }
                this.positionMemoizedSerializedSize = dataSize;
                int dataSize2 = getEulerAngleList().size() * 4;
                int size4 = size3 + dataSize2;
                if (!getEulerAngleList().isEmpty()) {
                    size4 = size4 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize2);
                }
                this.eulerAngleMemoizedSerializedSize = dataSize2;
                int dataSize3 = getScaleList().size() * 4;
                int size5 = size4 + dataSize3;
                if (!getScaleList().isEmpty()) {
                    size5 = size5 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize3);
                }
                this.scaleMemoizedSerializedSize = dataSize3;
                this.memoizedSize = size5;
                return size5;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof FAPBBoneTransform)) {
                    return super.equals(obj);
                }
                FAPBBoneTransform other = (FAPBBoneTransform) obj;
                return (getName().equals(other.getName()) && getPositionList().equals(other.getPositionList())) && getEulerAngleList().equals(other.getEulerAngleList()) && getScaleList().equals(other.getScaleList());
            }

            @Override
            public int hashCode() {
                int i = this.memoizedHashCode;
                if (i != 0) {
                    return i;
                }
                int hash = 779 + getDescriptor().hashCode();
                int hash2 = (((hash * 37) + 1) * 53) + getName().hashCode();
                if (getPositionCount() > 0) {
                    hash2 = (((hash2 * 37) + 2) * 53) + getPositionList().hashCode();
                }
                if (getEulerAngleCount() > 0) {
                    hash2 = (((hash2 * 37) + 3) * 53) + getEulerAngleList().hashCode();
                }
                if (getScaleCount() > 0) {
                    hash2 = (((hash2 * 37) + 4) * 53) + getScaleList().hashCode();
                }
                int hash3 = (hash2 * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash3;
                return hash3;
            }

            public static FAPBBoneTransform parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static FAPBBoneTransform parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static FAPBBoneTransform parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static FAPBBoneTransform parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static FAPBBoneTransform parseFrom(InputStream input) throws IOException {
                return (FAPBBoneTransform) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static FAPBBoneTransform parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (FAPBBoneTransform) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static FAPBBoneTransform parseDelimitedFrom(InputStream input) throws IOException {
                return (FAPBBoneTransform) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static FAPBBoneTransform parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (FAPBBoneTransform) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static FAPBBoneTransform parseFrom(CodedInputStream input) throws IOException {
                return (FAPBBoneTransform) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static FAPBBoneTransform parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (FAPBBoneTransform) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(FAPBBoneTransform prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public Builder toBuilder() {
                if (this == DEFAULT_INSTANCE) {
                    return new Builder();
                }
                return new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            public static FAPBBoneTransform getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<FAPBBoneTransform> parser() {
                return PARSER;
            }

            @Override
            public Parser<FAPBBoneTransform> getParserForType() {
                return PARSER;
            }

            @Override
            public FAPBBoneTransform getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements FAPBBoneTransformOrBuilder {
                private int bitField0_;
                private Object name_;
                private List<Float> position_;
                private List<Float> eulerAngle_;
                private List<Float> scale_;

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return DressInfoVo.fapbBoneTransformAccessorTable.ensureFieldAccessorsInitialized(FAPBBoneTransform.class, Builder.class);
                }

                private Builder() {
                    this.name_ = "";
                    this.position_ = Collections.emptyList();
                    this.eulerAngle_ = Collections.emptyList();
                    this.scale_ = Collections.emptyList();
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.name_ = "";
                    this.position_ = Collections.emptyList();
                    this.eulerAngle_ = Collections.emptyList();
                    this.scale_ = Collections.emptyList();
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    boolean z = FAPBBoneTransform.alwaysUseFieldBuilders;
                }

                @Override
                public Builder clear() {
                    super.clear();
                    this.name_ = "";
                    this.position_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                    this.eulerAngle_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    this.scale_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                    return this;
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return DressInfoVo.fapbBoneTransformDescriptor;
                }

                @Override
                public FAPBBoneTransform getDefaultInstanceForType() {
                    return FAPBBoneTransform.getDefaultInstance();
                }

                @Override
                public FAPBBoneTransform build() {
                    FAPBBoneTransform result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException((Message) result);
                }

                @Override
                public FAPBBoneTransform buildPartial() {
                    FAPBBoneTransform result = new FAPBBoneTransform(this);
                    result.name_ = this.name_;
                    if ((this.bitField0_ & 2) == 2) {
                        this.position_ = Collections.unmodifiableList(this.position_);
                        this.bitField0_ &= -3;
                    }
                    result.position_ = this.position_;
                    if ((this.bitField0_ & 4) == 4) {
                        this.eulerAngle_ = Collections.unmodifiableList(this.eulerAngle_);
                        this.bitField0_ &= -5;
                    }
                    result.eulerAngle_ = this.eulerAngle_;
                    if ((this.bitField0_ & 8) == 8) {
                        this.scale_ = Collections.unmodifiableList(this.scale_);
                        this.bitField0_ &= -9;
                    }
                    result.scale_ = this.scale_;
                    result.bitField0_ = 0;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof FAPBBoneTransform) {
                        return mergeFrom((FAPBBoneTransform) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(FAPBBoneTransform other) {
                    if (other == FAPBBoneTransform.getDefaultInstance()) {
                        return this;
                    }
                    if (!other.getName().isEmpty()) {
                        this.name_ = other.name_;
                        onChanged();
                    }
                    if (!other.position_.isEmpty()) {
                        if (this.position_.isEmpty()) {
                            this.position_ = other.position_;
                            this.bitField0_ &= -3;
                        } else {
                            ensurePositionIsMutable();
                            this.position_.addAll(other.position_);
                        }
                        onChanged();
                    }
                    if (!other.eulerAngle_.isEmpty()) {
                        if (this.eulerAngle_.isEmpty()) {
                            this.eulerAngle_ = other.eulerAngle_;
                            this.bitField0_ &= -5;
                        } else {
                            ensureEulerAngleIsMutable();
                            this.eulerAngle_.addAll(other.eulerAngle_);
                        }
                        onChanged();
                    }
                    if (!other.scale_.isEmpty()) {
                        if (this.scale_.isEmpty()) {
                            this.scale_ = other.scale_;
                            this.bitField0_ &= -9;
                        } else {
                            ensureScaleIsMutable();
                            this.scale_.addAll(other.scale_);
                        }
                        onChanged();
                    }
                    onChanged();
                    return this;
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    FAPBBoneTransform parsedMessage = null;
                    FAPBBoneTransform result;
                    try {
                        try {
                            result = (FAPBBoneTransform) FAPBBoneTransform.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (FAPBBoneTransform) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (result != null) {
                        mergeFrom(result);
                    }
                    return this;
                }

                private void ensurePositionIsMutable() {
                    if ((this.bitField0_ & 2) != 2) {
                        this.position_ = new ArrayList(this.position_);
                        this.bitField0_ |= 2;
                    }
                }

                private void ensureEulerAngleIsMutable() {
                    if ((this.bitField0_ & 4) != 4) {
                        this.eulerAngle_ = new ArrayList(this.eulerAngle_);
                        this.bitField0_ |= 4;
                    }
                }

                private void ensureScaleIsMutable() {
                    if ((this.bitField0_ & 8) != 8) {
                        this.scale_ = new ArrayList(this.scale_);
                        this.bitField0_ |= 8;
                    }
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return this;
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }
            }
        }

        public interface FAPBBoneTransformOrBuilder extends MessageOrBuilder {
        }

        public static final class FAPBAvatarData extends GeneratedMessageV3 implements FAPBAvatarDataOrBuilder {
            public static final int BLENDSHAPE_FIELD_NUMBER = 2;
            public static final int BONETRANSFORM_FIELD_NUMBER = 3;
            public static final int EXT_FIELD_NUMBER = 4;
            public static final int SIGN_FIELD_NUMBER = 1;
            private static final long serialVersionUID = 0;
            private int bitField0_;
            private int blendshapeMemoizedSerializedSize;
            private List<Float> blendshape_;
            private List<FAPBBoneTransform> boneTransform_;
            private MapField<String, ByteString> ext_;
            private byte memoizedIsInitialized;
            private int sign_;
            private static final FAPBAvatarData DEFAULT_INSTANCE = new FAPBAvatarData();
            private static final Parser<FAPBAvatarData> PARSER = new AbstractParser<FAPBAvatarData>() {
                @Override
                public FAPBAvatarData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new FAPBAvatarData(input, extensionRegistry);
                }
            };

            private FAPBAvatarData(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.blendshapeMemoizedSerializedSize = -1;
                this.memoizedIsInitialized = (byte) -1;
            }

            private FAPBAvatarData() {
                this.blendshapeMemoizedSerializedSize = -1;
                this.memoizedIsInitialized = (byte) -1;
                this.sign_ = 0;
                this.blendshape_ = Collections.emptyList();
                this.boneTransform_ = Collections.emptyList();
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return UnknownFieldSet.getDefaultInstance();
            }

            private FAPBAvatarData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                boolean done = false;
                int mutable_bitField0_ = 0;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.sign_ = input.readInt32();
                        } else if (tag == 18) {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if ((mutable_bitField0_ & 2) != 2 && input.getBytesUntilLimit() > 0) {
                                this.blendshape_ = new ArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.blendshape_.add(Float.valueOf(input.readFloat()));
                            }
                            input.popLimit(limit);
                        } else if (tag == 21) {
                            if ((mutable_bitField0_ & 2) != 2) {
                                this.blendshape_ = new ArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            this.blendshape_.add(Float.valueOf(input.readFloat()));
                        } else if (tag == 26) {
                            if ((mutable_bitField0_ & 4) != 4) {
                                this.boneTransform_ = new ArrayList();
                                mutable_bitField0_ |= 4;
                            }
                            this.boneTransform_.add(input.readMessage(FAPBBoneTransform.parser(), extensionRegistry));
                        } else if (tag == 34) {
                            if ((mutable_bitField0_ & 8) != 8) {
                                this.ext_ = MapField.newMapField(ExtEntryDefaultHolder.defaultEntry);
                                mutable_bitField0_ |= 8;
                            }
                            MapEntry<String, ByteString> ext = (MapEntry) input.readMessage(ExtEntryDefaultHolder.defaultEntry.getParserForType(), extensionRegistry);
                            this.ext_.getMutableMap().put(ext.getKey(), ext.getValue());
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                } finally {
                    if ((mutable_bitField0_ & 2) == 2) {
                        this.blendshape_ = Collections.unmodifiableList(this.blendshape_);
                    }
                    if ((mutable_bitField0_ & 4) == 4) {
                        this.boneTransform_ = Collections.unmodifiableList(this.boneTransform_);
                    }
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return DressInfoVo.fapbAvatarDataDescriptor;
            }

            @Override
            protected MapField internalGetMapField(int number) {
                switch (number) {
                    case 4:
                        return internalGetExt();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return DressInfoVo.fapbAvatarDataAccessorTable.ensureFieldAccessorsInitialized(FAPBAvatarData.class, Builder.class);
            }

            public int getSign() {
                return this.sign_;
            }

            public List<Float> getBlendshapeList() {
                return this.blendshape_;
            }

            public int getBlendshapeCount() {
                return this.blendshape_.size();
            }

            public float getBlendshape(int index) {
                return this.blendshape_.get(index).floatValue();
            }

            public List<FAPBBoneTransform> getBoneTransformList() {
                return this.boneTransform_;
            }

            public List<? extends FAPBBoneTransformOrBuilder> getBoneTransformOrBuilderList() {
                return this.boneTransform_;
            }

            public int getBoneTransformCount() {
                return this.boneTransform_.size();
            }

            public FAPBBoneTransform getBoneTransform(int index) {
                return this.boneTransform_.get(index);
            }

            public FAPBBoneTransformOrBuilder getBoneTransformOrBuilder(int index) {
                return this.boneTransform_.get(index);
            }

            private MapField<String, ByteString> internalGetExt() {
                if (this.ext_ == null) {
                    return MapField.emptyMapField(ExtEntryDefaultHolder.defaultEntry);
                }
                return this.ext_;
            }

            public int getExtCount() {
                return internalGetExt().getMap().size();
            }

            public boolean containsExt(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return internalGetExt().getMap().containsKey(key);
            }

            @Deprecated
            public Map<String, ByteString> getExt() {
                return getExtMap();
            }

            public Map<String, ByteString> getExtMap() {
                return internalGetExt().getMap();
            }

            public ByteString getExtOrDefault(String key, ByteString defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, ByteString> map = internalGetExt().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            public ByteString getExtOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, ByteString> map = internalGetExt().getMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }

            @Override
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

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                getSerializedSize();
                if (this.sign_ != 0) {
                    output.writeInt32(1, this.sign_);
                }
                if (getBlendshapeList().size() > 0) {
                    output.writeUInt32NoTag(18);
                    output.writeUInt32NoTag(this.blendshapeMemoizedSerializedSize);
                }
                for (int i = 0; i < this.blendshape_.size(); i++) {
                    output.writeFloatNoTag(this.blendshape_.get(i).floatValue());
                }
                for (int i2 = 0; i2 < this.boneTransform_.size(); i2++) {
                    output.writeMessage(3, this.boneTransform_.get(i2));
                }
                GeneratedMessageV3.serializeStringMapTo(output, internalGetExt(), ExtEntryDefaultHolder.defaultEntry, 4);
            }

            @Override
            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                int size2 = 0;
                if (this.sign_ != 0) {
                    size2 = 0 + CodedOutputStream.computeInt32Size(1, this.sign_);
                }
                int dataSize = getBlendshapeList().size() * 4;
                int size3 = size2 + dataSize;
                if (!getBlendshapeList().isEmpty()) {
                    size3 = size3 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize);
                }
                this.blendshapeMemoizedSerializedSize = dataSize;
                int size4 = size3;
                for (int i = 0; i < this.boneTransform_.size(); i++) {
                    size4 += CodedOutputStream.computeMessageSize(3, this.boneTransform_.get(i));
                }
                for (Map.Entry<String, ByteString> entry : internalGetExt().getMap().entrySet()) {
                    size4 += CodedOutputStream.computeMessageSize(4, ExtEntryDefaultHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
                }
                this.memoizedSize = size4;
                return size4;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof FAPBAvatarData)) {
                    return super.equals(obj);
                }
                FAPBAvatarData other = (FAPBAvatarData) obj;
                return ((getSign() == other.getSign() && getBlendshapeList().equals(other.getBlendshapeList())) && getBoneTransformList().equals(other.getBoneTransformList())) && internalGetExt().equals(other.internalGetExt());
            }

            @Override
            public int hashCode() {
                int i = this.memoizedHashCode;
                if (i != 0) {
                    return i;
                }
                int hash = 779 + getDescriptor().hashCode();
                int hash2 = (((hash * 37) + 1) * 53) + getSign();
                if (getBlendshapeCount() > 0) {
                    hash2 = (((hash2 * 37) + 2) * 53) + getBlendshapeList().hashCode();
                }
                if (getBoneTransformCount() > 0) {
                    hash2 = (((hash2 * 37) + 3) * 53) + getBoneTransformList().hashCode();
                }
                if (!internalGetExt().getMap().isEmpty()) {
                    hash2 = (((hash2 * 37) + 4) * 53) + internalGetExt().hashCode();
                }
                int hash3 = (hash2 * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash3;
                return hash3;
            }

            public static FAPBAvatarData parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static FAPBAvatarData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static FAPBAvatarData parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static FAPBAvatarData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static FAPBAvatarData parseFrom(InputStream input) throws IOException {
                return (FAPBAvatarData) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static FAPBAvatarData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (FAPBAvatarData) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static FAPBAvatarData parseDelimitedFrom(InputStream input) throws IOException {
                return (FAPBAvatarData) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static FAPBAvatarData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (FAPBAvatarData) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static FAPBAvatarData parseFrom(CodedInputStream input) throws IOException {
                return (FAPBAvatarData) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static FAPBAvatarData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (FAPBAvatarData) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(FAPBAvatarData prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public Builder toBuilder() {
                if (this == DEFAULT_INSTANCE) {
                    return new Builder();
                }
                return new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            public static FAPBAvatarData getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<FAPBAvatarData> parser() {
                return PARSER;
            }

            @Override
            public Parser<FAPBAvatarData> getParserForType() {
                return PARSER;
            }

            @Override
            public FAPBAvatarData getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements FAPBAvatarDataOrBuilder {
                private int bitField0_;
                private int sign_;
                private List<Float> blendshape_;
                private List<FAPBBoneTransform> boneTransform_;
                private RepeatedFieldBuilderV3<FAPBBoneTransform, FAPBBoneTransform.Builder, FAPBBoneTransformOrBuilder> boneTransformBuilder_;
                private MapField<String, ByteString> ext_;

                @Override
                protected MapField internalGetMapField(int number) {
                    switch (number) {
                        case 4:
                            return internalGetExt();
                        default:
                            throw new RuntimeException("Invalid map field number: " + number);
                    }
                }

                @Override
                protected MapField internalGetMutableMapField(int number) {
                    switch (number) {
                        case 4:
                            return internalGetMutableExt();
                        default:
                            throw new RuntimeException("Invalid map field number: " + number);
                    }
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return DressInfoVo.fapbAvatarDataAccessorTable.ensureFieldAccessorsInitialized(FAPBAvatarData.class, Builder.class);
                }

                private Builder() {
                    this.blendshape_ = Collections.emptyList();
                    this.boneTransform_ = Collections.emptyList();
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.blendshape_ = Collections.emptyList();
                    this.boneTransform_ = Collections.emptyList();
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (FAPBAvatarData.alwaysUseFieldBuilders) {
                        getBoneTransformFieldBuilder();
                    }
                }

                @Override
                public Builder clear() {
                    super.clear();
                    this.sign_ = 0;
                    this.blendshape_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                    if (this.boneTransformBuilder_ == null) {
                        this.boneTransform_ = Collections.emptyList();
                        this.bitField0_ &= -5;
                    } else {
                        this.boneTransformBuilder_.clear();
                    }
                    internalGetMutableExt().clear();
                    return this;
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return DressInfoVo.fapbAvatarDataDescriptor;
                }

                @Override
                public FAPBAvatarData getDefaultInstanceForType() {
                    return FAPBAvatarData.getDefaultInstance();
                }

                @Override
                public FAPBAvatarData build() {
                    FAPBAvatarData result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException((Message) result);
                }

                @Override
                public FAPBAvatarData buildPartial() {
                    FAPBAvatarData result = new FAPBAvatarData(this);
                    result.sign_ = this.sign_;
                    if ((this.bitField0_ & 2) == 2) {
                        this.blendshape_ = Collections.unmodifiableList(this.blendshape_);
                        this.bitField0_ &= -3;
                    }
                    result.blendshape_ = this.blendshape_;
                    if (this.boneTransformBuilder_ == null) {
                        if ((this.bitField0_ & 4) == 4) {
                            this.boneTransform_ = Collections.unmodifiableList(this.boneTransform_);
                            this.bitField0_ &= -5;
                        }
                        result.boneTransform_ = this.boneTransform_;
                    } else {
                        result.boneTransform_ = this.boneTransformBuilder_.build();
                    }
                    result.ext_ = internalGetExt();
                    result.ext_.makeImmutable();
                    result.bitField0_ = 0;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof FAPBAvatarData) {
                        return mergeFrom((FAPBAvatarData) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(FAPBAvatarData other) {
                    if (other == FAPBAvatarData.getDefaultInstance()) {
                        return this;
                    }
                    if (other.getSign() != 0) {
                        setSign(other.getSign());
                    }
                    if (!other.blendshape_.isEmpty()) {
                        if (this.blendshape_.isEmpty()) {
                            this.blendshape_ = other.blendshape_;
                            this.bitField0_ &= -3;
                        } else {
                            ensureBlendshapeIsMutable();
                            this.blendshape_.addAll(other.blendshape_);
                        }
                        onChanged();
                    }
                    if (this.boneTransformBuilder_ == null) {
                        if (!other.boneTransform_.isEmpty()) {
                            if (this.boneTransform_.isEmpty()) {
                                this.boneTransform_ = other.boneTransform_;
                                this.bitField0_ &= -5;
                            } else {
                                ensureBoneTransformIsMutable();
                                this.boneTransform_.addAll(other.boneTransform_);
                            }
                            onChanged();
                        }
                    } else if (!other.boneTransform_.isEmpty()) {
                        if (this.boneTransformBuilder_.isEmpty()) {
                            this.boneTransformBuilder_.dispose();
                            this.boneTransformBuilder_ = null;
                            this.boneTransform_ = other.boneTransform_;
                            this.bitField0_ &= -5;
                            this.boneTransformBuilder_ = FAPBAvatarData.alwaysUseFieldBuilders ? getBoneTransformFieldBuilder() : null;
                        } else {
                            this.boneTransformBuilder_.addAllMessages(other.boneTransform_);
                        }
                    }
                    internalGetMutableExt().mergeFrom(other.internalGetExt());
                    onChanged();
                    return this;
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    FAPBAvatarData parsedMessage = null;
                    FAPBAvatarData result;
                    try {
                        try {
                            result = (FAPBAvatarData) FAPBAvatarData.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (FAPBAvatarData) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (result != null) {
                        mergeFrom(result);
                    }
                    return this;
                }

                public Builder setSign(int value) {
                    this.sign_ = value;
                    onChanged();
                    return this;
                }

                private void ensureBlendshapeIsMutable() {
                    if ((this.bitField0_ & 2) != 2) {
                        this.blendshape_ = new ArrayList(this.blendshape_);
                        this.bitField0_ |= 2;
                    }
                }

                private void ensureBoneTransformIsMutable() {
                    if ((this.bitField0_ & 4) != 4) {
                        this.boneTransform_ = new ArrayList(this.boneTransform_);
                        this.bitField0_ |= 4;
                    }
                }

                private RepeatedFieldBuilderV3<FAPBBoneTransform, FAPBBoneTransform.Builder, FAPBBoneTransformOrBuilder> getBoneTransformFieldBuilder() {
                    if (this.boneTransformBuilder_ == null) {
                        this.boneTransformBuilder_ = new RepeatedFieldBuilderV3<>(this.boneTransform_, (this.bitField0_ & 4) == 4, getParentForChildren(), isClean());
                        this.boneTransform_ = null;
                    }
                    return this.boneTransformBuilder_;
                }

                private MapField<String, ByteString> internalGetExt() {
                    if (this.ext_ == null) {
                        return MapField.emptyMapField(ExtEntryDefaultHolder.defaultEntry);
                    }
                    return this.ext_;
                }

                private MapField<String, ByteString> internalGetMutableExt() {
                    onChanged();
                    if (this.ext_ == null) {
                        this.ext_ = MapField.newMapField(ExtEntryDefaultHolder.defaultEntry);
                    }
                    if (!this.ext_.isMutable()) {
                        this.ext_ = this.ext_.copy();
                    }
                    return this.ext_;
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return this;
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }
            }

            private static final class ExtEntryDefaultHolder {
                static final MapEntry<String, ByteString> defaultEntry = MapEntry.newDefaultInstance(DressInfoVo.extEntryDescriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
            }
        }

        public interface FAPBAvatarDataOrBuilder extends MessageOrBuilder {
        }

        public static final class UserClothes extends GeneratedMessageV3 implements UserClothesOrBuilder {
            public static final int COLOR_FIELD_NUMBER = 4;
            public static final int ID_FIELD_NUMBER = 1;
            public static final int SUBTYPE_FIELD_NUMBER = 3;
            public static final int TYPE_FIELD_NUMBER = 2;
            private static final long serialVersionUID = 0;
            private volatile Object color_;
            private volatile Object id_;
            private byte memoizedIsInitialized;
            private int subType_;
            private int type_;
            private static final UserClothes DEFAULT_INSTANCE = new UserClothes();
            private static final Parser<UserClothes> PARSER = new AbstractParser<UserClothes>() {
                @Override
                public UserClothes parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new UserClothes(input, extensionRegistry);
                }
            };

            private UserClothes(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            private UserClothes() {
                this.memoizedIsInitialized = (byte) -1;
                this.id_ = "";
                this.type_ = 0;
                this.subType_ = 0;
                this.color_ = "";
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return UnknownFieldSet.getDefaultInstance();
            }

            private UserClothes(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.id_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.type_ = input.readInt32();
                        } else if (tag == 24) {
                            this.subType_ = input.readInt32();
                        } else if (tag == 34) {
                            this.color_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                } finally {
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return DressInfoVo.userClothesDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return DressInfoVo.userClothesAccessorTable.ensureFieldAccessorsInitialized(UserClothes.class, Builder.class);
            }

            public String getId() {
                Object ref = this.id_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.id_ = s;
                return s;
            }

            public ByteString getIdBytes() {
                Object ref = this.id_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.id_ = b;
                return b;
            }

            public int getType() {
                return this.type_;
            }

            public int getSubType() {
                return this.subType_;
            }

            public String getColor() {
                Object ref = this.color_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.color_ = s;
                return s;
            }

            public ByteString getColorBytes() {
                Object ref = this.color_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.color_ = b;
                return b;
            }

            @Override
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

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if (!getIdBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 1, this.id_);
                }
                if (this.type_ != 0) {
                    output.writeInt32(2, this.type_);
                }
                if (this.subType_ != 0) {
                    output.writeInt32(3, this.subType_);
                }
                if (!getColorBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 4, this.color_);
                }
            }

            @Override
            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                int size2 = 0;
                if (!getIdBytes().isEmpty()) {
                    size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.id_);
                }
                if (this.type_ != 0) {
                    size2 += CodedOutputStream.computeInt32Size(2, this.type_);
                }
                if (this.subType_ != 0) {
                    size2 += CodedOutputStream.computeInt32Size(3, this.subType_);
                }
                if (!getColorBytes().isEmpty()) {
                    size2 += GeneratedMessageV3.computeStringSize(4, this.color_);
                }
                this.memoizedSize = size2;
                return size2;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof UserClothes)) {
                    return super.equals(obj);
                }
                UserClothes other = (UserClothes) obj;
                return getId().equals(other.getId()) && getType() == other.getType() && getSubType() == other.getSubType() && getColor().equals(other.getColor());
            }

            @Override
            public int hashCode() {
                int i = this.memoizedHashCode;
                if (i != 0) {
                    return i;
                }
                int hash = 779 + getDescriptor().hashCode();
                int hash2 = (((((((((((((((((hash * 37) + 1) * 53) + getId().hashCode()) * 37) + 2) * 53) + getType()) * 37) + 3) * 53) + getSubType()) * 37) + 4) * 53) + getColor().hashCode()) * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash2;
                return hash2;
            }

            public static UserClothes parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static UserClothes parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static UserClothes parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static UserClothes parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static UserClothes parseFrom(InputStream input) throws IOException {
                return (UserClothes) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static UserClothes parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (UserClothes) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static UserClothes parseDelimitedFrom(InputStream input) throws IOException {
                return (UserClothes) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static UserClothes parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (UserClothes) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static UserClothes parseFrom(CodedInputStream input) throws IOException {
                return (UserClothes) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static UserClothes parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (UserClothes) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(UserClothes prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public Builder toBuilder() {
                if (this == DEFAULT_INSTANCE) {
                    return new Builder();
                }
                return new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            public static UserClothes getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<UserClothes> parser() {
                return PARSER;
            }

            @Override
            public Parser<UserClothes> getParserForType() {
                return PARSER;
            }

            @Override
            public UserClothes getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UserClothesOrBuilder {
                private Object color_;
                private Object id_;
                private int subType_;
                private int type_;

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return DressInfoVo.userClothesAccessorTable.ensureFieldAccessorsInitialized(UserClothes.class, Builder.class);
                }

                private Builder() {
                    this.id_ = "";
                    this.color_ = "";
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.id_ = "";
                    this.color_ = "";
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    boolean z = UserClothes.alwaysUseFieldBuilders;
                }

                @Override
                public Builder clear() {
                    super.clear();
                    this.id_ = "";
                    this.type_ = 0;
                    this.subType_ = 0;
                    this.color_ = "";
                    return this;
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return DressInfoVo.userClothesDescriptor;
                }

                @Override
                public UserClothes getDefaultInstanceForType() {
                    return UserClothes.getDefaultInstance();
                }

                @Override
                public UserClothes build() {
                    UserClothes result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException((Message) result);
                }

                @Override
                public UserClothes buildPartial() {
                    UserClothes result = new UserClothes(this);
                    result.id_ = this.id_;
                    result.type_ = this.type_;
                    result.subType_ = this.subType_;
                    result.color_ = this.color_;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof UserClothes) {
                        return mergeFrom((UserClothes) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(UserClothes other) {
                    if (other == UserClothes.getDefaultInstance()) {
                        return this;
                    }
                    if (!other.getId().isEmpty()) {
                        this.id_ = other.id_;
                        onChanged();
                    }
                    if (other.getType() != 0) {
                        setType(other.getType());
                    }
                    if (other.getSubType() != 0) {
                        setSubType(other.getSubType());
                    }
                    if (!other.getColor().isEmpty()) {
                        this.color_ = other.color_;
                        onChanged();
                    }
                    onChanged();
                    return this;
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    UserClothes parsedMessage = null;
                    UserClothes result;
                    try {
                        try {
                            result = (UserClothes) UserClothes.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (UserClothes) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (result != null) {
                        mergeFrom(result);
                    }
                    return this;
                }

                public Builder setType(int value) {
                    this.type_ = value;
                    onChanged();
                    return this;
                }

                public Builder setSubType(int value) {
                    this.subType_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return this;
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }
            }
        }

        public interface UserClothesOrBuilder extends MessageOrBuilder {
        }

        public static final class UserDressInfo extends GeneratedMessageV3 implements UserDressInfoOrBuilder {
            public static final int CLOTHES_FIELD_NUMBER = 1;
            public static final int ISFIRSTTIME_FIELD_NUMBER = 5;
            public static final int KUGOUID_FIELD_NUMBER = 4;
            public static final int MORPH_FIELD_NUMBER = 2;
            public static final int SEX_FIELD_NUMBER = 3;
            public static final int VERSION_FIELD_NUMBER = 6;
            private static final long serialVersionUID = 0;
            private int bitField0_;
            private List<UserClothes> clothes_;
            private byte memoizedIsInitialized;
            private int sex_;
            private volatile Object kugouId_;
            private int isFirstTime_;
            private volatile Object version_;
            private FAPBAvatarData morph_;
            private static final UserDressInfo DEFAULT_INSTANCE = new UserDressInfo();
            private static final Parser<UserDressInfo> PARSER = new AbstractParser<UserDressInfo>() {
                @Override
                public UserDressInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new UserDressInfo(input, extensionRegistry);
                }
            };

            private UserDressInfo(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            private UserDressInfo() {
                this.memoizedIsInitialized = (byte) -1;
                this.clothes_ = Collections.emptyList();
                this.sex_ = 0;
                this.kugouId_ = "";
                this.isFirstTime_ = 0;
                this.version_ = "";
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return UnknownFieldSet.getDefaultInstance();
            }

            private UserDressInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                FAPBAvatarData.Builder subBuilder;
                boolean done = false;
                int mutable_bitField0_ = 0;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                if ((mutable_bitField0_ & 1) != 1) {
                                    this.clothes_ = new ArrayList();
                                    mutable_bitField0_ |= 1;
                                }
                                this.clothes_.add(input.readMessage(UserClothes.parser(), extensionRegistry));
                                break;
                            case 18:
                                if (this.morph_ != null) {
                                    subBuilder = this.morph_.toBuilder();
                                } else {
                                    subBuilder = null;
                                }
                                this.morph_ = (FAPBAvatarData) input.readMessage(FAPBAvatarData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.morph_);
                                    this.morph_ = subBuilder.buildPartial();
                                }
                                break;
                            case 24:
                                this.sex_ = input.readInt32();
                                break;
                            case 34:
                                this.kugouId_ = input.readStringRequireUtf8();
                                break;
                            case 40:
                                this.isFirstTime_ = input.readInt32();
                                break;
                            case 50:
                                this.version_ = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                } finally {
                    if ((mutable_bitField0_ & 1) == 1) {
                        this.clothes_ = Collections.unmodifiableList(this.clothes_);
                    }
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return DressInfoVo.userDressInfoDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return DressInfoVo.userDressInfoAccessorTable.ensureFieldAccessorsInitialized(UserDressInfo.class, Builder.class);
            }

            public List<UserClothes> getClothesList() {
                return this.clothes_;
            }

            public List<? extends UserClothesOrBuilder> getClothesOrBuilderList() {
                return this.clothes_;
            }

            public int getClothesCount() {
                return this.clothes_.size();
            }

            public UserClothes getClothes(int index) {
                return this.clothes_.get(index);
            }

            public UserClothesOrBuilder getClothesOrBuilder(int index) {
                return this.clothes_.get(index);
            }

            public boolean hasMorph() {
                return this.morph_ != null;
            }

            public FAPBAvatarData getMorph() {
                return this.morph_ == null ? FAPBAvatarData.getDefaultInstance() : this.morph_;
            }

            public FAPBAvatarDataOrBuilder getMorphOrBuilder() {
                return getMorph();
            }

            public int getSex() {
                return this.sex_;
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
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.kugouId_ = b;
                return b;
            }

            public int getIsFirstTime() {
                return this.isFirstTime_;
            }

            public String getVersion() {
                Object ref = this.version_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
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

            @Override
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

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                for (int i = 0; i < this.clothes_.size(); i++) {
                    output.writeMessage(1, this.clothes_.get(i));
                }
                if (this.morph_ != null) {
                    output.writeMessage(2, getMorph());
                }
                if (this.sex_ != 0) {
                    output.writeInt32(3, this.sex_);
                }
                if (!getKugouIdBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 4, this.kugouId_);
                }
                if (this.isFirstTime_ != 0) {
                    output.writeInt32(5, this.isFirstTime_);
                }
                if (!getVersionBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 6, this.version_);
                }
            }

            @Override
            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                int size2 = 0;
                for (int i = 0; i < this.clothes_.size(); i++) {
                    size2 += CodedOutputStream.computeMessageSize(1, this.clothes_.get(i));
                }
                if (this.morph_ != null) {
                    size2 += CodedOutputStream.computeMessageSize(2, getMorph());
                }
                if (this.sex_ != 0) {
                    size2 += CodedOutputStream.computeInt32Size(3, this.sex_);
                }
                if (!getKugouIdBytes().isEmpty()) {
                    size2 += GeneratedMessageV3.computeStringSize(4, this.kugouId_);
                }
                if (this.isFirstTime_ != 0) {
                    size2 += CodedOutputStream.computeInt32Size(5, this.isFirstTime_);
                }
                if (!getVersionBytes().isEmpty()) {
                    size2 += GeneratedMessageV3.computeStringSize(6, this.version_);
                }
                this.memoizedSize = size2;
                return size2;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof UserDressInfo)) {
                    return super.equals(obj);
                }
                UserDressInfo other = (UserDressInfo) obj;
                boolean result = getClothesList().equals(other.getClothesList()) && hasMorph() == other.hasMorph();
                if (hasMorph()) {
                    result = result && getMorph().equals(other.getMorph());
                }
                return (((result && getSex() == other.getSex()) && getKugouId().equals(other.getKugouId())) && getIsFirstTime() == other.getIsFirstTime()) && getVersion().equals(other.getVersion());
            }

            @Override
            public int hashCode() {
                int i = this.memoizedHashCode;
                if (i != 0) {
                    return i;
                }
                int hash = 779 + getDescriptor().hashCode();
                if (getClothesCount() > 0) {
                    hash = (((hash * 37) + 1) * 53) + getClothesList().hashCode();
                }
                if (hasMorph()) {
                    hash = (((hash * 37) + 2) * 53) + getMorph().hashCode();
                }
                int hash2 = (((((((((((((((((hash * 37) + 3) * 53) + getSex()) * 37) + 4) * 53) + getKugouId().hashCode()) * 37) + 5) * 53) + getIsFirstTime()) * 37) + 6) * 53) + getVersion().hashCode()) * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash2;
                return hash2;
            }

            public static UserDressInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static UserDressInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static UserDressInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static UserDressInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static UserDressInfo parseFrom(InputStream input) throws IOException {
                return (UserDressInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static UserDressInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (UserDressInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static UserDressInfo parseDelimitedFrom(InputStream input) throws IOException {
                return (UserDressInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static UserDressInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (UserDressInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static UserDressInfo parseFrom(CodedInputStream input) throws IOException {
                return (UserDressInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static UserDressInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (UserDressInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(UserDressInfo prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public Builder toBuilder() {
                if (this == DEFAULT_INSTANCE) {
                    return new Builder();
                }
                return new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            public static UserDressInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<UserDressInfo> parser() {
                return PARSER;
            }

            @Override
            public Parser<UserDressInfo> getParserForType() {
                return PARSER;
            }

            @Override
            public UserDressInfo getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UserDressInfoOrBuilder {
                private int bitField0_;
                private List<UserClothes> clothes_;
                private RepeatedFieldBuilderV3<UserClothes, UserClothes.Builder, UserClothesOrBuilder> clothesBuilder_;
                private SingleFieldBuilderV3<FAPBAvatarData, FAPBAvatarData.Builder, FAPBAvatarDataOrBuilder> morphBuilder_;
                private int sex_;
                private int isFirstTime_;
                private FAPBAvatarData morph_;
                private Object kugouId_;
                private Object version_;

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return DressInfoVo.userDressInfoAccessorTable.ensureFieldAccessorsInitialized(UserDressInfo.class, Builder.class);
                }

                private Builder() {
                    this.clothes_ = Collections.emptyList();
                    this.morph_ = null;
                    this.kugouId_ = "";
                    this.version_ = "";
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.clothes_ = Collections.emptyList();
                    this.morph_ = null;
                    this.kugouId_ = "";
                    this.version_ = "";
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (UserDressInfo.alwaysUseFieldBuilders) {
                        getClothesFieldBuilder();
                    }
                }

                @Override
                public Builder clear() {
                    super.clear();
                    if (this.clothesBuilder_ == null) {
                        this.clothes_ = Collections.emptyList();
                        this.bitField0_ &= -2;
                    } else {
                        this.clothesBuilder_.clear();
                    }
                    if (this.morphBuilder_ == null) {
                        this.morph_ = null;
                    } else {
                        this.morph_ = null;
                        this.morphBuilder_ = null;
                    }
                    this.sex_ = 0;
                    this.kugouId_ = "";
                    this.isFirstTime_ = 0;
                    this.version_ = "";
                    return this;
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return DressInfoVo.userDressInfoDescriptor;
                }

                @Override
                public UserDressInfo getDefaultInstanceForType() {
                    return UserDressInfo.getDefaultInstance();
                }

                @Override
                public UserDressInfo build() {
                    UserDressInfo result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException((Message) result);
                }

                @Override
                public UserDressInfo buildPartial() {
                    UserDressInfo result = new UserDressInfo(this);
                    if (this.clothesBuilder_ == null) {
                        if ((this.bitField0_ & 1) == 1) {
                            this.clothes_ = Collections.unmodifiableList(this.clothes_);
                            this.bitField0_ &= -2;
                        }
                        result.clothes_ = this.clothes_;
                    } else {
                        result.clothes_ = this.clothesBuilder_.build();
                    }
                    if (this.morphBuilder_ == null) {
                        result.morph_ = this.morph_;
                    } else {
                        result.morph_ = this.morphBuilder_.build();
                    }
                    result.sex_ = this.sex_;
                    result.kugouId_ = this.kugouId_;
                    result.isFirstTime_ = this.isFirstTime_;
                    result.version_ = this.version_;
                    result.bitField0_ = 0;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof UserDressInfo) {
                        return mergeFrom((UserDressInfo) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(UserDressInfo other) {
                    if (other == UserDressInfo.getDefaultInstance()) {
                        return this;
                    }
                    if (this.clothesBuilder_ == null) {
                        if (!other.clothes_.isEmpty()) {
                            if (this.clothes_.isEmpty()) {
                                this.clothes_ = other.clothes_;
                                this.bitField0_ &= -2;
                            } else {
                                ensureClothesIsMutable();
                                this.clothes_.addAll(other.clothes_);
                            }
                            onChanged();
                        }
                    } else if (!other.clothes_.isEmpty()) {
                        if (this.clothesBuilder_.isEmpty()) {
                            this.clothesBuilder_.dispose();
                            this.clothesBuilder_ = null;
                            this.clothes_ = other.clothes_;
                            this.bitField0_ &= -2;
                            this.clothesBuilder_ = UserDressInfo.alwaysUseFieldBuilders ? getClothesFieldBuilder() : null;
                        } else {
                            this.clothesBuilder_.addAllMessages(other.clothes_);
                        }
                    }
                    if (other.hasMorph()) {
                        mergeMorph(other.getMorph());
                    }
                    if (other.getSex() != 0) {
                        setSex(other.getSex());
                    }
                    if (!other.getKugouId().isEmpty()) {
                        this.kugouId_ = other.kugouId_;
                        onChanged();
                    }
                    if (other.getIsFirstTime() != 0) {
                        setIsFirstTime(other.getIsFirstTime());
                    }
                    if (!other.getVersion().isEmpty()) {
                        this.version_ = other.version_;
                        onChanged();
                    }
                    onChanged();
                    return this;
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    UserDressInfo parsedMessage = null;
                    UserDressInfo result;
                    try {
                        try {
                            result = (UserDressInfo) UserDressInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (UserDressInfo) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (result != null) {
                        mergeFrom(result);
                    }
                    return this;
                }

                private void ensureClothesIsMutable() {
                    if ((this.bitField0_ & 1) != 1) {
                        this.clothes_ = new ArrayList(this.clothes_);
                        this.bitField0_ |= 1;
                    }
                }

                private RepeatedFieldBuilderV3<UserClothes, UserClothes.Builder, UserClothesOrBuilder> getClothesFieldBuilder() {
                    if (this.clothesBuilder_ == null) {
                        this.clothesBuilder_ = new RepeatedFieldBuilderV3<>(this.clothes_, (this.bitField0_ & 1) == 1, getParentForChildren(), isClean());
                        this.clothes_ = null;
                    }
                    return this.clothesBuilder_;
                }

                public Builder mergeMorph(FAPBAvatarData value) {
                    if (this.morphBuilder_ == null) {
                        if (this.morph_ != null) {
                            this.morph_ = FAPBAvatarData.newBuilder(this.morph_).mergeFrom(value).buildPartial();
                        } else {
                            this.morph_ = value;
                        }
                        onChanged();
                    } else {
                        this.morphBuilder_.mergeFrom(value);
                    }
                    return this;
                }

                public Builder setSex(int value) {
                    this.sex_ = value;
                    onChanged();
                    return this;
                }

                public Builder setIsFirstTime(int value) {
                    this.isFirstTime_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return this;
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }
            }
        }

        public interface UserDressInfoOrBuilder extends MessageOrBuilder {
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                DressInfoVo.fileDescriptor = root;
                return null;
            }
        };
        String[] descriptorData = {"\n\u0011DressInfoVo.proto\u0012\u0015kugou.fanxing.revenue\"\u00ab\u0005\n\u0007Content\u0012?\n\tdressInfo\u0018\u0001 \u0003(\u000b2,.kugou.fanxing.revenue.Content.UserDressInfo\u001a\u00ce\u0001\n\rUserDressInfo\u0012;\n\u0007clothes\u0018\u0001 \u0003(\u000b2*.kugou.fanxing.revenue.Content.UserClothes\u0012<\n\u0005morph\u0018\u0002 \u0001(\u000b2-.kugou.fanxing.revenue.Content.FAPBAvatarData\u0012\u000b\n\u0003sex\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007kugouId\u0018\u0004 \u0001(\t\u0012\u0013\n\u000bisFirstTime\u0018\u0005 \u0001(\u0005\u0012\u000f\n\u0007version\u0018\u0006 \u0001(\t\u001aG\n\u000bUserClothes\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007subType\u0018\u0003 \u0001(\u0005\u0012\r\n\u0005color\u0018\u0004 \u0001(",
                "\t\u001a\u00ec\u0001\n\u000eFAPBAvatarData\u0012\f\n\u0004sign\u0018\u0001 \u0001(\u0005\u0012\u0012\n\nblendshape\u0018\u0002 \u0003(\u0002\u0012G\n\rboneTransform\u0018\u0003 \u0003(\u000b20.kugou.fanxing.revenue.Content.FAPBBoneTransform\u0012C\n\u0003ext\u0018\u0004 \u0003(\u000b26.kugou.fanxing.revenue.Content.FAPBAvatarData.ExtEntry\u001a*\n\bExtEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\f:\u00028\u0001\u001aV\n\u0011FAPBBoneTransform\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\u0010\n\bposition\u0018\u0002 \u0003(\u0002\u0012\u0012\n\neulerAngle\u0018\u0003 \u0003(\u0002\u0012\r\n\u0005scale\u0018\u0004 \u0003(\u0002B8\n)com.kugou.fanxing.modul.absdressup.entityB\u000bDressInfoVob\u0006proto3"};
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        contentDescriptor = getDescriptor().getMessageTypes().get(0);
        contentAccessorTable = new GeneratedMessageV3.FieldAccessorTable(contentDescriptor, new String[]{"DressInfo"});
        userDressInfoDescriptor = contentDescriptor.getNestedTypes().get(0);
        userDressInfoAccessorTable = new GeneratedMessageV3.FieldAccessorTable(userDressInfoDescriptor, new String[]{"Clothes", "Morph", "Sex", "KugouId", "IsFirstTime", "Version"});
        userClothesDescriptor = contentDescriptor.getNestedTypes().get(1);
        userClothesAccessorTable = new GeneratedMessageV3.FieldAccessorTable(userClothesDescriptor, new String[]{"Id", "Type", "SubType", "Color"});
        fapbAvatarDataDescriptor = contentDescriptor.getNestedTypes().get(2);
        fapbAvatarDataAccessorTable = new GeneratedMessageV3.FieldAccessorTable(fapbAvatarDataDescriptor, new String[]{"Sign", "Blendshape", "BoneTransform", "Ext"});
        extEntryDescriptor = fapbAvatarDataDescriptor.getNestedTypes().get(0);
        extEntryAccessorTable = new GeneratedMessageV3.FieldAccessorTable(extEntryDescriptor, new String[]{"Key", "Value"});
        fapbBoneTransformDescriptor = contentDescriptor.getNestedTypes().get(3);
        fapbBoneTransformAccessorTable = new GeneratedMessageV3.FieldAccessorTable(fapbBoneTransformDescriptor, new String[]{"Name", "Position", "EulerAngle", "Scale"});
    }
}
