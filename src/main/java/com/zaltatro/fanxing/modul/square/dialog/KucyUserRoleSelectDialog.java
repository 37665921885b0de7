/*
 * A dialog that lists the current user's roles, fetched as a single page of up to twenty, one text
 * row per role. Tapping a row makes that role the current role in KucyRoleManager and closes the
 * dialog. Position, outside-tap cancelling and dimming come from the arguments set by newInstance.
 * onCreateDialog must build roleList before loadRoles runs, because the response fills that
 * layout.
 */
package com.zaltatro.fanxing.modul.square.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.modul.square.entity.KucyMyRoleListEntity;
import com.zaltatro.fanxing.modul.square.role.KucyRoleManager;

/**
 * 发动态时选角色：列出用户自己的角色（含本人），点一个即以之发动态（KucyRoleManager）。
 * 窗口在页面顶端往下 offsetY 处。
 */
public class KucyUserRoleSelectDialog extends DialogFragment {

    private static final String KEY_OFFSET_Y = "offset_y";
    private static final String KEY_CANCELABLE = "cancelable";
    private static final String KEY_DIM = "dim";

    private LinearLayout roleList;

    /**
     * Options go into the arguments Bundle rather than fields, so they are restored if the
     * framework recreates the fragment.
     */
    public static KucyUserRoleSelectDialog newInstance(int offsetY, boolean cancelable, boolean dim) {
        KucyUserRoleSelectDialog dialog = new KucyUserRoleSelectDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_OFFSET_Y, offsetY);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_DIM, dim);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, the defaults are offset 0, cancel on outside touch, and a dimmed
        // background.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        roleList = new LinearLayout(getActivity());
        roleList.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(roleList);
        dialog.setCanceledOnTouchOutside(args.getBoolean(KEY_CANCELABLE, true));
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // With gravity TOP|START, lp.y is a distance from the top of the screen. For example,
            // offsetY 200 puts the dialog 200 px down.
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.y = args.getInt(KEY_OFFSET_Y);
            window.setAttributes(lp);
            // The default dim stays on unless dim was passed as false.
            if (!args.getBoolean(KEY_DIM, true)) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        loadRoles();
        return dialog;
    }

    private void loadRoles() {
        // Only page 1 with 20 entries is requested, so any roles beyond the twentieth are not
        // listed.
        KucyApi.getMyRoleList(1, 20, new ApiCallback<KucyMyRoleListEntity>() {
            @Override
            public void onSuccess(KucyMyRoleListEntity entity) {
                // The response may arrive after the dialog was dismissed or the fragment detached;
                // in that case, or with no entity, nothing is drawn.
                if (roleList == null || getActivity() == null || entity == null) {
                    return;
                }
                // Existing rows are removed first, so a repeated load does not duplicate them.
                roleList.removeAllViews();
                for (final KucyMyRoleListEntity.KucyRoleEntity role : entity.list) {
                    TextView row = new TextView(getActivity());
                    row.setText(role.name);
                    // 12 dp is converted to pixels; at density 2.0 this gives 24 px of padding on
                    // every side.
                    int pad = (int) (12 * getResources().getDisplayMetrics().density);
                    row.setPadding(pad, pad, pad, pad);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setCurrentRole posts KucyRoleChangeEvent before the dialog closes.
                            // dismissAllowingStateLoss lets the dismiss go through even after the
                            // activity has saved its state.
                            KucyRoleManager.setCurrentRole(role);
                            dismissAllowingStateLoss();
                        }
                    });
                    roleList.addView(row);
                }
            }
        });
    }
}
