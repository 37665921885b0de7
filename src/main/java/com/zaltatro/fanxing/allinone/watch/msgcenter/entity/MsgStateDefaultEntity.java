package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * 消息默认实体类
 */
public class MsgStateDefaultEntity extends MsgStateEntity {
}
