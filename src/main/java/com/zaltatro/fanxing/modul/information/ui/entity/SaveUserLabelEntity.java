/*
 * Empty entity type that carries no fields of its own.
 */
package com.zaltatro.fanxing.modul.information.ui.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SaveUserLabelEntity implements BaseEntity {
}
