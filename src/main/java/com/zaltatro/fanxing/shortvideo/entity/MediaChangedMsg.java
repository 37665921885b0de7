/*
 * Declares no fields or methods of its own; it is an empty BaseEntity.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MediaChangedMsg implements BaseEntity {

}
