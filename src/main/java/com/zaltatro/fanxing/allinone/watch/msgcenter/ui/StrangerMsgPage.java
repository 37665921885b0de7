/*
 * Message-center list page built with a DefaultMsgCenterPresenter. It sets a fixed title, swallows
 * clicks on a blocker view found in its parent, and manages a privacy tip. Each showState call may
 * reveal the tip when more than eight loaded entries have unread messages, unless the user has
 * closed it. That choice is remembered app-wide under key_closed_privacy_set. Item clicks and long
 * presses only log statistics, and login and logout need no handling here.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.ListContract;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.presenter.DefaultMsgCenterPresenter;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.Iterator;

public class StrangerMsgPage extends BaseMsgCenterFragment {
    private ImageView closeIcon;
    private TextView headerText;
    private View privacyTipView;

    @Override
    public int getSourceId() {
        return 2;
    }

    public StrangerMsgPage(Activity activity, MsgItemListener msgItemListener) {
        super(activity, msgItemListener);
    }

    @Override
    public ListContract.ListPresenter createPresenter() {
        return new DefaultMsgCenterPresenter(this);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The blocker is looked up in the parent of the list view, not in the view itself; with no
        // ViewGroup parent or no such child, no listener is set.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            View findViewById = ((ViewGroup) parent).findViewById(R.id.stranger_click_blocker);
            if (findViewById != null) {
                findViewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Swallow clicks so they don't reach the views below.
                    }
                });
            }
        }
        this.headerText = (TextView) view.findViewById(R.id.stranger_title);
        this.headerText.setText(R.string.stranger_msg_title);
        this.privacyTipView = view.findViewById(R.id.privacy_tip);
        this.closeIcon = (ImageView) view.findViewById(R.id.tip_close);
        // Tapping the tip hides it and opens the fixed router destination. Only the close icon
        // stores the closed flag, so after a tap the tip can reappear on a later showState.
        this.privacyTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StrangerMsgPage.this.privacyTipView.setVisibility(View.GONE);
                FARouterManager.getInstance().startActivity(StrangerMsgPage.this.getContext(), 937491457);
            }
        });
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StrangerMsgPage.this.privacyTipView.setVisibility(View.GONE);
                // The key has no user id, so closing the tip applies to every account in the app.
                SpUtils.put(StrangerMsgPage.this.getContext(), "key_closed_privacy_set", true);
            }
        });
    }

    @Override
    public boolean isLoadingData() {
        // Loading lasts until the page has resumed; unlike FriendMsgPage there is no MsgLoadHelper
        // check.
        return !this.resumed;
    }

    @Override
    public void showState(int i) {
        super.showState(i);
        // Suggest the privacy settings once more than 8 conversations are unread.
        if (AdapterConfig.isPrivacyTipEnabled() && !SpUtils.get(getContext(), "key_closed_privacy_set", false).booleanValue() && this.adapter != null && this.adapter.getData() != null && this.adapter.getData().size() > 8) {
            // Counts entries with unread messages and stops once it reaches nine. For example, 12
            // entries with 9 unread shows the tip, while 20 entries with 8 unread does not. Null
            // entries are skipped, and the tip is never hidden by this method.
            int unreadCount = 0;
            Iterator<MsgBoxEntity> it = this.adapter.getData().iterator();
            while (it.hasNext()) {
                MsgBoxEntity next = it.next();
                if (next != null && next.getUnreadCount() > 0) {
                    unreadCount++;
                }
                if (unreadCount > 8) {
                    break;
                }
            }
            if (unreadCount > 8) {
                this.privacyTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onUserLogout() {
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onMsgItemClick(MsgBoxEntity msgBoxEntity) {
        if (msgBoxEntity != null) {
            // Logs for any non-null entity; the last value is "2" for list type 1 and "1"
            // otherwise.
            Statistics.onEvent(getContext(), "fx_message_msg_click", "stranger_msg", getListType() == 1 ? String.valueOf(2) : String.valueOf(1));
        }
    }

    @Override
    public void onItemLongPress(MsgBoxEntity msgBoxEntity) {
        // Only entity type 1 logs a long press.
        if (msgBoxEntity != null && msgBoxEntity.getEntityType() == 1) {
            Statistics.onEvent(getContext(), "fx_message_long_click");
        }
    }
}
