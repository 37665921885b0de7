/*
 * Shows the live helper as a bottom-anchored dialog that hosts a stack of child fragments: an
 * index page always at the bottom, and optionally a task page pushed over it. The header switches
 * between robot mode and task mode, tracked by robotPageShown. While the robot page is showing,
 * replies from the index page become a tips bar that slides in from the left and slides back out
 * after a countdown or a tap. Item clicks from the index page open a web page, push the task page,
 * or hand the request to the MessageHandler host, and the dialog dismisses itself except when the
 * task page is pushed. To open on the task page, callers go through showDialog, which sets the
 * flag before onCreate reads it.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.AnimUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.SpanUtils;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperActionEntity;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperItem;
import com.zaltatro.fanxing.modul.information.helper.MessageHandler;
import com.zaltatro.fanxing.modul.information.ui.LiveHelperIndexFragment;
import com.zaltatro.fanxing.modul.information.ui.LiveHelperIndexFragment.LiveHelperIndexCallback;
import com.zaltatro.fanxing.modul.information.ui.LiveHelperPageFragment;
import com.zaltatro.fanxing.modul.information.ui.LiveHelperTaskFragment;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.LiveMessageDispatcher;

public class LiveHelperDialogFragment extends DialogFragment implements View.OnClickListener, LiveHelperIndexCallback {
    /**
     * Supplied only through newInstance and held in a field. onAttachFragment forwards it to each
     * child page fragment, and item clicks dispatch requests to it.
     */
    private MessageHandler host;
    /**
     * Set by showDialog before show. onCreate reads it to stack the task page, and bindViews reads
     * it to switch the header and then clears it, so a later plain show opens on the index page.
     */
    private boolean showTaskPageOnStart;
    private TextView tipsView;
    private View tipsMaskView;
    private View backButton;
    private View robotView;
    private TextView titleView;
    /**
     * True while the header is in robot mode; replies from the index page become tips only in this
     * mode.
     */
    private boolean robotPageShown;
    /**
     * Horizontal offset in pixels that parks the tips bar off the left edge: screen width minus
     * 63dp, e.g. 1080 - 189 = 891 at density 3.
     */
    private int slideDistance;
    /**
     * Pending auto-hide for the tips bar; it is replaced on each new tip and cancelled on tap and
     * on destroy.
     */
    private CountDownTimer hideTimer;
    private ObjectAnimator showTipsAnimator;
    private ObjectAnimator hideTipsAnimator;

    /**
     * Uses no arguments bundle, so the host exists only on this instance.
     */
    public static LiveHelperDialogFragment newInstance(MessageHandler host) {
        LiveHelperDialogFragment fragment = new LiveHelperDialogFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * No-title style with the app's custom dialog theme; size and position are applied later in
     * onStart.
     */
    public LiveHelperDialogFragment() {
        setStyle(STYLE_NO_TITLE, R.style.fa_Fanxing_Custom_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_live_helper_index_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Computed before bindViews because bindViews uses it to set the tips bar's initial
        // off-screen translation.
        slideDistance = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 63.0F);
        bindViews(view);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // 将host传给fragment
        if (host != null && childFragment instanceof LiveHelperPageFragment) {
            ((LiveHelperPageFragment) childFragment).setMessageHandler(host);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加首页的fragment
        if (savedInstanceState == null) {
            // 第一次添加首页fragment
            try {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // The index page gets this dialog as its callback, which routes onReplyText and
                // onItemClick here.
                transaction.add(R.id.fx_live_helper_dialog_fragment, LiveHelperIndexFragment.newInstance(this, true));
                transaction.addToBackStack("robotIndex");
                transaction.commit();

                // The task page goes in its own back-stack transaction above the index page, so
                // the back button can pop just that page.
                if (showTaskPageOnStart) {
                    transaction = getChildFragmentManager().beginTransaction();
                    transaction.addToBackStack("taskIndex");
                    // Enter and exit animations are 0, so the task page appears at once; only
                    // popping it animates, with the slide-out.
                    transaction.setCustomAnimations(0, 0, R.anim.fa_slide_right_in,
                            R.anim.fa_slide_right_out);
                    transaction.add(R.id.fx_live_helper_dialog_fragment, LiveHelperTaskFragment.newInstance(true));
                    transaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Cancelable both by back and by touching outside the panel.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full-width panel 390dp tall, pinned to the bottom, with the slide-from-bottom window
            // animation.
            window.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = DisplayUtils.dp2px(getContext(), 390.0F);
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
    }

    private void slideTipsIn() {
        // Skips the animation once the dialog is gone or hidden, e.g. when a countdown fires after
        // dismiss.
        if (getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        // Moves from the parked offset back to 0 in 200 ms; the animator is kept so onDestroy can
        // cancel it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipsView, "translationX", -slideDistance, 0);
        animator.setDuration(200);
        animator.start();
        showTipsAnimator = animator;
    }

    private void startHideCountdown(int second) {
        // A 5-second request gives 5500 ms, counted from when the slide-in starts.
        int hideDelay = 1000 * second + 500;
        // Cancelling the old timer first means a new tip restarts the full delay instead of being
        // hidden by an earlier tip's countdown.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new CountDownTimer(hideDelay, second) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Only the finish matters; ticks do nothing.
                slideTipsOut();
            }
        };
        hideTimer.start();
    }

    private void slideTipsOut() {
        if (getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        // Reverse of slideTipsIn. The mask is hidden only after the 200 ms slide completes, so it
        // does not vanish under a still-visible bar.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipsView, "translationX", 0, -slideDistance);
        animator.setDuration(200);
        animator.addListener(new AnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (tipsMaskView != null) {
                    tipsMaskView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
        hideTipsAnimator = animator;
    }

    private void bindViews(View card) {
        backButton = card.findViewById(R.id.fx_live_helper_dialog_back);
        titleView = (TextView) card.findViewById(R.id.fx_live_helper_dialog_title);
        robotView = card.findViewById(R.id.fx_live_helper_dialog_robot);
        tipsView = (TextView) card.findViewById(R.id.fx_live_helper_dialog_tips);
        tipsMaskView = card.findViewById(R.id.fx_live_helper_dialog_tips_mask);
        // Starts parked off-screen; slideTipsIn brings it into view.
        tipsView.setTranslationX(-slideDistance);
        // Default header is robot mode; the task check below overrides it.
        showRobotView();

        backButton.setOnClickListener(this);
        tipsView.setOnClickListener(this);

        // onCreate has already run, so the flag is still set here when showDialog opened the
        // dialog; clearing it afterward means only this opening starts on the task page.
        if (showTaskPageOnStart) {
            showTaskView();
            showTaskPageOnStart = false;
        }
    }

    private void showTaskView() {
        // Task mode shows the back button and hides the robot view and any tips mask. Clearing
        // robotPageShown also stops replies from producing tips.
        robotPageShown = false;
        backButton.setVisibility(View.VISIBLE);
        robotView.setVisibility(View.GONE);
        titleView.setText("");
        tipsMaskView.setVisibility(View.GONE);
    }

    private void showRobotView() {
        // Robot mode hides the back button, since the index page is the bottom of the stack.
        robotPageShown = true;
        backButton.setVisibility(View.GONE);
        robotView.setVisibility(View.VISIBLE);
        titleView.setText("");
    }

    @Override
    public void onReplyText(String content) {
        // Replies arriving while the task page is on top are dropped, not queued.
        if (robotPageShown) {
            LiveHelperActionEntity entity = new LiveHelperActionEntity(0, content);
            showTips(entity);
        }
    }

    /**
     * Used by the robot delegate to avoid showing the dialog twice.
     */
    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    private void showTips(LiveHelperActionEntity entity) {
        // Empty tips leave the bar where it is and start no timer.
        if (entity == null || TextUtils.isEmpty(entity.tips)) {
            return;
        } else {
            updateTips(entity);
        }

        // Each shown tip rearms the countdown, so the last tip decides when the bar leaves.
        slideTipsIn();
        startHideCountdown(5);
    }

    private void updateTips(LiveHelperActionEntity entity) {
        // Clears the mask when there is nothing to show.
        if (entity == null || TextUtils.isEmpty(entity.tips)) {
            if (tipsMaskView != null) {
                tipsMaskView.setVisibility(View.GONE);
            }
            return;
        }
        // Text is written only while the mask view exists; without it, the bar keeps its previous
        // text.
        if (tipsMaskView != null) {
            tipsMaskView.setVisibility(View.VISIBLE);
            // Positive request types get a trailing white arrow icon and an enabled bar. Type 0
            // text is plain and the bar is disabled, so a tap delivers no click.
            if (entity.requestType > 0) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(entity.tips);
                sb.append(SpanUtils.createSpan(
                        getContext(),
                        R.drawable.fa_arrow_right_icon_white,
                        14
                ));
                tipsView.setText(sb);
                tipsView.setEnabled(true);
            } else {
                tipsView.setText(entity.tips);
                tipsView.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back pops the top child entry, normally the task page, and returns the header to robot
        // mode.
        if (v.getId() == R.id.fx_live_helper_dialog_back) {
            getChildFragmentManager().popBackStack();
            showRobotView();
        } else if (v.getId() == R.id.fx_live_helper_dialog_tips) {
            // Cancelled first so the countdown cannot start a second slide-out after this one.
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            slideTipsOut();
        }
    }

    @Override
    public void onItemClick(View v, int position, LiveHelperItem item) {
        // Request type 2 means the user is already in the helper, so only a toast saying so is
        // shown; the dialog still dismisses below.
        if (item.requestType == 2) {
            FxToast.showMessage(getContext(), "当前已经在手机助手了");
        } else if (item.requestType == 4) {
            if (!TextUtils.isEmpty(item.requestUrl)) {
                // URLs containing type=half open as a half-screen web dialog posted on the event
                // bus with display 1. Other URLs open as a full web page, and empty URLs do
                // nothing.
                if (item.requestUrl.contains("type=half")) {
                    WebDialogParams params = WebDialogParams.parseParamsByUrl(item.requestUrl, false);
                    params.display = 1;
                    EventBus2.getInstance().post(new GetCommonWebUrlEvent(item.requestUrl, params));
                } else {
                    LoginNavigator.openWebPage(getContext(), item.requestUrl);
                }
            }
        } else if (item.requestType == 3) {
            // Pushes the task page with slide animations both ways and switches the header; this
            // is the one type that keeps the dialog open.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.addToBackStack("taskIndex");
            transaction.setCustomAnimations(R.anim.fa_slide_right_in, R.anim.fa_slide_left_out,
                    R.anim.fa_slide_right_in, R.anim.fa_slide_right_out);
            transaction.add(R.id.fx_live_helper_dialog_fragment, LiveHelperTaskFragment.newInstance(true));
            transaction.commit();
            showTaskView();
        } else if (item.requestType == 20) {
            String auditResult;
            // Maps the item status to a statistics value: "-1" and "0" pass through, and anything
            // else, null included, counts as "1".
            if ("-1".equals(item.status)) {
                auditResult = "-1";
            } else if ("0".equals(item.status)) {
                auditResult = "0";
            } else {
                auditResult = "1";
            }
            Statistics.onEvent(getContext(), "fx_star_cover_audit_entrance_click", auditResult);
            // Copies the cover audit fields into an entrance object that travels with the
            // dispatched message.
            StarLiveCoverInfoRobotEntrance entrance = new StarLiveCoverInfoRobotEntrance();
            entrance.setAuditStatus(item.status);
            entrance.setImgPath(item.img);
            entrance.setImgList(item.imgList);
            entrance.setWaitSeconds(item.seconds);
            entrance.setAuditRefuseReason(item.reason);
            LiveMessageDispatcher.dispatchMessage(getContext(), host, item.requestType, item.requestUserId, entrance);
        } else {// 其他情况通知外层 host 处理类型
            // Remaining types go to the host and are skipped when no host was set.
            if (host != null) {
                LiveMessageDispatcher.dispatchMessage(getContext(), host, item.requestType, item.requestUserId, null);
            }
        }
        // Resource type 1 also logs a task-page click, on top of whatever the request type did.
        if (item.resourceType == 1) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_livetask_page_click.getKey(), "1");
        }

        // 只有在任务页点击的时候不自动关闭弹层
        if (item.requestType != 3) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (showTipsAnimator != null) {
            showTipsAnimator.cancel();
            showTipsAnimator = null;
        }
        if (hideTipsAnimator != null) {
            hideTipsAnimator.cancel();
            hideTipsAnimator = null;
        }
    }

    public void showDialog(FragmentManager manager, String tag) {
        // Must be set before show, since onCreate and bindViews read it while the dialog is being
        // created.
        showTaskPageOnStart = true;
        show(manager, tag);
    }
}
