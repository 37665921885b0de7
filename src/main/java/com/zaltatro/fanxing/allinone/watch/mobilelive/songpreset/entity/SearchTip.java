package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A suggestion of the song search, one entry of the answer's RecordDatas: the suggested words.
 */
public class SearchTip implements BaseEntity {
    @SerializedName("HintInfo")
    private String hintInfo = "";

    public String getHintInfo() {
        return hintInfo;
    }
}
