/*
 * A fans-team tip for the chat screen. Its type is fixed at creation, while its fans info and
 * auto-light flag can be updated later.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.entity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 粉丝团在公屏的提示（加团引导、点亮、升级）
 */
public class FansChatMsg extends MobileSocketEntity {
    /** 1 为加团引导，5 为点亮引导，其余为升级等提示 */
    public int type;
    public int giftId;
    /**
     * This starts empty, so the template is not null unless something sets it to null.
     */
    public String template = "";
    public String[] images;
    public int clickType;
    public NewFansInfo fansInfo;
    /** 灯牌自动点亮 */
    public boolean autoLight;

    public FansChatMsg(int type) {
        this.type = type;
    }

    public void updateFansInfo(NewFansInfo info) {
        this.fansInfo = info;
    }

    public void updateAutoLight(boolean autoLight) {
        this.autoLight = autoLight;
    }
}
