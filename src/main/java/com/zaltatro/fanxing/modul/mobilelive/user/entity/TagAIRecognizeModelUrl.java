package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Where the model archive of the tag's AI recognition is downloaded from.
 */
public class TagAIRecognizeModelUrl implements BaseEntity {
    private String fileUrl = "";

    public String getFileUrl() {
        return fileUrl;
    }
}
