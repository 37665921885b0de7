package com.zaltatro.fanxing.allinone.base.famp.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the opener tells a mini-program page beside its id: whether opening it closes the other
 * mini programs (all, or only those listed), and where it was opened from, for the reports.
 */
public class MPHalfPageExtra implements Serializable {
    public boolean isClearOther;
    public List<String> clearAppIds;
    public int source;
}
