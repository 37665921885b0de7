/*
 * Defines Sinfo, a proto3 message of nine scalar fields coded by hand against the
 * GeneratedMessageV3 API, with its builder and a descriptor assembled at class load. Bytes come in
 * through PARSER, which calls the private stream constructor. writeTo and getSerializedSize both
 * skip fields at their defaults. SinfoBuilder gathers values, merges other messages in and copies
 * them into a new Sinfo in buildPartial. The static block has to finish before any descriptor or
 * reflective use, because getDescriptor, hashCode and the accessor table read what it sets.
 * Unknown fields are dropped when read.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * SinfoProtocol.proto: the star-vip info (Sinfo) that a room message's Content carries in field 15.
 */
public final class KugouSinfo {
    /**
     * Set once by the static block and shared by Sinfo and SinfoBuilder.
     */
    private static final Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor sinfoDescriptor;
    /**
     * Links each descriptor field to accessor methods by camel-case name. The accessors are filled
     * in lazily by ensureFieldAccessorsInitialized.
     */
    private static final GeneratedMessageV3.FieldAccessorTable sinfoFieldAccessorTable;

    public interface SinfoOrBuilder extends MessageOrBuilder {
    }

    public static final class Sinfo extends GeneratedMessageV3 implements SinfoOrBuilder {
        private static final long serialVersionUID = 0;
        /**
         * Equal to the wire field numbers. Each tag in the parsing switch is one of these shifted
         * left by three plus the wire type.
         */
        public static final int SVIP_FIELD_NUMBER = 1;
        public static final int SVIPL_FIELD_NUMBER = 2;
        public static final int CK_FIELD_NUMBER = 3;
        public static final int SKNAME_FIELD_NUMBER = 4;
        public static final int BT_FIELD_NUMBER = 5;
        public static final int LOGO_FIELD_NUMBER = 6;
        public static final int SEX_FIELD_NUMBER = 7;
        public static final int CKID_FIELD_NUMBER = 8;
        public static final int CKIMG_FIELD_NUMBER = 9;
        /**
         * Fields start at the proto3 defaults 0 and "", the same values writeTo treats as absent.
         */
        private int svip_;
        private int svipl_;
        private int ck_;
        private String skname_ = "";
        private int bt_;
        private String logo_ = "";
        private int sex_;
        private String ckid_ = "";
        private String ckimg_ = "";

        /**
         * Produces the all-default message. It serves as DEFAULT_INSTANCE and as the starting
         * state of the stream constructor.
         */
        private Sinfo() {
        }

        /**
         * Used only by buildPartial, which copies the field values in afterwards.
         */
        private Sinfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Reads until the end of input or an end-group tag. A field sent twice keeps its later
         * value.
         */
        private Sinfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    // Switches on the whole tag, not just the number. For example, 8 is field 1 as
                    // a varint (1<<3|0) and 34 is field 4 length-delimited (4<<3|2). A known
                    // number sent with another wire type reaches default, is skipped, and keeps
                    // its default.
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.svip_ = input.readInt32();
                            break;
                        case 16:
                            this.svipl_ = input.readInt32();
                            break;
                        case 24:
                            this.ck_ = input.readInt32();
                            break;
                        case 34:
                            this.skname_ = input.readStringRequireUtf8();
                            break;
                        case 40:
                            this.bt_ = input.readInt32();
                            break;
                        case 50:
                            this.logo_ = input.readStringRequireUtf8();
                            break;
                        case 56:
                            this.sex_ = input.readInt32();
                            break;
                        case 66:
                            this.ckid_ = input.readStringRequireUtf8();
                            break;
                        case 74:
                            this.ckimg_ = input.readStringRequireUtf8();
                            break;
                        default:
                            // skipField returns false on an end-group tag, which ends the loop
                            // with the fields read so far. Any other unknown field is skipped and
                            // not kept.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read message to the exception, so a caller such as
                // SinfoBuilder.mergeFrom can still use the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other IOExceptions are wrapped as the cause and carry the same partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public int getSvip() {
            return this.svip_;
        }

        public int getSvipl() {
            return this.svipl_;
        }

        public int getCk() {
            return this.ck_;
        }

        public String getSkname() {
            return this.skname_;
        }

