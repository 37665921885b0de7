/*
 * Marker response type with no fields; it carries nothing beyond its type.
 */
package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class EmptySticker implements BaseResponse {
}
