/*
 * Wraps the media library's split-screen parameters (part count, anchor point and scale) so they
 * can be copied from another node and passed through Parcels. update copies the four fields, and
 * the Parcel constructor reads them back in the order writeToParcel writes them.
 */
package com.zaltatro.shortvideoapp.module.videoedit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;

public class SvSplitScreenParamNode extends SplitScreenParamNode implements Parcelable, BaseEntity {


    public SvSplitScreenParamNode() {
    }

    public SvSplitScreenParamNode(SvSplitScreenParamNode node) {
        update(node);
    }

    /**
     * Copies partCount, anchorPointX, anchorPointY and scale in place. A null source leaves this
     * node unchanged, so the copy constructor given null yields a node with the inherited
     * defaults.
     */
    public void update(SvSplitScreenParamNode node) {
        if (node == null) {
            return;
        }
        partCount = node.partCount;
        anchorPointX = node.anchorPointX;
        anchorPointY = node.anchorPointY;
        scale = node.scale;
    }

    /**
     * The order must match writeToParcel, three ints then one float; reading in another order
     * would mix the anchor values with the part count.
     */
    protected SvSplitScreenParamNode(Parcel in) {
        partCount = in.readInt();
        anchorPointX = in.readInt();
        anchorPointY = in.readInt();
        scale = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(partCount);
        dest.writeInt(anchorPointX);
        dest.writeInt(anchorPointY);
        dest.writeFloat(scale);
    }

    public static final Creator<SvSplitScreenParamNode> CREATOR = new Creator<SvSplitScreenParamNode>() {
        @Override
        public SvSplitScreenParamNode createFromParcel(Parcel in) {
            return new SvSplitScreenParamNode(in);
        }

        @Override
        public SvSplitScreenParamNode[] newArray(int size) {
            return new SvSplitScreenParamNode[size];
        }
    };
}
