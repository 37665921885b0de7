/*
 * AppFacade subclass whose protected constructor lets AppFacade's static methods be reached as
 * LoginHelper.
 */
package com.zaltatro.fanxing.allinone.common.base;

/**
 * 宿主能力的另一个入口（与 AppFacade 相同），用于打开登录
 */
public class LoginHelper extends AppFacade {

    protected LoginHelper() {
    }
}
