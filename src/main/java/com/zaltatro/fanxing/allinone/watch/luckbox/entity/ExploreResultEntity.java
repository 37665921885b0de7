package com.zaltatro.fanxing.allinone.watch.luckbox.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The result of a dig: the text (HTML) that tells the user what the dig gave.
 */
public class ExploreResultEntity implements BaseEntity {
    public String msgToSwf = "";
}
