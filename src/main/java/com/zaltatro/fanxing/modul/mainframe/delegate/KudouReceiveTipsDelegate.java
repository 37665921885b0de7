/*
 * Shows a home-page card telling the user they can collect a coin reward, driven by a socket push.
 * registerNoticeListener subscribes to one command. When a push for the current user has not yet
 * been accepted today, it stores the notice and asks an ExclusionNotificationManager to show it.
 * The manager calls onShow back, which builds the card on first use and fills it from the stored
 * notice. Closing the card or tapping its button hides it through onHide and releases the manager;
 * the button also opens a web page.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.socket.entity.CmdPayload;
import com.zaltatro.fanxing.allinone.common.socket.listener.ReplyListener;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionNotificationManager;
import com.zaltatro.fanxing.allinone.common.utils.number.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.KudouReceiveProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.manager.AgentSocketManager;
import com.zaltatro.fanxing.common.web.WebPageLauncher;
import com.zaltatro.fanxing.core.common.session.UserSession;

public class KudouReceiveTipsDelegate extends BaseActivityPresenter implements View.OnClickListener,
        ExclusionNotificationManager.ICallback {
    /**
     * Used as the prefix of the once-per-day SpUtils key.
     */
    private static final String TAG = KudouReceiveTipsDelegate.class.getName();
    private View tipsView = null;
    private TextView contentText = null;
    private TextView subContentText = null;
    private TextView coinText = null;
    private ExclusionNotificationManager helper = null;
    /**
     * The latest accepted push; showNotice shows nothing while it is null, and the button reads
     * its URL.
     */
    private KudouReceiveProtocol.ReceiveNotice notice = null;

    public KudouReceiveTipsDelegate(Activity activity) {
        super(activity);
    }

    /**
     * Called from onShow; the views are created on the first call only.
     */
    public void showNotice() {
        if (notice == null) {
            return;
        }
        if (tipsView == null) {
            initViews();
        }

        // Empty content or sub-content leaves whatever text the view already had.
        if (!TextUtils.isEmpty(notice.getContent())) {
            contentText.setText(notice.getContent());
        }
        if (!TextUtils.isEmpty(notice.getSubContent())) {
            subContentText.setText(notice.getSubContent());
        }
        // The coin label is written into the go button, which coinText also refers to.
        this.coinText.setText("领" + NumberFormatUtils.formatCount(notice.getCoinNum()) + "酷豆");

        tipsView.setVisibility(View.VISIBLE);
        Statistics.onEvent(getActivity(), "fx_kudo_get_show");
        Statistics.onEvent(getActivity(), "fx_kudo_close_show");
    }

    private void initViews() {
        // The stub exists only until its first inflate; after that the inflated card is found by
        // its own id.
        ViewStub tipsViewStub = (ViewStub) activity.findViewById(R.id.fx_home_kudou_tips_view_stub);
        if (tipsViewStub != null) {
            tipsView = tipsViewStub.inflate();
        } else {
            tipsView = activity.findViewById(R.id.fx_home_kudou_tips_view);
        }
        // Taps on the card body match no case in onClick, so they do nothing, but they don't fall
        // through to views behind it.
        tipsView.setOnClickListener(this);

        View closeBtn = tipsView.findViewById(R.id.fx_home_kudou_close_btn);
        closeBtn.setOnClickListener(this);
        View goBtn = tipsView.findViewById(R.id.fx_home_kudou_go_btn);
        goBtn.setOnClickListener(this);

        contentText = (TextView) tipsView.findViewById(R.id.fx_home_kudou_content_tv);
        subContentText = (TextView) tipsView.findViewById(R.id.fx_home_kudou_subcontent_tv);
        coinText = (TextView) tipsView.findViewById(R.id.fx_home_kudou_go_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing only hides the card and logs the event.
            case R.id.fx_home_kudou_close_btn: {
                dismissTips();
                Statistics.onEvent(getActivity(), "fx_kudo_close_click");
                break;
            }
            case R.id.fx_home_kudou_go_btn: {
                dismissTips();
                // Falls back to this fixed page when the notice has no mobile URL.
                String url = "https://h5.musicapp.example/apps/musician-enter/build/index.html";
                if (notice != null && !TextUtils.isEmpty(notice.getMobileUrl())) {
                    url = notice.getMobileUrl();
                }
                WebPageLauncher.open(getActivity(), url);
                Statistics.onEvent(getActivity(), "fx_kudo_get_click");
                break;
            }
        }
    }

    public void startExclusion() {
        // The manager is created once, with the same group string BeanFanExpireTipsDelegate uses.
        if (helper == null) {
            helper = new ExclusionNotificationManager(getActivity(), this);
            helper.setGroup("bean_ku_dou");
        }
        // The card appears only when the manager calls onShow.
        helper.requestShow();
    }

    private void dismissTips() {
        // Hides the card, then releases the manager.
        onHide(helper);
        if (helper != null) {
            helper.release();
        }
    }

    private void hideTipsView() {
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
    }

    public void registerNoticeListener() {
        // Each call adds another listener, so this should be called once per delegate.
        AgentSocketManager.addListener(new ReplyListener() {
            @Override
            public void onReply(CmdPayload cmdPayload) {
                // Pushes that arrive after the host is gone are ignored.
                if (isHostInvalid()) {
                    return;
                }
                if (cmdPayload == null) {
                    return;
                }
                // Only this command with a ReceiveNotice payload is handled.
                if (cmdPayload.getCmd() == 6003001 &&
                        cmdPayload.getPayload() != null &&
                        cmdPayload.getPayload() instanceof KudouReceiveProtocol.ReceiveNotice) {
                    KudouReceiveProtocol.ReceiveNotice n = (KudouReceiveProtocol.ReceiveNotice) cmdPayload.getPayload();
                    if (shouldShowNotice(n)) {
                        notice = n;
                        startExclusion();
                    }
                }
            }
        }, 6003001);
    }

    private boolean shouldShowNotice(KudouReceiveProtocol.ReceiveNotice n) {
        if (n == null) {
            return false;
        }
        // The push must target the logged-in user, and a kugou id of 0 or less never matches.
        if (UserSession.getKugouId() > 0 && UserSession.getKugouId() == n.getKugouId()) {
            String day = DateUtils.formatDate(n.getTimestamp());
            // The key is built from the push's own timestamp date, so a notice is accepted at most
            // once per user per day.
            String spKey = TAG + day + UserSession.getKugouId();
            boolean isShowed = SpUtils.get(activity, spKey, false);
            if (isShowed) {
                return false;
            } else {
                // Marked when accepted, before the card is actually displayed, so a notice the
                // manager never shows still counts for that day.
                SpUtils.put(activity, spKey, true);
                return true;
            }
        }
        return false;
    }

    // region ExclusionNotificationManager.ICallback 实现

    @Override
    public void onShow(ExclusionNotificationManager helper) {
        showNotice();
    }

    @Override
    public void onHide(ExclusionNotificationManager helper) {
        hideTipsView();
    }

    @Override
    public boolean isShowing(ExclusionNotificationManager helper) {
        // Visibility is the only showing state the manager can query.
        return tipsView != null && tipsView.getVisibility() == View.VISIBLE;
    }

}
