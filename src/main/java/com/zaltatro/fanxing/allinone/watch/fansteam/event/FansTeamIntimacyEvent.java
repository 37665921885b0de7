/*
 * An intimacy event whose type is fixed at creation, while content and popup stay writable. create
 * builds a type 1 event that carries both; type 2 events come from the constructor and leave
 * content null.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;

/**
 * 粉丝团亲密度的提示：1 为亲密度升级（带公屏模板），2 为还没有加团时引导加团。
 */
public class FansTeamIntimacyEvent {
    public final int type;
    /** 升级提示的公屏内容（type 1） */
    public CommonChatContentMsg content;
    /** 升级提示是否弹出（来自 400301） */
    public boolean popup;

    public FansTeamIntimacyEvent(int type) {
        this.type = type;
    }

    public static FansTeamIntimacyEvent create(CommonChatContentMsg content, boolean popup) {
        FansTeamIntimacyEvent event = new FansTeamIntimacyEvent(1);
        event.content = content;
        event.popup = popup;
        return event;
    }
}
