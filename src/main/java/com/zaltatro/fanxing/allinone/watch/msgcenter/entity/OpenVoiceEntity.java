/*
 * Tells whether voice input may be opened and what tip to show; getTips returns a fixed fallback
 * text only when tips is null.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class OpenVoiceEntity implements BaseEntity {

    private boolean enableOpen = false;
    private String tips = "请稍等";    // 向用户展示的提示


    public void setOpen(boolean enableOpen) {
        this.enableOpen = enableOpen;
    }

    public boolean isOpen() {
        return enableOpen;
    }

    public String getTips() {
        if (this.tips == null) {
            return "暂不支持语音输入";
        }
        return this.tips;
    }


}
