/*
 * Builds its view in code as a FrameLayout holding a full-size RecyclerView tagged with
 * R.id.fa_recyclerview, then hands that view to a MsgListDelegate which fills and runs the list.
 * The delegate lives from onViewCreated to onDestroyView and is told of visibility through
 * onResume and onPause. The fragment serves as its MsgListHost, answering for jump source, swiping
 * and top visibility, and receiving its row clicks.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.IJumpSource;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgListDelegate;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgListHost;

/**
 * The live room's private-chat tab: the user's conversations (the message center's list). A tapped
 * row goes to the room first, through its Handler.Callback as a Message whose what is the row's
 * entity type and whose obj is the row; when the room does not handle it, the chat page opens.
 */
public class PrivateChatDialog extends BaseFragment implements MsgListHost {

    /**
     * Null when none was given, in which case every click opens the chat page.
     */
    private Handler.Callback requestCallback;
    private MsgListDelegate listDelegate;

    /** isFromFans: opened from the fans' entry; the list is the same either way. */
    public static Fragment newInstance(boolean isFromFans, Handler.Callback callback) {
        PrivateChatDialog dialog = new PrivateChatDialog();
        dialog.requestCallback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.fa_recyclerview);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate needs the view, so it is built only once onCreateView's result exists, and
        // a new one is made each time the view is recreated.
        listDelegate = new MsgListDelegate(getActivity(), this);
        listDelegate.setTabFocus(true);
        listDelegate.attachView(view);
        listDelegate.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers calls made while no delegate exists, since it is dropped in
        // onDestroyView.
        if (listDelegate != null) {
            listDelegate.onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listDelegate != null) {
            listDelegate.onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listDelegate != null) {
            listDelegate.onDestroy();
            // Cleared after onDestroy so later onResume or onPause calls skip it until the view is
            // built again.
            listDelegate = null;
        }
    }

    @Override
    public void onMessageEntityClick(BaseMsgCenterEntity msg) {
        // For example, a row whose entity type is 3 reaches the callback as what 3 with obj the
        // row; a false answer falls through to ChatLauncher.
        Message message = Message.obtain(null, msg.getEntityType(), msg);
        if (requestCallback == null || !requestCallback.handleMessage(message)) {
            ChatLauncher.launch(getContext(), msg, getJumpSource(), msg.getEntityType());
        }
    }

    @Override
    public int getJumpSource() {
        return IJumpSource.LIVEROOM;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isTopVisible() {
        // Counts as visible only while the fragment is resumed, matching the onVisible and
        // onInvisible calls above.
        return isResumed();
    }
}
