package com.zaltatro.fanxing.allinone.common.base;

/**
 * 实体类标记接口：网络返回、缓存与 Gson 解析的数据对象都实现它
 */
public interface BaseEntity {
}
