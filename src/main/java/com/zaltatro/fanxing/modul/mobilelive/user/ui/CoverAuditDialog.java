/*
 * Shows the audit result of a live-stream cover in a dialog and lets the streamer respond to it.
 * showDialog creates one shared Dialog the first time it runs and clears every panel with
 * hideAllPanels. bindCoverState then picks the passed, failed or pending layout from
 * coverEntrance, and updateQuitRateState adds the quit-rate badge and may show the change-cover
 * entry again. While the audit is pending, a main-thread Handler runs countdownTask once a minute,
 * and when the count reaches zero it fetches the audit info again and rebinds. Taps in onClick
 * switch to the last-cover panel, post message 12202 or 5209 with the entrance or a guide URL, or
 * submit lastCheckedCover as the new cover.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageTransformation;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.RoundTransformation;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.CoverImgListEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.live.PlayStatusProtocol;
import com.zaltatro.fanxing.modul.information.request.AssistantEntranceProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.KumaoCoverEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.KumaoCoverReponse;
import com.zaltatro.fanxing.modul.mainframe.entity.PlayStatusEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.KumaoCoverProtocol;
import com.zaltatro.fanxing.modul.mobilelive.protocol.OptionalTagProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance;

import java.util.List;

/**
 * 封面审核弹窗
 */
public class CoverAuditDialog extends com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseDialogDelegate implements View.OnClickListener {

    /**
     * Inflated once by initViews and reused for every later showing of both panels.
     */
    private View rootView;

    private TextView passText;
    private TextView failReasonText;
    private View currentHeadLayout;
    private ImageView currentCoverImage;
    private TextView auditStateText;

    // 双封面控件
    private View oneCoverLayout;
    private View twoCoverLayout;
    private ImageView smallCoverImage;
    private ImageView bigCoverImage;

    private ImageView currentMantleImage;
    private ImageView twoCoverMantleImage;

    private TextView changeCoverText;
    private RelativeLayout changeCoverLayout;

    private RelativeLayout lastCoverLayout;

    private RelativeLayout lastHeaderLayout;
    private ImageView lastBackImage;

    private StarLiveCoverInfoRobotEntrance coverEntrance;
    private TextView editCoverText;
    private TextView howToPhotographText;
    private TextView lastCoverText;
    private ImageView lastCoverImage;
    private TextView noLastCoverText;
    private Dialog dialog;
    /**
     * Bound to the main looper, so the countdown and tooltip-dismiss tasks run on the UI thread
     * where they touch views; onDestroy clears everything queued here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True until the last-cover panel opens, then false until its back button. It gates rebinding
     * after the countdown fetch.
     */
    private boolean returnFlag = true;

    private View titleLayout;
    private TextView changeCoverTitleText;
    private View titleBackView;
    private ScrollView scrollView;

    private View quitRateLayout;
    private FxCornerTextView quitRateStateView;
    private com.zaltatro.fanxing.allinone.common.widget.popup.FxPopup quitRatePopup;
    private Runnable tipsDismissTask;

    public CoverAuditDialog(Activity context, com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DelegateHost initParams) {
        super(context, initParams);
    }

    /**
     * Seconds of audit wait still to count down. It is set only from getWaitSeconds when
     * bindCoverState runs with isChangeCover true, and after the first tick it stays a whole
     * multiple of 60, so each tick removes exactly one minute.
     */
    private int countdownSeconds;
    /**
     * Calls back into refreshCountdown. The same instance is the token passed to removeCallbacks,
     * which keeps at most one tick queued.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            refreshCountdown();
        }
    };

    /**
     * Set when an edit button is tapped and cleared each time showDialog shows the dialog, so
     * isCoverEdited reports an edit made during the current showing.
     */
    private boolean coverEdited;

