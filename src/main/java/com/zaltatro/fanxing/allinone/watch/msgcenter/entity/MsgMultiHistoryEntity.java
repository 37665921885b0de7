package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The histories of several conversation tags fetched in one request.
 */
public class MsgMultiHistoryEntity implements BaseEntity {

    public List<MsgHistoryEntity> data;
}
