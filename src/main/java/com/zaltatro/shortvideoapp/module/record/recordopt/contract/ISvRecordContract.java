package com.zaltatro.shortvideoapp.module.record.recordopt.contract;

import android.content.Context;

/**
 * The record entry's presenter and the view it drives.
 */
public interface ISvRecordContract {

    interface View {
    }

    interface Presenter<T extends View> {

        Context getContext();

        boolean isActivityGone();

        void setView(T view);

        void onHiddenChanged(boolean hidden);

        void onViewCreated(android.view.View view);

        /** The back key while the entry shows; nothing to undo by default. */
        default void onBackPressed() {
        }
    }
}
