package com.zaltatro.fanxing.allinone.common.base;

/**
 * 接口返回数据的标记接口
 */
public interface BaseResponse extends BaseEntity {
}
