/*
 * Describes one clip in the editing timeline. On top of the imported material's times and size, it
 * keeps the playback position, list index, play state, smart-split clip range, transition type, a
 * split-screen node and a dynamic-picture node. A clip is filled from an ImportMaterial or a
 * VideoMaterialEntity, refreshed from another clip with update, copied partly with copy, or
 * deep-copied with cloneFrom, which writes the source to a Parcel and reads it back through
 * updateFrom. writeToParcel and updateFrom share one field order that follows the parent's own
 * part, so any change must be made to both.
 */
package com.zaltatro.shortvideoapp.module.videoedit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;
import com.zaltatro.shortvideoapp.module.videoedit.dynamicpic.DynamicPicNodeFactory;
import com.zaltatro.shortvideoapp.module.videoedit.dynamicpic.SvPictureDynamicParamNode;
import com.zaltatro.shortvideoapp.module.videotemplate.ImportMaterial;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;
import com.zaltatro.svmontage.material.model.bean.VideoMaterialEntity;

public class VideoEditPlayParam extends ImportMaterial implements Parcelable, BaseEntity {

    public String path;
    public long mCurPlayPosition;
    public int itemIndex;//在队列中的下标
    /**
     * Starts at -1 until a state is set; being volatile, a write from one thread is seen by other
     * threads that read it.
     */
    public volatile int playState = -1;
    public boolean isSelect;
    public boolean isClipping = false;

    public boolean isSmartSplit;// 是否进行智能拆分
    public long smartClipStartTime;// 裁剪开始时间
    public long smartClipEndTime;// 裁剪结束时间
    public long smartStartOffset; //拆分的起始偏移

    //转场效果类型
    public int transformType = -1;

    // 分屏的参数
    public SvSplitScreenParamNode mSplitScreenParamNode;

    public SvPictureDynamicParamNode mDynamicParamNode;


    /**
     * Builds a fresh dynamic node sized to the current duration, so duration must be set first.
     * For images, speed comes from the audio's bpm type and type keeps the factory's value; with
     * no audio, speed and type are 0. For video, speed and type are both -1.
     */
    public void initDynamicPicNode(AudioEntity audioEntity, boolean isEnable) {
        mDynamicParamNode = DynamicPicNodeFactory.getInstance().createNode(duration);
        mDynamicParamNode.isImageType = isImageType;
        mDynamicParamNode.isEnable = isEnable;
        if (isImageType) {
            if (audioEntity != null) {
                mDynamicParamNode.speed = audioEntity.getBpm_type();
            } else {
                mDynamicParamNode.speed = 0;
                mDynamicParamNode.type = 0;
            }
        } else {
            mDynamicParamNode.speed = -1;
            mDynamicParamNode.type = -1;
        }
    }

    /**
     * Works like the audio variant, but the enable flag comes from the beat entity: template beats
     * disable the node. beatEntity is read directly, so it must not be null.
     */
    public void initDynamicPicNode(BeatEntity beatEntity) {
        mDynamicParamNode = DynamicPicNodeFactory.getInstance().createNode(duration);
        mDynamicParamNode.isImageType = isImageType;
        mDynamicParamNode.isEnable = !beatEntity.isTemplateType();
        if (isImageType) {
            if (beatEntity.audio != null) {
                mDynamicParamNode.speed = beatEntity.audio.getBpm_type();
            } else {
                mDynamicParamNode.speed = 0;
                mDynamicParamNode.type = 0;
            }
        } else {
            mDynamicParamNode.speed = -1;
            mDynamicParamNode.type = -1;
        }
    }

    /**
     * Does nothing until a dynamic node has been created by initDynamicPicNode or read from a
     * Parcel.
     */
    public void updateDynamicPicDuration(long time) {
        if (mDynamicParamNode != null) {
            mDynamicParamNode.duration = time;
        }
    }

    /**
     * A clip built this way always has a split-screen node with partCount -1; the dynamic node
     * stays null until initDynamicPicNode runs.
     */
    public VideoEditPlayParam() {
        mSplitScreenParamNode = new SvSplitScreenParamNode();
        mSplitScreenParamNode.partCount = -1;
    }

    /**
     * Skips the default constructor's setup, so both nodes come only from the Parcel and are null
     * if null was written.
     */
    protected VideoEditPlayParam(Parcel in) {
        super();
        updateFrom(in);
    }

