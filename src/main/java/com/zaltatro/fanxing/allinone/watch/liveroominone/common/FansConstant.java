/*
 * Holds the FansType source-only int constants for a fan's guard level, with 0 meaning no guard
 * and 1 to 3 the guard tiers. The annotation is discarded after compilation, so nothing checks
 * these values at run time.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FansConstant {
    @Retention(RetentionPolicy.SOURCE)
    public @interface FansType {
        int normal = 0;
        int little_guard = 1;//小守护
        int month_guard = 2;//月守护
        int year_guard = 3;//周年守护
    }
}
