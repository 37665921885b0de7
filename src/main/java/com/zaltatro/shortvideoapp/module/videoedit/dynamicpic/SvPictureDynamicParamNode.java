/*
 * Lets a picture motion node travel in a Parcel with the edit queue. writeToParcel and the Parcel
 * constructor move the same five fields in one fixed order: two flags, type, speed and duration.
 * CREATOR is what Android calls to rebuild a node or an array of nodes. update copies those same
 * five fields from another node in place.
 */
package com.zaltatro.shortvideoapp.module.videoedit.dynamicpic;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;

/**
 * Parcelable form of PictureDynamicParamNode, as the edit queue keeps it.
 */
public class SvPictureDynamicParamNode extends PictureDynamicParamNode implements Parcelable, BaseEntity {

    public SvPictureDynamicParamNode() {
    }

    /** Copies the motion of node; a null node leaves this one unchanged. */
    public void update(SvPictureDynamicParamNode node) {
        // A null source is ignored, so callers need not check before copying.
        if (node == null) {
            return;
        }
        isImageType = node.isImageType;
        isEnable = node.isEnable;
        type = node.type;
        speed = node.speed;
        duration = node.duration;
    }

    /** Read order must match writeToParcel. */
    protected SvPictureDynamicParamNode(Parcel in) {
        // Each flag travels as one byte: 0 reads back as false, any other value as true.
        isImageType = in.readByte() != 0;
        isEnable = in.readByte() != 0;
        type = in.readInt();
        speed = in.readInt();
        duration = in.readLong();
    }

    @Override
    public int describeContents() {
        // The node holds no file descriptors, so it reports no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isImageType ? 1 : 0));
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeInt(type);
        dest.writeInt(speed);
        dest.writeLong(duration);
    }

    public static final Creator<SvPictureDynamicParamNode> CREATOR = new Creator<SvPictureDynamicParamNode>() {
        @Override
        public SvPictureDynamicParamNode createFromParcel(Parcel in) {
            return new SvPictureDynamicParamNode(in);
        }

        @Override
        public SvPictureDynamicParamNode[] newArray(int size) {
            return new SvPictureDynamicParamNode[size];
        }
    };
}
