package com.zaltatro.fanxing.allinone.common.user.entity;

import java.io.Serializable;

/** The user's signatures: the voice one and the text one. */
public class UserSocialInfo implements Serializable {
    public String voiceSignUrl = "";
    public int voiceSignDuration;
    public boolean voiceSignSwitch;
    public String textSign = "";
}
