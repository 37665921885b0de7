/*
 * Defines a proto3 message type, Content, with 69 scalar fields (int32, int64 and string), plus
 * the code that reads it from the protobuf wire format, writes it back, compares and hashes it,
 * and builds it through a mutable Builder. A static block turns an embedded serialized file
 * descriptor into the runtime descriptor and a reflection accessor table, and both Content and
 * Builder consult them for reflective access. Incoming bytes go through PARSER, whose
 * parsePartialFrom runs the tag-dispatching constructor. Outgoing bytes come from writeTo, whose
 * length is predicted by the memoized getSerializedSize. String fields are held as either String
 * or ByteString and converted lazily on first access, with the converted form cached. Builders
 * start from the shared all-default DEFAULT_INSTANCE and produce Content objects through
 * buildPartial.
 */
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

/**
 * Outer holder whose static state is the file descriptor and the Content descriptor and accessor
 * table. All of it is set once, in the static initializer below, before Content can use it.
 */
public final class GiftEffectSocketMsg {
  /**
   * Descriptor of Content, taken as message type index 0 of the file descriptor.
   * Content.getDescriptor and Builder.getDescriptorForType both return this same object, so
   * reflective code sees one schema for message and builder.
   */
  private static final Descriptors.Descriptor
    internal_static_com_zaltatro_fanxing_gift_protocol_Content_descriptor;
  /**
   * Maps the 69 accessor-name suffixes to methods on Content and Builder. It is built unbound in
   * the static block and bound lazily by ensureFieldAccessorsInitialized the first time reflective
   * access needs it.
   */
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_com_zaltatro_fanxing_gift_protocol_Content_fieldAccessorTable;

