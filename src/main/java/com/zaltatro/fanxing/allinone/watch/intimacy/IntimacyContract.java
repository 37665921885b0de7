package com.zaltatro.fanxing.allinone.watch.intimacy;

import com.zaltatro.fanxing.allinone.common.frame.BasePresenter;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyListEntity;

/**
 * The star's intimacy list: the presenter loads the list and the list's tip, the view shows them.
 */
public interface IntimacyContract {

    interface IntimacyPresenter extends BasePresenter {
        void loadIntimacyList(long starId);

        void loadRankTips(long starId, int roomId);
    }

    interface IntimacyView extends BaseView<IntimacyPresenter> {
        /**
         * code 1: loaded (data non-null), 0: the server failed (errorCode, errorMessage), 2: no
         * network.
         */
        void onIntimacyListResult(int code, IntimacyListEntity data, int errorCode, String errorMessage);

        void onRankTipsLoaded(String tips);
    }
}
