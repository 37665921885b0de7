/*
 * Carries the text and type for a dialog that invites the user to record. Each text getter falls
 * back to a fixed default prompt when its field is null or empty.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 拍摄弹窗提示语
 */
public class DKRecordDialogEntity implements BaseEntity {

    private String title;
    private String content;
    private String ok_text;
    private String cacel_text;
    private int type;

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "音乐短视频就差你啦" : title;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "打开短酷拍起来" : content;
    }

    public int getType() {
        // Any type of zero or less, including the unset default of 0, reads as 1.
        return type <= 0 ? 1 : type;
    }

    public String getOkText() {
        return TextUtils.isEmpty(ok_text) ? "我要拍摄" : ok_text;
    }

    public String getCacelText() {
        return TextUtils.isEmpty(cacel_text) ? "下次吧" : cacel_text;
    }

}
