/*
 * A single flag, false unless it is set, that marks isGrayStar.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class OptionalTagGrayEntity implements BaseEntity {
    public boolean isGrayStar;
}
