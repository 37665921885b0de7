/*
 * Source-only int constants marking which kind of dress gift is handled.
 */
package com.zaltatro.fanxing.modul.absdressup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DressGiftType {
    int Dress = 0;
    int DiyRocket = 1;
}
