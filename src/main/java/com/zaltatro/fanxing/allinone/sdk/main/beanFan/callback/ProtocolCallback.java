package com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback;

/**
 * The kucy pages' name for {@link BeanCallback}: the same three outcomes of a request.
 */
public interface ProtocolCallback extends BeanCallback {

    /** The answer parsed into an entity of type T. */
    interface EntityCallback<T> extends BeanCallback.Typed<T> {
    }

    interface SimpleCallback extends ProtocolCallback {
    }
}
