/*
 * Shows a centered, non-cancelable start notice when a PK match begins in a mobile live room, then
 * runs a short countdown and closes itself. show picks one of two lazily built dialogs by
 * matchType: types 10, 13 and 14 use the cross dialog with its own inflated layout, and all others
 * use the regular dialog, whose views come from createView. Each fill method places the two
 * anchors, seeds countdown and calls updateCountdown. updateCountdown then re-posts itself once a
 * second through handler until countdown reaches -1. At that point the dialogs are dismissed and
 * the stored pkContent is sent on as message 12110.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.account.AccountManager;
import com.zaltatro.fanxing.allinone.common.base.MessageUtil;
import com.zaltatro.fanxing.allinone.common.constant.FeatureConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.resource.ResourceManager;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtil;
import com.zaltatro.fanxing.allinone.common.utils.UrlUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.LevelInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDialog;

public class PkStartDialog extends BaseViewerDialog {
    //PK弹窗
    private Dialog pkDialog;
    //内容布局
    private View contentView;

    //标题、红蓝方名称、PK类型描述
    private TextView titleText, redName, blueName, typeDesc;
    //用户头像
    private ImageView redAvatar, blueAvatar;
    //用户头像框
    private RelativeLayout redBg, blueBg;
    //倒计时图标
    private ImageView startIcon;

    /**
     * Header area of the regular dialog; fillPkDialog switches its background drawable per match
     * type.
     */
    private View titleBg;

    //倒计时    
    private int countdown = 3;

    /**
     * Latest data passed to show. It is stored even when the visible dialog is not refilled, and
     * updateCountdown sends it out when the countdown ends.
     */
    private MobilePKActionMsg.Content pkContent;

    //跨频PK弹窗
    private Dialog crossDialog;

    /**
     * Cross-match layout. showCrossDialog inflates it once and keeps it for reuse, and
     * fillCrossDialog resets its background on every fill.
     */
    private View crossView;

    //红蓝方名称
    private TextView crossRedName, crossBlueName;
    //用户头像
    private ImageView crossRedAvatar, crossBlueAvatar;
    //用户头像框
    private RelativeLayout crossRedBg, crossBlueBg;
    //倒计时图标
    private ImageView crossStartIcon;
    //级别
    private View leftLevelLayout;
    /**
     * Level badge views of the regular dialog. The left set follows the red-named slot and the
     * right set the blue-named one, and bindLeftLevel/bindRightLevel hide a whole side when its
     * data is missing.
     */
    private ImageView leftLevelIcon;
    private TextView leftLevelName;
    private TextView leftStarNum;
    private View rightLevelLayout;
    private ImageView rightLevelIcon;
    private TextView rightLevelName;
    private TextView rightStarNum;

    /**
     * Drives the countdown. Each message with what 1 is one tick, and updateCountdown posts these
     * one second apart itself.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Ticks after the first pass isFirst false, so the frame follows the already
                // decremented countdown and the icon animates. The type argument is ignored on
                // this path.
                updateCountdown(false, 0);
            }
        }
    };

    public PkStartDialog(Activity context, ViewerDelegate params) {
        super(context, params);
    }

    @Override
    protected View createView() {
        // Inflates and binds the regular layout once. Later calls return the same view, so the
        // fields set by bindPkViews stay valid.
        if (contentView == null) {
            contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.fx_mobile_live_pk_start_layout, null);
            bindPkViews(contentView);
        }
        return contentView;
    }

    /**
     * The cross layout has no title, type text or level views, so only avatars, names, frames and
     * the countdown icon are bound here.
     */
    private void bindCrossViews(View v) {
        crossRedAvatar = (ImageView) v.findViewById(R.id.fx_cross_pk_mobilelive_red_userimg);
        crossBlueAvatar = (ImageView) v.findViewById(R.id.fx_cross_pk_mobilelive_blue_userimg);

        crossRedName = (TextView) v.findViewById(R.id.fx_cross_pk_mobilelive_red_username);
        crossBlueName = (TextView) v.findViewById(R.id.fx_cross_pk_mobilelive_blue_username);

        crossRedBg = (RelativeLayout) v.findViewById(R.id.fx_cross_pk_mobilelive_red_userimg_bg);
        crossBlueBg = (RelativeLayout) v.findViewById(R.id.fx_cross_pk_mobilelive_blue_userimg_bg);

        crossStartIcon = (ImageView) v.findViewById(R.id.fx_cross_pk_mobilelive_start_dowm);
    }

    /**
     * Binds every view that fillPkDialog and the level binders use without null checks, so this
     * must have run before the regular dialog is filled.
     */
    private void bindPkViews(View v) {
        titleBg = v.findViewById(R.id.fx_mobilelive_pk_title_bg);
        titleText = (TextView) v.findViewById(R.id.fx_mobilelive_pk_title);
        redName = (TextView) v.findViewById(R.id.fx_mobilelive_red_username);
        blueName = (TextView) v.findViewById(R.id.fx_mobilelive_blue_username);
        typeDesc = (TextView) v.findViewById(R.id.fx_pk_type_des);

        redAvatar = (ImageView) v.findViewById(R.id.fx_mobilelive_red_userimg);
        blueAvatar = (ImageView) v.findViewById(R.id.fx_mobilelive_blue_userimg);

        redBg = (RelativeLayout) v.findViewById(R.id.fx_mobilelive_red_userimg_bg);
        blueBg = (RelativeLayout) v.findViewById(R.id.fx_mobilelive_blue_userimg_bg);

        startIcon = (ImageView) v.findViewById(R.id.fx_mobilelive_start_dowm);
        leftLevelLayout = v.findViewById(R.id.fx_mobilelive_left_level_layout);
        leftLevelIcon = (ImageView) v.findViewById(R.id.fx_mobilelive_left_level_iv);
        leftLevelName = (TextView) v.findViewById(R.id.fx_mobilelive_left_level_name_tv);
        leftStarNum = (TextView) v.findViewById(R.id.fx_mobilelive_left_star_num_tv);
        rightLevelLayout = v.findViewById(R.id.fx_mobilelive_right_level_layout);
        rightLevelIcon = (ImageView) v.findViewById(R.id.fx_mobilelive_right_level_iv);
        rightLevelName = (TextView) v.findViewById(R.id.fx_mobilelive_right_level_name_tv);
        rightStarNum = (TextView) v.findViewById(R.id.fx_mobilelive_right_star_num_tv);

    }


    public void show(MobilePKActionMsg.Content data) {
        // Null data is ignored and leaves pkContent and any showing dialog unchanged.
        if (data == null)
            return;
        pkContent = data;
        // Match types 10, 13 and 14 get the cross layout. Any other value, including unrecognised
        // ones, falls through to the regular dialog.
        if (pkContent.matchType == 10 || pkContent.matchType == 13 || pkContent.matchType == 14) {
            showCrossDialog();
        } else {
            // Built once at 275 by 262 dp and reused. Back presses and outside touches cannot
            // close it, so the countdown is what ends it.
            if (pkDialog == null) {
                int width = DisplayUtil.dip2px(context, 275);
                int height = DisplayUtil.dip2px(context, 262);
                pkDialog = createDialog(width, height, true);
                Window dialogWindow = pkDialog.getWindow();
                dialogWindow.setWindowAnimations(R.style.fa_dialog_show_fade);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
                pkDialog.setCanceledOnTouchOutside(false);
                pkDialog.setCancelable(false);
            }
            // A second show while the dialog is visible does not repaint it or restart the
            // countdown, though pkContent already holds the new data.
            if (!pkDialog.isShowing()) {
                fillPkDialog(data);
                pkDialog.show();
            }
        }
    }

    /**
     * 显示跨频pk开始提示
     */
    private void showCrossDialog() {
        // Same lazy pattern as the regular dialog, but here the window is sized through its layout
        // params to 278 by 294.5 dp.
        if (crossDialog == null) {
            if (crossView == null) {
                crossView = LayoutInflater.from(this.getActivity()).inflate(R.layout.fx_cross_pk_start_layout, null);
                bindCrossViews(crossView);
            }
            crossDialog = new Dialog(this.getContext(), R.style.fa_Fanxing_LiveRoom_Dialog);
            crossDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            crossDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Sends message 12115 each time the cross dialog appears; onReset sends the
                    // same code.
                    sendMessage(MessageUtil.obtain(12115));
                }
            });
            Window dialogWindow = crossDialog.getWindow();
            crossDialog.setContentView(crossView);
            dialogWindow.setWindowAnimations(R.style.fa_dialog_show_fade);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtil.dip2px(context, 278);
            lp.height = DisplayUtil.dip2px(context, 294.5f);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            crossDialog.setCanceledOnTouchOutside(false);
            crossDialog.setCancelable(false);
        }
        // Same rule as the regular dialog: a visible cross dialog is left as it is, and fill
        // always runs before show so the first frame already carries the anchors.
        if (!crossDialog.isShowing()) {
            fillCrossDialog(pkContent);
            crossDialog.show();
        }
    }

    /**
     * 填充跨频pk开始提示
     */
    private void fillCrossDialog(MobilePKActionMsg.Content data) {
        if (data == null)
            return;

        // When the current account is the competitor, the two anchors swap slots so the account
        // appears in the red-named slot. Each frame colour stays with its role: the master keeps
        // the red frame and the competitor the blue one.
        if (data.competitorKugouId == AccountManager.getKugouId()) {
            crossBlueName.setText(TextUtils.isEmpty(data.masterNickName) ? "" : data.masterNickName);
            crossRedName.setText(TextUtils.isEmpty(data.competitorNickName) ? "" : data.competitorNickName);
            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(data.competitorUserLogo, "200x200"))
                    .placeholder(R.drawable.fa_default_user_circle)
                    .circle()
                    .into(crossRedAvatar);


            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(data.masterUserLogo, "200x200"))
                    .placeholder(R.drawable.fa_default_user_circle)
                    .circle()
                    .into(crossBlueAvatar);

            crossBlueBg.setBackgroundResource(R.drawable.fx_shape_pk_user_circle_red);
            crossRedBg.setBackgroundResource(R.drawable.fx_shape_pk_user_circle_blue);
        } else {
            crossRedName.setText(TextUtils.isEmpty(data.masterNickName) ? "" : data.masterNickName);
            crossBlueName.setText(TextUtils.isEmpty(data.competitorNickName) ? "" : data.competitorNickName);
            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(data.masterUserLogo, "200x200"))
                    .placeholder(R.drawable.fa_default_user_circle)
                    .circle()
                    .into(crossRedAvatar);

            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(data.competitorUserLogo, "200x200"))
                    .placeholder(R.drawable.fa_default_user_circle)
                    .circle()
                    .into(crossBlueAvatar);

            crossRedBg.setBackgroundResource(R.drawable.fx_shape_pk_user_circle_red);
            crossBlueBg.setBackgroundResource(R.drawable.fx_shape_pk_user_circle_blue);
        }
        // The background is looked up by name through ResourceManager on every fill rather than
        // taken from the layout.
        Drawable bg = ResourceManager.getInstance(getContext()).getDrawable("fa_cross_pk_star_bg");
        crossView.setBackground(bg);

        // Removing pending ticks first stops an earlier chain from running alongside the new one.
        // Otherwise countdown would be decremented twice per second and the dialog would close
        // early.
        handler.removeMessages(1);
        // Only delays of 1 to 3 seconds are used as given; 0, negatives and values above 3 fall
        // back to 3. For example, 2 starts at countdown 2, while 5 starts at 3.
        if (data.matchDelaySeconds <= 3 && data.matchDelaySeconds >= 1) {
            countdown = data.matchDelaySeconds;
        } else {
            countdown = 3;
        }
        // The first pass shows the start frame without animation and schedules the first tick.
        updateCountdown(true, data.matchType);
    }

    @Override
    public void onReset() {
        super.onReset();
        // Clears the dialog registered with DialogManager and then sends message 12115, the same
        // code the cross dialog sends when shown.
        DialogManager.setCurrentDialog(null);
        sendMessage(createContent(12115));
    }

    private void fillPkDialog(MobilePKActionMsg.Content data) {
        // Guild matches (type 4) get their own title, icon and header only when the feature flag
        // is on. With the flag off they take the default branch.
        if (data.matchType == 4 && FeatureConstants.isGuildPkEnabled()) {
            titleText.setText("团战PK");
            typeDesc.setText("即将进入PK...");
            startIcon.setImageResource(R.drawable.fa_guild_pk_notice_dialog_vs);
            titleBg.setBackgroundResource(R.drawable.fa_guild_pk_notice_dialog_bg);
        } else if (data.matchType == 6) {
            titleText.setText("酷暑冲刺PK");
            typeDesc.setText("匹配到了主播，即将进入PK...");
            startIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_0);
            titleBg.setBackgroundResource(R.drawable.fx_anchor_img_summer_popup);
        } else if (data.matchType == 7) {
            titleText.setText("盛典助力PK");
            typeDesc.setText("匹配到了主播，即将进入PK...");
            startIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_0);
            titleBg.setBackgroundResource(R.drawable.fx_anchor_img_summer_popup);
        } else {
            startIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_0);
            titleBg.setBackgroundResource(R.drawable.fx_mobilelive_start_bg);
            titleText.setText("才艺PK");
            // In the default branch the description depends on the actionId. The two match-success
            // ids get the generic matched text. Any other id gets an invitation-accepted text,
            // worded by which side the current account is on.
            if ("MATCH_SUCCESS".equals(data.actionId) || "NO_LINKS_MATCH_SUCCESS".equals(data.actionId)) {
                typeDesc.setText("匹配到了主播，即将进入PK...");
            } else {
                if (data.competitorKugouId == AccountManager.getKugouId()) {
                    typeDesc.setText("你接受了主播的邀请，即将进入PK...");
                } else {
                    typeDesc.setText("主播接受了你的邀请，即将进入PK...");
                }
            }
        }

        // Same slot swap as fillCrossDialog, plus level badges: the left badge always follows the
        // red-named slot and the right badge the blue-named one.
        if (data.competitorKugouId == AccountManager.getKugouId()) {
            blueName.setText(TextUtils.isEmpty(data.masterNickName) ? "" : data.masterNickName);
            redName.setText(TextUtils.isEmpty(data.competitorNickName) ? "" : data.competitorNickName);
            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(data.competitorUserLogo, "200x200"))
                    .placeholder(R.drawable.fa_default_user_circle)
                    .circle()
                    .into(redAvatar);

            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(data.masterUserLogo, "200x200"))
                    .placeholder(R.drawable.fa_default_user_circle)
                    .circle()
                    .into(blueAvatar);
            blueBg.setBackgroundResource(R.drawable.fx_shape_pk_user_circle_red);
            redBg.setBackgroundResource(R.drawable.fx_shape_pk_user_circle_blue);
            bindLeftLevel(data.competitorLevelInfo);
            bindRightLevel(data.masterLevelInfo);
        } else {
            redName.setText(TextUtils.isEmpty(data.masterNickName) ? "" : data.masterNickName);
            blueName.setText(TextUtils.isEmpty(data.competitorNickName) ? "" : data.competitorNickName);
            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(data.masterUserLogo, "200x200"))
                    .placeholder(R.drawable.fa_default_user_circle)
                    .circle()
                    .into(redAvatar);

            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(data.competitorUserLogo, "200x200"))
                    .placeholder(R.drawable.fa_default_user_circle)
                    .circle()
                    .into(blueAvatar);

            redBg.setBackgroundResource(R.drawable.fx_shape_pk_user_circle_red);
            blueBg.setBackgroundResource(R.drawable.fx_shape_pk_user_circle_blue);
            bindLeftLevel(data.masterLevelInfo);
            bindRightLevel(data.competitorLevelInfo);
        }

        // Same countdown seeding as fillCrossDialog: stale ticks are removed and the delay is
        // clamped to 1..3, with a default of 3.
        handler.removeMessages(1);
        if (data.matchDelaySeconds <= 3 && data.matchDelaySeconds >= 1) {
            countdown = data.matchDelaySeconds;
        } else {
            countdown = 3;
        }
        updateCountdown(true, data.matchType);
    }

    private void bindLeftLevel(LevelInfo info) {
        // Missing info or an empty levelId hides the whole badge, so values from a previous fill
        // never stay visible.
        if (info == null || TextUtils.isEmpty(info.levelId)) {
            leftLevelLayout.setVisibility(View.GONE);
        } else {
            leftLevelLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(context)
                    .load(UrlUtil.getFullUrl(context, info.levelIcon))
                    .placeholder(R.color.fa_c_ddebee)
                    .into(leftLevelIcon);
            leftLevelName.setText(info.levelName);
            // Negative star counts are shown as zero: curStars -1 gives "x0", and 5 gives "x5".
            leftStarNum.setText("x" + String.valueOf(info.curStars >= 0 ? info.curStars : 0));
        }
    }

    /**
     * Mirror of bindLeftLevel for the right badge, with the same hide-on-missing and star clamping
     * rules.
     */
    private void bindRightLevel(LevelInfo info) {
        if (info == null || TextUtils.isEmpty(info.levelId)) {
            rightLevelLayout.setVisibility(View.GONE);
        } else {
            rightLevelLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(context)
                    .load(UrlUtil.getFullUrl(context, info.levelIcon))
                    .placeholder(R.color.fa_c_ddebee)
                    .into(rightLevelIcon);
            rightLevelName.setText(info.levelName);
            rightStarNum.setText("x" + String.valueOf(info.curStars >= 0 ? info.curStars : 0));
        }
    }

    /**
     * One countdown step shared by both dialogs; views of a layout that was never bound are null
     * and skipped. Each call posts the next tick and decrements countdown. Starting from 3, the
     * start image shows at once, then images 3, 2 and 1 follow one second apart, and the call at
     * -1 closes the dialogs about four seconds after the start.
     */
    public void updateCountdown(boolean isFirst, int type) {
        // Terminal state: dismisses whichever dialogs exist, sends message 12110 with pkContent,
        // and returns without posting another tick, which ends the chain.
        if (countdown == -1) {
            if (pkDialog != null) {
                pkDialog.dismiss();
            }
            if (crossDialog != null) {
                crossDialog.dismiss();
            }
            //倒计时结束，关闭弹窗并发送消息
            sendMessage(createContent(12110, pkContent));
            return;
        }

        // type matters only here. It keeps the guild VS icon set by fillPkDialog when the guild
        // flag is on; otherwise both icons reset to the start image.
        if (isFirst) {
            if (type == 4 && FeatureConstants.isGuildPkEnabled()) {
                if (startIcon != null)
                    startIcon.setImageResource(R.drawable.fa_guild_pk_notice_dialog_vs);
            } else {
                if (startIcon != null)
                    startIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_0);
                if (crossStartIcon != null)
                    crossStartIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_0);
            }
        } else {
            // countdown has not yet been decremented for this step: 2 shows image 3, 1 shows image
            // 2, and 0 shows image 1. No case for 3 is needed, because a fill's first pass always
            // consumes that value.
            switch (countdown) {
                case 2:
                    if (startIcon != null)
                        startIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_3);
                    if (crossStartIcon != null)
                        crossStartIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_3);
                    break;
                case 1:
                    if (startIcon != null)
                        startIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_2);
                    if (crossStartIcon != null)
                        crossStartIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_2);
                    break;
                case 0:
                    if (startIcon != null)
                        startIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_1);
                    if (crossStartIcon != null)
                        crossStartIcon.setImageResource(R.drawable.fx_mobilelive_start_dowm_1);
                    break;
            }
        }

        // Clearing any running animation lets each new frame start its animation from the
        // beginning.
        if (startIcon != null)
            startIcon.clearAnimation();
        if (crossStartIcon != null)
            crossStartIcon.clearAnimation();
        if (!isFirst) {
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.fx_mobile_live_pk_start_anim);
            if (startIcon != null)
                startIcon.startAnimation(animation);
            if (crossStartIcon != null)
                crossStartIcon.startAnimation(animation);
        }
        // The next tick reads countdown after the decrement below, so posting before decrementing
        // does not change which frame it shows.
        handler.sendEmptyMessageDelayed(1, 1000);
        // From a start of 1: the first pass shows the start image and leaves 0, the next tick
        // shows image 1 and leaves -1, and the tick after that closes the dialog.
        countdown--;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the icon animation and drops pending ticks, so no further countdown step runs
        // after destroy. The cross dialog is dismissed here as well.
        if (startIcon != null)
            startIcon.clearAnimation();
        if (handler != null)
            handler.removeMessages(1);
        if (crossDialog != null) {
            crossDialog.dismiss();
        }
    }
}
