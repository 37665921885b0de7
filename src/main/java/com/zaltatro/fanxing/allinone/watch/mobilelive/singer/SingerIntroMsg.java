package com.zaltatro.fanxing.allinone.watch.mobilelive.singer;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 主唱介绍的公屏消息
 */
public class SingerIntroMsg extends MobileSocketEntity {
}
