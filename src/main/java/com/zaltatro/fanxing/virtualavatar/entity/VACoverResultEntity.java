/*
 * Response holding a single cover string, which starts empty rather than null.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class VACoverResultEntity implements BaseResponse {
    public String cover = "";
}
