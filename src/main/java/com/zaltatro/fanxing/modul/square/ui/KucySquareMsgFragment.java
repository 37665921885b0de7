/*
 * Fills the shared paged list with the square's new messages. Each page is requested with the
 * new-message type and read as a MsgPage. A row shows the sender's avatar and nickname, plus
 * either a fixed line for a like or the message's content.
 */
package com.zaltatro.fanxing.modul.square.ui;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.modul.square.entity.KucyMsgNewItemEntity;
import com.zaltatro.fanxing.modul.square.util.KucySquareConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The square's new messages (likes and comments on the user's dynamics), in pages
 * (KucySquareMsgNewListActivity).
 */
public class KucySquareMsgFragment extends KucySquareListFragment<KucyMsgNewItemEntity> {

    /** A page of square messages. */
    public static class MsgPage implements BaseEntity {
        public List<KucyMsgNewItemEntity> list = new ArrayList<>();
        /**
         * 1 means another page follows; any other value ends paging.
         */
        public int hasNext;
    }

    public static KucySquareMsgFragment newInstance() {
        return new KucySquareMsgFragment();
    }

    @Override
    protected void requestPage(int page, int pageSize, ApiCallback callback) {
        KucyApi.getSquareMessages(KucySquareConstants.MsgListType.TYPE_NEW, page, pageSize, callback);
    }

    @Override
    protected List<KucyMsgNewItemEntity> rowsOf(Object page) {
        return ((MsgPage) page).list;
    }

    @Override
    protected boolean hasNext(Object page) {
        return ((MsgPage) page).hasNext == 1;
    }

    @Override
    protected String[] rowTexts(KucyMsgNewItemEntity msg) {
        // A like shows the fixed text in place of content; every other type shows the message's
        // own content.
        String text = msg.getType() == KucySquareConstants.MsgNewType.TYPE_LIKE ? "赞了你的动态" : msg.getContent();
        return new String[]{msg.getUserLogo(), msg.getNickname(), text};
    }

    @Override
    protected String emptyText() {
        return "暂无新消息";
    }
}
