/*
 * Source-only int constants for jump target: -1 unknown, 1 web, 2 app.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IGoToType {
    int GO_TYPE_UNKNOW = -1;
    int GO_TYPE_WEB = 1;
    int GO_TYPE_APP = 2;
}
