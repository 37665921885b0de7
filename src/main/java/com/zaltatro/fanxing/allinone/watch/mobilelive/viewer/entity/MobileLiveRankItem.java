/*
 * Fixed pair of a label and a drawable resource id for one ranking-menu entry.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MobileLiveRankItem implements BaseEntity{
	public final String label;
	/**
	 * Android resource id for the icon shown next to label.
	 */
	public final int imgResid;
	
	public MobileLiveRankItem(String label, int imgResid) {
		this.label = label;
		this.imgResid = imgResid;
	}
}
