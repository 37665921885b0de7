package com.zaltatro.fanxing.allinone.watch.cloudlist.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One of the user's cloud lists: its id, name, type (0 a list of the user's own) and the version
 * of its songs.
 */
public class CloudMusicLMList implements BaseEntity {
    @SerializedName("listid")
    private int mListID;
    @SerializedName("name")
    private String mListName;
    @SerializedName("type")
    private int listType;
    @SerializedName("fmversion")
    private int mListFMVersion;

    public int getmListID() {
        return mListID;
    }

    public String getmListName() {
        return mListName == null ? "" : mListName;
    }

    public int getListType() {
        return listType;
    }

    public int getmListFMVersion() {
        return mListFMVersion;
    }
}
