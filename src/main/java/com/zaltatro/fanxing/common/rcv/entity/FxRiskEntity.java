package com.zaltatro.fanxing.common.rcv.entity;

import java.io.Serializable;

/**
 * The risk-control data that the server hands with a refused request (parsed from its JSON): the
 * kind of check it asks for.
 */
public class FxRiskEntity implements Serializable {
    public static final int TYPE_ANSWER_QUESTION = 1;
    public static final int TYPE_SCAN_FACE = 2;
    public static final int TYPE_REAL_NAME = 3;
    public static final int TYPE_IDENTITY = 4;

    public int type;
}
