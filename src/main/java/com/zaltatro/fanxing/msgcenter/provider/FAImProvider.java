/*
 * Static entry point that returns FAImHooker's factory, which may be null.
 */
package com.zaltatro.fanxing.msgcenter.provider;

import com.zaltatro.fanxing.allinone.watch.msgcenter.MsgCenterManager;

public class FAImProvider {

	public static MsgCenterManager.Factory getFactory(){
		return FAImHooker.createFactory();
	}

}
