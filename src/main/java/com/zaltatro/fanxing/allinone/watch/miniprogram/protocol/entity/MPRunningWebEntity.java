package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

/**
 * 运行中小程序的网页挂件
 */
public class MPRunningWebEntity {
}
