/*
 * Holds one audio track's data: ids, author and song names, hash, an access flag and message, a
 * cover, and a nested PlayInfo with play URLs and file details. It can be built empty, filled from
 * an AudioEntity, or rebuilt from a Parcel. Both classes write and read their fields in one fixed
 * order, so an instance can be passed between Android components and come back whole.
 */
package com.zaltatro.svmontage.module.player.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 串串 音频信息
 * 要注意部分字段是可能为空值。
 */
public class BunchAudioInfo implements Parcelable, BaseEntity {

    public String albumAudioId;
    public String audioId;//音频ID
    public String authorName;//作者

    public String hash;
    /**
     * The AudioEntity constructor sets this to 1; otherwise only a Parcel or direct assignment
     * sets it.
     */
    public int hasAccess;// 是否有权限
    public String showAccessErrMsg;
    public String songName;//歌曲名
    public String songCover;
    public PlayInfo playInfo;

    public static class PlayInfo implements Parcelable, BaseEntity {
        /**
         * 文件名
         */
        public String fileName;
        /**
         * 播放地址
         */
        public List<String> url;
        /**
         * 文件时长
         */
        public long timeLength;
        /**
         * 文件大小
         */
        public long fileSize;
        /**
         * 文件的后缀名
         */
        public String extName;
        /**
         * 比特率
         */
        public long bitRate;
        /**
         * 文件状态
         */
        public int status;


        public static final Creator<PlayInfo> CREATOR = new Creator<PlayInfo>() {
            @Override
            public PlayInfo createFromParcel(Parcel in) {
                return new PlayInfo(in);
            }

            @Override
            public PlayInfo[] newArray(int size) {
                return new PlayInfo[size];
            }
        };

        public PlayInfo() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: fileName, timeLength, fileSize,
         * bitRate, url, extName, status. A new field must go at the same place in both methods, or
         * every later field is read from the wrong bytes.
         */
        protected PlayInfo(Parcel in) {
            fileName = in.readString();
            timeLength = in.readLong();
            fileSize = in.readLong();
            bitRate = in.readLong();
            // createStringArrayList returns null when a null list was written, so url can be null
            // after a round trip.
            url = in.createStringArrayList();
            extName = in.readString();
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fileName);
            dest.writeLong(timeLength);
            dest.writeLong(fileSize);
            dest.writeLong(bitRate);
            dest.writeStringList(url);
            dest.writeString(extName);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }


    public BunchAudioInfo() {

    }

    /**
     * 使用AudioEntity来填充数据
     */
    public BunchAudioInfo(AudioEntity entity) {
        // A null entity leaves every string field null, but hasAccess and playInfo are still set
        // below, so the result always has a non-null, possibly empty url list.
        if (entity != null) {
            albumAudioId = entity.albumAudioId;
            // Appending "" turns the numeric id into text, e.g. 12 becomes "12".
            audioId = entity.audio_id + "";
            // An is_user_audio of 0 takes author_name and audio_name; any other value takes
            // nick_name and song_name instead.
            if (entity.is_user_audio == 0) {
                authorName = entity.author_name;
                songName = entity.audio_name;
            } else {
                authorName = entity.nick_name;
                songName = entity.song_name;
            }
            hash = entity.hash;
        }
        hasAccess = 1;

        playInfo = new PlayInfo();
        playInfo.url = new ArrayList<>();
        // Only a non-empty path is added, so url holds at most one entry here.
        if (entity != null && !TextUtils.isEmpty(entity.path)) {
            playInfo.url.add(entity.path);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor below. playInfo goes last as a nested
        // Parcelable; a null playInfo is written as null and read back as null.
        dest.writeString(albumAudioId);
        dest.writeString(audioId);
        dest.writeString(authorName);
        dest.writeString(hash);
        dest.writeInt(hasAccess);
        dest.writeString(showAccessErrMsg);
        dest.writeString(songName);
        dest.writeString(songCover);
        dest.writeParcelable(playInfo, flags);
    }

    protected BunchAudioInfo(Parcel in) {
        albumAudioId = in.readString();
        audioId = in.readString();
        authorName = in.readString();
        hash = in.readString();
        hasAccess = in.readInt();
        showAccessErrMsg = in.readString();
        songName = in.readString();
        songCover = in.readString();
        // PlayInfo's class loader lets the Parcel find PlayInfo.CREATOR when rebuilding the nested
        // object.
        playInfo = in.readParcelable(PlayInfo.class.getClassLoader());
    }

    public static final Creator<BunchAudioInfo> CREATOR = new Creator<BunchAudioInfo>() {
        @Override
        public BunchAudioInfo createFromParcel(Parcel in) {
            return new BunchAudioInfo(in);
        }

        @Override
        public BunchAudioInfo[] newArray(int size) {
            return new BunchAudioInfo[size];
        }
    };
}
