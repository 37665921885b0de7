/*
 * Holds a background bitmap and a flag that selects a 16:9 (true) or 9:16 (false) frame and crop
 * ratio in the item view.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat.entity;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyCatFaceBgEntity implements BaseEntity {
    public Bitmap bg;
    public boolean isHorizontal;
}
