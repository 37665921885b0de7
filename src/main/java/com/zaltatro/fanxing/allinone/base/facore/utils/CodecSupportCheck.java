package com.zaltatro.fanxing.allinone.base.facore.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The states of a codec support check for one video size.
 */
public class CodecSupportCheck {

    /** Not checked yet. */
    public static final int STATUS_UNKNOWN = 0;
    /** A check is under way. */
    public static final int STATUS_CHECKING = 1;
    public static final int STATUS_SUPPORTED = 2;
    public static final int STATUS_UNSUPPORTED = 3;

    /**
     * Marks an int that holds one of the STATUS_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface CodecSupportStatus {
    }
}
