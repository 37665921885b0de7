/*
 * Holds soft-keyboard state for a chat screen. At construction it takes the input method service
 * and the default shared preferences and restores the last saved keyboard height. Afterwards it
 * records whether the keyboard is shown each time it is told of a change.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * 聊天页面的输入相关Presenter，记录软键盘状态
 */
public class ChatInputPresenter extends BaseChatPresenter {
    protected final int minKeyboardHeight;
    protected boolean keyboardAdjustEnabled = true;
    protected boolean keyboardShown = false;
    protected int keyboardHeight = 0;
    protected int defaultKeyboardHeight = 200;

    protected InputMethodManager inputMethodManager;
    protected SharedPreferences preferences;

    public ChatInputPresenter(Activity activity, MsgCenterView chatDelegate) {
        super(activity, chatDelegate);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 250dp converted to pixels for this activity's screen density.
        minKeyboardHeight = DisplayUtils.dip2px(activity, 250);
        // 0 when no height has been saved under this key.
        keyboardHeight = preferences.getInt("pref_moblie_liveroom_keyboard_height", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void onKeyboardStateChanged(boolean shown, int height) {
        // Only the shown flag is kept; the reported height is not stored.
        this.keyboardShown = shown;
    }
}
