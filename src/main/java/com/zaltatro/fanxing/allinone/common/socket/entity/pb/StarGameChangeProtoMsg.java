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

public final class StarGameChangeProtoMsg {
   private static final Descriptors.Descriptor descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
   private static Descriptors.FileDescriptor fileDescriptor;

   static {
      String[] descriptorData = new String[]{"\n\u0017StarGameChangeMsg.proto\"S\n\u0011StarGameChangeMsg\u0012\u000f\n\u0007kugouId\u0018\u0001 \u0001(\u0003\u0012\u0010\n\bgameName\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006gameId\u0018\u0003 \u0001(\u0005\u0012\u000b\n\u0003cid\u0018\u0004 \u0001(\u0005BL\n2com.kugou.fanxing.allinone.common.socket.entity.pbB\u0016StarGameChangeProtoMsgb\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         @Override
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor file) {
            StarGameChangeProtoMsg.fileDescriptor = file;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      descriptor = getFileDescriptor().getMessageTypes().get(0);
      String[] fieldNames = new String[]{"KugouId", "GameName", "GameId", "Cid"};
      fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, fieldNames);
   }

   public static Descriptors.FileDescriptor getFileDescriptor() {
      return fileDescriptor;
   }

   public static final class StarGameChangeMsg extends GeneratedMessageV3 implements StarGameChangeProtoMsg.StarGameChangeMsgOrBuilder {
      public static final int CID_FIELD_NUMBER = 4;
      private static final StarGameChangeProtoMsg.StarGameChangeMsg DEFAULT_INSTANCE = new StarGameChangeProtoMsg.StarGameChangeMsg();
      public static final int GAMEID_FIELD_NUMBER = 3;
      public static final int GAMENAME_FIELD_NUMBER = 2;
      public static final int KUGOUID_FIELD_NUMBER = 1;
      private static final Parser<StarGameChangeProtoMsg.StarGameChangeMsg> PARSER = new AbstractParser<StarGameChangeProtoMsg.StarGameChangeMsg>() {
         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newMessage(input, extensionRegistry);
         }

