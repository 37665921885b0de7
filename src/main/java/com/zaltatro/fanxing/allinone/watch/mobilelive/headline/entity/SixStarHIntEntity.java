package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 点亮六星挑战礼物上头条
 */
public class SixStarHIntEntity extends GiftsHintEntity {
}
