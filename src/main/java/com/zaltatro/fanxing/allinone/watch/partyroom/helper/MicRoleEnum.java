package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

/**
 * A party room user's place on the mic, as the mic list's personStatus gives it.
 */
public enum MicRoleEnum {
    /** Not on the mic */
    MIC_AUDIENCE(0),
    /** The room's host */
    MIC_HOST(1),
    /** A user who took a mic place */
    MIC_NORMAL_USER(2),
    /** A guest invited to a mic place */
    MIC_GUEST(3);

    private final int value;

    MicRoleEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
