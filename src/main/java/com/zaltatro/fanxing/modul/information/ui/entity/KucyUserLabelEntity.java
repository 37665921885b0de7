/*
 * Holds one label attached to a user: its id, name and color string.
 */
package com.zaltatro.fanxing.modul.information.ui.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyUserLabelEntity implements BaseEntity {

    public int labelId; // 标签Id
    public String labelName = "";
    public String color = "";

}
