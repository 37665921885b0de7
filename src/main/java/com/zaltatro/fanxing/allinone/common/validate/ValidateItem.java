package com.zaltatro.fanxing.allinone.common.validate;

/** A rule of a form whose tip is read as resId (see ValidateRule). */
public class ValidateItem extends ValidateRule<Object> {
    public final Object resId;

    public ValidateItem(String method, Object resId, Object[] args) {
        super(method, resId, args);
        this.resId = resId;
    }
}
