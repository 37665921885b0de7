/*
 * Shows a streamer the review state of their live-room cover in one reusable dialog, and lets them
 * open a second page in the same dialog that shows their previous cover. showAuditDialog lays out
 * the approved, rejected or pending view from a StarLiveCoverInfoRobotEntrance. For a pending
 * review, a main-thread Handler counts down whole minutes through refreshAuditCountdown and then
 * polls the server once for a fresh entrance. The reopenOnLoad flag, switched by the click
 * handler, decides whether that poll may redraw the review page. Edit and guide buttons either
 * post module events or launch the image picker, then hide the delegate.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ResourceUtils;
import com.zaltatro.fanxing.allinone.common.utils.RoundTransformation;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.SimpleResponseCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveDelegate;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.protocol.live.PlayStatusProtocol;
import com.zaltatro.fanxing.modul.information.protocol.StarCoverInfoProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.KumaoCoverEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.KumaoCoverReponse;
import com.zaltatro.fanxing.modul.mainframe.entity.PlayStatusEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.KumaoCoverProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance;

/**
 * Builds its view tree once in the constructor; every later show call only toggles visibility and
 * reloads images on these same views.
 */
public class CoverAuditView extends BaseMobileLiveDelegate implements View.OnClickListener {
    private View rootView;
    private TextView dialogTitleTv;
    private Dialog dialog;
    private ScrollView scrollView;
    private RelativeLayout currentHeadLayout;
    private TextView currentStateTv;
    private ImageView failWarningImg;
    private TextView checkCurrentCoverTv;
    private RelativeLayout failLayout;
    private TextView failReasonTv;
    private TextView editCoverTv;
    private TextView howToLearnTv;
    private RelativeLayout lastCoverLayout;
    private RelativeLayout lastHeaderLayout;
    private TextView lastCoverTv;
    private TextView noCoverTv;
    private ImageView backImg;
    private ImageView lastCoverImg;

    /**
     * Bound to the main looper so the countdown runnable can touch views directly; onDestroy
     * clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshAuditCountdown();
        }
    };
    /**
     * True until the last-cover page opens, then set false, and set true again by that page's back
     * button. A server poll redraws the audit state only while this is true.
     */
    private boolean reopenOnLoad = true;
    /**
     * The most recent entrance shown or polled; updateAuditState reads it without a null check, so
     * it must be set before the first call.
     */
    private StarLiveCoverInfoRobotEntrance coverEntrance;
    private ImageView currentMantleImg;
    private ImageView currentImg;
    private TextView passTv;
    private View oneCoverLayout;
    private View twoCoverLayout;
    private ImageView bigImg;
    private ImageView smallImg;
    private ImageView twoCoverMantleImg;
    /**
     * Seconds left in the pending review; after the first tick is scheduled it holds a multiple of
     * 60, and each tick takes off one minute.
     */
    private int waitSeconds;

    public CoverAuditView(Activity activity, ViewerHelper contentDelegate) {
        super(activity, contentDelegate);
        init();
        bindModuleEvents();
    }

    /**
     * Runs once per minute while a review is pending: it either shows the next minute count and
     * reschedules itself, or, once the count is used up, asks the server once for fresh cover
     * info.
     */
    private void refreshAuditCountdown() {
        // Drops any queued copy first so only one countdown chain is pending at a time.
        handler.removeCallbacks(refreshRunnable);
        int wait = waitSeconds;
        if (wait <= 0) {
            StarCoverInfoProtocol.requestCoverInfo(new SimpleResponseCallback<StarLiveCoverInfoRobotEntrance>() {

                @Override
                public void onSuccess(StarLiveCoverInfoRobotEntrance entrance) {
                    super.onSuccess(entrance);
                    // The reply can arrive after the room closed or the dialog was dismissed; in
                    // either case nothing is drawn.
                    if (isHostInvalid() || !isDialogShowing()) {
                        return;
                    }
                    // A null reply has nothing to show, so the generic pending text is shown and
                    // no further poll is scheduled.
                    if (entrance == null) {
                        showAuditHint(ResourceUtils.getString(R.string.fx_mobile_live_room_cover_auditing_fast));
                        return;
                    }

                    coverEntrance = entrance;
                    // While the last-cover page is open, the new entrance is only stored; passing
                    // true restarts the countdown from the server's wait time if the review is
                    // still pending.
                    if (reopenOnLoad) {
                        updateAuditState(true);
                    }
                }

                @Override
                public void onFail(Integer code, String message) {
                    super.onFail(code, message);
                    if (isHostInvalid() || !isDialogShowing()) {
                        return;
                    }
                    showAuditHint(ResourceUtils.getString(R.string.fx_mobile_live_room_cover_auditing_fast));
                }

                @Override
                public void onNetworkError() {
                    super.onNetworkError();
                    if (isHostInvalid() || !isDialogShowing()) {
                        return;
                    }
                    showAuditHint(ResourceUtils.getString(R.string.fx_mobile_live_room_cover_auditing_fast));
                }
            });
            handler.removeCallbacks(refreshRunnable);
        } else {
            // Example: with 120 stored, this leaves 60 and shows 60/60+1 = 2 minutes; one minute
            // later it leaves 0 and shows 1; the tick after that polls.
            wait -= 60;
            waitSeconds = wait;
            showAuditHint(String.format(ResourceUtils.getString(R.string.fx_mobile_live_room_cover_auditing), wait / 60 + 1));
            handler.postDelayed(refreshRunnable, 60 * 1000);
        }
    }

