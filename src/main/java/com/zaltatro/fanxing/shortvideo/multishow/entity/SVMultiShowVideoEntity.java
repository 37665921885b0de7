/*
 * Describes one video slot in a multi-person singing session: where its media lives, whose it is,
 * its insert position and recording length, plus a mode (play, preview or empty) and a step
 * (record, publish, effect). The two factories create a slot either from a playback link or from a
 * mode, and a preview slot gets the current user's identity. compareTo sorts slots by video_index.
 * The Parcel constructor must read the twelve fields in the order writeToParcel writes them.
 */
package com.zaltatro.fanxing.shortvideo.multishow.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.common.user.UserSession;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 多人唱视频对象
 */
public class SVMultiShowVideoEntity implements Parcelable, BaseEntity, Comparable {

    /**
     * 视频封面
     */
    public String cover = "";

    /**
     * 视频播放地址
     */
    public String link = "";

    /**
     * 视频本地路径
     */
    public String localPath = "";

    /**
     * 视频名
     */
    public String filename = "";

    /**
     * 视频id
     */
    public String video_id = "";

    /**
     * 用户id
     */
    public long kugou_id;


    /**
     * 用户名
     */
    public String nick_name = "";

    /**
     * 视频类别
     * 0-参与者,1-创建者
     */
    public int video_type;

    /**
     * 视频插入序号
     */
    public int video_index;

    /**
     * 多人唱模式
     */
    @Mode
    public int mode = Mode.PLAY;


    /**
     * 视频录制时长
     */
    public long durationMs = 0;

    /**
     * 多人唱状态
     */
    public int step = Step.RECORD;

    /**
     * Must mirror writeToParcel field for field; one mismatch shifts every later value.
     */
    protected SVMultiShowVideoEntity(Parcel in) {
        cover = in.readString();
        link = in.readString();
        localPath = in.readString();
        filename = in.readString();
        video_id = in.readString();
        kugou_id = in.readLong();
        nick_name = in.readString();
        video_type = in.readInt();
        video_index = in.readInt();
        // mode and step carry IntDef annotations, but that check is source-only, so any int read
        // here is accepted at run time.
        mode = in.readInt();
        durationMs = in.readLong();
        step = in.readInt();
    }

    public SVMultiShowVideoEntity() {
    }

    public static final Creator<SVMultiShowVideoEntity> CREATOR = new Creator<SVMultiShowVideoEntity>() {
        @Override
        public SVMultiShowVideoEntity createFromParcel(Parcel in) {
            return new SVMultiShowVideoEntity(in);
        }

        @Override
        public SVMultiShowVideoEntity[] newArray(int size) {
            return new SVMultiShowVideoEntity[size];
        }
    };

    /**
     * 视频类别
     */
    @IntDef({VideoType.PATICIPATOR, VideoType.CREATOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoType {
        //0-参与者
        int PATICIPATOR = 0;

        //1-创建者
        int CREATOR = 1;
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof SVMultiShowVideoEntity) {
            SVMultiShowVideoEntity entity = (SVMultiShowVideoEntity) o;
            // Sorts ascending by video_index; e.g. index 2 against index 5 gives -3, so 2 comes
            // first. An object of any other type compares as equal (0).
            return this.video_index - entity.video_index;
        }

        return 0;
    }


    /**
     * 是否是录制状态
     */
    public boolean isRecordStep() {
        // step defaults to RECORD, so a new slot counts as recording until step is changed.
        return step == Step.RECORD;
    }

    /**
     * 是否已经添加特效
     */
    public boolean isEffectStep() {
        return step == Step.EFFECT;
    }

    /**
     * 是否是创建者类型
     */
    public boolean isCreatorType() {
        return video_type == VideoType.CREATOR;
    }


    /**
     * 多人唱状态
     */
    @IntDef({Step.RECORD, Step.PUBLISH, Step.EFFECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Step {
        //录制状态
        int RECORD = 1;

        //发表状态
        int PUBLISH = 2;

        //特效状态
        int EFFECT = 3;
    }


    /**
     * 多人唱模式
     */
    @IntDef({Mode.PLAY, Mode.PREVIEW, Mode.EMPTY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        //回放模式
        int PLAY = 1;

        //预览模式
        int PREVIEW = 2;

        //空View
        int EMPTY = 3;
    }


    /**
     * 创建视频对象
     */
    public static SVMultiShowVideoEntity from(String link) {
        // Only the link is set; mode stays PLAY and step stays RECORD from the field defaults.
        SVMultiShowVideoEntity entity = new SVMultiShowVideoEntity();
        entity.link = link;
        return entity;
    }

    public static SVMultiShowVideoEntity from(@Mode int mode) {
        SVMultiShowVideoEntity entity = new SVMultiShowVideoEntity();
        entity.mode = mode;
        // Only PREVIEW slots take the logged-in user's nick name and id from UserSession; PLAY and
        // EMPTY slots keep the empty defaults.
        if (entity.isPreviewMode()) {
            entity.nick_name = UserSession.getUser().getNickName();
            entity.kugou_id = UserSession.getKugouId();
        }
        return entity;
    }

    /**
     * 判断当前是否为预览模式
     */
    public boolean isPreviewMode() {
        return mode == Mode.PREVIEW;
    }

    /**
     * 判断当前是否为回放模式
     */
    public boolean isPlayMode() {
        // mode defaults to PLAY, so a new slot counts here.
        // SVMultiShowData.getMultiShowRecordLimit uses this test to pick the slots that cap
        // recording time.
        return mode == Mode.PLAY;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(link);
        dest.writeString(localPath);
        dest.writeString(filename);
        dest.writeString(video_id);
        dest.writeLong(kugou_id);
        dest.writeString(nick_name);
        dest.writeInt(video_type);
        dest.writeInt(video_index);
        dest.writeInt(mode);
        dest.writeLong(durationMs);
        dest.writeInt(step);
    }
}
