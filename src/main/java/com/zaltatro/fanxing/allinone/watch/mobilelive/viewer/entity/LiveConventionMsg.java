/*
 * Socket message holding one content string, which is given to its constructor.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class LiveConventionMsg extends MobileSocketEntity {
	
	public String content;

	public LiveConventionMsg(String content){
		this.content = content;
	}
}
