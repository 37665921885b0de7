/*
 * One rocket part that is sent together with the gift. The string fields start as empty strings
 * rather than null, so readers can use them without a null check when the answer leaves them out.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 火箭改造礼物的一个部件：送礼时随礼物一起发出。
 */
public class DiyRocketPartEntity implements BaseResponse {

    public String goodsId = "";
    public String goodsName = "";  //资源名称
    public String goodsValue = "";
    public String goodsPic = "";//资源缩略图
    public long goodsPrice;
    public int type;
    public int userLogoFlag;
}
