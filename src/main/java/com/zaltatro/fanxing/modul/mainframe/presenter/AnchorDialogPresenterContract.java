package com.zaltatro.fanxing.modul.mainframe.presenter;

import com.zaltatro.fanxing.modul.mainframe.entity.AnchorNotificationInfoEntity;

/**
 * The home page's anchor dialog and its presenter. Result codes: 1 success, 0 failure, 2 network
 * error.
 */
public interface AnchorDialogPresenterContract {

    interface View {
        void setPresenter(Presenter presenter);

        void onNotificationResult(int result, AnchorNotificationInfoEntity entity);

        void onCodeResult(int result);
    }

    interface Presenter {
        void loadNotification();

        void submitCode(String code);
    }
}
