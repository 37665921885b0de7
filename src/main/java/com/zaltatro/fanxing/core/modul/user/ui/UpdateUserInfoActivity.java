/*
 * Shows and edits the signed-in user's profile: avatar, album, nickname, sex, birthday, location,
 * height, text and voice signatures, IDs, room number, levels, bound phone, real-name status, pat
 * content and labels. onCreate leaves at once for a logged-out session; otherwise it binds the
 * views, paints them from the UserSession user entity and starts the album, pat and label
 * requests, and onPageResume re-fetches the phone, birthday and auth status on each resume. Edits
 * from the dialog helper, the nickname event and the avatar upload all end in saveProfile, which
 * snapshots the visible texts and, on server success, copies that snapshot into userInfo and
 * repaints. Picked images split by request code: the avatar is compressed to a file and uploaded
 * before saveProfile, while album photos are uploaded as bitmaps, submitted, and then the album is
 * reloaded under a result dialog. Event bus handlers keep the nickname, birthday, labels, phone
 * and album deletions in step with other pages.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.luban.Luban;
import com.zaltatro.common.luban.CompressCallback;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicDeleteProtocol;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bind.BindPhoneHelper;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.event.NickNameChangedEvent;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.monitor.MonitorReporter;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpResultCallback;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.RichInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.StarInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.user.entity.UserSocialInfo;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.circle.imageview.CircleImage;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanCallback;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.allinone.sdk.main.information.event.LabelRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.album.PhotoAlbumAdapter;
import com.zaltatro.fanxing.allinone.watch.album.protocol.AlbumDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.upload.VoiceSignatureProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserProfileProtocol;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserAlbumDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.UserInfoUpdatedEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatSettingEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatSettingManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatSettingProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatSettingResponse;
import com.zaltatro.fanxing.core.common.drawable.CircleBitmapDrawable;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.browser.status.WebResult;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoDeleteEvent;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoDeleteResultEvent;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoFullScreenActivity;
import com.zaltatro.fanxing.core.modul.user.entity.VoiceSignInfo;
import com.zaltatro.fanxing.core.modul.user.entity.VoiceSignUpdateResult;
import com.zaltatro.fanxing.core.modul.user.helper.LevelTipPopupHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoDialogHelper;
import com.zaltatro.fanxing.core.modul.user.protocol.UserAuthStatusProtocol;
import com.zaltatro.fanxing.core.protocol.account.UserInfoProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.request.PortraitLabelApi;
import com.zaltatro.fanxing.modul.me.event.AuthStatusEvent;
import com.zaltatro.fanxing.modul.me.event.ProfileFieldUpdateEvent;
import com.zaltatro.fanxing.modul.me.event.LabelListEvent;
import com.zaltatro.fanxing.modul.mainframe.event.BirthdayChangedEvent;
import com.zaltatro.fanxing.router.FARouterManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity plays three roles: click listener for every bound row, FileUploader listener for
 * the avatar file upload (album uploads use the separate uploadListener field), and result
 * listener for the UserInfoDialogHelper pickers.
 */
@PageInfoAnnotation(id = 712554841)
public class UpdateUserInfoActivity extends BaseUIActivity implements View.OnClickListener, FileUploader.UploadListener, UserInfoDialogHelper.ResultListener {

    /**
     * Indexed by the status field of the auth response; loadAuthStatus only indexes it after
     * checking that status is 0, 1 or 2, so the array must keep exactly three entries in that
     * order.
     */
    private static final String[] authStatusLabels = new String[]{"未认证", "人工认证中", "已认证"};
    private TextView sexText, birthdayText, locationText, heightText;
    private TextView signatureText;
    private TextView voiceSignatureText;
    private TextView userIdText;
    private TextView kugouIdText;
    private TextView roomNumText;
    private TextView userIdRechargeTips, userIdLabelText;
    private RelativeLayout roomNumContent;
    private View birthdayLine;
    private VoiceSignInfo voiceSignInfo;
    private View voiceSignatureLine;
    private ImageView curRichLevelImage, nextRichLevelImage;
    private ImageView curStarLevelImage, nextStarLevelImage;
    private ProgressBar richLevelProgress;
    private ProgressBar starLevelProgress;
    private UserEntity2 userInfo;
    private TextView phoneNumberText;
    private View unbindPhoneButton, patLine;
    private ImageView phoneArrow;
    private RelativeLayout phoneNumberLine;
    /**
     * Holds the token from the last successful avatar upload; every later saveProfile sends it,
     * and ProfileSaveCallback turns a non-empty token into the new user logo URL.
     */
    private String captchaToken;
    /**
     * Passed to LevelTipPopupHelper as the popup to show, and dismissed in onDestroy if it is
     * still showing.
     */
    private PopupWindow userCardPopup;
    private TextView patNameText;
    private TextView patContentText;
    private View authLine;
    private TextView authStatusText;
    /**
     * Stays -1 until loadAuthStatus accepts a status of 0 to 2; the auth row's click branch
     * ignores any other value, so taps do nothing before a valid response.
     */
    private int authStatus = -1;
    /**
     * Set from the auth response's userType (1 gives true) and forwarded to openAuth when the
     * status is 0.
     */
    private boolean isSpecialUser;
    /**
     * Latest birthday string from the account response or a BirthdayChangedEvent; handed to the
     * birthday page as data_birthday.
     */
    private String birthday;
    /**
     * Created lazily in onActivityResult for the delayed toast; onDestroy clears its callbacks so
     * the toast cannot fire after the page is gone.
     */
    private Handler mainHandler;
    private View meRichLayout;
    private View meStarLayout;
    private LinearLayout labelLayout;
    private TextView noLabelTips;

