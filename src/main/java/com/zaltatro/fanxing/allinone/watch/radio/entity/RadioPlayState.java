/*
 * Source-only annotation listing the play states NONE, PLAYING and PAUSE as the int values 0, 1
 * and 2.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RadioPlayState {
    int NONE = 0;
    int PLAYING = 1;
    int PAUSE = 2;
}
