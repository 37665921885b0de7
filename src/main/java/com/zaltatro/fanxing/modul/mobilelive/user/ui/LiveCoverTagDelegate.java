/*
 * Runs the popup in which a streamer picks a live tag from a two-level list and, outside tag-only
 * mode, also edits the live's cover and title. Parent tags are TextViews in tagLayout and children
 * are TextViews in subTagLayout; each view's tag holds its StarOptionalTagEntity, and its selected
 * flag is the current choice, which getSelectedTag reads back. Confirming runs onConfirm, then an
 * influence check for the special tag, then submitTagId, which saves the tag, rewrites the
 * entities' type flags, starts the AI-recognition check and calls submitChanges. submitChanges
 * sends the cover and title requests together, and onModifyFinished joins their results. Live
 * data, mode and the tag list are shared through MobileLiveStaticCache, and results reach the host
 * as numbered messages via sendMessage. A picked cover arrives in two calls: onActivityResult
 * stores a bitmap, then onCoverPicked shows it and records the path.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.adapter.network.exception.FxNetErrorException;
import com.zaltatro.fanxing.allinone.base.ai.detect.core.DetectionConfig;
import com.zaltatro.fanxing.allinone.base.detection.DetectionManager;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.account.UserSession;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileStorage;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.UrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.ZipUtils;
import com.zaltatro.fanxing.allinone.common.utils.helper.FileUtils;
import com.zaltatro.fanxing.allinone.common.utils.helper.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.network.callback.CoverInfoCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.network.callback.SimpleNetworkCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PopupDialog;
import com.zaltatro.fanxing.allinone.widget.FlowLayout;
import com.zaltatro.fanxing.core.common.helper.MaxLengthInputFilter;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.modul.information.request.AssistantEntranceProtocol;
import com.zaltatro.fanxing.modul.mobilelive.protocol.OptionalTagProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.ChangeInfluenceEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.TagAIRecognizeModelUrl;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.TagAIRecognizeStatus;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.TitleUpdateProtocol;
import com.zaltatro.fanxing.virtualavatar.store.AvatarSelectionStore;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * One instance is reused across showings: the content view is inflated once, while showDialog and
 * onDestroy clear the dialogs, recycled views, tag list and submitting flag. Cover and title edits
 * are tracked in fields declared further down, beside the methods that use them.
 */
public class LiveCoverTagDelegate extends PopupDialog implements View.OnClickListener {

    private static final String TAG = LiveCoverTagDelegate.class.getSimpleName();
    private TextView ruleArrow;
    /**
     * Built on the first confirm whose influence reply has stat 1, then reused on later confirms.
     */
    private InfluenceChangeDialog tagChangeDialog;
    private View dialogView;
    private FlowLayout tagLayout;
    private FlowLayout subTagLayout;
    private TextView subTagTips;
    private TextView confirmButton;
    /**
     * Switches the list area between its empty, error and network-error states and holds the
     * loading view; it is bound to the list title, and its retry button reloads the list.
     */
    private EmptyStateHelper tagHelper;
    private View introView;

    private TextView titleText;

    private RelativeLayout coverLayout;
    private View coverDesLayout;
    private RoundedImageView coverImage;
    private EditText titleEdit;
    /**
     * Parent entries last applied to the views. addTagViews renders nothing while this is empty,
     * and updateTagSelection rewrites the type flags of these same entries after a save.
     */
    private List<StarOptionalTagEntity> tagList = new ArrayList<>();
    /**
     * True while the tag save request runs; onConfirm returns early while it is set, so a second
     * tap cannot send a second save.
     */
    private boolean submitting;
    /**
     * Set after a tag save succeeds; onDetach then skips resending the controller's tag and clears
     * the flag for the next showing.
     */
    private boolean tagNeedsRefresh;
    private View tagNoticeView;
    private TextView coverCheckStatus;
    /**
     * Latest cover-audit reply. refreshCoverView hides the badge when its image differs from
     * coverUrl, a tap on the badge forwards it to the host, and onDetach drops it.
     */
    private StarLiveCoverInfoRobotEntrance coverCheckEntrance;

    /**
     * Tag views taken off the layouts, held weakly so the system may collect them while they sit
     * on the stack; obtainTagView pops them and builds a new view when a reference has been
     * cleared.
     */
    private Stack<WeakReference<TextView>> recycledTextViews;
    /** The controller that created this panel; its selected tag is the one saved for the live. */
    private StarOptionalTagController tagController;
    /**
     * Directory for the downloaded model zip and its extracted files. It is static, so each
     * constructor overwrites it for all instances, and it ends with a separator, so paths are
     * built by plain concatenation.
     */
    private static String tagDir = "";

    public LiveCoverTagDelegate(Activity activity, ViewerDialogParams params) {
        super(activity, params);
        tagDir = FileStorage.getDir(FanxingAppFacade.getApplication(), "tag_ai_recognize_dir").getAbsolutePath() + File.separator;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; it closes the panel, loading and influence dialogs and
        // turns detection off.
        resetState();
    }

    public void setParentDelegate(StarOptionalTagController controller) {
        this.tagController = controller;
    }

    /**
     * Only resets state: it closes any open dialog and clears the lists. showTagDialog is what
     * puts the panel on screen.
     */
    public void showDialog() {
        resetState();
    }

