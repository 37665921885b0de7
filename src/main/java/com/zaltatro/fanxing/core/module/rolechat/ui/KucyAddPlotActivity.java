/*
 * Screen for writing a new plot for a script, or editing an existing one: the user picks a "me"
 * role and an "other" role, writes a description, and submits it through KucyApi. onCreate reads
 * the intent extras into mode flags (modify, from square, from IM), then runs initStepBar,
 * initViews and initData in that order. The role presenters call back into this activity, which
 * puts each chosen role on the side named by currentEditTarget. showMeRole and showOtherRole cache
 * the role ids that updateSubmitState checks and submitNewPlot sends. When creating a plot outside
 * square mode, each edit is saved to DraftsStore under scriptId, and the back key offers to keep
 * or discard that draft.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.BusManager;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialog;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceHelper;
import com.zaltatro.fanxing.allinone.common.widget.circle.imageview.CircleImage;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.config.KucyResourceConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.KucyStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgCenterFinishEvent;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.core.module.drafts.entity.KucyPlotDraftsEntity;
import com.zaltatro.fanxing.core.module.drafts.presenter.DraftDialogPresenter;
import com.zaltatro.fanxing.core.module.drafts.store.DraftsStore;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyAddPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotDescEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;
import com.zaltatro.fanxing.core.module.rolechat.event.KucyPlotFinishEvent;
import com.zaltatro.fanxing.core.module.rolechat.event.KucyPlotModifyEvent;
import com.zaltatro.fanxing.core.module.rolechat.presenter.RoleListPresenter;
import com.zaltatro.fanxing.core.module.rolechat.presenter.RolePickerPresenter;
import com.zaltatro.fanxing.core.module.rolechat.presenter.TextPresenter;
import com.zaltatro.fanxing.modul.information.ui.widge.KucyStepBarLayout;
import com.zaltatro.fanxing.modul.square.event.SquareShareEvent;
import com.zaltatro.fanxing.router.FARouterManager;

import de.greenrobot.event.EventBus;

/**
 * 添加/修改剧情 页面
 */
@PageInfoAnnotation(id = 166217596)
public class KucyAddPlotActivity extends BaseUIActivity implements View.OnClickListener, DraftDialogPresenter.Callback, TextPresenter.Callback, RolePickerPresenter.Callback, RoleListPresenter.Callback {
    // 需要传的参数
    // 是否是修改剧情
    public static String EXTRA_IS_MODIFY = "IS_MODIFY";
    // 本Activity绑定的剧本id
    public static String EXTRA_SCRIPT_ID = "SCRIPT_ID";
    // 如果进入的是修改剧情，需要传递本剧情的ID
    public static String EXTRA_PLOT_ID = "PLOT_ID";

    // 如果进入的是修改剧情，需要将本剧情的信息传递进来
    // 我方的角色
    public static String EXTRA_ROLE_ME_ENTITY = "ROLE_ME_ENTITY";
    // 对方的角色
    public static String EXTRA_ROLE_OTHER_ENTITY = "ROLE_OTHER_ENTITY";
    // 剧情描述
    public static String EXTRA_PLOT_DESC = "PLOT_DESC";
    // 点击确定之后，返回结果是否要弹出窗口
    public static String EXTRA_RETURN_IS_SHOW_DIALOG = "RETURN_IS_SHOW_DIALOG";

    // 是否来自广场，来自广场且已有我方角色时不可再选择我方角色
    public static String EXTRA_IS_FROM_SQUARE = "IS_FROM_SQUARE";

    /**
     * Passed to KucyStatistics.onEvent on submit; null if the caller did not supply it.
     */
    public static String EXTRA_STATISTICS_KEY = "STATISTICS_KEY";

    // 来自IM对话框，如果来自对话框则需要提交之后回传信息
    public static String EXTRA_IS_FROM_IM = "IS_FROM_IM";

    /**
     * Each presenter is created lazily the first time its dialog is needed and released in
     * onDestroy, so each field stays null until then and the callbacks check for null before
     * dismissing.
     */
    private TextPresenter textPresenter;
    private RolePickerPresenter rolePickerPresenter;
    private RoleListPresenter roleListPresenter;
    private DraftDialogPresenter draftDialogPresenter;

    // 标志位：标志当前正在编辑对方角色
    private String editingRoleOther = "EDIT_ROLE_OTHER";
    // 标志位：标志当前正在编辑我方角色
    private String editingRoleMe = "EDIT_ROLE_ME";

    // 标记是否是修改
    private boolean isModify = false;

    // 标记剧情描述或角色是否已经发生改变
    private boolean plotDescChanged = false;

