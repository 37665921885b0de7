/*
 * Shows the signed-in user's profile for editing and saves changes to the server: nickname, sex,
 * location, avatar, text and voice signature, birthday, phone binding, real-name status, labels
 * and a photo album. onCreate fills the screen from the cached UserEntity and starts the label and
 * album requests. Each onPageResume reloads the binding info and the auth status. Edits arrive
 * through click handlers, UserInfoEditHelper callbacks, activity results and EventBus events. Each
 * profile save rebuilds a UserInfoForm from the current on-screen texts, so the UI must be updated
 * before saveUserInfo is called. Shared fields such as userInfo, portraitUrl, photos and
 * voiceSignInfo tie these flows together.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.protocol.DynamicDeleteProtocol;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.luban.Luban;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.PageNavigator;
import com.zaltatro.fanxing.allinone.common.bind.PhoneBindHelper;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.helper.ImageUploader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUploader.ImageUploadListener;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.monitor.ApmReporter;
import com.zaltatro.fanxing.allinone.common.network.http.callback.StringResponseCallback;
import com.zaltatro.fanxing.allinone.common.statistics.EventStatistics;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserSocialInfo;
import com.zaltatro.fanxing.allinone.common.utils.ByteLimitUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.EncodeUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialog;
import com.zaltatro.fanxing.allinone.common.utils.UrlUtils;
import com.zaltatro.fanxing.allinone.common.widget.circle.imageview.CircleImage;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.ProtocolCallback;
import com.zaltatro.fanxing.allinone.watch.album.PhotoAlbumAdapter;
import com.zaltatro.fanxing.allinone.watch.album.protocol.AlbumDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.album.AlbumPhotoAddProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserProfileProtocol;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserAlbumDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyTaskFinishEvent;
import com.zaltatro.fanxing.core.common.account.UserManager;
import com.zaltatro.fanxing.core.common.drawable.CircleBitmapDrawable;
import com.zaltatro.fanxing.core.common.navigation.ImagePicker;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoDeleteEvent;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoDeleteResultEvent;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoFullScreenActivity;
import com.zaltatro.fanxing.core.modul.user.entity.VoiceSignInfo;
import com.zaltatro.fanxing.core.modul.user.entity.VoiceSignUpdateResult;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCacheHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoEditHelper;
import com.zaltatro.fanxing.core.modul.user.protocol.AuthStatusProtocol;
import com.zaltatro.fanxing.core.modul.user.ui.AuthStatusFragment;
import com.zaltatro.fanxing.core.modul.user.ui.UserChangeNikeNameActivity;
import com.zaltatro.fanxing.core.modul.user.ui.VoiceSignatureRecordActivity;
import com.zaltatro.fanxing.core.module.user.event.UserLabelChangedEvent;
import com.zaltatro.fanxing.core.protocol.user.UserDetailProtocol;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyUserLabelEntity;
import com.zaltatro.fanxing.modul.mainframe.event.BirthdayChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.UserInfoUpdatedEvent;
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

@PageInfoAnnotation(id = 344966816)
public class KucyUpdateUserInfoActivity extends BaseUIActivity implements View.OnClickListener, ImageUploadListener, UserInfoEditHelper.OnEditListener{
    /**
     * Has only SOURCE retention, so it exists only for compile-time checks on photoSourceType and
     * is not in the compiled class; the two ints tag which flow a picked image belongs to.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedPhotoType{
        int UserAlbum = 51;
        int UserLogo = 34;
    }

    private RelativeLayout phoneLayout, roomNumLayout;
    private ImageView phoneArrow;
    private View birthdayLine, authLine;
    private TextView phoneNumberText, birthdayText, locationText, authText, nicknameText, 
            userIdLabel, roomNumText, userIdText, kugouIdText, signatureText, voiceDurationText, voiceSignatureHint;

    private LinearLayout labelLayout, voiceSignatureLayout;
    /**
     * birthday is shown on screen and also passed to the birthday editor as its current value;
     * portraitUrl stays empty until an avatar upload succeeds, and then it is sent again on every
     * later profile save.
     */
    private String birthday, portraitUrl;
    /**
     * Set from the auth status response (userType == 1) and passed on when the real-name flow
     * starts.
     */
    private boolean isSpecialUser;

    /**
     * Indexed directly by the auth status, so loadAuthStatus only shows a status between 0 and 2.
     */
    private static final String[] authStatusTexts = new String[]{"", "", ""};
    /**
     * -1 means no status to show (not yet loaded, hidden or failed); onClick then does nothing for
     * the auth row.
     */
    private int authStatus = -1;

    private UserEntity userInfo;

    private CircleImage avatarImage;
    private View addPhotoButton, albumContainer;
    private TextView sexText, albumCountText;
    private Dialog loadingDialog, uploadDialog;
    private ImageView uploadResultImage;
    private TextView uploadProgressText;
    private ProgressBar uploadProgress;
    private UserInfoEditHelper editHelper;
    /**
     * Decides in handlePickedImage whether the bitmap goes to the avatar path or the album path;
     * onActivityResult sets it just before that call.
     */
    @SelectedPhotoType
    private int photoSourceType = SelectedPhotoType.UserLogo;
    /**
     * Maps the displayed sex text back to the numeric sex code; read through sexCodeOf.
     */
    private final Map<String, Integer> sexCodeMap = new HashMap<>(3);

    private Handler handler;

    // 相册
    private int maxAlbumCount = 6;
    /**
     * The same list instance is handed to PhotoAlbumAdapter, so applyAlbum and deletePhoto change
     * it in place and then notify the adapter instead of replacing it.
     */
    private ArrayList<PhotoInfo> photos = null;
    private RecyclerView albumRecyclerView;
    private PhotoAlbumAdapter albumAdapter;

    /**
     * When true, the next refreshUserInfo also copies the text and voice signature from the social
     * info; it starts true so the first refresh fills them, and it is cleared after use.
     */
    private boolean needRefreshUserInfo = true;

    /**
     * Releases the edit helper, closes any popup that is showing and drops pending handler
     * messages before the base class tears down.
     */
    @Override
    public void onDestroy()
    {
        if (editHelper != null)
        {
            editHelper.release();
        }
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes before setContentView when nobody is logged in, so no view lookup or request is
        // ever made without a user.
        if (!UserManager.isLoggedIn()) {
            finish();
            return;
        }

        setTitle(getString(R.string.fx_kucy_userinfo_title));
        setTitleBarEnabled(true);
        setContentView(R.layout.fx_kucy_user_update_info_activity);
        userInfo = UserManager.getUserInfo();


        // Every entry is written before initViews and refreshUserInfo, which convert between sex
        // text and code.
        sexCodeMap.put("", 0);
        sexCodeMap.put("", 1);
        sexCodeMap.put("", 2);

        initViews();

        // The views must exist first: refreshUserInfo writes straight into the fields that
        // initViews looks up.
        refreshUserInfo();
        loadAlbum(false);

        loadUserLabels();

        addShowMeInfoEntry();

        // Created last, so its callbacks (onSexChanged, onLocationChanged, onSignatureSubmit) can
        // only arrive after the screen is fully built.
        editHelper = new UserInfoEditHelper(this);
        editHelper.setOnEditListener(this);
    }

    /**
     * Reloads the cached user for every type, but only types 1, 2 and 3 redraw the screen. Types 1
     * and 3 also re-read the text and voice signature, while type 2 keeps them. For example, type
     * 2 sets needRefreshUserInfo to false, so refreshUserInfo updates nickname, avatar and IDs but
     * keeps the signature already shown.
     */
    @Override
    public void onUserInfoUpdated(int type) {
        super.onUserInfoUpdated(type);
        userInfo = UserManager.getUserInfo();
        if (type == 1 || type == 2 || type == 3) {
            needRefreshUserInfo = type == 1 || type == 3;
            refreshUserInfo();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews()
    {
        // Caches every view that later code writes into and routes each editable row's click to
        // onClick.
        avatarImage = (CircleImage) findView(R.id.fx_user_update_photo);

        albumContainer = findView(R.id.fx_user_album_container);
        addPhotoButton = findView(R.id.fx_album_photo_addImv);
        albumRecyclerView = (RecyclerView) findView(R.id.fx_user_album_recyclerview);
        albumCountText = (TextView) findView(R.id.fx_album_photo_num_txv);

        nicknameText = (TextView) findView(R.id.fx_user_update_nickname);
        sexText = (TextView) findView(R.id.fx_user_update_sex);
        birthdayText = (TextView) findView(R.id.fx_user_update_birthday);
        birthdayLine = findView(R.id.fx_user_update_birthday_line);
        locationText = (TextView) findView(R.id.fx_user_update_location);

        voiceSignatureLayout = (LinearLayout) findViewById(R.id.fx_kucy_voice_signature_layout);
        signatureText = (TextView) findView(R.id.fx_user_update_signature_txv);
        voiceSignatureLine = findView(R.id.fx_user_update_voice_signature_line);
        voiceSignatureHint = (TextView) findView(R.id.fx_user_update_voice_signature_txv);
        voiceDurationText = (TextView) findViewById(R.id.fx_kucy_voice_duration_view);

        roomNumLayout = (RelativeLayout) findView(R.id.fx_room_num_content);
        roomNumText = (TextView) findView(R.id.fx_room_num);
        userIdLabel = (TextView) findView(R.id.fx_user_id_label_text);
        userIdText = (TextView) findView(R.id.fx_user_id_text);
        kugouIdText = (TextView) findView(R.id.fx_kugou_id_text);
        phoneNumberText = (TextView) findView(R.id.fx_user_update_phonenumber);

        findViewAndSetOnClick(R.id.fx_user_update_location_line, this);
        findViewAndSetOnClick(R.id.fx_user_update_voice_signature_line, this);

        findViewAndSetOnClick(R.id.fx_user_update_photo_line, this);
        findViewAndSetOnClick(R.id.fx_user_update_signature_line, this);
        findViewAndSetOnClick(R.id.fx_user_update_sex_line, this);
        findViewAndSetOnClick(R.id.fx_user_update_nickname_line, this);
        findViewAndSetOnClick(R.id.fx_copy_btn, this);
        findViewAndSetOnClick(R.id.fx_kugou_id_copy_btn,this);
        findViewAndSetOnClick(R.id.fx_room_num_btn, this);

        findViewAndSetOnClick(R.id.fx_kucy_user_update_label_line, this);


        (phoneLayout = (RelativeLayout) findView(R.id.fx_user_update_phonenumber_line)).setOnClickListener(this);
        birthdayLine.setOnClickListener(this);

        phoneArrow = (ImageView) findViewById(R.id.fx_user_update_arrow_phonenumber);

        // authLine is kept so loadAuthStatus can show or hide the whole row.
        authLine = findViewAndSetOnClick(R.id.fx_user_update_auth_line, this);
        authText = (TextView) findView(R.id.fx_user_update_auth);

        labelLayout = (LinearLayout) findViewById(R.id.fx_kucy_user_label_layout);
        noLabelTips = (TextView) findViewById(R.id.fx_kucy_no_label_tips);
    }

    /**
     * Adds a text entry to the right side of the title bar; tapping it checks login first and then
     * opens the user's own home page by kugou ID and logs a statistics event.
     */
    private void addShowMeInfoEntry() {
        TextView textView = new TextView(getActivity());
        textView.setText("");
        textView.setTextColor(getResources().getColor(R.color.fa_c_666666));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                PageNavigator.openUserHomePage(getActivity(), UserManager.getKugouId());
                EventStatistics.onEvent(getActivity(), "fx2_love_show_me_my_info_click");
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = DensityUtils.dip2px(getActivity(), 10f);
        addRightView(textView, layoutParams);
    }

    /**
     * Single dispatcher for every clickable row set up in initViews and for the album add button
     * registered in initAlbumList.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_user_update_location_line) {
            editHelper.showLocationPicker();
        } else if (id == R.id.fx_user_update_birthday_line) {
            // Passes the birthday last received from loadBindInfo or BirthdayChangedEvent so the
            // editor opens on the current value.
            ImagePicker.showUpdateBirthdayActivity(this, this.birthday);
        } else if (id == R.id.fx_user_update_photo_line) {
            // Request code 16 marks the result as an avatar pick; onActivityResult maps 16 to
            // UserLogo and every other code to UserAlbum.
            ImagePicker.showSelectPhotoPage(this, 16, false);
        }  else if (id == R.id.fx_user_update_sex_line) {
            // The current sex is read back from the label text and turned into a code, so the
            // picker opens on what is shown.
            String sexText = this.sexText.getText().toString();
            editHelper.showSexPicker(sexCodeOf(sexText));
        } else if (id == R.id.fx_user_update_nickname_line) {
            // Nothing happens when the user or its ext info is missing. With switch 1, status 0
            // opens the rename page with the server's warning, status 1 only shows the toast when
            // it has text, and any other status does nothing. Switch 0 and any other switch value
            // open the page without a warning.
            if (userInfo != null) {
                ExtUserInfo b = userInfo.getExtUserInfo();
                if (b != null) {
                    int nickNameLimitSwitch = b.getNickNameLimitSwitch();
                    if (nickNameLimitSwitch == 1) {
                        int nickNameLimitStatus = b.getNickNameLimitStatus();
                        if (nickNameLimitStatus == 0) {                         //点进去修改昵称
                            String warningMsg = b.getNickNameLimitUIMsg();

                            Intent intent = new Intent(this, UserChangeNikeNameActivity.class);
                            intent.putExtra("warning_msg", warningMsg);
                            intent.putExtra("extra_show_warning", true);

                            startActivity(intent);
                        } else if (nickNameLimitStatus == 1) {                  //显示toast
                            String nickNameToastMsg = b.getNickNameLimitToastMsg();
                            if (!TextUtils.isEmpty(nickNameToastMsg))
                                FxToast.show(this, nickNameToastMsg);
                        }
                    } else if (nickNameLimitSwitch == 0) {                      //点进去修改昵称，不显示警告
                        Intent intent = new Intent(this, UserChangeNikeNameActivity.class);
                        intent.putExtra("extra_show_warning", false);

                        startActivity(intent);
                    } else {                                                    //除上述外点进去修改昵称，不显示警告
                        Intent intent = new Intent(this, UserChangeNikeNameActivity.class);
                        intent.putExtra("extra_show_warning", false);

                        startActivity(intent);
                    }
                }
            }
        } else if (id == R.id.fx_user_update_phonenumber_line) {
            // Request code 71 is matched in onActivityResult to show the newly bound number.
            PhoneBindHelper.startBindPhone(getActivity(), 71, "");
        } else if (id == R.id.fx_copy_btn) {
            // Each copy button places its label's current text on the clipboard as plain text with
            // a null label and logs its own statistics event.
            FxToast.show(this, getString(R.string.fx_kucy_userinfo_copy_id_tips), 1);
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
            ClipData mClipData = ClipData.newPlainText(null, userIdText.getText()); //创建剪贴板数据对象
            cm.setPrimaryClip(mClipData); //赋值到剪贴板对象

            EventStatistics.onEvent(this, "fx_selfinfo_fanxingid_copy_click");
        } else if (id == R.id.fx_kugou_id_copy_btn){
            FxToast.show(this, "", 1);
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
            ClipData mClipData = ClipData.newPlainText(null, kugouIdText.getText()); //创建剪贴板数据对象
            cm.setPrimaryClip(mClipData); //赋值到剪贴板对象

            EventStatistics.onEvent(this, "fx_selfinfo_kugouid_copy_click");
        } else if (id == R.id.fx_user_update_auth_line) {
            // Status 0 starts real-name verification with the phone number shown on screen;
            // statuses 1 and 2 open AuthStatusFragment inside a fragment host, passing the status
            // under KEY_AUTH_STATUS.
            if (authStatus == 0) {
                ImagePicker.startRealNameAuth(this, isSpecialUser, 1, getPhoneNumberText());
            } else if (authStatus == 1 || authStatus == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_fragment", AuthStatusFragment.class.getName());
                bundle.putString("extra_title", "");
                bundle.putInt("KEY_AUTH_STATUS", authStatus);
                ImagePicker.startFragmentActivity(this, bundle);
            }
        } else if (id == R.id.fx_room_num_btn) {
            FxToast.show(this, "\u623f\u95f4\u53f7\u5df2\u590d\u5236", 1);
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); //获取剪贴板管理器
            ClipData mClipData = ClipData.newPlainText(null, roomNumText.getText()); //创建剪贴板数据对象
            cm.setPrimaryClip(mClipData); //赋值到剪贴板对象
            EventStatistics.onEvent(this, "fx_selfinfo_roomid_copy_click");
        } else if (id == R.id.fx_album_photo_addImv) {
            openAlbumPicker();
        } else if (id == R.id.fx_user_update_signature_line) {
            // Passes 30 and the signature currently shown to the editor; the result comes back
            // through onSignatureSubmit.
            editHelper.showSignatureEditor(30, signatureText.getText().toString());
        } else if (id == R.id.fx_user_update_voice_signature_line) {
            // Request code 34 is matched in onActivityResult; the existing voiceSignInfo is passed
            // when there is one, so the recorder can start from the current signature.
            if (voiceSignInfo != null) {
                VoiceSignatureRecordActivity.start(this, 34, voiceSignInfo);
            } else {
                VoiceSignatureRecordActivity.start(this, 34);
            }
        } else if (id == R.id.fx_kucy_user_update_label_line || id == R.id.fx_kucy_user_label_layout) {
            Bundle b = new Bundle();
            b.putBoolean("KEY_RIGHT_BTN_IS_SHOW", false);
            FARouterManager.getInstance().startActivity(getActivity(), 565733484, b);
        }
    }

    /**
     * Returns an empty string when the view is missing, so callers never get null.
     */
    private String getPhoneNumberText() {
        return phoneNumberText != null ? phoneNumberText.getText().toString().trim() : "";
    }

    //region UserInfoEditHelper 回调

    @Override
    public void onSexChanged(String newSex, int sexCode) {
        sexText.setText(newSex);
        saveUserInfo();
    }

    @Override
    public void onLocationChanged(String editCity) {
        locationText.setText(editCity);
        saveUserInfo();
    }

    @Override
    public void onSignatureSubmit(EditText editSignature) {
        saveSignature(editSignature.getText().toString(), editSignature);
    }

    //endregion

    //region 通用的保存用户信息的方法

    /**
     * 通过界面构建一个UserInfoForm
     */
    private UserInfoForm buildEditForm() {
        // Every field except age and portraitUrl comes from the visible labels; age comes from the
        // cached user (0 without one), and portraitUrl is the last uploaded avatar, if any.
        UserInfoForm form = new UserInfoForm();
        form.nickname = nicknameText.getText().toString();
        form.portraitUrl = portraitUrl;
        form.sexCode = sexCodeOf(sexText.getText().toString());
        form.location = locationText.getText().toString();
        form.age = userInfo != null ? userInfo.age : 0;
        return form;
    }

    // 异步提交用户信息
    private void saveUserInfo() {
        // Sends the whole form, not just the edited field, and attaches the form to the callback
        // so the cached user is updated only after the server accepts it.
        UserProfileProtocol api = new UserProfileProtocol(this);
        UserInfoForm form = buildEditForm();

        SaveInfoCallback callback = new SaveInfoCallback();
        callback.form = form;
        api.updateUserInfo(form.nickname, portraitUrl, form.sexCode, form.location, form.age, callback);

    }

    /**
     * Shows a loading dialog for the request. On success it closes the editor and the dialog, then
     * shows the new text. On failure it falls back to a default message when the server gives no
     * error text. On a network error it shows the no-network message. Every outcome dismisses the
     * dialog.
     */
    private void saveSignature(final String newSignature, EditText editSignature) {
        showLoadingDialog("");
        new UserProfileProtocol(this).updateSignature(newSignature, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                editHelper.dismissSignatureEditor();
                dismissLoadingDialog();
                signatureText.setText(newSignature);
                FxToast.showMessage(KucyUpdateUserInfoActivity.this, "\u4fdd\u5b58\u7b7e\u540d\u6210\u529f");
                EventStatistics.onEvent(getActivity(), FAStatisticsKey.fx_profile_sign_save_click.getKey());
            }

            @Override
            public void onFail(Integer errorCode, String error) {
                if (TextUtils.isEmpty(error)) {
                    FxToast.showMessage(KucyUpdateUserInfoActivity.this, "");
                } else {
                    FxToast.showMessage(KucyUpdateUserInfoActivity.this, error);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onNetworkError() {
                FxToast.showMessage(getApplicationContext(), R.string.fa_common_no_network);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Called by EventBus for a posted String, which is taken as the new nickname; it is shown
     * first and then saved with the rest of the form.
     */
    @SuppressWarnings("unused") //被EventBus反射调用
    public void onEventMainThread(String nickname) {
        nicknameText.setText(nickname);
        saveUserInfo();
    }

    /**
     * 用户表单
     */
    private class UserInfoForm {
        private String nickname;
        private String portraitUrl;
        private int sexCode;
        private String location;
        private int age;
    }

    /**
     * 保存用户信息回调
     */
    class SaveInfoCallback extends StringCallback {
        public UserInfoForm form;
        final long startTime = System.currentTimeMillis();

        @Override
        public void onSuccess(String s) {
            if (form != null) {
                userInfo.setLocation(form.location);
                userInfo.setSex(form.sexCode);
                userInfo.setAge(form.age);
                userInfo.setNickName(form.nickname);
                // The avatar URL is replaced only when this save carried one, turned into a full
                // URL first; saves without an upload leave the cached logo alone.
                if (!ByteLimitUtils.isEmpty(form.portraitUrl)) {
                    userInfo.setUserLogo(UrlUtils.toFullUrl(getApplicationContext(), form.portraitUrl));
                }
                refreshUserInfo();
            }

            // Tells other screens the profile changed and refreshes the cached user info before
            // the success toast and the latency report.
            EventBus.getDefault().post(new UserInfoUpdatedEvent());

            UserInfoCacheHelper.refresh(getActivity(), null);
            FxToast.showMessage(getApplicationContext(), "");
            ApmReporter.report(60009, 1, System.currentTimeMillis() - startTime, null, null);
        }

        @Override
        public void onFail(Integer errorCode, String error) {
            // Redraws from the cache, which this failed save never changed, then shows the server
            // message or a default, and reports the failure with its code and message.
            refreshUserInfo();
            UserInfoCacheHelper.refresh(getActivity(), null);
            error = TextUtils.isEmpty(error) ? "" : error;
            FxToast.show(getApplicationContext(), error, 0, 1);
            ApmReporter.report(60009, 0, System.currentTimeMillis() - startTime, errorCode, error);
        }

        @Override
        public void onNetworkError() {
            // Same revert as onFail, but without a cache refresh or a report.
            refreshUserInfo();
            FxToast.showMessage(getApplicationContext(), R.string.fa_common_no_network);
        }
    }

    /**
     * 按性别文字取性别码
     *
     * @param sexText
     */
    private int sexCodeOf(String sexText) {
        // Text not in the map gives code 0.
        return sexCodeMap.containsKey(sexText) ? sexCodeMap.get(sexText) : 0;
    }

    /**
     * 按性别码取性别文字
     *
     * @param sexCode
     */
    private String sexTextOf(int sexCode) {
        // Codes outside 0 to 2 fall back to the first entry; for example, sexCode 5 shows the same
        // text as sexCode 0.
        String[] text = new String[]{"", "", ""};
        if (sexCode < 0 || sexCode >= 3) {
            return text[0];
        }
        return text[sexCode];
    }

    /**
     * Creates voiceSignInfo on first use, so refreshVoiceSignature, which reads it without a null
     * check, is only reached after it exists.
     */
    private void updateVoiceSignInfo(String localUri, int duration, boolean justUseCache) {
        if (voiceSignInfo == null) {
            voiceSignInfo = new VoiceSignInfo();
        }
        voiceSignInfo.mJustUseCache = justUseCache;
        voiceSignInfo.mVoiceUrl = localUri;
        voiceSignInfo.mVoiceDuration = duration;
        refreshVoiceSignature();
    }

    // 没有语音签名时显示提示文字，否则显示语音时长
    private void refreshVoiceSignature() {
        // The hint shows only when there is no URL and the cache flag is off. For example, after a
        // deletion ("" , 0, false) the hint appears, and after a new recording ("" , duration,
        // true) the duration label appears even though the URL is empty.
        if (!voiceSignInfo.mJustUseCache && TextUtils.isEmpty(voiceSignInfo.mVoiceUrl)) {
            voiceSignatureHint.setVisibility(View.VISIBLE);
            voiceSignatureLayout.setVisibility(View.GONE);
        } else {
            voiceSignatureHint.setVisibility(View.GONE);
            voiceSignatureLayout.setVisibility(View.VISIBLE);
            voiceDurationText.setText(voiceSignInfo.mVoiceDuration + "\"");
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Async callbacks can land after the page closes; isDestroyed is only checked on API 17
        // and up because it does not exist below that.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()))
            return;
        if (userInfo != null) {
            nicknameText.setText(userInfo.getNickName());
            locationText.setText(userInfo.getLocation());
            sexText.setText(sexTextOf(userInfo.getSex()));

            // The logo URL is formatted and made absolute before loading, with a default round
            // placeholder while it loads or when it fails.
            String url = ImageUrlHelper.formatUrl(userInfo.getUserLogo(),"");
            url = UrlUtils.toFullUrl(this, url);
            ImageLoader.with(this).load(url).placeholder(R.drawable.fa_default_user_circle).into(avatarImage);

            // The social info is copied only once per needRefreshUserInfo, so a later refresh does
            // not overwrite a signature the user has just changed on this screen.
            if (userInfo.getSocialInfo() != null && needRefreshUserInfo) {
                UserSocialInfo info = userInfo.getSocialInfo();
                
                signatureText.setText(info.textSign);
                updateVoiceSignInfo(info.voiceSignUrl, info.voiceSignDuration, false);
                voiceSignatureLine.setVisibility(View.VISIBLE);
                needRefreshUserInfo = false;
            }

            String signTitle = getString(R.string.fx_kucy_userinfo_userid);
            String value = String.valueOf(userInfo.getKugouId());
            userIdLabel.setText(signTitle);
            userIdText.setText(value);
            ((TextView)findViewById(R.id.fx_user_update_account)).setText(userInfo.getUserName());
            // Prefers the short room ID when it is positive. For example, short 0 and room 1234
            // shows 1234, and both 0 hides the room row.
            long roomId = (userInfo.getShortRoomId() > 0) ? userInfo.getShortRoomId() : userInfo.getRoomId();
            if (roomId > 0) {
                roomNumLayout.setVisibility(View.VISIBLE);
                roomNumText.setText(String.valueOf(roomId));
            } else {
                roomNumLayout.setVisibility(View.GONE);
            }
        }
    }

    //endregion

    @Override
    protected void onPageResume() {
        super.onPageResume();
        loadBindInfo(UserManager.getKugouId(), UserManager.getToken());
        loadAuthStatus();
    }

    private TextView noLabelTips;

    /**
     * Requested on create and again on UserLabelChangedEvent. A non-empty list shows the label row
     * and hides the tip. An empty or null list shows the tip. Failures and network errors change
     * nothing.
     */
    private void loadUserLabels() {
        KucyApi.getUserLabels(0, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                List<KucyUserLabelEntity> list = (List<KucyUserLabelEntity>)o;
                // The destroyed check comes before any view is touched, because the reply may
                // arrive after the page closed.
                if (isActivityDestroyed()) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    labelLayout.setVisibility(View.VISIBLE);
                    noLabelTips.setVisibility(View.GONE);
                    showUserLabels(list);
                } else {
                    noLabelTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                
            }

            @Override
            public void onNetworkError() {
                
            }
        });
    }

    /**
     * Rebuilds the row from scratch each time so a reload never duplicates labels; any exception
     * while building aborts the rest of the row silently.
     */
    private void showUserLabels(List<KucyUserLabelEntity> labelEntities) {
        try {
            if (labelLayout != null) {
                labelLayout.removeAllViews();
            }
            for (KucyUserLabelEntity label : labelEntities) {
                TextView tv = new TextView(getActivity());
                String content = label.labelName;
                if (!TextUtils.isEmpty(content)) {
                    // 标签最多显示4个字
                    content = content.length() > 4 ? (content.substring(0, 4) + "...") : content;
                    tv.setText(content);
                }
                tv.setTextSize(10);
                tv.setTextColor(getResources().getColor(R.color.fx_white));
                tv.setPadding(17, 11, 17, 11);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtils.dip2px(getActivity(), 5f);
                tv.setLayoutParams(params);
                GradientDrawable drawable = new GradientDrawable();
                // Color.parseColor throws IllegalArgumentException on a malformed string, so a bad
                // server color falls back to the default instead of stopping the loop.
                try {
                    if (TextUtils.isEmpty(label.color)) {
                        drawable.setColor(Color.parseColor(""));
                    } else {
                        drawable.setColor(Color.parseColor(label.color));
                    }
                } catch (Exception e) {
                    //主要是解析网络色值异常的情况
                    drawable.setColor(Color.parseColor(""));
                }
                drawable.setCornerRadius(DensityUtils.dip2px(getActivity(), 10f));
                tv.setBackgroundDrawable(drawable);
                labelLayout.addView(tv);
            }
        } catch (Exception e) {}
    }

    /**
     * A bound login_mobile is shown read-only: the arrow is hidden and the row stops taking
     * clicks. Without one the row offers binding and stays clickable. The returned birthday is
     * stored for the birthday editor and shown. On failure only the phone text changes, to the
     * failure string.
     */
    private void loadBindInfo(long kugouId, String token) {
        new UserDetailProtocol(getActivity()).requestBindInfo(kugouId, 1, token, new UserDetailProtocol.Callback() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (isFinishing()) return;
                if (obj != null) {
                    String loginMobile = obj.optString("login_mobile");
                    if (!TextUtils.isEmpty(loginMobile)) {
                        phoneArrow.setVisibility(View.INVISIBLE);
                        phoneNumberText.setText(loginMobile);
                        phoneLayout.setClickable(false);
                    } else {
                        phoneArrow.setVisibility(View.VISIBLE);
                        phoneNumberText.setText(getResources().getString(R.string.fx_bind_mobile));
                        phoneLayout.setClickable(true);
                    }
                    String birthday = obj.optString("birthday");
                    KucyUpdateUserInfoActivity.this.birthday = birthday;
                    showBirthday(birthday);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (isFinishing()) return;
                phoneNumberText.setText(getResources().getString(R.string.fx_get_bindmobile_fail));
            }
        });
    }

    /**
     * Stores the value as well as showing it, so onClick always sends the editor the most recent
     * birthday; an empty value clears the label.
     */
    private void showBirthday(String birthday) {
        if (birthdayText != null && birthdayLine != null) {
            birthdayLine.setVisibility(View.VISIBLE);
            this.birthday = birthday;
            if (!TextUtils.isEmpty(birthday)) {
                birthdayText.setText(birthday);
            } else {
                birthdayText.setText("");
            }
        }
    }

    /**
     * resultCode 17 is checked first and wins for any request, sending the data to image handling.
     * A request of 16 means avatar and any other request means album, so an album pick with
     * request 17 becomes UserAlbum. The other branches are checked only when the result code is
     * not 17.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == 17) {
            photoSourceType = (requestCode == 16) ? SelectedPhotoType.UserLogo : SelectedPhotoType.UserAlbum;
            handlePickedImage(intent);
        } else if (requestCode == 71) {
            if (intent != null && intent.hasExtra("key_phone_number")) {
                String number = intent.getStringExtra("key_phone_number");
                if (!TextUtils.isEmpty(number) && phoneNumberText != null) {
                    phoneNumberText.setText(number);
                }
            }
        } else if (requestCode == 34 && resultCode == RESULT_OK) {
            // 语音签名录制结果
            VoiceSignUpdateResult extra = (VoiceSignUpdateResult) intent.getParcelableExtra("result_key_update_voice_success");
            if (extra != null) {
                if (extra.isDeleted) {
                    // 语音签名已被删除
                    updateVoiceSignInfo("", 0, false);
                } else {
                    updateVoiceSignInfo("", extra.mVoiceDuration, true);
                }
            }
            UserInfoCacheHelper.refresh(getActivity(), null);
        }
    }

    private boolean isUserLogoSource() {
        return photoSourceType == SelectedPhotoType.UserLogo;
    }

    /**
     * The picker returns its result in the action string: "inline-data" means the bitmap is in the
     * "data" extra; anything else is parsed as a content URI and loaded through MediaStore, with a
     * load failure only logged.
     */
    private void handlePickedImage(Intent data) {
        if (data == null)
            return;
        String selectedImageFilePath = data.getAction();
        Bitmap photo = null;

        if (!TextUtils.isEmpty(selectedImageFilePath) && "inline-data".equals(selectedImageFilePath)) {
            photo = (Bitmap) data.getExtras().get("data");
        } else {
            Uri uri = Uri.parse(selectedImageFilePath);
            try {
                photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            } catch (Exception e) {
                DebugLog.error(e.getMessage());
            }
        }

        // The avatar preview is set right away from the picked bitmap, before any upload, so the
        // user sees the new picture while the upload runs.
        if (isUserLogoSource()) {
            avatarImage.setImageDrawable(new CircleBitmapDrawable(getResources(), photo));
        }

        if (isUserLogoSource()) {

            // The chain receives the bitmap, the cache directory and 100; its File callback checks
            // the result, decodes it back to a bitmap and uploads it, a missing or non-file result
            // is reported through onUploadFailed, and the Throwable callback only shows a toast.
            Luban.a(getActivity()).a(Luban.CompressSourceMode.MODE_BITMAP).a(photo).b(getLubanCacheDir())
                    .b(100)
                    .a(new com.zaltatro.common.luban.CompressCallback<File>() {
                        @Override
                        public void a() {
                        }

                        @Override
                        public void a(File file) {
                            if (file == null || !file.isFile()) {
                                KucyUpdateUserInfoActivity.this.onUploadFailed(0, "");
                                return;
                            }
                            // Logs the file size in kilobytes by integer division; for example,
                            // 250000 bytes is logged as 244.
                            DebugLog.info("portrait:upload file size: " + (file.length() / 1024) + "");

                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            uploadPortrait(bitmap);
                        }

                        @Override
                        public void a(Throwable throwable) {
                            FxToast.show(getActivity(), "", 0);
                        }
                    }).a();
        } else {
            uploadAlbumPhoto(photo);
        }
    }

    /**
     * mkdirs returns false when the folder already exists, so its result is ignored and the same
     * path, with a trailing separator, is returned either way.
     */
    private String getLubanCacheDir() {
        String dir = getCacheDir().getAbsolutePath() + File.separator + "LubanImage" + File.separator;
        File file = new File(dir);
        if (file.mkdirs()) {
        }
        return dir;
    }

    private void uploadPortrait(Bitmap bmp) {
        // Reports back to this activity's onUploadSuccess and onUploadFailed, which handle only
        // the avatar; album uploads use portraitUploadCallback instead.
        new ImageUploader(getActivity()).uploadImage("fxuserlogo", bmp, AppConstants.getImageUploadConfig(), true, this);
    }

    @Override
    public void onUploadSuccess(String uploadKey, String portraitUrl, long size) {
        this.portraitUrl = portraitUrl;
        saveUserInfo();
    }

    @Override
    public void onUploadFailed(Integer errorCode, String msg) {
        FxToast.showMessage(this, "\u4fee\u6539\u5934\u50cf\u5931\u8d25", 0);
    }

    private PopupWindow popupWindow;
    private View voiceSignatureLine;

    /**
     * 加载实名认证状态
     */
    private void loadAuthStatus()
    {
        new AuthStatusProtocol(this).request(new StringResponseCallback()
        {
            @Override
            public void onSuccess(String json)
            {
                try
                {
                    JSONObject object = new JSONObject(json);
                    boolean show = object.optBoolean("show");
                    int status = object.optInt("status", -1);
                    isSpecialUser = object.optInt("userType", 0) == 1;
                    if (show && status >= 0 && status <= 2 && authLine != null && authText != null)
                    {
                        authLine.setVisibility(View.VISIBLE);
                        authText.setText(authStatusTexts[status]);
                        authStatus = status;
                        return;
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (authLine != null)
                {
                    authLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errorCode, String msg)
            {
                if (authLine != null)
                {
                    authLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetworkError()
            {
                if (authLine != null)
                {
                    authLine.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressWarnings("unused") //被EventBus反射调用
    public void onEventMainThread(BirthdayChangedEvent event) {
        if (event != null && !isFinishing()) {
            showBirthday(event.birthday);
        }
    }

    ////////////////////////////////////////////////////////////////

    //region 编辑“相册”功能

    private void initAlbumList() {
        // Runs once, from the first applyAlbum, so the adapter is bound to photos after it has
        // been filled; it also reveals the album section and makes the add button clickable.
        albumRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new PhotoAlbumAdapter(this, photos);
        albumAdapter.setOnPhotoClickListener(new PhotoAlbumAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                //点击原图功能
                openPhotoPreview(position, itemView);
            }
        });
        albumRecyclerView.setAdapter(albumAdapter);

        albumContainer.setVisibility(View.VISIBLE);
        addPhotoButton.setOnClickListener(this);
    }

    /**
     * 根据实体类更新相册内容
     * @param data
     */
    private void applyAlbum(UserAlbumDetailEntity data) {
        // A max count of 0 or less hides the whole album section and leaves photos as it was.
        maxAlbumCount = data.getMaxCount();
        if (maxAlbumCount <= 0) {
            albumContainer.setVisibility(View.GONE);
            return;
        }

        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Cleared and refilled in place rather than reassigned, so the adapter, which holds this
        // same list, sees the new photos.
        photos.clear();
        for (UserAlbumDetailEntity.PhotoBean photoBean : data.getPhotos()) {
            PhotoInfo photoInfo = new PhotoInfo(photoBean.getUrl(), photoBean.getDynamicId());
            photos.add(photoInfo);
        }

        if (albumAdapter == null) {
            initAlbumList();
        } else {
            albumAdapter.notifyDataSetChanged();
        }
        updateAlbumCount();
    }

    /**
     * 更新相册照片数量(UI)
     */
    private void updateAlbumCount() {
        // Must run after photos exists. The add button disappears once the album is full; for
        // example, with a max of 6 and 6 photos it is GONE, and with 5 it is VISIBLE.
        if (photos.isEmpty()) {
            albumCountText.setText("");
            albumCountText.setVisibility(View.INVISIBLE);
        } else {
            albumCountText.setText(getString(R.string.my_details_edit_label_album_count, photos.size()));
            albumCountText.setVisibility(View.VISIBLE);
        }

        addPhotoButton.setVisibility(photos.size() >= maxAlbumCount ? View.GONE : View.VISIBLE);
    }

    /**
     * 加载相册
     */
    private void loadAlbum(boolean useSpinner) {
        // useSpinner is true only when reloading after an upload. It decides whether success shows
        // the upload-success result and whether errors are reported with a toast and the failure
        // result. The first load on create stays silent on errors.
        AlbumDetailProtocol task = new AlbumDetailProtocol(getActivity());
        task.request(new ProtocolCallback.EntityCallback<UserAlbumDetailEntity>() {
            @Override
            public void onSuccess(UserAlbumDetailEntity data, long startTime) {
                if (useSpinner) showUploadResult(true);
                applyAlbum(data);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // 错误信息提示
                if (useSpinner) {
                    showErrorToast(errorCode, errorMessage);
                    dismissUploadDialogAfterError();
                }
            }

            @Override
            public void onNetworkError() {
                if (useSpinner) {
                    showErrorToast(-1, getString(R.string.no_network_tip_toast));
                    dismissUploadDialogAfterError();
                }
            }
        });
    }

    /**
     * 点击原图
     *
     * @param position
     * @param itemView
     */
    private void openPhotoPreview(int position, View itemView) {
        // Records the item's on-screen position and size in its PhotoInfo so the full-screen page
        // can open from that spot; request code 17 comes back on PhotoDeleteEvent.
        int[] location = new int[2];
        itemView.getLocationOnScreen(location);

        PhotoInfo info = photos.get(position);
        info.left = location[0];
        info.top = location[1];
        info.width = itemView.getWidth();
        info.height = itemView.getHeight();

        PhotoFullScreenActivity.start(KucyUpdateUserInfoActivity.this, photos, position, 17, true, true);
    }

    /**
     * 选择相册图片
     */
    private void openAlbumPicker() {
        // Request code 17 is not 16, so onActivityResult treats the picked image as an album
        // photo.
        ImagePicker.showSelectPhotoPage(this, 17, false);
    }

    /**
     * 相册图片上传成功后,重载个人相册
     *
     * @param bgImage
     * @param bgSmallImage
     */
    private void reloadAlbumAfterUpload(String bgImage, String bgSmallImage) {
        // Both arguments are ignored; the album is simply reloaded from the server with the result
        // shown in the upload dialog.
        loadAlbum(true);
    }

    @SuppressWarnings("unused") //被EventBus反射调用
    public void onEventMainThread(PhotoDeleteEvent photoEvent) {
        if (photoEvent == null) {
            return;
        }
        int groupId = photoEvent.requestCode;
        if (17 == groupId)// 个人相册
        {
            deletePhoto(photoEvent);
        }
    }

    /**
     * 个人相册，删除图片
     *
     * @param photoEvent
     */
    private void deletePhoto(final PhotoDeleteEvent photoEvent) {
        // Deletes by the photo's mId. On success every local entry with the same mId is removed
        // before the adapter and counter update. Every outcome posts a PhotoDeleteResultEvent:
        // true on success, false with the server message or the no-network text otherwise.
        final PhotoInfo photoInfo = photoEvent.photoInfo;
        new DynamicDeleteProtocol(getActivity()).delete(photoInfo.mId + "", false, new ProtocolCallback() {
            @Override
            public void onSuccess(String result, long startTime) {
                Iterator iter = photos.iterator();
                while (iter.hasNext()) {
                    PhotoInfo info = (PhotoInfo) iter.next();
                    if (photoInfo.mId == info.mId) {
                        iter.remove();
                    }
                }
                albumAdapter.notifyDataSetChanged();
                updateAlbumCount();
                FxEventBus.getInstance().post(new PhotoDeleteResultEvent(photoEvent, true, ""));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                FxEventBus.getInstance().post(new PhotoDeleteResultEvent(photoEvent, false, errorMessage));
            }

            @Override
            public void onNetworkError() {
                FxEventBus.getInstance().post(new PhotoDeleteResultEvent(photoEvent, false, getString(R.string.no_network_tip_toast)));
            }
        });

    }
    //endregion

    ////////////////////////////////////////////////////////////////

    private VoiceSignInfo voiceSignInfo;

    ////////////////////////////////////////////////////////////////

    //region 上传过程UI弹窗


    private void showErrorToast(int errorCode, String errorMsg) {
        // Only shows a toast when there is a message; errorCode is not used.
        if (!TextUtils.isEmpty(errorMsg))
            FxToast.showMessage(this, errorMsg, 0);
    }

    /**
     * Builds the upload dialog once and caches its three views; it cannot be cancelled by the
     * user, so it closes only through showUploadResult's delayed dismiss.
     */
    private void ensureUploadDialog() {
        if (uploadDialog == null) {
            uploadDialog = new Dialog(this, R.style.Fanxing_LiveRoom_Dialog);

            Window window = uploadDialog.getWindow();
            window.setWindowAnimations(R.style.fx_dialog_show_fade);

            uploadDialog.setCancelable(false);
            uploadDialog.setContentView(R.layout.fx_dynamic_photos_upload_dialog);

            uploadResultImage = (ImageView) uploadDialog.findViewById(R.id.fx_iv_upload_result);
            uploadProgress = (ProgressBar) uploadDialog.findViewById(R.id.fx_pb_upload);
            uploadProgressText = (TextView) uploadDialog.findViewById(R.id.fx_tv_progress);
        }
    }

    /**
     * Puts the dialog into its progress state (spinner on, result image off) before showing it.
     */
    private void showUploadProgress(String text) {
        ensureUploadDialog();

        uploadProgress.setVisibility(View.VISIBLE);
        uploadResultImage.setVisibility(View.GONE);
        uploadProgressText.setText(text);

        showUploadDialog();
    }

    /**
     * Posted to the UI thread because it can be called from upload callbacks. It switches the
     * dialog to the success or failure image and text, shows it, and then closes it 1000 ms later
     * if it is still showing.
     */
    private void showUploadResult(final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ensureUploadDialog();
                uploadProgress.setVisibility(View.GONE);
                uploadResultImage.setVisibility(View.VISIBLE);

                if (success) {
                    uploadResultImage.setImageResource(R.drawable.fx_dynamic_funfans_pic_success);
                    uploadProgressText.setText(getString(R.string.fx_dynamic_photo_upload_success));
                } else {
                    uploadResultImage.setImageResource(R.drawable.fx_dynamic_funfans_pic_fail);
                    uploadProgressText.setText(getString(R.string.fx_dynamic_photo_upload_fail));
                }

                showUploadDialog();
                uploadResultImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadDialog != null && uploadDialog.isShowing()) {
                            uploadDialog.dismiss();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Callers must run ensureUploadDialog first, because uploadDialog is created lazily.
     */
    private void showUploadDialog() {
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    /**
     * Skips the dialog once the page is destroyed, so no dialog is shown on a dead window.
     */
    private void dismissUploadDialogAfterError() {
        if (isActivityDestroyed()) return;
        showUploadResult(false);
    }


    /**
     * Dismisses any previous loading dialog first, so only one is ever held in loadingDialog.
     */
    private void showLoadingDialog(String title) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(this, 0).setMessage(title).setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    //endregion

    //region 上传相册功能

    private void uploadAlbumPhoto(Bitmap bmp) {
        showUploadProgress(getString(R.string.fx_mobile_live_check_uploading_photo));
        new ImageUploader(getActivity()).uploadImage("fxuseralbum", bmp, 100, AppConstants.getImageUploadConfig(), true, portraitUploadCallback);
    }

    /**
     * Encodes the second argument, which is the uploaded image URL when called from
     * portraitUploadCallback, and sends it through AlbumPhotoAddProtocol.addPhoto. On success the
     * album is reloaded with the result dialog. On failure or network error a toast and the
     * failure result are shown.
     */
    private void uploadVoiceSignature(final String voicePath, final String duration) {
        String base64 = EncodeUtils.encode(duration);
        new AlbumPhotoAddProtocol(this).addPhoto(base64, new ProtocolCallback.SimpleCallback() {
            @Override
            public void onSuccess(String result, long startTime) {
                if (isActivityDestroyed()) return;
                reloadAlbumAfterUpload(voicePath, duration);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                showErrorToast(errorCode, errorMessage);
                dismissUploadDialogAfterError();
            }

            @Override
            public void onNetworkError() {
                showErrorToast(-1, getString(R.string.no_network_tip_toast));
                dismissUploadDialogAfterError();
            }
        });
    }

    /**
     * Drives the album upload chain. A non-empty image URL moves on to the add request. An empty
     * URL or an upload failure ends with the failure result. Both paths stop when the page is
     * already destroyed.
     */
    private ImageUploadListener portraitUploadCallback = new ImageUploader.ImageUploadAdapter() {
        @Override
        public void onUploadSuccess(String urlStr, String imgUrl, long imgID) {
            if (isActivityDestroyed()) return;
            if (TextUtils.isEmpty(imgUrl)) {
                showUploadResult(false);
                return;
            }
            uploadVoiceSignature(urlStr, imgUrl);
        }

        @Override
        public void onUploadFailed(Integer errorCode, String msg) {
            if (isActivityDestroyed()) return;
            showErrorToast(errorCode, msg);
            showUploadResult(false);
        }
    };
    //endregion

    @SuppressWarnings("unused") //被EventBus反射调用
    public void onEventMainThread(UserLabelChangedEvent event) {
        loadUserLabels();
    }

    @SuppressWarnings("unused") //被EventBus反射调用
    public void onEventMainThread(KucyTaskFinishEvent event) {
        if (!isFinishing() && event != null) {
            finish();
        }
    }

    /**
     * Upload progress is ignored; the avatar path shows no progress, and the album dialog only
     * shows a fixed text.
     */
    @Override
    public void onUploadProgress(int progress) {

    }
}
