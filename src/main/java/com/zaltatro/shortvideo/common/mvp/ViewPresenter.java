package com.zaltatro.shortvideo.common.mvp;

/**
 * The presenter that a panel's view is handed (setPresenter); each panel casts it to its own kind.
 */
public interface ViewPresenter {
}
