package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    /** The template's images by their index ("0", "1", ...), as loaded so far. */
    public transient Map<String, Drawable> drawables = new HashMap<>();
    private transient boolean exposed;

    /** A line that leads somewhere (clickType set) ends with an arrow. */
    public boolean needShowArrow() {
        return clickType > 0;
    }

    /** Reports the line's exposure (once a line) or a click on it, with its key. */
    public void checkNeedStatistic(Context context, boolean exposure) {
        if (exposure) {
            if (exposed) {
                return;
            }
            exposed = true;
        }
        StatisticsReporter.onEvent(context, exposure ? "fx_chat_template_show" : "fx_chat_template_click", key);
    }
}
