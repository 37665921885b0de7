package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The configs of the tease-anchor play as the cdn answer gives them (TeaseAnchorConfigRequest);
 * nothing reads a field of it yet.
 */
public class TeaseAnthorConfigurationInfo implements BaseEntity {
}
