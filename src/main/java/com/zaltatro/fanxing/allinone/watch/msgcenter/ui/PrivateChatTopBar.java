/*
 * Drives the top bar of a private chat screen. It binds the back, settings, more and follow views
 * once the view exists, shows the partner's nickname and online label, and offers a popup with
 * profile and block actions. bindArguments reads the nickname and kugou id from the bundle and,
 * except for categories 8 and 10, starts a main-thread loop that polls online status every three
 * minutes until onDestroy empties the handler. setFollowStatus and FollowEvent both toggle the
 * follow button, and each visibility change re-measures the nickname so it does not run under the
 * button. Blocking waits for a confirm dialog before calling the blacklist service.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.ViewBackgroundHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.tools.CornerDrawableBuilder;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.blacklist.protocol.BlacklistManager;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterStatusEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 私聊Top区域，其包含的模块有： 返回键、用户昵称、跳转资料卡浮层、拉黑更多浮
 */
public class PrivateChatTopBar extends BaseChatPresenter implements View.OnClickListener {
    /**
     * targetUserId is set by setFollowStatus and drives follow clicks and FollowEvent matching.
     * targetKugouId comes from the bundle and only drives online polling. Blocking uses neither;
     * it reads chatDelegate.getUserId().
     */
    private TextView mNicknameTv;
    private TextView mOnlineStatusTv;
    private View mMoreView;
    private TextView mFollowBtn;
    private FxPopupWindow mMorePopup;
    private long targetUserId;
    private long targetKugouId;
    /**
     * Bound to the main looper, so the polling runnable and the view updates it triggers run on
     * the UI thread. onDestroy empties its queue to stop the loop.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once and reused, so removeCallbacks in bindArguments can cancel a pending earlier
     * cycle before reposting the same instance.
     */
    private Runnable loopRunnable;
    /**
     * Last value from the status service; any value above zero shows the online label, zero or
     * below hides it.
     */
    private int onlineStatus;

