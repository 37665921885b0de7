package com.zaltatro.fanxing.proxy.entity;

/**
 * The answer of a carrier's free data plan query: whether the query succeeded, the plan
 * (product) and its state tag.
 */
public class FreeFlowEntity {
    public boolean isSuccessed;
    public String product;
    public String statetag;
}
