/*
 * Holds one pushed mini-program message: an id, a title and subtitle, text paragraphs, image
 * addresses, the app, its type, a logo and the send time. Everything is set once through the
 * constructor.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import java.util.List;

/**
 * 小程序推送消息的业务扩展：标题、正文段落、图片与发送时间（由推送的 PushMessageExt 解析而来）
 */
public class MPMessageBusinessExt extends MsgStateEntity {
    public String messageId;
    public String title;
    public String subTitle;
    public List<String> data;
    public List<String> images;
    public String appId;
    public int msgType;
    public String logo;
    public int sendTime;

    /**
     * Stores the data and images lists by reference without copying them, so later changes the
     * caller makes to those lists show up here.
     */
    public MPMessageBusinessExt(String messageId, String title, String subTitle, List<String> data,
            List<String> images, String appId, int msgType, String logo, int sendTime) {
        this.messageId = messageId;
        this.title = title;
        this.subTitle = subTitle;
        this.data = data;
        this.images = images;
        this.appId = appId;
        this.msgType = msgType;
        this.logo = logo;
        this.sendTime = sendTime;
    }
}