    /**
     * Each dialog is dismissed only if it exists, so this can run before the views or dialogs are
     * ever built. Turning off every DetectionManager module also stops recognition begun for an
     * earlier tag.
     */
    private void resetState() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (recycledTextViews != null) {
            recycledTextViews.clear();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tagList != null) {
            tagList.clear();
        }
        if (tagChangeDialog != null) {
            tagChangeDialog.dismiss();
        }
        submitting = false;
        DetectionManager.getInstance().disableAllModules();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // In tag-only mode, showTags sends message 12250 with each tapped tag as a preview. When
        // nothing was saved, closing sends the controller's own tag the same way, so the host ends
        // on the tag that is actually set.
        if (MobileLiveStaticCache.isTagOnlyMode() && !tagNeedsRefresh) {
            sendMessage(createMessage(12250, tagController.getSelectedTag()));
        }
        // Cleared here so the next showing starts as unsaved.
        tagNeedsRefresh = false;
        hideTagNotice();
        coverCheckEntrance = null;
    }

    @Override
    protected View createContentView() {
        // Inflated once and kept, so initViews, and with it every listener registration, runs only
        // on the first call.
        if (dialogView == null) {
            dialogView = View.inflate(getContext(), R.layout.fx_liveroom_optional_tag_dialog, null);
            initViews(dialogView);
        }
        return dialogView;
    }

    /**
     * refresh false rebuilds the list: tag-only mode fills it from the passed list, and other
     * modes fetch it from the server. refresh true keeps the views and only re-evaluates the
     * cover, buttons and audit badge.
     */
    public void showTagDialog(boolean refresh, List<StarOptionalTagEntity> list) {
        // Created once; the 420dp is the same window height that hideTagNotice restores after
        // showTagNotice has grown it to 467dp.
        if (dialog == null) {
            dialog = createDialog(-1, DisplayUtils.dp2px(getActivity(), 420), false, true);
        }
        dialog.show();

        if (!refresh) {
            // Clears any error or empty state left from a previous showing before the list is
            // rebuilt.
            tagHelper.reset();
            if (MobileLiveStaticCache.isTagOnlyMode()) {
                // Title and cover come from the cached live entity before the tags are drawn. This
                // leaves pendingCoverPath empty, so the cover reset in refreshCoverView applies.
                fillFromLiveEntity(false);
                applyTagList(list);
            } else {
                loadTagList();
            }
        } else {
            refreshCoverView(false);
        }
        // Runs for both refresh values, so the cover block follows the current mode even when the
        // list is not rebuilt.
        if (MobileLiveStaticCache.isTagOnlyMode()) {
            coverLayout.setVisibility(View.GONE);
            coverDesLayout.setVisibility(View.GONE);
        } else {
            coverLayout.setVisibility(View.VISIBLE);
            coverDesLayout.setVisibility(View.VISIBLE);

        }

        // The event value is "1" in tag-only mode and "2" otherwise.
        StatisticsReporter.onEvent(getContext(), "fx_livetags_page_show", MobileLiveStaticCache.isTagOnlyMode() ? "1" : "2");
        if (MobileLiveStaticCache.isTagOnlyMode()) {
            titleText.setText("选择标签");
        } else {
            titleText.setText("选择封面标签");
        }
    }

    private void initViews(View view) {
        View tagListTitle = view.findViewById(R.id.fx_optional_tag_list_title);
        tagLayout = (FlowLayout) view.findViewById(R.id.fx_optional_tag_list_layout);
        // No line limit, so every tag wraps onto further rows instead of being cut off.
        tagLayout.setMaxLines(Integer.MAX_VALUE);

        subTagLayout = (FlowLayout) view.findViewById(R.id.fx_optional_sub_tag_list_layout);
        subTagLayout.setMaxLines(Integer.MAX_VALUE);
        subTagTips = (TextView) view.findViewById(R.id.fx_optional_sub_tag_select_tips);
        ruleArrow = (TextView) view.findViewById(R.id.fx_optional_rule_arrow);
        confirmButton = (TextView) view.findViewById(R.id.fx_optional_confirm_btn);
        titleText = (TextView) view.findViewById(R.id.fx_optional_rule_title);
        introView = view.findViewById(R.id.fx_tag_introduction_view);
        view.findViewById(R.id.fx_optional_rule_arrow).setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        tagHelper = new EmptyStateHelper(getContext());
        tagHelper.bind(view, tagListTitle);
        tagHelper.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is turned off before reloading, so another tap cannot start a parallel
                // request.
                tagHelper.setRetryEnabled(false);
                loadTagList();
            }
        });

        coverLayout = (RelativeLayout) view.findViewById(R.id.fx_live_cover_layout);
        coverDesLayout = view.findViewById(R.id.fx_live_cover_des_layout);
        coverImage = (RoundedImageView) findView(view, R.id.fx_live_cover);
        coverImage.setOnClickListener(this);
        ViewGroup.LayoutParams coverLp = coverImage.getLayoutParams();
        // Width is derived from the layout height. When FxConfig.isLiveCoverUpload43Enabled()
        // holds it is 3/4 of the height, rounded by adding 0.5 before the cast: a 233px height
        // gives 174.75, plus 0.5 is 175.25, stored as 175. Otherwise the cover is square.
        if (FxConfig.isLiveCoverUpload43Enabled()) {
            coverLp.width = (int) (coverLp.height * 3f / 4f + 0.5f);
        } else {
            coverLp.width = coverLp.height;
        }
        coverImage.setLayoutParams(coverLp);

        titleEdit = (EditText) findView(view, R.id.fx_live_title);
        // Caps the title through MaxLengthInputFilter(18) and keeps it on one line.
        InputFilter[] filters = {new MaxLengthInputFilter(18)};
        titleEdit.setFilters(filters);
        titleEdit.setMaxLines(1);
        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title is dimmed to half opacity. Each edit calls
                // refreshCoverView(true), which skips the cover reload, re-evaluates the buttons
                // and badge, and sends a new audit request whenever coverUrl is set.
                if (TextUtils.isEmpty(s.toString())) {
                    titleEdit.setAlpha(0.5f);
                } else {
                    titleEdit.setAlpha(1.0f);
                }
                refreshCoverView(true);
            }
        });
        titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is consumed on both its down and its up event, so the field does not
                // handle it further; only the up event hides the keyboard. A call without a key
                // event, such as from an IME action button, returns false and gets the default
                // handling.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        DisplayUtils.hideKeyboard(getActivity(), titleEdit);
                        return true;
                    } else {
                        return true;
                    }
                }
                return false;

            }
        });

        coverCheckStatus = (TextView) view.findViewById(R.id.fx_live_cover_check_status);
        coverCheckStatus.setOnClickListener(this);
        // Starting badge background, with 8dp corners and the semi-black colour;
        // updateCoverAuditStatus replaces it for each audit status.
        Drawable bg = new ShapeDrawableBuilder()
                .cornerRadius(DisplayUtils.dp2px(getContext(), 8))
                .solidColor(getResources().getColor(R.color.fa_black_50))
                .build();
        coverCheckStatus.setBackground(bg);
    }

    @Override
    public void onClick(View v) {
        // One 300ms throttle guards every click routed here. Tag views use their own listeners and
        // meet the throttle in showTags instead.
        if (!ClickThrottle.tryAcquireEvery300ms()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.fx_optional_confirm_btn) {
            onConfirm();

        } else if (i == R.id.fx_optional_rule_arrow) {
            // Uses the effective tag, which is the selected child when the selected parent has
            // children, and opens its ruleDesc link only if one is present.
            StarOptionalTagEntity starOptionalTagEntity = getSelectedTag();
            if (starOptionalTagEntity != null && !TextUtils.isEmpty(starOptionalTagEntity.ruleDesc)) {
                FanxingAppFacade.showBrowser(getContext(), starOptionalTagEntity.ruleDesc);
            }
        } else if (i == R.id.fx_live_cover) {
            chooseCover();

        } else if (i == R.id.fx_optional_tag_notice_arrow) {
            // The arrow's tag is the notice URL stored when the notice layout was inflated.
            if (v.getTag() instanceof String) {
                FanxingAppFacade.showBrowser(getContext(), (String) v.getTag());
            }
        } else if (i == R.id.fx_live_cover_check_status) {
            if (coverCheckEntrance != null) {
                // fromType is set to 2 on the shared entrance object before it goes to the host
                // with message 12106.
                coverCheckEntrance.fromType = 2;
                sendMessage(createMessage(12106, coverCheckEntrance));
            }

        }
    }

    /**
     * Single-cover mode is tested first, so it wins over the cover-switch and big-cover modes;
     * those modes close the panel and hand the pick to the host through messages. Otherwise a crop
     * page opens with 640x640 output, or 640x853 for 3:4, since 640*4/3 = 853.33 is cut to 853.
     */
    public void chooseCover() {
        DisplayUtils.hideKeyboard(getActivity(), titleEdit);

        if (MobileLiveStaticCache.isSingleCoverMode()) {
            dismissDialog();
            sendMessage(createMessage(12222, 0));
            sendMessage(createMessage(910, 1, 0));
        } else if (FxConfig.isLiveOpenCoverSwitchOn() || MobileLiveStaticCache.isBigCoverMode()) {
            dismissDialog();
            sendMessage(createMessage(12222, 0));
            sendMessage(createMessage(12226, 1, 0));
        } else {
            TakingUserImageUtil.CropOptions cropOptions = TakingUserImageUtil.createCropOptions(getActivity());
            cropOptions.outputX = 640;
            if (FxConfig.isLiveCoverUpload43Enabled()) {
                cropOptions.aspectX = 3;
                cropOptions.aspectY = 4;
                cropOptions.outputY = 853;
            } else {
                cropOptions.outputY = 640;
            }
            if (FxConfig.isLiveCoverSelectBeautyCameraEnabled()) {
                // Both crop launchers get the value 2, which is the request code that
                // onActivityResult tests.
                AccountJumpHelper.startPhotoCropV2(getActivity(), 2, false, cropOptions);
            } else {
                AccountJumpHelper.startPhotoCrop(getActivity(), 2, false, cropOptions);
            }
        }
    }


    /**
     * Takes the same three branches as chooseCover, but does not hide the keyboard or dismiss the
     * panel.
     */
    public void startCoverPick() {
        if (MobileLiveStaticCache.isSingleCoverMode()) {
            sendMessage(createMessage(12222, 0));
            sendMessage(createMessage(910, 1, 0));
        } else if (FxConfig.isLiveOpenCoverSwitchOn() || MobileLiveStaticCache.isBigCoverMode()) {
            sendMessage(createMessage(12222, 0));
            sendMessage(createMessage(12226, 1, 0));
        } else {
            TakingUserImageUtil.CropOptions cropOptions = TakingUserImageUtil.createCropOptions(getActivity());
            cropOptions.outputX = 640;
            if (FxConfig.isLiveCoverUpload43Enabled()) {
                cropOptions.aspectX = 3;
                cropOptions.aspectY = 4;
                cropOptions.outputY = 853;
            } else {
                cropOptions.outputY = 640;
            }
            if (FxConfig.isLiveCoverSelectBeautyCameraEnabled()) {
                AccountJumpHelper.startPhotoCropV2(getActivity(), 2, false, cropOptions);
            } else {
                AccountJumpHelper.startPhotoCrop(getActivity(), 2, false, cropOptions);
            }
        }
    }


    /**
     * Listener for parent tag views; addTagViews gives it to views placed in tagLayout.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTags(false, v);
        }
    };

    /**
     * Listener for child tag views; addTagViews gives it to views placed in subTagLayout.
     */
    private View.OnClickListener subTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTags(true, v);
        }
    };

    /**
     * Guards run in order: an already selected tag ignores the tap, the 300ms throttle drops fast
     * repeats, and an active virtual avatar blocks every tag choice with a dialog.
     */
    private void showTags(boolean isChild, View v) {
        if (v.isSelected()) {
            return;
        }
        if (!ClickThrottle.tryAcquireEvery300ms()) {
            return;
        }
        if (AvatarSelectionStore.isAvatarEnabled()) {
            showVirtualAvatarConflictDialog();
            return;
        }
        StarOptionalTagEntity tagEntity = (StarOptionalTagEntity) v.getTag();
        // Type 2 tags, and views without an entity, get only the refusal toast at the bottom. Type
        // 3 with an apply link opens the permission dialog. Type 3 without a link falls through
        // and is selected like a normal tag, even though addTagViews drew it with the disabled
        // look.
        if (tagEntity != null && tagEntity.type != 2) {
            if (tagEntity.type == 3 && !TextUtils.isEmpty(tagEntity.applyTagLink)) {
                DialogUtils.showConfirmDialog(getContext(), "", "您暂无当前标签使用权限，请前往申请", "立即前往", "取消",
                        new DialogCallbacks.DialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                dialog.dismiss();
                                FanxingAppFacade.showBrowser(getContext(), tagEntity.applyTagLink);
                                StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_livetags_optional_permission_click.getKey(), "1");
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                                StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_livetags_optional_permission_click.getKey(), "0");
                            }
                        });
                // The show event is logged as soon as the dialog is requested; the dialog
                // callbacks log 1 for going to the link and 0 for cancel.
                StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_livetags_optional_permission_show.getKey());
                return;
            }
            if (v.isSelected()) {
                v.setSelected(false);
                if (!isChild) {
                    clearSelection(true);
                }
            } else {
                // Clears only the level that was tapped: a parent tap unselects the other parents,
                // and a child tap unselects the other children.
                clearSelection(isChild);
                v.setSelected(true);
            }

            // A parent tap always hides the child row and tips, and shows or hides the notice
            // depending on whether the parent is the special tag; child taps leave all of these
            // alone.
            if (!isChild) {
                subTagLayout.setVisibility(View.GONE);
                subTagTips.setVisibility(View.GONE);
                if (isSpecialTag(tagEntity)) {
                    showTagNotice(tagEntity);
                } else {
                    hideTagNotice();
                }
            }
            if (!isChild) {
                // Rebuilds the child row for the newly selected parent. removeAllViews drops the
                // old child views without pushing them onto the recycle stack.
                if (hasChildTags(tagEntity) && v.isSelected()) {
                    subTagLayout.setVisibility(View.VISIBLE);
                    subTagTips.setVisibility(View.VISIBLE);
                    subTagTips.setText(getContext().getString(R.string.fx_mobile_live_room_star_select_tag, tagEntity.tagName));
                    subTagLayout.removeAllViews();
                    addTagViews(true, tagEntity.childrenList);
                }
            }

            // A change of selection can change which cover belongs to the panel, so cover and
            // button state are recomputed.
            refreshCoverView(false);

            // In tag-only mode every tap is sent to the host at once as a preview of the effective
            // tag.
            if (MobileLiveStaticCache.isTagOnlyMode()) {
                sendMessage(createMessage(12250, getSelectedTag()));

            }

        } else {
            // Reached for type 2 tags and for views that carry no entity.
            FxToast.show(getContext(), "当前账号已被禁止使用此内容标签", Toast.LENGTH_LONG);
        }
    }

    /**
     * Both buttons only dismiss the dialog, and each skips that once the activity is gone or
     * finishing.
     */
    private void showVirtualAvatarConflictDialog() {
        if (getActivity() == null) {
            return;
        }
        DialogCallbacks.showCallbackDialog(getActivity(), null, "您正在使用虚拟头像，无法同时使用自选标签功能",
                getActivity().getString(R.string.fx_external_report_rules_ok),
                null, new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * State is reset before the id check, so an empty id leaves AI off. On a successful reply only
     * the first entry is used: its bussType goes into DetectionConfig and its open flag, where 1
     * means open, goes into the cache. When open, the discern type is stored and the model is
     * fetched. Failures are ignored and leave the reset state.
     */
    public void checkAiRecognize(String id) {
        resetAiDetectState();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        OptionalTagProtocol.fetchAiRecognizeStatus(id, new ApiCallback<PhpRetEntity<List<TagAIRecognizeStatus>>>() {
            @Override
            public void onSuccess(FxNetResponse<PhpRetEntity<List<TagAIRecognizeStatus>>> response) {
                // A closed panel, a missing body or a nonzero ret all end here, without changing
                // the reset state.
                if (isDetached() || response == null || response.body == null || response.body.ret != 0) {
                    return;
                }
                List<TagAIRecognizeStatus> data = response.body.data;
                if (data == null || data.size() == 0) {
                    return;
                }
                TagAIRecognizeStatus tagEntity = data.get(0);
                if (tagEntity == null) {
                    return;
                }
                DetectionConfig.getInstance().put("bussType", tagEntity.getBussType());
                boolean aiOpen = tagEntity.getOpen() == 1;
                MobileLiveStaticCache.setAiOpen(aiOpen);
                Logger.d("ai_detect_test", "根据标签ID请求接口判断是否可以开启AI识别：aiDiscernType:" + tagEntity.getAiDiscernType() + ",aiOpenStatus:" + aiOpen);
                if (aiOpen) {
                    MobileLiveStaticCache.setAiDiscernType(tagEntity.getAiDiscernType());
                    fetchAiModel();
                }
            }

            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<List<TagAIRecognizeStatus>>> response) {

            }
        });
    }

    /**
     * Clears both cached AI values and turns off every detection module.
     */
    private void resetAiDetectState() {
        MobileLiveStaticCache.setAiOpen(false);
        MobileLiveStaticCache.setAiDiscernType(0);
        DetectionManager.getInstance().disableAllModules();
    }

    //请求模型文件下载路径
    private void fetchAiModel() {
        // Asks for the model zip URL; the zip's file name decides what happens next.
        // clearOldModels reports whether a zip of that name is already kept. If not, it is
        // downloaded. If it is kept, detection starts once both extracted model files exist;
        // otherwise the kept zip is unzipped first.
        OptionalTagProtocol.fetchAiModelUrl(new ApiCallback<PhpRetEntity<TagAIRecognizeModelUrl>>() {
            @Override
            public void onSuccess(FxNetResponse<PhpRetEntity<TagAIRecognizeModelUrl>> response) {
                if (isDetached() || response == null || response.body == null || response.body.ret != 0) {
                    return;
                }
                TagAIRecognizeModelUrl data = response.body.data;
                if (data == null || TextUtils.isEmpty(data.getFileUrl())) {
                    return;
                }
                String fileUrl = data.getFileUrl();
                // Takes the text after the last slash: a URL ending in /models/v3.zip gives
                // v3.zip. With no slash, lastIndexOf returns -1, so the whole URL is used.
                String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                //开始下载前清理旧的模型文件
                boolean needLoadNew = clearOldModels(tagDir, fileName);
                if (needLoadNew) {
                    Logger.d("ai_detect_test", "模型需要重新开始下载");
                    // The load event value is 0 for a fresh download, 1 for a reused zip, and 2
                    // for a failed download, which downloadAiModel logs.
                    StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_tag_ai_detect_model_file_load.getKey(), "0");
                    downloadAiModel(fileUrl);
                } else {
                    StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_tag_ai_detect_model_file_load.getKey(), "1");
                    Logger.d("ai_detect_test", "模型不需要重新下载");
                    // Checks the extracted files rather than the zip, because a zip can be kept
                    // without ever having been unzipped.
                    if (FileUtils.isFileExists(tagDir + "Kugou_DM.KGmodel") && FileUtils.isFileExists(tagDir + "Scene_Recog.KGModel")) {
                        //2个模型文件都存在才开启识别
                        startAiDetect();
                    } else {
                        //解压模型文件
                        unzipAiModel(fileName);
                    }
                }
            }

            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<TagAIRecognizeModelUrl>> response) {

            }
        });
    }

    /**
     * Logs the ready event on every call, but sends message 12243 to the host only while the cache
     * reports recognition enabled. It is reached after an unzip, with a reused model, after a
     * failed download, and from restartRecognize.
     */
    private void startAiDetect() {
        StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_tag_ai_detect_ready_start.getKey());
        Logger.d("ai_detect_test", "startAI：" + MobileLiveStaticCache.isAiRecognizeEnabled());
        if (MobileLiveStaticCache.isAiRecognizeEnabled()) {
            sendMessage(createMessage(12243));
        }
    }

    private void downloadAiModel(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // Keeps the leading slash, so v3.zip becomes /v3.zip. The same string later reaches
        // unzipAiModel, where new File(tagDir, "/v3.zip") still resolves to a child of tagDir,
        // because java.io.File turns an absolute child into a relative one.
        String fileNameAppend = fileUrl.substring(fileUrl.lastIndexOf("/"));
        String filePath = tagDir + fileNameAppend;
        // Attached to the task as its tag; it describes the URL, the target path and a zip type.
        DownloadItem downloadItem = new DownloadItem(fileUrl, null, filePath, UrlUtils.getFileName(fileUrl), "zip", true, true);
        // setWifiRequired(false) lets the download run over any network.
        com.liulishuo.filedownloader.FileDownloader.getImpl().create(fileUrl).setPath(filePath).setTag(downloadItem).setWifiRequired(false)
                .setListener(new com.liulishuo.filedownloader.FileDownloadListener() {

                    @Override
                    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

                    }

                    @Override
                    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.d("ai_detect_test", "模型下载中");
                    }

                    @Override
                    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                        Logger.d("ai_detect_test", "模型下载成功");
                        // Moves the unzip onto BackgroundExecutor; startAiDetect is then called
                        // from that worker after extraction.
                        BackgroundExecutor.getInstance().execute(() -> onModelDownloaded(fileNameAppend));
                    }

                    @Override
                    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    private void onModelDownloaded(String filePathAppend) {
                        unzipAiModel(filePathAppend);
                    }

                    @Override
                    protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                        StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_tag_ai_detect_model_file_load.getKey(), "2");
                        Logger.d("ai_detect_test", "模型下载失败");
                        // A failed download still calls startAiDetect; the cache's recognition
                        // flag decides whether the host is told to start.
                        startAiDetect();
                    }
                }).start();
    }

    /**
     * A missing zip, or one with an entry that would land outside tagDir, returns before unzipping
     * and without calling startAiDetect. Otherwise the zip is extracted into tagDir and the host
     * is asked to start.
     */
    private void unzipAiModel(String filePathAppend) {
        Logger.i("startZip file name is " + filePathAppend);
        String sourceDir = tagDir;
        File zipFileOrDir = new File(sourceDir, filePathAppend);
        if (!zipFileOrDir.exists()) {
            Logger.i("return");
            return;
        }
        if (!entriesStayInside(zipFileOrDir, sourceDir)) {
            Logger.i("zip entry outside target dir");
            return;
        }
        ZipUtils.unzip(zipFileOrDir.getAbsolutePath(), sourceDir);
        startAiDetect();
    }

    /**
     * Resolves each entry against destDir with getCanonicalPath, so that .. segments and links are
     * applied before comparing. With base /d/tag/, entry a/m.bin gives /d/tag/a/m.bin and passes,
     * while ../m.bin gives /d/m.bin and fails. An entry naming the directory itself gives /d/tag,
     * which lacks the trailing separator and is accepted by the second test. Any IOException,
     * whether from opening the zip or resolving a path, counts as failure.
     */
    private static boolean entriesStayInside(File zipFile, String destDir) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            String base = new File(destDir).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                if (!target.startsWith(base) && !(target + File.separator).equals(base)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            Logger.i(e.getMessage());
            return false;
        } finally {
            // Closed in finally, so an early return from the loop still releases the file.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * b true, as from title edits, skips the cover reset. The reset runs only when there is no
     * pending cover and the mode is not tag-only. It keeps the saved cover when the panel's choice
     * matches the controller's saved tag, or when there is no saved tag and nothing is chosen;
     * otherwise it blanks the image and both URLs. So choosing a tag other than the saved one
     * empties coverUrl, and validateCoverAndTitle then refuses to confirm until a cover is picked.
     */
    private void refreshCoverView(boolean b) {
        String coverCheckUrl = "";
        if (!b && !hasPendingCover() && !MobileLiveStaticCache.isTagOnlyMode()) {
            if (tagController.isAnyTagSelected()) {
                if (getSelectedTag() != null && isSameTag(String.valueOf(getSelectedTag().tagId))) {
                    // Loaded unsized here, while the no-saved-tag branch asks for the 234x234
                    // version.
                    BeginLiveEntity liveEntity = MobileLiveStaticCache.getBeginLiveEntity();
                    if (liveEntity != null) {
                        ImageLoader.with(getContext()).load(liveEntity.imgPath).placeholder(R.drawable.fa_default_user_square).into(coverImage);
                        coverUrl = liveEntity.imgPath;
                        bigCoverUrl = liveEntity.bigImgPath;
                    }
                } else {
                    ImageLoader.with(getContext()).load("").placeholder(R.drawable.fa_default_user_square).into(coverImage);
                    coverUrl = "";
                    bigCoverUrl = "";
                }
            } else {
                if (getSelectedTag() == null) {
                    BeginLiveEntity liveEntity = MobileLiveStaticCache.getBeginLiveEntity();
                    if (liveEntity != null) {
                        if (!AvatarSelectionStore.isAvatarEnabled()) {
                            String liveCover = ImageUrlHelper.getSizedUrl(liveEntity.imgPath, "234x234");
                            ImageLoader.with(getContext()).load(liveCover).placeholder(R.drawable.fa_default_user_square).into(coverImage);
                            coverUrl = liveEntity.imgPath;
                            bigCoverUrl = liveEntity.bigImgPath;
                        } else {
                            // With an avatar the current coverUrl is kept for both cover fields,
                            // turned into a full URL first when it is not already a network URL.
                            String coverUrlValue = URLUtil.isNetworkUrl(coverUrl) ? coverUrl : ImageUrlUtils.toFullUrl(coverUrl);
                            String liveCover = ImageUrlHelper.getSizedUrl(coverUrlValue, "234x234");
                            ImageLoader.with(getContext()).load(liveCover).placeholder(R.drawable.fa_default_user_square).into(coverImage);
                            coverUrl = coverUrlValue;
                            bigCoverUrl = coverUrlValue;
                        }
                    }
                } else {
                    ImageLoader.with(getContext()).load("").placeholder(R.drawable.fa_default_user_square).into(coverImage);
                    coverUrl = "";
                    bigCoverUrl = "";

                }
            }
        }

        // Needs a non-empty cached tag list. In either branch, nothing chosen enables confirm, and
        // a parent with children but no chosen child disables it. An effective tag enables
        // confirm, and the rule arrow shows only if that tag has a ruleDesc.
        if (confirmButton != null && ruleArrow != null && MobileLiveStaticCache.getTagList() != null && !MobileLiveStaticCache.getTagList().isEmpty()) {
            StarOptionalTagEntity selectedTag = getSelectedTag();
            if (tagController.isAnyTagSelected()) {
                if (selectedTag == null && !hasSelectedTopTag()) {
                    confirmButton.setEnabled(true);
                    ruleArrow.setClickable(false);
                    ruleArrow.setVisibility(View.INVISIBLE);
                } else if (selectedTag == null && hasSelectedTopTag()) {
                    confirmButton.setEnabled(false);
                    ruleArrow.setClickable(false);
                    ruleArrow.setVisibility(View.INVISIBLE);
                } else {
                    confirmButton.setEnabled(true);
                    ruleArrow.setClickable(true);
                    if (selectedTag != null && !TextUtils.isEmpty(selectedTag.ruleDesc)) {
                        ruleArrow.setVisibility(View.VISIBLE);
                    } else {
                        ruleArrow.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (selectedTag == null && hasSelectedTopTag()) {
                    confirmButton.setEnabled(false);
                    ruleArrow.setClickable(false);
                    ruleArrow.setVisibility(View.INVISIBLE);
                } else if (selectedTag == null && !hasSelectedTopTag()) {
                    confirmButton.setEnabled(true);
                    ruleArrow.setClickable(false);
                    ruleArrow.setVisibility(View.INVISIBLE);
                } else {
                    confirmButton.setEnabled(true);
                    ruleArrow.setClickable(true);
                    if (selectedTag != null && !TextUtils.isEmpty(selectedTag.ruleDesc)) {
                        ruleArrow.setVisibility(View.VISIBLE);
                    } else {
                        ruleArrow.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // The badge hides when coverUrl is empty or differs from the last audited image. With no
        // audit yet, the value compared is the empty coverCheckUrl, so any set cover hides the
        // badge too. Each call made with a cover sends a fresh audit request.
        if (!MobileLiveStaticCache.isTagOnlyMode()) {
            String checkUrl = coverCheckEntrance != null ? coverCheckEntrance.getImgUrl() : coverCheckUrl;
            if (TextUtils.isEmpty(coverUrl) || !TextUtils.equals(coverUrl, checkUrl)) {
                coverCheckStatus.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(coverUrl)) {
                requestCoverCheck();
            }

        }
    }

    /**
     * False in tag-only mode and whenever originalTitle is empty, which includes the time after a
     * successful save. Titles are compared trimmed: an original Hi against an edited " Hi " counts
     * as unchanged, so only a pending cover can report a change.
     */
    private Boolean isTitleOrCoverChanged() {
        if (!MobileLiveStaticCache.isTagOnlyMode() && !TextUtils.isEmpty(originalTitle)) {
            return !originalTitle.equals(titleEdit.getText().toString().trim()) || hasPendingCover();
        }
        return false;
    }

    /**
     * Returns at once while tagList is empty, even when called for a child list. Types 2 and 3 get
     * the disabled look and are never selected; type 1 is drawn selected. A selected parent with
     * children adds its children to subTagLayout and shows the tips, and a selected special tag
     * brings up the notice. Each view is 28dp high, with 10dp right and top margins.
     */
    private void addTagViews(boolean child, List<StarOptionalTagEntity> list) {
        if (tagList.isEmpty()) {
            return;
        }
        final int height = DisplayUtils.dp2px(getContext(), 28);
        final int hMg = DisplayUtils.dp2px(getContext(), 10);
        final int vMg = DisplayUtils.dp2px(getContext(), 10);
        for (StarOptionalTagEntity item : list) {
            if (item == null) {
                continue;
            }
            TextView tagView = obtainTagView();
            tagView.setTag(item);
            tagView.setText(item.tagName);

            if (item.type == 2 || item.type == 3) {
                tagView.setBackgroundResource(R.drawable.fx_live_optional_tag_item_disable);
                tagView.setTextColor(Color.parseColor("#80222222"));
                tagView.setSelected(false);
            } else {
                boolean selected = item.type == 1;
                tagView.setBackgroundResource(R.drawable.fx_live_optional_tag_item_bg);
                tagView.setTextColor(getResources().getColorStateList(R.color.fx_live_optional_tag_item_color));
                tagView.setSelected(selected);
                // The recursive call passes child as true, so those views go to subTagLayout with
                // the child listener.
                if (selected && hasChildTags(item)) {
                    addTagViews(true, item.childrenList);
                    subTagLayout.setVisibility(View.VISIBLE);
                    subTagTips.setVisibility(View.VISIBLE);
                    subTagTips.setText(getContext().getString(R.string.fx_mobile_live_room_star_select_tag, item.tagName));
                }
                if (selected && isSpecialTag(item)) {
                    showTagNotice(item);
                }
            }
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            lp.rightMargin = hMg;
            lp.topMargin = vMg;

            if (child) {
                tagView.setOnClickListener(subTagClickListener);
                subTagLayout.addView(tagView, lp);
            } else {
                tagView.setOnClickListener(tagClickListener);
                tagLayout.addView(tagView, lp);
            }
        }
    }

    /**
     * clearChild false unselects only parents and true unselects only children, so clearing both
     * levels takes two calls.
     */
    private void clearSelection(boolean clearChild) {
        if (tagLayout != null && !clearChild) {
            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                View child = tagLayout.getChildAt(i);
                if (child != null) {
                    child.setSelected(false);
                }
            }
        }
        if (subTagLayout != null && clearChild) {
            for (int i = 0; i < subTagLayout.getChildCount(); i++) {
                View child = subTagLayout.getChildAt(i);
                if (child != null) {
                    child.setSelected(false);
                }
            }
        }
    }

    /**
     * Returns the first selected parent when it has no children. When it has children, it returns
     * the first selected child; with none selected, the scan continues over the remaining parents,
     * so the result is null unless another parent is also selected. That null with a selected
     * parent is the state in which refreshCoverView disables confirm.
     */
    private StarOptionalTagEntity getSelectedTag() {
        if (tagLayout != null && subTagLayout != null) {
            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                View child = tagLayout.getChildAt(i);
                if (child != null && child.isSelected() && child.getTag() instanceof StarOptionalTagEntity) {
                    StarOptionalTagEntity starOptionalTagEntity = (StarOptionalTagEntity) child.getTag();
                    if (starOptionalTagEntity.childrenList != null && starOptionalTagEntity.childrenList.size() > 0) {
                        for (int j = 0; j < subTagLayout.getChildCount(); j++) {
                            View childSub = subTagLayout.getChildAt(j);
                            if (childSub != null && childSub.isSelected() && childSub.getTag() instanceof StarOptionalTagEntity) {
                                return (StarOptionalTagEntity) childSub.getTag();
                            }
                        }
                    } else {
                        return (StarOptionalTagEntity) child.getTag();
                    }
                }
            }
        }
        return null;
    }

    /**
     * True for any selected parent, whether or not one of its children is chosen.
     */
    private boolean hasSelectedTopTag() {
        if (tagLayout != null && subTagLayout != null) {
            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                View child = tagLayout.getChildAt(i);
                if (child != null && child.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both rows are emptied into the recycle stack before rebuilding. An empty or null list shows
     * the empty state only in tag-only mode; elsewhere it hides the list area and intro, leaving
     * just the cover and title. The list is cached after the refresh in every case.
     */
    private void applyTagList(List<StarOptionalTagEntity> list) {
        recycleChildViews(tagLayout);
        recycleChildViews(subTagLayout);
        subTagTips.setVisibility(View.GONE);
        if (list != null && !list.isEmpty()) {
            if (tagHelper != null) {
                tagHelper.hide();
                introView.setVisibility(View.VISIBLE);
            }
            tagList.clear();
            tagList.addAll(list);
            addTagViews(false, tagList);
        } else if (tagHelper != null) {
            if (MobileLiveStaticCache.isTagOnlyMode()) {
                tagHelper.showEmpty();
            } else {
                tagHelper.hide();
                introView.setVisibility(View.GONE);
            }
        }
        refreshCoverView(false);
        MobileLiveStaticCache.setTagList(tagList);
    }

    /**
     * On ret 0 the title and cover are filled from the live entity before the list is checked, so
     * they are ready when applyTagList recomputes the cover state.
     */
    private void loadTagList() {
        OptionalTagProtocol.fetchOptionalTags(2, new ApiCallback<PhpRetEntity<List<StarOptionalTagEntity>>>() {
            @Override
            public void onSuccess(FxNetResponse<PhpRetEntity<List<StarOptionalTagEntity>>> responseEntity) {
                if (isDetached()) {
                    return;
                }
                if (responseEntity == null || responseEntity.body == null) {
                    showError("数据异常");
                    return;
                }
                if (responseEntity.body.ret == 0) {
                    List<StarOptionalTagEntity> list = responseEntity.body.data;
                    fillFromLiveEntity(false);
                    checkTagsAndSave(list);
                } else {
                    showError(responseEntity.body.msg);
                }
            }

            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<List<StarOptionalTagEntity>>> errorEntity) {
                if (errorEntity.exception instanceof FxNetErrorException) {
                    showError("当前没有网络,请检查网络设置");
                } else {
                    showError("服务器响应异常");
                }
            }

            // Picks the network-error view by comparing the message text, so only the exact
            // no-network string chooses it. Either way, selection is cleared at both levels.
            public void showError(String msg) {
                if (isDetached()) {
                    return;
                }
                if (tagHelper != null) {
                    if (TextUtils.equals("当前没有网络,请检查网络设置", msg)) {
                        tagHelper.showNetworkError();
                    } else {
                        tagHelper.showError();
                    }
                }
                clearSelection(false);
                clearSelection(true);
            }
        });
    }

    /**
     * The choose-click event records a chosen parent with an empty second value, a chosen child as
     * its parent and child ids, and two empty values when nothing is chosen. In tag-only mode the
     * same tag just closes. Otherwise the cover and title must pass validation: the same tag with
     * nothing edited closes, and the same tag with an edited title or cover saves those alone
     * without saving the tag.
     */
    private void onConfirm() {
        StarOptionalTagEntity starOptionalTagEntity = getSelectedTag();
        final String selectedTagId = starOptionalTagEntity == null ? "" : String.valueOf(starOptionalTagEntity.tagId);
        if (!TextUtils.isEmpty(selectedTagId)) {
            for (StarOptionalTagEntity item : MobileLiveStaticCache.getTagList()) {
                if (item != null) {
                    if (selectedTagId.equals(String.valueOf(item.tagId))) {
                        StatisticsReporter.onEvent(getContext(), "fx_livetags_page_choose_click",
                                selectedTagId, "");
                        break;
                    } else if (hasChildTags(item)) {
                        for (StarOptionalTagEntity child : item.childrenList) {
                            if (child != null && selectedTagId.equals(String.valueOf(child.tagId))) {
                                StatisticsReporter.onEvent(getContext(), "fx_livetags_page_choose_click",
                                        String.valueOf(item.tagId), selectedTagId);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            StatisticsReporter.onEvent(getContext(), "fx_livetags_page_choose_click",
                    selectedTagId, selectedTagId);
        }
        if (MobileLiveStaticCache.isTagOnlyMode()) {
            if (isSameTag(selectedTagId)) {
                Logger.i(TAG, "same tag");
                dismissDialog();
                return;
            }
        } else {
            if (!validateCoverAndTitle()) {
                return;
            }

            if (isSameTag(selectedTagId) && !isTitleOrCoverChanged()) {
                Logger.i(TAG, "same tag and cover");
                dismissDialog();
                return;
            }
            if (isSameTag(selectedTagId) && isTitleOrCoverChanged()) {
                submitChanges();
                return;
            }
        }

        // A save already running ends the confirm here, after validation has run.
        if (submitting) {
            return;
        }
        // The special-tag test uses the controller's saved tag, not the one chosen in the panel,
        // and that tag's id is what goes to the influence request.
        final StarOptionalTagEntity tagEntity = tagController.getSelectedTag();

        if (isSpecialTag(tagEntity) && !MobileLiveStaticCache.isTagOnlyMode()) {
            //特殊标签处理
            OptionalTagProtocol.changeInfluenceTag(MobileLiveStaticCache.getLiveId(), tagEntity.tagId, new NetworkCallback() {
                @Override
                public void onSuccess(BaseResponse responseEntity) {
                    showInfluence((ChangeInfluenceEntity) responseEntity);
                }

                private void showInfluence(ChangeInfluenceEntity entity) {
                    if (isDetached()) {
                        return;
                    }
                    // A null reply, a failure and a network error all fall through to submitTagId,
                    // so the influence lookup never stops a save. Only stat 1 puts the confirm
                    // dialog in between, and that dialog's cancel does nothing.
                    if (entity == null) {
                        onFail(200002, "数据异常");
                    } else {
                        if (entity.stat == 1) {
                            if (tagChangeDialog == null) {
                                tagChangeDialog = new InfluenceChangeDialog(getContext(), new InfluenceChangeDialog.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        submitTagId(selectedTagId);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            tagChangeDialog.show(entity);
                        } else {
                            submitTagId(selectedTagId);
                        }
                    }
                }

                @Override
                public void onFail(Integer status, String msg) {
                    if (isDetached()) {
                        return;
                    }
                    submitTagId(selectedTagId);
                }

                @Override
                public void onNetworkError() {
                    onFail(600001, "当前没有网络,请检查网络设置");
                }
            }, MobileLiveStudioActivity.class);
        } else {
            submitTagId(selectedTagId);
        }

    }

    /**
     * Tag-only mode saves nothing on the server: it sends message 122249 with the panel's choice,
     * rewrites the type flags and closes. Otherwise the loading dialog stays up through
     * checkTagVersion and, on success, through submitChanges, whose join closes it.
     */
    private void submitTagId(final String selectedTagId) {
        if (MobileLiveStaticCache.isTagOnlyMode()) {
            sendMessage(createMessage(122249, getSelectedTag()));
            updateTagSelection(selectedTagId);
            dismissDialog();
            return;
        }
        showLoading(true);
        submitting = true;
        OptionalTagProtocol.checkTagVersion(selectedTagId,
                new OptionalTagProtocol.SaveTagCallback() {
                    @Override
                    public void onSuccess() {
                        if (isDetached()) {
                            return;
                        }
                        submitting = false;
                        tagNeedsRefresh = true;
                        if (!TextUtils.isEmpty(selectedTagId)) {
                            // parseInt cannot fail here, since the id was built by String.valueOf
                            // from an int tagId and empty ids are skipped.
                            MobileLiveStaticCache.setLiveTagId(Integer.parseInt(selectedTagId));
                        }
                        if (!MobileLiveStaticCache.isTagOnlyMode()) {
                            // With a virtual avatar, the recognition check uses the avatar code
                            // from AppConstants in place of the tag id.
                            String aiCheckTagId = AvatarSelectionStore.isAvatarEnabled() ? String.valueOf(AppConstants.getVirtualAvatarCode()) : selectedTagId;
                            checkAiRecognize(aiCheckTagId);
                        }
                        updateTagSelection(selectedTagId);
                        if (!MobileLiveStaticCache.isTagOnlyMode()) {
                            submitChanges();
                        } else {
                            showLoading(false);
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (isDetached()) {
                            return;
                        }
                        submitting = false;
                        showLoading(false);
                        // An empty failure message is replaced with the default save-failed text.
                        msg = TextUtils.isEmpty(msg) ? "保存失败" : msg;
                        FxToast.show(getContext(), msg, Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * Compares against the controller's saved tag. An empty id always gives false, so confirming
     * with nothing chosen never counts as the same tag.
     */
    private boolean isSameTag(String selectedTagId) {
        if (!TextUtils.isEmpty(selectedTagId)) {
            StarOptionalTagEntity tagEntity = tagController.getSelectedTag();
            return tagEntity != null && TextUtils.equals(selectedTagId, String.valueOf(tagEntity.tagId));
        }
        return false;
    }

    /**
     * Rewrites the type flags in tagList to match a saved id. A matching child marks both itself
     * and its parent as 1 and clears other children that were 1. A matching leaf parent becomes 1,
     * and other leaf parents drop from 1 to 0. Message 12241 then carries the matched entity, or
     * null when nothing matched, as with an empty id.
     */
    private void updateTagSelection(String selectedTagId) {
        StarOptionalTagEntity selectedEntity = null;
        for (StarOptionalTagEntity starOptionalTagEntity : tagList) {
            if (starOptionalTagEntity == null) {
                continue;
            }
            if (hasChildTags(starOptionalTagEntity)) {
                for (int j = 0; j < starOptionalTagEntity.childrenList.size(); j++) {
                    StarOptionalTagEntity subTag = starOptionalTagEntity.childrenList.get(j);
                    if (TextUtils.equals(selectedTagId, String.valueOf(subTag.tagId))) {
                        starOptionalTagEntity.type = 1;
                        subTag.type = 1;
                        selectedEntity = subTag;
                        Logger.i("VideoLivePrepareDelegate", "onSaveTagSuccess TYPE_SELECTED tagEntity:" + starOptionalTagEntity);
                    } else if (subTag.type == 1) {
                        subTag.type = 0;
                    }
                }
            } else {
                if (TextUtils.equals(selectedTagId, String.valueOf(starOptionalTagEntity.tagId))) {
                    starOptionalTagEntity.type = 1;
                    selectedEntity = starOptionalTagEntity;
                    Logger.i("VideoLivePrepareDelegate", "onSaveTagSuccess TYPE_SELECTED tagEntity:" + starOptionalTagEntity);
                } else if (starOptionalTagEntity.type == 1) {
                    starOptionalTagEntity.type = 0;
                }
            }
            Logger.i("VideoLivePrepareDelegate", "onSaveTagSuccess tagEntity:" + starOptionalTagEntity);
        }
        sendMessage(createMessage(12241, selectedEntity));
    }

    /**
     * Null until initViews has created the helper.
     */
    public FACommonLoadingView getLoadingView() {
        if (tagHelper == null) {
            return null;
        }
        return tagHelper.getLoadingView();
    }

    /**
     * Built on first use and reused; resetState and showLoading(false) dismiss it.
     */
    private Dialog loadingDialog;
    /**
     * True while the title request runs. Together with updatingCover it blocks a second
     * submitChanges and holds onModifyFinished back.
     */
    private boolean savingTitle;

    private void showLoading(boolean isShow) {
        if (isShow) {
            if (loadingDialog == null) {
                // setCancelable(true) lets the user close the dialog while the requests keep
                // running.
                loadingDialog = new DialogBuilder(getActivity(), 923340312)
                        .setMessage("加载中...")
                        .setCancelable(true)
                        .build();
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private boolean hasChildTags(StarOptionalTagEntity starOptionalTagEntity) {
        return starOptionalTagEntity != null && starOptionalTagEntity.childrenList != null && starOptionalTagEntity.childrenList.size() > 0;
    }

    /**
     * Reuses a popped view when its weak reference still holds one. Otherwise, or with an empty
     * stack, it builds a new view: one line, end-ellipsized, centred, with 12dp text and 15dp side
     * padding. Reused views keep that styling, and addTagViews then sets the background, colours,
     * text, tag and selection.
     */
    private TextView obtainTagView() {
        TextView tagView = null;
        if (recycledTextViews != null && !recycledTextViews.isEmpty()) {
            tagView = recycledTextViews.pop().get();
            Logger.df(TAG, "从缓存中获取view -> %s", tagView);
        }
        if (tagView == null) {
            int padding = DisplayUtils.dp2px(getContext(), 15);
            tagView = new TextView(getContext());
            tagView.setLines(1);
            tagView.setGravity(Gravity.CENTER);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setTextColor(getResources().getColor(R.color.fa_c_888888));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tagView.setPadding(padding, 0, padding, 0);
            tagView.setGravity(Gravity.CENTER);
            tagView.setIncludeFontPadding(false);

            Logger.df(TAG, "创建新的view -> %s", tagView);
        }
        return tagView;
    }

    private boolean hasPendingCover() {
        return !TextUtils.isEmpty(pendingCoverPath);
    }

    /**
     * Each child loses its listener, selection and entity before being stacked, so a reused view
     * carries nothing from its old tag. Non-TextView children are removed without being stacked.
     * The stack is created on first use.
     */
    private void recycleChildViews(ViewGroup layout) {
        if (recycledTextViews == null) {
            recycledTextViews = new Stack<>();
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setOnClickListener(null);
            child.setSelected(false);
            child.setTag(null);
            if (child instanceof TextView) {
                WeakReference<TextView> reference = new WeakReference<TextView>((TextView) child);
                recycledTextViews.push(reference);
                Logger.df(TAG, "回收view -> %s", child);

            }
        }
        layout.removeAllViews();
    }

    /**
     * A missing directory is created, and the new zip must then be downloaded. Otherwise zip files
     * are visited in listFiles order: the first whose name equals the new file ends the scan with
     * false, and every zip visited before it is deleted. With no match every zip is deleted and
     * the result is true. For example, with a.zip then v3.zip listed and v3.zip new, a.zip is
     * deleted and false is returned.
     */
    private boolean clearOldModels(String dir, String newFile) {
        File f = new File(dir);
        if (f.exists() == false) {
            f.mkdir();
            return true;
        }
        for (File item : f.listFiles((File file) -> isZipFile(file))) {
            if (item.getName().equals(newFile)) {
                return false;
            }
            item.delete();
        }
        return true;
    }

    /**
     * Only regular files whose names end in .zip, case-sensitive, so extracted model files are
     * never deleted here.
     */
    private static boolean isZipFile(File file) {
        return file.isFile() && file.getName().endsWith(".zip");
    }

    /**
     * The cover to save: a live-entity image path, a full network URL in avatar mode, or the path
     * of a picked file.
     */
    private String coverUrl;
    /**
     * Big cover URL, which is sent only in big-cover mode.
     */
    private String bigCoverUrl;
    /**
     * Set by the activity-result handlers or by setCoverBitmap, and shown by onCoverPicked.
     */
    private Bitmap coverBitmap;

    /**
     * Needs an intent with a data URI. Its path becomes the cover to save, and in big-cover mode
     * the big_cover_url extra becomes the big cover. The bitmap stored earlier by an activity
     * result is shown if it is still usable.
     */
    public void onCoverPicked(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String path = intent.getData().getPath();
            coverUrl = path;
            if (MobileLiveStaticCache.isBigCoverMode()) {
                if (intent.getExtras() != null) {
                    bigCoverUrl = intent.getExtras().getString("big_cover_url");
                }
            }
            // pendingCoverPath has three states. It is null when nothing usable was picked, and
            // before the first fill. It is "" after fillFromLiveEntity or a saved submit. It is a
            // non-empty path while a new cover waits to be saved. A picked bitmap with an empty
            // path stores "", which hasPendingCover treats as no pending cover.
            pendingCoverPath = (TextUtils.isEmpty(path)) && coverBitmap == null ? null : path;
            // With the views not yet built, the values are still recorded and only the display is
            // skipped.
            if (coverImage != null) {
                if (coverBitmap != null && !coverBitmap.isRecycled()) {
                    coverImage.setImageBitmap(coverBitmap);
                }
                // With a pending path set, this refresh skips the cover reset and only recomputes
                // the buttons and the audit badge.
                refreshCoverView(false);
            }
        }
    }

    /**
     * Request 2 with result 17, and request 32 with RESULT_OK, go to handleCameraResult; request
     * 256 with RESULT_OK goes to handleCropResult; any other pair is ignored. Both handlers only
     * store coverBitmap, which is shown when onCoverPicked runs afterwards.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == 17) {
            handleCameraResult(data);
        } else if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            handleCameraResult(data);
        } else if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            handleCropResult(data);
        }
    }

    /** A page's result that the studio hands on (its controller's name for onActivityResult). */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    private String pendingCoverPath;


    /**
     * Only stores the bitmap; it is shown when onCoverPicked runs. An "inline-data" action carries
     * the bitmap in the "data" extra, any other action is parsed as an image URI, and without an
     * action the intent's data URI is used. A failed load leaves coverBitmap null.
     */
    private void handleCameraResult(Intent data) {
        if (data == null) {
            return;
        }
        // A closed panel ignores the result and keeps the previous bitmap.
        if (isDetached()) {
            return;
        }
        Bitmap bitmap = null;
        String action = data.getAction();
        if (!TextUtils.isEmpty(action)
                && "inline-data".equals(action)) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                bitmap = (Bitmap) extras.get("data");
            }
        } else {
            // A non-empty action other than inline-data is itself parsed as the image URI. Any
            // exception while loading is logged and leaves the bitmap null.
            Uri uri = TextUtils.isEmpty(action) ? data.getData() : Uri.parse(action);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(), uri);
            } catch (Exception e) {
                Logger.i(e.getMessage());
            }
        }
        coverBitmap = bitmap;
    }


    /**
     * Only an inline-data action yields a bitmap: the uri2 extra is loaded when present, and
     * otherwise the data2 bitmap extra is used. Any other action, or a load failure, sets
     * coverBitmap to null and drops an earlier bitmap.
     */
    private void handleCropResult(Intent data) {
        if (data == null) {
            return;
        }
        if (isDetached()) {
            return;
        }
        Bitmap bitmap = null;
        String action = data.getAction();
        if (!TextUtils.isEmpty(action) && "inline-data".equals(action)) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Uri uri = (Uri) extras.getParcelable("uri2");
                if (uri == null) {
                    bitmap = (Bitmap) extras.get("data2");
                } else {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(
                                getActivity().getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        coverBitmap = bitmap;
    }

    /**
     * Sends the cover and title updates at the same time. The title and URLs are copied first, so
     * the callbacks record exactly what was sent even if the fields change meanwhile. The saved
     * values are emptied so onModifyFinished judges only this round. Each callback clears its own
     * flag, and onModifyFinished acts once both flags are clear.
     */
    private void submitChanges() {
        if (isDetached() || titleEdit == null) {
            return;
        }
        // Either request still running blocks a new round.
        if (savingTitle || updatingCover) {
            return;
        }
        final String title = titleEdit.getText().toString().trim();
        final String coverValue = coverUrl;
        final String bigCoverValue = bigCoverUrl;
        showLoading(true);
        savedTitle = "";
        savedImgPath = "";
        savedBigImgPath = "";
        updatingCover = true;
        // 0 when the panel has no effective tag, such as a parent with children and no child
        // chosen.
        int tagId = getSelectedTag() == null ? 0 : getSelectedTag().tagId;
        // Big-cover mode sends both URLs; other modes send the cover together with the tag id.
        if (MobileLiveStaticCache.isBigCoverMode()) {
            OptionalTagProtocol.updateCover(coverValue, bigCoverValue, 0, new RequestCallback2() {
                @Override
                public void onSuccess(String responseContent) {
                    if (isDetached()) {
                        return;
                    }
                    updatingCover = false;
                    savedImgPath = coverValue;
                    savedBigImgPath = bigCoverValue;
                    onModifyFinished();
                }

                @Override
                public void onFail(Integer status, String msg) {
                    if (isDetached()) {
                        return;
                    }
                    updatingCover = false;
                    errorMessage = msg;
                    onModifyFinished();
                }

                @Override
                public void onNetworkError() {
                    onFail(600001, "当前没有网络,请检查网络设置");
                }
            });
        } else {
            OptionalTagProtocol.updateCover(coverValue, tagId, new RequestCallback2() {
                @Override
                public void onSuccess(String responseContent) {
                    if (isDetached()) {
                        return;
                    }
                    updatingCover = false;
                    savedImgPath = coverValue;
                    onModifyFinished();
                }

                @Override
                public void onFail(Integer status, String msg) {
                    if (isDetached()) {
                        return;
                    }
                    updatingCover = false;
                    errorMessage = msg;
                    onModifyFinished();
                }

                @Override
                public void onNetworkError() {
                    onFail(600001, "当前没有网络,请检查网络设置");
                }


            });

        }


        savingTitle = true;
        // The title counts as saved only when the reply's result field is true; any other reply
        // leaves savedTitle empty and so fails the round.
        new TitleUpdateProtocol(getContext()).updateTitle(1, UserSession.getUserId(), title, new SimpleNetworkCallback() {

            @Override
            public void onSuccess(JSONObject jSONObject) {
                if (isDetached()) {
                    return;
                }
                savingTitle = false;
                if (jSONObject != null && jSONObject.optBoolean("result", false)) {
                    savedTitle = title;
                }
                onModifyFinished();
            }

            @Override
            public void onFail(Integer status, String msg) {
                if (isDetached()) {
                    return;
                }
                savingTitle = false;
                errorMessage = msg;
                onModifyFinished();
            }

            @Override
            public void onNetworkError() {
                onFail(600001, "当前没有网络,请检查网络设置");
            }
        });
    }

    private boolean updatingCover;
    /**
     * Values the server confirmed in this round, emptied at each submitChanges; an empty one makes
     * onModifyFinished report failure.
     */
    private String savedTitle;
    private String savedImgPath;
    private String savedBigImgPath;
    /**
     * Title loaded from the live entity. It is emptied after a successful save, which makes
     * isTitleOrCoverChanged return false.
     */
    private String originalTitle;
    /**
     * Message from the latest failing callback, shown by onModifyFinished.
     */
    private String errorMessage;

    /**
     * Joins the two requests and returns while either still runs. Failure is any empty saved
     * value; a title reply whose result is false with no message therefore shows the default
     * modification-failed text. On success, the cached live entity takes the new title and cover,
     * with the big cover only in big-cover mode, and the pending cover and original title are
     * cleared before closing.
     */
    private void onModifyFinished() {
        if (savingTitle || updatingCover) {
            return;
        }
        if (TextUtils.isEmpty(savedTitle) || TextUtils.isEmpty(savedImgPath)) {
            showLoading(false);
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "修改失败";
            }
            FxToast.showError(getActivity(), errorMessage);
            return;
        }

        BeginLiveEntity entity = MobileLiveStaticCache.getBeginLiveEntity();
        if (entity != null) {
            entity.title = savedTitle;
            entity.imgPath = savedImgPath;
            if (MobileLiveStaticCache.isBigCoverMode()) {
                entity.bigImgPath = savedBigImgPath;
            }
        }
        pendingCoverPath = "";
        originalTitle = "";
        showLoading(false);
        FxToast.show((Context) getActivity(), "修改成功", Toast.LENGTH_LONG);
        dismissDialog();
    }

    /**
     * Both callers pass false, so the title field is always refilled. With a virtual avatar, the
     * current coverUrl is kept as a full URL; the entity image is used only when that is empty and
     * no fill or pick has happened yet, which is when pendingCoverPath is null. Without an avatar,
     * the entity image is shown at 234x234 while coverUrl keeps the unsized path.
     */
    private void fillFromLiveEntity(boolean needTitle) {
        BeginLiveEntity beginLiveEntity = MobileLiveStaticCache.getBeginLiveEntity();
        if (beginLiveEntity != null) {
            if (!needTitle) {
                titleEdit.setText(beginLiveEntity.title);
            }
            originalTitle = beginLiveEntity.title;
            if (AvatarSelectionStore.isAvatarEnabled()) {
                String coverUrlValue = URLUtil.isNetworkUrl(coverUrl) ? coverUrl : ImageUrlUtils.toFullUrl(coverUrl);
                if (TextUtils.isEmpty(coverUrlValue) && !TextUtils.isEmpty(beginLiveEntity.imgPath) && pendingCoverPath == null) {
                    coverUrlValue = beginLiveEntity.imgPath;
                }
                String liveCover = ImageUrlHelper.getSizedUrl(coverUrlValue, "234x234");
                ImageLoader.with(getContext()).load(liveCover).placeholder(R.drawable.fa_default_user_square).into(coverImage);
                coverUrl = coverUrlValue;
                bigCoverUrl = coverUrlValue;
            } else {
                String liveCover = ImageUrlHelper.getSizedUrl(beginLiveEntity.imgPath, "234x234");
                ImageLoader.with(getContext()).load(liveCover).placeholder(R.drawable.fa_default_user_square).into(coverImage);
                coverUrl = beginLiveEntity.imgPath;
                bigCoverUrl = beginLiveEntity.bigImgPath;
            }
        }
        // Runs even with no cached entity, so the pending-cover state is cleared in every case.
        pendingCoverPath = "";
    }


    /**
     * The cover is checked before the title, and a whitespace-only title fails because it is
     * trimmed.
     */
    private boolean validateCoverAndTitle() {
        if (TextUtils.isEmpty(coverUrl)) {
            FxToast.showResId(getActivity(), R.string.fx_mobile_tag_set_cover, 1);
            return false;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            FxToast.showResId(getActivity(), R.string.fx_mobile_tag_set_title, 1);
            return false;
        }
        return true;
    }

    /**
     * An empty or null list goes straight to applyTagList for the empty state. For example, a
     * selected parent with children of types 0 then 1 stays valid, while one with children 0 and 0
     * is invalid.
     */
    private void checkTagsAndSave(final List<StarOptionalTagEntity> list) {
        if (list == null || list.isEmpty()) {
            applyTagList(list);
            return;
        }
        // valid when the last selected parent tag with children also has a selected child
        boolean tag_valid = true;
        for (StarOptionalTagEntity entity : list) {
            if (entity != null && entity.type == 1 && hasChildTags(entity)) {
                tag_valid = true;
                for (StarOptionalTagEntity sub : entity.childrenList) {
                    if (sub != null && sub.type == 1) {
                        tag_valid = true;
                        break;
                    }
                    tag_valid = false;
                }
            }
        }
        if (tag_valid) {
            applyTagList(list);
            return;
        }

        // For an invalid list, checkTagVersion is called with an empty id. On success the user is
        // told the list changed and it is fetched again; on failure only a toast is shown and the
        // tag rows are not rebuilt.
        OptionalTagProtocol.checkTagVersion("",
                new OptionalTagProtocol.SaveTagCallback() {
                    @Override
                    public void onSuccess() {
                        if (isDetached()) {
                            return;
                        }
                        FxToast.show(getContext(), "标签列表内容更新，请重新选择标签。", Toast.LENGTH_LONG);
                        loadTagList();
                    }

                    @Override
                    public void onFail(String msg) {
                        if (isDetached()) {
                            return;
                        }
                        msg = TextUtils.isEmpty(msg) ? "请求失败" : msg;
                        FxToast.show(getContext(), msg, Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * Shrinks the dialog back to 420dp and slides the notice off to the right while fading it,
     * hiding it when the animation ends. Does nothing if the notice was never shown or is already
     * gone.
     */
    private void hideTagNotice() {
        if (tagNoticeView == null || tagNoticeView.getVisibility() == View.GONE) {
            return;
        }
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = DisplayUtils.dp2px(getContext(), 420);
            dialog.getWindow().setAttributes(lp);
        }
        // Clears the notice's entity before it slides out.
        tagNoticeView.setTag(null);
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // Slides out by a full screen width over 600ms while fading to zero, and becomes GONE only
        // when the animation ends.
        tagNoticeView.animate().translationXBy(0).translationX(screenWidth).alphaBy(1).alpha(0).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (tagNoticeView != null) {
                    tagNoticeView.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    /**
     * Does nothing without a notice URL from AppConstants. Otherwise the window grows from 420dp
     * to 467dp and the notice layout is inflated on first use. The notice starts one screen width
     * to the right, then slides to zero while fading in over 600ms, turning VISIBLE as the
     * animation starts.
     */
    private void showTagNotice(StarOptionalTagEntity tagEntity) {
        String rightArrowUrl = AppConstants.getTagNoticeUrl();
        if (TextUtils.isEmpty(rightArrowUrl)) {
            return;
        }

        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = DisplayUtils.dp2px(getContext(), 467);
            dialog.getWindow().setAttributes(lp);

        }

        if (tagNoticeView == null) {
            inflateTagNotice(rightArrowUrl);
        }
        if (tagNoticeView != null) {
            tagNoticeView.setTag(tagEntity);
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            tagNoticeView.setTranslationX(screenWidth);
            tagNoticeView.animate().translationXBy(screenWidth).translationX(0).alphaBy(0).alpha(1).setDuration(600).withStartAction(new Runnable() {
                @Override
                public void run() {
                    if (tagNoticeView != null) {
                        tagNoticeView.setVisibility(View.VISIBLE);
                    }
                }
            }).start();

        }
    }

    /**
     * Inflates the ViewStub on first use; if the id finds a plain view instead, that view is used
     * as it is. The arrow gets this panel as its click listener and the URL as its tag, which
     * onClick opens.
     */
    private void inflateTagNotice(String rightArrowUrl) {
        if (dialogView != null) {
            View stubView = dialogView.findViewById(R.id.fx_optional_tag_notice_layout);
            if (stubView instanceof ViewStub) {
                tagNoticeView = ((ViewStub) stubView).inflate();
            } else {
                tagNoticeView = stubView;
            }

            TextView rightArrow = (TextView) tagNoticeView.findViewById(R.id.fx_optional_tag_notice_arrow);
            rightArrow.setOnClickListener(this);
            rightArrow.setTag(rightArrowUrl);
        }
    }

    /**
     * True only for a tag whose id is 7024, and only while AppConstants.isSpecialTagEnabled()
     * holds.
     */
    private boolean isSpecialTag(StarOptionalTagEntity tagEntity) {
        return tagEntity != null && 7024 == tagEntity.tagId && AppConstants.isSpecialTagEnabled();
    }

    /**
     * Lets the host apply a tag saved elsewhere: the type flags are rewritten and message 12241 is
     * sent.
     */
    public void onTagUploaded(int select_tag_id) {
        Logger.i("VideoLivePrepareDelegate", "onShowTagSelectedUpload tagId:" + select_tag_id);
        updateTagSelection(String.valueOf(select_tag_id));
    }

    /**
     * Fetches the audit state of the live cover without naming a URL; updateCoverAuditStatus shows
     * it only if its image matches coverUrl. Failures are left to the base callback.
     */
    public void requestCoverCheck() {

        AssistantEntranceProtocol.fetchLiveCoverInfo(new CoverInfoCallback() {
            @Override
            public void onSuccess(BaseResponse responseEntity) {
                showCoverInfo((StarLiveCoverInfoRobotEntrance) responseEntity);
            }

            @Override
            public void onFail(Integer status, String msg) {
                super.onFail(status, msg);
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
            }

            public void showCoverInfo(StarLiveCoverInfoRobotEntrance responseEntity) {
                // The base success handler runs first. The reply is then kept, shown on the badge,
                // and forwarded with message 12203, even when the badge stays hidden.
                super.onSuccess(responseEntity);
                if (isDetached() || responseEntity == null) {
                    return;
                }
                coverCheckEntrance = responseEntity;
                updateCoverAuditStatus(responseEntity);
                sendMessage(MessageFactory.create(12203, responseEntity));
            }
        });
    }

    /** The audit badge belongs to the cover, which the panel shows only on air. */
    private boolean canShowCoverCheck() {
        return !MobileLiveStaticCache.isTagOnlyMode() && coverCheckStatus != null;
    }

    /** The AI recognition of the saved tag is open. */
    public boolean isRecognizing() {
        return MobileLiveStaticCache.isAiRecognizeEnabled();
    }

    /** Asks the host to start the tag's AI recognition again. */
    public void restartRecognize() {
        startAiDetect();
    }

    /** The live's mode, under which the panel saves the cover. */
    public void setMode(int mode) {
        MobileLiveStaticCache.setMode(mode);
    }

    /**
     * Shows the badge only when both URLs are set and equal after StringUtils2.normalizeUrl.
     * Status 0 is labelled under review, 1 approved and -1 rejected, each with its own colours;
     * any other status hides the badge. A 6dp dot in the text colour is drawn at the left.
     */
    private void updateCoverAuditStatus(StarLiveCoverInfoRobotEntrance coverInfoEntrance) {
        if (!canShowCoverCheck()) {
            return;
        }
        if (coverInfoEntrance == null) return;
        if (TextUtils.isEmpty(coverUrl) || TextUtils.isEmpty(coverInfoEntrance.getImgUrl())) {
            return;
        }
        if (!TextUtils.equals(StringUtils2.normalizeUrl(coverInfoEntrance.getImgUrl()),
                StringUtils2.normalizeUrl(coverUrl))) {
            Logger.df(TAG, "updateCoverCheckState, imgUrl = %s, mCoverUrl = %s", coverInfoEntrance.getImgUrl(), coverUrl);
            return;
        }
        if (coverCheckStatus != null) {
            String coverAuditStatusValue = "";
            int bgColor = 0;
            int textColor = 0;
            final String auditStatus = coverInfoEntrance.getAuditStatus();
            switch (auditStatus) {
                case "0":
                    bgColor = getResources().getColor(R.color.fa_black_50);
                    textColor = getResources().getColor(R.color.fa_c_ffdd22);
                    coverAuditStatusValue = "审核中";
                    break;
                case "1":
                    bgColor = getResources().getColor(R.color.fa_black_50);
                    textColor = getResources().getColor(R.color.fa_primary_color);
                    coverAuditStatusValue = "已过审";
                    break;
                case "-1":
                    bgColor = getResources().getColor(R.color.fa_c_FFFF6666);
                    textColor = getResources().getColor(R.color.fa_white);
                    coverAuditStatusValue = "不过审";
                    break;
            }
            if (!TextUtils.isEmpty(coverAuditStatusValue)) {
                coverCheckStatus.setText(coverAuditStatusValue);
                coverCheckStatus.setVisibility(View.VISIBLE);
                Drawable bg = new ShapeDrawableBuilder()
                        .cornerRadius(DisplayUtils.dp2px(getContext(), 8))
                        .solidColor(bgColor)
                        .build();
                coverCheckStatus.setTextColor(textColor);
                coverCheckStatus.setBackground(bg);

                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(textColor);
                int dotSize = DisplayUtils.dp2px(getContext(), 6);
                dot.setSize(dotSize, dotSize);
                coverCheckStatus.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
            } else {
                coverCheckStatus.setVisibility(View.GONE);
            }
        }
    }
}
