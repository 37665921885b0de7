/*
 * Process-wide holder for promotion settings. A config entity set from outside supplies greeting
 * tips and button labels, and each getter falls back to built-in text when the config or the field
 * it reads is null or empty. Button labels switch between two config fields depending on whether
 * the user session is currently in a room.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImPromoteConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class ImPromoteHelper {
    private ImPromoteConfigEntity config;
    /**
     * Fallback returned when the config has no tips; getPromoteTips hands out this one shared list
     * rather than a copy.
     */
    private static final List<String> DEFAULT_TIPS = new ArrayList<String>() {{
        add("哈喽~");
        add("你的笑容很美");
        add("你的气质绝了");
        add("你是吃可爱长大的吗");
        add("可以聊聊天吗");
        add("瞬间成为你的粉丝");
    }};

    private ImPromoteHelper() {
        init();
    }

    public ImPromoteConfigEntity getConfig() {
        return config;
    }

    public void setConfig(ImPromoteConfigEntity config) {
        this.config = config;
    }

    public List<String> getPromoteTips() {
        // A config list that is present but empty also falls back, so callers get a non-empty list
        // unless the fallback list itself has been emptied.
        if (config != null && config.promoteTips != null && config.promoteTips.size() > 0) {
            return config.promoteTips;
        }
        return DEFAULT_TIPS;
    }

    public String getAccostButtonText() {
        if (UserSession.isInRoom()) {
            return config != null && !TextUtils.isEmpty(config.starAccostButton) ? config.starAccostButton : "撩一撩";
        } else {
            return config != null && !TextUtils.isEmpty(config.accostButton) ? config.accostButton : "打招呼";
        }
    }

    public String getChatButtonText() {
        if (UserSession.isInRoom()) {
            return config != null && !TextUtils.isEmpty(config.starChatButton) ? config.starChatButton : "聊一聊";
        } else {
            return config != null && !TextUtils.isEmpty(config.chatButton) ? config.chatButton : "聊一聊";
        }
    }

    private void init() {

    }

    public static ImPromoteHelper getInstance() {
        return ImPromoteHelper.InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily, and class initialization makes that creation happen once even across
     * threads.
     */
    private static class InstanceHolder {
        static final ImPromoteHelper INSTANCE = new ImPromoteHelper();
    }

}
