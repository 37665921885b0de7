/*
 * Builds bottom-anchored dialogs that let the user pick one of three options, a province and city,
 * or a height, or type short text, and reports each result through the optional ResultListener.
 * Every show method inflates its own layout into a new Dialog and stores it in mDialog. It then
 * stretches the window to screen width at the bottom and shows it. Picker dialogs dismiss
 * themselves before calling the listener. The text dialog leaves closing to the caller through
 * dismissDialog or hide.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.Pair;
import com.zaltatro.fanxing.resource.R;

/**
 * 用户信息选择对话框辅助类
 * 选项、地区、身高选择及文本输入
 */
public class UserInfoDialogHelper {
    private Activity mContext;
    /**
     * Holds only the most recently shown dialog; each show method replaces it without dismissing
     * the previous one, so dismissDialog reaches just the last one.
     */
    private Dialog mDialog;
    /**
     * May be null; every callback checks it first, so with no listener set, choices only close the
     * dialog.
     */
    private ResultListener mListener;

    public interface ResultListener {
        void onOptionSelected(String selectedLabel, int selectIndex);
        void onCitySelected(String selectedCity);
        void onHeightSelected(int height);
        void onTextConfirmed(EditText editText);
    }

    public UserInfoDialogHelper(Activity context) {
        this.mContext = context;
    }

    public void setListener(ResultListener listener) {
        this.mListener = listener;
    }

    private Activity getContext() {
        return mContext;
    }

