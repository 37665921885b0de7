/*
 * Placeholder-state response: state starts at -1, text is unset, and the loading, empty and fail
 * heights each default to WRAP_CONTENT.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class ShimmerStateEntity implements BaseResponse {
    public int state = -1;
    public String text;
    public int loadingHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int emptyHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int failHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
}
