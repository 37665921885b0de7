package com.zaltatro.fanxing.allinone.watch.cloudlist.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * The cloud lists of the user whose id the answer names.
 */
public class CloudMusicLMListData implements BaseEntity {
    @SerializedName("userid")
    private long userId;
    @SerializedName("info")
    private ArrayList<CloudMusicLMList> mLMLists;

    public long getUserId() {
        return userId;
    }

    public ArrayList<CloudMusicLMList> getmLMLists() {
        return mLMLists;
    }
}