    /**
     * Each tick subtracts one minute and shows the remaining minutes rounded up through
     * countdownSeconds / 60 + 1. For example, 120 becomes 60 and shows 2, then 60 becomes 0 and
     * shows 1. The tick after that finds 0 and fetches fresh audit info instead.
     */
    private void refreshCountdown() {
        // Cancels any tick already queued, so a call made outside the timer does not leave two
        // ticks running.
        handler.removeCallbacks(countdownTask);
        if (countdownSeconds <= 0) {
            // 获取审核信息，刷新界面
            AssistantEntranceProtocol.fetchLiveCoverInfo(new NetworkCallbacks.EntityCallback() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    onCoverInfoLoaded((StarLiveCoverInfoRobotEntrance) entity);
                }

                public void onCoverInfoLoaded(StarLiveCoverInfoRobotEntrance data) {
                    super.onSuccess(data);
                    // The request can finish after the dialog has closed or the host has gone
                    // away; the result is then dropped so no hidden views are updated.
                    if (isHostInvalid() || !isDialogShowing()) {
                        return;
                    }
                    // With no data the previous entrance is kept and only the fallback pending
                    // text is shown.
                    if (data == null) {
                        setAuditStateText(com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil.getString(R.string.fx_mobile_live_room_cover_auditing_fast));
                        return;
                    }
                    coverEntrance = data;
                    // coverEntrance is replaced above in every case, so when the back button later
                    // calls showDialog it binds the new data even though this rebind was skipped.
                    if (returnFlag) {
                        bindCoverState(true);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    super.onFail(errorCode, errorMsg);
                    if (isHostInvalid() || !isDialogShowing()) {
                        return;
                    }
                    // A failed request falls back to the same pending text as null data, and the
                    // old entrance stays in place.
                    setAuditStateText(com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil.getString(R.string.fx_mobile_live_room_cover_auditing_fast));
                }

                @Override
                public void onNetworkError() {
                    super.onNetworkError();
                    if (isHostInvalid() || !isDialogShowing()) {
                        return;
                    }
                    setAuditStateText(com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil.getString(R.string.fx_mobile_live_room_cover_auditing_fast));
                }
            });
            // No new tick is posted, so the countdown stays stopped until bindCoverState runs
            // again with isChangeCover true.
            handler.removeCallbacks(countdownTask);
            return;
        }
        countdownSeconds = countdownSeconds - 60;
        setAuditStateText(String.format(com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil.getString(R.string.fx_mobile_live_room_cover_auditing), countdownSeconds / 60 + 1));
        // The next tick comes one full minute later, which matches the minute just subtracted.
        handler.postDelayed(countdownTask, 60 * 1000);
    }

    /**
     * Every pending, failed and countdown status line goes into this single head text view.
     */
    private void setAuditStateText(String state) {
        auditStateText.setText(state);
    }

    /**
     * Binds every view field and sizes the cover frames from the screen width. It must run before
     * any bind or show method reads these fields, and getContentView makes sure it runs on first
     * use.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_live_cover_audit_dialog, null);

        titleLayout = rootView.findViewById(R.id.fx_live_cover_dialog_title_layout);
        changeCoverTitleText = rootView.findViewById(R.id.fx_live_cover_dialog_title_change_cover);
        titleBackView = rootView.findViewById(R.id.fx_live_cover_dialog_title_back);
        scrollView = rootView.findViewById(R.id.fx_live_cover_audit_sv);

        currentHeadLayout = rootView.findViewById(R.id.fx_cover_audit_current_head_rl);
        auditStateText = rootView.findViewById(R.id.fx_live_cover_audit_current_state_tv);
        changeCoverText = rootView.findViewById(R.id.fx_live_check_current_cover_tv);
        currentCoverImage = rootView.findViewById(R.id.fx_live_cover_audit_current_img);
        currentMantleImage = rootView.findViewById(R.id.fx_live_cover_audit_current_img_mantle);
        twoCoverMantleImage = rootView.findViewById(R.id.fx_live_cover_audit_current_two_cover_mantle);
        oneCoverLayout = rootView.findViewById(R.id.fx_live_cover_audit_current_one_cover_layout);
        twoCoverLayout = rootView.findViewById(R.id.fx_live_cover_audit_current_two_cover_layout);
        bigCoverImage = rootView.findViewById(R.id.fx_live_cover_audit_big_img);
        smallCoverImage = rootView.findViewById(R.id.fx_live_cover_audit_small_img);
        failReasonText = (TextView) rootView.findViewById(R.id.fx_live_cover_audit_current_fail_tv);
        passText = (TextView) rootView.findViewById(R.id.fx_live_cover_audit_current_pass_tv);
        changeCoverLayout = (RelativeLayout) rootView.findViewById(R.id.fx_cover_audit_change_cover_rl);
        editCoverText = (TextView) rootView.findViewById(R.id.fx_live_edit_cover_tv);
        howToPhotographText = (TextView) rootView.findViewById(R.id.fx_live_edit_how_to_learn_photograph_cover_tv);
        useLastCoverText = (TextView) rootView.findViewById(R.id.fx_live_use_last_cover_tv);
        lastCoverLayout = (RelativeLayout) rootView.findViewById(R.id.fx_cover_audit_last_rl);
        lastHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.fx_live_cover_dialog_last_header);
        lastBackImage = (ImageView) rootView.findViewById(R.id.fx_cover_audit_last_back_img);
        lastCoverImage = (ImageView) rootView.findViewById(R.id.fx_cover_audit_last_cover_img);
        lastCoverText = (TextView) rootView.findViewById(R.id.fx_cover_audit_last_cover_tv);
        noLastCoverText = (TextView) rootView.findViewById(R.id.fx_cover_audit_last_no_cover_tv);

        quitRateLayout = rootView.findViewById(R.id.fx_cover_audit_viewer_quit_rate_rl);
        quitRateStateView = rootView.findViewById(R.id.fx_cover_audit_viewer_quit_rate_state);
        // The quit-rate help icon is not kept as a field; only its click is routed to onClick.
        rootView.findViewById(R.id.fx_cover_audit_viewer_quit_rate_tips).setOnClickListener(this);

        // 两个pic的封面，小封面为正方形，大封面高度是宽度的1.6倍
        int screenWidth = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.getScreenWidth(activity);
        // Example for a 1080 px wide screen at density 3: 75 dp is 225 px, so bigPicSize is 855.
        // The small image becomes 427×427. The big image is 427 wide and (int)(427×1.6) = 683
        // tall, because the halving is integer division done before the multiply.
        int bigPicSize = screenWidth - com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(activity, 75);
        ViewGroup.LayoutParams params = smallCoverImage.getLayoutParams();
        params.width = bigPicSize / 2;
        params.height = bigPicSize / 2;
        smallCoverImage.setLayoutParams(params);

        params = bigCoverImage.getLayoutParams();
        params.width = bigPicSize / 2;
        params.height = (int) (bigPicSize / 2 * 1.6);
        bigCoverImage.setLayoutParams(params);

        // 单封面按配置设置为3:4或正方形
        ViewGroup.LayoutParams oneLayoutParams = oneCoverLayout.getLayoutParams();
        // Example for the same 1080 px screen: 50 dp is 150 px, so the height is 930. Portrait
        // mode gives a width of (int)(930×0.75+0.5) = 698; the +0.5 rounds to the nearest pixel
        // before the cast. Otherwise the frame is 930×930.
        oneLayoutParams.height = (screenWidth - com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(activity, 50));
        if (FxConfig.isPortraitCoverEnabled()) {
            oneLayoutParams.width = (int) (oneLayoutParams.height * 3.0f/4.0f + 0.5f);
        } else {
            oneLayoutParams.width = oneLayoutParams.height;
        }
    }

    /**
     * Every button routes to onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        lastBackImage.setOnClickListener(this);
        changeCoverText.setOnClickListener(this);
        editCoverText.setOnClickListener(this);
        howToPhotographText.setOnClickListener(this);
        useLastCoverText.setOnClickListener(this);
        changeCoverTitleText.setOnClickListener(this);
        titleBackView.setOnClickListener(this);
    }

    /**
     * Hidden by the failed branch of bindCoverState. Only updateQuitRateState makes it visible,
     * for a passed cover that misses the quit-rate target and has a non-empty lastCheckedCover.
     */
    private TextView useLastCoverText;

    @Override
    protected View getContentView() {
        // Views are created lazily: the first call builds them and their listeners, and later
        // calls return the same root.
        if (rootView == null) {
            initViews();
            bindClickListeners();
        }
        return rootView;
    }

    /**
     * When isChangeCover is true, the passed entrance is adopted and the pending countdown
     * restarts from its wait time. When it is false, the stored entrance is rebound and any
     * running countdown keeps its timer and text. The back button from the last-cover panel uses
     * the false form.
     */
    public void showDialog(StarLiveCoverInfoRobotEntrance entrance, boolean isChangeCover) {
        if (isChangeCover) {
            coverEntrance = entrance;
        }
        // 只有在第一次展示的时候初始化弹窗
        if (dialog == null) {
            // The last-cover panel uses the same Dialog object, so whichever path creates it first
            // fixes its size: 420 dp tall here, wrap content in showLastCoverDialog.
            int dialogHeight = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 420.0f);
            dialog = createDialog(com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.getScreenWidth(getHostActivity()), dialogHeight);
        }

        // Clears leftovers from a previous state or from the last-cover panel. hideAllPanels does
        // not touch passText or lastCoverLayout, so the next lines reset those two.
        hideAllPanels();

        passText.setVisibility(View.GONE);
        lastCoverLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);

        // Must run before updateQuitRateState, which can show changeCoverLayout again after the
        // passed branch has hidden it.
        bindCoverState(isChangeCover);
        updateQuitRateState();
        dialog.show();
        coverEdited = false;
        // fromType 2 shows the back arrow. INVISIBLE, rather than GONE, keeps the arrow's space in
        // the title layout.
        if (coverEntrance != null && coverEntrance.fromType == 2) {
            titleBackView.setVisibility(View.VISIBLE);
        } else {
            titleBackView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Expects coverEntrance to be set. The audit status string selects the branch: "1" is passed,
     * "-1" is failed, and anything else, including null, is treated as pending. isChangeCover only
     * affects the pending branch.
     */
    private void bindCoverState(boolean isChangeCover) {
        // Scrolls back to the top so the rebuilt content is seen from its start.
        scrollView.scrollTo(0, 0);
        //审核通过，直接展示审核通过
        if ("1".equals(coverEntrance.getAuditStatus())) {
            currentHeadLayout.setVisibility(View.GONE);
            failReasonText.setVisibility(View.GONE);
            passText.setVisibility(View.VISIBLE);
            changeCoverLayout.setVisibility(View.GONE);
            changeCoverText.setVisibility(View.GONE);
        }//审核不通过，显示不通过的状态提示语
        else if ("-1".equals(coverEntrance.getAuditStatus())) {
            setAuditStateText(com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil.getString(R.string.fx_mobile_live_room_cover_audit_fail));
            // The refuse reason is trimmed before display, so this branch needs a non-null reason
            // from the entrance.
            failReasonText.setText(coverEntrance.getAuditRefuseReason().trim());
            currentHeadLayout.setVisibility(View.VISIBLE);
            changeCoverLayout.setVisibility(View.VISIBLE);
            howToPhotographText.setVisibility(View.VISIBLE);
            useLastCoverText.setVisibility(View.GONE);

            changeCoverText.setVisibility(View.VISIBLE);
            // The mantle overlay goes over whichever cover layout is chosen below. Only this
            // branch makes a mantle visible, and hideAllPanels hides both.
            if (coverEntrance.isShowTwoCover()) {
                twoCoverMantleImage.setVisibility(View.VISIBLE);
            } else {
                currentMantleImage.setVisibility(View.VISIBLE);
            }
            failReasonText.setVisibility(View.VISIBLE);
            passText.setVisibility(View.GONE);
        }else {
            //审核中
            if (isChangeCover) {
                // Cancels the old tick before the count is replaced, so a stale tick cannot
                // subtract from the new value.
                handler.removeCallbacks(countdownTask);
                countdownSeconds = coverEntrance.getWaitSeconds();
            }
            String state;
            // A wait of zero or less skips the countdown and shows the fast-audit text at once.
            if (countdownSeconds > 0) {
                state = String.format(com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil.getString(R.string.fx_mobile_live_room_cover_auditing), countdownSeconds / 60 + 1);
                // Example: 150 s shows 150/60+1 = 3 minutes, posts the first tick 30 s out and
                // keeps 120. The following ticks then land on whole minutes.
                if (isChangeCover) {
                    // 先按不足一分钟的余数秒延时刷新
                    handler.postDelayed(countdownTask, (countdownSeconds % 60) * 1000);
                    // 去掉余数，之后按整分钟递减
                    countdownSeconds = countdownSeconds - (countdownSeconds % 60);
                }
            } else {
                state = com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil.getString(R.string.fx_mobile_live_room_cover_auditing_fast);
            }
            // Without isChangeCover the text stays as the running countdown last set it, so a
            // rebind does not reset the displayed minutes.
            if (isChangeCover) {
                setAuditStateText(state);
            }
            currentHeadLayout.setVisibility(View.VISIBLE);
            failReasonText.setVisibility(View.GONE);
            passText.setVisibility(View.GONE);
            changeCoverLayout.setVisibility(View.GONE);
            changeCoverText.setVisibility(View.VISIBLE);
        }

        // In two-cover mode, cover index 1 goes into the tall frame and index 0 into the square
        // frame. Single mode loads getImgUrl with 10 dp rounded corners.
        if (coverEntrance.isShowTwoCover()) {
            oneCoverLayout.setVisibility(View.GONE);
            twoCoverLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext())
                    .load(coverEntrance.getCoverUrl(1))
                    .into(bigCoverImage);

            ImageLoader.with(getContext())
                    .load(coverEntrance.getCoverUrl(0))
                    .into(smallCoverImage);
        } else {
            oneCoverLayout.setVisibility(View.VISIBLE);
            twoCoverLayout.setVisibility(View.GONE);
            ImageLoader.with(getContext())
                    .load(coverEntrance.getImgUrl())
                    .transform(new ImageTransformation[]{new RoundTransformation(com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 10.0f), 1)})
                    .into(currentCoverImage);
        }
    }


    @Override
    protected void onDetach() {
        super.onDetach();
        // Closes the quit-rate tooltip so the popup does not stay on screen after the delegate
        // detaches.
        if (quitRatePopup != null && quitRatePopup.isShowing()) {
            quitRatePopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Returns from the last-cover panel. The dialog is closed and shown again through
        // showDialog with false, so the pending countdown keeps running instead of restarting.
        if (id == R.id.fx_cover_audit_last_back_img) {
            // 返回到封面展示界面
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            lastCoverLayout.setVisibility(View.GONE);
            // 展示弹窗本身
            returnFlag = true;
            showDialog(coverEntrance, false);

        }else if (id == R.id.fx_live_check_current_cover_tv) {
            // Switches to the last-cover panel. Setting returnFlag to false stops a countdown
            // fetch from rebinding the cover layout over this panel.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            returnFlag = false;
            showLastCoverDialog();
        }else if (id == R.id.fx_live_edit_cover_tv || id == R.id.fx_live_cover_dialog_title_change_cover) {
            // In the alternate mode, when cover editing is enabled, or in the other live mode, the
            // dialog is only hidden; otherwise it is fully dismissed. Either way, message 12202
            // carries the current entrance.
            coverEdited = true;
            if (MobileLiveStaticCache.isAlternateLiveMode() || FxConfig.isCoverEditEnabled() || MobileLiveStaticCache.isKumaoLive()) {
                hideDialog();
            } else {
                dismiss();
            }
            sendMessage(obtainMessage(12202, coverEntrance));
        }else if (id == R.id.fx_live_edit_how_to_learn_photograph_cover_tv) {
            // 学习如何拍封面
            String url;
            // The guide URL comes from the configuration key for the current mode. A built-in H5
            // page on the app host is used when the configured value is empty.
            if (MobileLiveStaticCache.isAlternateLiveMode()) {
                url = ConfigManager.getInstance().getConfig(ConfigKeys.COVER_GUIDE_URL_ALTERNATE);

                if (TextUtils.isEmpty(url)) {
                    url = AppConfig.getH5Host()
                            + "/cterm/ssr/ether_viewer/m/views/index.html?id=ZXQwMDAwNjQ=&width=100&height=70&overlay=0.3&type=half&display=1";
                }
            } else {
                url = ConfigManager.getInstance().getConfig(ConfigKeys.COVER_GUIDE_URL);

                if (TextUtils.isEmpty(url)) {
                    url = AppConfig.getH5Host()
                            + "/cterm/ssr/ether_viewer/m/views/index.html?id=ZXQwMDAwNTY=&width=100&height=70&overlay=0.3&type=half&display=1";
                }
            }

            // The URL is sent as message 5209, and then the dialog closes itself.
            sendMessage(obtainMessage(5209, url));
            // 关闭自己
            dismiss();
        } else if (id == R.id.fx_cover_audit_viewer_quit_rate_tips) {
            showQuitRateTips(v);
        } else if (id == R.id.fx_live_cover_dialog_title_back) {
            dismiss();
        } else if (id == R.id.fx_live_use_last_cover_tv) {
            // Does nothing without a last checked cover; updateQuitRateState only shows this
            // button when one exists.
            if (coverEntrance != null && !TextUtils.isEmpty(coverEntrance.lastCheckedCover)) {
                uploadPickedCover(coverEntrance.lastCheckedCover);
            }
        }
    }

    /**
     * Submits the given path as the cover. On success it writes the path into the cached
     * BeginLiveEntity, when one exists, so that entity matches the submitted cover, and then
     * closes the dialog. On failure the dialog stays open and the server message is toasted if it
     * is not empty.
     */
    private void uploadPickedCover(final String path) {
        OptionalTagProtocol.submitCover(path, 0, new NetworkCallbacks.StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (isHostInvalid()) {
                    return;
                }
                BeginLiveEntity beginLiveEntity = MobileLiveStaticCache.getBeginLiveEntity();
                if (beginLiveEntity != null) {
                    beginLiveEntity.imgPath = path;
                }

                dismiss();
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    FxToast.showText(getContext(), errorMsg, 1);
                }
            }

            @Override
            public void onNetworkError() {
                // A network error reuses onFail with code 600001 and a fixed no-network message,
                // so a toast is always shown in that case.
                onFail(600001, "当前没有网络,请检查网络设置");
            }
        });
    }

    /**
     * Builds a new tooltip view and popup on every tap. The text comes from flashExitRatioTip when
     * present, otherwise from the default intro string.
     */
    private void showQuitRateTips(View targetView) {
        int padding10 = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 10.0f);
        int padding5 = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 5.0f);
        int padding7 = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 7.0f);
        int padding6 = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 6.0f);
        EasyTipsViewV2 tipsView = new EasyTipsViewV2(getHostActivity(), getResources().getColor(R.color.fa_black_80),
                2, 0.5f, padding10, padding5, padding6, padding7);
        tipsView.setTextColor(getResources().getColor(R.color.fa_white));
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        tipsView.setWidth(com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 180.0f));
        if (coverEntrance != null && !TextUtils.isEmpty(coverEntrance.flashExitRatioTip)) {
            tipsView.setText(coverEntrance.flashExitRatioTip);
        } else {
            tipsView.setText(getResources().getString(R.string.fx_live_cover_quit_rate_intro));
        }

        int popupWidth = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 180.0f);
        // The popup is 180 dp wide, the same as the tooltip view's width; a height of -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        quitRatePopup = com.zaltatro.fanxing.allinone.common.widget.popup.FxPopup.create()
                .setContentView(tipsView)
                .setWidth(popupWidth)
                .setHeight(-2)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setBackgroundDimEnabled(false)
                .setClippingEnabled(true)
                .setContext(activity)
                .apply();
        quitRatePopup.showAtAnchor(targetView, 1, 0, com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 40.0f), 0);
        // The dismiss runnable is created once and reused so removeCallbacks can find it. Each tap
        // cancels the previous timer and starts a new 5 s one.
        if (tipsDismissTask == null) {
            tipsDismissTask = new Runnable() {
                @Override
                public void run() {
                    if (quitRatePopup != null && quitRatePopup.isShowing()) {
                        quitRatePopup.dismiss();
                    }
                }
            };
        }
        handler.removeCallbacks(tipsDismissTask);
        handler.postDelayed(tipsDismissTask, 5000);
    }

    /**
     * Reuses the shared Dialog and replaces its content with the last-cover panel, then requests
     * the cover to show.
     */
    private void showLastCoverDialog() {
        if (dialog == null) {
            dialog = createDialog(com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.getScreenWidth(getHostActivity()),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 上报查看按钮点击，区分是否显示修改封面入口
        if (changeCoverLayout.getVisibility() == View.VISIBLE) {
            StatisticsHelper.onEvent(getContext(), "fx_star_cover_audit_view_btn_click", "-1");
        } else {
            StatisticsHelper.onEvent(getContext(), "fx_star_cover_audit_view_btn_click", "0");
        }

        // Must run after the statistics check, because that check reads the visibility of
        // changeCoverLayout, which hideAllPanels is about to clear.
        hideAllPanels();

        lastHeaderLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the panel's space while the request runs. loadLastCover makes the panel
        // visible only after a successful response.
        lastCoverLayout.setVisibility(View.INVISIBLE);

        dialog.show();
        loadLastCover();
    }

    /**
     * Chooses the request by live mode. Both paths show either the image with 10 dp corners or the
     * no-cover text, and then reveal the panel. A failed request only shows a toast and leaves the
     * panel invisible.
     */
    private void loadLastCover() {
        if (MobileLiveStaticCache.isKumaoLive()) {
            (new KumaoCoverProtocol()).request(new NetworkCallbacks.SimpleEntityCallback() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    onKumaoCoverLoaded((KumaoCoverReponse) entity);
                }

                public void onKumaoCoverLoaded(KumaoCoverReponse data) {
                    if (!isHostInvalid() && data != null) {
                        String url = "";
                        if (data != null && data.imgs != null && data.imgs.size() > 0) {
                            for (KumaoCoverEntity entity : data.imgs) {
                                // When several entries match, the last one in the list wins,
                                // because each match overwrites url.
                                if (entity != null && !TextUtils.isEmpty(entity.url) && entity.imgType == 10) {
                                    url = entity.url;
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(url)) {
                            noLastCoverText.setVisibility(View.INVISIBLE);
                            lastCoverText.setVisibility(View.VISIBLE);
                            ImageLoader.with(getContext())
                                    .load(url)
                                    .transform(new ImageTransformation[]{new RoundTransformation(com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 10.0F), 1)})
                                    .into(lastCoverImage);
                            lastCoverImage.setVisibility(View.VISIBLE);
                        } else {
                            noLastCoverText.setVisibility(View.VISIBLE);
                            lastCoverText.setVisibility(View.INVISIBLE);
                            lastCoverImage.setVisibility(View.INVISIBLE);
                        }

                        lastCoverLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    FxToast.show(getContext(), R.string.fx_login_kugou_login_network_error, 0);
                }

                @Override
                public void onNetworkError() {
                    FxToast.show(getContext(), R.string.fx_login_kugou_login_network_error, 0);
                }
            });
        } else {
            (new PlayStatusProtocol(getContext())).request(UserSession.getUserId(), new NetworkCallbacks.EntityCallback() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    onPlayStatusLoaded((PlayStatusEntity) entity);
                }

                public void onPlayStatusLoaded(PlayStatusEntity data) {
                    if (!isHostInvalid() && data != null) {
                        // The image path of the current user's play status is used as the last
                        // cover; an empty path shows the no-cover text.
                        String url = data.getImgPath();
                        if (!TextUtils.isEmpty(url)) {
                            noLastCoverText.setVisibility(View.INVISIBLE);
                            lastCoverText.setVisibility(View.VISIBLE);
                            ImageLoader.with(getContext())
                                    .load(url)
                                    .transform(new ImageTransformation[]{new RoundTransformation(com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dip2px(getContext(), 10.0F), 1)})
                                    .into(lastCoverImage);
                            lastCoverImage.setVisibility(View.VISIBLE);
                        } else {
                            noLastCoverText.setVisibility(View.VISIBLE);
                            lastCoverText.setVisibility(View.INVISIBLE);
                            lastCoverImage.setVisibility(View.INVISIBLE);
                        }

                        lastCoverLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    super.onFail(errorCode, errorMsg);
                    FxToast.show(getContext(), R.string.fx_login_kugou_login_network_error, 0);
                }

                @Override
                public void onNetworkError() {
                    super.onNetworkError();
                    FxToast.show(getContext(), R.string.fx_login_kugou_login_network_error, 0);
                }
            });
        }
    }

    /**
     * Returns early before the views exist or before an entrance is set. The badge appears only
     * when the switch is 1 and the status is 1 or 2. Status 2 shows 不达标 (target not met) on a red
     * background, and status 1 shows 达标 (target met) on the primary color.
     */
    private void updateQuitRateState() {
        if (quitRateLayout == null) {
            return;
        }
        if (coverEntrance == null) {
            return;
        }
        int quitRateState = coverEntrance.flashExitRatioStatus;
        int quitRateSwitch = coverEntrance.flashExitRatioSwitch;
        // Example: status 2 with switch 1 shows the badge; status 2 with switch 0, or status 0
        // with any switch, hides it.
        boolean showQuitRateState = (quitRateState == 1 || quitRateState == 2) && quitRateSwitch == 1;
        if (showQuitRateState) {
            quitRateLayout.setVisibility(View.VISIBLE);
            int backgroundColor = getResources().getColor(R.color.fa_primary_color);
            String text = "";
            switch (quitRateState) {
                case 2:
                    text = "不达标";
                    backgroundColor = getResources().getColor(R.color.fa_c_FFFF6666);
                    break;
                case 1:
                    text = "达标";
                    backgroundColor = getResources().getColor(R.color.fa_primary_color);
                    break;
                default:
                    text = "统计中";
                    break;
            }
            quitRateStateView.setText(text);
            quitRateStateView.setBackgroundColor(backgroundColor);
        } else {
            quitRateLayout.setVisibility(View.GONE);
        }
        // 审核通过时，如果不达标，显示修改封面的入口
        if ("1".equals(coverEntrance.getAuditStatus())) {
            if (showQuitRateState && coverEntrance.flashExitRatioStatus == 2) {
                changeCoverLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(coverEntrance.lastCheckedCover)) {
                    howToPhotographText.setVisibility(View.GONE);
                    useLastCoverText.setVisibility(View.VISIBLE);
                } else {
                    howToPhotographText.setVisibility(View.VISIBLE);
                    useLastCoverText.setVisibility(View.GONE);
                }
            } else {
                changeCoverLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the dialog to a blank state before a panel is built. passText and lastCoverLayout are
     * left to the callers, which set them directly.
     */
    private void hideAllPanels() {
        titleLayout.setVisibility(View.GONE);
        currentHeadLayout.setVisibility(View.GONE);
        changeCoverLayout.setVisibility(View.GONE);
        lastHeaderLayout.setVisibility(View.GONE);
        oneCoverLayout.setVisibility(View.GONE);
        twoCoverLayout.setVisibility(View.GONE);
        currentMantleImage.setVisibility(View.GONE);
        twoCoverMantleImage.setVisibility(View.GONE);
        failReasonText.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // Only delegates to the base class; the countdown is not cancelled here.
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every queued callback and message, which ends the countdown ticks
        // and the tooltip timer.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Rebinds with isChangeCover true, which restarts the countdown from the entrance's wait time.
     * It does nothing before an entrance has been set.
     */
    public void reloadCover() {
        if (coverEntrance != null) {
            showDialog(coverEntrance, true);
        }
    }

    /**
     * Takes the path of the picked image's Uri and writes it to the entrance and to the first
     * entry of its image list, when the list is not empty. It then rebinds with isChangeCover
     * true. A null intent, a null Uri or a missing entrance leaves everything unchanged.
     */
    public void onCoverPicked(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String imgPath = intent.getData().getPath();
            if (coverEntrance != null) {
                coverEntrance.setImgPath(imgPath);
                List<CoverImgListEntity> list = coverEntrance.getImgList();
                if (!com.zaltatro.fanxing.allinone.common.utils.CollectionUtils.isEmpty(list)) {
                    list.get(0).imgPath = imgPath;
                }
                bindCoverState(true);
            }
        }
    }

    /**
     * True when an edit button was tapped since the dialog was last shown through showDialog.
     */
    public boolean isCoverEdited() {
        return coverEdited;
    }
}
