/*
 * Holds one resource's name, photo and URL strings, all null until set.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class YoungModeResEntity implements BaseEntity {
    public String resName;
    public String resPhoto;
    public String resUrl;
}
