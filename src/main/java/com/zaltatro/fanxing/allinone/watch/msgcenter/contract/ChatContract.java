/*
 * Declares the two interfaces a chat screen's presenter and view use to talk. The presenter loads,
 * sends and removes messages, and the view receives message lists, a card, and send or load
 * failures.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.contract;

import com.zaltatro.fanxing.allinone.common.frame.FrameTag;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatCardEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;

import java.util.List;

/**
 * Pairs the chat presenter with its view; the view is a BaseView typed on the presenter.
 */
public class ChatContract {

    public interface ChatPresenter extends FrameTag {
        void loadMessages();

        void sendMessage(long userId, String message, long friendId, long frienId, boolean isFriend);

        /**
         * Takes a send time rather than a message id, so the send time is the key used to pick the
         * message to remove.
         */
        void removeMessage(long sendTime);
    }

    public interface ChatView extends BaseView<ChatPresenter> {
        void showMessages(List<ChatMsgEntityForUI> messages, boolean isSelf);

        void showCard(ChatCardEntity card);

        /**
         * The code is a boxed Integer, so implementations may be handed null.
         */
        void showSendError(Integer code, String msg, boolean isTimeout);

        void showLoadError(Integer code, String msg);
    }
}