    /**
     * When false, a successful create fills the posted KucyPlotEntity with this plot's details. If
     * the caller passes no extra, it defaults to true.
     */
    private boolean returnShowsDialog = true;

    /**
     * Square mode: roleMe comes from the intent, swapping is blocked, the me-role cannot be
     * changed once it is set, and no draft is read or written.
     */
    private boolean isFromSquare = false;

    /**
     * IM mode: results are posted as MsgCenterFinishEvent instead of the plot finish or modify
     * events.
     */
    private boolean isFromIm = false;

    // 本 activity 绑定的剧本ID
    private long scriptId;
    // 本剧情的ID
    private long plotId;

    // 我方角色ID
    private long roleMeId;
    // 对方角色ID
    private long roleOtherId;

    // 我方角色图片ID
    private long roleMeImgId;
    // 对方角色图片ID
    private long roleOtherImgId;

    // 正在使用的统计代码
    private String statisticsKey;

    // 剧情描述
    private String plotDesc;

    /**
     * Built in initViews as non-cancelable, so the user cannot dismiss it while a create or modify
     * request is running.
     */
    private Dialog loadingDialog;

    // 进度条
    private KucyStepBarLayout stepBarLayout;

    // 视图相关
    private EditText plotDescEdit;
    /**
     * Shows the length of the trimmed description. It is refreshed in afterTextChanged and after a
     * random description is fetched.
     */
    private TextView plotDescCountView;

    /**
     * Each avatar view is clickable, and the matching default layout takes the click when no role
     * is set. showMeRole and showOtherRole toggle which of the two is visible.
     */
    private CircleImage roleOtherLogo;
    private CircleImage roleMeLogo;
    private RelativeLayout roleOtherLayout;
    private RelativeLayout roleMeLayout;
    private FrameLayout roleOtherLogoDefaultLayout;
    private FrameLayout roleMeLogoDefaultLayout;
    private TextView roleOtherName;
    private TextView roleMeName;
    /**
     * Swap control. In square mode it is set INVISIBLE rather than GONE, so it keeps its layout
     * space, and the click handler also refuses the swap.
     */
    private FrameLayout changeRoleButton;

    /**
     * Its enabled state is set by updateSubmitState, apart from the initial disable in initData
     * for modify and square modes.
     */
    private TextView submitButton;

    private ImageView shareSquareIcon;

    /**
     * shareChecked and shareToSquare are toggled together. The 1/0 value is what the API receives,
     * and the initial true/1 matches the checked icon set in initViews.
     */
    private boolean shareChecked = true;

    private int shareToSquare = 1;

    // 标记当前编辑的角色
    private String currentEditTarget = editingRoleOther;

    // 我方角色的实体对象
    private KucyRoleEntity roleMe = null;
    // 对方角色的实体对象
    private KucyRoleEntity roleOther = null;
    // 本剧情的草稿对象
    private KucyPlotDraftsEntity draftEntity = new KucyPlotDraftsEntity();

