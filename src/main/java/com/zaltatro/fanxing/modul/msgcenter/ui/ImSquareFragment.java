/*
 * Shows the IM square page inside a parent MsgCenterFragment. initView binds two delegates to the
 * same container view: ImSquareDelegate for the square content and ImFreeGiftPopupDelegate for a
 * free-gift popup. Lifecycle, tab-focus and event-bus callbacks are forwarded to these delegates.
 * Several of those callbacks lead into requestFreeGiftGuide, which shows the gift guide only while
 * the square tab is shown, the fragment is resumed and a user is logged in. Top and bottom padding
 * are kept in fields, so values passed before the view exists are applied once initView runs.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.session.CoreUserSession;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.event.ImRefreshEvent;
import com.zaltatro.fanxing.modul.msgcenter.event.MsgSelectEvent;
import com.zaltatro.fanxing.modul.msgcenter.event.PickUpEvent;
import com.zaltatro.fanxing.modul.msgcenter.callback.MessageFilter;
import com.zaltatro.fanxing.modul.msgcenter.callback.TabCallback;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ImFreeGiftPopupDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ImSquareDelegate;
import com.zaltatro.fanxing.modul.msgcenter.helper.MsgPrefHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterParamsBuilder;

/**
 * IM 广场页 Fragment
 */
@PageInfoAnnotation(id = 658659943)
public class ImSquareFragment extends AbsMainTabFragment implements DynamicsCallback, MessageFilter, TabCallback {

    private ImSquareDelegate squareDelegate;
    private ImFreeGiftPopupDelegate giftPopupDelegate;

