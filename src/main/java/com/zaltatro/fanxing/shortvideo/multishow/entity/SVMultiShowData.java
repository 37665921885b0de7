/*
 * Holds one multi-person singing session as a Parcelable: an audio entity, an ordered list of
 * video slots and a few flags. Callers read and edit the slot list through the size, index, add
 * and truncate helpers. getMultiShowRecordLimit derives a recording cap from the play-mode slots.
 * from builds a copy by a JSON round trip, and the Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.zaltatro.fanxing.shortvideo.multishow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人唱数据对象
 */
public class SVMultiShowData implements Parcelable, BaseEntity {

    public AudioEntity audio;

    public List<SVMultiShowVideoEntity> videos;

    public String parent_video_id = "";

    public int record_sound = 0;

    public int replace_flag = 0;

    /**
     * Reads in exactly the order writeToParcel writes: audio, videos, parent_video_id,
     * record_sound, replace_flag; adding a field means changing both in step.
     */
    protected SVMultiShowData(Parcel in) {
        audio = in.readParcelable(AudioEntity.class.getClassLoader());
        videos = in.createTypedArrayList(SVMultiShowVideoEntity.CREATOR);
        parent_video_id = in.readString();
        record_sound = in.readInt();
        replace_flag = in.readInt();
    }

    public SVMultiShowData() {
    }


    public static final Creator<SVMultiShowData> CREATOR = new Creator<SVMultiShowData>() {
        @Override
        public SVMultiShowData createFromParcel(Parcel in) {
            return new SVMultiShowData(in);
        }

        @Override
        public SVMultiShowData[] newArray(int size) {
            return new SVMultiShowData[size];
        }
    };

    /**
     * 获取多人唱录制时长限制
     */
    public long getMultiShowRecordLimit() {
        // Integer.MAX_VALUE is a sentinel; the loop keeps the shortest durationMs among PLAY-mode
        // slots, and 0 is returned when none is in PLAY mode. Example: play slots of 15000 and
        // 12000 plus a preview of 30000 give 12000.
        long limit = Integer.MAX_VALUE;
        for (SVMultiShowVideoEntity mv : videos) {
            if (mv.isPlayMode()) {
                limit = Math.min(limit, mv.durationMs);
            }
        }
        return limit == Integer.MAX_VALUE ? 0 : limit;
    }

    /**
     * 获取多人唱视频数量
     */
    public int getMultiShowVideoSize() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * 获取多人唱视频
     */
    public SVMultiShowVideoEntity getMultiShowVideoAt(int index) {
        return videos == null ? null : videos.get(index);
    }

    /**
     * 添加多人唱视频对象
     */
    public SVMultiShowVideoEntity addMultiShowVideo(SVMultiShowVideoEntity mv) {
        if (videos != null) {
            videos.add(mv);
        }
        return mv;
    }

    /**
     * 过滤多人唱视频列表
     * [0, index)
     */
    public void subMultiShowVideos(int index) {
        // Keeps entries [0, index) in a new ArrayList; an index of 0 or less, or one not below the
        // size, changes nothing. The old list object is cleared, so any other holder of it sees it
        // empty.
        if (videos != null && videos.size() > index && index > 0) {
            List<SVMultiShowVideoEntity> mvs = new ArrayList<>(videos.subList(0, index));
            videos.clear();
            videos = mvs;
        }
    }

    /**
     * 从原有的mv对象中转化
     */
    public static SVMultiShowData from(SVMultiShowData sv) {
        if (sv == null) {
            return null;
        }
        // The copy is built by serializing sv to JSON with JsonUtil and parsing it back, not by
        // copying fields one by one.
        return JsonUtil.parse(JsonUtil.toJson(sv), SVMultiShowData.class);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(audio, flags);
        dest.writeTypedList(videos);
        dest.writeString(parent_video_id);
        dest.writeInt(record_sound);
        dest.writeInt(replace_flag);
    }
}
