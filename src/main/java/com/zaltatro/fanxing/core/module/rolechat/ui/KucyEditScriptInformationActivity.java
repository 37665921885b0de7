/*
 * Collects the first step of a new script: a name, a summary and two roles (left and right), and
 * mirrors every change into a stored draft. Text watchers and role callbacks write into both the
 * activity fields and the draft entity, save the draft, and recompute whether the next button is
 * enabled. A role passed in the launch intent fills the left slot and locks it; otherwise the
 * stored draft, if any, is copied back into the views. Pressing next sends name and summary to a
 * content check and, on success, routes to the next page with all six values in a bundle. Leaving
 * with any content shows a keep-or-discard dialog.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import com.zaltatro.fanxing.R;

@com.zaltatro.common.base.page.PageInfoAnnotation(id = 661762338)
public class KucyEditScriptInformationActivity extends com.zaltatro.fanxing.allinone.common.base.BaseUIActivity implements android.view.View.OnClickListener, com.zaltatro.fanxing.core.module.drafts.dialog.DraftsExitDialog.Callback, com.zaltatro.fanxing.core.module.rolechat.delegate.KucyRoleRequestDelegate.OnRoleRequestListener, com.zaltatro.fanxing.core.module.rolechat.delegate.KucyRolePickerDelegate.OnRolePickListener
{

    /**
     * Intent extra key under which a serialized role entity may be passed in; its value is
     * assigned in the static block below.
     */
    public static java.lang.String roleExtraKey;
    /**
     * Created lazily on the first role-slot click and reused for both slots; released in
     * onDestroy.
     */
    private com.zaltatro.fanxing.core.module.rolechat.delegate.KucyRolePickerDelegate rolePicker;
    /**
     * Created lazily when the picker asks for a role by string in onRoleRequest; its result comes
     * back through onRoleLoaded.
     */
    private com.zaltatro.fanxing.core.module.rolechat.delegate.KucyRoleRequestDelegate rolePresenter;
    /**
     * Non-cancelable; shown while the content check is running and dismissed by each of its three
     * callbacks.
     */
    private android.app.Dialog loadingDialog;

    private com.zaltatro.fanxing.modul.information.ui.widge.KucyStepBarLayout stepBarLayout;

    private android.widget.EditText scriptNameEdit;
    private android.widget.EditText scriptSummaryEdit;
    private android.widget.TextView summaryCountView;
    private android.widget.FrameLayout leftDefaultLayout;
    private android.widget.FrameLayout rightDefaultLayout;
    private android.widget.RelativeLayout leftRoleLayout;
    private android.widget.RelativeLayout rightRoleLayout;
    private android.widget.ImageView leftRoleLogo;
    private android.widget.ImageView rightRoleLogo;
    private android.widget.TextView leftRoleName;
    private android.widget.TextView rightRoleName;
    private android.widget.TextView nextButton;

    /**
     * Trimmed copies of the two text fields, kept in step by the text watchers; updateNextButton
     * and the next-step bundle read these, not the views.
     */
    private java.lang.String scriptName;
    private java.lang.String scriptSummary;
    /**
     * Ids of the roles shown in each slot; they stay 0 until a role is shown, and updateNextButton
     * needs all four above zero.
     */
    private long leftRoleId;
    private long leftRoleImgId;
    private long rightRoleId;
    private long rightRoleImgId;

    /**
     * Role handed in by the intent; when non-null, the left slot is fixed to it and left-slot
     * clicks are ignored.
     */
    private com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity selectedRole;

    /**
     * Built lazily on the first back press with content; its choices come back through
     * onSaveDraft, onDiscardDraft and onCancel.
     */
    private com.zaltatro.fanxing.core.module.drafts.dialog.DraftsExitDialog draftDialogHelper;

    /**
     * Tags naming the slot the next picked role goes to. A slot click sets currentRoleTarget
     * before the picker opens, and applyRole later compares it with equals.
     */
    private java.lang.String roleLeftTag = "EDIT_ROLE_LEFT";
    private java.lang.String roleRightTag = "EDIT_ROLE_RIGHT";
    private java.lang.String currentRoleTarget = "EDIT_ROLE_LEFT";

    /**
     * Draft saved to KucyScriptDraftsStore on every edit. It starts as a fresh entity and is
     * replaced by the stored one in restoreDraft. onBackPressed decides from its fields, not from
     * the views.
     */
    private com.zaltatro.fanxing.core.module.drafts.entity.KucyScriptDraftsEntity draft;

    public KucyEditScriptInformationActivity()
    {
        this.draft = new com.zaltatro.fanxing.core.module.drafts.entity.KucyScriptDraftsEntity();
    }

    static
    {
        KucyEditScriptInformationActivity.roleExtraKey = "SQUARE_ROLE_KEY";
    }

    @Override
    protected void onCreate(android.os.Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.fx_kucy_edit_script_information_layout);

        // The role extra is read before the views exist but applied only after initViews, because
        // applyRole writes into the role views.
        if ((this.getIntent() != null) && (this.getIntent().hasExtra(roleExtraKey)))
        {
            this.selectedRole = (com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity) this.getIntent().getSerializableExtra(roleExtraKey);
        }
        this.setTitleBarEnabled(true);
        this.setSwipeBackEnabled(false);
        this.setTitle(this.getString(R.string.fx_kucy_activity_edit_script_title));
        this.initStepBar();
        this.initViews();

        // An intent role goes into the left slot, and the stored draft is then not restored. The
        // draft that applyRole saves is therefore the fresh one made in the constructor.
        if (this.selectedRole != null)
        {
            this.currentRoleTarget = this.roleLeftTag;
            this.applyRole(this.selectedRole);
        } else
        {
            this.restoreDraft();
        }
        // 不让换行
        this.scriptNameEdit.setSingleLine();
    }

    public void initViews()
    {
        this.loadingDialog = new com.zaltatro.fanxing.allinone.common.utils.LoadingDialog(this.getActivityContext(), 661762338).setCancelable(false).create();
        this.scriptNameEdit = (android.widget.EditText) this.findViewById(R.id.fx_kucy_script_name_edit);
        this.scriptSummaryEdit = (android.widget.EditText) this.findViewById(R.id.fx_kucy_script_summary_edit);
        this.nextButton = (android.widget.TextView) this.findViewAndSetOnClick(R.id.fx_kucy_next_btn, this);
        this.leftDefaultLayout = (android.widget.FrameLayout) this.findViewAndSetOnClick(R.id.fx_kucy_script_role_left_default_layout, this);
        this.rightDefaultLayout = (android.widget.FrameLayout) this.findViewAndSetOnClick(R.id.fx_kucy_script_role_right_default_layout, this);
        this.leftRoleLayout = (android.widget.RelativeLayout) this.findViewById(R.id.fx_kucy_script_role_left_layout);
        this.rightRoleLayout = (android.widget.RelativeLayout) this.findViewById(R.id.fx_kucy_script_role_right_layout);
        this.leftRoleLogo = (android.widget.ImageView) this.findViewAndSetOnClick(R.id.fx_kucy_script_role_logo_left, this);
        this.rightRoleLogo = (android.widget.ImageView) this.findViewAndSetOnClick(R.id.fx_kucy_script_role_logo_right, this);
        this.leftRoleName = (android.widget.TextView) this.findViewById(R.id.fx_kucy_script_role_logo_name_left);
        this.rightRoleName = (android.widget.TextView) this.findViewById(R.id.fx_kucy_script_role_logo_name_right);
        // Each edit re-trims the name, gates the next button and saves the draft. An empty trimmed
        // name, for example three spaces, disables next at once without calling updateNextButton.
        // The setText in restoreDraft also runs this watcher.
        this.scriptNameEdit.addTextChangedListener(new android.text.TextWatcher()
                {
                    @Override
                    public void afterTextChanged(android.text.Editable paramEditable)
                    {
                        KucyEditScriptInformationActivity.this.scriptName = KucyEditScriptInformationActivity.this.scriptNameEdit.getText().toString().trim();

                        if (android.text.TextUtils.isEmpty(KucyEditScriptInformationActivity.this.scriptName))
                        {
                            KucyEditScriptInformationActivity.this.nextButton.setEnabled(false);
                        } else
                        {
                            KucyEditScriptInformationActivity.this.updateNextButton();
                        }

                        KucyEditScriptInformationActivity.this.draft.scriptName = KucyEditScriptInformationActivity.this.scriptName;
                        com.zaltatro.fanxing.core.module.drafts.storage.KucyScriptDraftsStore.save(KucyEditScriptInformationActivity.this.draft);
                    }

                    @Override
                    public void beforeTextChanged(java.lang.CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
                    {
                    }

                    @Override
                    public void onTextChanged(java.lang.CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
                    {
                    }
                }
        );
        // Same pattern as the name watcher, plus a counter showing the trimmed length: "  ab c "
        // becomes "ab c" and shows 4, and an empty result shows 0.
        this.scriptSummaryEdit.addTextChangedListener(new android.text.TextWatcher()
                {
                    @Override
                    public void afterTextChanged(android.text.Editable paramEditable)
                    {
                        KucyEditScriptInformationActivity.this.scriptSummary = KucyEditScriptInformationActivity.this.scriptSummaryEdit.getText().toString().trim();

                        if (android.text.TextUtils.isEmpty(KucyEditScriptInformationActivity.this.scriptSummary))
                        {
                            KucyEditScriptInformationActivity.this.summaryCountView.setText("0");
                            KucyEditScriptInformationActivity.this.nextButton.setEnabled(false);
                        } else
                        {
                            KucyEditScriptInformationActivity.this.updateNextButton();
                            KucyEditScriptInformationActivity.this.summaryCountView.setText("" + KucyEditScriptInformationActivity.this.scriptSummary.length());
                        }

                        KucyEditScriptInformationActivity.this.draft.scriptDesc = KucyEditScriptInformationActivity.this.scriptSummary;
                        com.zaltatro.fanxing.core.module.drafts.storage.KucyScriptDraftsStore.save(KucyEditScriptInformationActivity.this.draft);
                    }

                    @Override
                    public void beforeTextChanged(java.lang.CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
                    {
                    }

                    @Override
                    public void onTextChanged(java.lang.CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
                    {
                    }
                }
        );
        // Key code 66 is KeyEvent.KEYCODE_ENTER. Returning true consumes that key, while editor
        // actions with a null key event return false and get default handling.
        this.scriptSummaryEdit.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener()
                {
                    @Override
                    public boolean onEditorAction(android.widget.TextView paramTextView, int paramInt, android.view.KeyEvent paramKeyEvent)
                    {
                        // 拦截回车键
                        return (paramKeyEvent != null) && (paramKeyEvent.getKeyCode() == 66);
                    }
                }
        );
        // Looked up after the watchers are attached. This works because the watchers only run on
        // later text changes, and restoreDraft runs after initViews returns.
        this.summaryCountView = (android.widget.TextView) this.findViewById(R.id.fx_kucy_script_summary_count_view);
    }


    /**
     * Needs the content view already set; it shows the step bar at its first script step.
     */
    public void initStepBar()
    {
        this.stepBarLayout = (com.zaltatro.fanxing.modul.information.ui.widge.KucyStepBarLayout) this.findViewById(R.id.fx_kucy_step_bar_layout);
        this.stepBarLayout.inflateTitle();
        this.stepBarLayout.showStep(com.zaltatro.fanxing.modul.information.ui.widge.KucyStepBarLayout.STEP_SCRIPT_FIRST);
    }

    /**
     * Copies a stored draft, if one exists, into the fields and views. Setting the edit texts
     * fires their watchers, which update the fields, the button and the draft again. Any exception
     * is swallowed, leaving whatever was filled in up to that point.
     */
    public void restoreDraft()
    {
        try
        {
            if (com.zaltatro.fanxing.core.module.drafts.storage.KucyScriptDraftsStore.get() != null)
            {
                this.draft = com.zaltatro.fanxing.core.module.drafts.storage.KucyScriptDraftsStore.get();

                // 名字
                if (!android.text.TextUtils.isEmpty(this.draft.scriptName))
                {
                    this.scriptName = this.draft.scriptName;
                    this.scriptNameEdit.setText(this.scriptName);
                }

                // 简介
                if (!android.text.TextUtils.isEmpty(this.draft.scriptDesc))
                {
                    this.scriptSummary = this.draft.scriptDesc;
                    this.scriptSummaryEdit.setText(this.scriptSummary);
                }

                // 左边的角色
                if (this.draft.scriptRoleLeft != null)
                {
                    this.showLeftRole(this.draft.scriptRoleLeft);
                }

                // 右边的角色
                if (this.draft.scriptRoleRight != null)
                {
                    this.showRightRole(this.draft.scriptRoleRight);
                }

                // Called once at the end, because showLeftRole and showRightRole only store the
                // ids and do not update the button themselves.
                this.updateNextButton();
            }
        } catch (java.lang.Exception localException)
        {
        }
    }


    /**
     * Routes a chosen role to the slot named by currentRoleTarget, stores it in the draft, saves,
     * and re-gates the button. A null role changes nothing. A target that matches neither tag only
     * saves the draft.
     */
    public void applyRole(com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity paramKucyRoleEntity)
    {
        if (paramKucyRoleEntity == null)
        {
            return;
        }

        if (this.currentRoleTarget.equals(this.roleLeftTag))
        {
            this.showLeftRole(paramKucyRoleEntity);
            this.draft.scriptRoleLeft = paramKucyRoleEntity;
        } else if (this.currentRoleTarget.equals(this.roleRightTag))
        {
            this.showRightRole(paramKucyRoleEntity);
            this.draft.scriptRoleRight = paramKucyRoleEntity;
        }

        com.zaltatro.fanxing.core.module.drafts.storage.KucyScriptDraftsStore.save(this.draft);
        this.updateNextButton();
    }

    /**
     * Hides the placeholder (GONE) and shows the role layout. Also records the
     * ids that updateNextButton requires to be positive.
     */
    public void showLeftRole(com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity paramKucyRoleEntity)
    {
        this.leftDefaultLayout.setVisibility(android.view.View.GONE);
        this.leftRoleLayout.setVisibility(android.view.View.VISIBLE);
        this.leftRoleName.setText(paramKucyRoleEntity.roleName);
        com.zaltatro.fanxing.allinone.base.faimage.ImageLoader.with(this).load(paramKucyRoleEntity.roleImg).placeholder(R.drawable.fa_default_user_circle).resize(-1, -1).circleCrop().into(this.leftRoleLogo);
        this.leftRoleId = paramKucyRoleEntity.roleId;
        this.leftRoleImgId = paramKucyRoleEntity.roleImgId;
    }

    /**
     * Mirror of showLeftRole for the right slot; it also neither saves the draft nor updates the
     * button.
     */
    public void showRightRole(com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity paramKucyRoleEntity)
    {
        this.rightDefaultLayout.setVisibility(android.view.View.GONE);
        this.rightRoleLayout.setVisibility(android.view.View.VISIBLE);
        this.rightRoleName.setText(paramKucyRoleEntity.roleName);
        com.zaltatro.fanxing.allinone.base.faimage.ImageLoader.with(this).load(paramKucyRoleEntity.roleImg).placeholder(R.drawable.fa_default_user_circle).resize(-1, -1).circleCrop().into(this.rightRoleLogo);
        this.rightRoleId = paramKucyRoleEntity.roleId;
        this.rightRoleImgId = paramKucyRoleEntity.roleImgId;
    }

    /**
     * Next is enabled only when both trimmed texts are non-empty and all four role ids are above
     * zero. A role with id 12 but image id 0, for example, keeps it disabled.
     */
    public void updateNextButton()
    {
        if ((android.text.TextUtils.isEmpty(this.scriptName)) || (android.text.TextUtils.isEmpty(this.scriptSummary)) || (this.leftRoleId <= 0L) || (this.leftRoleImgId <= 0L) || (this.rightRoleId <= 0L) || (this.rightRoleImgId <= 0L))
        {
            this.nextButton.setEnabled(false);
        } else
        {
            this.nextButton.setEnabled(true);
        }
    }

    /**
     * Releases whichever of the three lazily built helpers exist; any that were never created are
     * still null and are skipped.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (this.rolePicker != null)
        {
            this.rolePicker.release();
        }

        if (this.rolePresenter != null)
        {
            this.rolePresenter.release();
        }

        if (this.draftDialogHelper != null)
        {
            this.draftDialogHelper.release();
        }
    }

    @Override
    public void onClick(android.view.View paramView)
    {
        // Name and summary are checked through KucyApi before moving on. The loading dialog blocks
        // input until one of the three callbacks hides it.
        if (paramView.getId() == R.id.fx_kucy_next_btn)
        {
            this.showLoading();
            com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi.checkScriptContent(this.scriptName, this.scriptSummary, new com.zaltatro.fanxing.allinone.network.callback.ApiCallback()
                    {
                        @Override
                        public void onSuccess(java.lang.Object paramAnonymousObject)
                        {
                            this.onScriptChecked((com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptCheckContentEntity) paramAnonymousObject);
                        }

                        // The returned check entity is not read. Success only forwards the current
                        // six values to the next page, with the modify flag false. This activity
                        // stays open; onEventMainThread or the back flow closes it.
                        public void onScriptChecked(com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptCheckContentEntity paramKucyScriptCheckContentEntity)
                        {
                            KucyEditScriptInformationActivity.this.hideLoading();
                            android.os.Bundle localBundle = new android.os.Bundle();
                            localBundle.putString(com.zaltatro.fanxing.core.module.rolechat.ui.KucyEditScriptCoverActivity.SCRIPT_NAME_KEY, KucyEditScriptInformationActivity.this.scriptName);
                            localBundle.putString(com.zaltatro.fanxing.core.module.rolechat.ui.KucyEditScriptCoverActivity.SCRIPT_SUMMARY_KEY, KucyEditScriptInformationActivity.this.scriptSummary);
                            localBundle.putLong(com.zaltatro.fanxing.core.module.rolechat.ui.KucyEditScriptCoverActivity.SCRIPT_LEFT_ROLE_ID_KEY, KucyEditScriptInformationActivity.this.leftRoleId);
                            localBundle.putLong(com.zaltatro.fanxing.core.module.rolechat.ui.KucyEditScriptCoverActivity.SCRIPT_LEFT_ROLE_IMG_ID_KEY, KucyEditScriptInformationActivity.this.leftRoleImgId);
                            localBundle.putLong(com.zaltatro.fanxing.core.module.rolechat.ui.KucyEditScriptCoverActivity.SCRIPT_RIGHT_ROLE_ID_KEY, KucyEditScriptInformationActivity.this.rightRoleId);
                            localBundle.putLong(com.zaltatro.fanxing.core.module.rolechat.ui.KucyEditScriptCoverActivity.SCRIPT_RIGHT_ROLE_IMG_ID_KEY, KucyEditScriptInformationActivity.this.rightRoleImgId);
                            localBundle.putBoolean(com.zaltatro.fanxing.core.module.rolechat.ui.KucyEditScriptCoverActivity.IS_MODIFY_KEY, false);
                            com.zaltatro.fanxing.router.FARouterManager.getInstance().startActivity(KucyEditScriptInformationActivity.this.getActivityContext(), 696618771, localBundle);
                        }

                        @Override
                        public void onFail(java.lang.Integer paramAnonymousInteger, java.lang.String paramAnonymousString)
                        {
                            KucyEditScriptInformationActivity.this.hideLoading();
                            com.zaltatro.fanxing.allinone.common.utils.FxToast.show(KucyEditScriptInformationActivity.this.getActivityContext(), paramAnonymousString);
                        }

                        @Override
                        public void onNetworkError()
                        {
                            KucyEditScriptInformationActivity.this.hideLoading();
                            com.zaltatro.fanxing.allinone.common.utils.FxToast.show(KucyEditScriptInformationActivity.this.getActivityContext(), "网络似乎不太好哦");
                        }
                    }
            );
        } else if ((paramView.getId() == R.id.fx_kucy_script_role_left_default_layout) || (paramView.getId() == R.id.fx_kucy_script_role_logo_left))
        {
            // With an intent-supplied role, the left slot stays fixed, so clicks on it are
            // ignored.
            if (this.selectedRole != null)
            {
                return;
            }

            // The target is set before the picker opens so that onRolePicked or onRoleLoaded knows
            // which slot to fill.
            this.currentRoleTarget = this.roleLeftTag;

            if (this.rolePicker == null)
            {
                this.rolePicker = new com.zaltatro.fanxing.core.module.rolechat.delegate.KucyRolePickerDelegate(this.getActivityContext(), this);
            }

            this.rolePicker.show();
        } else if ((paramView.getId() == R.id.fx_kucy_script_role_right_default_layout) || (paramView.getId() == R.id.fx_kucy_script_role_logo_right))
        {
            // Right-slot clicks open the picker whether or not an intent role was given.
            this.currentRoleTarget = this.roleRightTag;

            if (this.rolePicker == null)
            {
                this.rolePicker = new com.zaltatro.fanxing.core.module.rolechat.delegate.KucyRolePickerDelegate(this.getActivityContext(), this);
            }

            this.rolePicker.show();
        }
    }

    /**
     * Called by the picker with a directly chosen role; the picker is closed before the role is
     * applied.
     */
    @Override
    public void onRolePicked(com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity paramKucyRoleEntity)
    {
        if (this.rolePicker != null)
        {
            this.rolePicker.dismiss();
        }

        this.applyRole(paramKucyRoleEntity);
    }

    /**
     * The picker asks for a role by string. The request delegate loads it and reports back through
     * onRoleLoaded, still using the currentRoleTarget set by the click that opened the picker.
     */
    @Override
    public void onRoleRequest(java.lang.String paramString)
    {
        if (this.rolePresenter == null)
        {
            this.rolePresenter = new com.zaltatro.fanxing.core.module.rolechat.delegate.KucyRoleRequestDelegate(this.getActivityContext(), this);
        }

        this.rolePresenter.request(paramString);
    }

    @Override
    public void onRolePickCancel()
    {
        if (this.rolePicker != null)
        {
            this.rolePicker.dismiss();
        }
    }

    /**
     * Result of onRoleRequest; handled the same way as a direct pick.
     */
    @Override
    public void onRoleLoaded(com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity paramKucyRoleEntity)
    {
        if (this.rolePicker != null)
        {
            this.rolePicker.dismiss();
        }

        this.applyRole(paramKucyRoleEntity);
    }

    /**
     * Closes this page when a KucyPlotFinishEvent is delivered.
     */
    public void onEventMainThread(com.zaltatro.fanxing.core.module.rolechat.event.KucyPlotFinishEvent paramKucyPlotFinishEvent)
    {
        this.finish();
    }

    public void showLoading()
    {
        if (this.loadingDialog != null)
        {
            this.loadingDialog.show();
        }
    }

    public void hideLoading()
    {
        if (this.loadingDialog != null)
        {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Offers the draft dialog if the draft holds a name, a summary or either role. With an
     * all-empty draft, the page closes directly.
     */
    @Override
    public void onBackPressed()
    {
        if ((!android.text.TextUtils.isEmpty(this.draft.scriptName)) || (!android.text.TextUtils.isEmpty(this.draft.scriptDesc)) || (this.draft.scriptRoleLeft != null) || (this.draft.scriptRoleRight != null))
        {
            if (this.draftDialogHelper == null)
            {
                this.draftDialogHelper = new com.zaltatro.fanxing.core.module.drafts.dialog.DraftsExitDialog(this.getActivityContext(), this);
            }

            this.draftDialogHelper.show();
        } else
        {
            super.onBackPressed();
        }
    }

    /**
     * Leaves the stored draft as the watchers and applyRole last saved it, and only closes the
     * page.
     */
    @Override
    public void onSaveDraft()
    {
        if (this.draftDialogHelper != null)
        {
            this.draftDialogHelper.dismiss();
        }

        this.finish();
    }

    /**
     * Clears the stored draft before closing the page.
     */
    @Override
    public void onDiscardDraft()
    {
        if (this.draftDialogHelper != null)
        {
            this.draftDialogHelper.dismiss();
        }

        com.zaltatro.fanxing.core.module.drafts.storage.KucyScriptDraftsStore.clear();
        this.finish();
    }

    /**
     * Only closes the dialog; the page stays open.
     */
    @Override
    public void onCancel()
    {
        if (this.draftDialogHelper != null)
        {
            this.draftDialogHelper.dismiss();
        }
    }

}
