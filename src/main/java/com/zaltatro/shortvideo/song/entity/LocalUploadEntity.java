package com.zaltatro.shortvideo.song.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Upload check result: int flags paired with the messages shown when forbidden or warned.
 */
public class LocalUploadEntity implements BaseEntity {
    public int appealing;
    public String forbidMsg;
    public int forbidUpload;
    public int needWarn;
    public String warnMsg;
}
