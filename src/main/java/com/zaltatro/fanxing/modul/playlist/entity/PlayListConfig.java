/*
 * Holds the settings for a play list: three boolean switches, a click listener and an integer tag.
 * The constructors set only the listener or the list-play switch; everything else stays at its
 * default until a setter runs.
 */
package com.zaltatro.fanxing.modul.playlist.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.playlist.control.ItemClickListener;

public class PlayListConfig implements BaseResponse{

    private boolean mIsListPlayVideo;

    private boolean mIsMutiVideoPlayEnable;

    private boolean mIsBackendPlaySortEnable;

    //点击监听器
    private ItemClickListener mPlayListListener;

    /**
     * Stays at -1 unless setPlayTag is called, because no constructor sets it.
     */
    private int playTag = -1;

    public PlayListConfig() {
    }

    /**
     * Stores the listener as given, so null is kept, and leaves all three switches false.
     */
    public PlayListConfig(ItemClickListener listener) {
        mPlayListListener = listener;
    }

    /**
     * Only the list-play switch is set; the listener stays null and the other two switches stay
     * false.
     */
    public PlayListConfig (boolean listPlayVideo) {
        this.mIsListPlayVideo = listPlayVideo;
    }

    public boolean isListPlayVideo() {
        return mIsListPlayVideo;
    }

    public void setListPlayVideo(boolean listPlayVideo) {
        this.mIsListPlayVideo = listPlayVideo;
    }

    public boolean isMutiVideoPlayEnable() {
        return mIsMutiVideoPlayEnable;
    }

    public void setMutiVideoPlayEnable(boolean mutiVideoPlayEnable) {
        this.mIsMutiVideoPlayEnable = mutiVideoPlayEnable;
    }

    public boolean isBackendPlaySortEnable() {
        return mIsBackendPlaySortEnable;
    }

    public void setBackendPlaySortEnable(boolean backendPlaySortEnable) {
        mIsBackendPlaySortEnable = backendPlaySortEnable;
    }

    public ItemClickListener getPlayListListener() {
        return mPlayListListener;
    }

    public void setPlayListListener(ItemClickListener playListListener) {
        this.mPlayListListener = playListListener;
    }

    public int getPlayTag() {
        return playTag;
    }

    public void setPlayTag(int playTag) {
        this.playTag = playTag;
    }
}
