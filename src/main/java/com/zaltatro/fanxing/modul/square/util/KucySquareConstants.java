/*
 * Integer codes for square feed item types, query modes and message kinds, plus a bit-flag test.
 */
package com.zaltatro.fanxing.modul.square.util;

/**
 * ClassName:com.zaltatro.fanxing.modul.square.util.KucySquareConstants
 * <p>
 * Description: 通用静态值
 */
public class KucySquareConstants {

    public @interface DynamicType {

        int TYPE_DELETE = 0;
        int TYPE_IMAGE = 1;
        int TYPE_C = 2;
        int TYPE_LIVE = 3;
        int TYPE_VIRTUAL = 4;
    }

    public @interface QueryType {

        int TYPE_QUERY_MSG_NEW = 2;
        int TYPE_QUERY_FOLLOW_NEW = 4;
        /**
         * Six is 2 | 4, so hasFlag(6, 2) and hasFlag(6, 4) are both true.
         */
        int TYPE_QUERY_DEFAULT = 6;
    }

    public @interface MsgNewType {
        int TYPE_LIKE = 1;
        int TYPE_COMMENT = 2;
    }

    public @interface MsgListType {
       int TYPE_NEW = 1;
       int TYPE_HISTORY = 2;
    }

    /**
     * True when every bit of flag is set in type; a flag of zero always passes.
     */
    public static boolean hasFlag(int type, int flag){
        return (type&flag)==flag;
    }
}
