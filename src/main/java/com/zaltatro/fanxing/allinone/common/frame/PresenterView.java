package com.zaltatro.fanxing.allinone.common.frame;

/** Marker of a view that takes its presenter's results; T is the presenter's type. */
public interface PresenterView<T> {

    /** The presenter hands itself to its view; a view that keeps it overrides this. */
    default void setPresenter(T presenter) {
    }
}
