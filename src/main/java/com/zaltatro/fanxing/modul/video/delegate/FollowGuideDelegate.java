/*
 * Shows a centered follow-prompt dialog for the creator of the current short video and, when its
 * follow button is tapped, sends a follow request and reports the result. setVideo stores the
 * video and marks the avatar stale; showGuideDialog builds the dialog once, inflating and wiring
 * the shared content view, and reloads the avatar when it is stale. onClick checks for creator
 * info and a login, dismisses the dialog and calls doFollow, which sets the requesting flag,
 * starts an APM timer, builds the follow parameters and loads them into the reused FollowCallback.
 * The callback holds the delegate weakly and, on each outcome, clears the flag, finishes the APM
 * record and shows a toast, posting a FollowChangeEvent when the follow took effect.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowProtocol;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.report.ApmReporter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.FollowReportHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

import java.lang.ref.WeakReference;

/**
 * 关注引导弹框
 */
public class FollowGuideDelegate extends AbstractVideoDelegate implements View.OnClickListener {
    /**
     * Current video; its starInfo supplies the avatar and the ids sent with the follow request.
     */
    private VideoEntity video;
    private Dialog followDialog;
    private View contentView;
    private ImageView headIcon;
    private TextView contentText;
    private ApmReporter apmReport;
    private FollowCallback followCallback;
    /**
     * True from the moment doFollow sends a request until one of the callback methods clears it; a
     * tap in between shows a "too frequent" toast instead of sending again.
     */
    private boolean requesting = false;
    /**
     * Set by setVideo and cleared only when loadHeadIcon actually starts a load, so a video set
     * before the layout exists still gets its avatar on the next show.
     */
    private boolean needsRefresh = false;

    public FollowGuideDelegate(BaseVideoPlayFragment context, Handler.Callback callback) {
        super(context, callback);
        // Created once and reused for every request; doFollow overwrites its fields before each
        // send.
        followCallback = new FollowCallback(this);
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
        needsRefresh = true;
    }

    public void showGuideDialog() {
        if (followDialog == null) {
            // 275 dp wide, height wraps content; isCenter=true becomes the dim flag in
            // buildDialog, so the background is dimmed, and the window background is left as
            // styled.
            followDialog = createDialog(DisplayUtils.dip2px(getContext(), 275.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true, false);
        }
        if (needsRefresh) {
            loadHeadIcon();
        }
        // Showing only when not already visible keeps the statistics event to one per appearance.
        if (!followDialog.isShowing()) {
            followDialog.show();
            StatisticsReporter.onEvent(getContext(), "fx_short_video_play_guide_follow_dialog_show");
        }
    }

    public void loadHeadIcon() {
        // headIcon stays null until getContentView inflates the layout; in that case nothing loads
        // and needsRefresh stays true for a later call.
        if (video != null && video.starInfo != null && !TextUtils.isEmpty(video.starInfo.logo) && headIcon != null) {
            needsRefresh = false;
            // Requests the 200x200 sized variant of the logo, shown cropped to a circle.
            String logneUrl = ImageUrlHelper.getSizedUrl(video.starInfo.logo, "200x200");
            ImageLoader.with(getContext()).load(logneUrl).circle().placeholder(R.drawable.fa_default_user_circle).into(headIcon);
        }
    }

    public View getContentView() {
        // Inflated once and reused by every dialog the delegate builds, which is why replaceDialog
        // must detach it from any old parent.
        if(contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_sv_player_follow_layout, null);
            headIcon = contentView.findViewById(R.id.fa_guide_follow_headicon);
            contentText = contentView.findViewById(R.id.fa_guide_follow_content);
            // Covers a video that was set before the layout was inflated.
            loadHeadIcon();
            contentText.setText("既然这么喜欢我，关注我嘛");
            contentView.findViewById(R.id.fx_sv_guide_follow_left).setOnClickListener(this);
            contentView.findViewById(R.id.fx_sv_guide_follow_close).setOnClickListener(this);
        }
        return contentView;
    }

    protected Dialog createDialog(int width, int height, boolean isCenter, boolean bgcolor) {
        return replaceDialog(width, height, isCenter, bgcolor, false);
    }

