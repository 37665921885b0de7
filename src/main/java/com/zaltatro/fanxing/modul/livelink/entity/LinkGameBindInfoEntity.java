/*
 * Bind-request answer giving the mini program's user name and path, both defaulting to empty
 * strings.
 */
package com.zaltatro.fanxing.modul.livelink.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class LinkGameBindInfoEntity implements BaseResponse {

    /**
     * 小程序用户名
     */
    public String userName = "";
    /**
     * 小程序路径
     */
    public String path = "";
}
