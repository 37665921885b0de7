/*
 * Parcelable pair of one song's details (HeadEntity) and one page of videos (BodyEntity), held in
 * the audio and videos fields. Gson fills all three classes by field name, which is why
 * HeadEntity's fields carry the snake_case names of the JSON keys. Each class writes its fields to
 * a Parcel and rebuilds them, in the same order, in a protected constructor reached through its
 * CREATOR.
 */
package com.zaltatro.fanxing.shortvideo.topic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class VideoTypeEntity implements Parcelable, BaseEntity {
    private HeadEntity audio;
    private BodyEntity videos;

    /**
     * Each nested object is read with its own class loader because writeParcelable stores the
     * class name ahead of the data; a null that was written reads back as null.
     */
    protected VideoTypeEntity(Parcel in) {
        audio = in.readParcelable(HeadEntity.class.getClassLoader());
        videos = in.readParcelable(BodyEntity.class.getClassLoader());
    }

    public HeadEntity getAudio() {
        return audio;
    }

    public void setAudio(HeadEntity audio) {
        this.audio = audio;
    }

    public BodyEntity getVideos() {
        return videos;
    }

    public void setVideos(BodyEntity videos) {
        this.videos = videos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Audio must stay before videos here and in the Parcel constructor. The flags are passed
        // on to the nested objects.
        dest.writeParcelable(audio, flags);
        dest.writeParcelable(videos, flags);
    }

    public static final Creator<VideoTypeEntity> CREATOR = new Creator<VideoTypeEntity>() {
        @Override
        public VideoTypeEntity createFromParcel(Parcel source) {
            return new VideoTypeEntity(source);
        }

        @Override
        public VideoTypeEntity[] newArray(int size) {
            return new VideoTypeEntity[size];
        }
    };

    /**
     * Details of one song. Every value, including duration, start and end, is kept as a string, so
     * any numeric use must parse it first.
     */
    public static class HeadEntity implements Parcelable, BaseEntity {
        private String audio_id;//歌曲id
        private String author_name;//歌手名称
        private String audio_name;//歌曲名称
        private String hash;//歌曲hash值
        private String cover;//歌曲封面
        private String duration;//歌曲时长
        private String start;
        private String end;

        /**
         * Reads the eight strings in the order writeToParcel writes them: audio_id, author_name,
         * audio_name, hash, cover, duration, start, end.
         */
        protected HeadEntity(Parcel in) {
            audio_id = in.readString();
            author_name = in.readString();
            audio_name = in.readString();
            hash = in.readString();
            cover = in.readString();
            duration = in.readString();
            start = in.readString();
            end = in.readString();
        }

        public String getAudio_id() {
            return audio_id;
        }

        public void setAudio_id(String audio_id) {
            this.audio_id = audio_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getAudio_name() {
            return audio_name;
        }

        public void setAudio_name(String audio_name) {
            this.audio_name = audio_name;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order must match the Parcel constructor. Swapping two writes would silently put one
         * string into another field when it is read back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(audio_id);
            dest.writeString(author_name);
            dest.writeString(audio_name);
            dest.writeString(hash);
            dest.writeString(cover);
            dest.writeString(duration);
            dest.writeString(start);
            dest.writeString(end);
        }

        public static final Creator<HeadEntity> CREATOR = new Creator<HeadEntity>() {
            @Override
            public HeadEntity createFromParcel(Parcel source) {
                return new HeadEntity(source);
            }

            @Override
            public HeadEntity[] newArray(int size) {
                return new HeadEntity[size];
            }
        };
    }

    /**
     * A page of VideoEntity items with a hasNext flag, laid out in the Parcel the same way as
     * VideoListEntity. A change to one of these formats does not carry over to the other.
     */
    public static class BodyEntity implements Parcelable, BaseEntity {
        private boolean hasNext;
        private List<VideoEntity> list;

        protected BodyEntity(Parcel in) {
            // Any nonzero byte means true. The list follows the flag, matching writeToParcel.
            hasNext = in.readByte() != 0;
            list = in.createTypedArrayList(VideoEntity.CREATOR);
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<VideoEntity> getList() {
            return list;
        }

        public void setList(List<VideoEntity> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (hasNext ? 1 : 0));
            // A null list is written as a null marker and is read back as null.
            dest.writeTypedList(list);
        }

        public static final Creator<BodyEntity> CREATOR = new Creator<BodyEntity>() {
            @Override
            public BodyEntity createFromParcel(Parcel source) {
                return new BodyEntity(source);
            }

            @Override
            public BodyEntity[] newArray(int size) {
                return new BodyEntity[size];
            }
        };
    }
}
