package com.zaltatro.fanxing.push.msg.pb;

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
import java.util.Objects;

public final class FxImExtProtocol {
   private static final Descriptors.Descriptor descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
   private static Descriptors.FileDescriptor fileDescriptor;

   public static Descriptors.FileDescriptor getFileDescriptor() {
      return fileDescriptor;
   }

   static {
      String[] descriptorData = new String[]{"\n\u0015FxImExtProtocol.proto\"g\n\u0013IMBusinessExtension\u0012\u0014\n\ffollowOnEach\u0018\u0001 \u0001(\u0005\u0012\u0016\n\u000einteractiveTag\u0018\u0002 \u0001(\u0005\u0012\u0010\n\bfileName\u0018\u0003 \u0001(\t\u0012\u0010\n\bduration\u0018\u0004 \u0001(\u0003B2\n\u001dcom.kugou.fanxing.push.msg.pbB\u000fFxImExtProtocolP\u0000b\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         @Override
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            FxImExtProtocol.fileDescriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      descriptor = (Descriptors.Descriptor)getFileDescriptor().getMessageTypes().get(0);
      String[] topDescriptor = new String[]{"FollowOnEach", "InteractiveTag", "FileName", "Duration"};
      fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, topDescriptor);
   }

   public interface IMBusinessExtensionOrBuilder extends MessageOrBuilder {
   }

