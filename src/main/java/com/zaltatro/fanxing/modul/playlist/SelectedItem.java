/*
 * One list entry a play controller may play: its list position, view binding, room and video ids,
 * covers, and the data reported with its play. setVideoCover sets both covers and derives
 * isShortVideo from them. Equality uses position and videoId, and itemView only when both items
 * have one.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.text.TextUtils;

public class SelectedItem {
    /**
     * 列表Item位置，0-n
     */
    public int position;

    public int section;

    /**
     * 标记SelectedItem是否已绑定View，为true表示已绑定
     */
    public boolean playViewInflated;

    /**
     * 播放的View布局视图
     */
    public PlayListItemView itemView;

    /**
     * 索引位置
     */
    public int index;

    /**
     * 房间ID
     */
    public long roomId;

    /**
     * Must stay non-null: equals and hashCode call methods on it.
     */
    public String videoId = "";

    /** The id the play list matches a short video by. */
    public String pkId;

    /**
     * 是否是语音房,默认为否
     */
    public boolean isVoiceLiveRoom = false;

    private String videoCover;

    /**
     * 视频封面hash
     */
    public String videoCoverHash = "";

    public String extraInfo = "";

    public boolean isShortVideo;

    /**
     * 原始封面图片
     */
    private String originVideoCover = "";

    /**
     * 原始封面hash
     */
    public String originVideoCoverHash = "";

    public String title;

    public String extraText = "";

    /**
     * 视频的标题
     */
    public String videoTitle = "";

    public int streamType;

    public int cid;
    /** the grid span offset of the row the item stands in */
    public int spanOffset;
    /** the room is not in a PK now */
    public boolean notInPk;
    /** the play priority of the room's video cover */
    public double playPriority;
    /** 1 PC live, 2 mobile live */
    public int liveType;
    /** the recommendation data the list item came with, reported with its play */
    public String recomJson;

    /**
     * mp4点播地址
     */
    public String mp4Url = "";

    public double playProgress = 0;

    public float aspectRatio = 0.0f;

    public Object customType;

    public boolean playLiveStreamEnable = true;

    public boolean playable = true;

    /**
     * 来源类型（如首页主播列表为3002）
     */
    public int sourceType;

    /**
     * 低码率视频地址及其hash
     */
    public String lowVideoCover = "";

    public String lowVideoCoverHash = "";

    /**
     * 卡片标签，随播放开始事件上报
     */
    public String tag = "";

    /**
     * 是否上报该项的曝光/播放事件
     */
    public boolean reportExpo = true;

    /**
     * 视频预加载BI状态. 0*未预加载 1*预加载中 2*预加载完成
     */
    public int preLoadingBiStatus;

    public void setVideoCover(String cover, String originCover) {
        this.videoCover = cover;
        this.originVideoCover = originCover;
        // For example, an empty cover with a non-empty origin cover gives true; both empty gives
        // false.
        isShortVideo = !TextUtils.isEmpty(this.videoCover) || !TextUtils.isEmpty(this.originVideoCover);
    }

    /**
     * Prefers videoCover and falls back to originVideoCover when it is null or empty.
     */
    public String getDisplayCover() {
        if (TextUtils.isEmpty(videoCover)) {
            return originVideoCover;
        }
        return videoCover;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getOriginVideoCover() {
        return originVideoCover;
    }

    /**
     * Items with equal position and videoId are equal when either itemView is null. Views are
     * compared only when both are set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectedItem)) return false;

        SelectedItem item = (SelectedItem) o;

        if (position != item.position) return false;
        if (itemView != null && item.itemView != null && !itemView.equals(item.itemView))
            return false;
        if (!videoId.equals(item.videoId))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = position;
        // itemView must be non-null here, or NullPointerException is thrown.
        result = 31 * result + itemView.hashCode();
        result = 31 * result + videoId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Covers a subset of the fields, for logging.
        return "SelectedItem{" +
                "position=" + position +
                ", playViewInflated=" + playViewInflated +
                ", itemView=" + itemView +
                ", index=" + index +
                ", roomId=" + roomId +
                ", isVoiceLiveRoom=" + isVoiceLiveRoom +
                ", videoCover='" + videoCover + '\'' +
                ", videoCoverHash='" + videoCoverHash + '\'' +
                ", isShortVideo=" + isShortVideo +
                ", originVideoCover='" + originVideoCover + '\'' +
                ", originVideoCoverHash='" + originVideoCoverHash + '\'' +
                ", cid=" + cid +
                ", videoId='" + videoId + '\'' +
                ", playLiveStreamEnable='" + playLiveStreamEnable + '\'' +
                '}';
    }
}