    /**
     * Uses the pending-state color; the failed branch of updateAuditState sets its own color, so
     * this must not be reused for failures.
     */
    private void showAuditHint(String content) {
        currentStateTv.setTextColor(getResources().getColor(R.color.fa_c_00D2BB));
        currentStateTv.setText(content);
    }

    /**
     * Looks up all views from one inflated layout and sizes the two-cover images from the screen
     * width.
     */
    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_live_cover_audit_dialog, null);
        dialogTitleTv = (TextView) rootView.findViewById(R.id.fx_live_cover_dialog_title);
        scrollView = (ScrollView) rootView.findViewById(R.id.fx_live_cover_audit_sv);
        currentHeadLayout = (RelativeLayout) rootView.findViewById(R.id.fx_cover_audit_current_head_rl);
        currentStateTv = (TextView) rootView.findViewById(R.id.fx_live_cover_audit_current_state_tv);
        failWarningImg = (ImageView) rootView.findViewById(R.id.fx_cover_audit_current_fail_warning_img);
        checkCurrentCoverTv = (TextView) rootView.findViewById(R.id.fx_live_check_current_cover_tv);
        currentImg = (ImageView) rootView.findViewById(R.id.fx_live_cover_audit_current_img);
        currentMantleImg = (ImageView) rootView.findViewById(R.id.fx_live_cover_audit_current_img_mantle);
        twoCoverMantleImg = (ImageView) rootView.findViewById(R.id.fx_live_cover_audit_current_two_cover_mantle);
        oneCoverLayout = rootView.findViewById(R.id.fx_live_cover_audit_current_one_cover_layout);
        twoCoverLayout = rootView.findViewById(R.id.fx_live_cover_audit_current_two_cover_layout);
        bigImg = (ImageView) rootView.findViewById(R.id.fx_live_cover_audit_big_img);
        smallImg = (ImageView) rootView.findViewById(R.id.fx_live_cover_audit_small_img);
        failReasonTv = (TextView) rootView.findViewById(R.id.fx_live_cover_audit_current_fail_tv);
        passTv = (TextView) rootView.findViewById(R.id.fx_live_cover_audit_current_pass_tv);
        failLayout = (RelativeLayout) rootView.findViewById(R.id.fx_cover_audit_fail_rl);
        editCoverTv = (TextView) rootView.findViewById(R.id.fx_live_edit_cover_tv);
        howToLearnTv = (TextView) rootView.findViewById(R.id.fx_live_edit_how_to_learn_photograph_cover_tv);
        lastCoverLayout = (RelativeLayout) rootView.findViewById(R.id.fx_cover_audit_last_rl);
        lastHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.fx_live_cover_dialog_last_header);
        backImg = (ImageView) rootView.findViewById(R.id.fx_cover_audit_last_back_img);
        lastCoverImg = (ImageView) rootView.findViewById(R.id.fx_cover_audit_last_cover_img);
        lastCoverTv = (TextView) rootView.findViewById(R.id.fx_cover_audit_last_cover_tv);
        noCoverTv = (TextView) rootView.findViewById(R.id.fx_cover_audit_last_no_cover_tv);

        int screenWidth = DisplayUtils.getScreenWidth(activity);
        // Example: a 1080 px screen at density 3 loses 225 px, leaving 855; each image is then 427
        // px wide (integer halving), the small one square and the big one (int)(427 * 1.6) = 683
        // px tall.
        int width = screenWidth - DisplayUtils.dip2px(activity, 75.0F);
        ViewGroup.LayoutParams layoutParams = smallImg.getLayoutParams();
        layoutParams.width = width / 2;
        layoutParams.height = width / 2;
        smallImg.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = bigImg.getLayoutParams();
        layoutParams2.width = width / 2;
        layoutParams2.height = (int) (width / 2 * 1.6);
        bigImg.setLayoutParams(layoutParams2);
    }

    private void bindModuleEvents() {
        backImg.setOnClickListener(this);
        checkCurrentCoverTv.setOnClickListener(this);
        editCoverTv.setOnClickListener(this);
        howToLearnTv.setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        return rootView;
    }

    /**
     * With showImmediately true the passed entrance replaces the stored one and the countdown is
     * restarted; with false the argument is ignored, the stored entrance is redrawn and any
     * running countdown keeps going.
     */
    public void showAuditDialog(StarLiveCoverInfoRobotEntrance entrance, boolean showImmediately) {
        if (showImmediately) {
            coverEntrance = entrance;
            handler.removeCallbacks(refreshRunnable);
        }
        // The dialog is created lazily and shared with the last-cover page, so both pages swap
        // content inside it.
        if (dialog == null) {
            dialog = createDialog(DisplayUtils.getScreenWidth(getActivity()), -2);
        }
        // Resets both pages' views so nothing from the last-cover page or a previous state stays
        // visible.
        hideAllViews();
        passTv.setVisibility(View.GONE);
        lastCoverLayout.setVisibility(View.GONE);
        dialogTitleTv.setVisibility(View.VISIBLE);
        dialogTitleTv.setText("直播封面审核");
        updateAuditState(showImmediately);

        dialog.show();
    }

    /**
     * Draws one of three states from the stored entrance: status "1" shows only the pass text,
     * "-1" shows the red failure text, reason and an overlay on the cover, and any other value is
     * treated as pending.
     */
    private void updateAuditState(boolean showImmediately) {
        // The dialog is reused, so scrolling back to the top keeps a new state from opening
        // mid-page.
        scrollView.scrollTo(0, 0);
        if ("1".equals(coverEntrance.getAuditStatus())) {
            currentHeadLayout.setVisibility(View.GONE);
            failWarningImg.setVisibility(View.GONE);
            failReasonTv.setVisibility(View.GONE);
            passTv.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
        } else if ("-1".equals(coverEntrance.getAuditStatus())) {// 审核失败
            currentStateTv.setText(ResourceUtils.getString(R.string.fx_mobile_live_room_cover_audit_fail));
            currentStateTv.setTextColor(getResources().getColor(R.color.fa_c_FF5B5B));
            // The reason is trimmed without a null check, so a failed entrance has to carry a
            // non-null reason.
            failReasonTv.setText(coverEntrance.getAuditRefuseReason().trim());
            currentHeadLayout.setVisibility(View.VISIBLE);
            failWarningImg.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.VISIBLE);
            // The overlay goes on whichever cover layout is shown below, two-cover or single.
            if (coverEntrance.isShowTwoCover()) {
                twoCoverMantleImg.setVisibility(View.VISIBLE);
            } else {
                currentMantleImg.setVisibility(View.VISIBLE);
            }
            failReasonTv.setVisibility(View.VISIBLE);
            passTv.setVisibility(View.GONE);
        } else {// 审核中，倒计时只在首次展示时设置
            failWarningImg.setVisibility(View.GONE);
            // The countdown is seeded and scheduled only on a fresh show; a redraw with false
            // keeps the running count and leaves the status text as it was.
            if (showImmediately) {
                waitSeconds = coverEntrance.getWaitSeconds();
            }
            String str;
            if (waitSeconds > 0) {
                // Rounded up to whole minutes: 150 seconds shows 150/60+1 = 3.
                str = String.format(ResourceUtils.getString(R.string.fx_mobile_live_room_cover_auditing), waitSeconds / 60 + 1);
                if (showImmediately) {
                    // The first tick fires after the odd seconds (150 % 60 = 30) and the stored
                    // count drops to 120, so later ticks land on whole-minute boundaries.
                    handler.postDelayed(refreshRunnable, (waitSeconds % 60) * 1000);
                    waitSeconds = waitSeconds - waitSeconds % 60;
                }
            } else {
                // Zero or negative wait means the server gives no estimate, so no countdown is
                // started.
                str = ResourceUtils.getString(R.string.fx_mobile_live_room_cover_auditing_fast);
            }
            if (showImmediately) {
                showAuditHint(str);
            }

            currentHeadLayout.setVisibility(View.VISIBLE);
            failReasonTv.setVisibility(View.GONE);
            passTv.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
        }

        // In two-cover mode cover index 1 fills the tall image and index 0 the square one;
        // otherwise the single cover is drawn with 10 dp rounded corners.
        if (coverEntrance.isShowTwoCover()) {
            oneCoverLayout.setVisibility(View.GONE);
            twoCoverLayout.setVisibility(View.VISIBLE);

            ImageLoader.with(getContext()).load(coverEntrance.getCoverUrl(1)).into(bigImg);
            ImageLoader.with(getContext()).load(coverEntrance.getCoverUrl(0)).into(smallImg);
        } else {
            oneCoverLayout.setVisibility(View.VISIBLE);
            twoCoverLayout.setVisibility(View.GONE);

            ImageLoader.with(getContext()).load(coverEntrance.getImgUrl()).transform(new RoundTransformation(DisplayUtils.dip2px(getContext(), 10.0F), 1)).into(currentImg);
        }

    }

    @Override
    public void onClick(View view) {
        // The two page-switch buttons dismiss and reshow the same dialog; the two action buttons
        // leave through hide().
        int vId = view.getId();
        if (vId == R.id.fx_cover_audit_last_back_img) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            lastCoverLayout.setVisibility(View.GONE);
            // Lets server polls redraw the review page again, and passes false so the pending
            // countdown is neither reset nor rescheduled.
            reopenOnLoad = true;
            showAuditDialog(coverEntrance, false);
        } else if (vId == R.id.fx_live_check_current_cover_tv) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Set before switching pages so a poll that lands while the last-cover page is open
            // only stores its result.
            reopenOnLoad = false;
            showLastCover();
        } else if (vId == R.id.fx_live_edit_cover_tv) {
            // Three routes for changing the cover, chosen by config: a room-cover-settings event,
            // a cover-upload event, or launching the image picker directly with a 640 x 640 crop.
            if (MobileLiveStaticCache.useRoomCoverSetting()) {
                postEvent(obtainEvent(910, 0, 0));
            } else {
                if (FanxingConfig.isCoverUploadEventEnabled()) {
                    postEvent(obtainEvent(12226, 0, 0));
                } else {
                    TakingUserImageUtil.CropOptions options = TakingUserImageUtil.createCropOptions(getActivity());
                    options.outputX = 640;
                    options.outputY = 640;
                    LoginNavigator.startTakingUserImage(getActivity(), 2, false, false, options);
                }
            }
            hide();
        } else if (vId == R.id.fx_live_edit_how_to_learn_photograph_cover_tv) {
            String staticUrl;
            // The guide page comes from server config, matched to the same cover-setting mode as
            // the edit button, with a built-in address when the config is empty.
            if (MobileLiveStaticCache.useRoomCoverSetting()) {
                staticUrl = HttpConfigManager.getInstance().getConfig(HttpParams2.ROOM_COVER_GUIDE_URL);
                if (TextUtils.isEmpty(staticUrl)) {
                    staticUrl = "https://m.streaming.example/cterm/ssr/ether_viewer/m/views/index.html?id=ZXQwMDAwNjQ=&width=100&height=70&overlay=0.3&type=half&display=1";
                }
            } else {
                staticUrl = HttpConfigManager.getInstance().getConfig(HttpParams2.STAR_COVER_GUIDE_URL);
                if (TextUtils.isEmpty(staticUrl)) {
                    staticUrl = "https://m.streaming.example/cterm/ssr/ether_viewer/m/views/index.html?id=ZXQwMDAwNTY=&width=100&height=70&overlay=0.3&type=half&display=1";
                }
            }
            postEvent(obtainEvent(5209, staticUrl));
            hide();
        }
    }

    /**
     * Switches the shared dialog to the last-cover page and starts loading the previous cover.
     */
    private void showLastCover() {
        if (dialog == null) {
            dialog = createDialog(DisplayUtils.getScreenWidth(getActivity()), -2);
        }
        // Must be read before hideAllViews, which sets the fail layout to GONE; a visible fail
        // layout means the review was rejected, so the click is logged as "-1", otherwise as "0".
        if (failLayout.getVisibility() == View.VISIBLE) {
            Statistics.onEvent(getContext(), "fx_star_cover_audit_view_btn_click", "-1");
        } else {
            Statistics.onEvent(getContext(), "fx_star_cover_audit_view_btn_click", "0");
        }
        hideAllViews();
        lastHeaderLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the page's space in the dialog while loading; only a successful reply
        // makes it visible, so after a failure it stays hidden behind the toast.
        lastCoverLayout.setVisibility(View.INVISIBLE);
        dialog.show();
        loadLastCover();
    }

    /**
     * Fetches the previous cover from one of two services depending on config; both success paths
     * show either the image or the no-cover text and then reveal the page.
     */
    private void loadLastCover() {
        if (MobileLiveStaticCache.useKumaoCover()) {
            new KumaoCoverProtocol().requestCovers(new ResponseCallback<KumaoCoverReponse>() {

                @Override
                public void onSuccess(KumaoCoverReponse response) {
                    if (isHostInvalid() || response == null) {
                        return;
                    }
                    String url = "";
                    // Empty or missing lists leave url empty and lead to the no-cover text.
                    if (response != null && response.imgs != null && response.imgs.size() > 0) {
                        for (KumaoCoverEntity item : response.imgs) {
                            if (item != null && !TextUtils.isEmpty(item.url) && item.imgType == 10) {//封面图
                                // There is no break, so if several items match, the last one in
                                // the list wins.
                                url = item.url;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(url)) {
                        noCoverTv.setVisibility(View.INVISIBLE);
                        lastCoverTv.setVisibility(View.VISIBLE);
                        ImageLoader.with(getContext()).load(url).transform(new RoundTransformation(DisplayUtils.dip2px(getContext(), 10.0F), 1)).into(lastCoverImg);
                        lastCoverImg.setVisibility(View.VISIBLE);
                    } else {
                        noCoverTv.setVisibility(View.VISIBLE);
                        lastCoverTv.setVisibility(View.INVISIBLE);
                        lastCoverImg.setVisibility(View.INVISIBLE);
                    }
                    lastCoverLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(Integer code, String message) {
                    FxToast.show(getContext(), R.string.fx_login_kugou_login_network_error, 0);
                }

                @Override
                public void onNetworkError() {
                    FxToast.show(getContext(), R.string.fx_login_kugou_login_network_error, 0);
                }
            });
        } else {
            new PlayStatusProtocol(getContext()).requestPlayStatus(UserSession.getUserId(), new SimpleResponseCallback<PlayStatusEntity>() {

                @Override
                public void onSuccess(PlayStatusEntity entity) {
                    // A reply after the host is gone, or an empty one, is dropped and the page
                    // stays hidden.
                    if (isHostInvalid() || entity == null) {
                        return;
                    }
                    // An empty image path means the user has no earlier cover, so the no-cover
                    // text is shown instead.
                    String oldCoverPath = entity.getImgPath();
                    if (!TextUtils.isEmpty(oldCoverPath)) {
                        noCoverTv.setVisibility(View.INVISIBLE);
                        lastCoverTv.setVisibility(View.VISIBLE);
                        ImageLoader.with(getContext()).load(oldCoverPath).transform(new RoundTransformation(DisplayUtils.dip2px(getContext(), 10.0F), 1)).into(lastCoverImg);
                        lastCoverImg.setVisibility(View.VISIBLE);
                    } else {
                        noCoverTv.setVisibility(View.VISIBLE);
                        lastCoverTv.setVisibility(View.INVISIBLE);
                        lastCoverImg.setVisibility(View.INVISIBLE);
                    }
                    lastCoverLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(Integer code, String message) {
                    super.onFail(code, message);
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
     * Turns off the views of both pages that the show methods switch on again, so each page starts
     * from a known blank state.
     */
    private void hideAllViews() {
        dialogTitleTv.setVisibility(View.GONE);
        currentHeadLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        lastHeaderLayout.setVisibility(View.GONE);
        oneCoverLayout.setVisibility(View.GONE);
        twoCoverLayout.setVisibility(View.GONE);
        currentMantleImg.setVisibility(View.GONE);
        twoCoverMantleImg.setVisibility(View.GONE);
        failReasonTv.setVisibility(View.GONE);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending post on this handler, so a queued countdown tick cannot run or
        // poll after the delegate is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
