package com.zaltatro.fanxing.allinone.base.famp.ui.entity;

import java.io.Serializable;

/**
 * One mini program as a list or a full-screen page shows it: its id, name and logo.
 */
public class MPSimpleEntity implements Serializable {
    public String appId;
    public String appName;
    public String appLogo;
}
