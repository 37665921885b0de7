/*
 * Static logging front end: every plain method writes to android.util.Log only while enabled is
 * set, and it stays false until setEnabled(true). The sink methods also pass their typed message
 * to the LogSink given to setSink, whenever one is set, whether logging is enabled or not.
 */
package com.zaltatro.fanxing.allinone.base.facore.log;

import android.util.Log;

public class FaLogger {
	
	private static boolean enabled;
	
	private static LogSink sink;
	
	public static void setSink(LogSink sink) {
		FaLogger.sink = sink;
	}
	
	public static void setEnabled(boolean enabled) {
		FaLogger.enabled = enabled;
	}
	
	public static boolean isEnabled() {
		return enabled;
	}

	public static void verbose(String tag, String msg) {
		if(enabled) {
			Log.v(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if(enabled) {
			Log.d(tag, msg);
		}
	}

	/**
	 * {@link #debug(String, String)} under its short name.
	 */
	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void error(String tag, String msg) {
		if(enabled) {
			Log.e(tag, msg);
		}
	}

	public static void errorWithThrowable(String tag, String msg, Throwable tr) {
		if(enabled) {
			Log.e(tag, msg, tr);
		}
	}

	public static void info(String tag, String msg) {
		if(enabled) {
			Log.i(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if(enabled) {
			Log.w(tag, msg);
		}
	}

	/**
	 * Logs only the throwable, with no message.
	 */
	public static void warnWithThrowable(String tag, Throwable tr) {
		if(enabled) {
			Log.w(tag, tr);
		}
	}

	public static void warnWithThrowableTag(String tag, String msg, Throwable tr) {
		if(enabled) {
			Log.w(tag, msg, tr);
		}
	}
	
	/**
	 * The sink gets the message even when enabled is false.
	 */
	public static void sinkInfo(String type, String tag, String msg) {
		if(enabled) {
			Log.i(tag, msg);
		}
		if(sink == null) {
			return;
		}
		sink.info(type, tag, msg);
	}
	
	public static void sinkWarn(String type, String tag, String msg) {
		if(enabled) {
			Log.w(tag, msg);
		}
		if(sink == null) {
			return;
		}
		sink.warn(type, tag, msg);
	}
	
	public static void sinkError(String type, String tag, String msg) {
		if(enabled) {
			Log.e(tag, msg);
		}
		if(sink == null) {
			return;
		}
		sink.error(type, tag, msg);
	}
	
	/**
	 * Reports errMsg only when obj is null and a sink is set; it never writes to Log.
	 */
	public static void sinkErrorIfNull(Object obj, String type, String tag, String errMsg) {
		if(sink == null) {
			return;
		}
		if(obj == null) {
			sink.error(type, tag, errMsg);
		}
	}
}
