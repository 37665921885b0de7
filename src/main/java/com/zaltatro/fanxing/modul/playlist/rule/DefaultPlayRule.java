/*
 * Adds nothing to BasePlayRule. Passing the helper up means sampleList lets it choose whenever it
 * is non-null.
 */
package com.zaltatro.fanxing.modul.playlist.rule;

import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.Mp4PlayHelper;

/**
 * 播放规则开关关闭时的规则：即基础规则（BasePlayRule）
 */
public class DefaultPlayRule extends BasePlayRule {

    public DefaultPlayRule(ListVideoPlayController controller, Mp4PlayHelper helper) {
        super(controller, helper);
    }
}
