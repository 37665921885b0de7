/*
 * List presenter that shows repository entries unchanged, and when there are none calls the view's
 * getTabType instead.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.presenter;

import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.ListContract.ListView2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

import java.util.List;

public class DefaultMsgCenterPresenter extends BaseMsgCenterPresenter {

    public DefaultMsgCenterPresenter(ListView2 view) {
        super(view);
    }

    /**
     * Maps the view's list type to the repository type: 16 when it is 2, otherwise 4, which
     * includes the detached case.
     */
    @Override
    public int getType() {
        if (view != null && view.getListType() == 2) {
            return 16;
        } else {
            return 4;
        }
    }

    @Override
    public void renderList(List<MsgBoxEntity> list) {
        if (view == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            view.showMessages(list);
        } else {
            view.getTabType();
        }
    }
}
