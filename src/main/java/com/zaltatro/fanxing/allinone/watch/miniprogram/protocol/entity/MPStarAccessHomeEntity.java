/*
 * A single public flag that starts false, so an unset answer reads as not allowed.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 主播是否允许小程序访问其主页。
 */
public class MPStarAccessHomeEntity implements BaseResponse {
    public boolean accessHome;
}
