/*
 * Holds one chat message record made of string, integer, long and boolean fields plus one repeated
 * list of image strings, and converts it to and from the protocol buffer wire format through the
 * lite runtime. Output goes through writeTo and getSerializedSize, which both leave out any field
 * still at its default value. Parsing goes through the static parseFrom overloads into the
 * MERGE_FROM_STREAM branch of dynamicMethod, which runs on a fresh mutable instance. One frozen
 * DEFAULT_INSTANCE, built in the static initializer, seeds parsing, builders and the parser, and
 * the image list is copied before any change so that frozen list is never altered.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public final class CommonChatMsg {

   /**
    * Each FIELD_NUMBER constant must match the number used in writeTo, getSerializedSize and the
    * tag values in MERGE_FROM_STREAM; changing one without the others breaks compatibility with
    * data already encoded.
    */
   public static final class Msg extends GeneratedMessageLite<CommonChatMsg.Msg, CommonChatMsg.Msg.Builder> implements CommonChatMsg.MsgOrBuilder {
      private int bitField0_;
      public static final int KEY_FIELD_NUMBER = 1;
      private String key_ = "";
      public static final int TEMPLATE_FIELD_NUMBER = 2;
      private String template_ = "";
      public static final int IMAGES_FIELD_NUMBER = 3;
      /**
       * Starts as the shared immutable empty list, so every mutation path must first replace it
       * with a modifiable copy, as ensureImagesIsMutable and the tag-26 parse branch do.
       */
      private Internal.ProtobufList<String> images_ = GeneratedMessageLite.emptyProtobufList();
      public static final int CLICKTYPE_FIELD_NUMBER = 4;
      private int clickType_;
      public static final int URL_FIELD_NUMBER = 5;
      private String url_ = "";
      public static final int USECOMMONPARAMS_FIELD_NUMBER = 6;
      private boolean useCommonParams_;
      public static final int JUMPROOMID_FIELD_NUMBER = 7;
      private int jumpRoomId_;
      public static final int GIFTID_FIELD_NUMBER = 8;
      private long giftId_;
      public static final int COLORSTYLE_FIELD_NUMBER = 9;
      private int colorStyle_;
      public static final int STARNAME_FIELD_NUMBER = 10;
      private String starName_ = "";
      private static final CommonChatMsg.Msg DEFAULT_INSTANCE;
      /**
       * Created lazily in the GET_PARSER branch; volatile is needed so the double-checked locking
       * there publishes a fully built parser to other threads.
       */
      private static volatile Parser<CommonChatMsg.Msg> PARSER;

      private Msg() {
      }

      public String getKey() {
         return this.key_;
      }

      public ByteString getKeyBytes() {
         // Encodes the string again on every call, so each call allocates a new ByteString.
         return ByteString.copyFromUtf8(this.key_);
      }

      private void setKey(String value) {
         // Null throws NullPointerException; an empty string is accepted and behaves like an unset
         // key, since writeTo skips it.
         Objects.requireNonNull(value);
         this.key_ = value;
      }

      private void clearKey() {
         // Resets to the default instance's value, the empty string, so field 1 is then left out
         // of the output.
         this.key_ = getDefaultInstance().getKey();
      }

      private void setKeyBytes(ByteString value) {
         Objects.requireNonNull(value);
         // Invalid UTF-8 is rejected before conversion, which matches the readStringRequireUtf8
         // check used when parsing.
         checkByteStringIsUtf8(value);
         this.key_ = value.toStringUtf8();
      }

      public String getTemplate() {
         return this.template_;
      }

      public ByteString getTemplateBytes() {
         return ByteString.copyFromUtf8(this.template_);
      }

      private void setTemplate(String value) {
         Objects.requireNonNull(value);
         this.template_ = value;
      }

      private void clearTemplate() {
         this.template_ = getDefaultInstance().getTemplate();
      }

      private void setTemplateBytes(ByteString value) {
         Objects.requireNonNull(value);
         checkByteStringIsUtf8(value);
         this.template_ = value.toStringUtf8();
      }

      public List<String> getImagesList() {
         // Returns the live backing list, not a copy.
         return this.images_;
      }

      public int getImagesCount() {
         return this.images_.size();
      }

      public String getImages(int index) {
         // An index outside 0 to getImagesCount() minus one throws from the list.
         return this.images_.get(index);
      }

      public ByteString getImagesBytes(int index) {
         return ByteString.copyFromUtf8(this.images_.get(index));
      }

      /**
       * Copy-on-write: a frozen or shared list is swapped for a modifiable copy, so the default
       * instance's empty list is never changed in place.
       */
      private void ensureImagesIsMutable() {
         if (!this.images_.isModifiable()) {
            this.images_ = GeneratedMessageLite.mutableCopy(this.images_);
         }

      }

      private void setImages(int index, String value) {
         Objects.requireNonNull(value);
         this.ensureImagesIsMutable();
         this.images_.set(index, value);
      }

      private void addImages(String value) {
         Objects.requireNonNull(value);
         this.ensureImagesIsMutable();
         this.images_.add(value);
      }

      private void addAllImages(Iterable<String> values) {
         this.ensureImagesIsMutable();
         // Makes the list mutable first, then appends each value in iteration order.
         AbstractMessageLite.addAll(values, this.images_);
      }

      private void clearImages() {
         // Swaps in the shared empty list instead of clearing in place, so a frozen list is never
         // touched; the next add copies it again.
         this.images_ = GeneratedMessageLite.emptyProtobufList();
      }

      private void addImagesBytes(ByteString value) {
         Objects.requireNonNull(value);
         checkByteStringIsUtf8(value);
         this.ensureImagesIsMutable();
         // The UTF-8 check runs before the list is copied or changed, so bad input leaves the list
         // as it was.
         this.images_.add(value.toStringUtf8());
      }

      public int getClickType() {
         return this.clickType_;
      }

      private void setClickType(int value) {
         this.clickType_ = value;
      }

      private void clearClickType() {
         // Zero is the default, so writeTo omits field 4 after this.
         this.clickType_ = 0;
      }

      public String getUrl() {
         return this.url_;
      }

      public ByteString getUrlBytes() {
         return ByteString.copyFromUtf8(this.url_);
      }

      private void setUrl(String value) {
         Objects.requireNonNull(value);
         this.url_ = value;
      }

      private void clearUrl() {
         this.url_ = getDefaultInstance().getUrl();
      }

      private void setUrlBytes(ByteString value) {
         Objects.requireNonNull(value);
         checkByteStringIsUtf8(value);
         this.url_ = value.toStringUtf8();
      }

      public boolean getUseCommonParams() {
         return this.useCommonParams_;
      }

      private void setUseCommonParams(boolean value) {
         this.useCommonParams_ = value;
      }

      private void clearUseCommonParams() {
         // False counts as absent: writeTo never emits field 6 with a false value.
         this.useCommonParams_ = false;
      }

      public int getJumpRoomId() {
         return this.jumpRoomId_;
      }

      private void setJumpRoomId(int value) {
         this.jumpRoomId_ = value;
      }

      private void clearJumpRoomId() {
         this.jumpRoomId_ = 0;
      }

      public long getGiftId() {
         return this.giftId_;
      }

      private void setGiftId(long value) {
         this.giftId_ = value;
      }

      private void clearGiftId() {
         this.giftId_ = 0L;
      }

      public int getColorStyle() {
         return this.colorStyle_;
      }

      private void setColorStyle(int value) {
         this.colorStyle_ = value;
      }

      private void clearColorStyle() {
         this.colorStyle_ = 0;
      }

      public String getStarName() {
         return this.starName_;
      }

      public ByteString getStarNameBytes() {
         return ByteString.copyFromUtf8(this.starName_);
      }

      private void setStarName(String value) {
         Objects.requireNonNull(value);
         this.starName_ = value;
      }

      private void clearStarName() {
         this.starName_ = getDefaultInstance().getStarName();
      }

      private void setStarNameBytes(ByteString value) {
         Objects.requireNonNull(value);
         checkByteStringIsUtf8(value);
         this.starName_ = value.toStringUtf8();
      }

      /**
       * Writes fields in ascending number order and skips default values. For example, a message
       * with only clickType set to 3 encodes as the two bytes 0x20 0x03, which are the tag for
       * field 4 as a varint followed by the value.
       */
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.key_.isEmpty()) {
            output.writeString(1, this.getKey());
         }

         if (!this.template_.isEmpty()) {
            output.writeString(2, this.getTemplate());
         }

         // Each image becomes its own field-3 record in list order, including empty strings, so
         // the entry count survives a round trip.
         for(int i = 0; i < this.images_.size(); ++i) {
            output.writeString(3, this.images_.get(i));
         }

         if (this.clickType_ != 0) {
            // Written as a varint; a negative int32 is sign-extended and takes ten bytes on the
            // wire.
            output.writeInt32(4, this.clickType_);
         }

         if (!this.url_.isEmpty()) {
            output.writeString(5, this.getUrl());
         }

         if (this.useCommonParams_) {
            output.writeBool(6, this.useCommonParams_);
         }

         if (this.jumpRoomId_ != 0) {
            output.writeInt32(7, this.jumpRoomId_);
         }

         if (this.giftId_ != 0L) {
            // Also a varint, so negative gift ids cost ten bytes.
            output.writeInt64(8, this.giftId_);
         }

         if (this.colorStyle_ != 0) {
            output.writeInt32(9, this.colorStyle_);
         }

         if (!this.starName_.isEmpty()) {
            output.writeString(10, this.getStarName());
         }

      }

      @Override
      public int getSerializedSize() {
         // The value -1 means the size has not been computed yet; after the first full computation
         // the result is cached in memoizedSerializedSize.
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.key_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(1, this.getKey());
            }

            if (!this.template_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(2, this.getTemplate());
            }

            // Image sizes are summed here without tags; the tag bytes are added after the loop.
            int dataSize = 0;

            int i;
            // Each term is a length varint plus the UTF-8 bytes. For images "a" and "bc", that is
            // 2 plus 3, giving dataSize 5, and size grows by 5 plus 2 tag bytes, which is 7.
            for(i = 0; i < this.images_.size(); ++i) {
               dataSize += CodedOutputStream.computeStringSizeNoTag(this.images_.get(i));
            }

            // one tag byte per repeated image entry
            size = size + dataSize + 1 * this.getImagesList().size();
            if (this.clickType_ != 0) {
               size += CodedOutputStream.computeInt32Size(4, this.clickType_);
            }

            if (!this.url_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(5, this.getUrl());
            }

            if (this.useCommonParams_) {
               // A true boolean costs two bytes: one tag byte and one value byte.
               size += CodedOutputStream.computeBoolSize(6, this.useCommonParams_);
            }

            if (this.jumpRoomId_ != 0) {
               size += CodedOutputStream.computeInt32Size(7, this.jumpRoomId_);
            }

            if (this.giftId_ != 0L) {
               size += CodedOutputStream.computeInt64Size(8, this.giftId_);
            }

            if (this.colorStyle_ != 0) {
               size += CodedOutputStream.computeInt32Size(9, this.colorStyle_);
            }

            if (!this.starName_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(10, this.getStarName());
            }

            // Stored so later calls, such as one made while writing, return at once.
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      /**
       * All parseFrom overloads hand DEFAULT_INSTANCE to the library as the template for a new
       * message; malformed bytes raise InvalidProtocolBufferException.
       */
      public static CommonChatMsg.Msg parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, data);
      }

      public static CommonChatMsg.Msg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static CommonChatMsg.Msg parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, data);
      }

      public static CommonChatMsg.Msg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static CommonChatMsg.Msg parseFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, input);
      }

      public static CommonChatMsg.Msg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Reads a varint length prefix first and then exactly that many bytes, which allows several
       * messages to be read from one stream in sequence.
       */
      public static CommonChatMsg.Msg parseDelimitedFrom(InputStream input) throws IOException {
         return parseDelimitedFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, input);
      }

      public static CommonChatMsg.Msg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return parseDelimitedFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static CommonChatMsg.Msg parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, input);
      }

      public static CommonChatMsg.Msg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(CommonChatMsg.Msg.DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static CommonChatMsg.Msg.Builder newBuilder() {
         return CommonChatMsg.Msg.DEFAULT_INSTANCE.toBuilder();
      }

      public static CommonChatMsg.Msg.Builder newBuilder(CommonChatMsg.Msg prototype) {
         // Merges the prototype's non-default values into a builder that starts from the default
         // instance, giving an editable copy of the prototype.
         return ((CommonChatMsg.Msg.Builder)CommonChatMsg.Msg.DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         // The lite runtime calls this single dispatch point to create instances and builders,
         // merge, parse, freeze and fetch the parser.
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new CommonChatMsg.Msg();
         case NEW_BUILDER:
            return new CommonChatMsg.Msg.Builder();
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            // Only images_ needs freezing, because the other fields are strings or primitives.
            this.images_.makeImmutable();
            return null;
         case VISIT: {
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            CommonChatMsg.Msg other = (CommonChatMsg.Msg)arg1;
            // The has-flags come from emptiness, so in a merge the other message's key replaces
            // this one only when it is non-empty; the same pattern covers template, url and
            // starName.
            this.key_ = visitor.visitString(!this.key_.isEmpty(), this.key_, !other.key_.isEmpty(), other.key_);
            this.template_ = visitor.visitString(!this.template_.isEmpty(), this.template_, !other.template_.isEmpty(), other.template_);
            // When merging, the other message's images are appended after this message's images
            // instead of replacing them.
            this.images_ = visitor.visitList(this.images_, other.images_);
            this.clickType_ = visitor.visitInt(this.clickType_ != 0, this.clickType_, other.clickType_ != 0, other.clickType_);
            this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
            // The boolean doubles as its own has-flag, so a false value in the other message never
            // clears a true value here.
            boolean thisUseCommonParams = this.useCommonParams_;
            boolean otherUseCommonParams = other.useCommonParams_;
            this.useCommonParams_ = visitor.visitBoolean(thisUseCommonParams, thisUseCommonParams, otherUseCommonParams, otherUseCommonParams);
            this.jumpRoomId_ = visitor.visitInt(this.jumpRoomId_ != 0, this.jumpRoomId_, other.jumpRoomId_ != 0, other.jumpRoomId_);
            this.giftId_ = visitor.visitLong(this.giftId_ != 0L, this.giftId_, other.giftId_ != 0L, other.giftId_);
            this.colorStyle_ = visitor.visitInt(this.colorStyle_ != 0, this.colorStyle_, other.colorStyle_ != 0, other.colorStyle_);
            this.starName_ = visitor.visitString(!this.starName_.isEmpty(), this.starName_, !other.starName_.isEmpty(), other.starName_);
            // bitField0_ is combined only for a merge; other visitors leave it unchanged.
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField0_ |= other.bitField0_;
            }

            return this;
         }
         case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            while(!done) {
               try {
                  // Each tag is the field number shifted left by 3 and OR-ed with the wire type:
                  // 10 is field 1 with wire type 2 (length-delimited), 32 is field 4 with wire
                  // type 0 (varint), and 82 is field 10 with wire type 2. Tag 0 means the input
                  // has ended.
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     // If a scalar field appears more than once, the last value read wins.
                     this.key_ = input.readStringRequireUtf8();
                     break;
                  case 18:
                     this.template_ = input.readStringRequireUtf8();
                     break;
                  case 26:
                     // Each tag-26 record appends one entry; the list is copied first if it is
                     // frozen, as in ensureImagesIsMutable.
                     String s = input.readStringRequireUtf8();
                     if (!this.images_.isModifiable()) {
                        this.images_ = GeneratedMessageLite.mutableCopy(this.images_);
                     }

                     this.images_.add(s);
                     break;
                  case 32:
                     this.clickType_ = input.readInt32();
                     break;
                  case 42:
                     this.url_ = input.readStringRequireUtf8();
                     break;
                  case 48:
                     this.useCommonParams_ = input.readBool();
                     break;
                  case 56:
                     this.jumpRoomId_ = input.readInt32();
                     break;
                  case 64:
                     this.giftId_ = input.readInt64();
                     break;
                  case 72:
                     this.colorStyle_ = input.readInt32();
                     break;
                  case 82:
                     this.starName_ = input.readStringRequireUtf8();
                     break;
                  default:
                     // Unknown fields are skipped and not kept; skipField returns false on an
                     // end-group tag, which stops the loop.
                     if (!input.skipField(tag)) {
                        done = true;
                     }
                  }
               } catch (InvalidProtocolBufferException e) {
                  // The exception is wrapped in a RuntimeException with the partly filled message
                  // attached, so the fields read before the failure stay reachable.
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  // A plain I/O error is turned into a protocol error carrying the partial
                  // message, so both failure paths have the same shape.
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
            // The branch ends by falling through to the final return of DEFAULT_INSTANCE; the
            // parsed data lives in this instance, not in the return value.
            break;
         }
         case GET_DEFAULT_INSTANCE:
            // GET_DEFAULT_INSTANCE is answered by the shared return of DEFAULT_INSTANCE after the
            // switch.
            break;
         case GET_PARSER:
            if (PARSER == null) {
               synchronized(CommonChatMsg.Msg.class) {
                  // The second check inside the lock keeps threads that race past the first check
                  // from building two parsers.
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            // Any method kind not listed above is rejected.
            throw new UnsupportedOperationException();
         }

         return DEFAULT_INSTANCE;
      }

      public static CommonChatMsg.Msg getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<CommonChatMsg.Msg> parser() {
         // Goes through the GET_PARSER branch, so it returns the same lazily created parser every
         // time.
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         DEFAULT_INSTANCE = new CommonChatMsg.Msg();
         // Freezing the shared default makes its images list immutable, so builders and copies
         // made from it must copy the list before changing it.
         DEFAULT_INSTANCE.makeImmutable();
      }

      public static final class Builder extends GeneratedMessageLite.Builder<CommonChatMsg.Msg, CommonChatMsg.Msg.Builder> implements CommonChatMsg.MsgOrBuilder {
         private Builder() {
            // Every builder starts from the frozen default instance.
            super(CommonChatMsg.Msg.DEFAULT_INSTANCE);
         }
      }
   }

   public interface MsgOrBuilder extends MessageLiteOrBuilder {
   }
}