        public int getBt() {
            return this.bt_;
        }

        public String getLogo() {
            return this.logo_;
        }

        public int getSex() {
            return this.sex_;
        }

        public String getCkid() {
            return this.ckid_;
        }

        public String getCkimg() {
            return this.ckimg_;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            // Always the empty set, because neither the parser nor the builder stores unknown
            // fields. Reserializing therefore drops any field number beyond the nine.
            return UnknownFieldSet.getDefaultInstance();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            // Returns the descriptor built in KugouSinfo's static block. Reading it first forces
            // that block to run.
            return sinfoDescriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // Binds the table to both classes on first use. Later calls get the same initialized
            // table.
            return sinfoFieldAccessorTable.ensureFieldAccessorsInitialized(Sinfo.class, SinfoBuilder.class);
        }

        @Override
        public final boolean isInitialized() {
            // proto3 has no required fields, so every Sinfo counts as complete and build() never
            // fails on this check.
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Zero ints and empty strings are left off the wire in field-number order. An
            // all-default message serializes to zero bytes, and a reader sees each such field as
            // absent.
            if (this.svip_ != 0) {
                output.writeInt32(1, this.svip_);
            }
            if (this.svipl_ != 0) {
                output.writeInt32(2, this.svipl_);
            }
            if (this.ck_ != 0) {
                output.writeInt32(3, this.ck_);
            }
            if (!this.skname_.isEmpty()) {
                output.writeString(4, this.skname_);
            }
            if (this.bt_ != 0) {
                output.writeInt32(5, this.bt_);
            }
            if (!this.logo_.isEmpty()) {
                output.writeString(6, this.logo_);
            }
            if (this.sex_ != 0) {
                output.writeInt32(7, this.sex_);
            }
            if (!this.ckid_.isEmpty()) {
                output.writeString(8, this.ckid_);
            }
            if (!this.ckimg_.isEmpty()) {
                output.writeString(9, this.ckimg_);
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize stays -1 until first computed. Sinfo has no setters, so the cached size
            // stays valid. For example, a message with only svip 5 measures 2 bytes: one tag byte
            // and one value byte.
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.svip_ != 0) {
                // A negative int32 costs ten varint bytes plus the tag, for example 11 bytes for
                // svip -1.
                size += CodedOutputStream.computeInt32Size(1, this.svip_);
            }
            if (this.svipl_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.svipl_);
            }
            if (this.ck_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, this.ck_);
            }
            if (!this.skname_.isEmpty()) {
                // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. For
                // example, "ab" in field 4 takes 1 + 1 + 2 = 4 bytes.
                size += CodedOutputStream.computeStringSize(4, this.skname_);
            }
            if (this.bt_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, this.bt_);
            }
            if (!this.logo_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, this.logo_);
            }
            if (this.sex_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, this.sex_);
            }
            if (!this.ckid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, this.ckid_);
            }
            if (!this.ckimg_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, this.ckimg_);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Sinfo)) {
                return false;
            }
            Sinfo other = (Sinfo) obj;
            // Compares only the nine values. Since unknown fields are not kept, two messages
            // parsed from bytes that differed only in unknown fields are equal.
            return svip_ == other.svip_ && svipl_ == other.svipl_ && ck_ == other.ck_
                    && skname_.equals(other.skname_) && bt_ == other.bt_ && logo_.equals(other.logo_)
                    && sex_ == other.sex_ && ckid_.equals(other.ckid_) && ckimg_.equals(other.ckimg_);
        }

        @Override
        public int hashCode() {
            // 0 means not yet computed. A hash that happens to come out as 0 is recomputed on each
            // call, with the same result.
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // Seeded from the descriptor's hash, then each field is folded in with multiplier 53
            // in field-number order. Strings use String.hashCode, so equal messages always hash
            // alike.
            hash = 779 + getDescriptor().hashCode();
            hash = hash * 53 + svip_;
            hash = hash * 53 + svipl_;
            hash = hash * 53 + ck_;
            hash = hash * 53 + skname_.hashCode();
            hash = hash * 53 + bt_;
            hash = hash * 53 + logo_.hashCode();
            hash = hash * 53 + sex_;
            hash = hash * 53 + ckid_.hashCode();
            hash = hash * 53 + ckimg_.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        @Override
        public SinfoBuilder newBuilderForType() {
            return newBuilder();
        }

        public static SinfoBuilder newBuilder() {
            // The default instance takes toBuilder's short branch, so this returns an empty
            // builder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SinfoBuilder newBuilder(Sinfo prototype) {
            // Starts empty and copies in the prototype's non-default values. The builder then
            // holds exactly the prototype's values.
            return DEFAULT_INSTANCE.toBuilder().mergeSinfo(prototype);
        }

        @Override
        public SinfoBuilder toBuilder() {
            // A new builder already holds every default, so the default instance needs no merge.
            return this == DEFAULT_INSTANCE ? new SinfoBuilder() : new SinfoBuilder().mergeSinfo(this);
        }

        @Override
        protected SinfoBuilder newBuilderForType(BuilderParent parent) {
            // Used by the library when this message sits inside a parent builder. Changes then
            // reach the parent through onChanged.
            return new SinfoBuilder(parent);
        }

        public static Sinfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Sinfo> parser() {
            return PARSER;
        }

        @Override
        public Parser<Sinfo> getParserForType() {
            return PARSER;
        }

        @Override
        public Sinfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class SinfoBuilder extends GeneratedMessageV3.Builder<SinfoBuilder> implements SinfoOrBuilder {
            /**
             * Mutable copies of the message fields. They are copied into a Sinfo only by
             * buildPartial.
             */
            private int svip_;
            private int svipl_;
            private int ck_;
            private String skname_ = "";
            private int bt_;
            private String logo_ = "";
            private int sex_;
            private String ckid_ = "";
            private String ckimg_ = "";

            private SinfoBuilder() {
            }

            private SinfoBuilder(BuilderParent parent) {
                super(parent);
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return sinfoFieldAccessorTable.ensureFieldAccessorsInitialized(Sinfo.class, SinfoBuilder.class);
            }

            @Override
            public SinfoBuilder clear() {
                // super.clear resets the library's builder state. The nine fields belong to this
                // class and are reset here by hand.
                super.clear();
                this.svip_ = 0;
                this.svipl_ = 0;
                this.ck_ = 0;
                this.skname_ = "";
                this.bt_ = 0;
                this.logo_ = "";
                this.sex_ = 0;
                this.ckid_ = "";
                this.ckimg_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return sinfoDescriptor;
            }

            @Override
            public Sinfo getDefaultInstanceForType() {
                return Sinfo.getDefaultInstance();
            }

            @Override
            public Sinfo build() {
                // isInitialized is final and returns true, so the exception branch is never taken.
                Sinfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException((Message) result);
                }
                return result;
            }

            @Override
            public Sinfo buildPartial() {
                // Copies the current values into the new message. Ints are copied and Strings are
                // immutable, so later builder changes do not reach result.
                Sinfo result = new Sinfo(this);
                result.svip_ = this.svip_;
                result.svipl_ = this.svipl_;
                result.ck_ = this.ck_;
                result.skname_ = this.skname_;
                result.bt_ = this.bt_;
                result.logo_ = this.logo_;
                result.sex_ = this.sex_;
                result.ckid_ = this.ckid_;
                result.ckimg_ = this.ckimg_;
                onBuilt();
                return result;
            }

            @Override
            public SinfoBuilder mergeFrom(Message other) {
                // A Sinfo takes the direct field-by-field merge. Any other Message goes to the
                // library's merge, which works through descriptors.
                if (other instanceof Sinfo) {
                    return mergeSinfo((Sinfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Fields left at their defaults in other leave this builder's values as they are.
             */
            public SinfoBuilder mergeSinfo(Sinfo other) {
                // The default instance would change nothing, so it returns without the checks and
                // without onChanged.
                if (other == Sinfo.getDefaultInstance()) {
                    return this;
                }
                // For example, a builder holding svip 3 merged with other svip 7 gets 7, but with
                // other svip 0 it keeps 3.
                if (other.svip_ != 0) {
                    this.svip_ = other.svip_;
                }
                if (other.svipl_ != 0) {
                    this.svipl_ = other.svipl_;
                }
                if (other.ck_ != 0) {
                    this.ck_ = other.ck_;
                }
                if (!other.skname_.isEmpty()) {
                    this.skname_ = other.skname_;
                }
                if (other.bt_ != 0) {
                    this.bt_ = other.bt_;
                }
                if (!other.logo_.isEmpty()) {
                    this.logo_ = other.logo_;
                }
                if (other.sex_ != 0) {
                    this.sex_ = other.sex_;
                }
                if (!other.ckid_.isEmpty()) {
                    this.ckid_ = other.ckid_;
                }
                if (!other.ckimg_.isEmpty()) {
                    this.ckimg_ = other.ckimg_;
                }
                // Tells a parent builder, if there is one, that this builder changed.
                onChanged();
                return this;
            }

            @Override
            public SinfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Sinfo parsed = null;
                try {
                    // Parses a whole Sinfo from input first and then merges it, so the builder
                    // changes only through mergeSinfo.
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On failure the partial message is taken from the exception, and the finally
                    // block merges it before the error propagates. Fields read before a bad byte
                    // therefore stay in the builder. unwrapIOException returns the original
                    // IOException when this exception wraps one.
                    parsed = (Sinfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsed != null) {
                        mergeSinfo(parsed);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public final SinfoBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                // Unknown fields given to the builder are discarded, which matches
                // Sinfo.getUnknownFields always being empty.
                return this;
            }

            @Override
            public final SinfoBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                // Merging unknown fields likewise leaves the builder unchanged.
                return this;
            }
        }

        /**
         * Shared all-default message, created by the private no-argument constructor when Sinfo is
         * initialized.
         */
        private static final Sinfo DEFAULT_INSTANCE = new Sinfo();
        /**
         * AbstractParser's parseFrom methods go through parsePartialFrom and then check
         * isInitialized, which always passes here.
         */
        private static final Parser<Sinfo> PARSER = new AbstractParser<Sinfo>() {
            @Override
            public Sinfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Sinfo(input, extensionRegistry);
            }
        };
    }

    /**
     * Builds one optional field with the given number and type. Its JSON name is the field name
     * unchanged.
     */
    private static DescriptorProtos.FieldDescriptorProto field(String name, int number, DescriptorProtos.FieldDescriptorProto.Type type) {
        return DescriptorProtos.FieldDescriptorProto.newBuilder().setName(name).setNumber(number)
                .setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL).setType(type).setJsonName(name).build();
    }

    static {
        DescriptorProtos.FieldDescriptorProto.Type int32 = DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT32;
        DescriptorProtos.FieldDescriptorProto.Type string = DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING;
        // The order of addField sets the descriptor's field indexes. The accessor table's name
        // array below must list fields in the same order.
        DescriptorProtos.DescriptorProto sinfo = DescriptorProtos.DescriptorProto.newBuilder().setName("Sinfo")
                .addField(field("svip", 1, int32))
                .addField(field("svipl", 2, int32))
                .addField(field("ck", 3, int32))
                .addField(field("skname", 4, string))
                .addField(field("bt", 5, int32))
                .addField(field("logo", 6, string))
                .addField(field("sex", 7, int32))
                .addField(field("ckid", 8, string))
                .addField(field("ckimg", 9, string))
                .build();
        DescriptorProtos.FileDescriptorProto file = DescriptorProtos.FileDescriptorProto.newBuilder()
                .setName("SinfoProtocol.proto").setSyntax("proto3").addMessageType(sinfo).build();
        try {
            // Built with no dependencies. A validation failure, such as a duplicate field number,
            // becomes ExceptionInInitializerError, so KugouSinfo and everything needing its
            // descriptor fail to load.
            fileDescriptor = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new ExceptionInInitializerError(e);
        }
        // Sinfo is the file's only message type, so it sits at index 0.
        sinfoDescriptor = fileDescriptor.getMessageTypes().get(0);
        // Camel-case names in field order. The library derives accessor method names from them
        // when ensureFieldAccessorsInitialized first runs.
        sinfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(sinfoDescriptor,
                new String[]{"Svip", "Svipl", "Ck", "Skname", "Bt", "Logo", "Sex", "Ckid", "Ckimg"});
    }

    /**
     * Exposes the file-level descriptor set in the static block, from which Sinfo's descriptor was
     * taken.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
}
