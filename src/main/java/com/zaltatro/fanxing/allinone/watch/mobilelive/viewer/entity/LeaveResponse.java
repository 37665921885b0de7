/*
 * Plain holder of three long values: a server time and the begin and end of a leave span, each
 * with a getter and a setter. All three start at 0, and nothing here checks how they relate.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LeaveResponse implements BaseEntity {

	private long serverTime;

	private long leaveBeginTime;

	private long leaveEndTime;

	public long getServerTime() {
		return this.serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public long getLeaveBeginTime() {
		return this.leaveBeginTime;
	}

	public void setLeaveBeginTime(long leaveBeginTime) {
		this.leaveBeginTime = leaveBeginTime;
	}

	public long getLeaveEndTime() {
		return this.leaveEndTime;
	}

	public void setLeaveEndTime(long leaveEndTime) {
		this.leaveEndTime = leaveEndTime;
	}
}
