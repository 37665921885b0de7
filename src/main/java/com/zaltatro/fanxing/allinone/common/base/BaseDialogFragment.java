package com.zaltatro.fanxing.allinone.common.base;

import android.support.v4.app.DialogFragment;

/**
 * 对话框 Fragment 的基类：窗口的位置、大小和动画由子类在创建后自己设定。
 */
public class BaseDialogFragment extends DialogFragment {
}
