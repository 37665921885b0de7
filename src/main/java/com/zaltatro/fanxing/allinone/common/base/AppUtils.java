/*
 * Adds nothing to AppFacade except a protected constructor, so code outside the package and its
 * subclasses cannot create it.
 */
package com.zaltatro.fanxing.allinone.common.base;

/**
 * 宿主能力的另一个入口，与 AppFacade 相同
 */
public class AppUtils extends AppFacade {

    protected AppUtils() {
    }
}
