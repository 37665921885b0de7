package com.zaltatro.fanxing.modul.liverecord.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that holds a live type (0 normal; the start processors set others, e.g. 2). */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveRecordType {
}
