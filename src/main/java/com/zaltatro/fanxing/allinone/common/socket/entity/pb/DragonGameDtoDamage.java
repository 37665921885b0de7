/*
 * Holds four protobuf-lite message types for damage reports between dragons and planes, plus two
 * nested hit records (PlaneHit and DragonHit) that the two input messages carry in repeated
 * fields. Every message keeps its fields private, and the private setters are reached through a
 * Builder that calls copyOnWrite first, so a built instance and the shared DEFAULT_INSTANCE stay
 * frozen. The protobuf runtime drives each class through dynamicMethod: it creates instances,
 * freezes lists, merges through a visitor, parses tag by tag from a CodedInputStream and lazily
 * creates the parser. writeTo and getSerializedSize must visit the same fields under the same
 * conditions, because the memoized size is used as the length prefix when a message is nested
 * inside another.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Outer holder with no state of its own; callers reach the messages as
 * DragonGameDtoDamage.DamageToDragonInput and so on, and the wire format depends only on the field
 * numbers declared inside each nested class, not on this name.
 */
public final class DragonGameDtoDamage {
  /**
   * Input message describing damage dealt to a dragon: identifiers in fields 1 to 5, two repeated
   * lists of PlaneHit records (fields 6 and 11), and two strings and two longs in fields 7 to 10.
   * Only the builder can change it, and only before build.
   */
  public static final class DamageToDragonInput extends
      GeneratedMessageLite<
          DamageToDragonInput, DamageToDragonInput.Builder> implements
      DamageToDragonInputOrBuilder {
    /**
     * Strings start as "" and lists as the shared empty list so that no field is ever null;
     * writeTo, getSerializedSize and VISIT call isEmpty() and size() without null checks and would
     * throw NullPointerException otherwise.
     */
    private DamageToDragonInput() {
      idempotentId_ = "";
      dragonId_ = "";
      planeId_ = "";
      damages_ = emptyProtobufList();
      playerNickname_ = "";
      playerPhoto_ = "";
      wingManDamages_ = emptyProtobufList();
    }
    /**
     * The merge branch of VISIT ORs the other message's bits into this int; no setter or
     * serializer in this class reads or sets any bit, so encoding never depends on it.
     */
    private int bitField0_;
    /**
     * A field number fixes the wire tag as (number << 3) | wireType, so field 1 sent as a varint
     * arrives as tag 8 in MERGE_FROM_STREAM; renumbering a field breaks decoding of bytes written
     * with the old number.
     */
    public static final int STARKUGOUID_FIELD_NUMBER = 1;
    /**
     * Proto3 scalar: 0 is the default and writeTo skips it, so a receiver cannot tell an explicit
     * 0 from an absent field; both parse back as 0.
     */
    private long starKugouId_;
    public long getStarKugouId() {
      return starKugouId_;
    }
    /**
     * Private so that a built message cannot change; the public path is the builder method of the
     * same name, which calls copyOnWrite before reaching this.
     */
    private void setStarKugouId(long value) {

      starKugouId_ = value;
    }
    /**
     * Resetting to 0 drops the field from the encoded bytes entirely, since writeTo and
     * getSerializedSize both test for non-zero.
     */
    private void clearStarKugouId() {

      starKugouId_ = 0L;
    }

    /**
     * Field 2 as a varint gives tag 16, the value MERGE_FROM_STREAM switches on.
     */
    public static final int PLAYERKUGOUID_FIELD_NUMBER = 2;
    private long playerKugouId_;
    public long getPlayerKugouId() {
      return playerKugouId_;
    }
    private void setPlayerKugouId(long value) {

      playerKugouId_ = value;
    }
    private void clearPlayerKugouId() {

      playerKugouId_ = 0L;
    }

    /**
     * Field 3 carries a length-delimited string, so its tag is (3 << 3) | 2 = 26; this is the
     * outer message's own field 3 and has nothing to do with PlaneHit's idempotentId, which is
     * field 4.
     */
    public static final int IDEMPOTENTID_FIELD_NUMBER = 3;
    /**
     * Never null; an empty string is treated as unset and is left out of the encoded output.
     */
    private java.lang.String idempotentId_;
    /**
     * <code>string idempotentId = 3;</code>
     * @return The idempotentId.
     */
    public java.lang.String getIdempotentId() {
      return idempotentId_;
    }
    /**
     * <code>string idempotentId = 3;</code>
     * @return The bytes for idempotentId.
     */
    public com.google.protobuf.ByteString
        getIdempotentIdBytes() {
      // Encodes the string to UTF-8 on every call and returns a new ByteString, so the cost grows
      // with the length; for example a 3-letter ASCII value gives 3 bytes, while each non-ASCII
      // letter takes 2 to 4 bytes.
      return com.google.protobuf.ByteString.copyFromUtf8(idempotentId_);
    }
    /**
     * <code>string idempotentId = 3;</code>
     * @param value The idempotentId to set.
     */
    private void setIdempotentId(
        java.lang.String value) {
      // Rejecting null here makes the failure happen at set time; a null stored in the field would
      // only blow up later in writeTo or getSerializedSize when isEmpty() is called.
      java.util.Objects.requireNonNull(value);

      idempotentId_ = value;
    }
    /**
     * <code>string idempotentId = 3;</code>
     */
    private void clearIdempotentId() {

      // Takes the value from the default instance, which the constructor set to "", so after
      // clearing the field is omitted from serialization.
      idempotentId_ = getDefaultInstance().getIdempotentId();
    }
    /**
     * <code>string idempotentId = 3;</code>
     * @param value The bytes for idempotentId to set.
     */
    private void setIdempotentIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      // Throws IllegalArgumentException for bytes that are not valid UTF-8 before the field is
      // touched, matching the readStringRequireUtf8 check used when parsing, so the field never
      // holds a lossy decode.
      checkByteStringIsUtf8(value);
      idempotentId_ = value.toStringUtf8();
    }

