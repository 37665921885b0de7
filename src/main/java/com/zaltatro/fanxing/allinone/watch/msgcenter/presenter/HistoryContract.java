/*
 * Declares the history screen's presenter, which loads past messages and can be detached, and its
 * view, which receives either the history or an error code and message.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.presenter;

import com.zaltatro.fanxing.allinone.common.frame.FrameTag;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgHistoryEntity;

public class HistoryContract {

    public interface HistoryPresenter extends FrameTag {
        /**
         * The implementation uses the boolean to turn an empty result into null and passes it back
         * to showHistory.
         */
        void loadHistory(long userId, String key, long targetId, boolean isFriend);

        void detach();
    }

    public interface HistoryView extends BaseView<HistoryPresenter> {
        void showHistory(MsgHistoryEntity history, boolean isFriend);

        void showError(Integer code, String msg);

    }
}
