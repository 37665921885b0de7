/*
 * Response holder pairing an integer popupEnable value with a nested popupStyles object that
 * carries a picture URL, a jump URL and integer width and height.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class CombinedVipPopResponseEntity implements BaseResponse {
    public int popupEnable;
    public CombinedVipEntity popupStyles;

    public static class CombinedVipEntity implements BaseResponse {
        public int height;
        public String jumpUrl;
        public String picUrl;
        public int width;
    }
}
