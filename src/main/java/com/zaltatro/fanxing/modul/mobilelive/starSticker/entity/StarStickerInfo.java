package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One sticker that the star put on the live picture, as the sticker service lists it.
 */
public class StarStickerInfo implements BaseEntity {
}
