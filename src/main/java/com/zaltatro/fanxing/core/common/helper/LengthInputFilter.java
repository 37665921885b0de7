package com.zaltatro.fanxing.core.common.helper;

/**
 * The name under which these callers cap a text's length: {@link MaxLengthInputFilter}.
 */
public class LengthInputFilter extends MaxLengthInputFilter {

    public LengthInputFilter(int maxLength) {
        super(maxLength);
    }
}
