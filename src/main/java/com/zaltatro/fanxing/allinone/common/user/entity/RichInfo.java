package com.zaltatro.fanxing.allinone.common.user.entity;

import java.io.Serializable;

/** Wealth level progress: the value now, at the current level's start and at the next level. */
public class RichInfo implements Serializable {
    public double richValue;
    public double richCurValue;
    public double richNextValue;
}
