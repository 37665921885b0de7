package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 赛车获得历练值上头条（num 为历练值）
 */
public class RacingCarHint extends GiftsHintEntity {
}