    protected Dialog replaceDialog(int width, int height, boolean isCenter, boolean bgcolor, boolean needSetListener) {
        // Listeners are removed before dismissing so closing the old dialog does not trigger them.
        if (followDialog != null) {
            followDialog.setOnDismissListener(null);
            followDialog.setOnShowListener(null);
        }

        if (followDialog != null) {
            followDialog.dismiss();
        }
        View view = getContentView();
        // An Android View can have only one parent; without removing it from the old dialog's
        // container, setContentView on the new dialog would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Gravity is always CENTER here; the isCenter argument is passed on as the dim flag.
        followDialog = buildDialog(view, width, height, Gravity.CENTER, isCenter, bgcolor);
        followDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // createDialog passes false, so these listeners are attached only when replaceDialog is
        // called directly with true.
        if (needSetListener) {
            followDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            followDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
        }

        return followDialog;
    }

    protected Dialog buildDialog(View view, int width, int height, int gravity, boolean dimAmount, boolean bgcolor) {
        Dialog dialog = new Dialog(context, R.style.Fanxing_LiveRoom_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // false clears FLAG_DIM_BEHIND so nothing behind is darkened; true keeps dimming at 25%.
        if (!dimAmount) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            window.setDimAmount(0.25f);
        }

        params.gravity = gravity;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        if (bgcolor) {
            // Color 0 is fully transparent, so only the layout's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fx_sv_guide_follow_left) {
            // With no creator info the tap does nothing and the dialog stays open.
            if (video == null || video.starInfo == null) {
                return;
            }
            // A logged-out user is sent to login and the dialog stays open, so the follow needs a
            // second tap afterwards.
            if (!UserSession.hasLoginInfo()) {
                AccountJumpHelper.startLogin(context);
                return;
            }

            if (followDialog != null) {
                followDialog.dismiss();
            }

            // Stays empty when the entity has no video part; it is only passed through to the
            // FollowChangeEvent.
            String shortId = "";
            if (video.video != null) {
                shortId = video.video.shortVideoId;
            }
            if (video.starInfo != null) {
                // starInfo.userId is passed as the roomId parameter and ends up in the BI entity
                // and the callback's userId.
                doFollow(1, video.starInfo.kugouId, video.starInfo.userId, shortId);
            }

        } else if (view.getId() == R.id.fx_sv_guide_follow_close) {
            if (followDialog != null) {
                followDialog.dismiss();
            }
        }
    }

