package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.beanfans;

/**
 * Told when a bean-fans frame animation has played to its end.
 */
public interface AnimCallBack {
    void animEnd();
}
