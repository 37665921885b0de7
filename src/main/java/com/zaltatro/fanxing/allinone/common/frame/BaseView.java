package com.zaltatro.fanxing.allinone.common.frame;

/** Marker of a page's view in the contracts of the pages; T is its presenter's type. */
public interface BaseView<T> {

    /** Hands the view its presenter; a view that builds its own may ignore it. */
    default void setPresenter(T presenter) {
    }
}
