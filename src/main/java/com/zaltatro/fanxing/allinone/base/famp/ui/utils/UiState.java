package com.zaltatro.fanxing.allinone.base.famp.ui.utils;

/**
 * Which of the mini program's feedback views is on screen: the panel of a half page, or the
 * dialog of a full-screen page.
 */
public class UiState {

    public static volatile boolean isPanelShowing;

    public static volatile boolean feedbackShowing;
}
