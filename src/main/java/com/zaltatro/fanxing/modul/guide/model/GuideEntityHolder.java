/*
 * Mutable holder carrying one home guide entity reference.
 */
package com.zaltatro.fanxing.modul.guide.model;

import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;

public class GuideEntityHolder {

    public HomeGuideEntity entity;
}
