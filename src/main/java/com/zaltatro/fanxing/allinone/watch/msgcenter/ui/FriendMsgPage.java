/*
 * A message-center list page that fills its list through a RecommendCenterPresenter, manages a
 * notification tip and a header, and turns item clicks into statistics events. When the page
 * becomes visible, or the user logs in while it is visible, it checks coarse location permission.
 * Without it, it asks for permission at most once, and the answer is remembered in shared
 * preferences. With it, it has the presenter request a location. The notification tip is
 * re-checked on view setup and on every resume. A type-5 item opens a confirm dialog whose OK asks
 * the presenter to cancel recommendations, and hiding the page logs how many seconds it was shown.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NotificationUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.PermissionCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.MsgCenterManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.ListContract;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgRecommendCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgLoadHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.presenter.RecommendCenterPresenter;
import com.zaltatro.fanxing.face.FaceSpanParser;
import com.zaltatro.fanxing.router.FARouterManager;

public class FriendMsgPage extends BaseMsgCenterFragment {
    private ImageView closeIcon;
    private View closeView;
    /**
     * Value of elapsedRealtime in milliseconds when the page last became visible, and it is also
     * reset on hide; the exit event reports whole seconds since this stamp.
     */
    private long enterTime;
    /**
     * Read once when the page is constructed; true means the location prompt was already answered,
     * so requestLocationPermission will not ask again. Both permission outcomes set it and persist
     * the same key.
     */
    private boolean hasRequestedLocation = SpUtils.getBoolean(AppContext.getContext(), "key_req_location_recommend", false).booleanValue();
    private TextView headerText;
    /**
     * Last value passed to onVisibilityChanged; onUserLogin only logs the show event and requests
     * recommendations while this is true.
     */
    private boolean isVisibleToUser;
    /**
     * Stays null until the tip is first needed, then is inflated from recommendStub once and
     * afterwards only shown or hidden.
     */
    private View recommendView;
    private ViewStub recommendStub;

    @Override
    public int getSourceId() {
        return 1;
    }

    public FriendMsgPage(Activity activity, MsgItemListener msgItemListener) {
        super(activity, msgItemListener);
    }

    @Override
    public ListContract.ListPresenter createPresenter() {
        return new RecommendCenterPresenter(this);
    }

    @Override
    public void setPresenter(ListContract.ListPresenter listPresenter) {
        this.presenter = listPresenter;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        this.headerText = (TextView) view.findViewById(R.id.msg_center_title);
        view.findViewById(R.id.msg_center_click_blocker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swallow clicks so they don't reach the views below.
            }
        });
        // The back button appears only for list type 1 when AdapterConfig enables it, and it
        // finishes the host activity. Otherwise a type-1 list gets bottom padding from
        // msg_list_bottom_padding, with left, top and right padding kept. Other list types get
        // neither.
        if (AdapterConfig.isBackButtonEnabled() && getListType() == 1) {
            view.findViewById(R.id.msg_center_back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.msg_center_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendMsgPage.this.getHostActivity().finish();
                }
            });
        } else if (getListType() == 1) {
            this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(), this.recyclerView.getPaddingTop(), this.recyclerView.getPaddingRight(), this.activity.getResources().getDimensionPixelOffset(R.dimen.msg_list_bottom_padding));
        }
        this.adapter.setOnItemClickListener(new ItemClickListener());
        // Here the header depends only on login state; onUserLogin also applies
        // AdapterConfig.isHeaderHidden.
        this.headerText.setVisibility(LoginUser.isLoggedIn() ? View.VISIBLE : View.GONE);
        // The stub must be found before refreshRecommendTip runs, because that method may inflate
        // it.
        this.recommendStub = (ViewStub) view.findViewById(R.id.msg_notification_tip_stub);
        refreshRecommendTip();
    }

    private String getClosedTipKey() {
        // Suffixing the user id keeps a dismissal per account, so another logged-in user still
        // sees the tip.
        return "key_closed_enable_msg_notification_tips_" + LoginUser.getUserId();
    }

    private void refreshRecommendTip() {
        // List type 2 never shows the tip, and returning early leaves any existing tip state
        // unchanged.
        if (getListType() == 2) {
            return;
        }
        boolean closed = SpUtils.get(getContext(), getClosedTipKey(), false).booleanValue();
        // Example: config on, tip not closed, user logged in, system notifications on but the
        // message setting off. The combined check is then false, so the tip is shown. Only both
        // being on hides it.
        boolean systemNotifyEnabled = NotificationUtils.from(getContext()).areNotificationsEnabled();
        boolean msgNotifyEnabled = MsgCenterManager.getInstance().getNotifySetting().isEnabled();
        // Shown while notifications are off and the user hasn't dismissed the tip.
        if (AppConfig2.isMsgNotificationTipEnabled() && !closed && !(systemNotifyEnabled && msgNotifyEnabled) && LoginUser.isLoggedIn()) {
            // ViewStub.inflate can run only once, so inflation and listener setup happen on first
            // use only; later calls just toggle visibility.
            if (this.recommendView == null) {
                View inflate = this.recommendStub.inflate();
                this.recommendView = inflate;
                this.closeView = inflate.findViewById(R.id.msg_notification_tip_open);
                this.closeIcon = (ImageView) this.recommendView.findViewById(R.id.tip_close);
                this.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the tip body (closeView, id msg_notification_tip_open) is
                        // ignored when LoginHelper rejects the click; otherwise it opens the fixed
                        // router destination.
                        if (!LoginHelper.canHandleClick()) {
                            return;
                        }
                        FARouterManager.getInstance().startActivity(FriendMsgPage.this.getContext(), 123328335);
                    }
                });
                this.closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides the tip and stores the per-user closed flag, so later refreshes
                        // keep it hidden.
                        FriendMsgPage.this.recommendView.setVisibility(View.GONE);
                        SpUtils.put(FriendMsgPage.this.getContext(), FriendMsgPage.this.getClosedTipKey(), true);
                    }
                });
            }
            this.recommendView.setVisibility(View.VISIBLE);
        } else if (this.recommendView != null && this.recommendView.getVisibility() == View.VISIBLE) {
            this.recommendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on resume lets a notification setting changed on another screen show or hide
        // the tip.
        refreshRecommendTip();
    }

    /**
     * Showing logs a show event when logged in, stamps enterTime and may request location or
     * recommendations. Hiding logs an exit event with the seconds shown and sets the adapter flag.
     */
    public void onVisibilityChanged(boolean visible) {
        this.isVisibleToUser = visible;
        if (visible) {
            if (LoginUser.isLoggedIn() && getContext() != null) {
                Statistics.onEvent(getContext(), "fx_message_center_show");
            }
            this.enterTime = SystemClock.elapsedRealtime();
            requestRecommendIfNeeded();
            return;
        }
        // Integer seconds, truncated: entered at 10,000 ms and hidden at 73,500 ms gives 63.
        long elapsedRealtime = (SystemClock.elapsedRealtime() - this.enterTime) / 1000;
        // Restarting the clock makes a second hide without a show between them measure from the
        // first hide, so the same span is not counted twice.
        this.enterTime = SystemClock.elapsedRealtime();
        if (getContext() != null) {
            Statistics.onEvent(getContext(), "fx_message_exit_click", String.valueOf(2), String.valueOf(elapsedRealtime));
        }
        setAdapterFlag(true);
    }

    @Override
    public boolean isLoadingData() {
        // True only before the page has resumed and while MsgLoadHelper has not loaded the current
        // list type (1 or 2); any other list type never reports loading.
        return !this.resumed && ((!MsgLoadHelper.getInstance().isLoaded(1) && getListType() == 1) || (!MsgLoadHelper.getInstance().isLoaded(2) && getListType() == 2));
    }

    @Override
    public void onUserLogout() {
        this.headerText.setVisibility(View.GONE);
    }

    @Override
    public void onUserLogin() {
        // The header is shown only when the user is logged in and the config does not hide it.
        this.headerText.setVisibility((!LoginUser.isLoggedIn() || AdapterConfig.isHeaderHidden()) ? View.GONE : View.VISIBLE);
        // The show event and location work run only if the page is visible now; otherwise
        // onVisibilityChanged does them when the page is next shown.
        if (LoginUser.isLoggedIn() && this.isVisibleToUser) {
            Statistics.onEvent(getContext(), "fx_message_center_show");
            requestRecommendIfNeeded();
        }
    }

    @Override
    public boolean isRecommendShown() {
        // Returns whether coarse location permission is granted; requestRecommendIfNeeded uses it
        // to choose between asking for permission and requesting a location.
        return DisplayUtils.hasPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION");
    }

    private void requestRecommendIfNeeded() {
        // Needs an activity and a logged-in user. Without permission it asks, at most once. With
        // permission it asks a RecommendCenterPresenter for the location, and any other presenter
        // type does nothing.
        if (this.activity != null && LoginUser.isLoggedIn()) {
            if (!isRecommendShown()) {
                requestLocationRecommend();
            } else if (this.presenter instanceof RecommendCenterPresenter) {
                ((RecommendCenterPresenter) this.presenter).requestLocation();
            }
        }
    }

    private void requestLocationRecommend() {
        // Once the prompt is answered either way, it is not shown again, even after a restart,
        // because the flag is persisted.
        if (!this.hasRequestedLocation) {
            FaceSpanParser.getInstance().requestLocationPermission(this.activity, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // A grant that arrives after the page is destroyed is ignored entirely, so the
                    // flag is not stored in that case.
                    if (!FriendMsgPage.this.isDestroyed()) {
                        FriendMsgPage.this.hasRequestedLocation = true;
                        SpUtils.put(AppContext.getContext(), "key_req_location_recommend", true);
                        if (FriendMsgPage.this.presenter instanceof RecommendCenterPresenter) {
                            ((RecommendCenterPresenter) FriendMsgPage.this.presenter).requestLocation();
                        }
                    }
                }

                @Override
                public void onDenied() {
                    FriendMsgPage.this.hasRequestedLocation = true;
                    SpUtils.put(AppContext.getContext(), "key_req_location_recommend", true);
                }
            });
        }
    }

    @Override
    public void onMsgItemClick(MsgBoxEntity msgBoxEntity) {
        // Only statistics are logged. Type 1 logs friend_msg and type 3 logs sys_msg, both with
        // "2" for list type 1 and "1" otherwise. Type 6 logs a recommend click with target id,
        // online status and live status, but only for a MsgRecommendCenterEntity. Other types and
        // null log nothing.
        if (msgBoxEntity != null) {
            if (1 == msgBoxEntity.getEntityType()) {
                Statistics.onEvent(getContext(), "fx_message_msg_click", "friend_msg", getListType() == 1 ? String.valueOf(2) : String.valueOf(1));
            } else if (3 == msgBoxEntity.getEntityType()) {
                Statistics.onEvent(getContext(), "fx_message_msg_click", "sys_msg", getListType() == 1 ? String.valueOf(2) : String.valueOf(1));
            } else if (6 == msgBoxEntity.getEntityType() && (msgBoxEntity instanceof MsgRecommendCenterEntity)) {
                Statistics.onEvent(getContext(), "fx_message_recom_click", String.valueOf(msgBoxEntity.getTargetId()), String.valueOf(msgBoxEntity.getOnlineStatus()), String.valueOf(msgBoxEntity.getLiveStatus()));
            }
        }
    }

    @Override
    public void onItemLongPress(MsgBoxEntity msgBoxEntity) {
        // Logs every long press, whatever the entity type.
        Statistics.onEvent(getContext(), "fx_message_long_click");
    }

    /**
     * Confirm dialog for a no-recommend item: OK calls cancelRecommend, and cancel only closes the
     * dialog.
     */
    private void showNoRecommendDialog() {
        String string = getResources().getString(R.string.no_recommend_dialog_message);
        ConfirmDialogs.show(getHostActivity(), null, string, getResources().getString(R.string.no_recommend_dialog_confirm), getResources().getString(R.string.no_recommend_dialog_cancel), new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                // Dismiss is skipped when the host activity is gone or finishing, but
                // cancelRecommend still runs. The cast relies on ItemClickListener having checked
                // the presenter type.
                if (!(FriendMsgPage.this.getHostActivity() == null || FriendMsgPage.this.getHostActivity().isFinishing())) {
                    dialogInterface.dismiss();
                }
                ((RecommendCenterPresenter) FriendMsgPage.this.presenter).cancelRecommend();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                if (FriendMsgPage.this.getHostActivity() != null && !FriendMsgPage.this.getHostActivity().isFinishing()) {
                    dialogInterface.dismiss();
                }
            }
        });
    }

    /**
     * Adapter click handler. It ignores out-of-range positions, null items, a null config and
     * clicks that LoginHelper rejects. For entity type 5 with a RecommendCenterPresenter it logs
     * an event and opens the no-recommend dialog; other types do nothing here.
     */
    class ItemClickListener implements BaseRecyclerAdapter.LifecycleListener {
        ItemClickListener() {
        }

        @Override
        public void onItemClick(View view, int i) {
            if (i >= 0 && i < FriendMsgPage.this.adapter.getItemCount()) {
                MsgBoxEntity msgBoxEntity = FriendMsgPage.this.adapter.getItem(i);
                if (msgBoxEntity != null && FriendMsgPage.this.config != null && LoginHelper.canHandleItemClick()) {
                    if (5 == msgBoxEntity.getEntityType() && (FriendMsgPage.this.presenter instanceof RecommendCenterPresenter)) {
                        Statistics.onEvent(FriendMsgPage.this.getContext(), "fx_message_no_recom_click");
                        showNoRecommendDialog();
                    }
                }
            }
        }
    }
}
