package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The room socket's message that a balloon blind box was opened (cmd 302373), as its content
 * gives it.
 */
public class BallonBoxOpenSuccessMsg implements BaseEntity {
}
