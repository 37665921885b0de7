/*
 * Holds one status-query result. ChinaNetStatusQuery fills it from the JSON reply, and
 * ChinaNetProxy reads statetag, isSuccessed and callNumber, of which statetag, isSuccessed and
 * product come from FreeFlowEntity.
 */
package com.zaltatro.fanxing.proxy.chinanet;

import com.zaltatro.fanxing.proxy.entity.FreeFlowEntity;

/**
 * 中国电信流量特权查询实体
 */
public class ChinaNetStatusEntity extends FreeFlowEntity {
    /**
     * Copied verbatim from the top level of the reply. Nothing in the shown code branches on
     * errcode or error.
     */
    public String errcode;
    public String error;
    public String callNumber;//电话号码
    public String subscribeTime;//订购时间
    public String unSubScribeTime;//取消订购时间

    @Override
    public String toString() {
        // The productId label prints the inherited product field. Used for debug logging in
        // ChinaNetProxy.
        return "ChinaNetStatusEntity{" +
                ", errcode='" + errcode + '\'' +
                ", error='" + error + '\'' +
                ", callNumber='" + callNumber + '\'' +
                ", productId='" + product + '\'' +
                ", subscribeTime='" + subscribeTime + '\'' +
                ", unSubScribeTime='" + unSubScribeTime + '\'' +
                ", stat=" + statetag +
                '}';
    }
}
