/*
 * Wraps a single default custom rocket gift entity in a public field, set by its constructor.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.DiyRocketGiftDefaultEntity;

public class DiyRocketGiftHolder {
	public DiyRocketGiftDefaultEntity gift;

	public DiyRocketGiftHolder(DiyRocketGiftDefaultEntity gift) {
		this.gift = gift;
	}
}
