package com.zaltatro.fanxing.allinone.common.user.entity;

import java.io.Serializable;

/** Star level progress: the value now, at the current level's start and at the next level. */
public class StarInfo implements Serializable {
    public double starValue;
    public double starCurValue;
    public double starNextValue;
}
