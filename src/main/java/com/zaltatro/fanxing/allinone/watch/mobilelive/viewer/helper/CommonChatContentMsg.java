package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.List;

/**
 * A templated chat line of the room socket (400301 to 400303): its key, the template with its
 * images, and where a click goes (a room, or a URL with or without the common parameters).
 */
public class CommonChatContentMsg extends MobileSocketEntity {
    public String key = "";
    public int jumpRoomId;
    public int clickType;
    public String url = "";
    public boolean useCommonParams;
    public String template = "";
    public List<String> images;
    public long giftId;
    public int colorStyle;
    public String starName = "";
}