    @Override
    protected void updateFrom(Parcel in) {
        super.updateFrom(in);
        path = in.readString();
        mCurPlayPosition = in.readLong();
        itemIndex = in.readInt();
        playState = in.readInt();
        isSelect = in.readByte() != 0;
        isSmartSplit = in.readByte() != 0;
        smartStartOffset = in.readLong();
        smartClipStartTime = in.readLong();
        smartClipEndTime = in.readLong();
        transformType = in.readInt();
        mDynamicParamNode = in.readParcelable(SvPictureDynamicParamNode.class.getClassLoader());
        mSplitScreenParamNode = in.readParcelable(SvSplitScreenParamNode.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first to match updateFrom; each boolean is written as one byte.
        super.writeToParcel(dest, flags);
        dest.writeString(path);
        dest.writeLong(mCurPlayPosition);
        dest.writeInt(itemIndex);
        dest.writeInt(playState);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isSmartSplit ? 1 : 0));
        dest.writeLong(smartStartOffset);
        dest.writeLong(smartClipStartTime);
        dest.writeLong(smartClipEndTime);
        dest.writeInt(transformType);
        dest.writeParcelable(mDynamicParamNode, flags);
        dest.writeParcelable(mSplitScreenParamNode, flags);
    }

    public static final Creator<VideoEditPlayParam> CREATOR = new Creator<VideoEditPlayParam>() {
        @Override
        public VideoEditPlayParam createFromParcel(Parcel in) {
            return new VideoEditPlayParam(in);
        }

        @Override
        public VideoEditPlayParam[] newArray(int size) {
            return new VideoEditPlayParam[size];
        }
    };

    /**
     * Copies path, timing, position, index, play state and offset, but not endTime,
     * sourceDuration, selection or the smart-split times. Each node is updated in place only when
     * this clip already has one, so a missing node is not created. playParam must not be null.
     */
    public void update(VideoEditPlayParam playParam) {
        this.path = playParam.path;
        this.startTime = playParam.startTime;
        this.duration = playParam.duration;
        this.mCurPlayPosition = playParam.mCurPlayPosition;
        this.itemIndex = playParam.itemIndex;
        this.playState = playParam.playState;
        this.smartStartOffset = playParam.smartStartOffset;
        if (this.mDynamicParamNode != null) {
            mDynamicParamNode.update(playParam.mDynamicParamNode);
        }
        if (this.mSplitScreenParamNode != null) {
            mSplitScreenParamNode.update(playParam.mSplitScreenParamNode);
        }
    }

    /**
     * Returns a new clip that gets its own split-screen node with partCount -1 from the
     * constructor, not the source's node, and no dynamic node. isSelect, transformType and parent
     * fields other than the times are not copied; cloneFrom gives a full copy.
     */
    public VideoEditPlayParam copy() {
        VideoEditPlayParam playParam = new VideoEditPlayParam();
        playParam.path = path;
        playParam.startTime = startTime;
        playParam.endTime = endTime;
        playParam.duration = duration;
        playParam.sourceDuration = sourceDuration;
        playParam.mCurPlayPosition = mCurPlayPosition;
        playParam.itemIndex = itemIndex;
        playParam.playState = playState;

        playParam.isSmartSplit = isSmartSplit;
        playParam.smartClipStartTime = smartClipStartTime;
        playParam.smartClipEndTime = smartClipEndTime;
        playParam.smartStartOffset = smartStartOffset;
        return playParam;
    }

    /**
     * Takes the material's paths, times, size, angle and loop count; playback starts at startTime.
     */
    public void update(ImportMaterial importMaterial) {
        this.originalPath = importMaterial.originalPath;
        this.mergePath = importMaterial.mergePath;
        this.isImageType = importMaterial.isImageType;
        this.startTime = importMaterial.startTime;
        this.endTime = importMaterial.endTime;
        this.mCurPlayPosition = startTime;
        this.duration = importMaterial.duration;
        this.path = importMaterial.originalPath;
        this.angle = importMaterial.angle;
        this.sourceDuration = importMaterial.sourceDuration;
        this.loopCount = importMaterial.loopCount;
        this.width = importMaterial.width;
        this.height = importMaterial.height;
        // A trimmed range marks the clip as smart-split. Example: startTime 2000, endTime 7000 and
        // sourceDuration 10000 give 5000 < 10000, so isSmartSplit becomes true with clip start
        // 2000 and offset 0. An untrimmed clip leaves the smart-split fields as they were.
        if (importMaterial.endTime - importMaterial.startTime < importMaterial.sourceDuration) {
            // 裁剪过
            isSmartSplit = true;
            smartClipStartTime = importMaterial.startTime;
            smartStartOffset = 0;
        }
        toString();

    }

    /**
     * Material entities are always treated as video. Both path and originalPath come from link,
     * while width, height and angle are left untouched.
     */
    public void update(VideoMaterialEntity materialEntity) {
        this.originalPath = materialEntity.link;
        this.isImageType = false;
        this.startTime = materialEntity.startTime;
        this.endTime = materialEntity.endTime;
        this.mCurPlayPosition = startTime;
        this.duration = materialEntity.duration;
        this.path = materialEntity.link;
        this.sourceDuration = materialEntity.sourceDuration;
    }

    /** Wider than high as it shows: a quarter turn swaps width and height. */
    public boolean isHorizontal() {
        // Example: width 1920, height 1080 and angle 90 give turned true, and 1080 > 1920 is
        // false, so the clip is not horizontal; at angle 0 or 180 the same size is horizontal.
        boolean turned = angle % 180 != 0;
        return turned ? height > width : width > height;
    }

    /**
     * 复制到当前，深拷贝的效果
     */
    public void cloneFrom(VideoEditPlayParam playParam) {
        if (playParam == null) {
            return;
        }

        // Going through a Parcel gives this clip fresh instances of both nested nodes rather than
        // shared references. The position is rewound before reading so updateFrom starts at the
        // first byte, and the Parcel is recycled afterwards.
        Parcel p = Parcel.obtain();
        p.setDataPosition(0);
        playParam.writeToParcel(p, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        p.setDataPosition(0);
        updateFrom(p);
        p.recycle();
    }
}
