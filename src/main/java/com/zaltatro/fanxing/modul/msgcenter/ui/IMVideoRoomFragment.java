/*
 * Hosts a room page of the message center. The layout is inflated and three delegates are
 * registered once each: a video header, room messages and room top. Every registered delegate is
 * then attached to the root view. A message goes to a lazily created ChatListDelegate and then to
 * child pages that are MessageListeners, and a count change is wrapped into such a message. Tab
 * focus is combined with parent focus, and a change is pushed to listener delegates as visibility.
 * The page index travels through the saved state into the arguments before the chat delegate
 * restores itself.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.callback.MessageListener;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ChatListDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.RoomMessageDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.RoomTopDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.VideoHeaderDelegate;

import java.util.List;

@PageInfoAnnotation(id = 745086371)
public class IMVideoRoomFragment extends AbsMainTabFragment implements MsgCenterView {

    /**
     * Created on the first getChatDelegate() call and shared by message handling, notice checks
     * and state saving.
     */
    protected ChatListDelegate pageDelegate;
    private TextView positionDebugView;
    /**
     * onCreate appends pageIndex; index 1, for example, gives the tag IMVideoSquareRoomFragment1.
     */
    private String logTag = "IMVideoSquareRoomFragment";

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logTag += pageIndex;

        Logger.debug(logTag, "onCreate " );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(logTag, "onCreateView " );
        return inflater.inflate(R.layout.fx_im_room_page_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        positionDebugView = view.findViewById(R.id.fx_im_video_position_debug);
        Logger.debug(logTag, "onViewCreated " );
        //初始化子FactoryDelegate
        initChildDelegates(view);
    }

    /**
     * 初始化子代理
     */
    protected void initChildDelegates(View view) {
        // Each delegate is added only if none of its class is registered yet, so repeated view
        // creation does not stack duplicates.
        if (getDelegateManager().findDelegate(VideoHeaderDelegate.class) == null) {
            getDelegateManager().addDelegate(new VideoHeaderDelegate(this.getActivity()));
        }

        if (getDelegateManager().findDelegate(RoomMessageDelegate.class) == null) {
            getDelegateManager().addDelegate(new RoomMessageDelegate(this));
        }

        if (getDelegateManager().findDelegate(RoomTopDelegate.class) == null) {
            getDelegateManager().addDelegate(new RoomTopDelegate(this));
        }

        //初始化子View
        List<MessageFactory> factories = getDelegateManager().getDelegates();
        // A null or empty delegate list ends the method; otherwise every delegate, old or new, is
        // attached to this root view.
        if (factories == null || factories.isEmpty()) {
            return;
        }
        for (int i = 0; i < factories.size(); i++) {
            MessageFactory itemDelegate = factories.get(i);
            if (factories != null) {
                itemDelegate.attachView(view);
            }
        }
    }

    @Override
    public void onTabFocusChanged(boolean hasFocused) {
        KugouLog.log(logTag, "onTabFocusChange mFocused = " + focused + ", hasFocuse = " + hasFocused + ", parentFocuse = " + this.isParentFocused());
        // Both this tab and the parent must be focused. The method returns early when the result
        // equals the current flag, so only real changes reach super and the delegates.
        boolean newFocused = hasFocused & this.isParentFocused();
        if (focused == newFocused) {
            return;
        }
        super.onTabFocusChanged(newFocused);

        // Delegates that are MessageListeners receive isPageShown(), read after super has applied
        // the new focus.
        List<MessageFactory> factories = getDelegateManager().getDelegates();
        if (factories == null || factories.isEmpty()) {
            return;
        }
        for (int i = 0; i < factories.size(); i++) {
            MessageFactory itemDelegate = factories.get(i);
            if (itemDelegate instanceof MessageListener) {
                ((MessageListener) itemDelegate).setVisible(isPageShown());
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        // The chat delegate handles the message first; child pages implementing MessageListener
        // then get the same Message.
        getChatDelegate().handleMessage(msg);
        List<?> messageListeners = getChildPages();
        if (messageListeners != null && messageListeners.size() != 0) {
            for (int i = 0; i < messageListeners.size(); i++) {
                if (messageListeners.get(i) instanceof MessageListener) {
                    ((MessageListener) messageListeners.get(i)).onMessage(msg);
                }
            }
        }
    }

    @Override
    public void onCountChanged(int count) {
        // The count is carried as the message code, so a count of 5 arrives in onMessage as what =
        // 5.
        Message list = Message.obtain();
        list.what = count;
        onMessage(list);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null bundle gets the page index, while the chat delegate is handed outState
        // regardless.
        if (outState != null) {
            outState.putInt("KEY_PAGE_INDEX", pageIndex);
        }
        getChatDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Existing arguments that already contain KEY_PAGE_INDEX are left as they are;
            // otherwise the saved value is copied in, falling back to the current pageIndex.
            if (getArguments() != null && !getArguments().containsKey("KEY_PAGE_INDEX")) {
                getArguments().putInt(
                        "KEY_PAGE_INDEX",
                        savedInstanceState.getInt("KEY_PAGE_INDEX", pageIndex)
                );
            }
        }
        // Called even with a null bundle; a delegate created here reads the arguments updated just
        // above.
        getChatDelegate().onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 业务逻辑代理
     */
    @Override
    public ChatListDelegate getChatDelegate() {
        if (pageDelegate == null) {
            pageDelegate = new ChatListDelegate(getArguments(), this);
        }
        return pageDelegate;
    }

    @Override
    public boolean canShowNotice() {
        // A notice is allowed only while the page is shown, its index matches the chat delegate's
        // current index and isInForeground() is false.
        return (isPageShown() && ((getChatDelegate().getCurrentIndex() == pageIndex) && !isInForeground()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(logTag, "onDestroyView");
        // The delegate manager is released with the view; initChildDelegates runs again when a new
        // view is created.
        getDelegateManager().release();
    }

    @Override
    public int getUnreadCount() {
        return pageIndex;
    }

}
