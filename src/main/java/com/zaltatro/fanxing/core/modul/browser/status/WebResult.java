/*
 * Holds a public success flag and message, filled in by the constructor.
 */
package com.zaltatro.fanxing.core.modul.browser.status;

public class WebResult {
	public boolean success;
	public String message;
	public WebResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}
}
