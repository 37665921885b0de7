package com.zaltatro.fanxing.allinone.base.animationrender.service.fainteract.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

/**
 * The config of an interactive gift's "interact" folder, read from the folder's JSON.
 */
public class InteractConfigModel implements NoProguard {
}
