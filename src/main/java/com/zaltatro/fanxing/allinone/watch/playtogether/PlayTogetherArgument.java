/*
 * Groups source-only int constants marking an item as normal (0), sing (1) or dance (2).
 */
package com.zaltatro.fanxing.allinone.watch.playtogether;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayTogetherArgument {



    @Retention(RetentionPolicy.SOURCE)
    public @interface SingDanceType{
        int normal = 0;
        int sing = 1;
        int dance = 2;
    }



}