    @Override
    public void onDestroy() {
        // Hides the editor dialogs, dismisses the level popup and drops pending delayed messages
        // before the base class tears down; profileEditor and mainHandler can still be null here,
        // for example when onCreate left early for a logged-out session.
        if (profileEditor != null) {
            profileEditor.hide();
        }
        if (userCardPopup != null && userCardPopup.isShowing()) {
            userCardPopup.dismiss();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-out session has no user entity to edit, so the page closes before inflating
        // anything; the null checks in onDestroy cover the fields left unset.
        if (!UserSession.isLogin()) {
            finish();
            return;
        }
        enableTitleBar(true);
        setContentView(R.layout.fx_user_update_info_activity);
        userInfo = UserSession.getUserInfo();
        // Maps the sex label shown in sexText back to the numeric value the server takes (0, 1,
        // 2). It must be filled before any click handler calls sexToValue, and the labels must
        // match the array in valueToSex.
        sexValueMap.put("保密", 0);
        sexValueMap.put("男", 1);
        sexValueMap.put("女", 2);
        // Views are bound before refreshUserInfoViews paints them, and the network loads start
        // afterwards so their callbacks find the views in place.
        bindViews();
        refreshUserInfoViews();
        loadAlbum(false);
        ensureContentInitialized();
        loadPatSettings();
        loadLabels();
        // Registering this activity as listener routes the dialog results to the overridden
        // callbacks below, such as onOptionSelected and onHeightSelected.
        profileEditor = new UserInfoDialogHelper(this);
        profileEditor.setListener(this);
    }

    @Override
    public void onUserInfoUpdated(int type) {
        // Always re-reads the session entity but repaints only for types 1, 2 and 3. Types 1 and 3
        // also set needFetchSocialInfo so the text and voice signatures are re-read; type 2
        // repaints the rest and leaves signatureText and the voice row as they were.
        super.onUserInfoUpdated(type);
        userInfo = UserSession.getUserInfo();
        if (type == 1 || type == 2 || type == 3) {
            needFetchSocialInfo = type == 1 || type == 3;
            refreshUserInfoViews();
        }
    }

    /**
     * Source-only constants for photoSelectType; onActivityResult picks UserLogo for request code
     * 16 and UserAlbum for any other code, and isLogoPhotoType compares against UserLogo.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedPhotoType {
        int UserLogo = 34;
        int UserAlbum = 51;
    }

    /**
     * Looks up each row and field; every view passed to bindClick sends its taps to onClick. The
     * pat row keeps its layout visibility unless AppConstants.isPatEntryEnabled() returns true,
     * which makes it visible.
     */
    private void bindViews() {
        avatarImage = (CircleImage) findView(R.id.fx_user_update_photo);
        albumContainer = findView(R.id.fx_user_album_container);
        albumAddImage = findView(R.id.fx_album_photo_addImv);
        albumRecyclerView = (RecyclerView) findView(R.id.fx_user_album_recyclerview);
        albumCountText = (TextView) findView(R.id.fx_album_photo_num_txv);
        nicknameText = (TextView) findView(R.id.fx_user_update_nickname);
        sexText = (TextView) findView(R.id.fx_user_update_sex);
        birthdayText = (TextView) findView(R.id.fx_user_update_birthday);
        birthdayLine = findView(R.id.fx_user_update_birthday_line);
        locationText = (TextView) findView(R.id.fx_user_update_location);
        heightText = (TextView) findView(R.id.fx_user_update_height_txv);
        signatureText = (TextView) findView(R.id.fx_user_update_signature_txv);
        voiceSignatureLine = findView(R.id.fx_user_update_voice_signature_line);
        voiceSignatureText = (TextView) findView(R.id.fx_user_update_voice_signature_txv);
        roomNumContent = (RelativeLayout) findView(R.id.fx_room_num_content);
        roomNumText = (TextView) findView(R.id.fx_room_num);
        userIdLabelText = (TextView) findView(R.id.fx_user_id_label_text);
        userIdText = (TextView) findView(R.id.fx_user_id_text);
        userIdRechargeTips = (TextView) findView(R.id.fx_user_id_recharge_tips);
        kugouIdText = (TextView) findView(R.id.fx_kugou_id_text);
        curRichLevelImage = (ImageView) findView(R.id.fx_cur_rich_level_image);
        richLevelProgress = (ProgressBar) findView(R.id.fx_rich_level_progress);
        nextRichLevelImage = (ImageView) findView(R.id.fx_next_rich_level_image);
        curStarLevelImage = (ImageView) findView(R.id.fx_cur_star_level_image);
        starLevelProgress = (ProgressBar) findView(R.id.fx_star_level_progress);
        nextStarLevelImage = (ImageView) findView(R.id.fx_next_star_level_image);
        phoneNumberText = (TextView) findView(R.id.fx_user_update_phonenumber);
        unbindPhoneButton = bindClick(R.id.fx_user_btn_unbind_phone, this);

        bindClick(R.id.fx_user_update_location_line, this);
        bindClick(R.id.fx_user_update_height_line, this);
        bindClick(R.id.fx_user_update_signature_line, this);
        bindClick(R.id.fx_user_update_voice_signature_line, this);
        bindClick(R.id.fx_user_update_photo_line, this);
        patLine = bindClick(R.id.fx_user_update_patpat_line, this);
        bindClick(R.id.fx_user_update_sex_line, this);
        bindClick(R.id.fx_user_update_nickname_line, this);
        bindClick(R.id.fx_copy_btn, this);
        bindClick(R.id.fx_kugou_id_copy_btn, this);
        bindClick(R.id.fx_room_num_btn, this);
        bindClick(R.id.fx_user_update_label_line, this);
        // The phone row and birthday row get the listener directly; the phone row is kept in a
        // field so loadBindMobile and the WebResult handler can switch its clickability.
        phoneNumberLine = (RelativeLayout) findView(R.id.fx_user_update_phonenumber_line);
        phoneNumberLine.setOnClickListener(this);
        birthdayLine.setOnClickListener(this);
        meRichLayout = bindClick(R.id.fx_me_rich_layout, this);
        meStarLayout = bindClick(R.id.fx_me_star_layout, this);
        phoneArrow = (ImageView) findViewById(R.id.fx_user_update_arrow_phonenumber);
        authLine = bindClick(R.id.fx_user_update_auth_line, this);
        authStatusText = (TextView) findView(R.id.fx_user_update_auth);
        patNameText = (TextView) findView(R.id.patpat_name_tv);
        patContentText = (TextView) findView(R.id.fx_user_update_patpat_content);
        if (AppConstants.isPatEntryEnabled()) {
            patLine.setVisibility(View.VISIBLE);
        }
        labelLayout = (LinearLayout) findViewById(R.id.fx_user_label_layout);
        noLabelTips = (TextView) findViewById(R.id.fx_no_label_tips);
    }

    /**
     * patpat设置
     */
    private void loadPatSettings() {
        // The cached name and content are painted first so the row is filled at once; the server
        // response then repaints it and refreshes the pat, gift and showGift cache in
        // PatSettingManager. Failures and network errors leave the cached display in place.
        patNameText.setText(PatSettingManager.getInstance().getPatName());
        showPatContent(PatSettingManager.getInstance().getPatSetting());
        new PatSettingProtocol().request(new RequestCallback<PatSettingResponse>() {
            @Override
            public void onSuccess(PatSettingResponse patSettingResponse) {
                if (patSettingResponse == null) {
                    return;
                }
                showPatContent(patSettingResponse.patVO);
                PatSettingManager.getInstance().savePatSetting(getActivity(), patSettingResponse.patVO);
                PatSettingManager.getInstance().saveGiftSetting(getActivity(), patSettingResponse.giftVO);
                PatSettingManager.getInstance().setShowGift(patSettingResponse.showGift);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
            }

            @Override
            public void onNetworkError() {

            }
        });
        // The red dot check runs right after the request is sent, not in its callback; the dot is
        // cleared when the pat row is tapped.
        if (PatSettingManager.getInstance().needShowRedDot(this)) {
            patContentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fa_red_circle_pat, 0, 0, 0);
        }
    }

    /**
     * 展示patpat内容
     */
    private void showPatContent(PatSettingEntity patVO) {
        // A null entity leaves the row untouched. Default content (isDefault 1) or empty content
        // shows a prompt built from the pat name; anything else shows the content followed by a
        // coloured audit status suffix.
        if (patVO != null) {
            if (patVO.isDefault == 1 || StringUtils2.isEmpty(patVO.content)) {
                patContentText.setText("设置我的" + PatSettingManager.getInstance().getPatName());
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(patVO.content);
                ssb.append(buildAuditStatusText(patVO.status));
                patContentText.setText(ssb);
            }
        }
    }

