package com.zaltatro.fanxing.proxy.entity;

/**
 * The answer of the king card (free data plan) query: whether the SIM's traffic is free, and when
 * the plan's state was set.
 */
public class KCardEntity extends FreeFlowEntity {
    public boolean isFreeFlow;
    public String statetime;

    @Override
    public String toString() {
        return "KCardEntity{isSuccessed=" + isSuccessed + ", isFreeFlow=" + isFreeFlow
                + ", product='" + product + "', statetime='" + statetime + "', statetag='" + statetag + "'}";
    }
}
