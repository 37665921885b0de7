package com.zaltatro.fanxing.modul.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Answer of a gold mall gift exchange. Success or failure is the request's own outcome; no caller
 * reads a field of the answer.
 */
public class TaskGoldMallExchangeGiftResult implements BaseEntity {
}
