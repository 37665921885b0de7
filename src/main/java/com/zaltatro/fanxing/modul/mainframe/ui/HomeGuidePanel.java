/*
 * show() asks the presenter for the anchor notification once; onNotificationResult opens a dialog
 * with a text field; OK passes the trimmed code to presenter.submitCode; onCodeResult picks a
 * success or failure toast. setPresenter must come before show(), or show() does nothing.
 * release() dismisses the dialog and nulls every reference, so isGone() then makes each later
 * callback return early.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.modul.mainframe.entity.AnchorNotificationInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.presenter.AnchorDialogPresenterContract;

/**
 * The anchor dialog of the home page: when the page shows, the anchor notification is asked for
 * once; when it comes while the page is still seen, a dialog takes the user's anchor code and
 * hands it to the presenter, and the result is told in a toast.
 */
public class HomeGuidePanel implements AnchorDialogPresenterContract.View {
    private Activity activity;
    private AbsMainTabFragment page;
    private AnchorDialogPresenterContract.Presenter presenter;
    private AlertDialog dialog;
    private boolean requested;

    public HomeGuidePanel(Activity activity, AbsMainTabFragment page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void setPresenter(AnchorDialogPresenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void show() {
        // requested is set only after these checks pass, so a show() made before setPresenter can
        // be repeated later.
        if (requested || presenter == null || isGone()) {
            return;
        }
        requested = true;
        presenter.loadNotification();
    }

    @Override
    public void onNotificationResult(int result, AnchorNotificationInfoEntity entity) {
        // Only result 1 with an entity, on a visible tab, opens the dialog. Since requested stays
        // true, a dropped notification is not asked for again.
        if (result != 1 || entity == null || isGone() || !page.isTabVisible()) {
            return;
        }
        final EditText input = new EditText(activity);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.fx_anchor_code_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Input of only spaces trims to empty and is not sent. The presenter is
                        // checked again because release() may have nulled it.
                        String code = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(code) && presenter != null) {
                            presenter.submitCode(code);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    @Override
    public void onCodeResult(int result) {
        if (isGone()) {
            return;
        }
        // Result 1 is success; any other value shows the failure text.
        FxToast.show(activity, activity.getString(result == 1 ? R.string.fx_anchor_code_success : R.string.fx_anchor_code_fail));
    }

    private boolean isGone() {
        // page becomes null in release(), so every callback after it stops here.
        return activity == null || activity.isFinishing() || page == null;
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        presenter = null;
        page = null;
        activity = null;
    }
}
