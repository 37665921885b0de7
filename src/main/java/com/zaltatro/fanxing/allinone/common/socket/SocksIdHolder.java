/*
 * Keeps one process-wide socks id in a static field. clear() resets it to its initial value, and
 * every get, set and clear is logged under the "socket_test" tag.
 */
package com.zaltatro.fanxing.allinone.common.socket;

import com.zaltatro.fanxing.allinone.common.base.Logger;

public class SocksIdHolder {
	private static String socksId = "";

	public static void clear() {
		SocksIdHolder.socksId = "";
		Logger.debug("socket_test", "clear socksid");
	}
	
	public static String getSocksId(){
		Logger.debug("socket_test", "get socksid: " + socksId);
		return socksId;
	}
	
	public static void setSocksId(String socksId){
		SocksIdHolder.socksId  = socksId;
		Logger.debug("socket_test", "set socksid: " + socksId);
	}
}
