package com.zaltatro.fanxing.allinone.watch.research;

/**
 * A visit of a page that the user research asks about, under the name that the dynamics tab uses;
 * ResearchHelper counts it.
 */
public class ResearchReporter {

    public static void report(PageIdKey key) {
        ResearchHelper.report(key);
    }
}