    private void doFollow(int followType, long kugouId, long roomId, String shortId) {
        if (requesting) {
            FxToast.show(getContext(), "操作太频繁了", 0);
            return;
        }
        if (followCallback != null) {
            requesting = true;
            // 监控上报
            if (followType == 1) {
                // followType 1 selects the follow metrics, anything else the cancel-follow ones.
                apmReport = new ApmReporter(ApmDataEnum.APM_DO_FOLLOW_TIME, ApmDataEnum.APM_DO_FOLLOW_RATE);
            } else {
                apmReport = new ApmReporter(ApmDataEnum.APM_DO_CANCEL_FOLLOW_TIME, ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
            }
            apmReport.setExtra(String.valueOf(99));
            apmReport.start();

            FollowParamP3Extend paramExtend = new FollowParamP3Extend();
            FollowParam followParam = new FollowParam();
            // Tab 0 is tagged "jingxuan_video" and any other tab "nearby_video"; the callback maps
            // the tab the same way for the event source.
            if (getTabIndex() == 0) {
                followParam.setSource("jingxuan_video");
            } else {
                followParam.setSource("nearby_video");
            }
            followParam.setRoomRecomJson(FollowBiHelper.getBiKey());
            followParam.setBiP3(FollowBiHelper.buildFollowBiJson(paramExtend));
            followParam.setAutoFollow(false);
            FxFollowBiP3Entity biP3Entity = new FxFollowBiP3Entity(roomId);
            followParam.setFxFollowBiP3Entity(biP3Entity);
            FollowProtocol followProtocol = new FollowProtocol(getContext());
            // The result methods receive only a code and a message or info string, so the request
            // details needed for the event and report are stored on the callback first.
            followCallback.setFollowType(1);
            followCallback.setKugouId(kugouId);
            followCallback.setUserId(roomId);
            followCallback.setFollowParam(followParam);
            followCallback.setShortVideoId(shortId);
            followProtocol.follow(kugouId, followType, followParam, followCallback);
        }
    }

    /**
     * Static and holding the delegate through a WeakReference, so a pending request does not keep
     * the delegate reachable after its screen goes away.
     */
    public static class FollowCallback extends NetworkCallbacks.RequestCallback2 {
        private WeakReference<FollowGuideDelegate> ownerRef;
        private long userId;
        private long kugouId;
        private int followType;
        private FollowParam followParam;
        private String shortVideoId = "";

        public FollowCallback(FollowGuideDelegate delegate) {
            ownerRef = new WeakReference<>(delegate);
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setKugouId(long kugouId) {
            this.kugouId = kugouId;
        }

        public void setFollowParam(FollowParam param) {
            followParam = param;
        }

        public void setFollowType(int type) {
            followType = type;
        }

        public void setShortVideoId(String shortVideoId) {
            this.shortVideoId = shortVideoId;
        }

        @Override
        public void onFail(Integer code, String message) {
            // If the delegate was collected or destroyed the result is dropped entirely: no toast,
            // no APM finish and requesting is not reset.
            FollowGuideDelegate delegate = ownerRef != null ? ownerRef.get() : null;
            if (delegate == null || delegate.isDestroyed()) {
                return;
            }
            delegate.requesting = false;
            if (delegate.apmReport != null) {
                delegate.apmReport.setSuccess(false);
                if (code == null) {
                    // A missing code is reported as 200001 so the APM record always carries a
                    // numeric error.
                    delegate.apmReport.setError(getErrorType(), "01", 200001);
                } else {
                    delegate.apmReport.setError(getErrorType(), "01", code);
                }
                delegate.apmReport.finish();
            }
            // For a follow request, code 1111015 is handled like success: it posts the follow
            // event and shows the success toast instead of an error.
            if (followType == 1 && code != null && code == 1111015) {
                postFollowEvent(delegate.getTabIndex() == 0 ? "jingxuan_video" : "nearby_video");
                FxToast.show(delegate.getContext(), "关注成功", 0);
                return;
            }
            // Any other failure text comes from FollowListHelper, chosen by whether this was a
            // follow and the server message.
            FxToast.show(delegate.getContext(), FollowListHelper.getFollowFailMessage(followType == 1, message), 0);
        }

        @Override
        public void onNetworkError() {
            FollowGuideDelegate delegate = ownerRef != null ? ownerRef.get() : null;
            if (delegate == null || delegate.isDestroyed()) {
                return;
            }
            delegate.requesting = false;
            if (delegate.apmReport != null) {
                delegate.apmReport.setSuccess(false);
                // Network errors are recorded with the fixed code 100000.
                delegate.apmReport.setError(getErrorType(), "01", 100000);
                delegate.apmReport.finish();
            }
            FxToast.show(delegate.getContext(), "网络似乎不太好哦", 0);
        }

        @Override
        public void onSuccess(String info) {
            FollowGuideDelegate delegate = ownerRef != null ? ownerRef.get() : null;
            if (delegate == null || delegate.isDestroyed()) {
                return;
            }
            delegate.requesting = false;
            if (delegate.apmReport != null) {
                delegate.apmReport.setSuccess(true);
                delegate.apmReport.finish();
            }
            // The event is posted before the toast, for both follow and cancel.
            postFollowEvent(delegate.getTabIndex() == 0 ? "jingxuan_video" : "nearby_video");
            if (followType == 1) {
                FxToast.show(delegate.getContext(), "关注成功", 0);
            } else {
                FxToast.show(delegate.getContext(), "取消关注成功", 0);
            }
        }

        /**
         * The BI success report needs followParam, but the FollowChangeEvent is posted in every
         * case.
         */
        private void postFollowEvent(String source) {
            if (followParam != null) {
                FollowReportHelper.reportFollowSuccess(followParam.getSource(), followParam.isAutoFollow(), followParam.getFxFollowBiP3Entity());
            }
            EventBus2.getDefault().post(new FollowChangeEvent(followType, this.userId, source, shortVideoId, kugouId));
        }
    }
}
