/*
 * One header row of a list, held as plain public fields with no logic, so whatever the data sets
 * is shown as is.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 列表里的分组标题行：标题、副标题及各自的字色（"#RRGGBB"）和字号。
 */
public class CategoryTitle implements BaseResponse {
    public int id;
    public String title;
    public String fontColor;
    public int fontSize;
    public String subTitle;
    public String subFontColor;
    public int subFontSize;
    public boolean hasMore;// 标题右侧显示"更多"
}
