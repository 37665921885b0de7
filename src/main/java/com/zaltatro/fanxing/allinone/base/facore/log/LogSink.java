/*
 * Receiver for the typed messages that FaLogger's sink methods forward.
 */
package com.zaltatro.fanxing.allinone.base.facore.log;

public interface LogSink {
	
	void info(String type, String tag, String msg);
	
	void warn(String type, String tag, String msg);
	
	void error(String type, String tag, String msg);
}
