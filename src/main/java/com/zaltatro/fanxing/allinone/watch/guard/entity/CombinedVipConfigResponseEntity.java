/*
 * Response holder with one nested popupConfig object of five integer fields; the outer and nested
 * classes both implement BaseResponse and contain no logic.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class CombinedVipConfigResponseEntity implements BaseResponse {
    public CombinedVipConfigEntity popupConfig;

    public static class CombinedVipConfigEntity implements BaseResponse {
        public int M;
        public int N;
        public int X;
        public int Y;
        public int Z;
    }
}
