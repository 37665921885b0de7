package com.zaltatro.shortvideoapp.module.audiocollection.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One piece of music of the audio collection, as its list answers give it. is_user_audio is 0 for
 * the library's music (author_name, audio_name) and 1 for a user's upload (nick_name, song_name);
 * path is the local or remote file.
 */
public class AudioEntity extends com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity implements BaseEntity {
    public String albumAudioId;
    public int is_user_audio;
    public String author_name;
    public String audio_name;
    public String nick_name;
    public String song_name;
    public String hash;
    public String path;
    /** The music's beat kind, which sets how fast pictures move to it. */
    public int bpm_type;
    /** Where the part of the music used starts (ms), and the beat template's start (s). */
    public int start;
    private float beatStartOffset;
    /** Where the part of the music used ends (ms), and its length as shown ("mm:ss"). */
    public int end;
    public String duration;
    /** How long a part of the music may be (ms). */
    public int playDurationMs;
    /** 3: a song (song_name), else a sound (audio_name). */
    public int audio_type;
    /** The lyric file (LRC) of the music, when it has one. */
    public String lyricPath;
    /** The part to use was cut by the user. */
    public boolean mCutMusicMode;

    public AudioEntity() {
    }

    protected AudioEntity(Parcel in) {
        super(in);
        albumAudioId = in.readString();
        is_user_audio = in.readInt();
        author_name = in.readString();
        audio_name = in.readString();
        nick_name = in.readString();
        song_name = in.readString();
        hash = in.readString();
        path = in.readString();
        bpm_type = in.readInt();
        start = in.readInt();
        beatStartOffset = in.readFloat();
        end = in.readInt();
        duration = in.readString();
        playDurationMs = in.readInt();
        audio_type = in.readInt();
        lyricPath = in.readString();
        mCutMusicMode = in.readInt() == 1;
    }

    /** Whether the music's lyric can be shown when cutting it. */
    public boolean hasLyricMode() {
        return !TextUtils.isEmpty(lyricPath);
    }

    public float getBeatStartOffset() {
        return beatStartOffset;
    }

    public int getBpm_type() {
        return bpm_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(albumAudioId);
        dest.writeInt(is_user_audio);
        dest.writeString(author_name);
        dest.writeString(audio_name);
        dest.writeString(nick_name);
        dest.writeString(song_name);
        dest.writeString(hash);
        dest.writeString(path);
        dest.writeInt(bpm_type);
        dest.writeInt(start);
        dest.writeFloat(beatStartOffset);
        dest.writeInt(end);
        dest.writeString(duration);
        dest.writeInt(playDurationMs);
        dest.writeInt(audio_type);
        dest.writeString(lyricPath);
        dest.writeInt(mCutMusicMode ? 1 : 0);
    }

    public static final Parcelable.Creator<AudioEntity> CREATOR = new Parcelable.Creator<AudioEntity>() {
        @Override
        public AudioEntity createFromParcel(Parcel in) {
            return new AudioEntity(in);
        }

        @Override
        public AudioEntity[] newArray(int size) {
            return new AudioEntity[size];
        }
    };
}
