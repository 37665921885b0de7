/*
 * Socket message whose Content holds the entry tip text and the welcome text; content itself
 * starts null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 星APP主动推送入口给观众
 */
public class GetFxAppGiftGuideMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        public String tips = "";//开关入口文案
        public String watchWord = "";//欢迎语文案
    }
}
