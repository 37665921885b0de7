/*
 * Groups two empty annotations, Display and FacingMode, with source retention, so the compiler
 * discards them and reflection cannot see them.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AvatarParam {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Display {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FacingMode {
    }
}
