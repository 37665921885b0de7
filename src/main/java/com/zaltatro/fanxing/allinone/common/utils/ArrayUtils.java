/*
 * Joins arrays into one new array and tests arrays for null or zero length.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.util.Arrays;

public class ArrayUtils {

    public static <T> T[] concatArrays(T[] original, T[]... newElems) {
        if (newElems == null) return original;
        int totalLen = original.length;
        for (T[] arr : newElems) {
            totalLen += arr.length;
        }
        // Arrays.copyOf keeps the original's runtime element type and fills the first slots. Each
        // later array is then appended at the running offset.
        T[] ALL = Arrays.copyOf(original, totalLen);
        int offset = original.length;
        for (T[] arr : newElems) {
            System.arraycopy(arr, 0, ALL, offset, arr.length);
            offset += arr.length;
        }
        return ALL;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
