/*
 * Shows a floating assistant bubble for logged-in users whose star level and star type are both
 * above zero. checkAndShow gets the assistant config from the StarvipAssistantManager singleton,
 * inflates the attached ViewStub, may show a full-screen guide dialog, then requests a push
 * message and animates a tip bubble in. TipHandler holds this delegate through a weak reference
 * and runs two kinds of delayed message: auto-dismiss after the push's displayTime, and a
 * debounced "stop pushing" request sent when the checkbox changes. Clicks close the tip, toggle
 * the checkbox, open the helper web page or follow the push's jumpType, and most actions send a
 * statistics event. attachView must receive the ViewStub before any check runs.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.modul.mainframe.entity.StarDiamondPushEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.StarvipAssistantManager;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.lang.ref.WeakReference;

/**
 * Description 星钻助手气泡
 */
public class StarvipAssistantDelegate extends com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter implements View.OnClickListener {

    /**
     * Opens the helper web dialog. onDestroy sets it to null, after which openHelperPage does
     * nothing.
     */
    private com.zaltatro.fanxing.modul.mainframe.helper.WebDialogHelper helper;

    private View rootView;
    private View tipLayout;
    private ImageView roleImage;
    private CheckBox closePushCheckBox;
    private TextView tipText;

    /**
     * Keeps initViews from inflating the stub twice. A ViewStub can be inflated only once, because
     * inflating removes it from its parent.
     */
    private boolean inflated;
    private ViewStub tipStub;

    private TipHandler handler;

    private StarDiamondPushEntity pushEntity;

    /**
     * A 15dp offset converted to pixels. The role image slides left by this much when the tip
     * appears and back to 0 when it hides.
     */
    private int iconOffset;

    private Dialog guideDialog;

    /**
     * When true, the guide dialog is skipped and the push message is requested at once.
     */
    private boolean guideDisabled;

    public StarvipAssistantDelegate(Activity hostActivity, com.zaltatro.fanxing.modul.mainframe.helper.WebDialogHelper helper, boolean guideDisabled) {
        super(hostActivity);
        this.helper = helper;
        this.guideDisabled = guideDisabled;
        this.iconOffset = DisplayUtils.dip2px(hostActivity, 15.0F);
        // Created once here. It holds the delegate weakly, so pending delayed messages do not keep
        // a destroyed delegate reachable.
        this.handler = new TipHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inflated = false;
        helper = null;
        // Drops pending handler messages, dismisses the guide and resets the shared manager state.
        clearState();
    }