    public PrivateChatTopBar(Activity activity, MsgCenterView mView) {
        super(activity, mView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a popup still on screen before the host goes away.
        if (mMorePopup != null && mMorePopup.isShowing()) {
            mMorePopup.dismiss();
        }

        if (mHandler != null) {
            // Passing null drops every pending message and runnable, which ends the polling loop,
            // because it only reschedules itself from inside run.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Views are bound here, so bindArguments must run after onViewCreated for setNickname to
        // take effect. Called earlier, mNicknameTv is null and the nickname is dropped.
        bindTopViews(view);
    }

    public void bindArguments(Bundle bundle, int categoryId) {
        if (bundle != null) {
            // The fallback "私聊" applies when the key is missing or holds null. An empty stored
            // string reaches setNickname and is ignored there.
            setNickname(bundle.getString("target_nickname", "私聊"));
            targetKugouId = bundle.getLong("target_kugouid");
        }

        // Categories 8 and 10 get no online polling. The nickname and kugou id above are still
        // stored for them.
        if (categoryId == 8 || categoryId == 10) {
            return;
        }

        if (loopRunnable == null) {
            loopRunnable = new Runnable() {
                @Override
                public void run() {
                    // Polls first, then reschedules itself after 180000 ms (3 × 60 × 1000). The
                    // first status request therefore goes out right after bindArguments posts the
                    // runnable.
                    pollOnlineStatus();
                    if (mHandler != null) {
                        mHandler.postDelayed(this, 3 * 60 * 1000);
                    }
                }
            };
        }

        if (mHandler != null) {
            // Removing before posting keeps repeated bindArguments calls from running two loops in
            // parallel.
            mHandler.removeCallbacks(loopRunnable);
            mHandler.post(loopRunnable);
        }
    }

    /**
     * 初始化控件
     */
    private void bindTopViews(View view) {
        if (view == null) {
            return;
        }
        // Settings and the more icon share one branch in onClick, so both open the same popup.
        view.findViewById(R.id.contact_return_back).setOnClickListener(this);
        view.findViewById(R.id.contact_settings).setOnClickListener(this);
        mMoreView = view.findViewById(R.id.fx_alllive_private_top_more_iv);
        mMoreView.setOnClickListener(this);
        mNicknameTv = view.findViewById(R.id.contact_nickname_tv);
        mOnlineStatusTv = view.findViewById(R.id.fx_mesage_center_item_online_status_tv);

        mMoreView.setVisibility(View.VISIBLE);

        mFollowBtn = view.findViewById(R.id.fx_msg_center_private_top_follow_btn);
        mFollowBtn.setOnClickListener(this);

        // One color serves as both the stroke and the text color of the follow button, chosen by
        // whether the app runs standalone.
        int bgColor = getContext().getResources()
                .getColor(AdapterConfig.isStandaloneApp() ? R.color.follow_btn_color_standalone : R.color.follow_btn_color);
        Drawable bg = new CornerDrawableBuilder()
                .setCornerRadius(DisplayUtils.dip2px(getContext(), 11))
                .setSolidColor(getContext().getResources().getColor(R.color.follow_btn_bg))
                .setStrokeColor(bgColor)
                .setStrokeWidth(DisplayUtils.dip2px(getContext(), 1))
                .build();
        ViewBackgroundHelper.setBackground(mFollowBtn, bg);
        mFollowBtn.setTextColor(bgColor);

        // In private mode the whole top view gets a background with corner radii (10dp, 10dp, 0,
        // 0). Its color switches to the night variant when night mode is available.
        if (isPrivateMode()) {
            int radius = DisplayUtils.dip2px(getContext(), 10);
            int colorId = NightModeManager.getInstance().isNightModeAvailable() ? R.color.private_top_bg_night : R.color.private_chat_bg;
            int color = getContext().getResources().getColor(colorId);
            ViewBackgroundHelper.setBackground(view, new CornerDrawableBuilder().setCornerRadii(radius, radius, 0, 0)
                    .setSolidColor(color).build());
        }
    }

    public void setNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname) && mNicknameTv != null) {
            // Empty names are ignored, so the previous text stays. Longer names are cut by
            // ParamUtils.truncate with a limit of 15.
            mNicknameTv.setText(ParamUtils.truncate(nickname, 15, true));
        }
    }

    /**
     * 设置关注状态
     *
     * @param isFollowed    是否已关注该用户
     * @param targetUserId1 目标用户id
     */
    public void setFollowStatus(boolean isFollowed, long targetUserId1) {
        // A followed user hides the button and an unfollowed one shows it.
        this.targetUserId = targetUserId1;
        setFollowButtonHidden(isFollowed);
    }

    private void setFollowButtonHidden(boolean hide) {
        if (mFollowBtn != null) {
            mFollowBtn.setVisibility(hide ? View.GONE : View.VISIBLE);
            // Posting defers the offset work until the visibility change has been laid out, so
            // getLocationInWindow and getWidth read updated positions.
            mFollowBtn.post(new Runnable() {
                @Override
                public void run() {
                    adjustNicknameOffset();
                }
            });
        }
    }

    private void adjustNicknameOffset() {
        if (mFollowBtn == null || mNicknameTv == null) {
            return;
        }

        if (mFollowBtn.getVisibility() == View.VISIBLE) {
            int[] nicknamelocation = new int[2];
            mNicknameTv.getLocationInWindow(nicknamelocation);
            int[] followlocation = new int[2];
            mFollowBtn.getLocationInWindow(followlocation);
            // The overlap is the nickname's right edge minus the button's left edge. For example,
            // a nickname at x=200 with width 300 and a button at x=460 give 40, so the nickname
            // shifts 40px left. A negative result means no overlap and is clamped to zero.
            int offset = nicknamelocation[0] + mNicknameTv.getWidth() - followlocation[0];
            mNicknameTv.setTranslationX(-Math.max(0, offset));
        } else {
            // With the button gone, the nickname returns to its laid-out position.
            mNicknameTv.setTranslationX(0);
        }
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.follow.FollowEvent event) {
        if (isHostInvalid() || event == null) {
            return;
        }

        // Events for other users are ignored. Action 1 hides the button, and any other action
        // shows it.
        if (event.userId == targetUserId) {
            setFollowButtonHidden((event.action == 1));
        }
    }

    @Override
    public void onClick(View view) {
        // The login gate covers all buttons, including back.
        if (!LoginHelper.isClickAllowed()) {
            return;
        }

        int id = view.getId();
        // Back does not finish the activity here; it only asks chatDelegate to refresh its
        // content.
        if (id == R.id.contact_return_back) {
            if (chatDelegate != null) {
                chatDelegate.refreshContent();
            }
        } else if (id == R.id.contact_settings || id == R.id.fx_alllive_private_top_more_iv) {
            showMorePopup(view);
            Statistics.onEvent(getContext(), "fx_message_bolck_entrance_click");
        } else if (id == R.id.fx_msg_center_private_top_follow_btn) {
            followTarget();
            // The event is logged even when followTarget does nothing because targetUserId is
            // still 0.
            Statistics.onEvent(getContext(), "fx_message_follow_click", String.valueOf(targetUserId));
        }
    }

    private void followTarget() {
        // Without a positive id from setFollowStatus, the click sends no request.
        if (targetUserId > 0) {
            // Builds the follow request's source tag, recommendation JSON and BI payload, then
            // hands it to FollowHelper with the target id.
            FollowParamP3Extend extend = new FollowParamP3Extend();

            FollowParam followParam = new FollowParam();
            followParam.setSource("im_chat_c2c_btn");
            followParam.setRoomRecomJson(FollowBiHelper.getRoomRecomJson());
            followParam.setBiP3(FollowBiHelper.buildFollowBiJson(extend));
            followParam.setAutoFollow(false);
            FxFollowBiP3Entity p3Entity = new FxFollowBiP3Entity(targetUserId);
            followParam.setFxFollowBiP3Entity(p3Entity);
            FollowHelper.followWithParam(getContext(), targetUserId, false, followParam);
        }
    }

    private void showMorePopup(View anchor) {
        // The popup and its listeners are built once and reused on later opens. Private mode turns
        // off dimming and gives the popup its own rounded, stroked background.
        if (mMorePopup == null) {
            mMorePopup = FxPopupWindow.create(getActivity())
                    .setLayout(R.layout.fx_private_chat_more_popup)
                    .setWidth(DisplayUtils.dip2px(getContext(), 140))
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusable(false)
                    .setDimEnabled(!isPrivateMode())
                    .setDimValue(0.05f)
                    .setOutsideTouchable(true)
                    .apply();

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Popup items pass the same login gate as the bar buttons.
                    if (!LoginHelper.isClickAllowed()) {
                        return;
                    }

                    if (v.getId() == R.id.fx_alllive_private_more_check_txt) {
                        if (chatDelegate != null) {
                            //跳转至资料卡
                            GuestUserInfo guestInfo = chatDelegate.getGuestUserInfo();
                            if (guestInfo != null) {
                                // Opens the profile of the user returned by getGuestUserInfo. When
                                // that is null nothing opens, but the popup still closes.
                                com.zaltatro.fanxing.router.ProfileRouter.getInstance().openProfile(getContext(), guestInfo.getUserId(), 1);
                            }
                        }
                        mMorePopup.dismiss();
                    } else if (v.getId() == R.id.fx_private_chat_block) {
                        // The popup closes before the confirm dialog appears.
                        mMorePopup.dismiss();
                        showBlockConfirm();
                    }
                }
            };
            mMorePopup.findView(R.id.fx_alllive_private_more_check_txt).setOnClickListener(listener);
            mMorePopup.findView(R.id.fx_private_chat_block).setOnClickListener(listener);
            if (isPrivateMode()) {
                Drawable bg = new CornerDrawableBuilder().setCornerRadius(DisplayUtils.dip2px(getContext(), 10))
                        .setStroke(DisplayUtils.dip2px(getContext(), 1), getResources().getColor(R.color.private_more_popup_stroke))
                        .setSolidColor(getResources().getColor(R.color.private_chat_bg))
                        .build();
                ViewBackgroundHelper.setBackground(mMorePopup.findView(R.id.fx_alllive_private_more_root), bg);
            }
        }

        String unblockTxt = "拉黑";
        ((TextView) mMorePopup.findView(R.id.fx_private_chat_block)).setText(unblockTxt);

        // Flags the popup to measure again on this show, after its label text has been set.
        mMorePopup.setNeedReMeasure(true);

        int offsetY = DisplayUtils.dip2px(getContext(), 10);
        mMorePopup.showAtAnchorView(anchor, 2, 1,
                DisplayUtils.dip2px(getContext(), 32), offsetY);
    }

    private void showBlockConfirm() {
        String text = "拉黑后将不会收到对方发来的消息。可在设置-隐私设置-黑名单中解除。";
        // The standalone app shows different wording for where to undo the block.
        if (AdapterConfig.isStandaloneApp()) {
            text = "拉黑后，你将不再收到对方的消息，可在“设置-消息设置-黑名单”中解除。";
        }

        ConfirmDialogs.showDialog(getContext(), "拉黑", text, "确定", "取消", new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                // Blocking runs only after the user confirms; cancel just closes the dialog.
                blockTarget();
                Statistics.onEvent(getContext(), "fx_message_bolck_click");
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void blockTarget() {
        // The id comes from chatDelegate and is compared with getCurrentKugouId(). A missing chatDelegate
        // gives 0 and nothing happens.
        long targetUserId = chatDelegate != null ? chatDelegate.getUserId() : 0;
        if (targetUserId <= 0) {
            return;
        }

        // Refuses to block the logged-in user by comparing the id with the current kugou id.
        if (targetUserId == LoginUser.getCurrentKugouId()) {
            FxToast.show(getContext(), "不可以拉黑自己", 1);
            return;
        }

        BlacklistManager.addToBlacklist(targetUserId, new BlacklistManager.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                // The callbacks are asynchronous, so each one checks isHostInvalid before using
                // the context.
                if (isHostInvalid()) {
                    return;
                }
                if (chatDelegate != null) {
                    String nickname = chatDelegate.getNickname();
                    // Names the blocked user when chatDelegate has a nickname; otherwise a generic
                    // success text is shown.
                    String tips = TextUtils.isEmpty(nickname) ? "拉黑成功" : String.format("已将%s拉黑", nickname);
                    FxToast.show(getContext(), tips, 1);
                }
            }

            @Override
            public void onNetworkError() {
                // Network loss goes through onFail with code 100000. That code matches no special
                // case, so the default failure tip is shown, and the message argument is never
                // displayed.
                onFail(100000, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (isHostInvalid()) {
                    return;
                }
                String tip = "加入黑名单失败";
                // Code 31704 reports an existing block, and 10403 or 20001 get a busy-retry tip.
                // Every other code shows the generic failure text.
                if (errorCode == 31704) {
                    tip = "你已经拉黑了Ta";
                } else if (errorCode == 10403 || errorCode == 20001) {
                    tip = "网络繁忙, 请重试";
                }
                FxToast.show(getContext(), tip, 1);
            }
        });
    }

    private void pollOnlineStatus() {
        // No request is sent for a missing id or for the user's own account, but the loop keeps
        // rescheduling anyway.
        if (targetKugouId <= 0 || targetKugouId == LoginUser.getCurrentKugouId()) {
            return;
        }

        // The API takes ids as strings, and the lookup below uses the same string form as the map
        // key.
        List<String> list = new ArrayList<>();
        list.add(String.valueOf(targetKugouId));
        MsgCenterApi.loadStatus(list, new MsgCenterApi.StatusCallback() {
            @Override
            public void onStatusLoaded(List<String> errorlist, Map<String, MsgCenterStatusEntity> result) {
                if (isHostInvalid()) {
                    return;
                }

                // A null map, or one without this id, leaves the last shown status unchanged.
                if (result == null) {
                    return;
                }

                MsgCenterStatusEntity entity = result.get(String.valueOf(targetKugouId));
                if (entity == null) {
                    return;
                }

                onlineStatus = entity.onlineStatus;
                refreshOnlineStatusView();
            }
        });
    }

    private void refreshOnlineStatusView() {
        if (mOnlineStatusTv != null) {
            mOnlineStatusTv.setVisibility(onlineStatus > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
