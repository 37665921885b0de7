/*
 * Int constants for where a cover comes from, kept only in source as an annotation, with the
 * values 0, 1 and 3.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VACoverResource {
    int FROM_DEFAULT_COVER = 0;
    int FROM_RECORD_COVER = 1;
    int FROM_CHANGE_COVER = 3;
}
