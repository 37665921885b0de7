package com.zaltatro.fanxing.allinone.sdk.main.beanFan.stub;

/**
 * 包豆粉占位类
 *
 */
public class BeanFanPlaceholder {
}
