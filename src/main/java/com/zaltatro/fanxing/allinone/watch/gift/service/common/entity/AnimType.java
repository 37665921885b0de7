package com.zaltatro.fanxing.allinone.watch.gift.service.common.entity;

/**
 * The kinds of gift animation: the libGDX stage's own handlers and the SVGA / MP4 / interact
 * resources. value is the animationType of the gift's animation config (BeanFansConfig: 20).
 */
public enum AnimType {
    NULL(0),
    LOVEROCKET(1),
    GENERICANIM(2),
    FIREWORKSEASON(3),
    FLOWERSRAIN(4),
    DANCE(5),
    SCREENBOMB(6),
    CAR(7),
    SHIP(8),
    PLANE(9),
    LOVE_TRAVEL(10),
    DIGITAL_ALBUM(11),
    PKRESULT(12),
    LIGHTBURST(13),
    AVATAR_DANCE(14),
    LABEL(15),
    UPGRADE_BIG(16),
    UPGRADE_SMALL(17),
    KILL_DRAGON(18),
    MP4(19),
    BEAN_FANS(20),
    SVGA_ANIM(21),
    SVGA_GROUP_ANIM(22),
    INTERACT_ANIM(23),
    INTERACT_GROUP_ANIM(24);

    private final int value;

    AnimType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
