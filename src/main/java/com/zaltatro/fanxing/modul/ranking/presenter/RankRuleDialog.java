/*
 * Shows a dialog with the ranking rules, either on demand or automatically the first time. A
 * boolean flag stored through SpUtils records that the automatic showing has happened, and
 * showRuleOnce writes it before displaying. The dialog is built on first display, with the third
 * rule formatted from HTML, then cached so later calls just show it again.
 */
package com.zaltatro.fanxing.modul.ranking.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.fanxing.core.modul.songsheet.pop.DensityUtils;

public class RankRuleDialog extends BaseActivityPresenter {

    /**
     * Null until the first showRuleDialog; afterwards reused, so the layout and rule text are
     * built only once per instance.
     */
    private Dialog rankRuleDialog;

    public RankRuleDialog(Activity activity) {
        super(activity);
    }

    private void saveRuleShown() {
        SpUtils.put(LoginNavigator.getContext(), "fx_already_auto_show_rank_rule", true);
    }

    /**
     * Any exception from the read, such as a stored value that cannot be cast or unboxed to
     * boolean, leaves the result false, which lets showRuleOnce show the rule again.
     */
    private boolean isRuleShown() {
        boolean isShow = false;
        try {
            isShow = (boolean) SpUtils.get(LoginNavigator.getContext(), "fx_already_auto_show_rank_rule", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }


    public void showRuleOnce() {
        // The flag is saved before showing, so it stays set even if showRuleDialog returns early
        // because the host is invalid.
        if (!isRuleShown()) {
            saveRuleShown();
            showRuleDialog();
        }
    }

    public void showRuleDialog() {
        if (isHostInvalid()) {
            return;
        }
        // Only the first call builds the dialog; later calls take the else branch and re-show the
        // cached instance.
        if (rankRuleDialog == null) {
            DialogUtils2.Builder builder = new DialogUtils2.Builder();
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.fx_same_city_rank_rule_dialog, null);
            TextView rule3View = dialogView.findViewById(R.id.fx_same_city_rank_rule3);
            String text = "3、按照每天主播收到礼物排名取前20名，" +
                    "<font style='font-weight:bold;' color = '#000000'><b>" +
                    "如果送礼用户为新用户，价值两倍计算，加成仅做排名依据，不参与实际结算。" +
                    "</b></font>";
            // Html.fromHtml(String, int) exists only from API 24 (N); older devices use the
            // single-argument form, so the bold styling of the rule text renders on both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                rule3View.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            else
                rule3View.setText(Html.fromHtml(text));
            // Uses a width of 275 dp converted to pixels for the current screen density, and
            // centers the dialog.
            DialogUtils2.Layout layout = new DialogUtils2.Layout(0, 0, DensityUtils.dp2px(getContext(), 275), 0,
                    true, Gravity.CENTER);
            builder.setOkButtonId(R.id.fa_ok_id);
            builder.setCancelable(true);
            builder.setLayout(layout);
            // Both buttons only dismiss the dialog, so the cached instance can be shown again
            // later through the else branch.
            rankRuleDialog = DialogUtils2.showCustomDialog(getActivity(), dialogView, builder, new ConfirmDialogs.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();

                }
            });
        } else {
            rankRuleDialog.show();
        }
    }
}