    private void clearState() {
        if (handler != null) {
            // A null token removes every pending message of this handler, both auto-dismiss and
            // close-push.
            handler.removeCallbacksAndMessages(null);
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        StarvipAssistantManager.getInstance().reset();
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        // The attached view must be the ViewStub for the bubble layout; any other view type throws
        // ClassCastException here.
        this.tipStub = (ViewStub) rootView;
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent event) {
        if (isHostInvalid()) {
            return;
        }
        // event type 260, or 257 when successful, hides the assistant
        if (event.type == 260
                || (event.type == 257 && event.success)) {
            hideTip();
        }
    }

    private void hideTip() {
        if (guideDialog != null) {
            // Detaches the dismiss listener before clearState dismisses the dialog, so the
            // dismissal does not call loadPushData and bring a tip back after hiding.
            guideDialog.setOnDismissListener(null);
        }
        clearState();
        hideRootView();
        if (tipLayout != null) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        if (inflated) {
            return;
        }
        // Needs tipStub from attachView; if that was never called, this throws a
        // NullPointerException.
        rootView = tipStub.inflate();
        tipLayout = rootView.findViewById(R.id.fx_sd_tip_layout);
        roleImage = rootView.findViewById(R.id.fx_sd_role_img);
        closePushCheckBox = rootView.findViewById(R.id.fx_sd_close_push_cb);
        tipText = rootView.findViewById(R.id.fx_sd_tip_txt);

        rootView.findViewById(R.id.fx_sd_tips_close_btn).setOnClickListener(this);
        rootView.findViewById(R.id.fx_sd_close_push_btn).setOnClickListener(this);
        rootView.findViewById(R.id.fx_sd_tip_content).setOnClickListener(this);
        roleImage.setOnClickListener(this);
        tipText.setOnClickListener(this);
        closePushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires only while the tip is visible. animateTipOut unchecks the box after
                // setting the tip to GONE, so that reset sends no request.
                if (handler != null && tipLayout.getVisibility() == View.VISIBLE) {
                    handler.removeMessages(TipHandler.WHAT_CLOSE_MESSAGE);
                    // Debounces the toggle by 200 ms: quick repeated toggles leave one message
                    // carrying the final checked state in its obj, which TipHandler casts back to
                    // boolean.
                    handler.sendMessageDelayed(obtain(TipHandler.WHAT_CLOSE_MESSAGE, isChecked), 200L);
                }
            }
        });

        inflated = true;
    }

    private void showRootView() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    private void showPushTip() {
        // Gives up when no push has loaded, the views are not inflated, or the content is empty;
        // buildContent relies on non-null text.
        if (pushEntity == null || tipLayout == null || TextUtils.isEmpty(pushEntity.content)) {
            return;
        }

        tipText.setText(buildContent(pushEntity.content, pushEntity.buttonText, pushEntity.mobileUrl));

        if (handler != null) {
            handler.removeMessages(TipHandler.WHAT_DISPLAY_MESSAGE);
            // displayTime is in seconds, so 5 schedules auto-dismiss after 5000 ms. Removing the
            // earlier message first gives a re-shown tip a full period.
            handler.sendEmptyMessageDelayed(TipHandler.WHAT_DISPLAY_MESSAGE, pushEntity.displayTime * 1000);
        }

        animateTipIn();

        reportMessageShow();
    }

    private void dismissTip() {
        animateTipOut();
    }

    private void animateTipIn() {
        tipLayout.setVisibility(View.VISIBLE);
        // The role image uses one drawable while the tip is out; animateTipOut's end action
        // restores the idle drawable.
        roleImage.setImageResource(R.drawable.fx_sdclub_aide_img_role04);
        tipLayout.animate().alphaBy(0f).alpha(1f).setDuration(300).start();
        roleImage.setPivotY(0f);
        roleImage.setPivotY(0f);
        // With pivotY 0 the rotation turns about the image's top edge. The later translationX and
        // rotation targets replace the earlier By values, so the image ends at -iconOffset,
        // upright.
        roleImage.animate().translationXBy(0f).translationX(-iconOffset).rotationBy(-15f).rotation(0f).setDuration(500).start();
    }

    private void animateTipOut() {
        // The end actions check isDestroyed because a 300 ms animation can finish after the
        // delegate has been torn down.
        tipLayout.animate().alphaBy(1f).alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (tipLayout != null) {
                    tipLayout.setVisibility(View.GONE);
                    // Unchecks the box for the next tip. The tip is already GONE here, so the
                    // checkbox listener schedules no close request.
                    closePushCheckBox.setChecked(false);
                }
            }
        }).start();
        // Brings the role back to x 0 and tilts it to -15 degrees, the resting pose between tips.
        roleImage.animate().translationXBy(-iconOffset).translationX(0f).rotationBy(0f).rotation(-15f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (roleImage != null) {
                    roleImage.setImageResource(R.drawable.fx_sdclub_aide_img_role01);
                }
            }
        }).start();
    }

    private void showGuideDialog() {
        // The dialog is built at most once per instance. Later calls do nothing while the field is
        // set, and the guideDisabled path never creates it.
        if (guideDialog == null) {
            if (guideDisabled) {
                loadPushData();
                return;
            }
            if (isHostInvalid()) {
                return;
            }

            guideDialog = new com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            guideDialog.setCanceledOnTouchOutside(true);
            View guideLayout = View.inflate(getContext(), R.layout.fx_sd_helper_guide_layout, null);
            guideDialog.setContentView(guideLayout);
            Window window = guideDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.width = DisplayUtils.getScreenWidth(getContext());
            params.height = DisplayUtils.getScreenHeight(getActivity());
            // A translucent, full-screen window the size of the screen. Clearing the dim flag
            // keeps the screen behind it undimmed.
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            guideLayout.findViewById(R.id.fx_sd_ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isHostInvalid()) {
                        return;
                    }
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                }
            });
            // Dismissal by the OK button or a touch outside requests the push message, so a tip
            // can follow the guide.
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isDestroyed()) {
                        return;
                    }
                    loadPushData();
                }
            });
            guideDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch is skipped when LoginHelper.isClickAllowed returns false.
        if (!LoginHelper.isClickAllowed()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.fx_sd_tips_close_btn) {
            if (handler != null) {
                // Cancels the pending auto-dismiss so it does not run the out-animation a second
                // time on a tip that is already closing.
                handler.removeMessages(TipHandler.WHAT_DISPLAY_MESSAGE);
            }
            dismissTip();

            reportMessageClick("close_page");

        } else if (i == R.id.fx_sd_close_push_btn) {
            // Routes through the checkbox listener, so this button gets the same delayed,
            // debounced request as tapping the box.
            closePushCheckBox.setChecked(!closePushCheckBox.isChecked());

        } else if (i == R.id.fx_sd_role_img) {
            openHelperPage();

            reportIconClick();

        } else if (i == R.id.fx_sd_tip_txt) {
            handleTipJump();

            reportMessageClick("to_view_the_message");
        }
    }

    private void handleTipJump() {
        if (pushEntity == null) {
            return;
        }
        // Maps jumpType as follows. 1 opens the URL, or the helper page when the URL is empty. 2
        // opens recharge, 4 opens the VIP center, and 0, 3 and 5 open the URL only when it is
        // non-empty. 6 enters the live room when roomId is positive. Any other value does nothing.
        int type = pushEntity.jumpType;
        String url = pushEntity.mobileUrl;
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(url)) {
                    com.zaltatro.fanxing.core.common.navigation.PageNavigator.openUrl(getContext(), url);
                } else {
                    openHelperPage();
                }
                break;
            case 2:
                com.zaltatro.fanxing.core.common.navigation.PageNavigator.openRecharge(getContext());
                break;
            case 4:
                com.zaltatro.fanxing.core.common.navigation.PageNavigator.openVipCenter(getContext());
                break;
            case 0:
            case 3:
            case 5:
                if (!TextUtils.isEmpty(pushEntity.mobileUrl)) {
                    com.zaltatro.fanxing.core.common.navigation.PageNavigator.openUrl(getContext(), pushEntity.mobileUrl);
                }
                break;
            case 6:
                // Builds a single-entry room list from roomId and enters it with refer 2234.
                if (pushEntity.roomId > 0) {
                    FALiveRoomRouter.obtain()
                            .setLiveRoomListEntity(LiveRoomListBuilder.build(0L, pushEntity.roomId, "", ""))
                            .setRefer(2234)
                            .enter(getContext());
                }
                break;
        }
    }

    private void openHelperPage() {
        if (helper != null) {
            // Reads the page URL from the config manager and falls back to the built-in address
            // when that value is empty.
            String helperUrl = com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager.getInstance().getUrl(com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys.STARVIP_HELPER_URL);
            if (TextUtils.isEmpty(helperUrl)) {
                helperUrl = "https://m.example/cterm/starvip_helper/m/views/index.html?overlay=0&entry=main&type=half&gravity=bottom&width=100&height=85";
            }
            WebDialogParams params = WebDialogParams.parseParamsByUrl(helperUrl, false);
            // display is set to 1 after parsing, overriding whatever the URL parameters gave.
            params.display = 1;
            helper.showBrowser3(helperUrl, params);
        }
    }

    public void checkMessage() {
        // Only delegates; both entry points behave the same.
        checkAndShow();
    }

    public void checkAndShow() {
        if (!com.zaltatro.fanxing.core.common.account.UserSession.isLogin()) {
            return;
        }
        com.zaltatro.fanxing.allinone.common.user.entity.UserInfo userEntity = com.zaltatro.fanxing.core.common.account.UserSession.getUserInfo();
        if (userEntity == null) {
            return;
        }
        int starvipLevel = userEntity.getStarvipLevel();
        int starvipType = userEntity.getStarvipType();
        // Both values must be positive. For example, level 3 with type 0 returns here and shows
        // nothing.
        if (!(starvipLevel > 0 && starvipType > 0)) {
            return;
        }
        // Avoids replacing a tip that is already on screen.
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        StarvipAssistantManager assistant = StarvipAssistantManager.getInstance();
        if (assistant.getConfig() == null) {
            // Only this first-load path can show the guide dialog. Once a config is cached, later
            // checks go straight to loadPushData.
            assistant.loadConfig(new StarvipAssistantManager.ConfigCallback() {
                @Override
                public void onConfigLoaded() {
                    // The callback is asynchronous, so it re-checks the host and skips when the
                    // presenter's paused flag is set.
                    if (isHostInvalid() || paused) {
                        return;
                    }
                    StarvipAssistantManager assistant = StarvipAssistantManager.getInstance();
                    if (!assistant.isAssistantEnabled()) {
                        return;
                    }
                    initViews();
                    showRootView();
                    if (assistant.needShowGuide()) {
                        showGuideDialog();
                    } else {
                        loadPushData();
                    }

                    reportIconShow();
                }
            });
        } else if (assistant.isAssistantEnabled()) {
            initViews();
            showRootView();
            loadPushData();

            reportIconShow();
        }
    }

    private void loadPushData() {
        // Only a body with ret 0 and non-null data replaces pushEntity and shows the tip. Failures
        // are ignored, and any earlier entity stays in place.
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol.StarDiamondPushProtocol.requestPushMessage(new com.zaltatro.fanxing.allinone.base.net.service.NetCallback<PhpRetEntity<StarDiamondPushEntity>>() {

            @Override
            public void onSuccess(com.zaltatro.fanxing.allinone.base.net.core.NetResponse<PhpRetEntity<StarDiamondPushEntity>> response) {
                if (response != null && response.body != null && response.body.ret == 0 && response.body.data != null) {
                    pushEntity = response.body.data;
                    showPushTip();
                }
            }

            @Override
            public void onFailure(com.zaltatro.fanxing.allinone.base.net.core.NetResponse<PhpRetEntity<StarDiamondPushEntity>> response) {

            }
        });
    }

    private void setPushDisabled(boolean disabled) {
        if (isHostInvalid()) {
            return;
        }
        if (disabled) {
            // Records a statistics event only when pushes are turned off, not when they are turned
            // back on.
            reportMessageClick("no_more_message_today");
        }
        // No callback is passed, so the request's result is not handled here.
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol.StarDiamondPushProtocol.setPushClosed(disabled, null);
    }

    /**
     * 构建提示内容
     */
    private CharSequence buildContent(String text, String buttonText, String url) {
        // Colors the whole content. A non-empty button text follows after a space with a
        // rounded-background span. For example, "Hi" and "Go" give "Hi Go", with the color on
        // positions 0 to 2 and the rounded span on "Go".
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString contentString = new SpannableString(text);
        contentString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fx_c_f3deb6)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(contentString);
        if (!TextUtils.isEmpty(buttonText)) {
            builder.append(" ");
            SpannableString buttonString = new SpannableString(buttonText);
            buttonString.setSpan(new com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoundBackgroundSpan(getResources().getColor(R.color.fx_c_f3deb6), DisplayUtils.dip2px(getContext(), 7.0F), getResources().getColor(R.color.fa_c_101010), true), 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(buttonString);
        }

        return builder;
    }

    private void reportIconShow() {
        // Logs the icon display with the current room id and user id.
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtil.onEvent("fx_xzassistant_icon_show", "default", com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.getRoomId(), com.zaltatro.fanxing.core.common.account.UserSession.getUserId());
    }

    private void reportIconClick() {
        com.zaltatro.fanxing.allinone.common.user.entity.UserInfo userEntity = com.zaltatro.fanxing.core.common.account.UserSession.getUserInfo();
        if (userEntity == null) {
            return;
        }
        int starvipLevel = userEntity.getStarvipLevel();
        int starvipType = userEntity.getStarvipType();
        // Uses the same positive level and type test as checkAndShow to choose the event label.
        boolean isStar = starvipLevel > 0 && starvipType > 0;
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtil.onEvent("fx_xzassistant_icon_click", isStar ? "xingzuan" : "not_xingzuan",
                com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.getRoomId(), com.zaltatro.fanxing.core.common.account.UserSession.getUserId());
    }

    private void reportMessageShow() {
        if (pushEntity != null) {
            // Labels the push "bubble" for the bubble content type and "notification" for every
            // other type.
            String des = pushEntity.contentType == StarDiamondPushEntity.TYPE_BUBBLE ? "bubble" : "notification";
            com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtil.onEvent(getContext(),
                    "fx_xzassistant_message_show", des,
                    pushEntity.content, String.valueOf(pushEntity.jumpType));
        }
    }

    private void reportMessageClick(String type) {
        if (pushEntity != null) {
            // Nothing is reported while pushEntity is null. The type argument tells which action
            // the user took.
            com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtil.onEvent(getContext(),
                    "fx_xzassistant_message_click", type,
                    pushEntity.content, String.valueOf(pushEntity.jumpType));
        }
    }

    /**
     * A static nested class, so queued messages hold the delegate only weakly.
     */
    private static class TipHandler extends Handler {
        WeakReference<StarvipAssistantDelegate> hostRef;
        static final int WHAT_DISPLAY_MESSAGE = 1001;
        static final int WHAT_CLOSE_MESSAGE = 1002;

        public TipHandler(StarvipAssistantDelegate host) {
            this.hostRef = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message when the delegate has already been garbage-collected.
            if (hostRef == null || hostRef.get() == null) {
                return;
            }
            StarvipAssistantDelegate host = hostRef.get();
            switch (msg.what) {
                case WHAT_DISPLAY_MESSAGE:
                    // The auto-dismiss timer ran out, so the tip animates out.
                    host.dismissTip();
                    break;
                case WHAT_CLOSE_MESSAGE:
                    // The obj is the boxed checked state set by the checkbox listener. Unboxing
                    // fails with a NullPointerException if another sender posts this code without
                    // an obj.
                    boolean checked = (boolean) msg.obj;
                    host.setPushDisabled(checked);
                    break;
            }
        }
    }
}
