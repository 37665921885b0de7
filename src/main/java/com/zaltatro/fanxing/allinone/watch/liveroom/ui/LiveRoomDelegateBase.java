/*
 * A MessageFactory base built with a null argument that drops its LiveRoomHelper reference when
 * destroyed.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHelper;

public class LiveRoomDelegateBase extends MessageFactory {

	LiveRoomHelper roomHelper;

	@Override
	public void onDestroy() {
		super.onDestroy();
		roomHelper = null;
	}

	protected LiveRoomDelegateBase() {
		super(null);
	}

}
