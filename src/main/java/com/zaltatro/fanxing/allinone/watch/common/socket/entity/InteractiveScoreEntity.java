/*
 * Plain holder of three int fields, recordType, topNum and num, each zero until assigned.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class InteractiveScoreEntity implements BaseEntity {
    public int recordType;
    public int topNum;
    public int num;
}
