package com.zaltatro.fanxing.allinone.common.validate;

/**
 * A rule of a form: the check (a StringValidate method by name) with its arguments, the result
 * that breaks the rule (true unless given), and the tip (a string resource id) shown then.
 */
public class ValidateRule<T> {
    public final boolean failWhen;
    public final String method;
    public final T messageResId;
    public final T tip;
    public final Object[] args;

    public ValidateRule(String method, T messageResId, Object... args) {
        this(true, method, messageResId, args);
    }

    public ValidateRule(boolean failWhen, String method, T messageResId, Object... args) {
        this.failWhen = failWhen;
        this.method = method;
        this.messageResId = messageResId;
        this.tip = messageResId;
        this.args = args;
    }
}