   public static final class IMBusinessExtension extends GeneratedMessageV3 implements IMBusinessExtensionOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int FOLLOWONEACH_FIELD_NUMBER = 1;
      private int followOnEach_;
      public static final int INTERACTIVETAG_FIELD_NUMBER = 2;
      private int interactiveTag_;
      public static final int FILENAME_FIELD_NUMBER = 3;
      private volatile Object fileName_;
      public static final int DURATION_FIELD_NUMBER = 4;
      private long duration_;
      private byte memoizedIsInitialized;
      private static final IMBusinessExtension DEFAULT_INSTANCE = new IMBusinessExtension();
      private static final Parser<IMBusinessExtension> PARSER = new AbstractParser<IMBusinessExtension>() {
         public IMBusinessExtension parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new IMBusinessExtension(input, extensionRegistry);
         }
      };

      private IMBusinessExtension(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private IMBusinessExtension() {
         this.memoizedIsInitialized = -1;
         this.followOnEach_ = 0;
         this.interactiveTag_ = 0;
         this.fileName_ = "";
         this.duration_ = 0L;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private IMBusinessExtension(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.followOnEach_ = input.readInt32();
                  break;
               case 16:
                  this.interactiveTag_ = input.readInt32();
                  break;
               case 26:
                  this.fileName_ = input.readStringRequireUtf8();
                  break;
               case 32:
                  this.duration_ = input.readInt64();
                  break;
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return FxImExtProtocol.descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return FxImExtProtocol.fieldAccessorTable.ensureFieldAccessorsInitialized(IMBusinessExtension.class, IMBusinessExtensionBuilder.class);
      }

      public int getFollowOnEach() {
         return this.followOnEach_;
      }

      public int getInteractiveTag() {
         return this.interactiveTag_;
      }

      public String getFileName() {
         Object ref = this.fileName_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.fileName_ = s;
            return s;
         }
      }

      public ByteString getFileNameBytes() {
         Object ref = this.fileName_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.fileName_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public long getDuration() {
         return this.duration_;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.followOnEach_ != 0) {
            output.writeInt32(1, this.followOnEach_);
         }

         if (this.interactiveTag_ != 0) {
            output.writeInt32(2, this.interactiveTag_);
         }

         if (!this.getFileNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.fileName_);
         }

         if (this.duration_ != 0L) {
            output.writeInt64(4, this.duration_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.followOnEach_ != 0) {
               size += CodedOutputStream.computeInt32Size(1, this.followOnEach_);
            }

            if (this.interactiveTag_ != 0) {
               size += CodedOutputStream.computeInt32Size(2, this.interactiveTag_);
            }

            if (!this.getFileNameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(3, this.fileName_);
            }

            if (this.duration_ != 0L) {
               size += CodedOutputStream.computeInt64Size(4, this.duration_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(final Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof IMBusinessExtension)) {
            return super.equals(obj);
         } else {
            IMBusinessExtension other = (IMBusinessExtension)obj;
            boolean result = true;
            result = result && this.getFollowOnEach() == other.getFollowOnEach();
            result = result && this.getInteractiveTag() == other.getInteractiveTag();
            result = result && this.getFileName().equals(other.getFileName());
            result = result && this.getDuration() == other.getDuration();
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getFollowOnEach();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getInteractiveTag();
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getFileName().hashCode();
            hash = 37 * hash + 4;
            hash = 53 * hash + Internal.hashLong(this.getDuration());
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static IMBusinessExtension parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (IMBusinessExtension)PARSER.parseFrom(data);
      }

      public static IMBusinessExtension parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (IMBusinessExtension)PARSER.parseFrom(data, extensionRegistry);
      }

      public static IMBusinessExtension parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (IMBusinessExtension)PARSER.parseFrom(data);
      }

      public static IMBusinessExtension parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (IMBusinessExtension)PARSER.parseFrom(data, extensionRegistry);
      }

      public static IMBusinessExtension parseFrom(InputStream input) throws IOException {
         return (IMBusinessExtension)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static IMBusinessExtension parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (IMBusinessExtension)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static IMBusinessExtension parseDelimitedFrom(InputStream input) throws IOException {
         return (IMBusinessExtension)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static IMBusinessExtension parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (IMBusinessExtension)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static IMBusinessExtension parseFrom(CodedInputStream input) throws IOException {
         return (IMBusinessExtension)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static IMBusinessExtension parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (IMBusinessExtension)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public IMBusinessExtensionBuilder newBuilderForType() {
         return newBuilder();
      }

      public static IMBusinessExtensionBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static IMBusinessExtensionBuilder newBuilder(IMBusinessExtension prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeExtension(prototype);
      }

      public IMBusinessExtensionBuilder toBuilder() {
         return this == DEFAULT_INSTANCE ? new IMBusinessExtensionBuilder() : (new IMBusinessExtensionBuilder()).mergeExtension(this);
      }

      protected IMBusinessExtensionBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         IMBusinessExtensionBuilder builder = new IMBusinessExtensionBuilder(parent);
         return builder;
      }

      public static IMBusinessExtension getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<IMBusinessExtension> parser() {
         return PARSER;
      }

      public Parser<IMBusinessExtension> getParserForType() {
         return PARSER;
      }

      public IMBusinessExtension getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class IMBusinessExtensionBuilder extends GeneratedMessageV3.Builder<IMBusinessExtensionBuilder> implements IMBusinessExtensionOrBuilder {
         private int followOnEach;
         private int interactiveTag;
         private Object fileName = "";
         private long duration;

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return FxImExtProtocol.fieldAccessorTable.ensureFieldAccessorsInitialized(IMBusinessExtension.class, IMBusinessExtensionBuilder.class);
         }

         private IMBusinessExtensionBuilder() {
            this.maybeForceBuilderInitialization();
         }

         private IMBusinessExtensionBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (IMBusinessExtension.alwaysUseFieldBuilders) {
            }

         }

         public IMBusinessExtensionBuilder clear() {
            super.clear();
            this.followOnEach = 0;
            this.interactiveTag = 0;
            this.fileName = "";
            this.duration = 0L;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return FxImExtProtocol.descriptor;
         }

         public IMBusinessExtension getDefaultInstanceForType() {
            return IMBusinessExtension.getDefaultInstance();
         }

         public IMBusinessExtension build() {
            IMBusinessExtension result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public IMBusinessExtension buildPartial() {
            IMBusinessExtension result = new IMBusinessExtension(this);
            result.followOnEach_ = this.followOnEach;
            result.interactiveTag_ = this.interactiveTag;
            result.fileName_ = this.fileName;
            result.duration_ = this.duration;
            this.onBuilt();
            return result;
         }

         public IMBusinessExtensionBuilder clone() {
            return (IMBusinessExtensionBuilder)super.clone();
         }

         public IMBusinessExtensionBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return (IMBusinessExtensionBuilder)super.setField(field, value);
         }

         public IMBusinessExtensionBuilder clearField(Descriptors.FieldDescriptor field) {
            return (IMBusinessExtensionBuilder)super.clearField(field);
         }

         public IMBusinessExtensionBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (IMBusinessExtensionBuilder)super.clearOneof(oneof);
         }

         public IMBusinessExtensionBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (IMBusinessExtensionBuilder)super.setRepeatedField(field, index, value);
         }

         public IMBusinessExtensionBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (IMBusinessExtensionBuilder)super.addRepeatedField(field, value);
         }

         public IMBusinessExtensionBuilder mergeFrom(Message other) {
            if (other instanceof IMBusinessExtension) {
               return this.mergeExtension((IMBusinessExtension)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public IMBusinessExtensionBuilder mergeExtension(IMBusinessExtension other) {
            if (other == IMBusinessExtension.getDefaultInstance()) {
               return this;
            } else {
               if (other.getFollowOnEach() != 0) {
                  this.setFollowOnEach(other.getFollowOnEach());
               }

               if (other.getInteractiveTag() != 0) {
                  this.setInteractiveTag(other.getInteractiveTag());
               }

               if (!other.getFileName().isEmpty()) {
                  this.fileName = other.fileName_;
                  this.onChanged();
               }

               if (other.getDuration() != 0L) {
                  this.setDuration(other.getDuration());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public IMBusinessExtensionBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            IMBusinessExtension parsedMessage = null;

            try {
               parsedMessage = (IMBusinessExtension)IMBusinessExtension.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (IMBusinessExtension)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeExtension(parsedMessage);
               }

            }

            return this;
         }

         public IMBusinessExtensionBuilder setFollowOnEach(int value) {
            this.followOnEach = value;
            this.onChanged();
            return this;
         }

         public IMBusinessExtensionBuilder setInteractiveTag(int value) {
            this.interactiveTag = value;
            this.onChanged();
            return this;
         }

         public IMBusinessExtensionBuilder setFileName(String value) {
            Objects.requireNonNull(value);
            this.fileName = value;
            this.onChanged();
            return this;
         }

         public IMBusinessExtensionBuilder setDuration(long value) {
            this.duration = value;
            this.onChanged();
            return this;
         }

         public int getFollowOnEach() {
            return this.followOnEach;
         }

         public IMBusinessExtensionBuilder clearFollowOnEach() {
            this.followOnEach = 0;
            this.onChanged();
            return this;
         }

         public int getInteractiveTag() {
            return this.interactiveTag;
         }

         public IMBusinessExtensionBuilder clearInteractiveTag() {
            this.interactiveTag = 0;
            this.onChanged();
            return this;
         }

         public String getFileName() {
            Object ref = this.fileName;
            if (ref instanceof String) {
               return (String)ref;
            } else {
               String s = ((ByteString)ref).toStringUtf8();
               this.fileName = s;
               return s;
            }
         }

         public ByteString getFileNameBytes() {
            Object ref = this.fileName;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.fileName = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public IMBusinessExtensionBuilder setFileNameBytes(ByteString value) {
            Objects.requireNonNull(value);
            this.fileName = value;
            this.onChanged();
            return this;
         }

         public IMBusinessExtensionBuilder clearFileName() {
            this.fileName = "";
            this.onChanged();
            return this;
         }

         public long getDuration() {
            return this.duration;
         }

         public IMBusinessExtensionBuilder clearDuration() {
            this.duration = 0L;
            this.onChanged();
            return this;
         }

         public final IMBusinessExtensionBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final IMBusinessExtensionBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }
}
