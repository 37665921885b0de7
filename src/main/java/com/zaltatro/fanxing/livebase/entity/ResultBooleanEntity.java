/*
 * A response entity that carries one boolean result, false until it is set.
 */
package com.zaltatro.fanxing.livebase.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class ResultBooleanEntity implements BaseResponse {
    public boolean result;
}
