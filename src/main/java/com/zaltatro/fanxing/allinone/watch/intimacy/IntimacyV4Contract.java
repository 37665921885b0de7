/*
 * Pairs a viewer-list presenter with the view that receives its outcome: loadViewerList takes a
 * star id, and onViewerResult gets back a response type, the parsed entity, an error code and a
 * message.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy;

import com.zaltatro.fanxing.allinone.common.frame.BasePresenter;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyViewerEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IntimacyV4Contract {

    // Result type passed to onViewerResult: 0 failure, 1 success, 2 network error
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResponseType {
    }

    public interface ViewerPresenter extends BasePresenter {
        void loadViewerList(long starId);
    }

    public interface ViewerView extends BaseView<ViewerPresenter> {
        /**
         * On success the entity is filled in and the code and message are placeholders; on failure
         * or network error the entity is null.
         */
        void onViewerResult(int responseType, IntimacyViewerEntity entity, int errorCode, String errorMessage);
    }
}
