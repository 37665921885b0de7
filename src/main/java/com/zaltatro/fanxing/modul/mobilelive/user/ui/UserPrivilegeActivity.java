/*
 * Shows the current user's privilege settings: a VIP look switch, a mystic identity switch with
 * its avatar and name, and a king name row. onCreate seeds starDiamondInfo from the cached session
 * user, then queryStarDiamondInfo asks the server for the current state, and its callbacks set the
 * mystic switch and the king row. A user toggle passes through a listener that checks login and
 * level before it sends a request, and each failure callback flips the switch back. Programmatic
 * switch updates detach the listener and reattach it in a posted runnable, so they never re-enter
 * the request path. The callbacks share loadingDialog, the changingIdentity and
 * queryingMysticStatus flags, and the starDiamondInfo entity.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.network.http.callback.StringCallback;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ToastHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewVipManager;
import com.zaltatro.fanxing.allinone.watch.stardiamond.helper.StarDiamondHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarDiamondInfoEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.ChangeMysticIdentityProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.CloseMysticProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.OpenMysticProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.StarDiamondInfoProtocol;
import com.zaltatro.fanxing.res.R;

import org.json.JSONObject;

@PageInfoAnnotation(id = 275419615)
public class UserPrivilegeActivity extends BaseUIActivity implements View.OnClickListener {
    private View kingNameLayout;
    private TextView kingNameView;
    private Switch vipLookSwitch;
    private View vipTipsView;
    private RoundedImageView mysticAvatarView;
    private TextView mysticNameView;
    /**
     * Replaced by each request that builds a loading dialog, so dismissLoadingDialog only reaches
     * the most recent one.
     */
    private Dialog loadingDialog;
    /**
     * Both branches of onCreate create this, so click and result handlers read it without a null
     * check. The query, identity change, mystic switch and activity result paths all update it in
     * place.
     */
    private StarDiamondInfoEntity starDiamondInfo;
    /**
     * Set while a change-identity request is outstanding, and cleared by every callback of that
     * request. While it is set, onClick shows a wait toast instead of sending a second request.
     */
    private boolean changingIdentity = false;
    private View mysticInfoLayout;
    /**
     * Set only when queryStarDiamondInfo runs, which needs a session user with ext info. Each of
     * its callbacks clears it. While it is set, the mystic listener reverts user toggles.
     */
    private boolean queryingMysticStatus;
    private Switch mysticSwitch;

    /**
     * Shows the row only when kingStatus is 1. The text is replaced only for a non-empty kingName,
     * so an empty name keeps the previous text. Nothing happens while the views are unbound or
     * info is null.
     */
    private void refreshKingName(StarDiamondInfoEntity info) {
        if (this.kingNameLayout != null && this.kingNameView != null && info != null) {
            if (info.kingStatus == 1) {
                this.kingNameLayout.setVisibility(View.VISIBLE);
            } else {
                this.kingNameLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.kingName)) {
                this.kingNameView.setText(info.kingName);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_privilege_activity);
        setupTopBar(true);
        this.mysticInfoLayout = findViewById(R.id.mystic_info_layout);
        this.mysticNameView = (TextView) findViewById(R.id.mystic_name);
        this.mysticAvatarView = (RoundedImageView) findViewById(R.id.mystic_avatar);
        this.kingNameLayout = findViewById(R.id.king_name_layout);
        this.kingNameView = (TextView) findViewById(R.id.king_name);
        this.kingNameLayout.setOnClickListener(this);
        findViewById(R.id.change_identity).setOnClickListener(this);
        this.vipTipsView = findViewById(R.id.vip_tips);
        this.vipTipsView.setOnClickListener(this);
        this.vipLookSwitch = (Switch) findViewById(R.id.vip_look_switch);
        this.vipLookSwitch.setOnCheckedChangeListener(this.vipLookCheckedListener);
        this.mysticSwitch = (Switch) findViewById(R.id.mystic_switch);
        this.mysticSwitch.setOnCheckedChangeListener(this.mysticCheckedListener);
        // Without a session user both values stay 0, so the switch starts unchecked and the tips
        // view is visible.
        int vip = 0;
        int leftiden = 0;
        if (UserSession.hasLoginInfo() && UserSession.getUser() != null && UserSession.getUser().getExtUserInfo() != null) {
            leftiden = UserSession.getUser().getExtUserInfo().getIsLook();
            vip = UserSession.getUser().getExtUserInfo().getVip();
        }
        // The switch shows checked only for VIP level 5 or more with isLook equal to 1. Below
        // level 5 the tips view is shown instead.
        setVipSwitchChecked(vip >= 5 && leftiden == 1);
        this.vipTipsView.setVisibility(vip >= 5 ? View.GONE : View.VISIBLE);
        // Session ext info seeds starDiamondInfo before the network reply. A non-empty cached king
        // name sets kingStatus to 1, so if the query fails, refreshKingName in the failure
        // callbacks still shows the row from the cache.
        if (UserSession.hasLoginInfo() && UserSession.getUser() != null && UserSession.getUser().getExtUserInfo() != null) {
            this.starDiamondInfo = new StarDiamondInfoEntity();
            this.starDiamondInfo.mysticStatus = UserSession.getUser().getExtUserInfo().getMysticStatus();
            this.starDiamondInfo.kingName = UserSession.getUser().getExtUserInfo().getKingName();
            if (!TextUtils.isEmpty(this.starDiamondInfo.kingName)) {
                this.starDiamondInfo.kingStatus = 1;
            }
            int level = UserSession.getUser().getExtUserInfo().getStarvipLevel();
            // The mystic state computed from the cache is passed as the fallback, used when the
            // query fails or returns no mystic status.
            queryStarDiamondInfo(StarDiamondHelper.isMysticOn(UserSession.getUser().getExtUserInfo().getStarvipType(), level, this.starDiamondInfo.mysticStatus));
            return;
        }
        // No query runs without a session user, but an empty entity is still created so the click
        // handlers can read its fields.
        this.starDiamondInfo = new StarDiamondInfoEntity();
    }

    /**
     * Loads the current star diamond state; on failure the mystic switch falls back to {@code mysticChecked}.
     */
    private void queryStarDiamondInfo(final boolean mysticChecked) {
        this.queryingMysticStatus = true;
        new StarDiamondInfoProtocol(this, UserPrivilegeActivity.class).request(UserSession.getKugouId(), new StringCallback() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject object = new JSONObject(str);
                    // A missing mysticStatus becomes -1, which sends control to the fallback
                    // below. Example: a reply with kingStatus 1 and no mysticStatus stores the
                    // king fields, skips this block, and then applies mysticChecked.
                    UserPrivilegeActivity.this.starDiamondInfo.mysticStatus = object.optInt("mysticStatus", -1);
                    UserPrivilegeActivity.this.starDiamondInfo.mysticName = object.optString("mysticName");
                    UserPrivilegeActivity.this.starDiamondInfo.mysticUrl = object.optString("mysticUrl");
                    UserPrivilegeActivity.this.starDiamondInfo.kingStatus = object.optInt("kingStatus");
                    UserPrivilegeActivity.this.starDiamondInfo.kingName = object.optString("kingName");
                    UserPrivilegeActivity.this.starDiamondInfo.kingModify = object.optInt("kingModify");
                    // The king row is refreshed as soon as the king fields are parsed, whatever
                    // the mystic status turns out to be.
                    UserPrivilegeActivity.this.refreshKingName(UserPrivilegeActivity.this.starDiamondInfo);
                    if (UserPrivilegeActivity.this.starDiamondInfo.mysticStatus != -1) {
                        UserEntity2 user = UserSession.getUser();
                        if (user != null) {
                            ExtUserInfo extUserInfo = user.getExtUserInfo();
                            if (extUserInfo != null) {
                                // A valid status is written back into the session user's ext info,
                                // the same cache that onCreate read.
                                extUserInfo.setMysticStatus(UserPrivilegeActivity.this.starDiamondInfo.mysticStatus);
                            }
                        }
                        UserPrivilegeActivity.this.setMysticSwitchChecked(UserPrivilegeActivity.this.starDiamondInfo.mysticStatus == 1);
                        UserPrivilegeActivity.this.queryingMysticStatus = false;
                        return;
                    }
                } catch (Exception e) {
                }
                // Reached after a parse exception or on mysticStatus -1. Any fields parsed before
                // an exception stay in starDiamondInfo, and the switch takes the cached fallback.
                UserPrivilegeActivity.this.setMysticSwitchChecked(mysticChecked);
                UserPrivilegeActivity.this.queryingMysticStatus = false;
                UserPrivilegeActivity.this.refreshKingName(UserPrivilegeActivity.this.starDiamondInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Failure and network error follow the same fallback as an unusable reply: cached
                // mystic state, cleared flag, and king row drawn from the seeded values.
                UserPrivilegeActivity.this.setMysticSwitchChecked(mysticChecked);
                UserPrivilegeActivity.this.queryingMysticStatus = false;
                UserPrivilegeActivity.this.refreshKingName(UserPrivilegeActivity.this.starDiamondInfo);
            }

            @Override
            public void onNetworkError() {
                UserPrivilegeActivity.this.setMysticSwitchChecked(mysticChecked);
                UserPrivilegeActivity.this.queryingMysticStatus = false;
                UserPrivilegeActivity.this.refreshKingName(UserPrivilegeActivity.this.starDiamondInfo);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vip_tips) {
            // Opens the VIP page URL from NewVipManager in the full browser.
            LiveDelegateHolder.getDelegate().showFullBrowser(getActivity(), NewVipManager.getInstance().getNewVipH5Url(), "");
        } else if (id == R.id.change_identity) {
            if (this.changingIdentity) {
                FxToast.show(this, "正在更换身份中，请稍候");
            } else {
                changeIdentity();
            }
        } else if (id == R.id.king_name_layout) {
            // A kingModify of 1 allows an edit. The edit screen returns its result to
            // onActivityResult under the same request code, 358.
            if (this.starDiamondInfo.kingModify == 1) {
                startActivityForResult(new Intent(this, StarDiamondKingModifyActivity.class), 358);
            } else {
                FxToast.show(this, "每期王者称号仅能修改一次");
            }
        }
    }

    private void changeIdentity() {
        this.changingIdentity = true;
        // The cancelable dialog is stored in loadingDialog so that each callback can dismiss it.
        this.loadingDialog = new DialogBuilder(this, 275419615).setCancelable(true).create();
        new ChangeMysticIdentityProtocol(this).request(UserSession.getKugouId(), new StringCallback() {
            @Override
            public void onSuccess(String str) {
                // The flag is cleared before parsing, so the user can try again even when the
                // reply turns out to be unusable.
                UserPrivilegeActivity.this.changingIdentity = false;
                UserPrivilegeActivity.this.dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(str);
                    UserPrivilegeActivity.this.starDiamondInfo.mysticStatus = object.optInt("mysticStatus", -1);
                    UserPrivilegeActivity.this.starDiamondInfo.mysticName = object.optString("mysticName");
                    UserPrivilegeActivity.this.starDiamondInfo.mysticUrl = object.optString("mysticUrl");
                    // Only status 1 refreshes the avatar and name. Any other status, or JSON that
                    // fails to parse, ends in the failure toast, but the parsed fields stay in
                    // starDiamondInfo.
                    if (UserPrivilegeActivity.this.starDiamondInfo.mysticStatus == 1) {
                        UserPrivilegeActivity.this.showMysticInfo(UserPrivilegeActivity.this.starDiamondInfo);
                        return;
                    }
                } catch (Exception e) {
                }
                FxToast.show(UserPrivilegeActivity.this.getActivity(), "更换身份失败");
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                UserPrivilegeActivity.this.dismissLoadingDialog();
                UserPrivilegeActivity.this.changingIdentity = false;
                // The server's message is shown when there is one; otherwise the default failure
                // text is used.
                FxToast.show(UserPrivilegeActivity.this.getActivity(), TextUtils.isEmpty(errorMessage) ? "更换身份失败" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                UserPrivilegeActivity.this.dismissLoadingDialog();
                UserPrivilegeActivity.this.changingIdentity = false;
                FxToast.show(UserPrivilegeActivity.this.getActivity(), "网络错误");
            }
        });
    }

    private void showMysticInfo(StarDiamondInfoEntity info) {
        if (this.mysticAvatarView != null && this.mysticNameView != null && info != null) {
            // The placeholder avatar is used while the image loads or when the URL gives none. A
            // default name replaces an empty mysticName.
            ImageLoader.with(this).load(info.mysticUrl).placeholder(R.drawable.mystic_default_avatar).into(this.mysticAvatarView);
            this.mysticNameView.setText(TextUtils.isEmpty(info.mysticName) ? "神秘嘉宾" : info.mysticName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and 358 matches the request started in onClick.
        if (resultCode == -1 && requestCode == 358 && data != null) {
            int canModify = data.getIntExtra("KEY_CAN_MODIFY", -1);
            String modifiedKingName = data.getStringExtra("KEY_MODIFIED_KING_NAME");
            // The reply is applied only when it carries both a modify flag and a non-empty name.
            // kingModify then decides whether the next tap on the row opens the editor again.
            if (canModify != -1 && !TextUtils.isEmpty(modifiedKingName) && this.starDiamondInfo != null) {
                this.starDiamondInfo.kingModify = canModify;
                this.starDiamondInfo.kingName = modifiedKingName;
                refreshKingName(this.starDiamondInfo);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Held in a field so setVipSwitchChecked can detach this exact listener and attach it again.
     */
    private CompoundButton.OnCheckedChangeListener vipLookCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserPrivilegeActivity.this.onVipSwitchChanged(isChecked);
        }
    };
    private CompoundButton.OnCheckedChangeListener mysticCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // While the initial query runs, the toggle is undone without a request.
            // setMysticSwitchChecked detaches this listener, so the revert does not come back
            // here.
            if (UserPrivilegeActivity.this.queryingMysticStatus) {
                FxToast.show(UserPrivilegeActivity.this.getActivity(), "查询神秘嘉宾状态中，请稍候");
                UserPrivilegeActivity.this.setMysticSwitchChecked(!isChecked);
                return;
            }
            UserPrivilegeActivity.this.onMysticSwitchChanged(isChecked);
        }
    };

    private void onVipSwitchChanged(final boolean checked) {
        // Without login info the switch is unchecked and the login flow starts, so no request is
        // sent.
        if (!UserSession.hasLoginInfo()) {
            setVipSwitchChecked(false);
            LiveDelegateHolder.getDelegate().startLogin(this);
            return;
        }
        int vip = 0;
        UserEntity2 user = UserSession.getUser();
        if (user != null) {
            // The level here comes from the user entity, while onCreate reads it from ext info.
            vip = user.getVip();
        }
        // Level 5 or above sends the request and reports a use or unuse event. For example, level
        // 4 reverts the switch to unchecked and shows a toast.
        if (vip >= 5) {
            changeVipPrivilege(checked);
            StatisticsReporter.onEvent(this, checked ? StatisticsReporter.STAR_LOOK_SWITCH_USE : StatisticsReporter.STAR_LOOK_SWITCH_UNUSE);
            return;
        }
        setVipSwitchChecked(false);
        showToast("成为VIP5级才可使用此特权");
    }

    private void changeVipPrivilege(final boolean enable) {
        // Maps the toggle to the cloak request value, 1 to enable and 2 to disable. On success the
        // session cloak is stored as 1 or 0 instead.
        int i;
        if (enable) {
            i = 1;
        } else {
            i = 2;
        }
        this.loadingDialog = new DialogBuilder(this, 982331681).setCancelable(true).create();
        NewVipManager.getInstance().requestSetCloak(i, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onNetworkError() {
                showError("网络好像有问题哦");
            }

            @Override
            public void onFail(Integer code, String message) {
                showError(message);
            }

            @Override
            public void onSuccess(String response) {
                UserPrivilegeActivity.this.dismissLoadingDialog();
                UserEntity2 user = UserSession.getUser();
                if (user != null) {
                    // Only the local session copy is updated. The switch already shows the new
                    // state from the user's toggle.
                    user.setCloak(enable ? 1 : 0);
                }
            }

            // Shared by onFail and onNetworkError: it dismisses the dialog, restores the switch to
            // its state before the toggle, and toasts the message.
            private void showError(String msg) {
                UserPrivilegeActivity.this.dismissLoadingDialog();
                UserPrivilegeActivity.this.setVipSwitchChecked(!enable);
                ToastHelper.show(UserPrivilegeActivity.this.getActivity(), msg);
            }
        });
    }

    /**
     * Only a dialog that is showing gets dismissed, so calls from later callbacks or from
     * onDestroy do nothing once it is closed.
     */
    private void dismissLoadingDialog() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    private void setVipSwitchChecked(final boolean checked) {
        Switch switchView = this.vipLookSwitch;
        if (switchView == null) {
            return;
        }
        // Detach the listener so the programmatic change is not handled as a user action
        switchView.setOnCheckedChangeListener(null);
        // setChecked and the reattachment run in a posted runnable. Until the runnable runs the
        // listener stays detached, so a user toggle in that window is not forwarded.
        this.vipLookSwitch.post(new Runnable() {
            @Override
            public void run() {
                if (UserPrivilegeActivity.this.vipLookSwitch == null) {
                    return;
                }
                UserPrivilegeActivity.this.vipLookSwitch.setChecked(checked);
                UserPrivilegeActivity.this.vipLookSwitch.setOnCheckedChangeListener(UserPrivilegeActivity.this.vipLookCheckedListener);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing when the activity goes away.
        dismissLoadingDialog();
    }

    private void onMysticSwitchChanged(boolean checked) {
        if (!UserSession.hasLoginInfo()) {
            setMysticSwitchChecked(false);
            LiveDelegateHolder.getDelegate().startLogin(this);
            return;
        }
        // The star level counts only when the star VIP type is positive. For example, type 0 with
        // level 5 still yields 0 and is rejected.
        int starLevel = 0;
        UserEntity2 user = UserSession.getUser();
        if (user != null) {
            ExtUserInfo info = user.getExtUserInfo();
            if (info != null && info.getStarvipType() > 0) {
                starLevel = info.getStarvipLevel();
            }
        }
        // Level 3 or above sends the open or close request. Below that the switch is forced off
        // and a toast explains the rule.
        if (starLevel >= 3) {
            switchMystic(checked);
        } else {
            setMysticSwitchChecked(false);
            showToast("星钻3以上才能开启神秘嘉宾哦");
        }
    }

    private void switchMystic(final boolean enable) {
        // Built before either request, and dismissed on success or through showSwitchError.
        this.loadingDialog = new DialogBuilder(this, 183317597).setCancelable(true).create();
        if (enable) {
            new OpenMysticProtocol(this).request(UserSession.getKugouId(), new StringCallback() {
                @Override
                public void onSuccess(String str) {
                    UserPrivilegeActivity.this.dismissLoadingDialog();
                    try {
                        JSONObject object = new JSONObject(str);
                        // The reply is parsed into a fresh entity, so an open that fails leaves
                        // starDiamondInfo untouched.
                        StarDiamondInfoEntity info = new StarDiamondInfoEntity();
                        info.mysticStatus = object.optInt("mysticStatus", -1);
                        info.mysticName = object.optString("mysticName");
                        info.mysticUrl = object.optString("mysticUrl");
                        // Only status 1 is adopted: its mystic fields are copied into
                        // starDiamondInfo, and the info layout is filled from it.
                        if (info.mysticStatus == 1) {
                            UserPrivilegeActivity.this.starDiamondInfo.mysticStatus = info.mysticStatus;
                            UserPrivilegeActivity.this.starDiamondInfo.mysticName = info.mysticName;
                            UserPrivilegeActivity.this.starDiamondInfo.mysticUrl = info.mysticUrl;
                            UserPrivilegeActivity.this.setMysticVisible(true);
                            UserPrivilegeActivity.this.showToast("神秘嘉宾身份已开启，送礼、升神公告等将隐藏身份");
                            UserEntity2 user = UserSession.getUser();
                            if (user != null) {
                                ExtUserInfo extUserInfo = user.getExtUserInfo();
                                if (extUserInfo != null) {
                                    extUserInfo.setMysticStatus(info.mysticStatus);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Reached on a parse failure or a status other than 1. showSwitchError then
                    // restores the switch to unchecked.
                    UserPrivilegeActivity.this.showSwitchError("打开失败", enable);
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    UserPrivilegeActivity.this.showSwitchError(errorMessage, enable);
                }

                @Override
                public void onNetworkError() {
                    UserPrivilegeActivity.this.showSwitchError("网络好像有问题哦", enable);
                }
            });
        } else {
            // Unlike the open path, closing writes the reply status straight into starDiamondInfo.
            // Only 0 counts as closed, and -1 marks a missing field.
            new CloseMysticProtocol(this).request(UserSession.getKugouId(), new StringCallback() {
                @Override
                public void onSuccess(String str) {
                    UserPrivilegeActivity.this.dismissLoadingDialog();
                    try {
                        JSONObject object = new JSONObject(str);
                        UserPrivilegeActivity.this.starDiamondInfo.mysticStatus = object.optInt("mysticStatus", -1);
                        if (UserPrivilegeActivity.this.starDiamondInfo.mysticStatus == 0) {
                            UserPrivilegeActivity.this.setMysticVisible(false);
                            UserPrivilegeActivity.this.showToast("神秘嘉宾功能已经关闭");
                            UserEntity2 user = UserSession.getUser();
                            if (user != null) {
                                ExtUserInfo extUserInfo = user.getExtUserInfo();
                                if (extUserInfo != null) {
                                    extUserInfo.setMysticStatus(UserPrivilegeActivity.this.starDiamondInfo.mysticStatus);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Status other than 0, or JSON that fails to parse: showSwitchError restores
                    // the switch to checked.
                    UserPrivilegeActivity.this.showSwitchError("关闭失败", enable);
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    UserPrivilegeActivity.this.showSwitchError(errorMessage, enable);
                }

                @Override
                public void onNetworkError() {
                    UserPrivilegeActivity.this.showSwitchError("网络好像有问题哦", enable);
                }
            });
        }
    }

    /**
     * Restores the switch to !enable. setMysticSwitchChecked also sets visibility, so a failed
     * open hides the info layout and a failed close shows it again.
     */
    private void showSwitchError(String errorMessage, boolean enable) {
        dismissLoadingDialog();
        setMysticSwitchChecked(!enable);
        ToastHelper.show(getActivity(), errorMessage);
    }

    private void setMysticSwitchChecked(final boolean checked) {
        Switch switchView = this.mysticSwitch;
        if (switchView == null) {
            return;
        }
        // Visibility changes at once, before the posted setChecked. Showing the layout also
        // refills the avatar and name from starDiamondInfo.
        setMysticVisible(checked);
        // Detach the listener so the programmatic change is not handled as a user action
        switchView.setOnCheckedChangeListener(null);
        this.mysticSwitch.post(new Runnable() {
            @Override
            public void run() {
                if (UserPrivilegeActivity.this.mysticSwitch == null) {
                    return;
                }
                UserPrivilegeActivity.this.mysticSwitch.setChecked(checked);
                UserPrivilegeActivity.this.mysticSwitch.setOnCheckedChangeListener(UserPrivilegeActivity.this.mysticCheckedListener);
            }
        });
    }

    private void setMysticVisible(boolean visible) {
        View view = this.mysticInfoLayout;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // The layout is filled from the shared entity each time it becomes visible, so it
                // shows the latest parsed mystic name and URL.
                showMysticInfo(this.starDiamondInfo);
            }
        }
    }
}
