/*
 * Immutable result of a plan subscription: a status and an error code fixed at construction.
 */
package com.zaltatro.fanxing.allinone.common.plan;

/**
 * 套餐办理（开通）结果
 */
public class PlanResultEvent {

    public final int status;

    public final int errcode;

    public PlanResultEvent(int status, int errcode) {
        this.status = status;
        this.errcode = errcode;
    }
}