         public StarGameChangeProtoMsg.StarGameChangeMsg newMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new StarGameChangeProtoMsg.StarGameChangeMsg(input, extensionRegistry);
         }
      };
      private static final long serialVersionUID = 0L;
      private int cid_;
      private int gameId_;
      private volatile Object gameName_;
      private long kugouId_;
      private byte memoizedIsInitialized;

      private StarGameChangeMsg(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private StarGameChangeMsg() {
         this.memoizedIsInitialized = -1;
         this.kugouId_ = 0L;
         this.gameName_ = "";
         this.gameId_ = 0;
         this.cid_ = 0;
      }

      // Reads fields from the stream until end of input; unknown fields are skipped and dropped.
      private StarGameChangeMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                  this.kugouId_ = input.readInt64();
                  break;
               case 18:
                  this.gameName_ = input.readStringRequireUtf8();
                  break;
               case 24:
                  this.gameId_ = input.readInt32();
                  break;
               case 32:
                  this.cid_ = input.readInt32();
                  break;
               default:
                  if(!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseDelimitedFrom(InputStream input) throws IOException {
         return parseDelimitedWithIOException(PARSER, input);
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseFrom(CodedInputStream input) throws IOException {
         return parseWithIOException(PARSER, input);
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseFrom(InputStream input) throws IOException {
         return parseWithIOException(PARSER, input);
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static Parser<StarGameChangeProtoMsg.StarGameChangeMsg> parser() {
         return PARSER;
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return StarGameChangeProtoMsg.descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return StarGameChangeProtoMsg.fieldAccessorTable.ensureFieldAccessorsInitialized(StarGameChangeProtoMsg.StarGameChangeMsg.class, StarGameChangeProtoMsg.StarGameChangeMsg.Builder.class);
      }

      @Override
      public boolean equals(Object obj) {
         if(obj == this) {
            return true;
         } else if(!(obj instanceof StarGameChangeProtoMsg.StarGameChangeMsg)) {
            return super.equals(obj);
         } else {
            StarGameChangeProtoMsg.StarGameChangeMsg other = (StarGameChangeProtoMsg.StarGameChangeMsg)obj;
            boolean result;
            if(this.getKugouId() == other.getKugouId() && this.getGameName().equals(other.getGameName()) && this.getGameId() == other.getGameId() && this.getCid() == other.getCid()) {
               result = true;
            } else {
               result = false;
            }

            return result;
         }
      }

      @Override
      public StarGameChangeProtoMsg.StarGameChangeMsg getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public int getCid() {
         return this.cid_;
      }

      public int getGameId() {
         return this.gameId_;
      }

      public String getGameName() {
         Object value = this.gameName_;
         String result;
         if(value instanceof String) {
            result = (String)value;
         } else {
            ByteString bytes = (ByteString)value;
            result = bytes.toStringUtf8();
            this.gameName_ = result;
         }

         return result;
      }

      public ByteString getGameNameBytes() {
         Object value = this.gameName_;
         ByteString result;
         if(value instanceof String) {
            result = ByteString.copyFromUtf8((String)value);
            this.gameName_ = result;
         } else {
            result = (ByteString)value;
         }

         return result;
      }

      public long getKugouId() {
         return this.kugouId_;
      }

      @Override
      public Parser<StarGameChangeProtoMsg.StarGameChangeMsg> getParserForType() {
         return PARSER;
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSize;
         if(size != -1) {
            return size;
         } else {
            size = 0;
            long kugouId = this.kugouId_;
            if(kugouId != 0L) {
               size = 0 + CodedOutputStream.computeInt64Size(1, kugouId);
            }

            if(!this.getGameNameBytes().isEmpty()) {
               size += computeStringSize(2, this.gameName_);
            }

            int value = this.gameId_;
            if(value != 0) {
               size += CodedOutputStream.computeInt32Size(3, value);
            }

            value = this.cid_;
            if(value != 0) {
               size += CodedOutputStream.computeInt32Size(4, value);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      @Override
      public int hashCode() {
         int cached = this.memoizedHashCode;
         if(cached != 0) {
            return cached;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            hash = (((((((hash * 37 + 1) * 53 + Internal.hashLong(this.getKugouId())) * 37 + 2) * 53 + this.getGameName().hashCode()) * 37 + 3) * 53 + this.getGameId()) * 37 + 4) * 53 + this.getCid();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      @Override
      public final boolean isInitialized() {
         byte state = this.memoizedIsInitialized;
         boolean result;
         if(state == 1) {
            result = true;
         } else if(state == 0) {
            result = false;
         } else {
            this.memoizedIsInitialized = 1;
            result = true;
         }

         return result;
      }

      @Override
      public StarGameChangeProtoMsg.StarGameChangeMsg.Builder newBuilderForType() {
         return newBuilder();
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static StarGameChangeProtoMsg.StarGameChangeMsg.Builder newBuilder(StarGameChangeProtoMsg.StarGameChangeMsg prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeStarGameChange(prototype);
      }

      @Override
      public StarGameChangeProtoMsg.StarGameChangeMsg.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new StarGameChangeProtoMsg.StarGameChangeMsg.Builder() : new StarGameChangeProtoMsg.StarGameChangeMsg.Builder().mergeStarGameChange(this);
      }

      @Override
      protected StarGameChangeProtoMsg.StarGameChangeMsg.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new StarGameChangeProtoMsg.StarGameChangeMsg.Builder(parent);
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         long kugouId = this.kugouId_;
         if(kugouId != 0L) {
            output.writeInt64(1, kugouId);
         }

         if(!this.getGameNameBytes().isEmpty()) {
            writeString(output, 2, this.gameName_);
         }

         int value = this.gameId_;
         if(value != 0) {
            output.writeInt32(3, value);
         }

         value = this.cid_;
         if(value != 0) {
            output.writeInt32(4, value);
         }

      }

      public static final class Builder extends GeneratedMessageV3.Builder<StarGameChangeProtoMsg.StarGameChangeMsg.Builder> implements StarGameChangeProtoMsg.StarGameChangeMsgOrBuilder {
         private int cid;
         private int gameId;
         private Object gameName;
         private long kugouId;

         private Builder() {
            this.gameName = "";
            boolean alwaysUseFieldBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.gameName = "";
            boolean alwaysUseFieldBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg build() {
            StarGameChangeProtoMsg.StarGameChangeMsg result = this.buildPartial();
            if(!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg buildPartial() {
            StarGameChangeProtoMsg.StarGameChangeMsg result = new StarGameChangeProtoMsg.StarGameChangeMsg(this);
            result.kugouId_ = this.kugouId;
            result.gameName_ = this.gameName;
            result.gameId_ = this.gameId;
            result.cid_ = this.cid;
            this.onBuilt();
            return result;
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder clear() {
            super.clear();
            this.kugouId = 0L;
            this.gameName = "";
            this.gameId = 0;
            this.cid = 0;
            return this;
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder clone() {
            return super.clone();
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg getDefaultInstanceForType() {
            return StarGameChangeProtoMsg.StarGameChangeMsg.getDefaultInstance();
         }

         @Override
         public Descriptors.Descriptor getDescriptorForType() {
            return StarGameChangeProtoMsg.descriptor;
         }

         @Override
         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return StarGameChangeProtoMsg.fieldAccessorTable.ensureFieldAccessorsInitialized(StarGameChangeProtoMsg.StarGameChangeMsg.class, StarGameChangeProtoMsg.StarGameChangeMsg.Builder.class);
         }

         @Override
         public final boolean isInitialized() {
            return true;
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder mergeFrom(Message other) {
            if(other instanceof StarGameChangeProtoMsg.StarGameChangeMsg) {
               return this.mergeStarGameChange((StarGameChangeProtoMsg.StarGameChangeMsg)other);
            } else {
               super.mergeFrom(other);
            }

            return this;
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            StarGameChangeProtoMsg.StarGameChangeMsg parsed = null;
            try {
               parsed = StarGameChangeProtoMsg.StarGameChangeMsg.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsed = (StarGameChangeProtoMsg.StarGameChangeMsg)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if(parsed != null) {
                  this.mergeStarGameChange(parsed);
               }
            }

            return this;
         }

         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder mergeStarGameChange(StarGameChangeProtoMsg.StarGameChangeMsg other) {
            if(other == StarGameChangeProtoMsg.StarGameChangeMsg.getDefaultInstance()) {
               return this;
            } else {
               if(other.getKugouId() != 0L) {
                  this.setKugouId(other.getKugouId());
               }

               if(!other.getGameName().isEmpty()) {
                  this.gameName = other.gameName_;
                  this.onChanged();
               }

               if(other.getGameId() != 0) {
                  this.setGameId(other.getGameId());
               }

               if(other.getCid() != 0) {
                  this.setCid(other.getCid());
               }

               this.onChanged();
               return this;
            }
         }

         @Override
         public final StarGameChangeProtoMsg.StarGameChangeMsg.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder setCid(int value) {
            this.cid = value;
            this.onChanged();
            return this;
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder setGameId(int value) {
            this.gameId = value;
            this.onChanged();
            return this;
         }

         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder setKugouId(long value) {
            this.kugouId = value;
            this.onChanged();
            return this;
         }

         @Override
         public StarGameChangeProtoMsg.StarGameChangeMsg.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         @Override
         public final StarGameChangeProtoMsg.StarGameChangeMsg.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface StarGameChangeMsgOrBuilder extends MessageOrBuilder {
   }
}
