/*
 * Holds one recommended canvas entry and carries it across Android Parcels: a remote link, a
 * thumbnail, an id, a local download path and a download tag. The Parcel constructor and
 * writeToParcel must keep the same field order. Equality and hashing both use link alone, so two
 * entries with the same link compare equal and hash alike.
 */
package com.zaltatro.shortvideoapp.module.videoedit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description: 推荐画布
 */
public class RecommentCanvas implements Parcelable, BaseEntity {

    public String link;//网络地址
    public String thumb;//缩略图
    public String id;//ID
    public String targetPath;//运行时下载路径
    public String downloadTag;//下载成功标签

    /**
     * The only constructor; it reads link, thumb, id, targetPath and downloadTag in exactly the
     * order writeToParcel writes them, so adding a field means changing both methods.
     */
    protected RecommentCanvas(Parcel in) {
        link = in.readString();
        thumb = in.readString();
        id = in.readString();
        targetPath = in.readString();
        downloadTag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(thumb);
        dest.writeString(id);
        dest.writeString(targetPath);
        dest.writeString(downloadTag);
    }

    public static final Creator<RecommentCanvas> CREATOR = new Creator<RecommentCanvas>() {
        @Override
        public RecommentCanvas createFromParcel(Parcel in) {
            return new RecommentCanvas(in);
        }

        @Override
        public RecommentCanvas[] newArray(int size) {
            return new RecommentCanvas[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Equality ignores thumb, id and the two download fields; hashCode below hashes the same
        // link, so equal entries share a hash code.
        if (o instanceof RecommentCanvas) {
            RecommentCanvas canvas = (RecommentCanvas) o;
            return link.equals(canvas.link);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return link != null ? link.hashCode() : 0;
    }
}
