/*
 * Plain data holder for one short video that travels between pages as a Parcelable. writeToParcel
 * and the Parcel constructor copy most of its fields in one fixed order, and from() fills a fresh
 * instance from a dynamic's short video. Callers read the public fields directly; the getters
 * return them as they are, except getListShowCover, which picks between two covers.
 */
package com.zaltatro.fanxing.shortvideo.player.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * A short video as the player pages take it: its id, cover images, song, author, topic and counts.
 * isShowComment opens the player on its comments. Handed on in bundles as a Parcelable.
 */
public class OpusInfo implements Parcelable {
    public String id;
    public String title;
    public String img;
    public String gif;
    public String gif_cover;
    public String song;
    public String song_cover;
    public String hash;
    public String filename;
    public String nick_name;
    public String audio_id;
    public String user_audio_id;
    public String topic_id;
    public String topic_title;
    public String topic_mark;
    public String list_cover;
    public long kugou_id;
    public long user_id;
    public int status;
    public int star_status;
    public int likes;
    public int fans;
    public int views;
    public int is_heyan;
    public int allow_heyan;
    public int heyan_count;
    public boolean isShowComment;
    /** The address the player opens; empty when the list did not give it. */
    public String link;
    /** The H.264 address of the list's video; h265_file holds the H.265 one when the server has it. */
    public String b_link;
    public H265File h265_file;
    /** Set on the list's entry that stands for the user's own card. */
    public boolean is_person_card;
    /** The corner label of a list cell (1..5), 0 for none. */
    public int lable_type;

    /**
     * Holds one address; getLinkX returns that link field as it is.
     */
    public static class H265File {
        public String link;

        public String getLinkX() {
            return link;
        }
    }

    public OpusInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, one read for each write, so a
     * new field must go at the same spot in both or every later field shifts. b_link, h265_file,
     * is_person_card and lable_type are not in the parcel, so after a trip through one they come
     * back with their defaults.
     */
    protected OpusInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        img = in.readString();
        gif = in.readString();
        gif_cover = in.readString();
        song = in.readString();
        song_cover = in.readString();
        hash = in.readString();
        filename = in.readString();
        nick_name = in.readString();
        audio_id = in.readString();
        user_audio_id = in.readString();
        topic_id = in.readString();
        topic_title = in.readString();
        topic_mark = in.readString();
        list_cover = in.readString();
        kugou_id = in.readLong();
        user_id = in.readLong();
        status = in.readInt();
        star_status = in.readInt();
        likes = in.readInt();
        fans = in.readInt();
        views = in.readInt();
        is_heyan = in.readInt();
        allow_heyan = in.readInt();
        heyan_count = in.readInt();
        // isShowComment travels as a single byte, 1 or 0, so any nonzero byte reads back as true.
        isShowComment = in.readByte() != 0;
        link = in.readString();
    }

    /** The opus of a dynamic's short video, field for field. */
    public static OpusInfo from(DynamicsDetailEntity.DynamicsShortVideo video) {
        OpusInfo info = new OpusInfo();
        // A null video gives an empty OpusInfo rather than null, so callers need no null check;
        // its fields keep their defaults (null strings, zeros, false).
        if (video == null) {
            return info;
        }
        info.id = video.id;
        info.title = video.title;
        info.img = video.img;
        info.gif = video.gif;
        info.gif_cover = video.gif_cover;
        info.song = video.song;
        info.song_cover = video.song_cover;
        info.hash = video.hash;
        info.filename = video.filename;
        info.nick_name = video.nick_name;
        info.audio_id = video.audio_id;
        info.user_audio_id = video.user_audio_id;
        info.topic_id = video.topic_id;
        info.topic_title = video.topic_title;
        info.topic_mark = video.topic_mark;
        info.list_cover = video.list_cover;
        info.kugou_id = video.kugou_id;
        info.user_id = video.user_id;
        info.status = video.status;
        info.star_status = video.star_status;
        info.likes = video.likes;
        info.fans = video.fans;
        info.views = video.views;
        info.is_heyan = video.is_heyan;
        info.allow_heyan = video.allow_heyan;
        info.heyan_count = video.heyan_count;
        // The player link comes from getSVPlayerLink with 0 as given. b_link, h265_file,
        // is_person_card, lable_type and isShowComment are not copied and stay at their defaults.
        info.link = video.getSVPlayerLink(0);
        return info;
    }

    public String getId() {
        return id;
    }

    public int getLable_type() {
        return lable_type;
    }

    public String getGif_cover() {
        return gif_cover;
    }

    /** The list cell's cover: the list cover when given, else the video's image. */
    public String getListShowCover() {
        // An empty list_cover counts as missing, just like null: with list_cover "" and img
        // "a.jpg" the cell shows "a.jpg". When both are missing the result is img, which may
        // itself be null or empty.
        return list_cover != null && !list_cover.isEmpty() ? list_cover : img;
    }

    public void setListCover(String listCover) {
        this.list_cover = listCover;
    }

    /**
     * The order of these writes is the parcel's format and must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(gif);
        dest.writeString(gif_cover);
        dest.writeString(song);
        dest.writeString(song_cover);
        dest.writeString(hash);
        dest.writeString(filename);
        dest.writeString(nick_name);
        dest.writeString(audio_id);
        dest.writeString(user_audio_id);
        dest.writeString(topic_id);
        dest.writeString(topic_title);
        dest.writeString(topic_mark);
        dest.writeString(list_cover);
        dest.writeLong(kugou_id);
        dest.writeLong(user_id);
        dest.writeInt(status);
        dest.writeInt(star_status);
        dest.writeInt(likes);
        dest.writeInt(fans);
        dest.writeInt(views);
        dest.writeInt(is_heyan);
        dest.writeInt(allow_heyan);
        dest.writeInt(heyan_count);
        dest.writeByte((byte) (isShowComment ? 1 : 0));
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Android rebuilds instances through this public static CREATOR field; newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<OpusInfo> CREATOR = new Creator<OpusInfo>() {
        @Override
        public OpusInfo createFromParcel(Parcel in) {
            return new OpusInfo(in);
        }

        @Override
        public OpusInfo[] newArray(int size) {
            return new OpusInfo[size];
        }
    };
}
