/*
 * Holds only the tip text for an intimacy drop, defaulting to an empty string.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class IntimacyDownEntity implements BaseResponse {
    public String tipContent = "";
}
