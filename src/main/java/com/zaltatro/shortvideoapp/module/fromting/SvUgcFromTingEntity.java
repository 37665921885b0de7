/*
 * Carries the song chosen for a short video between components through a Parcel. It holds display
 * data, source and output audio paths, lyric path, theme, the picked start and end, duration,
 * lyric offset and an encryption flag. The Parcel constructor reads the fields in the order
 * writeToParcel writes them. initM4aForSv can build a fresh m4a output path in the app audio
 * directory.
 */
package com.zaltatro.shortvideoapp.module.fromting;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideo.common.base.PathConfig;

import java.io.File;
import java.util.UUID;

public class SvUgcFromTingEntity implements Parcelable, BaseEntity {
    public String displayname = "";
    public long mixid;
    public String hash = "";
    public String musicCover = "";
    public String srcMusicPath = "";
    public String musicPathForSv = "";
    public String lyricPath = "";
    public String theme_name = "";
    public long theme_id;
    /**
     * Unlike the string fields above, videoPath and slice_id start as null; writeString and
     * readString carry null through.
     */
    public String videoPath;
    public String slice_id;
    public int pickStart;
    public int pickEnd;
    public int duration;
    public int lyricOffset;
    public boolean isEncryMusic;

    /**
     * Fields are set directly after construction; nothing is validated.
     */
    public SvUgcFromTingEntity() {
    }

    /**
     * Order must match writeToParcel field for field; a field added to one method has to go at the
     * same place in the other.
     */
    protected SvUgcFromTingEntity(Parcel in) {
        displayname = in.readString();
        mixid = in.readLong();
        hash = in.readString();
        musicCover = in.readString();
        srcMusicPath = in.readString();
        musicPathForSv = in.readString();
        lyricPath = in.readString();
        theme_name = in.readString();
        theme_id = in.readLong();
        videoPath = in.readString();
        slice_id = in.readString();
        pickStart = in.readInt();
        pickEnd = in.readInt();
        duration = in.readInt();
        lyricOffset = in.readInt();
        isEncryMusic = in.readInt() == 1;
    }

    /**
     * Builds a unique m4a name from a random UUID and creates the audio directory if it is
     * missing. The file itself is not created, and the mkdirs result is not checked.
     */
    private String initM4aForSv() {
        String name = UUID.randomUUID().toString() + ".m4a";
        File saveDir = new File(PathConfig.AUDIO_DIR);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        return PathConfig.AUDIO_DIR + name;
    }

    /**
     * Longs and ints are written in the slots the Parcel constructor reads them from.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayname);
        dest.writeLong(mixid);
        dest.writeString(hash);
        dest.writeString(musicCover);
        dest.writeString(srcMusicPath);
        dest.writeString(musicPathForSv);
        dest.writeString(lyricPath);
        dest.writeString(theme_name);
        dest.writeLong(theme_id);
        dest.writeString(videoPath);
        dest.writeString(slice_id);
        dest.writeInt(pickStart);
        dest.writeInt(pickEnd);
        dest.writeInt(duration);
        dest.writeInt(lyricOffset);
        dest.writeByte((byte) (isEncryMusic ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and Intent extras rebuild instances through the Parcel constructor.
     */
    public static final Creator<SvUgcFromTingEntity> CREATOR = new Creator<SvUgcFromTingEntity>() {
        @Override
        public SvUgcFromTingEntity createFromParcel(Parcel in) {
            return new SvUgcFromTingEntity(in);
        }

        @Override
        public SvUgcFromTingEntity[] newArray(int size) {
            return new SvUgcFromTingEntity[size];
        }
    };
}
