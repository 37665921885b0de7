/*
 * A static holder for the rules page address; the private constructor prevents instances.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

/**
 * 口令抽奖的规则页：打开规则页时记下它的地址，浏览器据此统计规则页的展示。
 */
public class LotteryRulesPage {

    /** 规则页地址；还没打开过时为空 */
    public static String rulesUrl = "";

    private LotteryRulesPage() {
    }
}
