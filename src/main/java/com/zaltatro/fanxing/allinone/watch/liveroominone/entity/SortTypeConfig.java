/*
 * One sort option; selected is transient, so it is left out of serialization and only tracks the
 * local choice.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class SortTypeConfig implements BaseResponse {
    public String sortDesc = ""; //`sort_type` 对应的名称
    public int sortType;
    public int status;
    public transient boolean selected = false;//是否被选择了
}