    /**
     * Status 0 and 1 give labels in the primary colour, status 2 a label in the fa_FF5555 colour,
     * and any other status an empty string, so nothing visible is appended. For status 0 the label
     * has five characters and the span runs from 0 to 5.
     */
    private SpannableString buildAuditStatusText(int status) {
        String text;
        int color;
        if (status == 0) {
            text = "(审核中)";
            color = getResources().getColor(R.color.fa_primary_color);
        } else if (status == 1) {
            text = "(审核通过)";
            color = getResources().getColor(R.color.fa_primary_color);
        } else if (status == 2) {
            text = "(审核不通过)";
            color = getResources().getColor(R.color.fa_FF5555);
        } else {
            text = "";
            color = 0;
        }
        // The empty check skips setSpan for unknown statuses, where there is no text to colour.
        SpannableString spannableString = new SpannableString(text);
        if (!StringUtils2.isEmpty(text)) {
            spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Adds a text button to the right of the title bar that opens the current user's info card
     * through the live delegate; taps are throttled by ClickThrottle and reported to statistics.
     */
    private void ensureContentInitialized() {
        //我的名片
        TextView noUserCardLabel = new TextView(getActivity());
        noUserCardLabel.setText("我的名片");
        noUserCardLabel.setTextColor(getResources().getColor(R.color.fa_c_666666));
        noUserCardLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        noUserCardLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                LiveDelegateHolder.getDelegate().showUserInfo(getActivity(), UserSession.getUserId());
                StatisticsReporter.onEvent(getActivity(), "fx2_love_show_me_my_info_click");
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.rightMargin = DisplayUtils.dip2px(getActivity(), 10);
        addTitleRightView(noUserCardLabel, params);
    }

    public void onClick(View view) {
        // One dispatcher keyed by view id; ClickThrottle drops taps that arrive too soon after the
        // previous one before any branch runs.
        int id = view.getId();
        if(!ClickThrottle.isClickIntervalPassed()) return ;
        if (id == R.id.fx_user_update_location_line) {
            profileEditor.showCityDialog();

        } else if (id == R.id.fx_user_update_birthday_line) {
            // The birthday page receives the current string as data_birthday; birthdayText itself
            // is updated here only by loadBindMobile and the BirthdayChangedEvent handler.
            Bundle bundle = new Bundle();
            bundle.putString("data_birthday", birthday);
            LiveDelegateHolder.getDelegate().startActivityWithPageId(this, 123304967, bundle);

        } else if (id == R.id.fx_user_update_photo_line) {
            // Request code 16 marks the avatar pick; onActivityResult maps it to
            // SelectedPhotoType.UserLogo.
            LiveDelegateHolder.getDelegate().showSelectPhotoPageWithDefaultOption(this, 16, false);

        } else if (id == R.id.fx_user_update_sex_line) {
            // The current label is turned back into its numeric value so the options dialog can
            // preselect it; an unknown label maps to 0.
            String sex = sexText.getText().toString();
            profileEditor.showOptionsDialog(sexToValue(sex));

        } else if (id == R.id.fx_user_update_nickname_line) {
            // Nickname editing follows the extension info's limit switch: switch 1 with status 0
            // opens the editor with the server's warning text, switch 1 with status 1 only shows
            // the toast (if non-empty), switch 1 with any other status does nothing, and any other
            // switch value opens the editor without a warning. A null userInfo or extension info
            // also does nothing.
            if (userInfo != null) {
                ExtUserInfo extUserInfo = userInfo.getExtUserInfo();
                if (extUserInfo != null) {
                    int nickNameLimitSwitch = extUserInfo.getNickNameLimitSwitch();
                    if (nickNameLimitSwitch == 1) {
                        int nickNameLimitStatus = extUserInfo.getNickNameLimitStatus();
                        if (nickNameLimitStatus == 0) {
                            String nickNameLimitUIMsg = extUserInfo.getNickNameLimitUIMsg();
                            Intent intent = new Intent(this, UserChangeNikeNameActivity.class);
                            intent.putExtra("warning_msg", nickNameLimitUIMsg);
                            intent.putExtra("extra_show_warning", true);
                            startActivity(intent);
                        } else if (nickNameLimitStatus == 1) {
                            String nickNameLimitToastMsg = extUserInfo.getNickNameLimitToastMsg();
                            if (!TextUtils.isEmpty(nickNameLimitToastMsg)) {
                                FxToast.show(this, nickNameLimitToastMsg);
                            }
                        }
                    } else if (nickNameLimitSwitch == 0) {
                        Intent intent = new Intent(this, UserChangeNikeNameActivity.class);
                        intent.putExtra("extra_show_warning", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, UserChangeNikeNameActivity.class);
                        intent.putExtra("extra_show_warning", false);
                        startActivity(intent);
                    }
                }
            }

        } else if (id == R.id.fx_me_rich_layout) {
            // Both level rows open the same level tip popup, anchored to the tapped row.
            openUserCard(meRichLayout);

        } else if (id == R.id.fx_me_star_layout) {
            openUserCard(meStarLayout);

        } else if (id == R.id.fx_user_update_phonenumber_line) {
            // Request code 71 brings the bind result back to onActivityResult, which reads
            // key_phone_number from it.
            BindPhoneHelper.startBindPhone(getActivity(), 71, "");

        } else if (id == R.id.fx_copy_btn) {
            // The copied value is whatever userIdText shows, which refreshUserInfoViews fills with
            // the ID chosen by AppConstants.isKugouIdPrimary(); the toast label follows the same
            // flag.
            String name = AppConstants.isKugouIdPrimary() ? "酷狗ID" : "繁星ID（星币充值）";
            FxToast.showText(this, name + "已复制", 1);
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, userIdText.getText()));
            //统计
            StatisticsReporter.onEvent(this, "fx_selfinfo_fanxingid_copy_click");

        } else if (id == R.id.fx_kugou_id_copy_btn) {
            FxToast.showText(this, "酷狗ID已复制", 1);
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, kugouIdText.getText()));
            StatisticsReporter.onEvent(this, "fx_selfinfo_kugouid_copy_click");

        } else if (id == R.id.fx_user_update_auth_line) {
            // Status 0 starts the auth flow with the phone row's text; statuses 1 and 2 open
            // RealNameAuthFragment with that status; -1 (not loaded, or hidden) does nothing.
            if (authStatus == 0) {
                LiveDelegateHolder.getDelegate().openAuth(this, isSpecialUser, 1, getPhoneNumber());

            } else if (authStatus == 1 || authStatus == 2) {
                Bundle data = new Bundle();
                data.putString("extra_fragment", RealNameAuthFragment.class.getName());
                data.putString("extra_title", "实名认证");
                data.putInt("KEY_AUTH_STATUS", authStatus);
                LiveDelegateHolder.getDelegate().jumpFragmentActivity(this, data);
            }

        } else if (id == R.id.fx_room_num_btn) {
            FxToast.showText(this, "房间号已复制", 1);
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, roomNumText.getText()));
            StatisticsReporter.onEvent(this, "fx_selfinfo_roomid_copy_click");

        } else if (id == R.id.fx_user_update_patpat_line) {
            // Request code 1 pairs with the resultCode 1 branch in onActivityResult, which shows a
            // delayed toast. The tap also clears the red dot, both in PatSettingManager and on the
            // row.
            FARouterManager.getInstance().startActivityForResult(this, 244927622, 1);
            StatisticsReporter.onEvent(this, FAStatisticsKey.fx_patpat_set_click.getKey(),"2");
            PatSettingManager.getInstance().clearRedDot(this);
            patContentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (id == R.id.fx_album_photo_addImv) {
            openAlbumPicker();
        } else if (id == R.id.fx_user_update_height_line) {
            // parseHeight reads the number back from the displayed text, so "170cm" gives 170 and
            // an empty row gives 0 for the dialog's starting value.
            String sex = sexText.getText().toString();
            int height = parseHeight(heightText.getText().toString());
            profileEditor.showHeightDialog(sexToValue(sex), height);
        } else if (id == R.id.fx_user_update_signature_line) {
            // The confirmed text comes back through onTextConfirmed, which saves it with
            // saveSignature.
            profileEditor.showTextInputDialog(30, signatureText.getText().toString());
        } else if (id == R.id.fx_user_update_voice_signature_line) {
            // The known VoiceSignInfo is passed when one exists; the recorder's result returns
            // under request code 34.
            if (voiceSignInfo != null) {
                VoiceSignatureRecordActivity.start(this, 34, voiceSignInfo);
            } else {
                VoiceSignatureRecordActivity.start(this, 34);
            }
        } else if (id == R.id.fx_user_update_label_line) {
            Bundle bundle = new Bundle();
            bundle.putInt("JUMP_SOURCE", 1);
            FARouterManager.getInstance().startActivity(getActivity(), 542761547, bundle);
        } else if (id == R.id.fx_user_btn_unbind_phone) {
            FanxingAppFacade.showBrowser(this, FxConfig.getAccountSafeUrl(), false);
        }
    }

    private String getPhoneNumber() {
        // Returns the phone row's displayed text, trimmed, or an empty string if the view is not
        // bound.
        if (phoneNumberText != null) {
            return phoneNumberText.getText().toString().trim();
        }
        return "";
    }

    /**
     * @param anchorView 富豪按钮、星等按钮
     */
    private void openUserCard(final View anchorView) {
        // The same popup field and the current userInfo are passed each time, so the popup
        // reflects the entity as last read or updated here.
        LevelTipPopupHelper.showLevelTipPopup(this, userInfo, userCardPopup, anchorView, false, true);
    }

    @Override
    public void onOptionSelected(String value, int valueId) {
        // The chosen label goes straight into sexText; saveProfile then reads the sex value back
        // from that text through sexToValue.
        sexText.setText(value);
        saveProfile();
    }

    @Override
    public void onCitySelected(String province) {
        // Location is kept as displayed text and read back by buildProfileSnapshot.
        locationText.setText(province);
        saveProfile();
    }

    @Override
    public void onHeightSelected(int height) {
        // formatHeight turns 0 or less into empty text, which the snapshot then parses back into
        // height 0.
        heightText.setText(formatHeight(height));
        saveHeight();
    }

    @Override
    public void onTextConfirmed(final EditText editText) {
        // Signatures are saved on their own endpoint, not through saveProfile.
        final String content = editText.getText().toString();
        saveSignature(content, editText);
    }

    private ProfileSnapshot buildProfileSnapshot() {
        // Builds the profile from the screen rather than from userInfo, so every field sent is
        // what the user currently sees; this is why each picker callback writes its view before
        // saving. Example: after choosing 175, heightText reads "175cm" and height is parsed as
        // 175.
        ProfileSnapshot snapshot = new ProfileSnapshot();
        snapshot.nickName = nicknameText.getText().toString();
        snapshot.token = captchaToken;
        snapshot.sexValue = sexToValue(sexText.getText().toString());
        snapshot.location = locationText.getText().toString();
        snapshot.height = parseHeight(heightText.getText().toString());
        return snapshot;
    }

    private void saveProfile() {
        // Sends the whole snapshot, including the last avatar token, and hands the same snapshot
        // to ProfileSaveCallback so a success can be copied into userInfo without reading the
        // views again.
        UserProfileProtocol protocol = new UserProfileProtocol(UpdateUserInfoActivity.this);
        final ProfileSnapshot snapshot = buildProfileSnapshot();
        ProfileSaveCallback callback = new ProfileSaveCallback();
        callback.snapshot = snapshot;
        protocol.updateProfile(snapshot.nickName, captchaToken, snapshot.sexValue,
                snapshot.location, snapshot.height, callback);
    }

    private void saveHeight() {
        // Sends only the height, with every other field null; the callback still receives the full
        // snapshot, so on success the other on-screen values are also written into userInfo.
        UserProfileProtocol protocol = new UserProfileProtocol(UpdateUserInfoActivity.this);
        final ProfileSnapshot snapshot = buildProfileSnapshot();
        ProfileSaveCallback callback = new ProfileSaveCallback();
        callback.snapshot = snapshot;
        protocol.updateProfile(null, null, null, null, snapshot.height, callback);
    }

    private void saveSignature(final String content, final EditText editText) {
        // On success the editor dialog closes, the new text is shown and the save is reported; on
        // failure the editor stays open and a toast shows the server message or a fallback text.
        // Every path ends by dismissing the loading dialog.
        showLoading("");
        UserProfileProtocol protocol = new UserProfileProtocol(UpdateUserInfoActivity.this);
        protocol.updateSignature(content, new RequestCallback2() {
            @Override
            public void onSuccess(String s) {
                profileEditor.dismissDialog();
                dismissLoading();
                signatureText.setText(content);
                FxToast.showText(UpdateUserInfoActivity.this, "保存签名成功");
                //数数统计
                StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_profile_sign_save_click.getKey());
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    FxToast.showText(UpdateUserInfoActivity.this, "保存失败,请检查输入内容是否合法");
                } else {
                    FxToast.showText(UpdateUserInfoActivity.this, msg);
                }
                dismissLoading();
            }

            @Override
            public void onNetworkError() {
                FxToast.showText(getApplicationContext(), R.string.fa_common_no_network);
                dismissLoading();
            }
        });
    }

    public void onEventMainThread(NickNameChangedEvent event) {
        // Fired when the nickname editor finishes; the name is written into nicknameText first
        // because saveProfile takes the nickname from that view.
        if (event != null && event.nickName != null) {
            nicknameText.setText(event.nickName);
            saveProfile();
        }
    }

    private Dialog loadingDialog;
    private UserInfoDialogHelper profileEditor;
    private CircleImage avatarImage;
    private View albumContainer, albumAddImage;
    private RecyclerView albumRecyclerView;
    private PhotoAlbumAdapter albumAdapter;
    private TextView albumCountText;
    private TextView nicknameText;
    private int photoSelectType = SelectedPhotoType.UserLogo;
    /**
     * Filled in onCreate with the three labels.
     */
    private final Map<String, Integer> sexValueMap = new HashMap<String, Integer>(3);

    /**
     * Replaced by the server's maximum in renderAlbum; the add button hides once the photo count
     * reaches it, so 6 applies only until the first album response.
     */
    private int maxAlbumCount = 6;
    /**
     * Null until the first album response with a positive maximum; renderAlbum clears and refills
     * this list in place and deleteAlbumPhoto removes entries from it.
     */
    private ArrayList<PhotoInfo> albumPhotos = null;
    /**
     * Reused for each label in addLabelViews, cleared of spans and text before each use.
     */
    SpannableStringBuilder labelBuilder = new SpannableStringBuilder();

    private int sexToValue(String sexString) {
        // Unknown labels, including empty text, map to 0, the same value valueToSex shows for
        // out-of-range input.
        return sexValueMap.containsKey(sexString) ? sexValueMap.get(sexString) : 0;
    }

    private String valueToSex(int sexValue) {
        // Out-of-range values such as 3 or -1 fall back to the label for 0.
        String[] values = new String[]{"保密", "男", "女"};
        if (sexValue < 0 || sexValue >= values.length) {
            return values[0];
        }
        return values[sexValue];
    }

    private String formatHeight(int height) {
        // Example: 168 becomes "168cm"; 0 or a negative height gives empty text, which parseHeight
        // turns back into 0.
        if (height <= 0) {
            return "";
        }
        return height + "cm";
    }

    private int parseHeight(String text) {
        // Text without "cm", such as the empty text of an unset height, gives 0 without parsing.
        if (text.contains("cm")) {
            return StringUtils2.parseInt(text.replace("cm", ""), 0);
        }
        return 0;
    }

    /**
     * 语音签名
     */
    private void setVoiceSignature(String voiceUrl, int duration, boolean justUseCache) {
        // The info object is created on first use and then updated in place, so the one passed to
        // the recorder carries the latest URL, duration and cache flag.
        if (voiceSignInfo == null) {
            voiceSignInfo = new VoiceSignInfo();
        }
        voiceSignInfo.mJustUseCache = justUseCache;
        voiceSignInfo.mVoiceUrl = voiceUrl;
        voiceSignInfo.mVoiceDuration = duration;
        refreshVoiceSignatureText();
    }

    private void refreshVoiceSignatureText() {
        // The row reads as recorded when the cache flag is set even with an empty URL, and as
        // empty only when there is neither; onActivityResult relies on this when it passes an
        // empty URL with the flag set after a new recording.
        if (!voiceSignInfo.mJustUseCache && TextUtils.isEmpty(voiceSignInfo.mVoiceUrl)) {
            voiceSignatureText.setText("点击添加");
        } else {
            voiceSignatureText.setText("已录入");
        }
    }

    /**
     * 刷新用户信息的显示
     */
    private void refreshUserInfoViews() {
        // Callbacks can arrive after the page closes, so nothing is painted once it is finishing
        // or, from API 17 where isDestroyed exists, destroyed.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        if (userInfo != null) {
            nicknameText.setText(userInfo.getNickName());
            locationText.setText(userInfo.getLocation());
            sexText.setText(valueToSex(userInfo.getSex()));
            heightText.setText(formatHeight(userInfo.getHeight()));
            // The logo URL is sized to 85x85 and then made absolute before loading, with a
            // placeholder shown meanwhile.
            String userLogo = ImageUrlUtils.getFullUrl(this, ImageUrlHelper.getSizedUrl(userInfo.getUserLogo(), "85x85"));
            ImageLoader.with(this).load(userLogo).placeholder(R.drawable.fa_default_user_circle).into(avatarImage);
            // Signatures are painted only while needFetchSocialInfo is set, and the flag is then
            // cleared, so later repaints such as the one after a profile save leave the signature
            // rows alone until onUserInfoUpdated sets it again.
            if (userInfo.getSocialInfo() != null && needFetchSocialInfo) {
                UserSocialInfo socialInfo = userInfo.getSocialInfo();
                signatureText.setText(socialInfo.textSign);
                if (socialInfo.voiceSignSwitch) {
                    setVoiceSignature(socialInfo.voiceSignUrl, socialInfo.voiceSignDuration, false);
                    voiceSignatureLine.setVisibility(View.VISIBLE);
                } else {
                    voiceSignatureLine.setVisibility(View.GONE);
                }
                needFetchSocialInfo = false;
            }
            //富豪信息
            RichInfo richInfo = userInfo.getRichInfo();
            RankIconUtils.setRichLevelIcon(this, userInfo.getRichLevel(), curRichLevelImage);
            int richPercent = 0;
            if (richInfo != null) {
                // With no gap left to the next level the bar is full and the next icon hidden.
                // Otherwise the percentage is progress within the current level: richCurValue
                // 1000, richValue 1500 and richNextValue 3000 give 500 * 100 / 2000 = 25.
                if ((richInfo.richNextValue - richInfo.richValue) <= 0) {
                    nextRichLevelImage.setVisibility(View.INVISIBLE);
                    richPercent = 100;
                } else {
                    richPercent = (int) ((richInfo.richValue - richInfo.richCurValue) * 100D / (richInfo.richNextValue - richInfo.richCurValue));
                    nextRichLevelImage.setVisibility(View.VISIBLE);
                    RankIconUtils.setRichLevelIcon(this, RankIconUtils.getNextRichLevel(userInfo.getRichLevel()), nextRichLevelImage);
                }
            }
            // Stays 0 when richInfo is null.
            richLevelProgress.setProgress(richPercent);
            //星级信息
            StarInfo starInfo = userInfo.getStarInfo();
            RankIconUtils.setStarLevelIcon(this, userInfo.getStarLevel(), curStarLevelImage);
            RankIconUtils.setStarLevelIcon(this, userInfo.getStarLevel() + 1, nextStarLevelImage);
            int starPercent = 0;
            // At or above the top star level the bar is full. Otherwise starCurValue 200,
            // starValue 260 and starNextValue 500 give 60 * 100 / 300 = 20, and a null starInfo
            // leaves 0. The next-level icon above is set to level + 1 in every case.
            if (userInfo.getStarLevel() >= RankIconUtils.getMaxStarLevel()) {
                // 已经是最大一级
                starPercent = 100;
            } else {
                if (starInfo != null) {
                    starPercent = (int) ((starInfo.starValue - starInfo.starCurValue) * 100D / (starInfo.starNextValue - starInfo.starCurValue));
                }
            }
            starLevelProgress.setProgress(starPercent);
            //繁星ID/酷狗ID
            String idKey = null, idValue = null;
            // The main ID row shows one of two IDs depending on AppConstants.isKugouIdPrimary();
            // the second row shows getKugouId() only when AppConstants.isKugouIdVisible() is true.
            if (AppConstants.isKugouIdPrimary()) {
                idKey = "酷狗ID";
                idValue = String.valueOf(userInfo.getKugouId());
            } else {
                idKey = "繁星ID";
                idValue = String.valueOf(userInfo.getUserId());
            }
            userIdLabelText.setText(idKey);
            userIdText.setText(idValue);
            View kugouIdLayout = findViewById(R.id.fx_kugou_id_layout);
            if (AppConstants.isKugouIdVisible()) {
                kugouIdLayout.setVisibility(View.VISIBLE);
                kugouIdText.setText(String.valueOf(userInfo.getKugouId()));
            } else {
                kugouIdLayout.setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.fx_user_update_account)).setText(userInfo.getUserName());

            // A positive short room ID wins over the full room ID; the row hides when neither is
            // positive.
            long roomId = userInfo.getShortRoomId() > 0 ? userInfo.getShortRoomId() : userInfo.getRoomId();
            if (roomId > 0) {
                roomNumContent.setVisibility(View.VISIBLE);
                roomNumText.setText(String.valueOf(roomId));
            } else {
                roomNumContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPageResume() {
        // Runs on every resume, so the phone binding, birthday and auth status are fetched again
        // after returning from the bind, birthday or auth pages, and the pat row is repainted from
        // the manager's cache.
        super.onPageResume();
        loadBindMobile(UserSession.getKugouId(), UserSession.getToken());
        loadAuthStatus();
        showPatContent(PatSettingManager.getInstance().getPatSetting());
    }

    /**
     * True for the first paint so the signatures come from the session entity once;
     * refreshUserInfoViews clears it and onUserInfoUpdated sets it again for types 1 and 3.
     */
    private boolean needFetchSocialInfo = true;

    private void loadBindMobile(long userId, String kugouId) {
        // Reads login_mobile and birthday from the account JSON. A bound number hides the arrow,
        // shows the account safety button and makes the row unclickable; an empty one restores the
        // bind prompt, arrow and clickability. Both values are broadcast in
        // ProfileFieldUpdateEvent. A failure only shows the failure text and hides the button,
        // leaving the row's clickability as it was.
        new UserInfoProtocol(getActivity()).getUserInfo(userId, 1, kugouId,
                new UserInfoProtocol.UserInfoCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            String mobile = response.optString("login_mobile");
                            if (!TextUtils.isEmpty(mobile)) {
                                phoneArrow.setVisibility(View.INVISIBLE);
                                phoneNumberText.setText(mobile);
                                unbindPhoneButton.setVisibility(View.VISIBLE);
                                phoneNumberLine.setClickable(false);
                            } else {
                                phoneArrow.setVisibility(View.VISIBLE);
                                phoneNumberText.setText(getResources().getString(R.string.fx_bind_mobile));
                                unbindPhoneButton.setVisibility(View.GONE);
                                phoneNumberLine.setClickable(true);
                            }
                            // 生日
                            String birthday = response.optString("birthday");
                            // Stored before showBirthday so the birthday page opened from onClick
                            // gets the latest value.
                            UpdateUserInfoActivity.this.birthday = birthday;
                            UpdateUserInfoActivity.this.showBirthday(birthday);
                            EventBus2.getInstance().post(new ProfileFieldUpdateEvent(mobile, birthday));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        if (isFinishing()) {
                            return;
                        }
                        phoneNumberText.setText(getResources().getString(R.string.fx_get_bindmobile_fail));
                        unbindPhoneButton.setVisibility(View.GONE);
                    }
                });
    }

    private void showBirthday(String birthday) {
        // Does nothing before the views are bound; otherwise the row is made visible and an empty
        // value shows the not-set text.
        if (birthdayText == null || birthdayLine == null) {
            return;
        }
        birthdayLine.setVisibility(View.VISIBLE);
        this.birthday = birthday;
        if (!TextUtils.isEmpty(birthday)) {
            birthdayText.setText(birthday);
        } else {
            birthdayText.setText("暂未设置");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 17 is checked before any request code, so an image from either picker is
        // handled here: request code 16 marks the avatar and any other code the album. For
        // example, requestCode 17 with resultCode 17 gives UserAlbum.
        if (resultCode == 17) {
            photoSelectType = requestCode == 16 ? SelectedPhotoType.UserLogo : SelectedPhotoType.UserAlbum;
            handlePickedImage(data);
        } else if (requestCode == 71) {
            // Only a non-empty key_phone_number updates the row; the arrow and the row's
            // clickability are not changed here.
            if (data != null && data.hasExtra("key_phone_number")) {
                String phoneNumber = data.getStringExtra("key_phone_number");
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (phoneNumberText != null) {
                        phoneNumberText.setText(phoneNumber);
                        unbindPhoneButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (requestCode == 1 && resultCode == 1) {
            // The toast is delayed by 500 ms and checks again that the activity is alive;
            // onDestroy removes it if the page closes first.
            if (mainHandler == null) {
                mainHandler = new Handler();
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        FxToast.showText(getActivity(), "已提交审核", 1);
                    }
                }
            }, 500);
        } else if (requestCode == 34 && resultCode == RESULT_OK) {
            // A deleted recording clears the voice row; a new one sets the cache flag with an
            // empty URL so the row shows as recorded. The session user info is refreshed in the
            // background whether or not a result object was returned.
            VoiceSignUpdateResult updatedVoiceSignature = data.getParcelableExtra("result_key_update_voice_success");
            if (updatedVoiceSignature != null) {
                if (updatedVoiceSignature.isDeleted) {
                    setVoiceSignature("", 0, false);
                } else {
                    setVoiceSignature("", updatedVoiceSignature.mVoiceDuration, true);
                }
            }
            LiveDelegateHolder.getDelegate().asyncUpdateUserInfo(getActivity(), null);
        }
    }

    private boolean isLogoPhotoType() {
        // photoSelectType is set in onActivityResult just before handlePickedImage reads it.
        return photoSelectType == SelectedPhotoType.UserLogo;
    }

    private void handlePickedImage(Intent data) {
        // A picker that returns no intent is ignored without a message.
        if (data == null) {
            return;
        }
        Bitmap bitmap = null;
        String pickUri = data.getAction();
        // An "inline-data" action carries the bitmap in the extras. Any other action string is
        // parsed as a content URI; without an action the intent's data is read.
        if (!TextUtils.isEmpty(pickUri) && "inline-data".equals(pickUri)) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else {
            // A failed read is logged and leaves bitmap null, which falls through to the failure
            // toast below.
            Uri uri = TextUtils.isEmpty(pickUri) ? data.getData() : Uri.parse(pickUri);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        if (bitmap == null) {
            FxToast.showText(getActivity(), "图片上传失败，请重试或者更换新的图片", 0);
            return;
        }

        // The avatar view shows the picked bitmap at once, before compression and upload; a failed
        // upload only toasts, so the view keeps it until the next repaint.
        if (isLogoPhotoType()) {
            avatarImage.setImageDrawable(new CircleBitmapDrawable(getResources(), bitmap));
        }

        if (isLogoPhotoType()) {
            // Avatars are compressed to a file in the cache directory from getLubanCacheDir. The
            // callback overload taking a File uploads a regular file and otherwise calls
            // onUploadFail with code 0; the Throwable overload shows the failure toast. Album
            // photos skip this and go up as bitmaps.
            Luban.a(getActivity())
                    .a(Luban.CompressSourceMode.MODE_BITMAP)
                    .a(bitmap)
                    .b(getLubanCacheDir())
                    .b(100)
                    .a(75)
                    .a(new CompressCallback<File>() {
                        @Override
                        public void a() {

                        }

                        @Override
                        public void a(File file) {
                            if (file != null && file.isFile()) {
                                // Logs the size in whole kilobytes by integer division, so 153600
                                // bytes logs 150kb.
                                Logger.info("portrait:upload file size: " + file.length() / 1024 + "kb");
                                uploadAvatar(file);
                            } else {
                                onUploadFail(0, "图片为空");
                            }
                        }

                        @Override
                        public void a(Throwable e) {
                            FxToast.showText(getActivity(), "图片上传失败，请重试或者更换新的图片", 0);
                        }

                    }).a();

        } else {
            uploadAlbumPhoto(bitmap);
        }
    }

    private String getLubanCacheDir() {
        // Builds the cache path with a trailing separator and creates it if missing; the path is
        // returned whatever mkdirs returns, since mkdirs also returns false for an existing
        // directory.
        final String savePath = getCacheDir().getAbsolutePath() + File.separator + "LubanImage" + File.separator;
        File savePathFile = new File(savePath);
        if (savePathFile.mkdirs()) {
        }
        return savePath;
    }

    /**
     * Listener for album bitmap uploads, kept apart from the activity's own avatar listener.
     * Results that arrive after the page is gone are dropped; an empty token counts as a failed
     * upload and shows the failure dialog.
     */
    private FileUploader.UploadListener uploadListener = new FileUploader.SimpleUploadListener() {
        @Override
        public void onUploadSuccess(String filePath, String token, long timeStamp) {
            if (isActivityInvalid()) return;
            if (TextUtils.isEmpty(token)) {
                //未上传的状态
                showUploadResult(false);
            } else {
                // The token is passed as the md5 argument, which uploadVoiceSignature turns into a
                // file id for submission before the album is reloaded.
                uploadVoiceSignature(filePath, token);
            }
        }

        @Override
        public void onUploadFail(Integer result, String errorMessage) {
            if (isActivityInvalid()) return;
            showErrorToast(result, errorMessage);
            showUploadResult(false);
        }
    };

    private void uploadAvatar(File file) {
        // Uploads the compressed avatar under fxuserlogo with the activity itself as listener, so
        // the result reaches the onUploadSuccess and onUploadFail methods below.
        FileUploader fileUploader = new FileUploader(getActivity());
        fileUploader.upload("fxuserlogo", file, AppConstants.getUploadConfig(), true, UpdateUserInfoActivity.this);
    }

    @Override
    public void onUploadSuccess(String filePath, String token, long timeStamp) {
        // The returned token becomes captchaToken and the profile is saved with it; this is how
        // the new avatar reaches the server and, on success, userInfo's logo URL.
        captchaToken = token;
        saveProfile();
    }

    @Override
    public void onUploadFail(Integer result, String errorMessage) {
        FxToast.showError(this, "修改头像失败", 0);
    }

    private void loadAuthStatus() {
        // The auth row shows only when show is true and status is 0 to 2; any other response, a
        // parse error, a failure or a network error hides it. AuthStatusEvent is posted whenever
        // the JSON parses, even if the row stays hidden, so show true with status 3 posts 3 and
        // hides the row. authStatus keeps its earlier value whenever the row is hidden.
        new UserAuthStatusProtocol(this).request(new HttpResultCallback() {
            @Override
            public void onSuccess(String resultText) {
                try {
                    JSONObject response = new JSONObject(resultText);
                    boolean show = response.optBoolean("show");
                    int status = response.optInt("status", -1);
                    isSpecialUser = response.optInt("userType", 0) == 1;
                    EventBus2.getInstance().post(new AuthStatusEvent(status));
                    if (show && status >= 0 && status <= 2 && authLine != null && authStatusText != null) {
                        authLine.setVisibility(View.VISIBLE);
                        authStatusText.setText(authStatusLabels[status]);
                        authStatus = status;
                        // Returning here skips the hide below, which runs for every other outcome
                        // of the try block.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (authLine != null)
                    authLine.setVisibility(View.GONE);
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (authLine != null)
                    authLine.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError() {
                if (authLine != null)
                    authLine.setVisibility(View.GONE);
            }
        });
    }

    public void onEventMainThread(BirthdayChangedEvent event) {
        // A birthday changed on another page updates both the row and the stored value.
        if (event != null && !isFinishing()) {
            showBirthday(event.birthday);
        }
    }

    private void initAlbumList() {
        // Runs on the first album response with a positive maximum: sets a horizontal list, opens
        // the full-screen viewer on item taps, reveals the album section and sends add-button taps
        // to onClick.
        albumRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new PhotoAlbumAdapter(this, albumPhotos);
        albumAdapter.setOnPhotoClickListener(new PhotoAlbumAdapter.OnPhotoClickListener() {
            public void onItemClick(int position, View view) {
                openPhotoViewer(position, view);
            }
        });
        albumRecyclerView.setAdapter(albumAdapter);
        albumContainer.setVisibility(View.VISIBLE);
        albumAddImage.setOnClickListener(this);
    }

    private void renderAlbum(UserAlbumDetailEntity entity) {
        // A null entity changes nothing, and a maximum of 0 or less hides the whole album section.
        if (entity == null) return;
        maxAlbumCount = entity.getMaxCount();
        if (maxAlbumCount <= 0) { // 相册功能为关闭
            albumContainer.setVisibility(View.GONE);
            return;
        }
        if (albumPhotos == null) albumPhotos = new ArrayList<PhotoInfo>();
        // The list is refilled in place on every response, so the reload after an upload replaces
        // the photos rather than adding to them.
        albumPhotos.clear();

        PhotoInfo photo;
        for (UserAlbumDetailEntity.PhotoBean photoBean : entity.getPhotos()) {
            photo = new PhotoInfo(photoBean.getUrl(), photoBean.getDynamicId());
            albumPhotos.add(photo);
        }
        if (albumAdapter == null) {
            initAlbumList();
        } else {
            albumAdapter.notifyDataSetChanged();
        }
        refreshAlbumCount();
    }

    /**
     * 更新数量和“添加照片”按钮的显示
     */
    private void refreshAlbumCount() {
        // An empty album hides the count text; otherwise the count resource is formatted with the
        // size. The add button hides once the size reaches maxAlbumCount, for example 6 photos
        // with a maximum of 6.
        if (albumPhotos.isEmpty()) {
            albumCountText.setText("");
            albumCountText.setVisibility(View.INVISIBLE);
        } else {
            albumCountText.setText(getString(R.string.my_details_edit_label_album_count, albumPhotos.size()));
            albumCountText.setVisibility(View.VISIBLE);
        }
        albumAddImage.setVisibility(albumPhotos.size() >= maxAlbumCount ? View.GONE : View.VISIBLE);
    }

    private void loadAlbum(final boolean reload) {
        // reload is false for the first load, where failures stay silent, and true after an album
        // upload, where success shows the success dialog and failures show a toast and the failure
        // dialog.
        new AlbumDetailProtocol(getActivity()).request(new BeanCallback.Typed<UserAlbumDetailEntity>() {
            @Override
            public void onSuccess(UserAlbumDetailEntity userAlbumDetailEntity, long cacheTimeLeft) {
                // 上传相册照片成功
                if (reload) {
                    showUploadResult(true);
                }
                renderAlbum(userAlbumDetailEntity);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (reload) {
                    showErrorToast(errorCode, errorMessage);
                    hideLoadingIfNotFinishing();
                }
            }

            @Override
            public void onNetworkError() {
                if (reload) {
                    showErrorToast(-1, getString(R.string.no_network_tip_toast));
                    hideLoadingIfNotFinishing();
                }
            }

        });
    }

    private void openPhotoViewer(int position, View currentSelectedView) {
        // The tapped thumbnail's screen position and size are stored in its PhotoInfo before the
        // viewer starts with the whole list; 17 is passed to the viewer, and the PhotoDeleteEvent
        // handler accepts only source id 17.
        int[] location = new int[2];
        currentSelectedView.getLocationOnScreen(location);
        //记录当前的选择图片在屏幕上的位置和大小，以便后面启动动画时使用
        PhotoInfo photoInfo = albumPhotos.get(position);
        photoInfo.left = location[0];
        photoInfo.top = location[1];
        photoInfo.width = currentSelectedView.getWidth();
        photoInfo.height = currentSelectedView.getHeight();
        //进入大图模式
        PhotoFullScreenActivity.start(this, albumPhotos, position, 17, true, false);
    }

    private void openAlbumPicker() {
        // Request code 17 maps to SelectedPhotoType.UserAlbum in onActivityResult.
        LiveDelegateHolder.getDelegate().showSelectPhotoPageWithDefaultOption(this, 17, false, false);
    }


    private void refreshAfterUpload(String fileMd5, String albumPhotoUrl) {
        // Reloads the album with reload true, so its success replaces the upload progress with the
        // success dialog.
        loadAlbum(true);
    }

    public void onEventMainThread(PhotoDeleteEvent event) {
        // Only deletions with source id 17 are handled.
        if (event == null) return;
        if (event.sourceId == 17) {
            deleteAlbumPhoto(event);
        }
    }

    private void deleteAlbumPhoto(final PhotoDeleteEvent event) {
        // Deletes by the photo's mId. On success each list entry with the same mId is removed
        // through the iterator, which avoids a ConcurrentModificationException, and the count and
        // add button are refreshed.
        final PhotoInfo photo = event.photoInfo;
        new DynamicDeleteProtocol(getActivity()).delete(photo.mId + "", false, new BeanCallback() {
            @Override
            public void onSuccess(String stringResul, long cacheTimeLeft) {
                Iterator<PhotoInfo> photos = albumPhotos.iterator();
                while (photos.hasNext()) {
                    PhotoInfo p = photos.next();
                    if (photo.mId == p.mId) photos.remove();
                }
                albumAdapter.notifyDataSetChanged();
                refreshAlbumCount();
                // A PhotoDeleteResultEvent is posted on success, failure and network error, so listeners
                // always receive a result.
                EventBus2.getInstance().post(new PhotoDeleteResultEvent(event, true, ""));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                EventBus2.getInstance().post(new PhotoDeleteResultEvent(event, false, errorMessage));
            }

            @Override
            public void onNetworkError() {
                EventBus2.getInstance().post(new PhotoDeleteResultEvent(event, false, getString(R.string.no_network_tip_toast)));
            }
        });
    }

    private void uploadAlbumPhoto(Bitmap bitmap) {
        // The progress dialog appears before the upload starts; the image goes up as a bitmap
        // under fxuseralbum, and the results reach uploadListener.
        showUploadDialog(getString(R.string.fx_mobile_live_check_uploading_photo));
        FileUploader fileUploader = new FileUploader(getActivity());
        fileUploader.upload("fxuseralbum", bitmap, 100, AppConstants.getUploadConfig(), true, uploadListener);
    }

    private void uploadVoiceSignature(final String url, final String md5) {
        // Turns the token into a file id and submits it; success reloads the album if the page is
        // still alive, and failure or a network error shows the error toast and the failure
        // dialog.
        String fileId = SpUtils.toFileId(md5);
        VoiceSignatureProtocol protocol = new VoiceSignatureProtocol(UpdateUserInfoActivity.this);
        protocol.submit(fileId, new BeanCallback.Simple() {
            @Override
            public void onSuccess(String stringResult, long cacheTimeLeft) {
                if (isActivityInvalid()) {
                    return;
                }
                refreshAfterUpload(url, md5);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                showErrorToast(errorCode, errorMessage);
                hideLoadingIfNotFinishing();
            }

            @Override
            public void onNetworkError() {
                showErrorToast(-1, getString(R.string.no_network_tip_toast));
                hideLoadingIfNotFinishing();
            }
        });
    }

    private void hideLoadingIfNotFinishing() {
        // Shows the failure state of the upload dialog, which closes itself a second later;
        // skipped once the page is gone.
        if (isActivityInvalid()) {
            return;
        }
        showUploadResult(false);
    }

    private void showErrorToast(int errorCode, String errorMessage) {
        // Empty messages show nothing, so a failure with no message only changes the dialog.
        if (!TextUtils.isEmpty(errorMessage)) {
            FxToast.showError(this, errorMessage, Toast.LENGTH_SHORT);
        }
    }

    private Dialog uploadDialog;
    private ImageView uploadResultImage;
    private ProgressBar uploadProgressBar;
    private TextView uploadProgressText;

    private void ensureUploadDialog() {
        // Built once and reused. It is not cancelable, and the only dismiss in this page is the
        // delayed one in showUploadResult.
        if (uploadDialog == null) {
            uploadDialog = new Dialog(this, R.style.Fanxing_LiveRoom_Dialog);
            uploadDialog.getWindow().setWindowAnimations(R.style.fx_dialog_show_fade);
            uploadDialog.setCancelable(false);
            uploadDialog.setContentView(R.layout.fx_dynamic_photos_upload_dialog);
            uploadResultImage = (ImageView) uploadDialog.findViewById(R.id.fx_iv_upload_result);
            uploadProgressBar = (ProgressBar) uploadDialog.findViewById(R.id.fx_pb_upload);
            uploadProgressText = (TextView) uploadDialog.findViewById(R.id.fx_tv_progress);
        }
    }

    private void showUploadDialog(String msg) {
        // Switches the dialog to progress mode with the given text and shows it if it is hidden.
        ensureUploadDialog();
        uploadProgressBar.setVisibility(View.VISIBLE);
        uploadResultImage.setVisibility(View.GONE);
        uploadProgressText.setText(msg);
        showUploadDialogIfHidden();
    }

    private void showUploadResult(final boolean success) {
        // Runs on the UI thread whatever thread calls it; switches the dialog to the success or
        // failure image and text, shows it if needed and dismisses it 1000 ms later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ensureUploadDialog();
                uploadProgressBar.setVisibility(View.GONE);
                uploadResultImage.setVisibility(View.VISIBLE);
                if (success) {
                    uploadResultImage.setImageResource(R.drawable.fx_dynamic_funfans_pic_success);
                    uploadProgressText.setText(getString(R.string.fx_dynamic_photo_upload_success));
                } else {
                    uploadResultImage.setImageResource(R.drawable.fx_dynamic_funfans_pic_fail);
                    uploadProgressText.setText(getString(R.string.fx_dynamic_photo_upload_fail));
                }
                showUploadDialogIfHidden();
                uploadResultImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadDialog != null && uploadDialog.isShowing())
                            uploadDialog.dismiss();
                    }
                }, 1000);
            }
        });
    }

    private void showUploadDialogIfHidden() {
        // Needs ensureUploadDialog to have run first, which both callers do.
        if (!uploadDialog.isShowing()) uploadDialog.show();
    }

    /**
     * 加载中提示
     */
    private void showLoading(String msg) {
        // Any earlier loading dialog is dismissed before a new one replaces the field.
        dismissLoading();
        loadingDialog = new DialogBuilder(this, 0)
                .setMessage(msg)
                .setCancelable(true)
                .setOutsideCancelable(true)
                .create();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 从网络加载用户标签
     */
    private void loadLabels() {
        // Success broadcasts the list in LabelListEvent and renders it; failure and network error
        // render the empty state. Every path stops if the page is gone.
        PortraitLabelApi.requestLabels(getClass(), new RequestCallback<List<LabelEntity>>() {
            @Override
            public void onSuccess(List<LabelEntity> labelEntities) {
                addLabels(labelEntities);
            }

            private void addLabels(List<LabelEntity> labelEntities) {
                if (isActivityInvalid()) {
                    return;
                }
                EventBus2.getInstance().post(new LabelListEvent(labelEntities));
                renderLabels(labelEntities);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                if (isActivityInvalid()) {
                    return;
                }
                renderLabels(null);
            }

            @Override
            public void onNetworkError() {
                if (isActivityInvalid()) {
                    return;
                }
                renderLabels(null);
            }
        });
    }

    public void onEventMainThread(LabelRefreshEvent event) {
        // A label refresh on another page triggers a new request; the event's contents are not
        // read.
        if (isActivityInvalid()) return;
        if (event != null) {
            loadLabels();
        }
    }

    public void onEventMainThread(WebResult event) {
        // A successful result with a non-empty message is shown as the bound number and locks the
        // row, matching the bound state in loadBindMobile; anything else restores the bind prompt
        // and makes the row clickable.
        if (isActivityInvalid() || event == null) {
            return;
        }
        if (event.success && !TextUtils.isEmpty(event.message)) {
            phoneArrow.setVisibility(View.INVISIBLE);
            phoneNumberText.setText(event.message);
            unbindPhoneButton.setVisibility(View.VISIBLE);
            phoneNumberLine.setClickable(false);
        } else {
            phoneArrow.setVisibility(View.VISIBLE);
            phoneNumberText.setText(getResources().getString(R.string.fx_bind_mobile));
            unbindPhoneButton.setVisibility(View.GONE);
            phoneNumberLine.setClickable(true);
        }
    }

    /**
     * 刷新标签view
     */
    private void renderLabels(List<LabelEntity> labelEntities) {
        // A null or empty list shows the no-label tip in place of the label row.
        if (labelEntities != null && labelEntities.size() > 0) {
            labelLayout.setVisibility(View.VISIBLE);
            noLabelTips.setVisibility(View.GONE);
            addLabelViews(labelEntities);
        } else {
            noLabelTips.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 往布局中添加标签view
     */
    private void addLabelViews(final List<LabelEntity> labelEntities) {
        try {
            if (labelLayout == null) return;
            // The views are built in a posted runnable, so getMeasuredWidth is read on a later
            // pass of the UI queue rather than during this call.
            labelLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Old label views are removed first, so repeated loads replace the labels
                    // rather than append to them.
                    labelLayout.removeAllViews();
                    final int totalWidth = labelLayout.getMeasuredWidth(); // 总体宽度
                    final int margin = DisplayUtils.dip2px(UpdateUserInfoActivity.this, 8); // 外边距
                    // At most three labels are shown, each capped at a third of the row width
                    // after three margins: a 900 px row with 24 px margins gives (900 - 72) / 3 =
                    // 276 px, and longer names end in an ellipsis on one line.
                    int maxWidth = (totalWidth - (3 * margin)) / 3; // 最大允许的宽度
                    final int show_count = 3;
                    LabelEntity labelEntity;
                    for (int i = 0; i < show_count && i < labelEntities.size(); i++) {
                        labelEntity = labelEntities.get(i);
                        TextView labelView = new TextView(getActivity());
                        labelView.setTextSize(12);
                        labelView.setTextColor(getResources().getColor(R.color.fa_c_101010));
                        labelView.setPadding(margin, 0, margin, 0);
                        labelView.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(getActivity(), 24));
                        lp.rightMargin = margin;
                        labelView.setLayoutParams(lp);
                        labelView.setMaxWidth(maxWidth);
                        labelView.setEllipsize(TextUtils.TruncateAt.END);
                        labelView.setMaxLines(1);
                        // Emoji in the name are turned into spans; a label with an empty name
                        // still gets an empty pill.
                        if (!TextUtils.isEmpty(labelEntity.labelName)) {
                            labelBuilder.clearSpans();
                            labelBuilder.clear();
                            SpannableString spannableString = EmojiHelper.parseEmoji(UpdateUserInfoActivity.this, true, labelView, labelEntity.labelName);
                            labelBuilder.append(spannableString);
                            labelView.setText(labelBuilder);
                        }
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        // The eight-digit form of parseColor puts alpha first, so the fill is
                        // partly transparent, with corners rounded by 12 dp.
                        gradientDrawable.setColor(Color.parseColor("#66ADFFDD"));
                        gradientDrawable.setCornerRadius(DisplayUtils.dip2px(getActivity(), 12));
                        labelView.setBackgroundDrawable(gradientDrawable);
                        labelLayout.addView(labelView);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Values captured from the screen when a save starts, so the callback writes what the screen
     * showed then, even if the views change while the request is in flight.
     */
    private class ProfileSnapshot {

        private String nickName;
        private String token;
        private int sexValue;
        private String location;
        private int height;
    }

    /**
     * startTime is taken when the callback is created just before the request, so the monitor
     * reports the request's duration in milliseconds.
     */
    class ProfileSaveCallback extends RequestCallback2 {
        public ProfileSnapshot snapshot;
        final long startTime = System.currentTimeMillis();

        public void onSuccess(String response) {
            // On success the snapshot is copied into the shared user entity; the logo URL changes
            // only when an avatar token was sent, made into a full URL. Other pages are told
            // through UserInfoUpdatedEvent and a background refresh of the session info.
            if (snapshot != null) {
                userInfo.setLocation(snapshot.location);
                userInfo.setSex(snapshot.sexValue);
                userInfo.setHeight(snapshot.height);
                userInfo.setNickName(snapshot.nickName);
                if (!StringUtils2.isEmpty(snapshot.token)) {
                    userInfo.setUserLogo(ImageUrlUtils.getFullUrl(getApplicationContext(), snapshot.token));
                }
                refreshUserInfoViews();
            }
            EventBus.getDefault().post(new UserInfoUpdatedEvent());
            LiveDelegateHolder.getDelegate().asyncUpdateUserInfo(getActivity(), null);
            FxToast.showText(getApplicationContext(), "修改成功");
            // 修改个人资料成功
            MonitorReporter.report(60009, 1, System.currentTimeMillis() - startTime, null, null);
        }

        public void onNetworkError() {
            // Repainting from userInfo puts the unsaved picker values back to the stored ones.
            refreshUserInfoViews();
            FxToast.showText(getApplicationContext(), R.string.fa_common_no_network);
        }

        public void onFail(Integer errorCode, String msg) {
            // Failures revert the views the same way, ask for a fresh copy of the user info and
            // report the failure with its code and message; an empty message is replaced by the
            // generic failure text.
            refreshUserInfoViews();
            LiveDelegateHolder.getDelegate().asyncUpdateUserInfo(getActivity(), null);
            if (TextUtils.isEmpty(msg)) {
                msg = "修改失败";
            }
            FxToast.show(getApplicationContext(), msg, 0, 1);
            // 修改个人资料失败
            MonitorReporter.report(60009, 0, System.currentTimeMillis() - startTime, errorCode, msg);
        }
    }
}
