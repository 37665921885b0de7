package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom;

/**
 * 多人房麦位主播的详细信息，按酷狗ID存放。
 */
public class MicStarDetailInfo extends MicStarBaseInfo {
}
