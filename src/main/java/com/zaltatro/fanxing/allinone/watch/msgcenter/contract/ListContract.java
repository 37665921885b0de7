/*
 * Declares the presenter and view interfaces for a message-box list screen. The presenter loads
 * the list and per-id status and must be detached. The view renders entries, hands back its
 * current entries and last message id, and reports its list type and whether recommendations are
 * shown.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.contract;

import com.zaltatro.fanxing.allinone.common.frame.FrameTag;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

import java.util.List;

public class ListContract {

    public interface ListPresenter extends FrameTag {
        void loadData();

        void loadStatus(List<String> kugouIdList);

        void detach();

        void onRefresh();

    }

    public interface ListView2 extends BaseView<ListPresenter> {
        void showMessages(List<MsgBoxEntity> list);

        /**
         * Presenters pass their stored item count here to read back the entries they last
         * rendered.
         */
        List<MsgBoxEntity> getMessages(int count);

        long getLastMsgId();

        int getListType();

        boolean isRecommendShown();

        void refreshList();

        void hideLoading();

        void getTabType();

        void onRefresh();
    }


}