    /**
     * Field 4, tag 34 on the wire; it follows the same rules as field 3: never null, omitted when
     * empty, UTF-8 checked when set from bytes.
     */
    public static final int DRAGONID_FIELD_NUMBER = 4;
    private java.lang.String dragonId_;
    /**
     * <code>string dragonId = 4;</code>
     * @return The dragonId.
     */
    public java.lang.String getDragonId() {
      return dragonId_;
    }
    /**
     * <code>string dragonId = 4;</code>
     * @return The bytes for dragonId.
     */
    public com.google.protobuf.ByteString
        getDragonIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(dragonId_);
    }
    /**
     * <code>string dragonId = 4;</code>
     * @param value The dragonId to set.
     */
    private void setDragonId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      dragonId_ = value;
    }
    /**
     * <code>string dragonId = 4;</code>
     */
    private void clearDragonId() {

      // Same reset-to-default rule as the other string fields: the cleared value is the default
      // instance's "", so the field stops being written.
      dragonId_ = getDefaultInstance().getDragonId();
    }
    /**
     * <code>string dragonId = 4;</code>
     * @param value The bytes for dragonId to set.
     */
    private void setDragonIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      dragonId_ = value.toStringUtf8();
    }

    /**
     * Field 5, tag 42; like the other strings it is written only when non-empty.
     */
    public static final int PLANEID_FIELD_NUMBER = 5;
    private java.lang.String planeId_;
    /**
     * <code>string planeId = 5;</code>
     * @return The planeId.
     */
    public java.lang.String getPlaneId() {
      return planeId_;
    }
    /**
     * <code>string planeId = 5;</code>
     * @return The bytes for planeId.
     */
    public com.google.protobuf.ByteString
        getPlaneIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(planeId_);
    }
    /**
     * <code>string planeId = 5;</code>
     * @param value The planeId to set.
     */
    private void setPlaneId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      planeId_ = value;
    }
    /**
     * <code>string planeId = 5;</code>
     */
    private void clearPlaneId() {

      planeId_ = getDefaultInstance().getPlaneId();
    }
    /**
     * <code>string planeId = 5;</code>
     * @param value The bytes for planeId to set.
     */
    private void setPlaneIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      planeId_ = value.toStringUtf8();
    }

    /**
     * One hit record inside DamageToDragonInput: a count, a damage amount, a timestamp-like long
     * and its own idempotentId; the same type serves as the element of both repeated fields 6 and
     * 11.
     */
    public static final class PlaneHit extends
        GeneratedMessageLite<
            PlaneHit, PlaneHit.Builder> implements
        PlaneHitOrBuilder {
      /**
       * Only the string needs setting; the three longs start at Java's default 0, which is also
       * their protobuf default.
       */
      private PlaneHit() {
        idempotentId_ = "";
      }
      /**
       * Field 1 of this nested message, tag 8; numbering restarts in every message, so this does
       * not clash with the outer field 1.
       */
      public static final int HITCOUNT_FIELD_NUMBER = 1;
      private long hitCount_;
      /**
       * <code>int64 hitCount = 1;</code>
       * @return The hitCount.
       */
      public long getHitCount() {
        return hitCount_;
      }
      /**
       * <code>int64 hitCount = 1;</code>
       * @param value The hitCount to set.
       */
      private void setHitCount(long value) {

        // Private and reached only through Builder.setHitCount, which copies a built instance
        // before calling this.
        hitCount_ = value;
      }
      /**
       * <code>int64 hitCount = 1;</code>
       */
      private void clearHitCount() {

        hitCount_ = 0L;
      }

      /**
       * Field 2, tag 16; any long is accepted, and a negative value costs 10 varint bytes on the
       * wire.
       */
      public static final int DAMAGE_FIELD_NUMBER = 2;
      private long damage_;
      /**
       * <code>int64 damage = 2;</code>
       * @return The damage.
       */
      public long getDamage() {
        return damage_;
      }
      /**
       * <code>int64 damage = 2;</code>
       * @param value The damage to set.
       */
      private void setDamage(long value) {

        damage_ = value;
      }
      /**
       * <code>int64 damage = 2;</code>
       */
      private void clearDamage() {

        damage_ = 0L;
      }

      /**
       * Field 3, tag 24; written only when non-zero, so 0 and absent look the same to a receiver.
       */
      public static final int HITMILLIS_FIELD_NUMBER = 3;
      private long hitMillis_;
      /**
       * <code>int64 hitMillis = 3;</code>
       * @return The hitMillis.
       */
      public long getHitMillis() {
        return hitMillis_;
      }
      /**
       * <code>int64 hitMillis = 3;</code>
       * @param value The hitMillis to set.
       */
      private void setHitMillis(long value) {

        hitMillis_ = value;
      }
      /**
       * <code>int64 hitMillis = 3;</code>
       */
      private void clearHitMillis() {

        hitMillis_ = 0L;
      }

      /**
       * Field 4 here, tag 34, unlike the outer message where idempotentId is field 3 with tag 26.
       */
      public static final int IDEMPOTENTID_FIELD_NUMBER = 4;
      private java.lang.String idempotentId_;
      /**
       * <code>string idempotentId = 4;</code>
       * @return The idempotentId.
       */
      public java.lang.String getIdempotentId() {
        return idempotentId_;
      }
      /**
       * <code>string idempotentId = 4;</code>
       * @return The bytes for idempotentId.
       */
      public com.google.protobuf.ByteString
          getIdempotentIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(idempotentId_);
      }
      /**
       * <code>string idempotentId = 4;</code>
       * @param value The idempotentId to set.
       */
      private void setIdempotentId(
          java.lang.String value) {
        // Null is refused so that isEmpty() in writeTo and getSerializedSize cannot throw on this
        // field.
        java.util.Objects.requireNonNull(value);

        idempotentId_ = value;
      }
      /**
       * <code>string idempotentId = 4;</code>
       */
      private void clearIdempotentId() {

        idempotentId_ = getDefaultInstance().getIdempotentId();
      }
      /**
       * <code>string idempotentId = 4;</code>
       * @param value The bytes for idempotentId to set.
       */
      private void setIdempotentIdBytes(
          com.google.protobuf.ByteString value) {
        java.util.Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        idempotentId_ = value.toStringUtf8();
      }

      /**
       * Writes fields in ascending number, skipping zero and empty ones. Example: hitCount 3,
       * damage 100, hitMillis 0, empty id gives the four bytes 08 03 10 64, tag 8 then 3, tag 16
       * then 100.
       */
      @java.lang.Override
      public void writeTo(CodedOutputStream output) throws IOException {
        // This check must stay identical to the one in getSerializedSize; if the two disagree, the
        // length prefix written for this record inside its parent no longer matches the bytes that
        // follow.
        if (hitCount_ != 0L) {
          output.writeInt64(1, hitCount_);
        }
        if (damage_ != 0L) {
          output.writeInt64(2, damage_);
        }
        if (hitMillis_ != 0L) {
          output.writeInt64(3, hitMillis_);
        }
        // An empty id writes nothing; any other value is written as tag 34, a varint byte length,
        // then the UTF-8 bytes.
        if (!idempotentId_.isEmpty()) {
          output.writeString(4, getIdempotentId());
        }
      }

      /**
       * Computes the encoded length once and caches it in memoizedSerializedSize; the parent's
       * computeMessageSize and writeMessage depend on this being exact.
       */
      @java.lang.Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks "not yet computed"; any other value is returned directly, which is only correct
        // because the message does not change after the first call.
        if (size != -1) {
          return size;
        }
        size = 0;
        if (hitCount_ != 0L) {
          // Adds one tag byte plus the varint length of the value: 3 takes 1 byte, 1000 takes 2,
          // and any negative long takes 10.
          size += CodedOutputStream.computeInt64Size(1, hitCount_);
        }
        if (damage_ != 0L) {
          size += CodedOutputStream.computeInt64Size(2, damage_);
        }
        if (hitMillis_ != 0L) {
          size += CodedOutputStream.computeInt64Size(3, hitMillis_);
        }
        if (!idempotentId_.isEmpty()) {
          // Adds the tag byte, the varint length prefix and the UTF-8 bytes; for example "abc"
          // adds 1 + 1 + 3 = 5.
          size += CodedOutputStream.computeStringSize(4, getIdempotentId());
        }
        // Stored so that later calls, including the ones made while the parent message is written,
        // skip the recount.
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Every parse entry point hands DEFAULT_INSTANCE to the library as the prototype; the
       * library creates a fresh instance through NEW_MUTABLE_INSTANCE, fills it through
       * MERGE_FROM_STREAM and throws InvalidProtocolBufferException for malformed or truncated
       * input.
       */
      public static PlaneHit parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static PlaneHit parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static PlaneHit parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static PlaneHit parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      /**
       * Reads the stream to its end as a single message, so no other data may follow in the same
       * stream; use parseDelimitedFrom for several messages in a row.
       */
      public static PlaneHit parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static PlaneHit parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Reads a varint length first and then exactly that many bytes, which lets records be read
       * one after another; at end of stream before any length byte the library returns null
       * instead of throwing.
       */
      public static PlaneHit parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static PlaneHit parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static PlaneHit parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static PlaneHit parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * The builder starts from the default instance, so every field begins at 0 or "".
       */
      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
      }
      /**
       * Merges the prototype onto a default builder; with the merge visitor every non-zero or
       * non-empty field of the prototype is copied, which reproduces it field for field.
       */
      public static Builder newBuilder(PlaneHit prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Exposes one public setter per field of this record; each one calls copyOnWrite first, so a
       * message already returned by build() is not altered by later calls on the same builder.
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            PlaneHit, Builder> implements
          PlaneHitOrBuilder {
        // Construct using PlaneHit.newBuilder()
        private Builder() {
          // Hands the shared default instance to the library builder, which takes its own mutable
          // working copy from it instead of writing to the shared object.
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 hitCount = 1;</code>
         * @param value The hitCount to set.
         * @return This builder for chaining.
         */
        public Builder setHitCount(long value) {
          // If the current instance was already handed out by build(), this swaps in a fresh copy
          // first; without it the setter would change a message someone else already holds.
          copyOnWrite();
          instance.setHitCount(value);
          return this;
        }

        /**
         * <code>int64 damage = 2;</code>
         * @param value The damage to set.
         * @return This builder for chaining.
         */
        public Builder setDamage(long value) {
          copyOnWrite();
          instance.setDamage(value);
          return this;
        }

        /**
         * <code>int64 hitMillis = 3;</code>
         * @param value The hitMillis to set.
         * @return This builder for chaining.
         */
        public Builder setHitMillis(long value) {
          copyOnWrite();
          instance.setHitMillis(value);
          return this;
        }

        /**
         * <code>string idempotentId = 4;</code>
         * @param value The idempotentId to set.
         * @return This builder for chaining.
         */
        public Builder setIdempotentId(
            java.lang.String value) {
          copyOnWrite();
          instance.setIdempotentId(value);
          return this;
        }
      }
      /**
       * Single dispatch point the lite runtime calls for every generic operation; what arg0 and
       * arg1 hold depends on the case, for example a visitor and another message for VISIT, or an
       * input stream and an extension registry for MERGE_FROM_STREAM.
       */
      @java.lang.Override
      protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // Produces the blank, mutable object that parsing fills and that builders copy into.
            return new PlaneHit();
          }
          case IS_INITIALIZED: {
            // The runtime reads any non-null answer as "initialized"; proto3 has no required
            // fields, so there is nothing to check and this returns a fixed non-null value.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Nothing to freeze here: the record holds only longs and a string, with no lists.
            return null;
          }
          case NEW_BUILDER: {
            // Called by toBuilder on the default instance, which is how newBuilder obtains its
            // builder.
            return new Builder();
          }
          case VISIT: {
            // Applies the given visitor to each field pair, passing "has a value" as non-zero or
            // non-empty. Under the merge visitor the other message's value wins only when set:
            // this damage 5 with other 0 stays 5, with other 7 becomes 7.
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
            PlaneHit other = (PlaneHit) arg1;
            hitCount_ = visitor.visitLong(hitCount_ != 0L, hitCount_,
                other.hitCount_ != 0L, other.hitCount_);
            damage_ = visitor.visitLong(damage_ != 0L, damage_,
                other.damage_ != 0L, other.damage_);
            hitMillis_ = visitor.visitLong(hitMillis_ != 0L, hitMillis_,
                other.hitMillis_ != 0L, other.hitMillis_);
            idempotentId_ = visitor.visitString(!idempotentId_.isEmpty(), idempotentId_,
                !other.idempotentId_.isEmpty(), other.idempotentId_);
            return this;
          }
          case MERGE_FROM_STREAM: {
            // Parses by reading tags until the input ends; fields may come in any order or repeat,
            // and for scalars the last occurrence wins, so two tag-16 entries of 5 and 9 leave
            // damage at 9.
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            boolean done = false;
            while (!done) {
              try {
                // readTag returns 0 at the end of the input or of the current length-limited
                // nested message, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Only tags with the expected wire type match here: field 1 varint is 8; if
                  // field 1 arrives with another wire type, its tag differs and it falls to the
                  // default branch and is skipped.
                  case 8:
                    hitCount_ = input.readInt64();
                    break;
                  case 16:
                    damage_ = input.readInt64();
                    break;
                  case 24:
                    hitMillis_ = input.readInt64();
                    break;
                  // Tag 34 is field 4 length-delimited; readStringRequireUtf8 throws
                  // InvalidProtocolBufferException for invalid UTF-8 instead of storing
                  // replacement characters.
                  case 34:
                    idempotentId_ = input.readStringRequireUtf8();
                    break;
                  default:
                    // Unknown fields are skipped, so bytes with fields this class does not declare
                    // still parse; the skipped data is not kept, so re-encoding drops it.
                    // skipField returns false on an end-group tag, which also stops the loop.
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                }
              } catch (InvalidProtocolBufferException e) {
                // dynamicMethod declares no checked exceptions, so the parse error is wrapped in
                // RuntimeException; setUnfinishedMessage attaches the partly filled object so the
                // caller can see what was read before the failure.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                // A plain IOException is first turned into InvalidProtocolBufferException with the
                // same message, so callers see one exception type for both bad data and read
                // failures.
                throw new RuntimeException(
                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
              }
            }
            break;
          }
          // Breaks out of the switch and reaches the final return, which yields DEFAULT_INSTANCE.
          case GET_DEFAULT_INSTANCE: {
            break;
          }
          case GET_PARSER: {
            // Lazily creates one parser per class with double-checked locking; the field is
            // volatile so a thread that sees it non-null also sees a fully built parser.
            com.google.protobuf.Parser<PlaneHit> parser = PARSER;
            // After the first creation, this unlocked read is enough and no thread needs to take
            // the class lock again.
            if (parser == null) {
              synchronized (PlaneHit.class) {
                parser = PARSER;
                // Checked again inside the lock because another thread may have created the parser
                // between the first check and acquiring the lock.
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<PlaneHit>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
          default:
            throw new UnsupportedOperationException();
        }
        // Reached only by the two cases that break, MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE;
        // for parsing the result is ignored, because the data was written into this instance.
        return DEFAULT_INSTANCE;
      }


      /**
       * Shared, frozen instance used as the prototype for parsing, for builders and as the source
       * of cleared string values.
       */
      private static final PlaneHit DEFAULT_INSTANCE;
      static {
        // The field is assigned before makeImmutable is called, and makeImmutable dispatches
        // MAKE_IMMUTABLE back into this class, which must not depend on any state beyond what the
        // constructor has set.
        PlaneHit defaultInstance = new PlaneHit();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
      }

      public static PlaneHit getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Stays null until the first GET_PARSER call; volatile is needed for the double-checked
       * locking in that case.
       */
      private static volatile com.google.protobuf.Parser<PlaneHit> PARSER;

      public static com.google.protobuf.Parser<PlaneHit> parser() {
        // getParserForType dispatches GET_PARSER, so the first call creates the parser.
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Empty beyond MessageLiteOrBuilder: the field getters live on PlaneHit itself, so code
     * holding only this interface type cannot read the fields without a cast.
     */
    public interface PlaneHitOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Field 6 with length-delimited wire type, so each element is written as its own record with
     * tag (6 << 3) | 2 = 50, and order on the wire follows list order.
     */
    public static final int DAMAGES_FIELD_NUMBER = 6;
    /**
     * Starts as the shared empty list and is frozen by MAKE_IMMUTABLE; every mutation goes through
     * ensureDamagesIsMutable, which copies it first when needed.
     */
    private com.google.protobuf.Internal.ProtobufList<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit> damages_;
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    public java.util.List<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit> getDamagesList() {
      // Returns the field itself, not a copy; on a built message the list is frozen, so calling
      // add on the returned list throws UnsupportedOperationException.
      return damages_;
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    public java.util.List<? extends com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHitOrBuilder>
        getDamagesOrBuilderList() {
      return damages_;
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    public int getDamagesCount() {
      // 0 for a message that never received field 6, since the constructor installs an empty list
      // rather than null.
      return damages_.size();
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    public com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit getDamages(int index) {
      // Valid indexes run from 0 to getDamagesCount() - 1; any other index throws
      // IndexOutOfBoundsException from the list.
      return damages_.get(index);
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    public com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHitOrBuilder getDamagesOrBuilder(
        int index) {
      return damages_.get(index);
    }
    /**
     * Copy-on-first-write: the constructor's list is shared and MAKE_IMMUTABLE freezes the list,
     * so writing in place would either throw or change a list a built message still uses.
     */
    private void ensureDamagesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit> tmp = damages_;
      // After the first copy the list reports modifiable, so further adds during the same builder
      // session reuse it without copying again.
      if (!tmp.isModifiable()) {
        damages_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    private void setDamages(
        int index, com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit value) {
      // A null element would only fail later, when writeTo or computeMessageSize reaches it, so it
      // is refused up front.
      java.util.Objects.requireNonNull(value);
      ensureDamagesIsMutable();
      damages_.set(index, value);
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    private void setDamages(
        int index,
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit.Builder builderForValue) {
      // Builds the sub-message at this moment and stores the result; later calls on the same
      // sub-builder do not reach the stored element because the sub-builder copies before its next
      // change.
      ensureDamagesIsMutable();
      damages_.set(index,
          builderForValue.build());
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    private void addDamages(com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit value) {
      java.util.Objects.requireNonNull(value);
      ensureDamagesIsMutable();
      damages_.add(value);
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    private void addDamages(
        int index, com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit value) {
      java.util.Objects.requireNonNull(value);
      ensureDamagesIsMutable();
      // Inserts and shifts later elements one place right; index may equal the current count to
      // append, and a larger index throws.
      damages_.add(index, value);
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    private void addDamages(
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit.Builder builderForValue) {
      ensureDamagesIsMutable();
      damages_.add(builderForValue.build());
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    private void addDamages(
        int index,
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit.Builder builderForValue) {
      ensureDamagesIsMutable();
      damages_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    private void addAllDamages(
        java.lang.Iterable<? extends com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit> values) {
      // Makes the list mutable before handing it to the library helper, which appends each element
      // of values in iteration order.
      ensureDamagesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, damages_);
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    private void clearDamages() {
      // Swaps in the shared empty list instead of clearing in place, so a list still held by an
      // earlier built message keeps its contents; the next add copies again.
      damages_ = emptyProtobufList();
    }
    /**
     * <code>repeated PlaneHit damages = 6;</code>
     */
    private void removeDamages(int index) {
      // Removes and shifts later elements left; the list is made mutable first for the same reason
      // as in the add methods.
      ensureDamagesIsMutable();
      damages_.remove(index);
    }

    /**
     * Field 7, tag 58; written only when non-empty, and like the other strings refused when null.
     */
    public static final int PLAYERNICKNAME_FIELD_NUMBER = 7;
    private java.lang.String playerNickname_;
    /**
     * <code>string playerNickname = 7;</code>
     * @return The playerNickname.
     */
    public java.lang.String getPlayerNickname() {
      return playerNickname_;
    }
    /**
     * <code>string playerNickname = 7;</code>
     * @return The bytes for playerNickname.
     */
    public com.google.protobuf.ByteString
        getPlayerNicknameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(playerNickname_);
    }
    /**
     * <code>string playerNickname = 7;</code>
     * @param value The playerNickname to set.
     */
    private void setPlayerNickname(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      playerNickname_ = value;
    }
    /**
     * <code>string playerNickname = 7;</code>
     */
    private void clearPlayerNickname() {

      // Falls back to the default instance's "", which removes field 7 from the encoded message.
      playerNickname_ = getDefaultInstance().getPlayerNickname();
    }
    /**
     * <code>string playerNickname = 7;</code>
     * @param value The bytes for playerNickname to set.
     */
    private void setPlayerNicknameBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      playerNickname_ = value.toStringUtf8();
    }

    /**
     * Field 8, tag 66; same never-null, omitted-when-empty rule as the other string fields.
     */
    public static final int PLAYERPHOTO_FIELD_NUMBER = 8;
    private java.lang.String playerPhoto_;
    /**
     * <code>string playerPhoto = 8;</code>
     * @return The playerPhoto.
     */
    public java.lang.String getPlayerPhoto() {
      return playerPhoto_;
    }
    /**
     * <code>string playerPhoto = 8;</code>
     * @return The bytes for playerPhoto.
     */
    public com.google.protobuf.ByteString
        getPlayerPhotoBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(playerPhoto_);
    }
    /**
     * <code>string playerPhoto = 8;</code>
     * @param value The playerPhoto to set.
     */
    private void setPlayerPhoto(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      playerPhoto_ = value;
    }
    /**
     * <code>string playerPhoto = 8;</code>
     */
    private void clearPlayerPhoto() {

      playerPhoto_ = getDefaultInstance().getPlayerPhoto();
    }
    /**
     * <code>string playerPhoto = 8;</code>
     * @param value The bytes for playerPhoto to set.
     */
    private void setPlayerPhotoBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      playerPhoto_ = value.toStringUtf8();
    }

    /**
     * Field 9 as a varint, tag 72; a negative total encodes in 10 bytes and nothing here restricts
     * the range.
     */
    public static final int GOTDAMAGETOTAL_FIELD_NUMBER = 9;
    private long gotDamageTotal_;
    /**
     * <code>int64 gotDamageTotal = 9;</code>
     * @return The gotDamageTotal.
     */
    public long getGotDamageTotal() {
      return gotDamageTotal_;
    }
    /**
     * <code>int64 gotDamageTotal = 9;</code>
     * @param value The gotDamageTotal to set.
     */
    private void setGotDamageTotal(long value) {

      gotDamageTotal_ = value;
    }
    /**
     * <code>int64 gotDamageTotal = 9;</code>
     */
    private void clearGotDamageTotal() {

      gotDamageTotal_ = 0L;
    }

    /**
     * Field 10, tag 80; like every scalar here, 0 is indistinguishable from absent after a round
     * trip.
     */
    public static final int LATESTGOTDAMAGEMILLIS_FIELD_NUMBER = 10;
    private long latestGotDamageMillis_;
    /**
     * <code>int64 latestGotDamageMillis = 10;</code>
     * @return The latestGotDamageMillis.
     */
    public long getLatestGotDamageMillis() {
      return latestGotDamageMillis_;
    }
    /**
     * <code>int64 latestGotDamageMillis = 10;</code>
     * @param value The latestGotDamageMillis to set.
     */
    private void setLatestGotDamageMillis(long value) {

      latestGotDamageMillis_ = value;
    }
    /**
     * <code>int64 latestGotDamageMillis = 10;</code>
     */
    private void clearLatestGotDamageMillis() {

      latestGotDamageMillis_ = 0L;
    }

    /**
     * Field 11, tag (11 << 3) | 2 = 90; it holds the same PlaneHit type as field 6 but is kept,
     * encoded and parsed as a separate list, so elements never move between the two.
     */
    public static final int WINGMANDAMAGES_FIELD_NUMBER = 11;
    private com.google.protobuf.Internal.ProtobufList<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit> wingManDamages_;
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    public java.util.List<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit> getWingManDamagesList() {
      // Returns the live field; frozen once the message is built, like the field-6 list.
      return wingManDamages_;
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    public java.util.List<? extends com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHitOrBuilder>
        getWingManDamagesOrBuilderList() {
      return wingManDamages_;
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    public int getWingManDamagesCount() {
      return wingManDamages_.size();
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    public com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit getWingManDamages(int index) {
      return wingManDamages_.get(index);
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    public com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHitOrBuilder getWingManDamagesOrBuilder(
        int index) {
      return wingManDamages_.get(index);
    }
    /**
     * Same copy-before-write rule as ensureDamagesIsMutable, applied to the field-11 list, which
     * is also frozen by MAKE_IMMUTABLE and starts as the shared empty list.
     */
    private void ensureWingManDamagesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit> tmp = wingManDamages_;
      if (!tmp.isModifiable()) {
        wingManDamages_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    private void setWingManDamages(
        int index, com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit value) {
      // Replaces the element at index after a null check; an index outside the current range
      // throws from the list.
      java.util.Objects.requireNonNull(value);
      ensureWingManDamagesIsMutable();
      wingManDamages_.set(index, value);
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    private void setWingManDamages(
        int index,
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit.Builder builderForValue) {
      ensureWingManDamagesIsMutable();
      wingManDamages_.set(index,
          builderForValue.build());
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    private void addWingManDamages(com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit value) {
      java.util.Objects.requireNonNull(value);
      ensureWingManDamagesIsMutable();
      wingManDamages_.add(value);
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    private void addWingManDamages(
        int index, com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit value) {
      java.util.Objects.requireNonNull(value);
      ensureWingManDamagesIsMutable();
      wingManDamages_.add(index, value);
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    private void addWingManDamages(
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit.Builder builderForValue) {
      ensureWingManDamagesIsMutable();
      wingManDamages_.add(builderForValue.build());
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    private void addWingManDamages(
        int index,
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit.Builder builderForValue) {
      ensureWingManDamagesIsMutable();
      wingManDamages_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    private void addAllWingManDamages(
        java.lang.Iterable<? extends com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit> values) {
      ensureWingManDamagesIsMutable();
      // Appends every element of values after the mutability copy, keeping their order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, wingManDamages_);
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    private void clearWingManDamages() {
      // Like clearDamages, installs the shared empty list and leaves any previously built
      // message's list untouched.
      wingManDamages_ = emptyProtobufList();
    }
    /**
     * <code>repeated PlaneHit wingManDamages = 11;</code>
     */
    private void removeWingManDamages(int index) {
      ensureWingManDamagesIsMutable();
      wingManDamages_.remove(index);
    }

    /**
     * Writes fields in ascending number order, skipping defaults, and writes each list element as
     * its own tag, length and body. Parsers accept any order, but keeping this order keeps the
     * output stable.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Each condition here must match the one at the same place in getSerializedSize; a mismatch
      // changes the length prefix a parent would write for this message.
      if (starKugouId_ != 0L) {
        output.writeInt64(1, starKugouId_);
      }
      if (playerKugouId_ != 0L) {
        output.writeInt64(2, playerKugouId_);
      }
      if (!idempotentId_.isEmpty()) {
        output.writeString(3, getIdempotentId());
      }
      if (!dragonId_.isEmpty()) {
        output.writeString(4, getDragonId());
      }
      if (!planeId_.isEmpty()) {
        output.writeString(5, getPlaneId());
      }
      // An empty list writes nothing. Example: one PlaneHit with hitCount 3 and damage 100 writes
      // tag 50, length 4 and the 4 body bytes, 6 bytes in total.
      for (int i = 0; i < damages_.size(); i++) {
        output.writeMessage(6, damages_.get(i));
      }
      if (!playerNickname_.isEmpty()) {
        output.writeString(7, getPlayerNickname());
      }
      if (!playerPhoto_.isEmpty()) {
        output.writeString(8, getPlayerPhoto());
      }
      if (gotDamageTotal_ != 0L) {
        output.writeInt64(9, gotDamageTotal_);
      }
      if (latestGotDamageMillis_ != 0L) {
        output.writeInt64(10, latestGotDamageMillis_);
      }
      // Field-11 elements are written last, after field 10, each with tag 90.
      for (int i = 0; i < wingManDamages_.size(); i++) {
        output.writeMessage(11, wingManDamages_.get(i));
      }
    }

    /**
     * Sums exactly what writeTo emits and caches it; nested element sizes come from each
     * PlaneHit's own cached size.
     */
    @java.lang.Override
    public int getSerializedSize() {
      // -1 means not yet computed; anything else is returned as is, since a built message does not
      // change.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (starKugouId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(1, starKugouId_);
      }
      if (playerKugouId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(2, playerKugouId_);
      }
      if (!idempotentId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(3, getIdempotentId());
      }
      if (!dragonId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(4, getDragonId());
      }
      if (!planeId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(5, getPlaneId());
      }
      for (int i = 0; i < damages_.size(); i++) {
        // Adds tag, varint length and body for each element: the PlaneHit above with a 4-byte body
        // adds 1 + 1 + 4 = 6.
        size += CodedOutputStream.computeMessageSize(6, damages_.get(i));
      }
      if (!playerNickname_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(7, getPlayerNickname());
      }
      if (!playerPhoto_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(8, getPlayerPhoto());
      }
      if (gotDamageTotal_ != 0L) {
        size += CodedOutputStream.computeInt64Size(9, gotDamageTotal_);
      }
      if (latestGotDamageMillis_ != 0L) {
        size += CodedOutputStream.computeInt64Size(10, latestGotDamageMillis_);
      }
      // Field-11 elements are counted the same way as field 6, each with its own one-byte tag 90.
      for (int i = 0; i < wingManDamages_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(11, wingManDamages_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a whole ByteString as one DamageToDragonInput, using DEFAULT_INSTANCE as the
     * prototype; malformed bytes raise InvalidProtocolBufferException.
     */
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed message so that several can be read from one stream in sequence;
     * returns null when the stream is already at its end.
     */
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A fresh builder with all scalar fields 0, all strings "" and both lists empty.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies every set field of the prototype onto the defaults; list elements are appended, and
     * since the default lists are empty the result matches the prototype's lists.
     */
    public static Builder newBuilder(com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Public setters cover fields 1 to 5 and 7, plus single-element appends for fields 6 and 11;
     * from outside this file the other fields can be filled only by parsing bytes or merging
     * another message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput, Builder> implements
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInputOrBuilder {
      // Construct using com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.newBuilder()
      private Builder() {
        // Gives the library builder the shared default, from which it takes its own mutable
        // working instance.
        super(DEFAULT_INSTANCE);
      }


      public Builder setStarKugouId(long value) {
        // Copies the working instance first if build() already handed it out, then sets field 1;
        // returns this so calls can be chained.
        copyOnWrite();
        instance.setStarKugouId(value);
        return this;
      }

      public Builder setPlayerKugouId(long value) {
        copyOnWrite();
        instance.setPlayerKugouId(value);
        return this;
      }

      /**
       * <code>string idempotentId = 3;</code>
       * @param value The idempotentId to set.
       * @return This builder for chaining.
       */
      public Builder setIdempotentId(
          java.lang.String value) {
        copyOnWrite();
        instance.setIdempotentId(value);
        return this;
      }

      /**
       * <code>string dragonId = 4;</code>
       * @param value The dragonId to set.
       * @return This builder for chaining.
       */
      public Builder setDragonId(
          java.lang.String value) {
        copyOnWrite();
        instance.setDragonId(value);
        return this;
      }

      /**
       * <code>string planeId = 5;</code>
       * @param value The planeId to set.
       * @return This builder for chaining.
       */
      public Builder setPlaneId(
          java.lang.String value) {
        copyOnWrite();
        instance.setPlaneId(value);
        return this;
      }

      /**
       * <code>repeated PlaneHit damages = 6;</code>
       */
      public Builder addDamages(
          com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit.Builder builderForValue) {
        copyOnWrite();
        // Passes the sub-builder on; the instance method builds it and appends the result to the
        // field-6 list after making that list mutable.
        instance.addDamages(builderForValue);
        return this;
      }

      /**
       * <code>string playerNickname = 7;</code>
       * @param value The playerNickname to set.
       * @return This builder for chaining.
       */
      public Builder setPlayerNickname(
          java.lang.String value) {
        copyOnWrite();
        instance.setPlayerNickname(value);
        return this;
      }

      /**
       * <code>repeated PlaneHit wingManDamages = 11;</code>
       */
      public Builder addWingManDamages(
          com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.PlaneHit.Builder builderForValue) {
        // Same as addDamages but for field 11; the built PlaneHit goes only into the field-11
        // list.
        copyOnWrite();
        instance.addWingManDamages(builderForValue);
        return this;
      }
    }
    /**
     * The runtime's single dispatch entry for this message; unlike PlaneHit it has two lists to
     * freeze and to merge.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A blank instance whose lists are the shared empty list; they are copied on first add
          // during parsing or merging.
          return new com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes both lists so that a built message cannot be changed through getDamagesList or
          // getWingManDamagesList; strings and longs need no freezing.
          damages_.makeImmutable();
          wingManDamages_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Merges or compares field by field; scalars and strings take the other message's value
        // only when it is non-zero or non-empty.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          DamageToDragonInput other = (DamageToDragonInput) arg1;
          // With the merge visitor, this field 1 value of 10 stays 10 when the other has 0 and
          // becomes 20 when the other has 20.
          starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
              other.starKugouId_ != 0L, other.starKugouId_);
          playerKugouId_ = visitor.visitLong(playerKugouId_ != 0L, playerKugouId_,
              other.playerKugouId_ != 0L, other.playerKugouId_);
          idempotentId_ = visitor.visitString(!idempotentId_.isEmpty(), idempotentId_,
              !other.idempotentId_.isEmpty(), other.idempotentId_);
          dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
              !other.dragonId_.isEmpty(), other.dragonId_);
          planeId_ = visitor.visitString(!planeId_.isEmpty(), planeId_,
              !other.planeId_.isEmpty(), other.planeId_);
          // Under the merge visitor the other list's elements are appended after this list's: 2
          // elements here plus 3 from the other give 5, in that order.
          damages_ = visitor.visitList(damages_, other.damages_);
          playerNickname_ = visitor.visitString(!playerNickname_.isEmpty(), playerNickname_,
              !other.playerNickname_.isEmpty(), other.playerNickname_);
          playerPhoto_ = visitor.visitString(!playerPhoto_.isEmpty(), playerPhoto_,
              !other.playerPhoto_.isEmpty(), other.playerPhoto_);
          gotDamageTotal_ = visitor.visitLong(gotDamageTotal_ != 0L, gotDamageTotal_,
              other.gotDamageTotal_ != 0L, other.gotDamageTotal_);
          latestGotDamageMillis_ = visitor.visitLong(latestGotDamageMillis_ != 0L, latestGotDamageMillis_,
              other.latestGotDamageMillis_ != 0L, other.latestGotDamageMillis_);
          wingManDamages_ = visitor.visitList(wingManDamages_, other.wingManDamages_);
          // Presence bits are combined only when merging; the comparison visitor leaves them
          // alone.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Fills this instance from the stream; each tag below is (field number << 3) | wire type,
        // with 0 for varints and 2 for strings and nested messages.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8:
                  starKugouId_ = input.readInt64();
                  break;
                case 16:
                  playerKugouId_ = input.readInt64();
                  break;
                // Tag 26 is field 3 length-delimited; invalid UTF-8 raises
                // InvalidProtocolBufferException here.
                case 26:
                  idempotentId_ = input.readStringRequireUtf8();
                  break;
                case 34:
                  dragonId_ = input.readStringRequireUtf8();
                  break;
                case 42:
                  planeId_ = input.readStringRequireUtf8();
                  break;
                // Each tag-50 record adds one PlaneHit, so a list of n elements arrives as n
                // separate records, possibly with other fields in between.
                case 50: {
                  // The list is still the frozen shared empty list on the first record, so it is
                  // copied before the first add.
                  if (!damages_.isModifiable()) {
                    damages_ = GeneratedMessageLite.mutableCopy(damages_);
                  }
                  // readMessage reads the length prefix, limits reading to that many bytes while
                  // PlaneHit parses, and counts nesting toward the stream's recursion limit.
                  damages_.add(input.readMessage(PlaneHit.parser(), extensionRegistry));
                  break;
                }
                case 58:
                  playerNickname_ = input.readStringRequireUtf8();
                  break;
                case 66:
                  playerPhoto_ = input.readStringRequireUtf8();
                  break;
                // Tag 72 is field 9, tag 80 field 10, both varints read as signed 64-bit values.
                case 72:
                  gotDamageTotal_ = input.readInt64();
                  break;
                case 80:
                  latestGotDamageMillis_ = input.readInt64();
                  break;
                // Tag 90 is field 11; its records go to their own list, never to the field-6 list.
                case 90: {
                  if (!wingManDamages_.isModifiable()) {
                    wingManDamages_ = GeneratedMessageLite.mutableCopy(wingManDamages_);
                  }
                  wingManDamages_.add(input.readMessage(PlaneHit.parser(), extensionRegistry));
                  break;
                }
                default:
                  // Unknown tags, including known field numbers sent with an unexpected wire type,
                  // are skipped and their data discarded.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped so the checked exception can leave dynamicMethod, which declares none; the
              // partly filled message travels with it.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        // Same lazy, double-checked creation of the one parser instance for this class.
        case GET_PARSER: {
          com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput> parser = PARSER;
          if (parser == null) {
            synchronized (com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
      // Reached only by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE, both of which break out of the
      // switch.
      return DEFAULT_INSTANCE;
    }


    /**
     * Shared frozen instance: parsing prototype, builder source and source of cleared string
     * values.
     */
    private static final com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput DEFAULT_INSTANCE;
    static {
      DamageToDragonInput defaultInstance = new DamageToDragonInput();
      DEFAULT_INSTANCE = defaultInstance;
      // Freezing dispatches MAKE_IMMUTABLE, which freezes the shared empty lists this instance
      // holds.
      defaultInstance.makeImmutable();
    }

    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput> PARSER;

    /**
     * The first call creates the parser through GET_PARSER; later calls return the same object.
     */
    public static com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonInput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Adds no methods; the field getters are declared on the message class only.
   */
  public interface DamageToDragonInputOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  /**
   * Input message for damage dealt to a plane: fields 1 to 5 use the same numbers and types as
   * DamageToDragonInput, and field 6 holds DragonHit records. Bytes of a DamageToDragonInput parse
   * here too: fields 7 to 11 are skipped, and each PlaneHit's hitCount (field 1) lands in a
   * DragonHit's hitMillis.
   */
  public static final class DamageToPlaneInput extends
      GeneratedMessageLite<
          DamageToPlaneInput, DamageToPlaneInput.Builder> implements
      DamageToPlaneInputOrBuilder {
    /**
     * Strings start empty and the list starts as the shared empty list, so no field is null when
     * serialization calls isEmpty() or size().
     */
    private DamageToPlaneInput() {
      idempotentId_ = "";
      dragonId_ = "";
      planeId_ = "";
      damages_ = emptyProtobufList();
    }
    /**
     * Only ORed in by the merge branch of VISIT; no setter here touches it and serialization does
     * not read it.
     */
    private int bitField0_;
    /**
     * Field 1, tag 8; same number and type as in DamageToDragonInput.
     */
    public static final int STARKUGOUID_FIELD_NUMBER = 1;
    private long starKugouId_;
    public long getStarKugouId() {
      return starKugouId_;
    }
    private void setStarKugouId(long value) {

      starKugouId_ = value;
    }
    private void clearStarKugouId() {

      starKugouId_ = 0L;
    }

    public static final int PLAYERKUGOUID_FIELD_NUMBER = 2;
    private long playerKugouId_;
    public long getPlayerKugouId() {
      return playerKugouId_;
    }
    private void setPlayerKugouId(long value) {

      playerKugouId_ = value;
    }
    private void clearPlayerKugouId() {

      playerKugouId_ = 0L;
    }

    /**
     * Field 3, tag 26, written only when non-empty.
     */
    public static final int IDEMPOTENTID_FIELD_NUMBER = 3;
    private java.lang.String idempotentId_;
    /**
     * <code>string idempotentId = 3;</code>
     * @return The idempotentId.
     */
    public java.lang.String getIdempotentId() {
      return idempotentId_;
    }
    /**
     * <code>string idempotentId = 3;</code>
     * @return The bytes for idempotentId.
     */
    public com.google.protobuf.ByteString
        getIdempotentIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(idempotentId_);
    }
    /**
     * <code>string idempotentId = 3;</code>
     * @param value The idempotentId to set.
     */
    private void setIdempotentId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      idempotentId_ = value;
    }
    /**
     * <code>string idempotentId = 3;</code>
     */
    private void clearIdempotentId() {

      idempotentId_ = getDefaultInstance().getIdempotentId();
    }
    /**
     * <code>string idempotentId = 3;</code>
     * @param value The bytes for idempotentId to set.
     */
    private void setIdempotentIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      // Rejects bytes that are not valid UTF-8 with IllegalArgumentException before storing
      // anything.
      checkByteStringIsUtf8(value);
      idempotentId_ = value.toStringUtf8();
    }

    /**
     * Field 4, tag 34, never null.
     */
    public static final int DRAGONID_FIELD_NUMBER = 4;
    private java.lang.String dragonId_;
    /**
     * <code>string dragonId = 4;</code>
     * @return The dragonId.
     */
    public java.lang.String getDragonId() {
      return dragonId_;
    }
    /**
     * <code>string dragonId = 4;</code>
     * @return The bytes for dragonId.
     */
    public com.google.protobuf.ByteString
        getDragonIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(dragonId_);
    }
    /**
     * <code>string dragonId = 4;</code>
     * @param value The dragonId to set.
     */
    private void setDragonId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      dragonId_ = value;
    }
    /**
     * <code>string dragonId = 4;</code>
     */
    private void clearDragonId() {

      dragonId_ = getDefaultInstance().getDragonId();
    }
    /**
     * <code>string dragonId = 4;</code>
     * @param value The bytes for dragonId to set.
     */
    private void setDragonIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      dragonId_ = value.toStringUtf8();
    }

    /**
     * Field 5, tag 42, omitted from the output when empty.
     */
    public static final int PLANEID_FIELD_NUMBER = 5;
    private java.lang.String planeId_;
    /**
     * <code>string planeId = 5;</code>
     * @return The planeId.
     */
    public java.lang.String getPlaneId() {
      return planeId_;
    }
    /**
     * <code>string planeId = 5;</code>
     * @return The bytes for planeId.
     */
    public com.google.protobuf.ByteString
        getPlaneIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(planeId_);
    }
    /**
     * <code>string planeId = 5;</code>
     * @param value The planeId to set.
     */
    private void setPlaneId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      planeId_ = value;
    }
    /**
     * <code>string planeId = 5;</code>
     */
    private void clearPlaneId() {

      planeId_ = getDefaultInstance().getPlaneId();
    }
    /**
     * <code>string planeId = 5;</code>
     * @param value The bytes for planeId to set.
     */
    private void setPlaneIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      planeId_ = value.toStringUtf8();
    }

    /**
     * One hit record inside DamageToPlaneInput: a long in field 1 and a string id in field 2.
     * Because field 2 is a string here but a varint in PlaneHit, PlaneHit's field 2 arrives with
     * tag 16 and is skipped when parsed as this type.
     */
    public static final class DragonHit extends
        GeneratedMessageLite<
            DragonHit, DragonHit.Builder> implements
        DragonHitOrBuilder {
      /**
       * hitMillis starts at Java's default 0; only the string needs setting, to keep it non-null.
       */
      private DragonHit() {
        fireId_ = "";
      }
      /**
       * Field 1 as a varint, tag 8.
       */
      public static final int HITMILLIS_FIELD_NUMBER = 1;
      private long hitMillis_;
      /**
       * <code>int64 hitMillis = 1;</code>
       * @return The hitMillis.
       */
      public long getHitMillis() {
        return hitMillis_;
      }
      /**
       * <code>int64 hitMillis = 1;</code>
       * @param value The hitMillis to set.
       */
      private void setHitMillis(long value) {

        hitMillis_ = value;
      }
      /**
       * <code>int64 hitMillis = 1;</code>
       */
      private void clearHitMillis() {

        hitMillis_ = 0L;
      }

      /**
       * Field 2 length-delimited, tag (2 << 3) | 2 = 18.
       */
      public static final int FIREID_FIELD_NUMBER = 2;
      private java.lang.String fireId_;
      /**
       * <code>string fireId = 2;</code>
       * @return The fireId.
       */
      public java.lang.String getFireId() {
        return fireId_;
      }
      /**
       * <code>string fireId = 2;</code>
       * @return The bytes for fireId.
       */
      public com.google.protobuf.ByteString
          getFireIdBytes() {
        // A new ByteString is built on each call from the UTF-8 bytes of the string.
        return com.google.protobuf.ByteString.copyFromUtf8(fireId_);
      }
      /**
       * <code>string fireId = 2;</code>
       * @param value The fireId to set.
       */
      private void setFireId(
          java.lang.String value) {
        java.util.Objects.requireNonNull(value);

        fireId_ = value;
      }
      /**
       * <code>string fireId = 2;</code>
       */
      private void clearFireId() {

        fireId_ = getDefaultInstance().getFireId();
      }
      /**
       * <code>string fireId = 2;</code>
       * @param value The bytes for fireId to set.
       */
      private void setFireIdBytes(
          com.google.protobuf.ByteString value) {
        java.util.Objects.requireNonNull(value);
        // Invalid UTF-8 is refused here with IllegalArgumentException, the same rule the parser
        // applies through readStringRequireUtf8.
        checkByteStringIsUtf8(value);
        fireId_ = value.toStringUtf8();
      }

      /**
       * Writes only non-default fields. Example: hitMillis 1 and fireId "a" give 08 01 12 01 61,
       * five bytes: tag 8, value 1, tag 18, length 1, the letter.
       */
      @java.lang.Override
      public void writeTo(CodedOutputStream output) throws IOException {
        if (hitMillis_ != 0L) {
          output.writeInt64(1, hitMillis_);
        }
        // The condition must match getSerializedSize, or the length prefix this record gets inside
        // DamageToPlaneInput will be wrong.
        if (!fireId_.isEmpty()) {
          output.writeString(2, getFireId());
        }
      }

      /**
       * Cached after the first call; the five-byte example above returns 5, and a record with both
       * fields at default returns 0.
       */
      @java.lang.Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }
        size = 0;
        // A negative hitMillis costs 10 varint bytes plus the tag, 11 in total.
        if (hitMillis_ != 0L) {
          size += CodedOutputStream.computeInt64Size(1, hitMillis_);
        }
        if (!fireId_.isEmpty()) {
          size += CodedOutputStream.computeStringSize(2, getFireId());
        }
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Parses one whole DragonHit; a tag-18 field with invalid UTF-8 makes it throw
       * InvalidProtocolBufferException.
       */
      public static DragonHit parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static DragonHit parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static DragonHit parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static DragonHit parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static DragonHit parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static DragonHit parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Length-prefixed read, returning null when the stream ends before the prefix.
       */
      public static DragonHit parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static DragonHit parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static DragonHit parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static DragonHit parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Builder starting from hitMillis 0 and fireId "".
       */
      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(DragonHit prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Offers public setters for both fields, each copying a built instance before changing it.
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            DragonHit, Builder> implements
          DragonHitOrBuilder {
        // Construct using DragonHit.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 hitMillis = 1;</code>
         * @param value The hitMillis to set.
         * @return This builder for chaining.
         */
        public Builder setHitMillis(long value) {
          // Without copyOnWrite, setting after build() would change a DragonHit already stored in
          // a parent's list.
          copyOnWrite();
          instance.setHitMillis(value);
          return this;
        }

        /**
         * <code>string fireId = 2;</code>
         * @param value The fireId to set.
         * @return This builder for chaining.
         */
        public Builder setFireId(
            java.lang.String value) {
          copyOnWrite();
          instance.setFireId(value);
          return this;
        }
      }
      /**
       * Dispatch entry for DragonHit; no lists, so MAKE_IMMUTABLE has nothing to freeze.
       */
      @java.lang.Override
      protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new DragonHit();
          }
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          // Under the merge visitor, a non-zero hitMillis or non-empty fireId in the other record
          // replaces this record's value; defaults in the other leave this one as is.
          case VISIT: {
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
            DragonHit other = (DragonHit) arg1;
            hitMillis_ = visitor.visitLong(hitMillis_ != 0L, hitMillis_,
                other.hitMillis_ != 0L, other.hitMillis_);
            fireId_ = visitor.visitString(!fireId_.isEmpty(), fireId_,
                !other.fireId_.isEmpty(), other.fireId_);
            return this;
          }
          // Reads tags until the end of this record's bytes; when nested, the parent's readMessage
          // has limited the stream to the record's length, so readTag returns 0 at that limit.
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Tag 8 is field 1 varint; a later duplicate overwrites an earlier one.
                  case 8:
                    hitMillis_ = input.readInt64();
                    break;
                  // Tag 18 is field 2; UTF-8 is validated as it is read.
                  case 18:
                    fireId_ = input.readStringRequireUtf8();
                    break;
                  default:
                    // Anything else is skipped and discarded, so fields this class does not
                    // declare do not stop the parse.
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                }
              } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                throw new RuntimeException(
                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
              }
            }
            break;
          }
          case GET_DEFAULT_INSTANCE: {
            break;
          }
          // One parser per class, created on first use under the class lock.
          case GET_PARSER: {
            com.google.protobuf.Parser<DragonHit> parser = PARSER;
            if (parser == null) {
              synchronized (DragonHit.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<DragonHit>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
          default:
            throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
      }


      /**
       * Shared frozen default, used as parse prototype and as the source of cleared values.
       */
      private static final DragonHit DEFAULT_INSTANCE;
      static {
        DragonHit defaultInstance = new DragonHit();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
      }

      public static DragonHit getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<DragonHit> PARSER;

      public static com.google.protobuf.Parser<DragonHit> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * No methods beyond MessageLiteOrBuilder; the getters exist only on DragonHit.
     */
    public interface DragonHitOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Field 6, each DragonHit written as its own tag-50 record, in list order.
     */
    public static final int DAMAGES_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.ProtobufList<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit> damages_;
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    public java.util.List<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit> getDamagesList() {
      // The list is returned directly; once the message is built it is frozen and rejects changes.
      return damages_;
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    public java.util.List<? extends com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHitOrBuilder>
        getDamagesOrBuilderList() {
      return damages_;
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    public int getDamagesCount() {
      return damages_.size();
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    public com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit getDamages(int index) {
      return damages_.get(index);
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    public com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHitOrBuilder getDamagesOrBuilder(
        int index) {
      return damages_.get(index);
    }
    /**
     * Copies the shared or frozen list before the first change, so a list owned by a built message
     * is never altered.
     */
    private void ensureDamagesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit> tmp = damages_;
      if (!tmp.isModifiable()) {
        damages_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    private void setDamages(
        int index, com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit value) {
      java.util.Objects.requireNonNull(value);
      ensureDamagesIsMutable();
      damages_.set(index, value);
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    private void setDamages(
        int index,
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit.Builder builderForValue) {
      ensureDamagesIsMutable();
      damages_.set(index,
          builderForValue.build());
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    private void addDamages(com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit value) {
      // Null is refused because writeTo and computeMessageSize would otherwise fail on it later.
      java.util.Objects.requireNonNull(value);
      ensureDamagesIsMutable();
      damages_.add(value);
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    private void addDamages(
        int index, com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit value) {
      java.util.Objects.requireNonNull(value);
      ensureDamagesIsMutable();
      damages_.add(index, value);
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    private void addDamages(
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit.Builder builderForValue) {
      ensureDamagesIsMutable();
      damages_.add(builderForValue.build());
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    private void addDamages(
        int index,
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit.Builder builderForValue) {
      ensureDamagesIsMutable();
      damages_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    private void addAllDamages(
        java.lang.Iterable<? extends com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit> values) {
      ensureDamagesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, damages_);
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    private void clearDamages() {
      // Installs the shared empty list instead of clearing in place; the next add copies it.
      damages_ = emptyProtobufList();
    }
    /**
     * <code>repeated DragonHit damages = 6;</code>
     */
    private void removeDamages(int index) {
      ensureDamagesIsMutable();
      damages_.remove(index);
    }

    /**
     * Ascending field order with defaults skipped; every list element becomes a separate tag-50,
     * length-prefixed record.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (starKugouId_ != 0L) {
        output.writeInt64(1, starKugouId_);
      }
      if (playerKugouId_ != 0L) {
        output.writeInt64(2, playerKugouId_);
      }
      if (!idempotentId_.isEmpty()) {
        output.writeString(3, getIdempotentId());
      }
      if (!dragonId_.isEmpty()) {
        output.writeString(4, getDragonId());
      }
      if (!planeId_.isEmpty()) {
        output.writeString(5, getPlaneId());
      }
      // Example: one DragonHit with the 5-byte body from above adds tag 50, length 5 and the body,
      // 7 bytes.
      for (int i = 0; i < damages_.size(); i++) {
        output.writeMessage(6, damages_.get(i));
      }
    }

    /**
     * Must sum exactly what writeTo emits; cached after the first call.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (starKugouId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(1, starKugouId_);
      }
      if (playerKugouId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(2, playerKugouId_);
      }
      if (!idempotentId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(3, getIdempotentId());
      }
      if (!dragonId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(4, getDragonId());
      }
      if (!planeId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(5, getPlaneId());
      }
      // Each element adds tag, length prefix and the element's own cached size.
      for (int i = 0; i < damages_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(6, damages_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a whole ByteString as one DamageToPlaneInput; trailing bytes are read as more fields,
     * not ignored.
     */
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read for consuming several messages from one stream; null at end of stream.
     */
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starting from the defaults: zeros, empty strings and an empty list.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Public setters for fields 1 to 5 and an append for field 6; each copies a built instance
     * before changing it.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput, Builder> implements
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInputOrBuilder {
      // Construct using com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public Builder setStarKugouId(long value) {
        copyOnWrite();
        instance.setStarKugouId(value);
        return this;
      }

      public Builder setPlayerKugouId(long value) {
        copyOnWrite();
        instance.setPlayerKugouId(value);
        return this;
      }

      /**
       * <code>string idempotentId = 3;</code>
       * @param value The idempotentId to set.
       * @return This builder for chaining.
       */
      public Builder setIdempotentId(
          java.lang.String value) {
        copyOnWrite();
        instance.setIdempotentId(value);
        return this;
      }

      /**
       * <code>string dragonId = 4;</code>
       * @param value The dragonId to set.
       * @return This builder for chaining.
       */
      public Builder setDragonId(
          java.lang.String value) {
        copyOnWrite();
        instance.setDragonId(value);
        return this;
      }

      /**
       * <code>string planeId = 5;</code>
       * @param value The planeId to set.
       * @return This builder for chaining.
       */
      public Builder setPlaneId(
          java.lang.String value) {
        copyOnWrite();
        instance.setPlaneId(value);
        return this;
      }

      /**
       * <code>repeated DragonHit damages = 6;</code>
       */
      public Builder addDamages(
          com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.DragonHit.Builder builderForValue) {
        // Copies the working instance if needed, then builds the DragonHit from the sub-builder
        // and appends it.
        copyOnWrite();
        instance.addDamages(builderForValue);
        return this;
      }
    }
    /**
     * Dispatch entry for DamageToPlaneInput; it has one list, so only that list needs freezing and
     * list merging.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezing the list makes the built message's getDamagesList reject changes and forces
          // ensureDamagesIsMutable to copy.
          damages_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Field-by-field merge or comparison; scalars and strings take the other's value only when
        // set.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          DamageToPlaneInput other = (DamageToPlaneInput) arg1;
          starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
              other.starKugouId_ != 0L, other.starKugouId_);
          playerKugouId_ = visitor.visitLong(playerKugouId_ != 0L, playerKugouId_,
              other.playerKugouId_ != 0L, other.playerKugouId_);
          idempotentId_ = visitor.visitString(!idempotentId_.isEmpty(), idempotentId_,
              !other.idempotentId_.isEmpty(), other.idempotentId_);
          dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
              !other.dragonId_.isEmpty(), other.dragonId_);
          planeId_ = visitor.visitString(!planeId_.isEmpty(), planeId_,
              !other.planeId_.isEmpty(), other.planeId_);
          // Under the merge visitor the other's DragonHit elements are appended after this list's
          // own, never replacing them.
          damages_ = visitor.visitList(damages_, other.damages_);
          // Bits are combined only when merging, not when comparing.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Same tag loop as the other messages; tags 8 to 42 cover fields 1 to 5 and tag 50 adds
        // one DragonHit.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8:
                  starKugouId_ = input.readInt64();
                  break;
                case 16:
                  playerKugouId_ = input.readInt64();
                  break;
                case 26:
                  idempotentId_ = input.readStringRequireUtf8();
                  break;
                case 34:
                  dragonId_ = input.readStringRequireUtf8();
                  break;
                case 42:
                  planeId_ = input.readStringRequireUtf8();
                  break;
                // Each tag-50 record adds one element, copying the frozen initial list before the
                // first add.
                case 50: {
                  if (!damages_.isModifiable()) {
                    damages_ = GeneratedMessageLite.mutableCopy(damages_);
                  }
                  // The nested parse is limited to the record's declared length and counts toward
                  // the stream's recursion limit.
                  damages_.add(input.readMessage(DragonHit.parser(), extensionRegistry));
                  break;
                }
                default:
                  // Unknown tags, such as fields 7 to 11 from a DamageToDragonInput, are skipped.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped because dynamicMethod cannot throw checked exceptions; the partly parsed
              // message is attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        // Lazily created parser shared by all threads once set.
        case GET_PARSER: {
          com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput> parser = PARSER;
          if (parser == null) {
            synchronized (com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
      // Reached only by the parse and default-instance cases, both of which break.
      return DEFAULT_INSTANCE;
    }


    /**
     * Shared frozen default; its list is the shared empty list, frozen in the static block.
     */
    private static final com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput DEFAULT_INSTANCE;
    static {
      DamageToPlaneInput defaultInstance = new DamageToPlaneInput();
      DEFAULT_INSTANCE = defaultInstance;
      // Freezing goes through MAKE_IMMUTABLE, so the constructor must already have set the list.
      defaultInstance.makeImmutable();
    }

    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput> PARSER;

    public static com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneInput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Marker interface with no getters of its own.
   */
  public interface DamageToPlaneInputOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  /**
   * Result message for damage to a dragon; its numbering differs from the inputs: field 1 is a
   * time value, field 2 the dragon string, 3 and 4 the two ids, 5 and 6 more strings, 7 a total
   * and 8 an int32. Its Builder has no per-field setters, so outside this file instances come from
   * parsing or merging.
   */
  public static final class DamageToDragonOutput extends
      GeneratedMessageLite<
          DamageToDragonOutput, DamageToDragonOutput.Builder> implements
      DamageToDragonOutputOrBuilder {
    /**
     * Strings start empty so that isEmpty() calls during serialization cannot meet null.
     */
    private DamageToDragonOutput() {
      dragonId_ = "";
      idempotentId_ = "";
      planeId_ = "";
    }
    /**
     * Field 1, tag 8; 0 is omitted from the output like every scalar default.
     */
    public static final int SYSTEMTIME_FIELD_NUMBER = 1;
    private long systemtime_;
    /**
     * <code>int64 systemtime = 1;</code>
     * @return The systemtime.
     */
    public long getSystemtime() {
      return systemtime_;
    }
    /**
     * <code>int64 systemtime = 1;</code>
     * @param value The systemtime to set.
     */
    private void setSystemtime(long value) {

      systemtime_ = value;
    }
    /**
     * <code>int64 systemtime = 1;</code>
     */
    private void clearSystemtime() {

      systemtime_ = 0L;
    }

    /**
     * Field 2 as a string, tag 18; in the two input messages field 2 is an int64, so the message
     * types are not interchangeable on the wire.
     */
    public static final int DRAGONID_FIELD_NUMBER = 2;
    private java.lang.String dragonId_;
    /**
     * <code>string dragonId = 2;</code>
     * @return The dragonId.
     */
    public java.lang.String getDragonId() {
      return dragonId_;
    }
    /**
     * <code>string dragonId = 2;</code>
     * @return The bytes for dragonId.
     */
    public com.google.protobuf.ByteString
        getDragonIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(dragonId_);
    }
    /**
     * <code>string dragonId = 2;</code>
     * @param value The dragonId to set.
     */
    private void setDragonId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      dragonId_ = value;
    }
    /**
     * <code>string dragonId = 2;</code>
     */
    private void clearDragonId() {

      // Resets to the default instance's "", removing field 2 from the encoded output.
      dragonId_ = getDefaultInstance().getDragonId();
    }
    /**
     * <code>string dragonId = 2;</code>
     * @param value The bytes for dragonId to set.
     */
    private void setDragonIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      dragonId_ = value.toStringUtf8();
    }

    /**
     * Field 3 varint, tag 24; the same value sits under field 1 in the input messages.
     */
    public static final int STARKUGOUID_FIELD_NUMBER = 3;
    private long starKugouId_;
    public long getStarKugouId() {
      return starKugouId_;
    }
    private void setStarKugouId(long value) {

      starKugouId_ = value;
    }
    private void clearStarKugouId() {

      starKugouId_ = 0L;
    }

    /**
     * Field 4 varint, tag 32.
     */
    public static final int PLAYERKUGOUID_FIELD_NUMBER = 4;
    private long playerKugouId_;
    public long getPlayerKugouId() {
      return playerKugouId_;
    }
    private void setPlayerKugouId(long value) {

      playerKugouId_ = value;
    }
    private void clearPlayerKugouId() {

      playerKugouId_ = 0L;
    }

    /**
     * Field 5 length-delimited, tag 42.
     */
    public static final int IDEMPOTENTID_FIELD_NUMBER = 5;
    private java.lang.String idempotentId_;
    /**
     * <code>string idempotentId = 5;</code>
     * @return The idempotentId.
     */
    public java.lang.String getIdempotentId() {
      return idempotentId_;
    }
    /**
     * <code>string idempotentId = 5;</code>
     * @return The bytes for idempotentId.
     */
    public com.google.protobuf.ByteString
        getIdempotentIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(idempotentId_);
    }
    /**
     * <code>string idempotentId = 5;</code>
     * @param value The idempotentId to set.
     */
    private void setIdempotentId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      idempotentId_ = value;
    }
    /**
     * <code>string idempotentId = 5;</code>
     */
    private void clearIdempotentId() {

      idempotentId_ = getDefaultInstance().getIdempotentId();
    }
    /**
     * <code>string idempotentId = 5;</code>
     * @param value The bytes for idempotentId to set.
     */
    private void setIdempotentIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      idempotentId_ = value.toStringUtf8();
    }

    /**
     * Field 6 length-delimited, tag 50; here it is a plain string, not a repeated message as in
     * the inputs.
     */
    public static final int PLANEID_FIELD_NUMBER = 6;
    private java.lang.String planeId_;
    /**
     * <code>string planeId = 6;</code>
     * @return The planeId.
     */
    public java.lang.String getPlaneId() {
      return planeId_;
    }
    /**
     * <code>string planeId = 6;</code>
     * @return The bytes for planeId.
     */
    public com.google.protobuf.ByteString
        getPlaneIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(planeId_);
    }
    /**
     * <code>string planeId = 6;</code>
     * @param value The planeId to set.
     */
    private void setPlaneId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      planeId_ = value;
    }
    /**
     * <code>string planeId = 6;</code>
     */
    private void clearPlaneId() {

      planeId_ = getDefaultInstance().getPlaneId();
    }
    /**
     * <code>string planeId = 6;</code>
     * @param value The bytes for planeId to set.
     */
    private void setPlaneIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      planeId_ = value.toStringUtf8();
    }

    /**
     * Field 7 varint, tag 56; any long is stored without range checks.
     */
    public static final int DAMAGETOTAL_FIELD_NUMBER = 7;
    private long damageTotal_;
    /**
     * <code>int64 damageTotal = 7;</code>
     * @return The damageTotal.
     */
    public long getDamageTotal() {
      return damageTotal_;
    }
    /**
     * <code>int64 damageTotal = 7;</code>
     * @param value The damageTotal to set.
     */
    private void setDamageTotal(long value) {

      damageTotal_ = value;
    }
    /**
     * <code>int64 damageTotal = 7;</code>
     */
    private void clearDamageTotal() {

      damageTotal_ = 0L;
    }

    /**
     * Field 8 as int32, tag 64. A negative value is sign-extended to 64 bits on the wire, so -1
     * costs 10 varint bytes plus the tag, 11 bytes in total.
     */
    public static final int DRAGONHPPERCENT_FIELD_NUMBER = 8;
    private int dragonHpPercent_;
    /**
     * <code>int32 dragonHpPercent = 8;</code>
     * @return The dragonHpPercent.
     */
    public int getDragonHpPercent() {
      return dragonHpPercent_;
    }
    /**
     * <code>int32 dragonHpPercent = 8;</code>
     * @param value The dragonHpPercent to set.
     */
    private void setDragonHpPercent(int value) {

      // Any int is stored; nothing here checks the range.
      dragonHpPercent_ = value;
    }
    /**
     * <code>int32 dragonHpPercent = 8;</code>
     */
    private void clearDragonHpPercent() {

      dragonHpPercent_ = 0;
    }

    /**
     * Writes the eight fields in ascending number order, skipping zero and empty values.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (systemtime_ != 0L) {
        output.writeInt64(1, systemtime_);
      }
      if (!dragonId_.isEmpty()) {
        output.writeString(2, getDragonId());
      }
      if (starKugouId_ != 0L) {
        output.writeInt64(3, starKugouId_);
      }
      if (playerKugouId_ != 0L) {
        output.writeInt64(4, playerKugouId_);
      }
      if (!idempotentId_.isEmpty()) {
        output.writeString(5, getIdempotentId());
      }
      if (!planeId_.isEmpty()) {
        output.writeString(6, getPlaneId());
      }
      if (damageTotal_ != 0L) {
        output.writeInt64(7, damageTotal_);
      }
      // The int32 goes through writeInt32; the matching size term must use computeInt32Size so
      // both agree for negative values.
      if (dragonHpPercent_ != 0) {
        output.writeInt32(8, dragonHpPercent_);
      }
    }

    /**
     * Cached after the first computation; valid because the message does not change after build.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (systemtime_ != 0L) {
        size += CodedOutputStream.computeInt64Size(1, systemtime_);
      }
      if (!dragonId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(2, getDragonId());
      }
      if (starKugouId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(3, starKugouId_);
      }
      if (playerKugouId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(4, playerKugouId_);
      }
      if (!idempotentId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(5, getIdempotentId());
      }
      if (!planeId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(6, getPlaneId());
      }
      if (damageTotal_ != 0L) {
        size += CodedOutputStream.computeInt64Size(7, damageTotal_);
      }
      if (dragonHpPercent_ != 0) {
        // For a value of 50 this adds 2 bytes, one for tag 64 and one for the value.
        size += CodedOutputStream.computeInt32Size(8, dragonHpPercent_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses one whole DamageToDragonOutput; unknown fields in the bytes are skipped.
     */
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed message; null when the stream is already at its end.
     */
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder holding a message with every field at its default.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Declares only its constructor, so the builder offers just the inherited library methods such
     * as mergeFrom and build, with no setter per field.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput, Builder> implements
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutputOrBuilder {
      // Construct using com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    /**
     * Dispatch entry for DamageToDragonOutput; no lists, so freezing does nothing.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // All fields are scalars or strings, so there is nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Merge or comparison over the eight fields; under the merge visitor set values in the
        // other message replace this message's values.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          DamageToDragonOutput other = (DamageToDragonOutput) arg1;
          systemtime_ = visitor.visitLong(systemtime_ != 0L, systemtime_,
              other.systemtime_ != 0L, other.systemtime_);
          dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
              !other.dragonId_.isEmpty(), other.dragonId_);
          starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
              other.starKugouId_ != 0L, other.starKugouId_);
          playerKugouId_ = visitor.visitLong(playerKugouId_ != 0L, playerKugouId_,
              other.playerKugouId_ != 0L, other.playerKugouId_);
          idempotentId_ = visitor.visitString(!idempotentId_.isEmpty(), idempotentId_,
              !other.idempotentId_.isEmpty(), other.idempotentId_);
          planeId_ = visitor.visitString(!planeId_.isEmpty(), planeId_,
              !other.planeId_.isEmpty(), other.planeId_);
          damageTotal_ = visitor.visitLong(damageTotal_ != 0L, damageTotal_,
              other.damageTotal_ != 0L, other.damageTotal_);
          // The int field uses visitInt; 0 counts as unset, so merging a message with percent 0
          // leaves this message's value.
          dragonHpPercent_ = visitor.visitInt(dragonHpPercent_ != 0, dragonHpPercent_,
              other.dragonHpPercent_ != 0, other.dragonHpPercent_);
          return this;
        }
        // Reads tags until end of input: 8, 24, 32, 56 and 64 are varints, 18, 42 and 50 strings.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Field 1, read as a signed 64-bit varint.
                case 8:
                  systemtime_ = input.readInt64();
                  break;
                // Field 2 string, UTF-8 validated.
                case 18:
                  dragonId_ = input.readStringRequireUtf8();
                  break;
                case 24:
                  starKugouId_ = input.readInt64();
                  break;
                case 32:
                  playerKugouId_ = input.readInt64();
                  break;
                case 42:
                  idempotentId_ = input.readStringRequireUtf8();
                  break;
                case 50:
                  planeId_ = input.readStringRequireUtf8();
                  break;
                case 56:
                  damageTotal_ = input.readInt64();
                  break;
                // (8 << 3) | 0 = 64, read as int32; a wider varint is cut down to its low 32 bits.
                case 64:
                  dragonHpPercent_ = input.readInt32();
                  break;
                // Unknown tags are skipped and dropped, so re-encoding the parsed message loses
                // them.
                default:
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        // Double-checked creation of the single parser for this class.
        case GET_PARSER: {
          com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput> parser = PARSER;
          if (parser == null) {
            synchronized (com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
      // Reached by the merge-from-stream and default-instance cases.
      return DEFAULT_INSTANCE;
    }


    /**
     * Shared frozen default instance of this output type.
     */
    private static final com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput DEFAULT_INSTANCE;
    static {
      DamageToDragonOutput defaultInstance = new DamageToDragonOutput();
      DEFAULT_INSTANCE = defaultInstance;
      // Freezing has no effect on fields here, but marks the instance as built for the runtime.
      defaultInstance.makeImmutable();
    }

    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput> PARSER;

    public static com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToDragonOutput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Marker interface without getters.
   */
  public interface DamageToDragonOutputOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  /**
   * Result message for damage to a plane; fields 1 to 7 match DamageToDragonOutput by number and
   * type, field 8 is an int64 and field 9 is extra. Read as DamageToDragonOutput, a field-8 value
   * of 5,000,000,000 keeps only its low 32 bits and becomes 705,032,704, and field 9 is skipped.
   */
  public static final class DamageToPlaneOutput extends
      GeneratedMessageLite<
          DamageToPlaneOutput, DamageToPlaneOutput.Builder> implements
      DamageToPlaneOutputOrBuilder {
    /**
     * Strings start empty so that serialization never meets null.
     */
    private DamageToPlaneOutput() {
      dragonId_ = "";
      idempotentId_ = "";
      planeId_ = "";
    }
    /**
     * Field 1 varint, tag 8, omitted when 0.
     */
    public static final int SYSTEMTIME_FIELD_NUMBER = 1;
    private long systemtime_;
    /**
     * <code>int64 systemtime = 1;</code>
     * @return The systemtime.
     */
    public long getSystemtime() {
      return systemtime_;
    }
    /**
     * <code>int64 systemtime = 1;</code>
     * @param value The systemtime to set.
     */
    private void setSystemtime(long value) {

      systemtime_ = value;
    }
    /**
     * <code>int64 systemtime = 1;</code>
     */
    private void clearSystemtime() {

      systemtime_ = 0L;
    }

    /**
     * Field 2 string, tag 18, omitted when empty.
     */
    public static final int DRAGONID_FIELD_NUMBER = 2;
    private java.lang.String dragonId_;
    /**
     * <code>string dragonId = 2;</code>
     * @return The dragonId.
     */
    public java.lang.String getDragonId() {
      return dragonId_;
    }
    /**
     * <code>string dragonId = 2;</code>
     * @return The bytes for dragonId.
     */
    public com.google.protobuf.ByteString
        getDragonIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(dragonId_);
    }
    /**
     * <code>string dragonId = 2;</code>
     * @param value The dragonId to set.
     */
    private void setDragonId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      dragonId_ = value;
    }
    /**
     * <code>string dragonId = 2;</code>
     */
    private void clearDragonId() {

      dragonId_ = getDefaultInstance().getDragonId();
    }
    /**
     * <code>string dragonId = 2;</code>
     * @param value The bytes for dragonId to set.
     */
    private void setDragonIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      dragonId_ = value.toStringUtf8();
    }

    /**
     * Field 3 varint, tag 24.
     */
    public static final int STARKUGOUID_FIELD_NUMBER = 3;
    private long starKugouId_;
    public long getStarKugouId() {
      return starKugouId_;
    }
    private void setStarKugouId(long value) {

      starKugouId_ = value;
    }
    private void clearStarKugouId() {

      starKugouId_ = 0L;
    }

    public static final int PLAYERKUGOUID_FIELD_NUMBER = 4;
    private long playerKugouId_;
    public long getPlayerKugouId() {
      return playerKugouId_;
    }
    private void setPlayerKugouId(long value) {

      playerKugouId_ = value;
    }
    private void clearPlayerKugouId() {

      playerKugouId_ = 0L;
    }

    /**
     * Field 5 string, tag 42, UTF-8 checked when set from bytes or parsed.
     */
    public static final int IDEMPOTENTID_FIELD_NUMBER = 5;
    private java.lang.String idempotentId_;
    /**
     * <code>string idempotentId = 5;</code>
     * @return The idempotentId.
     */
    public java.lang.String getIdempotentId() {
      return idempotentId_;
    }
    /**
     * <code>string idempotentId = 5;</code>
     * @return The bytes for idempotentId.
     */
    public com.google.protobuf.ByteString
        getIdempotentIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(idempotentId_);
    }
    /**
     * <code>string idempotentId = 5;</code>
     * @param value The idempotentId to set.
     */
    private void setIdempotentId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      idempotentId_ = value;
    }
    /**
     * <code>string idempotentId = 5;</code>
     */
    private void clearIdempotentId() {

      idempotentId_ = getDefaultInstance().getIdempotentId();
    }
    /**
     * <code>string idempotentId = 5;</code>
     * @param value The bytes for idempotentId to set.
     */
    private void setIdempotentIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      idempotentId_ = value.toStringUtf8();
    }

    /**
     * Field 6 string, tag 50.
     */
    public static final int PLANEID_FIELD_NUMBER = 6;
    private java.lang.String planeId_;
    /**
     * <code>string planeId = 6;</code>
     * @return The planeId.
     */
    public java.lang.String getPlaneId() {
      return planeId_;
    }
    /**
     * <code>string planeId = 6;</code>
     * @return The bytes for planeId.
     */
    public com.google.protobuf.ByteString
        getPlaneIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(planeId_);
    }
    /**
     * <code>string planeId = 6;</code>
     * @param value The planeId to set.
     */
    private void setPlaneId(
        java.lang.String value) {
      java.util.Objects.requireNonNull(value);

      planeId_ = value;
    }
    /**
     * <code>string planeId = 6;</code>
     */
    private void clearPlaneId() {

      planeId_ = getDefaultInstance().getPlaneId();
    }
    /**
     * <code>string planeId = 6;</code>
     * @param value The bytes for planeId to set.
     */
    private void setPlaneIdBytes(
        com.google.protobuf.ByteString value) {
      java.util.Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      planeId_ = value.toStringUtf8();
    }

    /**
     * Field 7 varint, tag 56.
     */
    public static final int DAMAGETOTAL_FIELD_NUMBER = 7;
    private long damageTotal_;
    /**
     * <code>int64 damageTotal = 7;</code>
     * @return The damageTotal.
     */
    public long getDamageTotal() {
      return damageTotal_;
    }
    /**
     * <code>int64 damageTotal = 7;</code>
     * @param value The damageTotal to set.
     */
    private void setDamageTotal(long value) {

      damageTotal_ = value;
    }
    /**
     * <code>int64 damageTotal = 7;</code>
     */
    private void clearDamageTotal() {

      damageTotal_ = 0L;
    }

    /**
     * Field 8 as int64 here, tag 64; the same tag holds an int32 in DamageToDragonOutput.
     */
    public static final int HPTOTAL_FIELD_NUMBER = 8;
    private long hpTotal_;
    /**
     * <code>int64 hpTotal = 8;</code>
     * @return The hpTotal.
     */
    public long getHpTotal() {
      return hpTotal_;
    }
    /**
     * <code>int64 hpTotal = 8;</code>
     * @param value The hpTotal to set.
     */
    private void setHpTotal(long value) {

      hpTotal_ = value;
    }
    /**
     * <code>int64 hpTotal = 8;</code>
     */
    private void clearHpTotal() {

      hpTotal_ = 0L;
    }

    /**
     * Field 9 varint, tag 72, present only in this output type.
     */
    public static final int GOTDAMAGETOTAL_FIELD_NUMBER = 9;
    private long gotDamageTotal_;
    /**
     * <code>int64 gotDamageTotal = 9;</code>
     * @return The gotDamageTotal.
     */
    public long getGotDamageTotal() {
      return gotDamageTotal_;
    }
    /**
     * <code>int64 gotDamageTotal = 9;</code>
     * @param value The gotDamageTotal to set.
     */
    private void setGotDamageTotal(long value) {

      gotDamageTotal_ = value;
    }
    /**
     * <code>int64 gotDamageTotal = 9;</code>
     */
    private void clearGotDamageTotal() {

      gotDamageTotal_ = 0L;
    }

    /**
     * Writes fields 1 to 9 in order, skipping defaults, so a message with everything at default
     * encodes to zero bytes.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (systemtime_ != 0L) {
        output.writeInt64(1, systemtime_);
      }
      if (!dragonId_.isEmpty()) {
        output.writeString(2, getDragonId());
      }
      if (starKugouId_ != 0L) {
        output.writeInt64(3, starKugouId_);
      }
      if (playerKugouId_ != 0L) {
        output.writeInt64(4, playerKugouId_);
      }
      if (!idempotentId_.isEmpty()) {
        output.writeString(5, getIdempotentId());
      }
      if (!planeId_.isEmpty()) {
        output.writeString(6, getPlaneId());
      }
      if (damageTotal_ != 0L) {
        output.writeInt64(7, damageTotal_);
      }
      // writeInt64 must pair with computeInt64Size in getSerializedSize; with computeInt32Size a
      // value above the int range would be sized wrongly.
      if (hpTotal_ != 0L) {
        output.writeInt64(8, hpTotal_);
      }
      if (gotDamageTotal_ != 0L) {
        output.writeInt64(9, gotDamageTotal_);
      }
    }

    /**
     * Cached after the first call; the cache stays valid because nothing changes a built message.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (systemtime_ != 0L) {
        size += CodedOutputStream.computeInt64Size(1, systemtime_);
      }
      if (!dragonId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(2, getDragonId());
      }
      if (starKugouId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(3, starKugouId_);
      }
      if (playerKugouId_ != 0L) {
        size += CodedOutputStream.computeInt64Size(4, playerKugouId_);
      }
      if (!idempotentId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(5, getIdempotentId());
      }
      if (!planeId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(6, getPlaneId());
      }
      if (damageTotal_ != 0L) {
        size += CodedOutputStream.computeInt64Size(7, damageTotal_);
      }
      if (hpTotal_ != 0L) {
        // A value of 1000 adds 3 bytes: the tag plus a 2-byte varint.
        size += CodedOutputStream.computeInt64Size(8, hpTotal_);
      }
      if (gotDamageTotal_ != 0L) {
        size += CodedOutputStream.computeInt64Size(9, gotDamageTotal_);
      }
      // Cached so that repeated calls, including those made while writing length-prefixed output,
      // return at once.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses one whole DamageToPlaneOutput using DEFAULT_INSTANCE as the prototype.
     */
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; returns null at end of stream.
     */
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starting with every field at its default.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Constructor only; per-field setters are absent, so values come from mergeFrom or parsing.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput, Builder> implements
        com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutputOrBuilder {
      // Construct using com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    /**
     * Dispatch entry for DamageToPlaneOutput; the same cases as the other output message.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // No lists to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Merge or comparison over nine fields; set values in the other message win when merging.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          DamageToPlaneOutput other = (DamageToPlaneOutput) arg1;
          systemtime_ = visitor.visitLong(systemtime_ != 0L, systemtime_,
              other.systemtime_ != 0L, other.systemtime_);
          dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
              !other.dragonId_.isEmpty(), other.dragonId_);
          starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
              other.starKugouId_ != 0L, other.starKugouId_);
          playerKugouId_ = visitor.visitLong(playerKugouId_ != 0L, playerKugouId_,
              other.playerKugouId_ != 0L, other.playerKugouId_);
          idempotentId_ = visitor.visitString(!idempotentId_.isEmpty(), idempotentId_,
              !other.idempotentId_.isEmpty(), other.idempotentId_);
          planeId_ = visitor.visitString(!planeId_.isEmpty(), planeId_,
              !other.planeId_.isEmpty(), other.planeId_);
          damageTotal_ = visitor.visitLong(damageTotal_ != 0L, damageTotal_,
              other.damageTotal_ != 0L, other.damageTotal_);
          // Field 8 is visited as a long here, unlike the int in DamageToDragonOutput.
          hpTotal_ = visitor.visitLong(hpTotal_ != 0L, hpTotal_,
              other.hpTotal_ != 0L, other.hpTotal_);
          gotDamageTotal_ = visitor.visitLong(gotDamageTotal_ != 0L, gotDamageTotal_,
              other.gotDamageTotal_ != 0L, other.gotDamageTotal_);
          return this;
        }
        // Reads varints for tags 8, 24, 32, 56, 64 and 72 and strings for 18, 42 and 50 until the
        // input ends.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8:
                  systemtime_ = input.readInt64();
                  break;
                case 18:
                  dragonId_ = input.readStringRequireUtf8();
                  break;
                case 24:
                  starKugouId_ = input.readInt64();
                  break;
                case 32:
                  playerKugouId_ = input.readInt64();
                  break;
                case 42:
                  idempotentId_ = input.readStringRequireUtf8();
                  break;
                case 50:
                  planeId_ = input.readStringRequireUtf8();
                  break;
                case 56:
                  damageTotal_ = input.readInt64();
                  break;
                // Tag 64 is read as a full int64 here, so values beyond the int range survive.
                case 64:
                  hpTotal_ = input.readInt64();
                  break;
                // Tag 72, field 9, present only in this output type.
                case 72:
                  gotDamageTotal_ = input.readInt64();
                  break;
                // Other tags are skipped and their data discarded.
                default:
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        // One lazily created parser per class, published through the volatile field.
        case GET_PARSER: {
          com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput> parser = PARSER;
          if (parser == null) {
            synchronized (com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
      // Reached only by the cases that break: stream parsing and default-instance lookup.
      return DEFAULT_INSTANCE;
    }


    /**
     * Shared frozen default of the plane output type.
     */
    private static final com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput DEFAULT_INSTANCE;
    static {
      DamageToPlaneOutput defaultInstance = new DamageToPlaneOutput();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput> PARSER;

    public static com.google.protobuf.Parser<com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage.DamageToPlaneOutput> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Marker interface that declares no getters.
   */
  public interface DamageToPlaneOutputOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
