/*
 * Lets the user edit a list of published or unpublished highlight videos, with a bottom action bar
 * and a switch for automatic publishing. The fragment arguments set dataType and dataSource.
 * onViewCreated uses them to set the header, build the bar that matches dataType and then the
 * video list. Deleting or publishing acts on the list's selection, after a confirmation dialog for
 * deletes. The auto-publish switch is read on each onResume and changed through a confirmation
 * dialog and submitAuthChange. Both calls report back through FragmentStateCallback, which writes
 * the authorized, requesting and loading state and updates the bar icon.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol2;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.information.action.BottomPublishBar;
import com.zaltatro.fanxing.modul.information.action.HlVideoListFragment;
import com.zaltatro.fanxing.modul.information.action.PublishBottomBar;
import com.zaltatro.fanxing.modul.information.adapter.HlVideoAdapter;
import com.zaltatro.fanxing.modul.information.helper.BackPlayStatistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

@PageInfoAnnotation(id = 977676876)
public class UserHightLightVideoEditFragment extends BaseFragment implements View.OnClickListener {
    private View topHomeLayout;
    private TextView liveResultText;
    private ImageView rightImage;
    private TextView titleText;
    private HlVideoListFragment videoListHelper;
    private BottomPublishBar publishHelper;
    private PublishBottomBar unpublishHelper;
    private BaseContextHolder pageHelper;
    /**
     * Defaults to PUBLISHED when no arguments are given; it selects the title, which bottom bar is
     * built, and is passed to the list helper.
     */
    private int dataType = 1;
    /**
     * Only decides whether the live-result link is visible.
     */
    private int dataSource = 1;
    private FragmentStateCallback stateCallback;
    private DynamicVideoProtocol2 dynamicProtocol;
    private Dialog loadingDialog;
    /**
     * Mirrors the server's auto-publish switch; it picks which dialog onAuthorizeClick opens, and
     * its inverse is the value submitted.
     */
    private boolean authorized = false;
    /**
     * Set by submitAuthChange and cleared only by a switch success or failure, so a settings load
     * does not unblock a pending change.
     */
    private boolean requesting = false;

    /**
     * Holds the fragment through a WeakReference, so a pending request does not keep it alive.
     * Each callback returns early if the fragment has been collected or its host is no longer
     * valid.
     */
    public static class FragmentStateCallback implements DynamicVideoProtocol2.SwitchCallback, DynamicVideoProtocol2.SettingsCallback {
        private WeakReference<UserHightLightVideoEditFragment> fragmentRef;

        public FragmentStateCallback(UserHightLightVideoEditFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSwitchUpdated(boolean autoPublish) {
            if (fragmentRef == null) {
                return;
            }
            UserHightLightVideoEditFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.isHostInvalid()) {
                return;
            }
            // Success path: the loading dialog is closed, the new value is stored, and the icon is
            // refreshed on whichever bar exists.
            fragment.requesting = false;
            fragment.hideLoading();
            fragment.authorized = autoPublish;
            // Only the bar matching dataType is ever created, so the other one is null and is
            // skipped here.
            if (fragment.dataType == TYPE_STATUS.PUBLISHED && fragment.publishHelper != null) {
                fragment.publishHelper.updateEmpowerIcon(autoPublish);
            } else if (fragment.dataType == TYPE_STATUS.UNPUBLISHED && fragment.unpublishHelper != null) {
                fragment.unpublishHelper.updateEmpowerIcon(autoPublish);
            }
            FxToast.showWithStyle((Context) fragment.hostActivity, "\u4fee\u6539\u6210\u529f", 0, 1);
            // Statistics are logged only when the switch was turned on, not when it was turned
            // off.
            if (autoPublish) {
                BackPlayStatistics.logPublishSuccess(fragment.hostActivity);
            }
        }

        @Override
        public void onSwitchFailed(boolean autoPublish, int errorCode, String errorMsg) {
            if (fragmentRef == null) {
                return;
            }
            UserHightLightVideoEditFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.isHostInvalid()) {
                return;
            }
            // On failure, authorized is left unchanged, so the icon keeps the old state; an empty
            // server message falls back to a fixed text.
            fragment.requesting = false;
            fragment.hideLoading();
            CharSequence msg = TextUtils.isEmpty(errorMsg) ? "\u4fee\u6539\u5931\u8d25,\u8bf7\u91cd\u8bd5" : errorMsg;
            FxToast.showWithStyle((Context) fragment.hostActivity, msg, 0, 1);
        }

        @Override
        public void onSettingsLoaded(boolean autoPublish) {
            if (fragmentRef == null) {
                return;
            }
            UserHightLightVideoEditFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.isHostInvalid()) {
                return;
            }
            fragment.authorized = autoPublish;
            if (fragment.dataType == TYPE_STATUS.PUBLISHED && fragment.publishHelper != null) {
                fragment.publishHelper.updateEmpowerIcon(autoPublish);
            } else if (fragment.dataType == TYPE_STATUS.UNPUBLISHED && fragment.unpublishHelper != null) {
                fragment.unpublishHelper.updateEmpowerIcon(autoPublish);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageHelper = new BaseContextHolder();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to PUBLISHED and MINE.
            dataType = bundle.getInt("data_tye", TYPE_STATUS.PUBLISHED);
            dataSource = bundle.getInt("data_source", TYPE_SOURCE.MINE);
        }
        stateCallback = new FragmentStateCallback(this);
        dynamicProtocol = new DynamicVideoProtocol2();
    }

    public BaseContextHolder getPageHelper() {
        // Created lazily in case it is asked for before onCreate has run.
        if (pageHelper == null) {
            pageHelper = new BaseContextHolder();
        }
        return pageHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fx_fragment_user_hight_light_video, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            this.topHomeLayout = view.findViewById(R.id.fa_hlvideo_top_home_as_up_layout);
            liveResultText = (TextView) view.findViewById(R.id.fa_hlvideo_live_result);
            liveResultText.setVisibility(View.GONE);
            titleText = (TextView) view.findViewById(R.id.fa_hlvideo_title_text);
            rightImage = (ImageView) view.findViewById(R.id.fa_hlvideo_top_right_image);
            rightImage.setImageResource(R.drawable.fx_hight_light_right_icon_help);
            if (dataType == TYPE_STATUS.PUBLISHED) {
                titleText.setText("编辑精彩回放");
            } else {
                titleText.setText("未发布");
            }
            if (dataSource == TYPE_SOURCE.LIVE_RESULT) {
                liveResultText.setVisibility(View.VISIBLE);
            } else {
                liveResultText.setVisibility(View.GONE);
            }
            // The help icon is shown only when a help URL exists, so its click handler always has
            // a URL to open.
            if (TextUtils.isEmpty(AppConstants.getHelpUrl())) {
                rightImage.setVisibility(View.GONE);
            } else {
                rightImage.setVisibility(View.VISIBLE);
            }
            liveResultText.setOnClickListener(this);
            topHomeLayout.setOnClickListener(this);
            rightImage.setOnClickListener(this);
            // Exactly one bar is built, based on dataType; the other bar field stays null, and the
            // callbacks and the list listener test for that.
            if (dataType == TYPE_STATUS.UNPUBLISHED) {
                setupUnpublish(view);
            } else {
                setupPublish(view);
            }
            setupVideoList(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dynamicProtocol != null) {
            // The settings are fetched on every resume, so the icon catches up when the user
            // returns; the call is static and does not use the instance.
            DynamicVideoProtocol2.fetchDynamicSettings(stateCallback);
        }
    }

    private void setupVideoList(View rootView) {
        // The null check makes the list helper a one-time setup for this fragment instance.
        if (videoListHelper == null && rootView != null) {
            videoListHelper = new HlVideoListFragment(getActivity(), dataType);
            videoListHelper.attachView(rootView.findViewById(R.id.video_list_content));
            videoListHelper.setAdapterListener(new HlVideoAdapter.AdapterSelectListener() {
                @Override
                public void onSelectChanged(boolean inEditMode) {
                    if (videoListHelper != null) {
                        videoListHelper.setEditMode(inEditMode);
                        if (unpublishHelper != null) {
                            unpublishHelper.setPublishCount(videoListHelper.getItemCount2());
                        }
                    }
                }
            });
            if (pageHelper != null) {
                pageHelper.register(videoListHelper);
            }
        }
    }

    private void setupPublish(View rootView) {
        if (publishHelper == null && rootView != null) {
            publishHelper = new BottomPublishBar(getActivity());
            publishHelper.bindView(rootView.findViewById(R.id.bottom_publish));
            // authorized is usually still false here, because onViewCreated runs before onResume;
            // onSettingsLoaded later corrects the icon.
            publishHelper.updateEmpowerIcon(authorized);
            publishHelper.show();
            publishHelper.setListener(new BottomPublishBar.BottomPublishListener() {
                @Override
                public void onDeleteClick(View view) {
                    // Each bar action is throttled to one per 500 ms, so a double tap cannot open
                    // two dialogs.
                    if (!ClickThrottle.tryAcquireEvery500ms()) {
                        return;
                    }
                    if (videoListHelper != null) {
                        int selectedCount = videoListHelper.getItemCount2();
                        // With nothing selected, a toast is shown instead of the confirmation
                        // dialog.
                        if (selectedCount > 0) {
                            confirmDelete(selectedCount);
                        } else {
                            FxToast.show((Context) getActivity(), "请选择视频", 1);
                        }
                    }
                }

                @Override
                public void onEmpowerClick(View view) {
                    if (!ClickThrottle.tryAcquireEvery500ms()) {
                        return;
                    }
                    onAuthorizeClick();
                }
            });
            if (pageHelper != null) {
                pageHelper.register(publishHelper);
            }
        }
    }

    private void confirmDelete(int selectedCount) {
        // For example, 3 selected videos produce a message beginning "即将删除 3 个精彩回放".
        String message = "即将删除 " + selectedCount + " 个精彩回放。删除后不可恢复，也不能吸引更多粉丝哦";
        DialogUtil.showConfirmDialog(getContext(), "确认删除吗?", message, "确定", "取消",
                false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                // A throttled OK tap returns before dismiss, so the dialog stays open.
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                dialog.dismiss();
                if (videoListHelper != null) {
                    videoListHelper.deleteVideos();
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 点击“授权”或者“取消授权”按钮
     */
    private void onAuthorizeClick() {
        // Both branches end in submitAuthChange, which sends the inverse of the current state:
        // true opens the cancel dialog, false opens the enable dialog.
        if (authorized) {
            showCancelAuthDialog();
        } else {
            showAutoPublishDialog();
        }
    }

    /**
     * 取消授权的弹窗
     */
    private void showCancelAuthDialog() {
        String title = "确定取消授权吗?";
        String content = "取消授权后，需要手动发布精彩回放，引流效果也会降低噢～";
        String ok = "残忍取消";
        String cancel = "我再想想";
        DialogUtil.showConfirmDialog(getContext(), title, content, ok, cancel, false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                submitAuthChange();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
            }
        });
    }

    /**
     * 授权的弹窗
     */
    private void showAutoPublishDialog() {
        String title = "确定授权自动发布吗?";
        String content = "即将自动发布后续生成的所有\"精彩回放\"。授权后，你就可以专注直播，同时自动吸粉！";
        String ok = "确定";
        String cancel = "取消";
        DialogUtil.showConfirmDialog(getContext(), title, content, ok, cancel, false, true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                submitAuthChange();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
            }
        });
    }

    /**
     * 提交授权或取消授权的变更
     */
    private void submitAuthChange() {
        if (dynamicProtocol == null) {
            return;
        }
        // A second confirmation while a request is in flight is dropped. Otherwise, for example,
        // authorized=false sends true, and the loading dialog stays up until the callback.
        if (requesting) {
            return;
        }
        requesting = true;
        showLoading();
        dynamicProtocol.setAutoPublishHighSwitch(!authorized, stateCallback);
    }

    private void setupUnpublish(View rootView) {
        if (unpublishHelper == null && rootView != null) {
            unpublishHelper = new PublishBottomBar(getActivity());
            unpublishHelper.bindView(rootView.findViewById(R.id.bottom_unpublish));
            unpublishHelper.updateEmpowerIcon(authorized);
            // Mirrors setupPublish, but this bar adds an upload action and is shown with showBar.
            unpublishHelper.showBar();
            unpublishHelper.setListener(new PublishBottomBar.OnPublishBarActionListener() {
                @Override
                public void onDeleteClick(View view) {
                    if (!ClickThrottle.tryAcquireEvery500ms()) {
                        return;
                    }
                    if (videoListHelper != null) {
                        int selectedCount = videoListHelper.getItemCount2();
                        if (selectedCount > 0) {
                            confirmDelete(selectedCount);
                        } else {
                            FxToast.show((Context) getActivity(), "请选择视频", 1);
                        }
                    }
                }

                @Override
                public void onEmpowerIconClick(View view) {
                    if (!ClickThrottle.tryAcquireEvery500ms()) {
                        return;
                    }
                    onAuthorizeClick();
                }

                @Override
                public void onUploadClick(View view) {
                    if (!ClickThrottle.tryAcquireEvery500ms()) {
                        return;
                    }
                    if (videoListHelper != null) {
                        int selectedCount = videoListHelper.getItemCount2();
                        // Publishing runs only when getItemCount2 reports a selection; otherwise
                        // the same toast as for delete is shown.
                        if (selectedCount > 0) {
                            videoListHelper.publishVideos();
                        } else {
                            FxToast.show((Context) getActivity(), "请选择视频", 1);
                        }
                    }
                }
            });
            if (pageHelper != null) {
                pageHelper.register(unpublishHelper);
            }
        }
    }

    private void showLoading() {
        if (isHostInvalid()) return;
        // The loading dialog is built once and reused; the isShowing check prevents showing it
        // twice.
        if (loadingDialog == null) {
            // The same number as the page annotation id is passed to the builder and, when the
            // result is a RedLoadingDialog, to setPageId.
            loadingDialog = new DialogBuilder(hostActivity, 977676876)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .build();
            if (loadingDialog instanceof RedLoadingDialog) {
                ((RedLoadingDialog) loadingDialog).setPageId(977676876);
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes a loading dialog that a never-answered request left open before the fragment goes
        // away.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back area and the live-result link both finish the activity, throttled at 500 ms and
        // 300 ms; the help icon opens the help URL at most once per 1500 ms.
        int viewId = v.getId();
        if (viewId == R.id.fa_hlvideo_top_home_as_up_layout) {
            if (!ClickThrottle.tryAcquireEvery500ms()) {
                return;
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else if (viewId == R.id.fa_hlvideo_live_result) {
            if (!ClickThrottle.tryAcquireEvery300ms()) {
                return;
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else if (viewId == R.id.fa_hlvideo_top_right_image) {
            if (!ClickThrottle.tryAcquireEvery1500ms()) {
                return;
            }
            AccountJumpHelper.openUrl(getContext(), AppConstants.getHelpUrl());
        }
    }

    /**
     * SOURCE retention means these annotations exist only at compile time; only their int
     * constants are used at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_SOURCE {
        int MINE = 1; // 用户
        int LIVE_RESULT = 2; // 直播结果页
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_STATUS {
        int PUBLISHED = 1;
        int UNPUBLISHED = 2;
    }
}