    /**
     * Last values passed to onTabSelected and onPageChanged. A call made before the view existed
     * can only store its value, so initView passes these back in.
     */
    int topPadding = 0;
    int bottomPadding = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_im_square_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View rootView) {
        // While topPadding is still 0, onTabSelected measures the parent's top bar instead of
        // using this value.
        onTabSelected(topPadding);
        onPageChanged(bottomPadding);

        Logger.log("REQ-12196_square", "ImSquareFragment");

        squareDelegate = new ImSquareDelegate(getActivity(), this);
        View rootView1 = rootView.findViewById(R.id.fa_paychat_content_fl);
        squareDelegate.bindView(rootView1);
        
        // Bound to the same container view as the square delegate, and created with a fixed
        // trailing argument of 1.
        giftPopupDelegate = new ImFreeGiftPopupDelegate(getActivity(), this, 1);
        giftPopupDelegate.bindView(rootView1);

        if (squareDelegate != null) {
            squareDelegate.setVisible(true);
        }
    }

    @Override
    public void onTabHidden() {
        super.onTabHidden();
        requestFreeGiftGuide(); 
        if (giftPopupDelegate != null) {
            giftPopupDelegate.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (squareDelegate != null) {
            squareDelegate.onResume();
        }
        // Visibility is reported only when the fragment is neither hidden nor off-screen in a
        // pager, so a resumed background tab does not count. onPause uses the same test, which
        // keeps onVisible and onInvisible calls paired.
        if (!isHidden() && getUserVisibleHint() && squareDelegate != null) {
            squareDelegate.onVisible();
        }
        requestFreeGiftGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (squareDelegate != null) {
            squareDelegate.onPause();
        }
        if (!isHidden() && getUserVisibleHint() && squareDelegate != null) {
            squareDelegate.onInvisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (squareDelegate != null) {
            squareDelegate.onDestroy();
            // Cleared so that callbacks arriving after destruction skip the delegate through their
            // null checks.
            squareDelegate = null;
        }
        if (giftPopupDelegate != null) {
            giftPopupDelegate.onDestroy();
        }
    }

    @Override
    public void onDataRefresh() {
    }

    /**
     * All three conditions must hold. It does not post the message: it builds message 774619 and
     * passes it straight to onMessage on the calling thread, so the guide is shown synchronously.
     */
    private void requestFreeGiftGuide() {
        //这里直接进行请求
        if (isActive() && isResumed() && CoreUserSession.isLoggedIn()) {
            onMessage(obtainMessage(774619));
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 774616:
                //提示文案
                String data = (String) msg.obj;
                // The toast is suppressed when the text is empty or the fragment is in room mode.
                // msg.obj is read as a String.
                if (!TextUtils.isEmpty(data) && !isRoomMode()) {
                    FxToast.show(getActivity(), data);
                }
                break;
            case 774619:
                //触发免费礼物引导
                Logger.log("REQ-12196_guide", "获取免费礼物开始");
                if (giftPopupDelegate != null) {
                    giftPopupDelegate.showGuide();
                }
                break;
            
        }
    }

    public void onEventMainThread(PickUpEvent event) {
        if (isRoomMode() || event == null) {
            return;
        }
        // Pick-up results from any source other than 4 are ignored by this page.
        if (event.source != 4) {
            return;
        }
        Logger.log("REQ-12196_pickup", "触发搭讪逻辑的页面来源：" + event.source);
        // On success, a chat opens with the event's target id and the same source 4. On failure,
        // the event's message is toasted, or a fixed text is shown when that message is empty.
        if (event.success) {
            MsgCenterParamsBuilder builder = MsgCenterParamsBuilder.builder()
                    .setSource(4)
                    .setTargetId(event.targetId).build();
            ChatLauncher.startChat(getContext(), builder);
        } else {
            String tip = event.message;
            if (TextUtils.isEmpty(tip)) {
                tip = "搭讪失败";
            }
            FxToast.show(getActivity(), tip, 0, 1);
        }
    }

    @Override
    public void onTabFocusChanged(boolean currentFocused) {
        super.onTabFocusChanged(currentFocused);
        
        if (squareDelegate != null) {
            squareDelegate.onTabFocusChanged(currentFocused);
        }
        // Gaining focus may show the gift guide, and losing focus hides the popup.
        if (currentFocused) { 
            requestFreeGiftGuide();
        } else {
            if (giftPopupDelegate != null) {
                giftPopupDelegate.hide();
            }
        }
    }

    public void onEventMainThread(MsgSelectEvent event) {
        if (event == null || isRoomMode()) {
            return;
        }
        long userId = MsgPrefHelper.getInstance().getCurrentUserId();
        // Events that select any id other than the stored current user id are ignored. A match
        // reloads the square and makes it visible.
        if (event.selectedId != userId) {
            return;
        }
        if (squareDelegate != null) {
            squareDelegate.refresh();
            squareDelegate.setVisible(true);
        }
    }

    public void onEventMainThread(ImRefreshEvent event) {
        if (event == null || isRoomMode()) {
            return;
        }
        requestFreeGiftGuide();
    }

    /**
     * Returns true only when the parent is a MsgCenterFragment whose square tab is shown. Any
     * other parent, or no parent, gives false.
     */
    @Override
    public boolean isActive() {
        // 判断 Fragment 是否处于激活状态
        return getParentFragment() instanceof MsgCenterFragment && ((MsgCenterFragment) getParentFragment()).isSquareTabShown();
    }

    @Override
    public void onTabSelected(int topPadding) {
        // A value of 0 means "not supplied", and the bottom edge of the parent's fx_top_bar_rl is
        // used instead. For example, a bar ending at 144 px gives 144 px of top padding. If the
        // parent, its view or the header is missing, 0 is kept.
        if (topPadding == 0 && getParentFragment() != null) {
            View parentView = getParentFragment().getView();
            if (parentView != null) {
                View header = parentView.findViewById(R.id.fx_top_bar_rl);
                if (header != null) {
                    topPadding = header.getBottom();
                }
            }
        }
        // The parameter shadows the field. The resolved value is stored even when there is no view
        // yet, so initView can apply it later.
        this.topPadding = topPadding;
        View view = getView();
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    @Override
    public void onPageChanged(int bottomPadding) {
        // Only the bottom edge changes; the other three paddings are read back from the view and
        // kept.
        this.bottomPadding = bottomPadding;
        View view = getView();
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
        }
    }
}