  /**
   * Returns the file descriptor that the assigner callback stored during static initialization.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the anonymous assigner callback rather than directly
   * in the static initializer, and Java only allows a static final to be assigned in the declaring
   * class's own initializer.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Each char in these pieces stands for one byte of a serialized file descriptor, and
    // internalBuildGeneratedFileFrom joins the pieces before parsing them. The field numbers and
    // types encoded here must agree with the switch cases in the parsing constructor, the
    // FIELD_NUMBER constants and the accessor-name array, or reflection and the hand-written paths
    // would disagree.
    String[] descriptorData = {
      "\n\037input/GiftEffectSocketMsg.proto\022\037com.k" +
      "ugou.fanxing.gift.protocol\"\250\n\n\007Content\022\020" +
      "\n\010actionId\030\001 \001(\005\022\016\n\006giftid\030\002 \001(\005\022\020\n\010gift" +
      "name\030\003 \001(\t\022\013\n\003num\030\004 \001(\005\022\r\n\005price\030\005 \001(\005\022\017" +
      "\n\007giftUrl\030\006 \001(\t\022\025\n\rgiftMobileUrl\030\007 \001(\t\022\r" +
      "\n\005image\030\010 \001(\t\022\023\n\013mobileImage\030\t \001(\t\022\023\n\013is" +
      "VideoGift\030\n \001(\005\022\023\n\013specialType\030\013 \001(\005\022\016\n\006" +
      "roomid\030\014 \001(\005\022\020\n\010senderid\030\r \001(\003\022\022\n\nsenderk" +
      "gid\030\016 \001(\003\022\022\n\nsendername\030\017 \001(\t\022\020\n\buserLog" +
      "o\030\020 \001(\t\022\027\n\017senderrichlevel\030\021 \001(\005\022\022\n\nrece" +
      "iverid\030\022 \001(\003\022\024\n\freceivername\030\023 \001(\t\022\024\n\fre" +
      "ceiverkgid\030\024 \001(\003\022\031\n\021receiverrichlevel\030\025 " +
      "\001(\005\022\020\n\010happyObj\030\026 \001(\005\022\021\n\thappyType\030\027 \001(\005" +
      "\022\022\n\ncomboLevel\030\030 \001(\005\022\020\n\bcomboSum\030\031 \001(\005\022\017" +
      "\n\007comboId\030\032 \001(\t\022\024\n\fcomboLevelV2\030\033 \001(\005\022\021\n" +
      "\tcomboIdV2\030\034 \001(\t\022\022\n\ncomboSumV2\030\035 \001(\005\022\020\n\br" +
      "diffExp\030\036 \001(\005\022\020\n\bsdiffExp\030\037 \001(\005\022\024\n\fstarvi" +
      "pLevel\030  \001(\005\022\023\n\013starvipType\030! \001(\005\022\016\n\006rlig" +
      "ht\030\" \001(\005\022\016\n\006slight\030# \001(\005\022\r\n\005shape\030$ \001(\t\022\024" +
      "\n\fshowInNewVer\030% \001(\005\022\024\n\fmysticStatus\030& \001(" +
      "\005\022\022\n\nallinLevel\030\' \001(\005\022\021\n\teventFrom\030( \001(\t\022" +
      "\f\n\004type\030) \001(\005\022\013\n\003tip\030* \001(\t\022\r\n\005token\030+ \001(\t" +
      "\022\021\n\tisBoxGift\030, \001(\005\022\023\n\013boxDetailId\030- \001(\t\022" +
      "\017\n\007noCombo\030. \001(\005\022\016\n\006showUp\030/ \001(\005\022\020\n\bdurat" +
      "ion\0300 \001(\003\022\030\n\020receiverUserLogo\0301 \001(\t\022\026\n\016gi" +
      "ftEffectType\0302 \001(\005\022\023\n\013extJsonData\0303 \001(\t\022\020" +
      "\n\010starname\0304 \001(\t\022\021\n\textSocket\0305 \001(\t\022\020\n\bvi" +
      "deoUrl\0306 \001(\t\022\030\n\020verticalVideoUrl\0307 \001(\t\022\026\n" +
      "\016multiVideoUrls\0308 \001(\t\022\023\n\013extResource\0309 \001(" +
      "\t\022\f\n\004isPk\030: \001(\005\022\022\n\nisFullShow\030; \001(\005\022\020\n\bki" +
      "ngName\030< \001(\t\022\022\n\nluckyToken\030= \001(\t\022\022\n\nburst" +
      "Click\030> \001(\005\022\022\n\nletterFlag\030? \001(\005\022\025\n\rletter" +
      "Content\030@ \001(\t\022\013\n\003biz\030A \001(\005\022\016\n\006gidStr\030B \001(" +
      "\t\022\017\n\007bizType\030C \001(\005\022\016\n\006makeId\030D \001(\t\022\016\n\006car" +
      "Num\030E \001(\tBI\n2com.kugou.fanxing.allinone." +
      "common.socket.entity.pbB\023GiftEffectSocke" +
      "tMsgb\006proto3"
    };
    // Callback that receives the fully built root descriptor. Storing it in the static field is
    // what makes getDescriptor() work in the statements that follow.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            // Returning null tells the descriptor builder there is no extension registry to
            // populate for this file.
            return null;
          }
        };
    // The empty array says this schema depends on no other descriptor files. The assigner runs
    // synchronously inside this call, so the descriptor field is already set when the next
    // statement reads it.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Index 0 selects Content from the file's message types. If message types were reordered in
    // the descriptor data, this index would pick a different type.
    internal_static_com_zaltatro_fanxing_gift_protocol_Content_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are listed in field-number order, 1 through 69, and each is the suffix used to
    // find accessor methods. The list must stay aligned with the descriptor's field order, because
    // the table pairs them by position.
    internal_static_com_zaltatro_fanxing_gift_protocol_Content_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_zaltatro_fanxing_gift_protocol_Content_descriptor,
        new String[] { "ActionId", "Giftid", "Giftname", "Num", "Price", "GiftUrl", "GiftMobileUrl", "Image", "MobileImage", "IsVideoGift", "SpecialType", "Roomid", "Senderid", "Senderkgid", "Sendername", "UserLogo", "Senderrichlevel", "Receiverid", "Receivername", "Receiverkgid", "Receiverrichlevel", "HappyObj", "HappyType", "ComboLevel", "ComboSum", "ComboId", "ComboLevelV2", "ComboIdV2", "ComboSumV2", "RdiffExp", "SdiffExp", "StarvipLevel", "StarvipType", "Rlight", "Slight", "Shape", "ShowInNewVer", "MysticStatus", "AllinLevel", "EventFrom", "Type", "Tip", "Token", "IsBoxGift", "BoxDetailId", "NoCombo", "ShowUp", "Duration", "ReceiverUserLogo", "GiftEffectType", "ExtJsonData", "Starname", "ExtSocket", "VideoUrl", "VerticalVideoUrl", "MultiVideoUrls", "ExtResource", "IsPk", "IsFullShow", "KingName", "LuckyToken", "BurstClick", "LetterFlag", "LetterContent", "Biz", "GidStr", "BizType", "MakeId", "CarNum", });
  }

  /**
   * Shared read interface implemented by both Content and Builder. It declares nothing beyond
   * MessageOrBuilder, so callers reach typed getters only through the concrete classes.
   */
  public interface ContentOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Message object holding the 69 field values. After construction through the parser or Builder,
   * the public API offers no setters, so changes go through a Builder made with toBuilder.
   */
  public static final class Content extends
      GeneratedMessageV3 implements
      ContentOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use Content.newBuilder() to construct.
    private Content(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Sets every field to its proto3 default: 0 for int32, 0L for int64, "" for strings. It backs
     * DEFAULT_INSTANCE and is the first step of the parsing constructor, so any field missing from
     * the input stays at these values.
     */
    private Content() {
      actionId_ = 0;
      giftid_ = 0;
      giftname_ = "";
      num_ = 0;
      price_ = 0;
      giftUrl_ = "";
      giftMobileUrl_ = "";
      image_ = "";
      mobileImage_ = "";
      isVideoGift_ = 0;
      specialType_ = 0;
      roomid_ = 0;
      senderid_ = 0L;
      senderkgid_ = 0L;
      sendername_ = "";
      userLogo_ = "";
      senderrichlevel_ = 0;
      receiverid_ = 0L;
      receivername_ = "";
      receiverkgid_ = 0L;
      receiverrichlevel_ = 0;
      happyObj_ = 0;
      happyType_ = 0;
      comboLevel_ = 0;
      comboSum_ = 0;
      comboId_ = "";
      comboLevelV2_ = 0;
      comboIdV2_ = "";
      comboSumV2_ = 0;
      rdiffExp_ = 0;
      sdiffExp_ = 0;
      starvipLevel_ = 0;
      starvipType_ = 0;
      rlight_ = 0;
      slight_ = 0;
      shape_ = "";
      showInNewVer_ = 0;
      mysticStatus_ = 0;
      allinLevel_ = 0;
      eventFrom_ = "";
      type_ = 0;
      tip_ = "";
      token_ = "";
      isBoxGift_ = 0;
      boxDetailId_ = "";
      noCombo_ = 0;
      showUp_ = 0;
      duration_ = 0L;
      receiverUserLogo_ = "";
      giftEffectType_ = 0;
      extJsonData_ = "";
      starname_ = "";
      extSocket_ = "";
      videoUrl_ = "";
      verticalVideoUrl_ = "";
      multiVideoUrls_ = "";
      extResource_ = "";
      isPk_ = 0;
      isFullShow_ = 0;
      kingName_ = "";
      luckyToken_ = "";
      burstClick_ = 0;
      letterFlag_ = 0;
      letterContent_ = "";
      biz_ = 0;
      gidStr_ = "";
      bizType_ = 0;
      makeId_ = "";
      carNum_ = "";
    }

    /**
     * Always returns the shared empty set. The parsing constructor skips unrecognised tags instead
     * of keeping them, so this message reports no unknown fields.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads tag/value pairs until end of input and assigns each recognised field. Each assignment
     * overwrites the last, so if a tag repeats the later value wins. For example, bytes with tag 8
     * value 3 and then tag 8 value 7 leave actionId_ at 7.
     */
    private Content(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Runs the no-arg constructor first so that every string field starts as "" rather than
      // null, and absent fields keep their defaults.
      this();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at a clean end of input. Otherwise it returns (fieldNumber << 3) |
          // wireType, which is the value each case below matches.
          int tag = input.readTag();
          switch (tag) {
            // A zero tag ends the loop. Together with the skipField result below, this is the only
            // way the loop stops without an exception.
            case 0:
              done = true;
              break;
            default: {
              // Unknown tags are skipped by wire type. skipField returns false on an end-group
              // tag, which also ends this message.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0 = 8. readInt32 accepts the
            // 10-byte sign-extended form that negative int32 values use.
            case 8: {

              actionId_ = input.readInt32();
              break;
            }
            case 16: {

              giftid_ = input.readInt32();
              break;
            }
            // Tag 26 is field 3 with wire type 2 (length-delimited): 3 << 3 | 2 = 26.
            // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are not
            // valid UTF-8, and that aborts the whole parse.
            case 26: {
              java.lang.String s = input.readStringRequireUtf8();

              // Storing the decoded String lets getGiftname return it without conversion.
              // getGiftnameBytes converts it later only if the byte form is asked for.
              giftname_ = s;
              break;
            }
            // Tag 32 is field 4 as varint: 4 × 8 + 0 = 32.
            case 32: {

              num_ = input.readInt32();
              break;
            }
            case 40: {

              price_ = input.readInt32();
              break;
            }
            // Tag 50 is field 6 as length-delimited: 6 × 8 + 2 = 50.
            case 50: {
              java.lang.String s = input.readStringRequireUtf8();

              giftUrl_ = s;
              break;
            }
            case 58: {
              java.lang.String s = input.readStringRequireUtf8();

              giftMobileUrl_ = s;
              break;
            }
            case 66: {
              java.lang.String s = input.readStringRequireUtf8();

              image_ = s;
              break;
            }
            case 74: {
              java.lang.String s = input.readStringRequireUtf8();

              mobileImage_ = s;
              break;
            }
            case 80: {

              isVideoGift_ = input.readInt32();
              break;
            }
            case 88: {

              specialType_ = input.readInt32();
              break;
            }
            case 96: {

              roomid_ = input.readInt32();
              break;
            }
            // Tag 104 is field 13 as varint: 13 × 8 = 104. readInt64 fills the full long range,
            // unlike the int32 cases.
            case 104: {

              senderid_ = input.readInt64();
              break;
            }
            case 112: {

              senderkgid_ = input.readInt64();
              break;
            }
            // Tag 122 is field 15 as length-delimited: 15 × 8 + 2 = 122, the largest tag that
            // still fits in a one-byte varint.
            case 122: {
              java.lang.String s = input.readStringRequireUtf8();

              sendername_ = s;
              break;
            }
            // Tag 130 is field 16 as length-delimited: 16 × 8 + 2 = 130. From field 16 onward each
            // tag needs two varint bytes on the wire, since one byte holds only values up to 127.
            case 130: {
              java.lang.String s = input.readStringRequireUtf8();

              userLogo_ = s;
              break;
            }
            case 136: {

              senderrichlevel_ = input.readInt32();
              break;
            }
            case 144: {

              receiverid_ = input.readInt64();
              break;
            }
            case 154: {
              java.lang.String s = input.readStringRequireUtf8();

              receivername_ = s;
              break;
            }
            case 160: {

              receiverkgid_ = input.readInt64();
              break;
            }
            case 168: {

              receiverrichlevel_ = input.readInt32();
              break;
            }
            case 176: {

              happyObj_ = input.readInt32();
              break;
            }
            case 184: {

              happyType_ = input.readInt32();
              break;
            }
            case 192: {

              comboLevel_ = input.readInt32();
              break;
            }
            case 200: {

              comboSum_ = input.readInt32();
              break;
            }
            case 210: {
              java.lang.String s = input.readStringRequireUtf8();

              comboId_ = s;
              break;
            }
            case 216: {

              comboLevelV2_ = input.readInt32();
              break;
            }
            case 226: {
              java.lang.String s = input.readStringRequireUtf8();

              comboIdV2_ = s;
              break;
            }
            case 232: {

              comboSumV2_ = input.readInt32();
              break;
            }
            case 240: {

              rdiffExp_ = input.readInt32();
              break;
            }
            case 248: {

              sdiffExp_ = input.readInt32();
              break;
            }
            // Tag 256 is field 32 as varint: 32 × 8 = 256.
            case 256: {

              starvipLevel_ = input.readInt32();
              break;
            }
            case 264: {

              starvipType_ = input.readInt32();
              break;
            }
            case 272: {

              rlight_ = input.readInt32();
              break;
            }
            case 280: {

              slight_ = input.readInt32();
              break;
            }
            case 290: {
              java.lang.String s = input.readStringRequireUtf8();

              shape_ = s;
              break;
            }
            case 296: {

              showInNewVer_ = input.readInt32();
              break;
            }
            case 304: {

              mysticStatus_ = input.readInt32();
              break;
            }
            case 312: {

              allinLevel_ = input.readInt32();
              break;
            }
            case 322: {
              java.lang.String s = input.readStringRequireUtf8();

              eventFrom_ = s;
              break;
            }
            case 328: {

              type_ = input.readInt32();
              break;
            }
            case 338: {
              java.lang.String s = input.readStringRequireUtf8();

              tip_ = s;
              break;
            }
            case 346: {
              java.lang.String s = input.readStringRequireUtf8();

              token_ = s;
              break;
            }
            case 352: {

              isBoxGift_ = input.readInt32();
              break;
            }
            case 362: {
              java.lang.String s = input.readStringRequireUtf8();

              boxDetailId_ = s;
              break;
            }
            case 368: {

              noCombo_ = input.readInt32();
              break;
            }
            case 376: {

              showUp_ = input.readInt32();
              break;
            }
            // Tag 384 is field 48 as varint, the last of the five int64 fields, read with
            // readInt64.
            case 384: {

              duration_ = input.readInt64();
              break;
            }
            case 394: {
              java.lang.String s = input.readStringRequireUtf8();

              receiverUserLogo_ = s;
              break;
            }
            case 400: {

              giftEffectType_ = input.readInt32();
              break;
            }
            case 410: {
              java.lang.String s = input.readStringRequireUtf8();

              extJsonData_ = s;
              break;
            }
            case 418: {
              java.lang.String s = input.readStringRequireUtf8();

              starname_ = s;
              break;
            }
            case 426: {
              java.lang.String s = input.readStringRequireUtf8();

              extSocket_ = s;
              break;
            }
            case 434: {
              java.lang.String s = input.readStringRequireUtf8();

              videoUrl_ = s;
              break;
            }
            case 442: {
              java.lang.String s = input.readStringRequireUtf8();

              verticalVideoUrl_ = s;
              break;
            }
            case 450: {
              java.lang.String s = input.readStringRequireUtf8();

              multiVideoUrls_ = s;
              break;
            }
            case 458: {
              java.lang.String s = input.readStringRequireUtf8();

              extResource_ = s;
              break;
            }
            case 464: {

              isPk_ = input.readInt32();
              break;
            }
            case 472: {

              isFullShow_ = input.readInt32();
              break;
            }
            case 482: {
              java.lang.String s = input.readStringRequireUtf8();

              kingName_ = s;
              break;
            }
            case 490: {
              java.lang.String s = input.readStringRequireUtf8();

              luckyToken_ = s;
              break;
            }
            case 496: {

              burstClick_ = input.readInt32();
              break;
            }
            case 504: {

              letterFlag_ = input.readInt32();
              break;
            }
            case 514: {
              java.lang.String s = input.readStringRequireUtf8();

              letterContent_ = s;
              break;
            }
            // Tag 520 is field 65 as varint: 65 × 8 = 520.
            case 520: {

              biz_ = input.readInt32();
              break;
            }
            case 530: {
              java.lang.String s = input.readStringRequireUtf8();

              gidStr_ = s;
              break;
            }
            case 536: {

              bizType_ = input.readInt32();
              break;
            }
            case 546: {
              java.lang.String s = input.readStringRequireUtf8();

              makeId_ = s;
              break;
            }
            // Tag 554 is field 69 as length-delimited: 69 × 8 + 2 = 554, the highest tag handled
            // here.
            case 554: {
              java.lang.String s = input.readStringRequireUtf8();

              carNum_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partly filled object to the exception. Builder.mergeFrom(CodedInputStream)
        // uses it to keep every field read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures are wrapped as InvalidProtocolBufferException with the same partial
        // message attached, so callers see a single exception type.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, after all field assignments.
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the Content descriptor chosen in the outer static block.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return GiftEffectSocketMsg.internal_static_com_zaltatro_fanxing_gift_protocol_Content_descriptor;
    }

    /**
     * Binds the shared table to Content and Builder on first call and returns the bound table from
     * then on. Reflective get and set go through it.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return GiftEffectSocketMsg.internal_static_com_zaltatro_fanxing_gift_protocol_Content_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Content.class, Builder.class);
    }

    /**
     * Field number 1. It is used by reflection and by hashCode, which mixes it in before the
     * value.
     */
    public static final int ACTIONID_FIELD_NUMBER = 1;
    /**
     * Plain int because proto3 int32 has no presence: 0 is both the default and what an absent
     * field reads as.
     */
    private int actionId_;
    public int getActionId() {
      return actionId_;
    }

    /**
     * Field number 2. Its varint tag is 2 << 3 = 16, which the parser matches.
     */
    public static final int GIFTID_FIELD_NUMBER = 2;
    private int giftid_;
    public int getGiftid() {
      return giftid_;
    }

    public static final int GIFTNAME_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString for the same text. The field is volatile so a
     * converted form cached by one thread's getter is visible to others. Both forms decode to the
     * same text, so whichever cache write lands last leaves an equivalent value.
     */
    private volatile Object giftname_;
    /**
     * If the field holds a ByteString, this decodes it as UTF-8 and replaces it with the String,
     * so repeated calls decode once. After parsing the field is already a String, because the
     * parser stores readStringRequireUtf8 output.
     */
    public String getGiftname() {
      Object ref = giftname_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        giftname_ = s;
        return s;
      }
    }
    /**
     * Encodes the String as UTF-8 and caches the ByteString in its place. writeTo and
     * getSerializedSize call this for their emptiness checks, so the encoding is done once and
     * reused by writeString and computeStringSize.
     */
    public ByteString
        getGiftnameBytes() {
      Object ref = giftname_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        giftname_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number 4, tag 32.
     */
    public static final int NUM_FIELD_NUMBER = 4;
    private int num_;
    public int getNum() {
      return num_;
    }

    public static final int PRICE_FIELD_NUMBER = 5;
    private int price_;
    public int getPrice() {
      return price_;
    }

    /**
     * Field number 6. Its length-delimited tag is 6 × 8 + 2 = 50.
     */
    public static final int GIFTURL_FIELD_NUMBER = 6;
    private volatile Object giftUrl_;
    /**
     * Decodes and caches on first call when the stored form is a ByteString, and returns it
     * unchanged when it is already a String.
     */
    public String getGiftUrl() {
      Object ref = giftUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        giftUrl_ = s;
        return s;
      }
    }
    /**
     * Encodes and caches the UTF-8 bytes. A later getGiftUrl call swaps the stored form back to
     * String.
     */
    public ByteString
        getGiftUrlBytes() {
      Object ref = giftUrl_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        giftUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int GIFTMOBILEURL_FIELD_NUMBER = 7;
    private volatile Object giftMobileUrl_;
    public String getGiftMobileUrl() {
      Object ref = giftMobileUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        giftMobileUrl_ = s;
        return s;
      }
    }
    public ByteString
        getGiftMobileUrlBytes() {
      Object ref = giftMobileUrl_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        giftMobileUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int IMAGE_FIELD_NUMBER = 8;
    private volatile Object image_;
    public String getImage() {
      Object ref = image_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        image_ = s;
        return s;
      }
    }
    public ByteString
        getImageBytes() {
      Object ref = image_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        image_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MOBILEIMAGE_FIELD_NUMBER = 9;
    private volatile Object mobileImage_;
    public String getMobileImage() {
      Object ref = mobileImage_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        mobileImage_ = s;
        return s;
      }
    }
    public ByteString
        getMobileImageBytes() {
      Object ref = mobileImage_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        mobileImage_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ISVIDEOGIFT_FIELD_NUMBER = 10;
    private int isVideoGift_;
    public int getIsVideoGift() {
      return isVideoGift_;
    }

    public static final int SPECIALTYPE_FIELD_NUMBER = 11;
    private int specialType_;
    public int getSpecialType() {
      return specialType_;
    }

    /**
     * Field number 12, varint tag 12 × 8 = 96, still a one-byte tag.
     */
    public static final int ROOMID_FIELD_NUMBER = 12;
    private int roomid_;
    public int getRoomid() {
      return roomid_;
    }

    /**
     * Field number 13. It is one of the five int64 fields, which hashCode folds through
     * Internal.hashLong.
     */
    public static final int SENDERID_FIELD_NUMBER = 13;
    /**
     * Stored as long, so values up to 2^63 - 1 round-trip. Negative values take 10 bytes on the
     * wire.
     */
    private long senderid_;
    public long getSenderid() {
      return senderid_;
    }

    public static final int SENDERKGID_FIELD_NUMBER = 14;
    private long senderkgid_;
    public long getSenderkgid() {
      return senderkgid_;
    }

    /**
     * Field number 15. Its tag 122 is the last string tag that fits in one byte.
     */
    public static final int SENDERNAME_FIELD_NUMBER = 15;
    /**
     * Same String/ByteString dual form as giftname_.
     */
    private volatile Object sendername_;
    public String getSendername() {
      Object ref = sendername_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        sendername_ = s;
        return s;
      }
    }
    public ByteString
        getSendernameBytes() {
      Object ref = sendername_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sendername_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number 16. Its tag 130 needs two varint bytes, so each non-empty value costs one more
     * byte than fields 1–15.
     */
    public static final int USERLOGO_FIELD_NUMBER = 16;
    private volatile Object userLogo_;
    public String getUserLogo() {
      Object ref = userLogo_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        userLogo_ = s;
        return s;
      }
    }
    public ByteString
        getUserLogoBytes() {
      Object ref = userLogo_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        userLogo_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SENDERRICHLEVEL_FIELD_NUMBER = 17;
    private int senderrichlevel_;
    public int getSenderrichlevel() {
      return senderrichlevel_;
    }

    /**
     * Field number 18, int64, varint tag 144.
     */
    public static final int RECEIVERID_FIELD_NUMBER = 18;
    private long receiverid_;
    public long getReceiverid() {
      return receiverid_;
    }

    public static final int RECEIVERNAME_FIELD_NUMBER = 19;
    private volatile Object receivername_;
    public String getReceivername() {
      Object ref = receivername_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        receivername_ = s;
        return s;
      }
    }
    public ByteString
        getReceivernameBytes() {
      Object ref = receivername_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        receivername_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number 20, int64, varint tag 160.
     */
    public static final int RECEIVERKGID_FIELD_NUMBER = 20;
    private long receiverkgid_;
    public long getReceiverkgid() {
      return receiverkgid_;
    }

    public static final int RECEIVERRICHLEVEL_FIELD_NUMBER = 21;
    private int receiverrichlevel_;
    public int getReceiverrichlevel() {
      return receiverrichlevel_;
    }

    public static final int HAPPYOBJ_FIELD_NUMBER = 22;
    private int happyObj_;
    public int getHappyObj() {
      return happyObj_;
    }

    public static final int HAPPYTYPE_FIELD_NUMBER = 23;
    private int happyType_;
    public int getHappyType() {
      return happyType_;
    }

    public static final int COMBOLEVEL_FIELD_NUMBER = 24;
    private int comboLevel_;
    public int getComboLevel() {
      return comboLevel_;
    }

    public static final int COMBOSUM_FIELD_NUMBER = 25;
    private int comboSum_;
    public int getComboSum() {
      return comboSum_;
    }

    /**
     * Field number 26, length-delimited tag 210.
     */
    public static final int COMBOID_FIELD_NUMBER = 26;
    private volatile Object comboId_;
    public String getComboId() {
      Object ref = comboId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        comboId_ = s;
        return s;
      }
    }
    public ByteString
        getComboIdBytes() {
      Object ref = comboId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        comboId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int COMBOLEVELV2_FIELD_NUMBER = 27;
    private int comboLevelV2_;
    public int getComboLevelV2() {
      return comboLevelV2_;
    }

    public static final int COMBOIDV2_FIELD_NUMBER = 28;
    private volatile Object comboIdV2_;
    public String getComboIdV2() {
      Object ref = comboIdV2_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        comboIdV2_ = s;
        return s;
      }
    }
    public ByteString
        getComboIdV2Bytes() {
      Object ref = comboIdV2_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        comboIdV2_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int COMBOSUMV2_FIELD_NUMBER = 29;
    private int comboSumV2_;
    public int getComboSumV2() {
      return comboSumV2_;
    }

    public static final int RDIFFEXP_FIELD_NUMBER = 30;
    private int rdiffExp_;
    public int getRdiffExp() {
      return rdiffExp_;
    }

    public static final int SDIFFEXP_FIELD_NUMBER = 31;
    private int sdiffExp_;
    public int getSdiffExp() {
      return sdiffExp_;
    }

    /**
     * Field number 32, varint tag 256.
     */
    public static final int STARVIPLEVEL_FIELD_NUMBER = 32;
    private int starvipLevel_;
    public int getStarvipLevel() {
      return starvipLevel_;
    }

    public static final int STARVIPTYPE_FIELD_NUMBER = 33;
    private int starvipType_;
    public int getStarvipType() {
      return starvipType_;
    }

    public static final int RLIGHT_FIELD_NUMBER = 34;
    private int rlight_;
    public int getRlight() {
      return rlight_;
    }

    public static final int SLIGHT_FIELD_NUMBER = 35;
    private int slight_;
    public int getSlight() {
      return slight_;
    }

    public static final int SHAPE_FIELD_NUMBER = 36;
    private volatile Object shape_;
    public String getShape() {
      Object ref = shape_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        shape_ = s;
        return s;
      }
    }
    public ByteString
        getShapeBytes() {
      Object ref = shape_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        shape_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SHOWINNEWVER_FIELD_NUMBER = 37;
    private int showInNewVer_;
    public int getShowInNewVer() {
      return showInNewVer_;
    }

    public static final int MYSTICSTATUS_FIELD_NUMBER = 38;
    private int mysticStatus_;
    public int getMysticStatus() {
      return mysticStatus_;
    }

    public static final int ALLINLEVEL_FIELD_NUMBER = 39;
    private int allinLevel_;
    public int getAllinLevel() {
      return allinLevel_;
    }

    public static final int EVENTFROM_FIELD_NUMBER = 40;
    private volatile Object eventFrom_;
    public String getEventFrom() {
      Object ref = eventFrom_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        eventFrom_ = s;
        return s;
      }
    }
    public ByteString
        getEventFromBytes() {
      Object ref = eventFrom_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        eventFrom_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int TYPE_FIELD_NUMBER = 41;
    private int type_;
    public int getType() {
      return type_;
    }

    public static final int TIP_FIELD_NUMBER = 42;
    private volatile Object tip_;
    public String getTip() {
      Object ref = tip_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        tip_ = s;
        return s;
      }
    }
    public ByteString
        getTipBytes() {
      Object ref = tip_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        tip_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int TOKEN_FIELD_NUMBER = 43;
    private volatile Object token_;
    public String getToken() {
      Object ref = token_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        token_ = s;
        return s;
      }
    }
    public ByteString
        getTokenBytes() {
      Object ref = token_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        token_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ISBOXGIFT_FIELD_NUMBER = 44;
    private int isBoxGift_;
    public int getIsBoxGift() {
      return isBoxGift_;
    }

    public static final int BOXDETAILID_FIELD_NUMBER = 45;
    private volatile Object boxDetailId_;
    public String getBoxDetailId() {
      Object ref = boxDetailId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        boxDetailId_ = s;
        return s;
      }
    }
    public ByteString
        getBoxDetailIdBytes() {
      Object ref = boxDetailId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        boxDetailId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int NOCOMBO_FIELD_NUMBER = 46;
    private int noCombo_;
    public int getNoCombo() {
      return noCombo_;
    }

    public static final int SHOWUP_FIELD_NUMBER = 47;
    private int showUp_;
    public int getShowUp() {
      return showUp_;
    }

    /**
     * Field number 48, the int64 parsed under tag 384.
     */
    public static final int DURATION_FIELD_NUMBER = 48;
    /**
     * Kept as a long. A value of 0L is neither written nor sized.
     */
    private long duration_;
    public long getDuration() {
      return duration_;
    }

    public static final int RECEIVERUSERLOGO_FIELD_NUMBER = 49;
    private volatile Object receiverUserLogo_;
    public String getReceiverUserLogo() {
      Object ref = receiverUserLogo_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        receiverUserLogo_ = s;
        return s;
      }
    }
    public ByteString
        getReceiverUserLogoBytes() {
      Object ref = receiverUserLogo_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        receiverUserLogo_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int GIFTEFFECTTYPE_FIELD_NUMBER = 50;
    private int giftEffectType_;
    public int getGiftEffectType() {
      return giftEffectType_;
    }

    /**
     * Field number 51, length-delimited tag 410.
     */
    public static final int EXTJSONDATA_FIELD_NUMBER = 51;
    /**
     * Opaque string, copied, compared and hashed like every other string field.
     */
    private volatile Object extJsonData_;
    /**
     * Same lazy decoding as the other string getters. The content is returned as is, without
     * further interpretation.
     */
    public String getExtJsonData() {
      Object ref = extJsonData_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        extJsonData_ = s;
        return s;
      }
    }
    public ByteString
        getExtJsonDataBytes() {
      Object ref = extJsonData_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        extJsonData_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int STARNAME_FIELD_NUMBER = 52;
    private volatile Object starname_;
    public String getStarname() {
      Object ref = starname_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        starname_ = s;
        return s;
      }
    }
    public ByteString
        getStarnameBytes() {
      Object ref = starname_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        starname_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int EXTSOCKET_FIELD_NUMBER = 53;
    private volatile Object extSocket_;
    public String getExtSocket() {
      Object ref = extSocket_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        extSocket_ = s;
        return s;
      }
    }
    public ByteString
        getExtSocketBytes() {
      Object ref = extSocket_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        extSocket_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int VIDEOURL_FIELD_NUMBER = 54;
    private volatile Object videoUrl_;
    public String getVideoUrl() {
      Object ref = videoUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        videoUrl_ = s;
        return s;
      }
    }
    public ByteString
        getVideoUrlBytes() {
      Object ref = videoUrl_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        videoUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int VERTICALVIDEOURL_FIELD_NUMBER = 55;
    private volatile Object verticalVideoUrl_;
    public String getVerticalVideoUrl() {
      Object ref = verticalVideoUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        verticalVideoUrl_ = s;
        return s;
      }
    }
    public ByteString
        getVerticalVideoUrlBytes() {
      Object ref = verticalVideoUrl_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        verticalVideoUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MULTIVIDEOURLS_FIELD_NUMBER = 56;
    private volatile Object multiVideoUrls_;
    public String getMultiVideoUrls() {
      Object ref = multiVideoUrls_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        multiVideoUrls_ = s;
        return s;
      }
    }
    public ByteString
        getMultiVideoUrlsBytes() {
      Object ref = multiVideoUrls_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        multiVideoUrls_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int EXTRESOURCE_FIELD_NUMBER = 57;
    private volatile Object extResource_;
    public String getExtResource() {
      Object ref = extResource_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        extResource_ = s;
        return s;
      }
    }
    public ByteString
        getExtResourceBytes() {
      Object ref = extResource_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        extResource_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number 58, varint tag 464.
     */
    public static final int ISPK_FIELD_NUMBER = 58;
    private int isPk_;
    public int getIsPk() {
      return isPk_;
    }

    public static final int ISFULLSHOW_FIELD_NUMBER = 59;
    private int isFullShow_;
    public int getIsFullShow() {
      return isFullShow_;
    }

    public static final int KINGNAME_FIELD_NUMBER = 60;
    private volatile Object kingName_;
    public String getKingName() {
      Object ref = kingName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        kingName_ = s;
        return s;
      }
    }
    public ByteString
        getKingNameBytes() {
      Object ref = kingName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        kingName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int LUCKYTOKEN_FIELD_NUMBER = 61;
    private volatile Object luckyToken_;
    public String getLuckyToken() {
      Object ref = luckyToken_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        luckyToken_ = s;
        return s;
      }
    }
    public ByteString
        getLuckyTokenBytes() {
      Object ref = luckyToken_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        luckyToken_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int BURSTCLICK_FIELD_NUMBER = 62;
    private int burstClick_;
    public int getBurstClick() {
      return burstClick_;
    }

    public static final int LETTERFLAG_FIELD_NUMBER = 63;
    private int letterFlag_;
    public int getLetterFlag() {
      return letterFlag_;
    }

    public static final int LETTERCONTENT_FIELD_NUMBER = 64;
    private volatile Object letterContent_;
    public String getLetterContent() {
      Object ref = letterContent_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        letterContent_ = s;
        return s;
      }
    }
    public ByteString
        getLetterContentBytes() {
      Object ref = letterContent_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        letterContent_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number 65, varint tag 520.
     */
    public static final int BIZ_FIELD_NUMBER = 65;
    private int biz_;
    public int getBiz() {
      return biz_;
    }

    public static final int GIDSTR_FIELD_NUMBER = 66;
    private volatile Object gidStr_;
    public String getGidStr() {
      Object ref = gidStr_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        gidStr_ = s;
        return s;
      }
    }
    public ByteString
        getGidStrBytes() {
      Object ref = gidStr_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        gidStr_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int BIZTYPE_FIELD_NUMBER = 67;
    private int bizType_;
    public int getBizType() {
      return bizType_;
    }

    public static final int MAKEID_FIELD_NUMBER = 68;
    private volatile Object makeId_;
    public String getMakeId() {
      Object ref = makeId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        makeId_ = s;
        return s;
      }
    }
    public ByteString
        getMakeIdBytes() {
      Object ref = makeId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        makeId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number 69, the highest in the message, length-delimited tag 554.
     */
    public static final int CARNUM_FIELD_NUMBER = 69;
    private volatile Object carNum_;
    /**
     * Decodes a cached ByteString to a String once, then returns the String on every later call.
     */
    public String getCarNum() {
      Object ref = carNum_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        carNum_ = s;
        return s;
      }
    }
    /**
     * Encodes once and caches. writeTo and getSerializedSize each call this for their emptiness
     * checks.
     */
    public ByteString
        getCarNumBytes() {
      Object ref = carNum_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        carNum_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Tri-state cache: -1 means not yet checked, 1 means initialized, 0 means not initialized.
     * Only 1 is ever stored here.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Content has no required fields, so on first call the cache is set to 1. Every call returns
     * true.
     */
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes each non-default field in ascending field-number order; zero numbers and empty
     * strings are omitted, as proto3 allows. These conditions must stay identical to those in
     * getSerializedSize, because callers that pre-size buffers from that total would otherwise
     * write past or short of it.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // A zero actionId_ writes nothing, so after a round trip 0 and "never set" cannot be told
      // apart.
      if (actionId_ != 0) {
        output.writeInt32(1, actionId_);
      }
      if (giftid_ != 0) {
        output.writeInt32(2, giftid_);
      }
      // The emptiness check goes through getGiftnameBytes, which caches the UTF-8 ByteString in
      // giftname_. writeString then receives that ByteString and copies the bytes without encoding
      // again.
      if (!getGiftnameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, giftname_);
      }
      if (num_ != 0) {
        output.writeInt32(4, num_);
      }
      if (price_ != 0) {
        output.writeInt32(5, price_);
      }
      if (!getGiftUrlBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, giftUrl_);
      }
      if (!getGiftMobileUrlBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, giftMobileUrl_);
      }
      if (!getImageBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 8, image_);
      }
      if (!getMobileImageBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 9, mobileImage_);
      }
      if (isVideoGift_ != 0) {
        output.writeInt32(10, isVideoGift_);
      }
      if (specialType_ != 0) {
        output.writeInt32(11, specialType_);
      }
      if (roomid_ != 0) {
        output.writeInt32(12, roomid_);
      }
      // int64 fields are compared with 0L and written with writeInt64. Negative values take 10
      // bytes.
      if (senderid_ != 0L) {
        output.writeInt64(13, senderid_);
      }
      if (senderkgid_ != 0L) {
        output.writeInt64(14, senderkgid_);
      }
      // From here on, string fields below 16 still use one-byte tags. Field 16 and later use two.
      if (!getSendernameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 15, sendername_);
      }
      if (!getUserLogoBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 16, userLogo_);
      }
      if (senderrichlevel_ != 0) {
        output.writeInt32(17, senderrichlevel_);
      }
      if (receiverid_ != 0L) {
        output.writeInt64(18, receiverid_);
      }
      if (!getReceivernameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 19, receivername_);
      }
      if (receiverkgid_ != 0L) {
        output.writeInt64(20, receiverkgid_);
      }
      if (receiverrichlevel_ != 0) {
        output.writeInt32(21, receiverrichlevel_);
      }
      if (happyObj_ != 0) {
        output.writeInt32(22, happyObj_);
      }
      if (happyType_ != 0) {
        output.writeInt32(23, happyType_);
      }
      if (comboLevel_ != 0) {
        output.writeInt32(24, comboLevel_);
      }
      if (comboSum_ != 0) {
        output.writeInt32(25, comboSum_);
      }
      if (!getComboIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 26, comboId_);
      }
      if (comboLevelV2_ != 0) {
        output.writeInt32(27, comboLevelV2_);
      }
      if (!getComboIdV2Bytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 28, comboIdV2_);
      }
      if (comboSumV2_ != 0) {
        output.writeInt32(29, comboSumV2_);
      }
      if (rdiffExp_ != 0) {
        output.writeInt32(30, rdiffExp_);
      }
      if (sdiffExp_ != 0) {
        output.writeInt32(31, sdiffExp_);
      }
      if (starvipLevel_ != 0) {
        output.writeInt32(32, starvipLevel_);
      }
      if (starvipType_ != 0) {
        output.writeInt32(33, starvipType_);
      }
      if (rlight_ != 0) {
        output.writeInt32(34, rlight_);
      }
      if (slight_ != 0) {
        output.writeInt32(35, slight_);
      }
      if (!getShapeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 36, shape_);
      }
      if (showInNewVer_ != 0) {
        output.writeInt32(37, showInNewVer_);
      }
      if (mysticStatus_ != 0) {
        output.writeInt32(38, mysticStatus_);
      }
      if (allinLevel_ != 0) {
        output.writeInt32(39, allinLevel_);
      }
      if (!getEventFromBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 40, eventFrom_);
      }
      if (type_ != 0) {
        output.writeInt32(41, type_);
      }
      if (!getTipBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 42, tip_);
      }
      if (!getTokenBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 43, token_);
      }
      if (isBoxGift_ != 0) {
        output.writeInt32(44, isBoxGift_);
      }
      if (!getBoxDetailIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 45, boxDetailId_);
      }
      if (noCombo_ != 0) {
        output.writeInt32(46, noCombo_);
      }
      if (showUp_ != 0) {
        output.writeInt32(47, showUp_);
      }
      // duration_ is the last int64 field. As with the others, only non-zero values are emitted.
      if (duration_ != 0L) {
        output.writeInt64(48, duration_);
      }
      if (!getReceiverUserLogoBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 49, receiverUserLogo_);
      }
      if (giftEffectType_ != 0) {
        output.writeInt32(50, giftEffectType_);
      }
      if (!getExtJsonDataBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 51, extJsonData_);
      }
      if (!getStarnameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 52, starname_);
      }
      if (!getExtSocketBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 53, extSocket_);
      }
      if (!getVideoUrlBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 54, videoUrl_);
      }
      if (!getVerticalVideoUrlBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 55, verticalVideoUrl_);
      }
      if (!getMultiVideoUrlsBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 56, multiVideoUrls_);
      }
      if (!getExtResourceBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 57, extResource_);
      }
      if (isPk_ != 0) {
        output.writeInt32(58, isPk_);
      }
      if (isFullShow_ != 0) {
        output.writeInt32(59, isFullShow_);
      }
      if (!getKingNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 60, kingName_);
      }
      if (!getLuckyTokenBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 61, luckyToken_);
      }
      if (burstClick_ != 0) {
        output.writeInt32(62, burstClick_);
      }
      if (letterFlag_ != 0) {
        output.writeInt32(63, letterFlag_);
      }
      if (!getLetterContentBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 64, letterContent_);
      }
      if (biz_ != 0) {
        output.writeInt32(65, biz_);
      }
      if (!getGidStrBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 66, gidStr_);
      }
      if (bizType_ != 0) {
        output.writeInt32(67, bizType_);
      }
      if (!getMakeIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 68, makeId_);
      }
      // Last field written. Field numbers rise steadily through the method, so the output is in
      // canonical order.
      if (!getCarNumBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 69, carNum_);
      }
    }

    /**
     * Computes the exact byte count writeTo will produce and caches it in memoizedSize. A value of
     * -1 means not yet computed; later calls return the stored total.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Each int32 costs tag bytes plus varint bytes. For example, actionId_ = 5 gives
      // computeInt32Size(1, 5) = 1 + 1 = 2. actionId_ = -1 gives 1 + 10 = 11, because negative
      // int32 values are sign-extended to 10-byte varints.
      if (actionId_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, actionId_);
      }
      if (giftid_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, giftid_);
      }
      // A string costs tag bytes, plus a length varint, plus its UTF-8 bytes. For example,
      // giftname "abc" gives 1 + 1 + 3 = 5 bytes.
      if (!getGiftnameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, giftname_);
      }
      if (num_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(4, num_);
      }
      if (price_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(5, price_);
      }
      if (!getGiftUrlBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(6, giftUrl_);
      }
      if (!getGiftMobileUrlBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(7, giftMobileUrl_);
      }
      if (!getImageBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(8, image_);
      }
      if (!getMobileImageBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(9, mobileImage_);
      }
      if (isVideoGift_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(10, isVideoGift_);
      }
      if (specialType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(11, specialType_);
      }
      if (roomid_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(12, roomid_);
      }
      // int64 sizes use the same varint rule over 64 bits. For example, senderid_ = 300 gives 1
      // tag byte + 2 value bytes = 3.
      if (senderid_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(13, senderid_);
      }
      if (senderkgid_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(14, senderkgid_);
      }
      if (!getSendernameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(15, sendername_);
      }
      // Field 16 has a two-byte tag. For example, userLogo "ab" gives 2 + 1 + 2 = 5 bytes.
      if (!getUserLogoBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(16, userLogo_);
      }
      if (senderrichlevel_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(17, senderrichlevel_);
      }
      if (receiverid_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(18, receiverid_);
      }
      if (!getReceivernameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(19, receivername_);
      }
      if (receiverkgid_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(20, receiverkgid_);
      }
      if (receiverrichlevel_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(21, receiverrichlevel_);
      }
      if (happyObj_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(22, happyObj_);
      }
      if (happyType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(23, happyType_);
      }
      if (comboLevel_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(24, comboLevel_);
      }
      if (comboSum_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(25, comboSum_);
      }
      if (!getComboIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(26, comboId_);
      }
      if (comboLevelV2_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(27, comboLevelV2_);
      }
      if (!getComboIdV2Bytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(28, comboIdV2_);
      }
      if (comboSumV2_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(29, comboSumV2_);
      }
      if (rdiffExp_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(30, rdiffExp_);
      }
      if (sdiffExp_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(31, sdiffExp_);
      }
      if (starvipLevel_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(32, starvipLevel_);
      }
      if (starvipType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(33, starvipType_);
      }
      if (rlight_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(34, rlight_);
      }
      if (slight_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(35, slight_);
      }
      if (!getShapeBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(36, shape_);
      }
      if (showInNewVer_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(37, showInNewVer_);
      }
      if (mysticStatus_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(38, mysticStatus_);
      }
      if (allinLevel_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(39, allinLevel_);
      }
      if (!getEventFromBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(40, eventFrom_);
      }
      if (type_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(41, type_);
      }
      if (!getTipBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(42, tip_);
      }
      if (!getTokenBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(43, token_);
      }
      if (isBoxGift_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(44, isBoxGift_);
      }
      if (!getBoxDetailIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(45, boxDetailId_);
      }
      if (noCombo_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(46, noCombo_);
      }
      if (showUp_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(47, showUp_);
      }
      if (duration_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(48, duration_);
      }
      if (!getReceiverUserLogoBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(49, receiverUserLogo_);
      }
      if (giftEffectType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(50, giftEffectType_);
      }
      if (!getExtJsonDataBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(51, extJsonData_);
      }
      if (!getStarnameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(52, starname_);
      }
      if (!getExtSocketBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(53, extSocket_);
      }
      if (!getVideoUrlBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(54, videoUrl_);
      }
      if (!getVerticalVideoUrlBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(55, verticalVideoUrl_);
      }
      if (!getMultiVideoUrlsBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(56, multiVideoUrls_);
      }
      if (!getExtResourceBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(57, extResource_);
      }
      if (isPk_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(58, isPk_);
      }
      if (isFullShow_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(59, isFullShow_);
      }
      if (!getKingNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(60, kingName_);
      }
      if (!getLuckyTokenBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(61, luckyToken_);
      }
      if (burstClick_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(62, burstClick_);
      }
      if (letterFlag_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(63, letterFlag_);
      }
      if (!getLetterContentBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(64, letterContent_);
      }
      if (biz_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(65, biz_);
      }
      if (!getGidStrBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(66, gidStr_);
      }
      if (bizType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(67, bizType_);
      }
      if (!getMakeIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(68, makeId_);
      }
      if (!getCarNumBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(69, carNum_);
      }
      // Cached so repeated serialization of the same instance reuses the total.
      memoizedSize = size;
      return size;
    }

    /**
     * Same object gives true at once, and a non-Content argument defers to the base class.
     * Otherwise every field is compared through its getter, so a String stored in one object and a
     * ByteString in the other still compare equal when the text matches. Unknown fields are not
     * compared.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof Content)) {
        return super.equals(obj);
      }
      Content other = (Content) obj;

      // The && chain stops evaluating getters at the first mismatch.
      boolean result = true;
      result = result && (getActionId()
          == other.getActionId());
      result = result && (getGiftid()
          == other.getGiftid());
      // String getters may convert and cache in both objects while comparing, which changes the
      // stored form but never the value.
      result = result && getGiftname()
          .equals(other.getGiftname());
      result = result && (getNum()
          == other.getNum());
      result = result && (getPrice()
          == other.getPrice());
      result = result && getGiftUrl()
          .equals(other.getGiftUrl());
      result = result && getGiftMobileUrl()
          .equals(other.getGiftMobileUrl());
      result = result && getImage()
          .equals(other.getImage());
      result = result && getMobileImage()
          .equals(other.getMobileImage());
      result = result && (getIsVideoGift()
          == other.getIsVideoGift());
      result = result && (getSpecialType()
          == other.getSpecialType());
      result = result && (getRoomid()
          == other.getRoomid());
      result = result && (getSenderid()
          == other.getSenderid());
      result = result && (getSenderkgid()
          == other.getSenderkgid());
      result = result && getSendername()
          .equals(other.getSendername());
      result = result && getUserLogo()
          .equals(other.getUserLogo());
      result = result && (getSenderrichlevel()
          == other.getSenderrichlevel());
      result = result && (getReceiverid()
          == other.getReceiverid());
      result = result && getReceivername()
          .equals(other.getReceivername());
      result = result && (getReceiverkgid()
          == other.getReceiverkgid());
      result = result && (getReceiverrichlevel()
          == other.getReceiverrichlevel());
      result = result && (getHappyObj()
          == other.getHappyObj());
      result = result && (getHappyType()
          == other.getHappyType());
      result = result && (getComboLevel()
          == other.getComboLevel());
      result = result && (getComboSum()
          == other.getComboSum());
      result = result && getComboId()
          .equals(other.getComboId());
      result = result && (getComboLevelV2()
          == other.getComboLevelV2());
      result = result && getComboIdV2()
          .equals(other.getComboIdV2());
      result = result && (getComboSumV2()
          == other.getComboSumV2());
      result = result && (getRdiffExp()
          == other.getRdiffExp());
      result = result && (getSdiffExp()
          == other.getSdiffExp());
      result = result && (getStarvipLevel()
          == other.getStarvipLevel());
      result = result && (getStarvipType()
          == other.getStarvipType());
      result = result && (getRlight()
          == other.getRlight());
      result = result && (getSlight()
          == other.getSlight());
      result = result && getShape()
          .equals(other.getShape());
      result = result && (getShowInNewVer()
          == other.getShowInNewVer());
      result = result && (getMysticStatus()
          == other.getMysticStatus());
      result = result && (getAllinLevel()
          == other.getAllinLevel());
      result = result && getEventFrom()
          .equals(other.getEventFrom());
      result = result && (getType()
          == other.getType());
      result = result && getTip()
          .equals(other.getTip());
      result = result && getToken()
          .equals(other.getToken());
      result = result && (getIsBoxGift()
          == other.getIsBoxGift());
      result = result && getBoxDetailId()
          .equals(other.getBoxDetailId());
      result = result && (getNoCombo()
          == other.getNoCombo());
      result = result && (getShowUp()
          == other.getShowUp());
      result = result && (getDuration()
          == other.getDuration());
      result = result && getReceiverUserLogo()
          .equals(other.getReceiverUserLogo());
      result = result && (getGiftEffectType()
          == other.getGiftEffectType());
      result = result && getExtJsonData()
          .equals(other.getExtJsonData());
      result = result && getStarname()
          .equals(other.getStarname());
      result = result && getExtSocket()
          .equals(other.getExtSocket());
      result = result && getVideoUrl()
          .equals(other.getVideoUrl());
      result = result && getVerticalVideoUrl()
          .equals(other.getVerticalVideoUrl());
      result = result && getMultiVideoUrls()
          .equals(other.getMultiVideoUrls());
      result = result && getExtResource()
          .equals(other.getExtResource());
      result = result && (getIsPk()
          == other.getIsPk());
      result = result && (getIsFullShow()
          == other.getIsFullShow());
      result = result && getKingName()
          .equals(other.getKingName());
      result = result && getLuckyToken()
          .equals(other.getLuckyToken());
      result = result && (getBurstClick()
          == other.getBurstClick());
      result = result && (getLetterFlag()
          == other.getLetterFlag());
      result = result && getLetterContent()
          .equals(other.getLetterContent());
      result = result && (getBiz()
          == other.getBiz());
      result = result && getGidStr()
          .equals(other.getGidStr());
      result = result && (getBizType()
          == other.getBizType());
      result = result && getMakeId()
          .equals(other.getMakeId());
      result = result && getCarNum()
          .equals(other.getCarNum());
      return result;
    }

    /**
     * memoizedHashCode of 0 means not yet computed. A computed hash that happens to equal 0 is
     * therefore recomputed on every call.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Starts from 41, mixes in the descriptor hash, then for each field multiplies by 37 and
      // adds the field number, then multiplies by 53 and adds the value's hash. It hashes exactly
      // the fields equals compares, so equal messages get equal hashes.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + ACTIONID_FIELD_NUMBER;
      hash = (53 * hash) + getActionId();
      hash = (37 * hash) + GIFTID_FIELD_NUMBER;
      hash = (53 * hash) + getGiftid();
      hash = (37 * hash) + GIFTNAME_FIELD_NUMBER;
      hash = (53 * hash) + getGiftname().hashCode();
      hash = (37 * hash) + NUM_FIELD_NUMBER;
      hash = (53 * hash) + getNum();
      hash = (37 * hash) + PRICE_FIELD_NUMBER;
      hash = (53 * hash) + getPrice();
      hash = (37 * hash) + GIFTURL_FIELD_NUMBER;
      hash = (53 * hash) + getGiftUrl().hashCode();
      hash = (37 * hash) + GIFTMOBILEURL_FIELD_NUMBER;
      hash = (53 * hash) + getGiftMobileUrl().hashCode();
      hash = (37 * hash) + IMAGE_FIELD_NUMBER;
      hash = (53 * hash) + getImage().hashCode();
      hash = (37 * hash) + MOBILEIMAGE_FIELD_NUMBER;
      hash = (53 * hash) + getMobileImage().hashCode();
      hash = (37 * hash) + ISVIDEOGIFT_FIELD_NUMBER;
      hash = (53 * hash) + getIsVideoGift();
      hash = (37 * hash) + SPECIALTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getSpecialType();
      hash = (37 * hash) + ROOMID_FIELD_NUMBER;
      hash = (53 * hash) + getRoomid();
      hash = (37 * hash) + SENDERID_FIELD_NUMBER;
      // Internal.hashLong folds a long to an int as (int) (v ^ (v >>> 32)). For example, 1L << 32
      // hashes to 1.
      hash = (53 * hash) + Internal.hashLong(
          getSenderid());
      hash = (37 * hash) + SENDERKGID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getSenderkgid());
      hash = (37 * hash) + SENDERNAME_FIELD_NUMBER;
      hash = (53 * hash) + getSendername().hashCode();
      hash = (37 * hash) + USERLOGO_FIELD_NUMBER;
      hash = (53 * hash) + getUserLogo().hashCode();
      hash = (37 * hash) + SENDERRICHLEVEL_FIELD_NUMBER;
      hash = (53 * hash) + getSenderrichlevel();
      hash = (37 * hash) + RECEIVERID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getReceiverid());
      hash = (37 * hash) + RECEIVERNAME_FIELD_NUMBER;
      hash = (53 * hash) + getReceivername().hashCode();
      hash = (37 * hash) + RECEIVERKGID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getReceiverkgid());
      hash = (37 * hash) + RECEIVERRICHLEVEL_FIELD_NUMBER;
      hash = (53 * hash) + getReceiverrichlevel();
      hash = (37 * hash) + HAPPYOBJ_FIELD_NUMBER;
      hash = (53 * hash) + getHappyObj();
      hash = (37 * hash) + HAPPYTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getHappyType();
      hash = (37 * hash) + COMBOLEVEL_FIELD_NUMBER;
      hash = (53 * hash) + getComboLevel();
      hash = (37 * hash) + COMBOSUM_FIELD_NUMBER;
      hash = (53 * hash) + getComboSum();
      hash = (37 * hash) + COMBOID_FIELD_NUMBER;
      hash = (53 * hash) + getComboId().hashCode();
      hash = (37 * hash) + COMBOLEVELV2_FIELD_NUMBER;
      hash = (53 * hash) + getComboLevelV2();
      hash = (37 * hash) + COMBOIDV2_FIELD_NUMBER;
      hash = (53 * hash) + getComboIdV2().hashCode();
      hash = (37 * hash) + COMBOSUMV2_FIELD_NUMBER;
      hash = (53 * hash) + getComboSumV2();
      hash = (37 * hash) + RDIFFEXP_FIELD_NUMBER;
      hash = (53 * hash) + getRdiffExp();
      hash = (37 * hash) + SDIFFEXP_FIELD_NUMBER;
      hash = (53 * hash) + getSdiffExp();
      hash = (37 * hash) + STARVIPLEVEL_FIELD_NUMBER;
      hash = (53 * hash) + getStarvipLevel();
      hash = (37 * hash) + STARVIPTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getStarvipType();
      hash = (37 * hash) + RLIGHT_FIELD_NUMBER;
      hash = (53 * hash) + getRlight();
      hash = (37 * hash) + SLIGHT_FIELD_NUMBER;
      hash = (53 * hash) + getSlight();
      hash = (37 * hash) + SHAPE_FIELD_NUMBER;
      hash = (53 * hash) + getShape().hashCode();
      hash = (37 * hash) + SHOWINNEWVER_FIELD_NUMBER;
      hash = (53 * hash) + getShowInNewVer();
      hash = (37 * hash) + MYSTICSTATUS_FIELD_NUMBER;
      hash = (53 * hash) + getMysticStatus();
      hash = (37 * hash) + ALLINLEVEL_FIELD_NUMBER;
      hash = (53 * hash) + getAllinLevel();
      hash = (37 * hash) + EVENTFROM_FIELD_NUMBER;
      hash = (53 * hash) + getEventFrom().hashCode();
      hash = (37 * hash) + TYPE_FIELD_NUMBER;
      hash = (53 * hash) + getType();
      hash = (37 * hash) + TIP_FIELD_NUMBER;
      hash = (53 * hash) + getTip().hashCode();
      hash = (37 * hash) + TOKEN_FIELD_NUMBER;
      hash = (53 * hash) + getToken().hashCode();
      hash = (37 * hash) + ISBOXGIFT_FIELD_NUMBER;
      hash = (53 * hash) + getIsBoxGift();
      hash = (37 * hash) + BOXDETAILID_FIELD_NUMBER;
      hash = (53 * hash) + getBoxDetailId().hashCode();
      hash = (37 * hash) + NOCOMBO_FIELD_NUMBER;
      hash = (53 * hash) + getNoCombo();
      hash = (37 * hash) + SHOWUP_FIELD_NUMBER;
      hash = (53 * hash) + getShowUp();
      hash = (37 * hash) + DURATION_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getDuration());
      hash = (37 * hash) + RECEIVERUSERLOGO_FIELD_NUMBER;
      hash = (53 * hash) + getReceiverUserLogo().hashCode();
      hash = (37 * hash) + GIFTEFFECTTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getGiftEffectType();
      hash = (37 * hash) + EXTJSONDATA_FIELD_NUMBER;
      hash = (53 * hash) + getExtJsonData().hashCode();
      hash = (37 * hash) + STARNAME_FIELD_NUMBER;
      hash = (53 * hash) + getStarname().hashCode();
      hash = (37 * hash) + EXTSOCKET_FIELD_NUMBER;
      hash = (53 * hash) + getExtSocket().hashCode();
      hash = (37 * hash) + VIDEOURL_FIELD_NUMBER;
      hash = (53 * hash) + getVideoUrl().hashCode();
      hash = (37 * hash) + VERTICALVIDEOURL_FIELD_NUMBER;
      hash = (53 * hash) + getVerticalVideoUrl().hashCode();
      hash = (37 * hash) + MULTIVIDEOURLS_FIELD_NUMBER;
      hash = (53 * hash) + getMultiVideoUrls().hashCode();
      hash = (37 * hash) + EXTRESOURCE_FIELD_NUMBER;
      hash = (53 * hash) + getExtResource().hashCode();
      hash = (37 * hash) + ISPK_FIELD_NUMBER;
      hash = (53 * hash) + getIsPk();
      hash = (37 * hash) + ISFULLSHOW_FIELD_NUMBER;
      hash = (53 * hash) + getIsFullShow();
      hash = (37 * hash) + KINGNAME_FIELD_NUMBER;
      hash = (53 * hash) + getKingName().hashCode();
      hash = (37 * hash) + LUCKYTOKEN_FIELD_NUMBER;
      hash = (53 * hash) + getLuckyToken().hashCode();
      hash = (37 * hash) + BURSTCLICK_FIELD_NUMBER;
      hash = (53 * hash) + getBurstClick();
      hash = (37 * hash) + LETTERFLAG_FIELD_NUMBER;
      hash = (53 * hash) + getLetterFlag();
      hash = (37 * hash) + LETTERCONTENT_FIELD_NUMBER;
      hash = (53 * hash) + getLetterContent().hashCode();
      hash = (37 * hash) + BIZ_FIELD_NUMBER;
      hash = (53 * hash) + getBiz();
      hash = (37 * hash) + GIDSTR_FIELD_NUMBER;
      hash = (53 * hash) + getGidStr().hashCode();
      hash = (37 * hash) + BIZTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getBizType();
      hash = (37 * hash) + MAKEID_FIELD_NUMBER;
      hash = (53 * hash) + getMakeId().hashCode();
      hash = (37 * hash) + CARNUM_FIELD_NUMBER;
      hash = (53 * hash) + getCarNum().hashCode();
      // Adds the inherited unknownFields set last, multiplied by 29.
      hash = (29 * hash) + unknownFields.hashCode();
      // Cached so later calls return at once.
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Parses a complete message from bytes. PARSER checks isInitialized after parsing, which is
     * always true here. Malformed input throws InvalidProtocolBufferException.
     */
    public static Content parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Content parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Content parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Content parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * parseWithIOException unwraps the library's wrapper, so stream failures surface as the
     * original IOException.
     */
    public static Content parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Content parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix, then exactly that many bytes, so several messages can share
     * one stream. It returns null when the stream is already at its end.
     */
    public static Content parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static Content parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Parses from an existing CodedInputStream and stops at a zero tag or end of input, as in the
     * parsing constructor.
     */
    public static Content parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Content parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Returns a builder starting from the all-default state.
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The default instance's toBuilder takes the branch that returns a fresh Builder without
     * merging.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * The fresh builder already holds defaults, so merging copies only the prototype's non-default
     * fields, which yields an exact copy.
     */
    public static Builder newBuilder(Content prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Skips the merge for DEFAULT_INSTANCE because there is nothing to copy.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder tied to a parent. The parent is notified through onChanged when this
     * builder's setters run.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable staging area with the same fields as Content. String fields are plain Object slots
     * holding either String or ByteString, and buildPartial copies them into a new message.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        ContentOrBuilder {
      /**
       * Same bound table as Content's, so reflective setters reach this builder's fields.
       */
      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return GiftEffectSocketMsg.internal_static_com_zaltatro_fanxing_gift_protocol_Content_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Content.class, Builder.class);
      }

      // Construct using GiftEffectSocketMsg.Content.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Content has no message-typed fields needing nested field builders, so the check leads to
       * an empty branch.
       */
      private void maybeForceBuilderInitialization() {
        if (Content.alwaysUseFieldBuilders) {
        }
      }
      /**
       * The base class resets its own state first, then every field returns to the default the
       * no-arg Content constructor uses. Returns this for chaining.
       */
      @Override
      public Builder clear() {
        super.clear();
        actionId_ = 0;

        giftid_ = 0;

        giftname_ = "";

        num_ = 0;

        price_ = 0;

        giftUrl_ = "";

        giftMobileUrl_ = "";

        image_ = "";

        mobileImage_ = "";

        isVideoGift_ = 0;

        specialType_ = 0;

        roomid_ = 0;

        senderid_ = 0L;

        senderkgid_ = 0L;

        sendername_ = "";

        userLogo_ = "";

        senderrichlevel_ = 0;

        receiverid_ = 0L;

        receivername_ = "";

        receiverkgid_ = 0L;

        receiverrichlevel_ = 0;

        happyObj_ = 0;

        happyType_ = 0;

        comboLevel_ = 0;

        comboSum_ = 0;

        comboId_ = "";

        comboLevelV2_ = 0;

        comboIdV2_ = "";

        comboSumV2_ = 0;

        rdiffExp_ = 0;

        sdiffExp_ = 0;

        starvipLevel_ = 0;

        starvipType_ = 0;

        rlight_ = 0;

        slight_ = 0;

        shape_ = "";

        showInNewVer_ = 0;

        mysticStatus_ = 0;

        allinLevel_ = 0;

        eventFrom_ = "";

        type_ = 0;

        tip_ = "";

        token_ = "";

        isBoxGift_ = 0;

        boxDetailId_ = "";

        noCombo_ = 0;

        showUp_ = 0;

        duration_ = 0L;

        receiverUserLogo_ = "";

        giftEffectType_ = 0;

        extJsonData_ = "";

        starname_ = "";

        extSocket_ = "";

        videoUrl_ = "";

        verticalVideoUrl_ = "";

        multiVideoUrls_ = "";

        extResource_ = "";

        isPk_ = 0;

        isFullShow_ = 0;

        kingName_ = "";

        luckyToken_ = "";

        burstClick_ = 0;

        letterFlag_ = 0;

        letterContent_ = "";

        biz_ = 0;

        gidStr_ = "";

        bizType_ = 0;

        makeId_ = "";

        carNum_ = "";

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return GiftEffectSocketMsg.internal_static_com_zaltatro_fanxing_gift_protocol_Content_descriptor;
      }

      @Override
      public Content getDefaultInstanceForType() {
        return Content.getDefaultInstance();
      }

      /**
       * Builds and then validates. isInitialized is always true for Content, so the exception
       * branch never fires.
       */
      @Override
      public Content build() {
        Content result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Creates the message, then copies each field across. Strings and ByteStrings are immutable,
       * so builder and message can share them. onBuilt tells the base class a message was produced
       * from this builder.
       */
      @Override
      public Content buildPartial() {
        Content result = new Content(this);
        result.actionId_ = actionId_;
        result.giftid_ = giftid_;
        result.giftname_ = giftname_;
        result.num_ = num_;
        result.price_ = price_;
        result.giftUrl_ = giftUrl_;
        result.giftMobileUrl_ = giftMobileUrl_;
        result.image_ = image_;
        result.mobileImage_ = mobileImage_;
        result.isVideoGift_ = isVideoGift_;
        result.specialType_ = specialType_;
        result.roomid_ = roomid_;
        result.senderid_ = senderid_;
        result.senderkgid_ = senderkgid_;
        result.sendername_ = sendername_;
        result.userLogo_ = userLogo_;
        result.senderrichlevel_ = senderrichlevel_;
        result.receiverid_ = receiverid_;
        result.receivername_ = receivername_;
        result.receiverkgid_ = receiverkgid_;
        result.receiverrichlevel_ = receiverrichlevel_;
        result.happyObj_ = happyObj_;
        result.happyType_ = happyType_;
        result.comboLevel_ = comboLevel_;
        result.comboSum_ = comboSum_;
        result.comboId_ = comboId_;
        result.comboLevelV2_ = comboLevelV2_;
        result.comboIdV2_ = comboIdV2_;
        result.comboSumV2_ = comboSumV2_;
        result.rdiffExp_ = rdiffExp_;
        result.sdiffExp_ = sdiffExp_;
        result.starvipLevel_ = starvipLevel_;
        result.starvipType_ = starvipType_;
        result.rlight_ = rlight_;
        result.slight_ = slight_;
        result.shape_ = shape_;
        result.showInNewVer_ = showInNewVer_;
        result.mysticStatus_ = mysticStatus_;
        result.allinLevel_ = allinLevel_;
        result.eventFrom_ = eventFrom_;
        result.type_ = type_;
        result.tip_ = tip_;
        result.token_ = token_;
        result.isBoxGift_ = isBoxGift_;
        result.boxDetailId_ = boxDetailId_;
        result.noCombo_ = noCombo_;
        result.showUp_ = showUp_;
        result.duration_ = duration_;
        result.receiverUserLogo_ = receiverUserLogo_;
        result.giftEffectType_ = giftEffectType_;
        result.extJsonData_ = extJsonData_;
        result.starname_ = starname_;
        result.extSocket_ = extSocket_;
        result.videoUrl_ = videoUrl_;
        result.verticalVideoUrl_ = verticalVideoUrl_;
        result.multiVideoUrls_ = multiVideoUrls_;
        result.extResource_ = extResource_;
        result.isPk_ = isPk_;
        result.isFullShow_ = isFullShow_;
        result.kingName_ = kingName_;
        result.luckyToken_ = luckyToken_;
        result.burstClick_ = burstClick_;
        result.letterFlag_ = letterFlag_;
        result.letterContent_ = letterContent_;
        result.biz_ = biz_;
        result.gidStr_ = gidStr_;
        result.bizType_ = bizType_;
        result.makeId_ = makeId_;
        result.carNum_ = carNum_;
        onBuilt();
        return result;
      }

      /**
       * Narrows the base clone's return type to Builder for chaining.
       */
      @Override
      public Builder clone() {
        return (Builder) super.clone();
      }
      /**
       * These overrides only cast the base result to Builder. Work goes through the accessor table
       * by descriptor.
       */
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * Takes the typed fast path for Content. Any other message goes through the base class's
       * descriptor-driven merge.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof Content) {
          return mergeFrom((Content)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies only fields that are non-zero or non-empty in other, so a merge can set a field but
       * never reset it. For example, if the builder has actionId 7, merging actionId 0 keeps 7,
       * while merging 3 gives 3. The identity check makes merging the default instance a no-op.
       */
      public Builder mergeFrom(Content other) {
        if (other == Content.getDefaultInstance()) return this;
        if (other.getActionId() != 0) {
          setActionId(other.getActionId());
        }
        if (other.getGiftid() != 0) {
          setGiftid(other.getGiftid());
        }
        // other.getGiftname() may decode and cache inside other. The raw stored object is then
        // copied as is, so the builder needs no conversion of its own.
        if (!other.getGiftname().isEmpty()) {
          giftname_ = other.giftname_;
          onChanged();
        }
        if (other.getNum() != 0) {
          setNum(other.getNum());
        }
        if (other.getPrice() != 0) {
          setPrice(other.getPrice());
        }
        if (!other.getGiftUrl().isEmpty()) {
          giftUrl_ = other.giftUrl_;
          onChanged();
        }
        if (!other.getGiftMobileUrl().isEmpty()) {
          giftMobileUrl_ = other.giftMobileUrl_;
          onChanged();
        }
        if (!other.getImage().isEmpty()) {
          image_ = other.image_;
          onChanged();
        }
        if (!other.getMobileImage().isEmpty()) {
          mobileImage_ = other.mobileImage_;
          onChanged();
        }
        if (other.getIsVideoGift() != 0) {
          setIsVideoGift(other.getIsVideoGift());
        }
        if (other.getSpecialType() != 0) {
          setSpecialType(other.getSpecialType());
        }
        if (other.getRoomid() != 0) {
          setRoomid(other.getRoomid());
        }
        if (other.getSenderid() != 0L) {
          setSenderid(other.getSenderid());
        }
        if (other.getSenderkgid() != 0L) {
          setSenderkgid(other.getSenderkgid());
        }
        if (!other.getSendername().isEmpty()) {
          sendername_ = other.sendername_;
          onChanged();
        }
        if (!other.getUserLogo().isEmpty()) {
          userLogo_ = other.userLogo_;
          onChanged();
        }
        if (other.getSenderrichlevel() != 0) {
          setSenderrichlevel(other.getSenderrichlevel());
        }
        if (other.getReceiverid() != 0L) {
          setReceiverid(other.getReceiverid());
        }
        if (!other.getReceivername().isEmpty()) {
          receivername_ = other.receivername_;
          onChanged();
        }
        if (other.getReceiverkgid() != 0L) {
          setReceiverkgid(other.getReceiverkgid());
        }
        if (other.getReceiverrichlevel() != 0) {
          setReceiverrichlevel(other.getReceiverrichlevel());
        }
        if (other.getHappyObj() != 0) {
          setHappyObj(other.getHappyObj());
        }
        if (other.getHappyType() != 0) {
          setHappyType(other.getHappyType());
        }
        if (other.getComboLevel() != 0) {
          setComboLevel(other.getComboLevel());
        }
        if (other.getComboSum() != 0) {
          setComboSum(other.getComboSum());
        }
        if (!other.getComboId().isEmpty()) {
          comboId_ = other.comboId_;
          onChanged();
        }
        if (other.getComboLevelV2() != 0) {
          setComboLevelV2(other.getComboLevelV2());
        }
        if (!other.getComboIdV2().isEmpty()) {
          comboIdV2_ = other.comboIdV2_;
          onChanged();
        }
        if (other.getComboSumV2() != 0) {
          setComboSumV2(other.getComboSumV2());
        }
        if (other.getRdiffExp() != 0) {
          setRdiffExp(other.getRdiffExp());
        }
        if (other.getSdiffExp() != 0) {
          setSdiffExp(other.getSdiffExp());
        }
        if (other.getStarvipLevel() != 0) {
          setStarvipLevel(other.getStarvipLevel());
        }
        if (other.getStarvipType() != 0) {
          setStarvipType(other.getStarvipType());
        }
        if (other.getRlight() != 0) {
          setRlight(other.getRlight());
        }
        if (other.getSlight() != 0) {
          setSlight(other.getSlight());
        }
        if (!other.getShape().isEmpty()) {
          shape_ = other.shape_;
          onChanged();
        }
        if (other.getShowInNewVer() != 0) {
          setShowInNewVer(other.getShowInNewVer());
        }
        if (other.getMysticStatus() != 0) {
          setMysticStatus(other.getMysticStatus());
        }
        if (other.getAllinLevel() != 0) {
          setAllinLevel(other.getAllinLevel());
        }
        if (!other.getEventFrom().isEmpty()) {
          eventFrom_ = other.eventFrom_;
          onChanged();
        }
        if (other.getType() != 0) {
          setType(other.getType());
        }
        if (!other.getTip().isEmpty()) {
          tip_ = other.tip_;
          onChanged();
        }
        if (!other.getToken().isEmpty()) {
          token_ = other.token_;
          onChanged();
        }
        if (other.getIsBoxGift() != 0) {
          setIsBoxGift(other.getIsBoxGift());
        }
        if (!other.getBoxDetailId().isEmpty()) {
          boxDetailId_ = other.boxDetailId_;
          onChanged();
        }
        if (other.getNoCombo() != 0) {
          setNoCombo(other.getNoCombo());
        }
        if (other.getShowUp() != 0) {
          setShowUp(other.getShowUp());
        }
        if (other.getDuration() != 0L) {
          setDuration(other.getDuration());
        }
        if (!other.getReceiverUserLogo().isEmpty()) {
          receiverUserLogo_ = other.receiverUserLogo_;
          onChanged();
        }
        if (other.getGiftEffectType() != 0) {
          setGiftEffectType(other.getGiftEffectType());
        }
        if (!other.getExtJsonData().isEmpty()) {
          extJsonData_ = other.extJsonData_;
          onChanged();
        }
        if (!other.getStarname().isEmpty()) {
          starname_ = other.starname_;
          onChanged();
        }
        if (!other.getExtSocket().isEmpty()) {
          extSocket_ = other.extSocket_;
          onChanged();
        }
        if (!other.getVideoUrl().isEmpty()) {
          videoUrl_ = other.videoUrl_;
          onChanged();
        }
        if (!other.getVerticalVideoUrl().isEmpty()) {
          verticalVideoUrl_ = other.verticalVideoUrl_;
          onChanged();
        }
        if (!other.getMultiVideoUrls().isEmpty()) {
          multiVideoUrls_ = other.multiVideoUrls_;
          onChanged();
        }
        if (!other.getExtResource().isEmpty()) {
          extResource_ = other.extResource_;
          onChanged();
        }
        if (other.getIsPk() != 0) {
          setIsPk(other.getIsPk());
        }
        if (other.getIsFullShow() != 0) {
          setIsFullShow(other.getIsFullShow());
        }
        if (!other.getKingName().isEmpty()) {
          kingName_ = other.kingName_;
          onChanged();
        }
        if (!other.getLuckyToken().isEmpty()) {
          luckyToken_ = other.luckyToken_;
          onChanged();
        }
        if (other.getBurstClick() != 0) {
          setBurstClick(other.getBurstClick());
        }
        if (other.getLetterFlag() != 0) {
          setLetterFlag(other.getLetterFlag());
        }
        if (!other.getLetterContent().isEmpty()) {
          letterContent_ = other.letterContent_;
          onChanged();
        }
        if (other.getBiz() != 0) {
          setBiz(other.getBiz());
        }
        if (!other.getGidStr().isEmpty()) {
          gidStr_ = other.gidStr_;
          onChanged();
        }
        if (other.getBizType() != 0) {
          setBizType(other.getBizType());
        }
        if (!other.getMakeId().isEmpty()) {
          makeId_ = other.makeId_;
          onChanged();
        }
        if (!other.getCarNum().isEmpty()) {
          carNum_ = other.carNum_;
          onChanged();
        }
        // Fires one more change notification even when no field was copied.
        onChanged();
        return this;
      }

      /**
       * With no required fields, a builder is always ready to build.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a Content from the stream and merges it into this builder. If parsing fails, the
       * fields read before the error are still merged, and then the exception is rethrown.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Content parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Recovers the partly filled object that the parsing constructor attached before
          // throwing.
          parsedMessage = (Content) e.getUnfinishedMessage();
          // unwrapIOException yields the underlying IOException when the failure came from the
          // stream, and otherwise the exception itself.
          throw e.unwrapIOException();
        } finally {
          // Runs on both paths, so a failed parse still applies whatever was decoded. When parsing
          // failed before any message existed, the variable is null and nothing is merged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder-side copy of field 1, copied into Content by buildPartial.
       */
      private int actionId_ ;
      /**
       * Stores any int, including 0. Unlike mergeFrom(Content), it can clear the field back to the
       * default. onChanged notifies a parent builder, if any.
       */
      public Builder setActionId(int value) {
        
        actionId_ = value;
        onChanged();
        return this;
      }

      private int giftid_ ;
      public Builder setGiftid(int value) {
        
        giftid_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts as "" so buildPartial never copies a null. It holds whatever String or ByteString a
       * merged message carried.
       */
      private Object giftname_ = "";

      private int num_ ;
      public Builder setNum(int value) {
        
        num_ = value;
        onChanged();
        return this;
      }

      private int price_ ;
      public Builder setPrice(int value) {
        
        price_ = value;
        onChanged();
        return this;
      }

      private Object giftUrl_ = "";

      private Object giftMobileUrl_ = "";

      private Object image_ = "";

      private Object mobileImage_ = "";

      private int isVideoGift_ ;
      public Builder setIsVideoGift(int value) {
        
        isVideoGift_ = value;
        onChanged();
        return this;
      }

      private int specialType_ ;
      public Builder setSpecialType(int value) {
        
        specialType_ = value;
        onChanged();
        return this;
      }

      private int roomid_ ;
      public Builder setRoomid(int value) {
        
        roomid_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder-side int64 slot. setSenderid accepts the full long range.
       */
      private long senderid_ ;
      public Builder setSenderid(long value) {
        
        senderid_ = value;
        onChanged();
        return this;
      }

      private long senderkgid_ ;
      public Builder setSenderkgid(long value) {
        
        senderkgid_ = value;
        onChanged();
        return this;
      }

      private Object sendername_ = "";

      private Object userLogo_ = "";

      private int senderrichlevel_ ;
      public Builder setSenderrichlevel(int value) {
        
        senderrichlevel_ = value;
        onChanged();
        return this;
      }

      private long receiverid_ ;
      public Builder setReceiverid(long value) {
        
        receiverid_ = value;
        onChanged();
        return this;
      }

      private Object receivername_ = "";

      private long receiverkgid_ ;
      public Builder setReceiverkgid(long value) {
        
        receiverkgid_ = value;
        onChanged();
        return this;
      }

      private int receiverrichlevel_ ;
      public Builder setReceiverrichlevel(int value) {
        
        receiverrichlevel_ = value;
        onChanged();
        return this;
      }

      private int happyObj_ ;
      public Builder setHappyObj(int value) {
        
        happyObj_ = value;
        onChanged();
        return this;
      }

      private int happyType_ ;
      public Builder setHappyType(int value) {
        
        happyType_ = value;
        onChanged();
        return this;
      }

      private int comboLevel_ ;
      public Builder setComboLevel(int value) {
        
        comboLevel_ = value;
        onChanged();
        return this;
      }

      private int comboSum_ ;
      public Builder setComboSum(int value) {
        
        comboSum_ = value;
        onChanged();
        return this;
      }

      private Object comboId_ = "";

      private int comboLevelV2_ ;
      public Builder setComboLevelV2(int value) {
        
        comboLevelV2_ = value;
        onChanged();
        return this;
      }

      private Object comboIdV2_ = "";

      private int comboSumV2_ ;
      public Builder setComboSumV2(int value) {
        
        comboSumV2_ = value;
        onChanged();
        return this;
      }

      private int rdiffExp_ ;
      public Builder setRdiffExp(int value) {
        
        rdiffExp_ = value;
        onChanged();
        return this;
      }

      private int sdiffExp_ ;
      public Builder setSdiffExp(int value) {
        
        sdiffExp_ = value;
        onChanged();
        return this;
      }

      private int starvipLevel_ ;
      public Builder setStarvipLevel(int value) {
        
        starvipLevel_ = value;
        onChanged();
        return this;
      }

      private int starvipType_ ;
      public Builder setStarvipType(int value) {
        
        starvipType_ = value;
        onChanged();
        return this;
      }

      private int rlight_ ;
      public Builder setRlight(int value) {
        
        rlight_ = value;
        onChanged();
        return this;
      }

      private int slight_ ;
      public Builder setSlight(int value) {
        
        slight_ = value;
        onChanged();
        return this;
      }

      private Object shape_ = "";

      private int showInNewVer_ ;
      public Builder setShowInNewVer(int value) {
        
        showInNewVer_ = value;
        onChanged();
        return this;
      }

      private int mysticStatus_ ;
      public Builder setMysticStatus(int value) {
        
        mysticStatus_ = value;
        onChanged();
        return this;
      }

      private int allinLevel_ ;
      public Builder setAllinLevel(int value) {
        
        allinLevel_ = value;
        onChanged();
        return this;
      }

      private Object eventFrom_ = "";

      private int type_ ;
      public Builder setType(int value) {
        
        type_ = value;
        onChanged();
        return this;
      }

      private Object tip_ = "";

      private Object token_ = "";

      private int isBoxGift_ ;
      public Builder setIsBoxGift(int value) {
        
        isBoxGift_ = value;
        onChanged();
        return this;
      }

      private Object boxDetailId_ = "";

      private int noCombo_ ;
      public Builder setNoCombo(int value) {
        
        noCombo_ = value;
        onChanged();
        return this;
      }

      private int showUp_ ;
      public Builder setShowUp(int value) {
        
        showUp_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder-side copy of field 48. As with every numeric setter, 0L is accepted and simply
       * omitted when written.
       */
      private long duration_ ;
      public Builder setDuration(long value) {
        
        duration_ = value;
        onChanged();
        return this;
      }

      private Object receiverUserLogo_ = "";

      private int giftEffectType_ ;
      public Builder setGiftEffectType(int value) {
        
        giftEffectType_ = value;
        onChanged();
        return this;
      }

      private Object extJsonData_ = "";

      private Object starname_ = "";

      private Object extSocket_ = "";

      private Object videoUrl_ = "";

      private Object verticalVideoUrl_ = "";

      private Object multiVideoUrls_ = "";

      private Object extResource_ = "";

      private int isPk_ ;
      public Builder setIsPk(int value) {
        
        isPk_ = value;
        onChanged();
        return this;
      }

      private int isFullShow_ ;
      public Builder setIsFullShow(int value) {
        
        isFullShow_ = value;
        onChanged();
        return this;
      }

      private Object kingName_ = "";

      private Object luckyToken_ = "";

      private int burstClick_ ;
      public Builder setBurstClick(int value) {
        
        burstClick_ = value;
        onChanged();
        return this;
      }

      private int letterFlag_ ;
      public Builder setLetterFlag(int value) {
        
        letterFlag_ = value;
        onChanged();
        return this;
      }

      private Object letterContent_ = "";

      private int biz_ ;
      public Builder setBiz(int value) {
        
        biz_ = value;
        onChanged();
        return this;
      }

      private Object gidStr_ = "";

      private int bizType_ ;
      public Builder setBizType(int value) {
        
        bizType_ = value;
        onChanged();
        return this;
      }

      private Object makeId_ = "";

      /**
       * Last string slot. Like the others, it is filled from a merged message and copied as is by
       * buildPartial.
       */
      private Object carNum_ = "";

      /**
       * Ignores the given set and returns this builder unchanged.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Likewise discards the argument. Unknown fields passed here never reach the built message.
       */
      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }
    }

    /**
     * Shared all-default message, created in the static block below with the no-arg constructor.
     * newBuilder, toBuilder and mergeFrom compare against it by identity.
     */
    private static final Content DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Content();
    }

    /**
     * Returns the single shared default, so callers can test for it with ==.
     */
    public static Content getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stateless parser shared by every parseFrom overload and by Builder.mergeFrom. Each call
     * builds a new Content through the parsing constructor.
     */
    private static final Parser<Content>
        PARSER = new AbstractParser<Content>() {
      @Override
      public Content parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Returns the parsed message without an initialization check. The public parseFrom paths
        // do that check through the base parser.
        return new Content(input, extensionRegistry);
      }
    };

    /**
     * Exposes the shared parser to code that only holds the class.
     */
    public static Parser<Content> parser() {
      return PARSER;
    }

    /**
     * Returns the same parser as parser(), for callers working through the Message interface.
     */
    @Override
    public Parser<Content> getParserForType() {
      return PARSER;
    }

    /**
     * Returns the shared default, matching Builder.getDefaultInstanceForType.
     */
    @Override
    public Content getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }


}
