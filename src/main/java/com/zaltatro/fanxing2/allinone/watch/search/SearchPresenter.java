package com.zaltatro.fanxing2.allinone.watch.search;

/**
 * The search tabs' presenters as the result views create them.
 */
public interface SearchPresenter {

    /** A tab's presenter: it searches and pages for the view that created it. */
    interface ViewCallback extends SearchContract.Presenter {
    }
}
