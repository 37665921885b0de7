/*
 * Navigation message for the custom-car dialog; only one of dismiss, back or a page type is meant
 * per event.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar.entity;

/**
 * 定制座驾弹窗的导航事件：关闭弹窗、返回，或切到 type 对应的页面（DiyCarMainDialogDelegate.DiyFragment），
 * data 是该页面需要的数据
 */
public class DiyCarBuildEvent {
    public int type;
    public boolean dismiss;
    public boolean back;
    public Object data;

    /**
     * 关闭弹窗
     */
    public static DiyCarBuildEvent create() {
        // dismiss is the only flag set; type stays 0.
        DiyCarBuildEvent event = new DiyCarBuildEvent();
        event.dismiss = true;
        return event;
    }

    public static DiyCarBuildEvent create(int type) {
        // Switches to the page for type, with dismiss and back false and data null.
        DiyCarBuildEvent event = new DiyCarBuildEvent();
        event.type = type;
        return event;
    }

    public static DiyCarBuildEvent create(int type, boolean back) {
        // Built on create(type), so only the back flag is added.
        DiyCarBuildEvent event = create(type);
        event.back = back;
        return event;
    }

    public static DiyCarBuildEvent createWithData(int type, Object data) {
        // data is an Object, so the receiving page must cast it to what it expects.
        DiyCarBuildEvent event = create(type);
        event.data = data;
        return event;
    }

    public static DiyCarBuildEvent createWithDetail(int type, DiyCarHallEntity.DiyCarHallDetail detail) {
        // Typed shortcut: the hall detail travels as data.
        return createWithData(type, detail);
    }
}