    /**
     * The mode flags must be read before initStepBar, initViews and initData, because all three
     * branch on them. In modify mode both roles and the description come from the intent; in
     * square mode only roleMe does.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_add_plot_layout);

        // 获取是否是修改剧情
        isModify = getIntent().getBooleanExtra(EXTRA_IS_MODIFY, false);
        // 获取剧本的ID
        scriptId = getIntent().getLongExtra(EXTRA_SCRIPT_ID, 0);
        // 获取剧情ID
        plotId = getIntent().getLongExtra(EXTRA_PLOT_ID, 0);

        isFromSquare = getIntent().getBooleanExtra(EXTRA_IS_FROM_SQUARE, false);
        isFromIm = getIntent().getBooleanExtra(EXTRA_IS_FROM_IM, false);
        returnShowsDialog = getIntent().getBooleanExtra(EXTRA_RETURN_IS_SHOW_DIALOG, true);
        statisticsKey = getIntent().getStringExtra(EXTRA_STATISTICS_KEY);

        // 如果是修改剧情的话，需要获取剧情的信息
        if (isModify) {
            // A missing extra casts to null, which showMeRole and showOtherRole later render as
            // the empty placeholder with zero ids.
            roleMe = (KucyRoleEntity) getIntent().getSerializableExtra(EXTRA_ROLE_ME_ENTITY);
            roleOther = (KucyRoleEntity) getIntent().getSerializableExtra(EXTRA_ROLE_OTHER_ENTITY);
            plotDesc = getIntent().getStringExtra(EXTRA_PLOT_DESC);
        }
        // 如果是来自广场，则从参数中获取我方角色
        if (isFromSquare) {
            roleMe = (KucyRoleEntity) getIntent().getSerializableExtra(EXTRA_ROLE_ME_ENTITY);
        }

        setBackButtonVisible(true);
        setTitleBarVisible(false);
        setTitle(getString(isModify ? R.string.fx_kucy_activity_modify_plot_title : R.string.fx_kucy_activity_edit_plot_title));

        // Order matters: initData calls setText and the show methods on views that initViews
        // binds, and initViews reads isFromSquare for the swap button.
        initStepBar();
        initViews();
        initData();
    }

    /**
     * Releases only the presenters that were actually created. Dialogs the user never opened leave
     * their fields null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rolePickerPresenter != null) {
            rolePickerPresenter.release();
        }
        if (textPresenter != null) {
            textPresenter.release();
        }
        if (roleListPresenter != null) {
            roleListPresenter.release();
        }
        if (draftDialogPresenter != null) {
            draftDialogPresenter.release();
        }
    }

    public void initViews() {
        // The loading dialog is built once here and reused by showLoading and hideLoading for
        // every request.
        loadingDialog = new LoadingDialog(getActivity(), 696618771)
                .setCancelable(false)
                .build();

        plotDescEdit = (EditText) findViewById(R.id.fx_kucy_plot_desc_edit);
        plotDescCountView = (TextView) findViewById(R.id.fx_kucy_plot_desc_count_view);
        roleOtherLogo = (CircleImage) findViewWithClick(R.id.fx_kucy_plot_role_other_logo, this);
        roleMeLogo = (CircleImage) findViewWithClick(R.id.fx_kucy_plot_role_me_logo, this);

        // 注册当图片没有时点击的事件
        roleOtherLogoDefaultLayout = (FrameLayout) findViewWithClick(R.id.fx_kucy_role_other_logo_default_layout, this);
        roleMeLogoDefaultLayout = (FrameLayout) findViewWithClick(R.id.fx_kucy_role_me_logo_default_layout, this);

        // 用于存放我方对方角色的大容器
        roleOtherLayout = (RelativeLayout) findViewById(R.id.fx_kucy_other_role_layout);
        roleMeLayout = (RelativeLayout) findViewById(R.id.fx_kucy_me_role_layout);
        roleOtherName = (TextView) findViewById(R.id.fx_kucy_other_role_name);
        roleMeName = (TextView) findViewById(R.id.fx_kucy_me_role_name);

        findViewWithClick(R.id.fx_kucy_change_layout, this);

        submitButton = (TextView) findViewWithClick(R.id.fx_kucy_submit_btn, this);

        // Consumes Enter key events so the description cannot gain line breaks from the hardware
        // Enter key. When the action comes from an IME with no KeyEvent, it returns false and
        // leaves default handling in place.
        plotDescEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null)
                    return false;
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    return true;
                return false;
            }
        });

        plotDescEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This also runs for programmatic setText calls from initData, loadDraft and
            // fetchPlotDesc, so those mark plotDescChanged too. The count uses the trimmed text,
            // so "  ab " shows 2.
            @Override
            public void afterTextChanged(Editable s) {
                plotDescChanged = true;
                plotDesc = plotDescEdit.getText().toString().trim();
                if (TextUtils.isEmpty(plotDesc)) {
                    plotDescCountView.setText("0");
                } else {
                    plotDescCountView.setText("" + plotDesc.length());
                }
                // Drafts are kept only for new plots outside square mode. Each text change
                // rewrites the whole draft stored under this scriptId.
                if (!isModify && !isFromSquare) {
                    draftEntity.plotDesc = plotDesc;
                    DraftsStore.saveDraft(scriptId, draftEntity);
                }
                updateSubmitState();
            }
        });

        changeRoleButton = (FrameLayout) findViewWithClick(R.id.fx_kucy_change_role_btn, this);
        if (isFromSquare) {
            // 隐藏换角色的功能
            changeRoleButton.setVisibility(View.INVISIBLE);
        }

        shareSquareIcon = (ImageView) findViewById(R.id.fx_kucy_share_square_btn);
        findViewWithClick(R.id.fx_kucy_share_square_layout, this);
        shareSquareIcon.setImageResource(R.drawable.fx_kucy_check_icon);
    }

    /**
     * The step bar appears only when creating a plot, positioned on the second plot step. In
     * modify mode it is removed from layout with GONE.
     */
    public void initStepBar() {
        stepBarLayout = (KucyStepBarLayout) findViewById(R.id.fx_kucy_step_bar_layout);
        if (isModify){
            stepBarLayout.setVisibility(View.GONE);
        }else{
            stepBarLayout.inflateTitle();
            stepBarLayout.showStep(KucyStepBarLayout.STEP_PLOT_SECOND);
        }

    }

