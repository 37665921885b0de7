/*
 * Holds the parameters for entering a room from a mini program; strings start empty, miniAppMode
 * at 0 and from at 1, so a fresh instance has no null fields.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class MPEnterRoomActionParams implements BaseResponse {
    /** appId */
    public String miniAppId = "";

    public String matchId = "";

    /** 小程序打开方式，默认0 */
    public int miniAppMode = 0;

    /** 直播间打开方式 */
    public int from = 1;

    public String userId = "";

    /** 透传信息 */
    public String callbackInfo = "";

    /** 用户昵称 */
    public String userName = "";
}
