/*
 * Each constant carries a fixed code read through getCode, and that code, not the ordinal, is what
 * gets sent.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

/**
 * 麦位权限操作的类型，以 code 发给服务端。
 */
public enum MicRightTypeEnum {
    DOWN_MIC(1),
    OPEN_VIDEO(2);

    private final int code;

    MicRightTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