    /**
     * Modify and square modes disable submit after the show methods have already run
     * updateSubmitState. As a result, the button starts disabled until the user changes something.
     */
    public void initData() {
        if (isModify) {
            // 如果是修改剧情，则需要将现有的我方以及对方角色放进去
            showMeRole(roleMe);
            showOtherRole(roleOther);
            // 初始化描述内容
            plotDescEdit.setText(plotDesc);
            // 此时禁用提交按钮
            submitButton.setEnabled(false);

        }
        if (isFromSquare) {
            showMeRole(roleMe);
            // 此时禁用提交按钮
            submitButton.setEnabled(false);
        }

        // A saved draft is restored only for a fresh plot outside square mode, matching the places
        // that write drafts.
        if (!isModify && !isFromSquare) {
            // 读取草稿
            loadDraft();
        }
    }

    /**
     * Restores the saved description and both roles. setText triggers afterTextChanged, and the
     * show methods re-save the same draft object. An exception thrown partway is swallowed,
     * leaving whatever was already applied on screen.
     */
    public void loadDraft() {
        if (DraftsStore.getDraft(scriptId) != null) {
            try {
                draftEntity = DraftsStore.getDraft(scriptId);
                if (draftEntity == null) {
                    return;
                }
                if (!TextUtils.isEmpty(draftEntity.plotDesc)) {
                    // 获取描述
                    plotDesc = draftEntity.plotDesc;
                    // 显示描述
                    plotDescEdit.setText(plotDesc);
                }
                // 获取我方角色
                if (draftEntity.plotRoleLeft != null) {
                    roleMe = draftEntity.plotRoleLeft;
                    showMeRole(roleMe);
                }
                // 获取对方角色
                if (draftEntity.plotRoleRight != null) {
                    roleOther = draftEntity.plotRoleRight;
                    showOtherRole(roleOther);
                }
                updateSubmitState();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Modify mode needs only a change and a non-empty description. New mode needs all four cached
     * ids to be positive. Example: description "hi", roleMeId 5, roleMeImgId 7, roleOtherId 9,
     * roleOtherImgId 0 leaves the button disabled.
     */
    public void updateSubmitState() {
        if (isModify) {
            // 内容发生修改且剧情描述不为空时才启用提交按钮
            if (plotDescChanged && !TextUtils.isEmpty(plotDesc)) {
                // 启用提交按钮
                submitButton.setEnabled(true);
            } else {
                // 禁用提交按钮
                submitButton.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(plotDesc) && roleOtherImgId > 0 && roleOtherId > 0 && roleMeImgId > 0 && roleMeId > 0) {
                // 描述及双方角色都正常获取的时候启用提交按钮
                submitButton.setEnabled(true);
            } else {
                // 任意一个没有获取的时候禁用提交按钮
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * A non-null role is shown as a circular avatar with its name and, for new plots outside
     * square mode, stored in the draft. A null role leaves draftEntity.plotRoleRight as it was.
     */
    public void showOtherRole(KucyRoleEntity plotRoleRight) {
        if (plotRoleRight == null) {
            roleOtherLogoDefaultLayout.setVisibility(View.VISIBLE);
            roleOtherLayout.setVisibility(View.GONE);
            roleOtherId = 0;
            roleOtherImgId = 0;
        } else {
            roleOtherLogoDefaultLayout.setVisibility(View.GONE);
            roleOtherLayout.setVisibility(View.VISIBLE);
            roleOtherName.setText(plotRoleRight.roleName);
            ImageLoader.with(this)
                    .load(plotRoleRight.roleImg)
                    .placeholder(R.drawable.fa_default_user_circle)
                    .resize(-1, -1)
                    .circle()
                    .into(roleOtherLogo);
            // These cached ids feed updateSubmitState and createPlot. A null role shows the
            // placeholder and clears the ids.
            roleOtherId = plotRoleRight.roleId;
            roleOtherImgId = plotRoleRight.roleImgId;

            if (!isModify && !isFromSquare) {
                draftEntity.plotRoleRight = plotRoleRight;
                DraftsStore.saveDraft(scriptId, draftEntity);
            }
        }
        updateSubmitState();
    }

    /**
     * Mirrors showOtherRole for the "me" side. submitNewPlot sends the ids cached here, while
     * submitModifiedPlot reads roleMe's fields directly.
     */
    public void showMeRole(KucyRoleEntity plotRoleLeft) {
        if (plotRoleLeft == null) {
            roleMeLogoDefaultLayout.setVisibility(View.VISIBLE);
            roleMeLayout.setVisibility(View.GONE);
            roleMeId = 0;
            roleMeImgId = 0;
        } else {
            roleMeLogoDefaultLayout.setVisibility(View.GONE);
            roleMeLayout.setVisibility(View.VISIBLE);
            roleMeName.setText(plotRoleLeft.roleName);
            ImageLoader.with(this)
                    .load(plotRoleLeft.roleImg)
                    .placeholder(R.drawable.fa_default_user_circle)
                    .resize(-1, -1)
                    .circle()
                    .into(roleMeLogo);
            roleMeId = plotRoleLeft.roleId;
            roleMeImgId = plotRoleLeft.roleImgId;

            if (!isModify && !isFromSquare) {
                draftEntity.plotRoleLeft = plotRoleLeft;
                DraftsStore.saveDraft(scriptId, draftEntity);
            }
        }
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        // Clicking either the avatar or the default placeholder for a side opens the same picker
        // for that side.
        if (v.getId() == R.id.fx_kucy_plot_role_other_logo || v.getId() == R.id.fx_kucy_role_other_logo_default_layout) {
            if (rolePickerPresenter == null) {
                rolePickerPresenter = new RolePickerPresenter(getActivity(), this);
            }
            // currentEditTarget is set here so that the picker's later selection callbacks know
            // which side to fill.
            rolePickerPresenter.loadRoles(scriptId);
            currentEditTarget = editingRoleOther;
        } else if (v.getId() == R.id.fx_kucy_plot_role_me_logo || v.getId() == R.id.fx_kucy_role_me_logo_default_layout) {

            // The check is on roleMe, so in square mode the user can still pick a me-role when the
            // intent supplied none.
            if (isFromSquare && roleMe != null) {
                // 如果是广场剧情且用户已经有了我方角色，则不可修改我方的角色信息
                return;
            }

            if (rolePickerPresenter == null) {
                rolePickerPresenter = new RolePickerPresenter(getActivity(), this);
            }
            rolePickerPresenter.loadRoles(scriptId);
            currentEditTarget = editingRoleMe;
        } else if (v.getId() == R.id.fx_kucy_change_layout) {
            fetchPlotDesc();
        } else if (v.getId() == R.id.fx_kucy_submit_btn) {
            if (isModify) {
                // 判断是否需要弹出窗口
                if (PreferenceHelper.get(getActivity(), KucyResourceConfig.KEY_SHOW_MODIFY_PLOT_DIALOG, true)) {
                    DialogHelper.showConfirm(getActivity(),
                            "",
                            "确定要修改剧情吗？\n（旧剧情及招募动态将无法被他人查看）",
                            "确定",
                            "取消",
                            false,
                            new AlertDialogHelper.Callback() {
                                @Override
                                public void onOKClick(DialogInterface dialog) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                    // 记录已经点击
                                    PreferenceHelper.put(getActivity(), KucyResourceConfig.KEY_SHOW_MODIFY_PLOT_DIALOG, false);
                                    // 修改此剧情
                                    submitModifiedPlot();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            }
                    );
                } else {
                    submitModifiedPlot();
                }
            } else {
                // 提交此剧情
                submitNewPlot();

            }
        } else if (v.getId() == R.id.fx_kucy_change_role_btn) {
            // The swap button is already invisible in square mode; this return also blocks the
            // swap in code.
            if (isFromSquare) {
                // 如果是来自于广场的话，这里无法进行操作
                return;
            }
            // 切换角色
            swapRoles();
        } else if (v.getId() == R.id.fx_kucy_share_square_layout) {
            // Each tap flips the checkbox. Example: starting checked (1), one tap gives 0 and the
            // unchecked icon, and a second tap gives 1 again.
            shareChecked = !shareChecked;
            if (shareChecked) {
                // 选中
                shareToSquare = 1;
                shareSquareIcon.setImageResource(R.drawable.fx_kucy_check_icon);
            } else {
                shareToSquare = 0;
                shareSquareIcon.setImageResource(R.drawable.fx_kucy_uncheck_icon);
            }
        }
    }

    /**
     * Replaces the description with a random one from the server. setText also triggers
     * afterTextChanged, which saves the draft where drafts apply. Failure and network errors
     * change nothing on screen.
     */
    public void fetchPlotDesc() {
        KucyApi.fetchRandomPlotDesc(new ApiCallback<KucyPlotDescEntity>() {
            @Override
            public void onSuccess(KucyPlotDescEntity result) {
                // Guards against touching views after the activity has closed while the request
                // was in flight.
                if (isFinishingOrDestroyed()) return;
                if (result != null) {
                    plotDesc = result.plotDesc;
                    plotDescEdit.setText(plotDesc);
                    plotDescCountView.setText("" + plotDesc.length());
                    updateSubmitState();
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
     * The submitting flag ignores repeat taps while a create request is in flight. Every callback
     * clears the flag before the finishing check, so it resets even if the activity is closing.
     * The statistics event fires right after the request starts, whatever its result.
     */
    public void submitNewPlot() {

        if (submitting) return;
        submitting = true;
        // The loading dialog is shown before the request and hidden in each callback, unless the
        // activity is already finishing.
        showLoading();
        KucyApi.createPlot(plotDesc, roleMeId, roleMeImgId, roleOtherId, roleOtherImgId, scriptId, shareToSquare, new ApiCallback<KucyAddPlotEntity>() {
            @Override
            public void onSuccess(KucyAddPlotEntity result) {
                submitting = false;
                if (isFinishingOrDestroyed()) return;
                hideLoading();
                KucyPlotEntity addPlotEntity = new KucyPlotEntity();
                // When the caller shows a dialog, an empty KucyPlotEntity is posted; otherwise it
                // carries this plot's ids, description and both roles' names and images.
                if (!returnShowsDialog) {
                    // 不需要弹出窗口时，带上本剧情的信息
                    addPlotEntity.scriptId = scriptId;
                    addPlotEntity.plotId = result.plotId;
                    addPlotEntity.plotOwnerKugouId = UserManager.getKugouId();
                    addPlotEntity.plotDesc = plotDesc;
                    addPlotEntity.plotOwnerRoleImg = roleMe.roleImg;
                    addPlotEntity.plotOwnerRole = roleMe.roleName;
                    addPlotEntity.plotPartnerRoleImg = roleOther.roleImg;
                    addPlotEntity.plotPartnerRole = roleOther.roleName;
                }

                // IM callers receive the plot count through the message-center event. Others
                // receive KucyPlotFinishEvent, which may carry the partner role name from the
                // server.
                if (isFromIm) {
                    // 如果是从IM进入的，通知消息中心
                    BusManager.getInstance().post(new MsgCenterFinishEvent(true, result.plotNum, null));
                } else {
                    KucyPlotFinishEvent event = new KucyPlotFinishEvent(result.plotNum, KucyPlotFinishEvent.TYPE_ADD_PLOT, returnShowsDialog, addPlotEntity, null);
                    // The partner name is set only when the response includes a role with a
                    // non-empty name, so listeners must accept it being unset.
                    if (result.roleInfo != null && !TextUtils.isEmpty(result.roleInfo.roleName)) {
                        event.partnerRoleName = result.roleInfo.roleName;
                    }
                    BusManager.getInstance().post(event);
                }
                // Posted sticky, so a listener registered later can still receive the share
                // notice.
                if (shareToSquare == 1) {
                    EventBus.getDefault().postSticky(new SquareShareEvent(true));
                }
                // 删除草稿
                DraftsStore.removeDraft(scriptId);
                finish();
            }

            @Override
            public void onFail(Integer integer, String s) {
                submitting = false;
                if (isFinishingOrDestroyed()) return;
                hideLoading();
                FxToast.showMessage(getActivity(), TextUtils.isEmpty(s) ? "很抱歉，剧情提交失败了" : s);
            }

            @Override
            public void onNetworkError() {
                submitting = false;
                if (isFinishingOrDestroyed()) return;
                hideLoading();
            }
        });
        // 统计提交的情况
        KucyStatistics.onEvent(getActivity(), "fx_kcyapp_plotvevelop_click", String.valueOf(scriptId), statisticsKey);
    }

    /**
     * Declared here, but as an instance field it is initialised to false before onCreate runs.
     */
    private boolean submitting = false;

    /**
     * Sends roleMe and roleOther fields directly rather than the cached ids, so both roles must be
     * non-null here. On success it builds the same plot data into either the message-center
     * KucyPlotEntity (IM) or the rolechat one, and only the event type differs.
     */
    public void submitModifiedPlot() {

        showLoading();
        KucyApi.modifyPlot(plotDesc, roleMe.roleId, roleMe.roleImgId, roleOther.roleId, roleOther.roleImgId, plotId, shareToSquare, new ApiCallback<KucyAddPlotEntity>() {
            @Override
            public void onSuccess(KucyAddPlotEntity result) {
                if (isFinishingOrDestroyed()) return;
                hideLoading();

                if (isFromIm) {
                    // 如果是从消息中心发起的，则走该流程
                    com.zaltatro.fanxing.allinone.watch.msgcenter.entity.KucyPlotEntity plotEntity = new com.zaltatro.fanxing.allinone.watch.msgcenter.entity.KucyPlotEntity();
                    plotEntity.plotId = plotId;
                    plotEntity.plotOwnerRoleImgId = roleMe.roleImgId;
                    plotEntity.plotOwnerRoleId = roleMe.roleId;
                    plotEntity.plotOwnerRole = roleMe.roleName;
                    plotEntity.plotOwnerRoleImg = roleMe.roleImg;
                    plotEntity.plotOwnerRoleSex = roleMe.roleSex;
                    plotEntity.plotPartnerRoleImgId = roleOther.roleImgId;
                    plotEntity.plotPartnerRoleId = roleOther.roleId;
                    plotEntity.plotPartnerRole = roleOther.roleName;
                    plotEntity.plotPartnerRoleImg = roleOther.roleImg;
                    plotEntity.plotPartnerRoleSex = roleOther.roleSex;
                    plotEntity.plotDesc = plotDesc;
                    BusManager.getInstance().post(new MsgCenterFinishEvent(false, 0, plotEntity));
                } else {
                    // 完成操作
                    KucyPlotEntity plotEntity = new KucyPlotEntity();
                    plotEntity.plotId = plotId;
                    plotEntity.plotOwnerRoleImgId = roleMe.roleImgId;
                    plotEntity.plotOwnerRoleId = roleMe.roleId;
                    plotEntity.plotOwnerRole = roleMe.roleName;
                    plotEntity.plotOwnerRoleImg = roleMe.roleImg;
                    plotEntity.plotOwnerRoleSex = roleMe.roleSex;
                    plotEntity.plotPartnerRoleImgId = roleOther.roleImgId;
                    plotEntity.plotPartnerRoleId = roleOther.roleId;
                    plotEntity.plotPartnerRole = roleOther.roleName;
                    plotEntity.plotPartnerRoleImg = roleOther.roleImg;
                    plotEntity.plotPartnerRoleSex = roleOther.roleSex;
                    plotEntity.plotDesc = plotDesc;
                    BusManager.getInstance().post(new KucyPlotModifyEvent(plotEntity, null));
                    // Here SquareShareEvent is posted only on the non-IM path, whereas
                    // submitNewPlot posts it in both modes.
                    if (shareToSquare == 1) {
                        EventBus.getDefault().postSticky(new SquareShareEvent(true));
                    }
                }
                finish();
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (isFinishingOrDestroyed()) return;
                // Shows the server message as is. An empty message is not replaced with a default,
                // unlike submitNewPlot.
                FxToast.showMessage(getActivity(), s);
                hideLoading();
            }

            @Override
            public void onNetworkError() {
                if (isFinishingOrDestroyed()) return;
                hideLoading();
            }
        });

    }

    /**
     * Exchanges the two roles, then re-renders both sides, which refreshes the cached ids, the
     * draft and the submit state. An empty side moves too: me=A, other=null becomes me=null,
     * other=A.
     */
    public void swapRoles() {
        KucyRoleEntity tempRole = new KucyRoleEntity();
        tempRole = roleMe;
        roleMe = roleOther;
        roleOther = tempRole;

        showMeRole(roleMe);
        showOtherRole(roleOther);
    }

    /**
     * loadingDialog is built in initViews; the null check covers calls made before that.
     */
    public void showLoading() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Closing the picker leaves currentEditTarget and both roles unchanged.
     */
    @Override
    public void onRolePickerClose() {
        if (rolePickerPresenter != null) {
            rolePickerPresenter.dismiss();
        }
    }

    /**
     * Closes both pickers, flags a change so modify mode can enable submit, then fills the side
     * named by currentEditTarget. The == comparison works because currentEditTarget only ever
     * holds one of the two marker field references.
     */
    @Override
    public void onRoleSelected(KucyRoleEntity entity) {
        if (rolePickerPresenter != null) {
            rolePickerPresenter.dismiss();
        }
        if (roleListPresenter != null) {
            roleListPresenter.dismiss();
        }

        plotDescChanged = true;
        if (currentEditTarget == editingRoleOther) {
            roleOther = entity;
            showOtherRole(entity);
        } else if (currentEditTarget == editingRoleMe) {
            roleMe = entity;
            showMeRole(entity);
        }

    }

    /**
     * Same side routing as onRoleSelected, but only the picker is dismissed, because this path
     * does not go through the role list.
     */
    @Override
    public void onExistingRoleSelected(KucyRoleEntity entity) {
        if (rolePickerPresenter != null) {
            rolePickerPresenter.dismiss();
        }

        plotDescChanged = true;
        if (currentEditTarget == editingRoleOther) {
            roleOther = entity;
            showOtherRole(entity);
        } else if (currentEditTarget == editingRoleMe) {
            roleMe = entity;
            showMeRole(entity);
        }
    }

    /**
     * The role list is opened on top of the picker. Its selections come back through
     * onRoleSelected or onCustomRoleSelected, which close both dialogs.
     */
    @Override
    public void onOpenRoleList() {
        if (roleListPresenter == null) {
            roleListPresenter = new RoleListPresenter(getActivity(), this);
        }
        roleListPresenter.show();
    }

    /**
     * A custom role is routed to a side exactly like a picked one, using the target set by the
     * last avatar click.
     */
    @Override
    public void onCustomRoleSelected(KucyRoleEntity entity) {
        if (rolePickerPresenter != null) {
            rolePickerPresenter.dismiss();
        }
        if (roleListPresenter != null) {
            roleListPresenter.dismiss();
        }

        plotDescChanged = true;
        if (currentEditTarget == editingRoleOther) {
            roleOther = entity;
            showOtherRole(entity);
        } else if (currentEditTarget == editingRoleMe) {
            roleMe = entity;
            showMeRole(entity);
        }
    }

    /**
     * TextPresenter is given this activity as its Callback and is created once, then reused for
     * later names.
     */
    @Override
    public void onSubmitCustomRole(String roleName) {
        if (textPresenter == null) {
            textPresenter = new TextPresenter(getActivity(), this);
        }
        textPresenter.input(roleName);
    }

    /**
     * Builds modify-mode extras from an existing plot: the owner fields become the me-role and the
     * partner fields the other-role. The activity is started through FARouterManager with the same
     * id as this class's PageInfoAnnotation. A null entity starts nothing. The square and IM
     * extras are not set, so onCreate falls back to false for both.
     */
    public static void start(Context context, KucyPlotEntity entity) {
        if (entity == null) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_MODIFY, true);
        bundle.putLong(EXTRA_PLOT_ID, entity.plotId);
        bundle.putLong(EXTRA_SCRIPT_ID, entity.scriptId);
        KucyRoleEntity meRole = new KucyRoleEntity();
        meRole.roleId = entity.plotOwnerRoleId;
        meRole.roleImg = entity.plotOwnerRoleImg;
        meRole.roleImgId = entity.plotOwnerRoleImgId;
        meRole.roleSex = entity.plotOwnerRoleSex;
        meRole.roleName = entity.plotOwnerRole;

        KucyRoleEntity otherRole = new KucyRoleEntity();
        otherRole.roleId = entity.plotPartnerRoleId;
        otherRole.roleImg = entity.plotPartnerRoleImg;
        otherRole.roleImgId = entity.plotPartnerRoleImgId;
        otherRole.roleSex = entity.plotPartnerRoleSex;
        otherRole.roleName = entity.plotPartnerRole;

        bundle.putSerializable(EXTRA_ROLE_ME_ENTITY, meRole);
        bundle.putSerializable(EXTRA_ROLE_OTHER_ENTITY, otherRole);
        bundle.putString(EXTRA_PLOT_DESC, entity.plotDesc);
        FARouterManager.getInstance().startActivity(context, 166217596, bundle);
    }

    /**
     * Modify mode exits at once. In new mode the check reads draftEntity, not the views. If it has
     * no description and no role, back exits; otherwise the draft dialog asks whether to keep or
     * discard. In square mode nothing writes draftEntity, so back exits directly.
     */
    @Override
    public void onBackPressed() {
        //当前为修改剧情
        if (isModify) {
            super.onBackPressed();
            return;
        }

        boolean haveInput = true;
        if (TextUtils.isEmpty(draftEntity.plotDesc) && draftEntity.plotRoleLeft == null && draftEntity.plotRoleRight == null) {
            haveInput = false;
        }
        if (!haveInput) {
            super.onBackPressed();
            return;
        }
        if (draftDialogPresenter == null) {
            draftDialogPresenter = new DraftDialogPresenter(getActivity(), this);
        }
        draftDialogPresenter.show();
    }

    /**
     * The draft was already saved on each edit, so keeping it only closes the dialog and the
     * screen.
     */
    @Override
    public void onKeepDraft() {
        if (draftDialogPresenter != null) {
            draftDialogPresenter.dismiss();
        }
        finish();
    }

    /**
     * Deletes the draft stored under scriptId before closing, so the next visit starts empty.
     */
    @Override
    public void onDiscardDraft() {
        if (draftDialogPresenter != null) {
            draftDialogPresenter.dismiss();
        }
        DraftsStore.removeDraft(scriptId);
        finish();
    }

    /**
     * Dismissing the dialog keeps the user on this screen with all input intact.
     */
    @Override
    public void onDraftDialogCancel() {
        if (draftDialogPresenter != null) {
            draftDialogPresenter.dismiss();
        }
    }
}
