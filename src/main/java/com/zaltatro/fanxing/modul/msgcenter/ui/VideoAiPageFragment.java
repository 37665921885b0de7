/*
 * Hosts a header, message and chat delegate over one inflated layout, and passes messages and tab
 * focus on to them. onViewCreated registers each delegate type once in the delegate manager and
 * gives every registered delegate the root view. notifyMessage first lets the lazily built
 * ChatListDelegate handle a message, then passes it to each delegate that is a MessageListener.
 * Focus changes are combined with isChatEnabled and pushed to the same listeners as visibility.
 * The page index travels across recreation through the saved state and the fragment arguments,
 * which the ChatListDelegate is built from.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.callback.MessageListener;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ChatDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ChatListDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MessageDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.VideoHeaderDelegate;

import java.util.List;

/**
 * AI视频页面
 */
@PageInfoAnnotation(id = 517600513)
public class VideoAiPageFragment extends AbsMainTabFragment implements MsgCenterView {
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not attached here; the fragment framework adds the returned view
        // itself.
        return inflater.inflate(R.layout.fx_im_video_ai_page_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDelegates(view);
    }

    /**
     * Each delegate type is added only if the manager holds none yet, so running this again on a
     * recreated view reuses existing delegates instead of stacking duplicates. Every delegate,
     * kept ones included, then gets attachView with the new root view.
     */
    protected void initDelegates(View view) {
        if (getDelegateManager().findDelegate(VideoHeaderDelegate.class) == null) {
            getDelegateManager().addDelegate(new VideoHeaderDelegate(getActivity()));
        }
        if (getDelegateManager().findDelegate(MessageDelegate.class) == null) {
            getDelegateManager().addDelegate(new MessageDelegate(this));
        }
        if (getDelegateManager().findDelegate(ChatDelegate.class) == null) {
            getDelegateManager().addDelegate(new ChatDelegate(this));
        }
        List<MessageFactory> factories = getDelegateManager().getDelegates();
        if (factories != null && !factories.isEmpty()) {
            for (int i = 0; i < factories.size(); i++) {
                MessageFactory factory = factories.get(i);
                if (factories == null)
                    continue;
                factory.attachView(view);
            }
        }
    }

    @Override
    public boolean canShowNotice() {
        // A notice may show only when this tab has focus, the page delegate's current index equals
        // this page's index, and the page is not in the foreground.
        return isTabFocused() && getPageDelegate().getCurrentIndex() == pageIndex && !isInForeground();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under KEY_PAGE_INDEX so onViewStateRestored can copy it back into the
            // arguments.
            outState.putInt("KEY_PAGE_INDEX", pageIndex);
        }
        getPageDelegate().saveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The saved index is copied into the arguments only when they lack the key, so an index
        // the caller passed in wins. If the saved bundle has no value, the current pageIndex is
        // used.
        if (savedInstanceState != null && getArguments() != null) {
            if (!getArguments().containsKey("KEY_PAGE_INDEX")) {
                getArguments().putInt("KEY_PAGE_INDEX", savedInstanceState.getInt("KEY_PAGE_INDEX", pageIndex));
            }
        }
        getPageDelegate().restoreInstanceState(savedInstanceState);
    }

    @Override
    public ChatListDelegate getChatDelegate() {
        return getPageDelegate();
    }

    /**
     * Created from the fragment arguments on first call and reused after that, so save, restore,
     * message handling and getChatDelegate all share one instance.
     */
    public ChatListDelegate getPageDelegate() {
        if (pageDelegate == null) {
            pageDelegate = new ChatListDelegate(getArguments(), this);
        }
        return pageDelegate;
    }

    @Override
    public void onTabFocusChange(boolean hasFocuse) {
        KugouLog.debug("IMVideoSquareAIFragment", "onTabFocusChange mFocused = " + focused + ", hasFocuse = " + hasFocuse + ", parentFocuse = " + isChatEnabled());
        // Focus counts only while chat is enabled: hasFocuse true with isChatEnabled false is
        // treated as unfocused.
        hasFocuse = hasFocuse & isChatEnabled();
        // A repeated notification with the same effective focus is dropped, so listeners only see
        // real changes.
        if (focused == hasFocuse) {
            return;
        }

        super.onTabFocusChange(hasFocuse);
        List<MessageFactory> factories = getDelegateManager().getDelegates();
        if (factories != null && !factories.isEmpty()) {
            for (int i = 0; i < factories.size(); i++) {
                MessageFactory factory = factories.get(i);
                // Visibility follows isTabFocused after the superclass has applied the change, not
                // the raw argument.
                if (factory instanceof MessageListener) {
                    ((MessageListener) factory).setVisible(isTabFocused());
                }
            }
        }
    }

    protected ChatListDelegate pageDelegate;

    @Override
    public void notifyMessage(Message msg) {
        // The page delegate handles every message first. After that, each MessageListener among
        // the delegates receives it in list order.
        getPageDelegate().handleMessage(msg);
        List<MessageFactory> messageFactories = getDelegates();
        if (messageFactories == null || messageFactories.size() == 0) {
            return;
        }
        for (int i = 0; i < messageFactories.size(); i++) {
            if (!(messageFactories.get(i) instanceof MessageListener)) {
                continue;
            }
            ((MessageListener) messageFactories.get(i)).onMessage(msg);
        }
    }

    @Override
    public void notifyMessage(int what) {
        // Message.obtain takes a pooled Message; only what is set, so listeners see no arg or obj.
        Message message = Message.obtain();
        message.what = what;
        notifyMessage(message);
    }

    @Override
    public int getUnreadCount() {
        return pageIndex;
    }
}
