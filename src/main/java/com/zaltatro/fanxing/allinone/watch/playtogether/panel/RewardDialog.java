/*
 * A bottom input dialog where the user types a star-coin amount, checked against a minimum before
 * it goes to an OnRewardSubmitListener. show builds the view and dialog on its first call, resets
 * per-open state, works out the minimum from config and the caller's limit, and opens the keyboard
 * after a delay. A valid submit passes the parsed amount to the listener. Dismissing without
 * having tapped submit reports -1 instead, and every dismiss hides the keyboard.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.songsquare.SongSquareConfig;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardConfig;

public class RewardDialog extends BaseDialogDelegate implements View.OnClickListener {
    @Override
    protected void onDialogDismissed() {
        super.onDialogDismissed();
        hideKeyboard(activity);
        // The submitted flag lets -1 reach the listener at most once per show, and only if submit
        // was not tapped during that show.
        if (!submitted) {
            submitted = true;
            if (listener != null) {
                listener.onRewardSubmit(-1);
            }
        }
    }

    @Override
    protected void onDialogShown() {
        super.onDialogShown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener means a dismiss after destroy calls nothing back.
        listener = null;
    }

    public interface OnRewardSubmitListener {
        void onRewardSubmit(int reward);
    }

    private EditText inputEdit;
    private TextView submitButton;
    private OnRewardSubmitListener listener;
    private View dialogView;
    private Activity activity;
    private InputMethodManager inputMethodManager;

    private int lastReward;
    /**
     * Minimum accepted amount for the current show, recomputed on every show call.
     */
    int minReward;
    /**
     * A positive limit also switches the too-low toast to its alternative wording.
     */
    int rewardLimit;
    boolean submitted = false;

    private int[] location = new int[2];
    int openCount = 0;
    long openTime = 0;
    /**
     * Type 1 reads its minimum from the oss_baseRewardPrice config value, and type 2 from
     * SongSquareConfig's reward config. Any other type keeps the 1000 default.
     */
    private int rewardType = 1;

    public RewardDialog(Activity activity, int rewardType, OnRewardSubmitListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.rewardType = rewardType;
    }

    private void initViews() {
        dialogView = LayoutInflater.from(activity)
                                   .inflate(R.layout.reward_input_dialog, null);
        inputEdit = (EditText) dialogView.findViewById(R.id.reward_input_edit);
        submitButton = (TextView) dialogView.findViewById(R.id.reward_input_submit);
        submitButton.setOnClickListener(this);
        dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View view, int left, int top, int right, int bottom,
                    int leftWas, int topWas, int rightWas, int bottomWas) {
            }
        });
    }


    public void show(int rewardLimit) {
        // Nothing is shown when the host is reported invalid.
        if (isHostInvalid()) {
            return;
        }
        // The view and dialog are built once and reused by later show calls.
        if (dialog == null) {
            initViews();
            dialog = createDialog(DisplayUtils.getScreenWidth(activity), DisplayUtils.dip2px(activity, 60f), true, true);
        }
        openCount = 0;
        submitted = false;
        this.rewardLimit = rewardLimit;
        minReward = 1000;
        // A config value of zero counts as unset, so type 1 then keeps 1000.
        if (rewardType == 1 && FxConfig.ConfigReader.getInt("oss_baseRewardPrice", 0) != 0) {
            minReward = FxConfig.ConfigReader.getInt("oss_baseRewardPrice", 0);
        } else if (rewardType == 2) {
            // A missing reward config leaves type 2 at 1000.
            RewardConfig config = SongSquareConfig.getInstance().getRewardConfig();
            if (config != null) {
                minReward = config.basePrice;
            }
        }
        // The caller's limit raises the floor. With a base of 1000 and rewardLimit 3000, minReward
        // becomes 3000; with rewardLimit 0 it stays 1000.
        minReward = minReward < rewardLimit ? rewardLimit : minReward;

        inputEdit.setHint("不低于" + minReward + "星币");
        inputEdit.setText("");
        openTime = System.currentTimeMillis();
        // The focus request is posted 200 ms later, so it runs after dialog.show() below.
        showKeyboardDelayed(activity, 200);
        dialog.show();
    }

    private void hideKeyboard(Context context) {
        // Before initViews has run there is no input field to unfocus.
        if (inputEdit == null) {
            return;
        }
        // Any failure while hiding the keyboard is ignored, so the dismiss path still finishes.
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        } catch (Exception re) {
        }
    }

    private void showKeyboardDelayed(final Context context, long delay) {
        if (inputEdit == null) {
            return;
        }
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // If no input service is available the keyboard is simply not opened.
            if (inputMethodManager == null) {
                return;
            }
            inputEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputEdit.requestFocus();
                    inputMethodManager.showSoftInput(inputEdit, 0);
                }
            }, delay);
        } catch (Exception re) {
            re.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reward_input_submit) {
            submitted = true;
            String content = inputEdit.getText().toString();
            // Empty text, non-numeric text and numbers outside the int range each show a toast and
            // return without calling the listener.
            if (TextUtils.isEmpty(content)) {
                FxToast.show(activity, "请输入悬赏金额", 1);
                return;
            }
            int reward;
            try {
                reward = Integer.parseInt(content);
            } catch (NumberFormatException e) {
                FxToast.show(activity, "请输入悬赏金额", 1);
                return;
            }
            lastReward = reward;
            // With minReward 1000, typing 999 is rejected with a toast and 1000 is accepted.
            if (reward < minReward) {
                if (rewardLimit <= 0) {
                    FxToast.show(activity, "悬赏星币数不能少于" + minReward + "星币喔~", 1);
                } else if (rewardLimit > 0) {
                    FxToast.show(activity, "抢头条星币数不能少于" + minReward + "星币喔~", 1);
                }

                return;
            }
            // Nothing here dismisses the dialog after a valid amount.
            if (listener != null) {
                listener.onRewardSubmit(reward);
            }
        }
    }


    @Override
    protected View getContentView() {
        return dialogView;
    }

    @Override
    public Dialog onCreateDialog(int theme) {
        // The dismiss override hides the keyboard first, while the input still belongs to a live
        // window.
        return new Dialog(activity, theme) {
            @Override
            public void dismiss() {
                hideKeyboard(activity);
                super.dismiss();
            }
        };
    }
}
