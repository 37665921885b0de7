package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The history of one conversation tag as the server returns it.
 */
public class MsgHistoryEntity implements BaseEntity {

    public String tag = "";
    public int errorCode;
    public List<MsgEntity> list;
}
