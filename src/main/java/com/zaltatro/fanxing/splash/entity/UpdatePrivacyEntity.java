package com.zaltatro.fanxing.splash.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The newest privacy notice from the server: its version, title and text (HTML).
 */
public class UpdatePrivacyEntity implements BaseEntity {
    public int protocolVersion;
    public String title;
    public String content;
}
