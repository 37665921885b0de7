/*
 * Carries five public fields returned for an upload check: forbid and warn flags, their messages,
 * and an appealing value.
 */
package com.zaltatro.shortvideo.song.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class LocalUploadEntity implements BaseResponse {
    public int appealing;
    public String forbidMsg;
    public int forbidUpload;
    public int needWarn;
    public String warnMsg;
}