    public void dismissDialog() {
        // The null and isShowing checks make calling this again, or before any dialog exists, do
        // nothing.
        Dialog dialog = mDialog;
        if (dialog != null && dialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 隐藏对话框
     */
    public void hide() {
        dismissDialog();
    }

    /**
     * 显示三项选项选择对话框
     */
    public void showOptionsDialog(final int selectedIndex) {
        mDialog = new Dialog(getContext(), R.style.bottom_dialog);

        View dailogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_options, null);

        // 初始化选项按钮
        TextView btnFemale = dailogView.findViewById(R.id.second_option);
        TextView btnOption2 = dailogView.findViewById(R.id.third_option);
        TextView btnOption3 = dailogView.findViewById(R.id.first_option);

        final String[] optionLabels = new String[]{
                (String) getContext().getText(R.string.first_option),
                (String) getContext().getText(R.string.second_option),
                (String) getContext().getText(R.string.third_option)
        };

        // Buttons are ordered to match optionLabels: the view with id first_option is index 0,
        // second_option index 1, third_option index 2, whatever the local variable names say.
        TextView[] optionButtons = new TextView[]{btnOption3, btnFemale, btnOption2};

        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setTag(i);
            optionButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in the loop is the array index, so tapping the second_option
                    // view yields index 1 and the label read from first_option's neighbour string,
                    // second_option.
                    int index = (Integer) v.getTag();
                    mDialog.dismiss();

                    if (mListener != null) {
                        mListener.onOptionSelected(optionLabels[index], index);
                    }
                }
            });
        }

        mDialog.setContentView(dailogView);
        mDialog.setCancelable(true);

        // Full screen width, bottom gravity and the slide animation style are applied to the
        // window; the attributes edited on lp take effect through setAttributes.
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(getContext());
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        mDialog.show();
    }

    /**
     * 显示城市选择对话框
     */
    public void showCityDialog() {
        mDialog = new Dialog(getContext(), R.style.bottom_dialog);

        View dailogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_area_picker, null);

        // 设置标题
        TextView titleText = dailogView.findViewById(R.id.title);
        titleText.setText("选择地区");

        // 初始化省市选择器
        final ProvinceCityPicker picker = new ProvinceCityPicker(mContext);
        // The picker fills the wheels inside this inflated view and is queried only when confirm
        // is tapped.
        picker.bindView(dailogView);

        // 确认按钮
        dailogView.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                if (mListener != null) {
                    Pair<String, String> selectedLocation = picker.getSelected();
                    // A null selection closes the dialog without any callback.
                    if (selectedLocation != null) {
                        // When the first part is one of the names in this literal, it is dropped
                        // and only the second part is reported. For example, a first part of 北京市
                        // is found in the literal, so only the second part is passed on. Any other
                        // first part is prefixed to the second.
                        String cityLabel = "北京市天津市上海市重庆市香港特别行政区澳门特别行政区".contains(selectedLocation.getFirst())
                                ? ""
                                : selectedLocation.getFirst();
                        mListener.onCitySelected(cityLabel + selectedLocation.getSecond());
                    }
                }
            }
        });

        // 取消按钮
        dailogView.findViewById(android.R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(dailogView);
        mDialog.setCancelable(true);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(getContext());
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        mDialog.show();
    }

    /**
     * 显示身高选择对话框
     * @param gender 决定默认身高的类型
     * @param currentHeight 当前身高
     */
    public void showHeightDialog(int gender, int currentHeight) {
        mDialog = new Dialog(getContext(), R.style.bottom_dialog);

        View dailogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wheel_picker, null);
        dailogView.setBackgroundResource(R.drawable.dialog_background);

        // 设置标题
        TextView titleText = dailogView.findViewById(R.id.title);
        titleText.setText("选择身高");

        // 当前身高超出范围时使用的默认身高
        int defaultHeight;
        // Gender 0 maps to 170, 1 to 175 and every other value to 165.
        if (gender == 0) {
            defaultHeight = 170;
        } else if (gender == 1) {
            defaultHeight = 175;
        } else {
            defaultHeight = 165;
        }

        // The bounds match the picker's 120..250 range, so the value passed to bind is always in
        // the list. For example, gender 1 with currentHeight 0 opens at 175.
        int targetHeight = (currentHeight >= 120 && currentHeight <= 250) ? currentHeight : defaultHeight;

        final HeightWheelPicker picker = new HeightWheelPicker(mContext, 120, 250);
        picker.bind(dailogView, targetHeight);

        // 确认按钮
        dailogView.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every confirm tap. A tap while the wheel is still scrolling
                // produces no callback, because the settled value is not known yet.
                mDialog.dismiss();

                if (!picker.isScrolling() && mListener != null) {
                    int selectedHeight = picker.getSelectedValue();
                    if (selectedHeight >= 0) {
                        mListener.onHeightSelected(selectedHeight);
                    }
                }
            }
        });

        // 取消按钮
        dailogView.findViewById(android.R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(dailogView);
        mDialog.setCancelable(true);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(getContext());
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        mDialog.show();
    }

    /**
     * 显示文本输入对话框
     * @param maxLength 最大长度
     * @param initialText 初始文本
     */
    public void showTextInputDialog(final int maxLength, String initialText) {
        mDialog = new Dialog(getContext(), R.style.bottom_dialog);

        View dailogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text_input, null);
        dailogView.setBackgroundResource(R.drawable.dialog_background);

        final EditText editText = dailogView.findViewById(R.id.input_edit);
        // 限制长度，并过滤空格和换行输入
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
        }, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" discards the input, and returning null keeps it unchanged; longer
                // sources containing spaces still pass.
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        }});

        final TextView countText = dailogView.findViewById(R.id.input_count);
        countText.setText("0/" + maxLength);

        final Button confirmBtn = dailogView.findViewById(R.id.input_confirm);

        editText.setText(initialText);
        // Shows the starting count for the initial text, e.g. 5 characters with maxLength 20 gives
        // 5/20.
        countText.setText(editText.length() + "/" + maxLength);

        // 监听文本变化
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countText.setText(s.length() + "/" + maxLength);
                // Any edit enables confirm, including one that clears the field.
                confirmBtn.setEnabled(true);
            }
        });

        // Confirm does not dismiss the dialog; the listener receives the EditText itself and
        // decides whether to close it.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTextConfirmed(editText);
                }
            }
        });

        // 点击对话框空白处隐藏键盘
        dailogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dialog background outside the input hides the soft keyboard.
                DisplayUtils.hideSoftInput(v.getContext(), dailogView);
            }
        });

        mDialog.setContentView(dailogView);
        mDialog.setCancelable(true);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setSoftInputMode(5);  // 软键盘始终显示
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(getContext());
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        mDialog.show();
        // Focus is requested after show so the field is ready for typing once the window is up.
        editText.requestFocus();
    }
}
