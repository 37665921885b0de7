/*
 * A reward and the stars who took it, passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: ids, user names, type
 * and status, then the song name, then a star count followed by each star's four fields. Adding a
 * field means changing both sides in the same place.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条点歌/点舞悬赏：发起的老板、悬赏的歌（rewardType 1）或舞（2）、状态，以及接单的主播。
 * status：1 悬赏中，2 已接单，3 表演中，4 已结束。
 */
public class RewardModel implements Parcelable {
    public long rewardId;
    /** 发起悬赏的用户 */
    public long userId;
    public String nickName;
    public String userLogo;
    /** 1 点歌，2 点舞 */
    public int rewardType;
    public int status;
    /** 点歌悬赏的歌曲 */
    public Song oss;
    /** 接单的主播，最后一位是当前的 */
    public List<Anchor> stars;

    public int getStatus() {
        return status;
    }

    public List<Anchor> getStars() {
        // A null list reads as empty, but that list is new on each call, so adding to it does not
        // change the model.
        return stars != null ? stars : new ArrayList<Anchor>(0);
    }

    /** 当前（最近接单）的主播，没有时为 null */
    public Anchor getCurrentStar() {
        // Takes the last element; for example, three stars give stars.get(2).
        return stars == null || stars.isEmpty() ? null : stars.get(stars.size() - 1);
    }

    public static class Song {
        public String songName;
    }

    public static class Anchor {
        public long kugouId;
        public long roomId;
        public String nickName;
        /** 主播封面 */
        public String imgPath;
    }

    public RewardModel() {
    }

    protected RewardModel(Parcel in) {
        rewardId = in.readLong();
        userId = in.readLong();
        nickName = in.readString();
        userLogo = in.readString();
        rewardType = in.readInt();
        status = in.readInt();
        // A null name means no Song was written, so oss stays null. A Song whose name was null
        // also comes back as null.
        String songName = in.readString();
        if (songName != null) {
            oss = new Song();
            oss.songName = songName;
        }
        int count = in.readInt();
        // -1 marks a list that was null, so stars stays null rather than becoming empty.
        if (count >= 0) {
            stars = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                Anchor anchor = new Anchor();
                anchor.kugouId = in.readLong();
                anchor.roomId = in.readLong();
                anchor.nickName = in.readString();
                anchor.imgPath = in.readString();
                stars.add(anchor);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rewardId);
        dest.writeLong(userId);
        dest.writeString(nickName);
        dest.writeString(userLogo);
        dest.writeInt(rewardType);
        dest.writeInt(status);
        dest.writeString(oss != null ? oss.songName : null);
        // Writing -1 for null and 0 for an empty list lets the reader tell them apart.
        dest.writeInt(stars != null ? stars.size() : -1);
        if (stars != null) {
            for (Anchor anchor : stars) {
                dest.writeLong(anchor.kugouId);
                dest.writeLong(anchor.roomId);
                dest.writeString(anchor.nickName);
                dest.writeString(anchor.imgPath);
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    public static final Creator<RewardModel> CREATOR = new Creator<RewardModel>() {
        @Override
        public RewardModel createFromParcel(Parcel in) {
            return new RewardModel(in);
        }

        @Override
        public RewardModel[] newArray(int size) {
            return new RewardModel[size];
        }
    };
}
