package com.zaltatro.fanxing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.shortvideo.player.entity.SelectedVideoEntity;
import com.zaltatro.fanxing.videocard.entity.StarInfoEntity;

/**
 * A short video under the name the lists and the video card use: the same opus as the player's
 * {@link com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo}, so these lists open in the player.
 * The video card also carries the star the card belongs to; the player keeps its play statistics
 * of the video here (not parcelled).
 */
public class OpusInfo extends com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo {
    public StarInfoEntity starInfo;
    /** The video that the video card shows. */
    public SelectedVideoEntity selectedVideoEntity;
    /** The original-size address, when the server gives one besides link. */
    public String ori_size_link;
    private long playStartTime;
    private long playDuration;
    private int replayCount = 1;

    public OpusInfo() {
    }

    protected OpusInfo(Parcel in) {
        super(in);
        starInfo = in.readParcelable(StarInfoEntity.class.getClassLoader());
        ori_size_link = in.readString();
        selectedVideoEntity = in.readParcelable(SelectedVideoEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(starInfo, flags);
        dest.writeString(ori_size_link);
        dest.writeParcelable(selectedVideoEntity, flags);
    }

    public String getGif() {
        return gif;
    }

    public long getKugou_id() {
        return kugou_id;
    }

    public String getB_link() {
        return b_link;
    }

    public String getOri_size_link() {
        return ori_size_link;
    }

    public String get_h265_link() {
        return h265_file != null ? h265_file.link : null;
    }

    /** The link to play after the first try: the original one when there is one, else link. */
    private String getFallbackLink() {
        return ori_size_link != null && !ori_size_link.isEmpty() ? ori_size_link : link;
    }

    /**
     * The link for the player: the compressed one (b_link) first, and after a failed try
     * (retryCount above 0) the other one.
     */
    public String getSVPlayerLink(int retryCount) {
        if (retryCount <= 0 && b_link != null && !b_link.isEmpty()) {
            return b_link;
        }
        return getFallbackLink();
    }

    /** How often a failed play may be retried: once when there is another link to try, else never. */
    public int getRetryPlayCount() {
        String other = getFallbackLink();
        return b_link != null && !b_link.isEmpty() && other != null && !other.isEmpty() && !other.equals(b_link) ? 1 : 0;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public int getReplayCount() {
        return replayCount;
    }

    public void setReplayCount(int replayCount) {
        this.replayCount = replayCount;
    }

    public static final Parcelable.Creator<OpusInfo> CREATOR = new Parcelable.Creator<OpusInfo>() {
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
