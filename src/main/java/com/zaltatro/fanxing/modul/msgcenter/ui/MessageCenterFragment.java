/*
 * Hosts the message list. MsgListDelegate owns the list bound to fa_msg_center_content_root, and
 * MsgCenterContentDelegate is added only if the new-UI flag is on when views are built.
 * onViewCreated reads mine mode from the arguments before initViews, because the delegate, the
 * back button and getJumpSource all depend on it. It then registers a MsgBus listener, which
 * onDestroy removes. Lifecycle, sub-tab and focus callbacks are forwarded to the list delegate,
 * visibility changes are posted as MsgVisibilityEvent outside the main tab, and clicks on list
 * entries are routed by entity type.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgBus;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgVisibilityEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgBadgeHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgStrangerFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.NewChatFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgListDelegate;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgListHost;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.mobilelive.teampk.api.TeamPkApi;
import com.zaltatro.fanxing.modul.msgcenter.callback.TabCallback;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MsgCenterContentDelegate;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.fanxing.push.websocket.WebSocketManager;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;

@PageInfoAnnotation(id = 942637497)
public class MessageCenterFragment extends AbsMainTabFragment implements DynamicsCallback, MsgListHost, TabCallback {

    /**
     * Set from the MINE_MESSAGE_CENTER_FRAGMENT_TAG argument. It stays false when there are no
     * arguments or the key is absent.
     */
    private Boolean mineMode = false;
    private MsgListDelegate msgListDelegate;
    /**
     * Null unless AppConstants.isNewUiEnabled() was true when initViews ran, which is why every
     * use is null-checked.
     */
    private MsgCenterContentDelegate contentDelegate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_message_center_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mineMode = arguments.getBoolean("MINE_MESSAGE_CENTER_FRAGMENT_TAG", false);
        }
        initViews(view);
        registerMsgListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (msgListDelegate != null) {
            msgListDelegate.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (msgListDelegate != null) {
            msgListDelegate.onResume();
        }
        // Visibility is reported only for a fragment that is neither hidden nor off-screen in a
        // pager, and onPause uses the same test so the visible and invisible calls pair up. The
        // bus event is skipped whenever isMainTab() is true.
        if (!isHidden() && getUserVisibleHint() && msgListDelegate != null) {
            if (!HomeAnchorExposureHelper.isMainTab()) {
                EventBus2.getDefault().post(new MsgVisibilityEvent(true, getSourceKey()));
            }
            msgListDelegate.onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (msgListDelegate != null) {
            msgListDelegate.onPause();
        }
        if (!isHidden() && getUserVisibleHint() && msgListDelegate != null) {
            if (!HomeAnchorExposureHelper.isMainTab()) {
                EventBus2.getDefault().post(new MsgVisibilityEvent(false, getSourceKey()));
            }
            msgListDelegate.onInvisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (msgListDelegate != null) {
            msgListDelegate.onStop();
        }
    }

    @Override
    public void onPageSelected(int subTabPosition) {
        // Forwards to the delegate's own onSubTabChanged, not to this fragment's override. The
        // content-delegate show/hide logic in that override therefore does not run from here.
        super.onPageSelected(subTabPosition);
        if (msgListDelegate != null) {
            msgListDelegate.onSubTabChanged(subTabPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgListDelegate != null) {
            msgListDelegate.onDestroy();
        }
        if (contentDelegate != null) {
            contentDelegate.onDestroy();
        }
        // Removes the listener under the same tag that registerMsgListener used, passing the same
        // field instance.
        MsgBus.unregister("TAG_ALL_FXCHAT", allChatListener);
    }

    private void registerMsgListener() {
        MsgBus.register("TAG_ALL_FXCHAT", allChatListener);
    }

    /**
     * Listens for new chat messages under TAG_ALL_FXCHAT. It only logs how many messages arrived
     * in the batch and returns 1.
     */
    com.zaltatro.common.msgcenter.entity.MsgListener allChatListener = new com.zaltatro.common.msgcenter.entity.MsgListener() {

        @Override
        public int onAllChatNewMsgs(MsgEntity[] msgs, boolean fromOffline, int flowCount) {
            Logger.logFormat("MessageCenterFragment", "onAllChatNewMsgs, msg = %s", new Object[]{msgs.length});
            return 1;
        }
    };

    private void initViews(View view) {
        // Applies the stored paddings. While topPadding is still 0, the parent's top bar is
        // measured instead.
        onTabSelected(topPadding);
        onPageChanged(bottomPadding);

        msgListDelegate = new MsgListDelegate(getActivity(), this);
        msgListDelegate.setMineMode(mineMode);
        msgListDelegate.bindView(view.findViewById(R.id.fa_msg_center_content_root));
        msgListDelegate.init();

        if (AppConstants.isNewUiEnabled()) {
            contentDelegate = new MsgCenterContentDelegate(getActivity());
            contentDelegate.bindView(view.findViewById(R.id.fa_msg_center_content_rl));
            contentDelegate.show();
        }

        view.findViewById(R.id.fa_msg_center_title_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FanxingAppFacade.isDevelopMode();
            }
        });

        view.findViewById(R.id.fa_msg_center_right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from ClickThrottle.tryAcquire() drops the tap, which absorbs
                // repeated quick clicks.
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens a generic fragment host showing NewChatFragment. It passes
                // getJumpSource(), which is -123 in mine mode and 1 otherwise.
                bundle.putString("extra_fragment", NewChatFragment.class.getName());
                int jumpSource = getJumpSource();
                bundle.putInt("jump_source", jumpSource);
                bundle.putString("extra_title", "发起聊天");
                ChatLauncher.launch(getContext(), bundle);
                StatisticsReporter.onEvent(getContext(), "fx_message_newchat_entrance_click", String.valueOf(2));
            }
        });

        View view1 = view.findViewById(R.id.fa_msg_center_left_image);
        // Outside mine mode, the left image keeps its layout state and gets no listener. In mine
        // mode it is shown, and a tap finishes the hosting activity.
        if (mineMode && view1 != null) {
            view1.setVisibility(View.VISIBLE);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquire()) {
                        return;
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }

    }

    @Override
    public void onSubTabChanged(int position) {
        super.onSubTabChanged(position);
        // Only sub-tabs 1 and 3 affect the content panel: it shows when the new UI is enabled and
        // the user is not in restricted mode, and hides otherwise. For example, position 3 in
        // restricted mode hides it, while positions 0 or 2 leave it as it was.
        if (position == 1 || position == 3) {
            if (AppConstants.isNewUiEnabled() && !UserSession.isRestrictedMode()) {
                if (contentDelegate != null) {
                    contentDelegate.show();
                }
            } else {
                if (contentDelegate != null) {
                    contentDelegate.hide();
                }
            }
        }
    }

    @Override
    public void onTabFocusChanged(boolean currentFocused) {
        super.onTabFocusChanged(currentFocused);
        // Focus changes are broadcast the same way as in onResume and onPause, except on the main
        // tab.
        if (!HomeAnchorExposureHelper.isMainTab()) {
            EventBus2.getDefault().post(new MsgVisibilityEvent(currentFocused, getSourceKey()));
        }
        if (currentFocused) {
            // Every focus gain runs init again before onVisible; a loss of focus only calls
            // onInvisible.
            if (msgListDelegate != null) {
                msgListDelegate.init();
                msgListDelegate.onVisible();
            }
        } else {
            if (msgListDelegate != null) {
                msgListDelegate.onInvisible();
            }
        }
        // setTabFocus and the push subscription run on both gaining and losing focus.
        if (msgListDelegate != null) {
            msgListDelegate.setTabFocus(currentFocused);
        }

        //发送push请求
        sendPushRequest();
    }

    @Override
    public void onDataRefresh() {
        if (msgListDelegate != null) {
            msgListDelegate.onRefresh();
        }
    }

    /** Marks every conversation read: the unread badge goes to 0 and the list is loaded again. */
    public void clearMessages() {
        MsgBadgeHelper.getInstance().updateRedPoint(0, false);
        refreshMessages();
    }

    /**
     * Does nothing before initViews has created the delegate.
     */
    public void refreshMessages() {
        if (msgListDelegate != null) {
            msgListDelegate.reloadAll();
        }
    }

    /**
     * The arguments are fixed, so every focus change sends the same subscription request.
     */
    private void sendPushRequest() {
        WebSocketManager.getInstance().subscribe(7,false, 0L);
    }

    @Override
    public void onMessageEntityClick(BaseMsgCenterEntity msg) {
        // Routes a click by entity type. Types 1 and 8 open the chat for that entry, 2 opens the
        // stranger-greeting list, 3 opens the message center, and 10, 12 and 13 open a chat that
        // carries the jump source and type. Unlisted types do nothing.
        switch (msg.getEntityType()) {
            case 1:
            case 8:
                openMsgEntity(msg);
                break;
            case 2:
                Bundle b = new Bundle();
                b.putString("extra_fragment", MsgStrangerFragment.class.getName());
                b.putString("extra_title", "陌生人招呼");
                FanxingAppFacade.jumpFragmentActivity(getContext(), b);
                break;
            case 3:
                FanxingAppFacade.showMessageCenter(mActivity);
                break;
            // Types 4 and 7 both need a logged-in user; without one, the login page opens instead.
            case 4: {//小助手
                if (msg == null) {
                    return;
                }
                if (UserSession.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_title", "短视频小管家");
                    bundle.putLong("target_kugouid", msg.getTargetId());
                    bundle.putLong("target_msgid", msg.getMsgid());
                    FanxingAppFacade.jumpSvMessageCenter(getContext(), bundle);

                    // The last statistics value is "1" when the entry has unread messages and "2"
                    // otherwise.
                    StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_4976_message_videoNews_click.getKey(),
                            UserSession.getUserId() + "", msg.getUnreadCount() > 0 ? "1" : "2");
                } else {
                    FanxingAppFacade.startLogin((Context) getActivity());
                }
                break;
            }
            case 7: {//跳转战队排行榜
                if (msg == null) {
                    return;
                }
                if (UserSession.isLoggedIn()) {
                    StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), "fx_msgcenter_myteam_entrance_click");
                    Intent intent = new Intent();
                    intent.putExtra("show_more_button", false);
                    intent.putExtra("KEY_FROM_SOURCE", "");
                    // The ranking page URL comes from TeamPkApi and is opened through the router
                    // together with the intent's extras.
                    Uri uri = Uri.parse(TeamPkApi.getTeamPkPageUrl());
                    intent.setData(uri);
                    FARouterManager.getInstance().startActivity(getContext(), 411415742, intent.getExtras(), uri);
                } else {
                    FanxingAppFacade.startLogin((Context) getActivity());
                }
                break;
            }
            case 10:
            case 12:
            case 13:
                ChatLauncher.launch(getContext(), msg, getJumpSource(), msg.getEntityType());
                break;
            // default is placed before case 14, but Java matches labels by value, so type 14 still
            // reaches its own case.
            default:
                break;
            case 14:
                // The target page is asked to load new messages only when the entry has unread
                // items: an unread count of 3 gives true, and 0 gives false. The same flag is
                // passed to ShortVideoStats.
                boolean loadNewMsg = msg.getUnreadCount() > 0;
                Bundle bundle = new Bundle();
                bundle.putBoolean("load_new_msg", loadNewMsg);
                FARouterManager.getInstance().startActivity(getActivity(), 414759265, bundle);

                ShortVideoStats.onInteractiveMsgClick(getContext(), loadNewMsg);
                break;
        }
    }

    @Override
    public int getJumpSource() {
        // The returned value is used both for chat launches from the list and for the new-chat
        // page.
        if (mineMode) {
            return -123;
        }
        return 1;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }


    private void openMsgEntity(BaseMsgCenterEntity msg1) {
        ChatLauncher.launch(getContext(), msg1);
    }

    /**
     * Returns true only when an activity is attached and the app's top activity is a different,
     * non-null activity.
     */
    @Override
    public boolean isTopVisible() {
        return getActivity() != null && FanxingAppFacade.getTopActivity() != null && FanxingAppFacade.getTopActivity() != getActivity();
    }


    /**
     * Last paddings passed to onTabSelected and onPageChanged; initViews passes them back in once
     * the view exists.
     */
    int topPadding = 0;
    int bottomPadding = 0;

    @Override
    public void onTabSelected(int topPadding) {
        // A value of 0 means "not supplied", and the bottom edge of the parent's top bar is used
        // instead, for example 144 px. If the parent, its view or the header is missing, 0 is
        // kept.
        if (topPadding == 0 && getParentFragment() != null) {
            View parentView = getParentFragment().getView();
            if (parentView != null) {
                View header = parentView.findViewById(R.id.fx_top_bar_rl);
                if (header != null) {
                    topPadding = header.getBottom();
                }
            }
        }
        // Stored even when there is no view yet, so initViews can apply it later.
        this.topPadding = topPadding;
        View view = getView();
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    @Override
    public void onPageChanged(int bottomPadding) {
        // Only the bottom padding changes; the other edges are read back from the view and kept.
        this.bottomPadding = bottomPadding;
        View view = getView();
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
        }
    }

}
